/*
 * Maps one row of nomina_det, an amount line with a text tipo and a descripcion that can belong to
 * a Nomina, plus audit timestamps and users. The public string constants give fixed labels that
 * callers can store in tipo and search for with findByTipo. Equality and hashing rest on the
 * sequence-assigned id, as in the other entities of this package.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Each named JPQL query filters on one column with exact equality. findByImporte compares the
 * BigDecimal amount in the database, and findByTipo needs the label spelled exactly as stored.
 */
@Entity
@Table(name = "nomina_det")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "NominaDet.findAll", query = "SELECT n FROM NominaDet n"),
        @NamedQuery(name = "NominaDet.findByImporte", query = "SELECT n FROM NominaDet n WHERE n.importe = :importe"),
        @NamedQuery(name = "NominaDet.findByTipo", query = "SELECT n FROM NominaDet n WHERE n.tipo = :tipo"),
        @NamedQuery(name = "NominaDet.findById", query = "SELECT n FROM NominaDet n WHERE n.id = :id"),
        @NamedQuery(name = "NominaDet.findByFecha", query = "SELECT n FROM NominaDet n WHERE n.fecha = :fecha"),
        @NamedQuery(name = "NominaDet.findByModificacion", query = "SELECT n FROM NominaDet n WHERE n.modificacion = :modificacion")})
public class NominaDet implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // A label matches tipo only as a whole string, with spaces and case included, so "extra hour"
    // and "extra_hour" count as two different tipo values.
    public static final String TYPE_BASE = "base";
    public static final String TYPE_SEVENTH_DAY = "seventh day";
    public static final String TYPE_EXTRA_HOUR = "extra hour";
    public static final String TYPE_EXTRA_DAY = "extra day";
    public static final String TYPE_SUNDAY_BONUS = "sunday bonus";
    public static final String TYPE_SPETIAL_WORK = "spetial work";
    public static final String TYPE_PUNCTUALITY_BONO = "punctuality bono";
    public static final String TYPE_PRODUCTIVITY_BONO = "productivity bono";
    public static final String TYPE_DAY_BONO = "day bono";
    public static final String TYPE_INFONAVIT = "infonavit";
    public static final String TYPE_LOAN_PAYMENT = "loan payment";
    public static final String TYPE_ADJUST = "adjust";
    
    // The amount is held as a BigDecimal so that it keeps its exact decimal digits. It may be null
    // because the column is not marked as required.
    @Column(name = "importe")
    private BigDecimal importe;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "descripcion")
    private String descripcion;
    // With allocationSize=1, there is one sequence call per persisted row. The id is null before
    // persist, and hashCode and equals use it.
    @SequenceGenerator(name="nomina_det_seq",sequenceName="nomina_det_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="nomina_det_seq")            
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Jakarta Persistence maps LocalDateTime directly, without a Temporal annotation. The value
    // carries no time zone.
    @Column(name = "fecha")
    private LocalDateTime fecha;
    @Column(name = "modificacion")
    private LocalDateTime modificacion;
    // The Nomina reference is not marked optional = false here, so a line can be saved without a
    // parent. The Nomina is loaded lazily on first access.
    @JoinColumn(name = "nomina_id", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Nomina nominaId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario modificaUid;

    public NominaDet() {
    }

    public NominaDet(Integer id) {
        this.id = id;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public LocalDateTime getFecha() {
        return fecha;
    }

    public void setFecha(LocalDateTime fecha) {
        this.fecha = fecha;
    }

    public LocalDateTime getModificacion() {
        return modificacion;
    }

    public void setModificacion(LocalDateTime modificacion) {
        this.modificacion = modificacion;
    }

    public Nomina getNominaId() {
        return nominaId;
    }

    public void setNominaId(Nomina nominaId) {
        this.nominaId = nominaId;
    }

    public Usuario getCreaUid() {
        return creaUid;
    }

    public void setCreaUid(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid() {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    // The hash is the id's hash: id 12 gives 12, and a null id gives 0. It changes when persist
    // assigns the id, so keep unsaved instances out of hash-based collections that must survive
    // the save.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Only id decides equality. Ids 3 and 3 are equal, 3 and 4 are not, and two null ids fall
    // through to true.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NominaDet)) {
            return false;
        }
        NominaDet other = (NominaDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Only the id is printed, so no lazy association is loaded by calling this method.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.NominaDet[ id=" + id + " ]";
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
    
}
