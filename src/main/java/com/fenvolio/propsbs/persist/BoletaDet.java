/*
 * Maps rows of the boleta_det table: a descripcion, three BigDecimal amounts (avaluo, prestamo,
 * precio), creation and modification timestamps, a required link to its Boleta, and optional
 * creator and modifier users. It holds no logic beyond accessors. The named JPQL queries each
 * select by one field, and equals and hashCode depend only on id.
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
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "boleta_det")
@XmlRootElement
@NamedQueries({
    // Each query matches one field by exact equality, and the name after the colon is the
    // parameter key, for example setParameter("prestamo", value) for findByPrestamo.
    @NamedQuery(name = "BoletaDet.findAll", query = "SELECT b FROM BoletaDet b"),
    @NamedQuery(name = "BoletaDet.findByDescripcion", query = "SELECT b FROM BoletaDet b WHERE b.descripcion = :descripcion"),
    @NamedQuery(name = "BoletaDet.findByPrestamo", query = "SELECT b FROM BoletaDet b WHERE b.prestamo = :prestamo"),
    @NamedQuery(name = "BoletaDet.findById", query = "SELECT b FROM BoletaDet b WHERE b.id = :id"),
    @NamedQuery(name = "BoletaDet.findByFecha", query = "SELECT b FROM BoletaDet b WHERE b.fecha = :fecha"),
    @NamedQuery(name = "BoletaDet.findByModificacion", query = "SELECT b FROM BoletaDet b WHERE b.modificacion = :modificacion")})
public class BoletaDet implements Serializable {
    private static final long serialVersionUID = 1L;
    // The amount fields are nullable BigDecimal values that nothing in this class validates or
    // relates to one another.
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "avaluo")
    private BigDecimal avaluo;
    @Column(name = "prestamo")
    private BigDecimal prestamo;
    @Column(name = "precio")
    private BigDecimal precio;
    // Each persisted BoletaDet draws one value from boleta_det_seq because allocationSize is 1.
    // Until persist, id is null, which makes equals and hashCode treat every unsaved instance
    // alike.
    @SequenceGenerator(name = "boleta_det_seq", sequenceName = "boleta_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "boleta_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Neither timestamp is filled automatically here; callers set fecha and modificacion through
    // the setters.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // optional false marks the Boleta link as required, so a detail with a null boletaId is not a
    // valid row to persist. The link is lazy and the Boleta is loaded on first access.
    @JoinColumn(name = "boleta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Boleta boletaId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public BoletaDet() {
    }

    // Sets only the id; every other field stays null.
    public BoletaDet(Integer id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getPrestamo() {
        return prestamo;
    }

    public void setPrestamo(BigDecimal prestamo) {
        this.prestamo = prestamo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Boleta getBoletaId() {
        return boletaId;
    }

    public void setBoletaId(Boleta boletaId) {
        this.boletaId = boletaId;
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

    // A null id hashes to 0 and a set id to the Integer's own hash, so id 42 gives 42.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BoletaDet)) {
            return false;
        }
        BoletaDet other = (BoletaDet) object;
        // Equal when both ids are null or both match, so two details with id 3 are equal even if
        // their descripcion differs; null fails the instanceof test above.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.BoletaDet[ id=" + id + " ]";
    }

    public BigDecimal getAvaluo() {
        return avaluo;
    }

    public void setAvaluo(BigDecimal avaluo) {
        this.avaluo = avaluo;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }
    
}
