/*
 * Maps one row of the apartado_pago table as a JPA entity that ties a required Apartado to a
 * required Pago with a non-optional importe. It also records who created, modified and cancelled
 * the row, and when. Callers look rows up through the named JPQL finders or the native trById
 * query, and they fill fields through the setters. Identity, hashing and equality rest only on the
 * sequence-generated id.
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
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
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
@Table(name = "apartado_pago")
@XmlRootElement
@NamedQueries({
    // Each finder matches its field by exact equality. findByFecha and findByModificacion compare
    // full timestamps, so a value that differs by one second matches nothing.
    @NamedQuery(name = "ApartadoPago.findAll", query = "SELECT a FROM ApartadoPago a"),
    @NamedQuery(name = "ApartadoPago.findByImporte", query = "SELECT a FROM ApartadoPago a WHERE a.importe = :importe"),
    @NamedQuery(name = "ApartadoPago.findById", query = "SELECT a FROM ApartadoPago a WHERE a.id = :id"),
    @NamedQuery(name = "ApartadoPago.findByFecha", query = "SELECT a FROM ApartadoPago a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "ApartadoPago.findByModificacion", query = "SELECT a FROM ApartadoPago a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native lookup by id with one positional parameter; rows are built through the ApartadoPagoRS
    // result set mapping rather than a result class.
    @NamedNativeQuery(
            name = "ApartadoPago.trById",
            query = "select *  from apartado_pago where id = ? ",
            resultSetMapping = "ApartadoPagoRS")    
})
public class ApartadoPago implements Serializable {
    private static final long serialVersionUID = 1L;
    // Required amount: optional = false marks the column as non-nullable for the provider.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    // allocationSize 1 makes the provider take one value from apartado_pago_seq per insert, so the
    // database sequence has to step by 1 for generated ids to line up with it.
    @SequenceGenerator(name = "apartado_pago_seq", sequenceName = "apartado_pago_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "apartado_pago_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The Apartado and Pago links are both required (optional = false) and fetched lazily on first
    // access through their getters.
    @JoinColumn(name = "apartado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Apartado apartadoId;
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pago pagoId;
    // The creating, modifying and cancelling users are separate optional lazy links to Usuario;
    // any of them may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // fechaCancelacion and cancelaUid are independent nullable columns, so a date without a user,
    // or a user without a date, is accepted.
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    
    public ApartadoPago() {
    }

    public ApartadoPago(Integer id) {
        this.id = id;
    }

    // Sets only the id and the required importe; every link and audit field stays null until its
    // setter is called.
    public ApartadoPago(Integer id, BigDecimal importe) {
        this.id = id;
        this.importe = importe;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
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

    public Apartado getApartadoId() {
        return apartadoId;
    }

    public void setApartadoId(Apartado apartadoId) {
        this.apartadoId = apartadoId;
    }

    public Pago getPagoId() {
        return pagoId;
    }

    public void setPagoId(Pago pagoId) {
        this.pagoId = pagoId;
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

    // The hash comes from the id alone: an entity with a null id hashes to 0, and its hash changes
    // once the id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Only the id is compared, so two instances with the same id are equal whatever their other
    // fields hold, and two with null ids also compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ApartadoPago)) {
            return false;
        }
        ApartadoPago other = (ApartadoPago) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Prints just the qualified class name and id, for example ApartadoPago[ id=7 ], without
    // touching the lazy links.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ApartadoPago[ id=" + id + " ]";
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion) {
        this.fechaCancelacion = fechaCancelacion;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }
}
