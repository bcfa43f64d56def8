/*
 * Maps one row of cliente_devolucion_det, tying a ClienteDevolucion header to the VentaDet sale
 * line it returns and holding the returned quantity. Through DocumentLine it exposes id, product
 * and quantity. The product comes from the linked sale line, the quantity is cantidadDevuelta, and
 * getSubtotal prices the line at the sale's unit price. A static finder looks up the line for a
 * header and sale line pair in a caller-supplied EntityManager. Several alias accessors read and
 * write the same fields as the standard getters and setters.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.document.DocumentLine;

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

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "cliente_devolucion_det")
@XmlRootElement
@NamedQueries({
	// Besides the single-column lookups, findByClienteDevolucionIdVentaDetId matches the header
	// and the sale line together, comparing entity references rather than raw ids.
	@NamedQuery(name = "ClienteDevolucionDet.findAll", query = "SELECT c FROM ClienteDevolucionDet c"), 
	@NamedQuery(name = "ClienteDevolucionDet.findByCantidadDevuelta", query = "SELECT c FROM ClienteDevolucionDet c WHERE c.cantidadDevuelta = :cantidadDevuelta"), 
	@NamedQuery(name = "ClienteDevolucionDet.findById", query = "SELECT c FROM ClienteDevolucionDet c WHERE c.id = :id"), 
	@NamedQuery(name = "ClienteDevolucionDet.findByFecha", query = "SELECT c FROM ClienteDevolucionDet c WHERE c.fecha = :fecha"), 
	@NamedQuery(name = "ClienteDevolucionDet.findByModificacion", query = "SELECT c FROM ClienteDevolucionDet c WHERE c.modificacion = :modificacion"),
	@NamedQuery(name = "ClienteDevolucionDet.findByClienteDevolucionIdVentaDetId", query = 
		"  SELECT c " + 
		"  FROM ClienteDevolucionDet c " + 
		" WHERE c.clienteDevolucionId = :clienteDevolucionId " + 
		"   AND c.ventaDetId = :ventaDetId "
	)
})

@NamedNativeQueries({
	// trById reads one raw row by id through the result-set mapping named ClienteDevolucionDetRS.
	@NamedNativeQuery(name = "ClienteDevolucionDet.trById", query = 
		"select * " + 
		" from cliente_devolucion_det " +
		"where id = ? ",
		resultSetMapping = "ClienteDevolucionDetRS"
	)
})
public class ClienteDevolucionDet implements DocumentLine, Serializable {
    private static final long serialVersionUID = 1L;
    
    // Returns the line linking the given header and sale line, or null when none exists. The list
    // serves only as an emptiness test, and the entity comes from a second run through
    // getSingleResult. getSingleResult throws NonUniqueResultException if two or more lines match
    // the pair.
    public static ClienteDevolucionDet findByDevolucionAndVentaDet(
    		ClienteDevolucion cd, VentaDet vd, EntityManager em) throws DataAccessException{
    	Query q = em.createNamedQuery("ClienteDevolucionDet.findByClienteDevolucionIdVentaDetId");
    	
    	// Binds the entity objects themselves, matching the entity-typed fields compared in the
    	// JPQL.
    	q.setParameter("clienteDevolucionId", cd);
    	q.setParameter("ventaDetId", vd);
    	
    	if(!q.getResultList().isEmpty()){
    		return (ClienteDevolucionDet) q.getSingleResult();	
    	} else {
    		return null;
    	}
    }
    
    // This is the required returned quantity; getQuantity, getCantidad and getSubtotal all read
    // it.
    @Basic(optional = false)
    @Column(name = "cantidad_devuelta")
    private BigDecimal cantidadDevuelta;
    
    // allocationSize 1 takes one sequence value per insert; id stays null until persist.
    @SequenceGenerator(name = "cliente_devolucion_det_seq",
    	sequenceName = "cliente_devolucion_det_seq",
 		allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cliente_devolucion_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    // This required field is the owning side of the header's clienteDevolucionDetList, and
    // setClienteDevolucion writes it too.
    @JoinColumn(name = "cliente_devolucion_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ClienteDevolucion clienteDevolucionId;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // The link to the returned sale line is optional. getProduct and getSubtotal dereference it,
    // so both throw NullPointerException while it is null.
    @JoinColumn(name = "venta_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private VentaDet ventaDetId;

    public ClienteDevolucionDet() {
    }

    public ClienteDevolucionDet(Integer id) {
        this.id = id;
    }

    // Sets id and the returned quantity; the header and sale line links stay null.
    public ClienteDevolucionDet(Integer id, BigDecimal cantidadDevuelta) {
        this.id = id;
        this.cantidadDevuelta = cantidadDevuelta;
    }

    public BigDecimal getCantidadDevuelta() {
        return cantidadDevuelta;
    }

    public void setCantidadDevuelta(BigDecimal cantidadDevuelta) {
        this.cantidadDevuelta = cantidadDevuelta;
    }

    @Override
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

    public ClienteDevolucion getClienteDevolucionId() {
        return clienteDevolucionId;
    }

    public void setClienteDevolucionId(ClienteDevolucion clienteDevolucionId) {
        this.clienteDevolucionId = clienteDevolucionId;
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

    public VentaDet getVentaDetId() {
        return ventaDetId;
    }

    public void setVentaDetId(VentaDet ventaDetId) {
        this.ventaDetId = ventaDetId;
    }

    // Unsaved lines hash to 0, and saved lines hash like their id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteDevolucionDet)) {
            return false;
        }
        // Only id is compared, so two lines with the same id are equal even if their quantities
        // differ.
        ClienteDevolucionDet other = (ClienteDevolucionDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ClienteDevolucionDet[ id=" + id + " ]";
    }

    // Multiplies the sale line's unit price by the returned quantity. For example, 12.50 times 2
    // gives 25.00, whose scale 2 is the sum of both scales. Throws NullPointerException if the
    // sale line, its price or the quantity is null.
    public BigDecimal getSubtotal() {
        return getVentaDetId().getPrecioUnit().multiply(cantidadDevuelta);
    }

    @Override
    public Producto getProduct() {
        // The product is read through the sale line, not stored on this row.
        return ventaDetId.getProductoId();
    }

    @Override
    public BigDecimal getQuantity() {
        // This DocumentLine quantity is the returned amount, not the amount originally sold.
        return cantidadDevuelta;
    }
    

    /** The returned quantity (cantidad_devuelta). */
    public BigDecimal getCantidad() {
        return cantidadDevuelta;
    }

    // Alias of setCantidadDevuelta that writes the same cantidadDevuelta field.
    public void setCantidad(BigDecimal cantidad) {
        this.cantidadDevuelta = cantidad;
    }

    /** Same as {@link #getProduct()}: the product of the sale line returned. */
    public Producto getProducto() {
        return getProduct();
    }

    public VentaDet getVentaDet() {
        return ventaDetId;
    }

    // Writes ventaDetId, the same field setVentaDetId sets.
    public void setVentaDet(VentaDet ventaDet) {
        this.ventaDetId = ventaDet;
    }

    // Writes clienteDevolucionId, the same field setClienteDevolucionId sets, and adds nothing to
    // the header's clienteDevolucionDetList.
    public void setClienteDevolucion(ClienteDevolucion clienteDevolucion) {
        this.clienteDevolucionId = clienteDevolucion;
    }
}
