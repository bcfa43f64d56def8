/*
 * Maps one row of venta_pago, which links a sale (venta_id) to a payment (pago_id) with an amount
 * in importe. Each row also carries the users and times of creation, modification and
 * cancellation. findByVenta runs its native query through a callback handed to
 * TransactionRunner.defaultTemplate. findActiveByFacturaAndPago and sumImporteByVenta instead use
 * the EntityManager the caller passes in. Equality and hashing depend on the sequence-generated id
 * only.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "venta_pago")
@XmlRootElement
@NamedQueries({
    // The JPQL lookups by id, fecha or modificacion bind named parameters; findAll has no filter.
    @NamedQuery(name = "VentaPago.findAll", query = "SELECT p FROM VentaPago p"),
    @NamedQuery(name = "VentaPago.findById", query = "SELECT p FROM VentaPago p WHERE p.id = :id"),
    @NamedQuery(name = "VentaPago.findByFecha", query = "SELECT p FROM VentaPago p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "VentaPago.findByModificacion", query = "SELECT p FROM VentaPago p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // Each native query takes one positional parameter. ntByVenta maps rows onto VentaPago
    // directly, while trById and trByPago name the VentaPagoRS mapping.
    @NamedNativeQuery(name = "VentaPago.ntByVenta", query = "select *  from venta_pago where venta_id = ? ", resultClass = VentaPago.class),
    @NamedNativeQuery(name = "VentaPago.trById", query = "select *  from venta_pago where id = ? ", resultSetMapping = "VentaPagoRS"),
    @NamedNativeQuery(name = "VentaPago.trByPago", query = "select *  from venta_pago where pago_id = ? ", resultSetMapping = "VentaPagoRS"),
})
public class VentaPago implements Serializable {
    
    // The template hands the callback an EntityManager, and the callback runs VentaPago.ntByVenta
    // with the sale's id. The Object it returns is cast back to a list. A null venta fails only
    // inside the callback, when getId is called.
    public static List<VentaPago> findByVenta(final Venta venta) throws DataAccessException{
        return (List<VentaPago>)TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
            @Override
            public Object doInEntityManager(EntityManager em) throws DataAccessException {
                Query query = em.createNamedQuery("VentaPago.ntByVenta");
                query.setParameter(1, venta.getId());
                return query.getResultList();
            }
        });
    }
    
    // Returns payments of pago that belong to sales linked to factura in factura_venta_activa and
    // that have a non-cancelled row in factura_venta_pago. Each matching factura_venta_pago row
    // yields one result, so a payment with two such rows appears twice.
    public static List<VentaPago> findActiveByFacturaAndPago(Factura factura, Pago pago, EntityManager em) {
        Query query = em.createNativeQuery("" 
                + "  select B.*\n"
                + "  from factura_venta_activa A "
                + "  join venta_pago B "
                + "         on B.venta_id = A.venta_id\n"
                + "  join factura_venta_pago C "
                + " on C.venta_pago_id = B.id "
                + " where C.cancelada = false "
                + "   and A.factura_id = ?\n"
                + "   and B.pago_id = ?", VentaPago.class);
        // Parameter 1 fills A.factura_id and parameter 2 fills B.pago_id, following the order of
        // the ? markers in the SQL.
        query.setParameter(1, factura.getId());
        query.setParameter(2, pago.getId());
        return query.getResultList();                
    }
    
    // Totals importe over all venta_pago rows of the sale. Rows with a fecha_cancelacion are
    // included too, because the query has no filter on it.
    public static BigDecimal sumImporteByVenta(Venta venta, EntityManager em) throws DataAccessException{
        Query query = em.createNativeQuery(""
                + "  select sum(importe) "
                + "  from venta_pago "
                + " where venta_id = ?");
        query.setParameter(1, venta.getId());
        BigDecimal sum = (BigDecimal)query.getSingleResult();
        // A SQL sum over zero rows yields NULL, so a sale with no payments returns BigDecimal.ZERO
        // rather than null. Payments of 100 and 50 return 150.
        if (sum == null) sum = BigDecimal.ZERO;
        return sum;
    }
    
    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    // With allocationSize=1, one sequence value is drawn per insert; id is null until the provider
    // assigns it on persist.
    @SequenceGenerator(name="venta_pago_seq", sequenceName = "venta_pago_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="venta_pago_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // pagoId and ventaId are required. All associations load lazily, so read them while the
    // persistence context is open.
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pago pagoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Venta ventaId;
    // The cancellation date and user are nullable and set through separate setters. The queries in
    // this class never filter on either one.
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;

    public VentaPago() {
    }

    // Builds an instance that carries only the id. The required importe, pagoId and ventaId are
    // left null and must be set before persisting.
    public VentaPago(Integer id) {
        this.id = id;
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

    public Venta getVentaId() {
        return ventaId;
    }

    public void setVentaId(Venta ventaId) {
        this.ventaId = ventaId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id contributes 0, so every unsaved instance hashes to 0, and the hash changes
        // once persist assigns an id.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof VentaPago)) {
            return false;
        }
        VentaPago other = (VentaPago) object;
        // Ids alone decide equality. Two instances that both have a null id compare equal, and any
        // two instances with the same id are equal whatever their importe or links.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.VentaPago[ id=" + id + " ]";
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
