/*
 * Maps rows of apartado_pago, each tying one Pago to one Apartado with a required importe. Each
 * row also carries creation, modification and cancellation timestamps, each with its Usuario.
 * Apartado and Pago are mandatory lazy associations, while the cancellation fields are plain
 * nullable columns with their own setters. Identity, hashing and equality rest only on the
 * sequence-generated id.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "apartado_pago")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup filters on a single column. The native trById below fetches by primary key,
    // using positional parameter 1 and the ApartadoPagoRS result set mapping.
    @NamedQuery(name = "ApartadoPago.findAll", query = "SELECT a FROM ApartadoPago a"),
    @NamedQuery(name = "ApartadoPago.findByImporte", query = "SELECT a FROM ApartadoPago a WHERE a.importe = :importe"),
    @NamedQuery(name = "ApartadoPago.findById", query = "SELECT a FROM ApartadoPago a WHERE a.id = :id"),
    @NamedQuery(name = "ApartadoPago.findByFecha", query = "SELECT a FROM ApartadoPago a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "ApartadoPago.findByModificacion", query = "SELECT a FROM ApartadoPago a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(name = "ApartadoPago.trById", 
            query = "select *  from apartado_pago where id = ? ", 
            resultSetMapping = "ApartadoPagoRS") })
public class ApartadoPago implements Serializable {
    private static final long serialVersionUID = 1L;
    // Required column. The (id, importe) constructor sets it directly, while the no-argument and
    // id-only constructors leave it null until setImporte is called.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    // allocationSize 1 makes each persist draw the next value of apartado_pago_seq. id is null
    // before that.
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
    // Both links hold entities rather than keys. optional=false means a stored row needs an
    // Apartado and a Pago, and LAZY lets the provider defer loading them until first access.
    @JoinColumn(name = "apartado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Apartado apartadoId;
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pago pagoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // The cancellation timestamp and the cancelling Usuario are separate nullable fields with
    // separate setters, so a row can carry one without the other.
    @Column(name = "cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date cancelacion;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    
    // JPA needs a no-argument constructor to instantiate the rows it loads.
    public ApartadoPago() {
    }

    public ApartadoPago(Integer id) {
        this.id = id;
    }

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

    public Apartado getApartado() {
        return apartadoId;
    }

    public void setApartado(Apartado apartadoId) {
        this.apartadoId = apartadoId;
    }

    public Pago getPago() {
        return pagoId;
    }

    public void setPago(Pago pagoId) {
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

    // Hash and equality use only id. An unsaved instance hashes to 0 and equals any other unsaved
    // instance, and both results change once persist assigns an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ApartadoPago)) {
            return false;
        }
        ApartadoPago other = (ApartadoPago) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ApartadoPago[ id=" + id + " ]";
    }

    public Date getCancelacion() {
        return cancelacion;
    }

    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }
    
}
