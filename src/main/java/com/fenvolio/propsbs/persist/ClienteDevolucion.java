/*
 * Maps one row of cliente_devolucion with its branch, creating and modifying users, timestamps and
 * a lazily loaded list of detail lines, and adds two static helpers that run native SQL.
 * findReturnableVentaDets runs its query inside a lambda passed to
 * TransactionRunner.defaultTemplate.execute and returns sale lines that still have quantity left
 * to return. nextIdBySucursal instead works in an EntityManager the caller already holds and
 * counts a branch's rows. Equality and hashing rest on the generated id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Each JPQL named query filters one column by equality, and findAll has no ORDER BY, so the
 * database decides row order.
 */
@Entity
@Table(name = "cliente_devolucion")
@XmlRootElement
@NamedQueries({@NamedQuery(name = "ClienteDevolucion.findAll", query = "SELECT c FROM ClienteDevolucion c"), @NamedQuery(name = "ClienteDevolucion.findByDescripcion", query = "SELECT c FROM ClienteDevolucion c WHERE c.descripcion = :descripcion"), @NamedQuery(name = "ClienteDevolucion.findByEstatus", query = "SELECT c FROM ClienteDevolucion c WHERE c.estatus = :estatus"), @NamedQuery(name = "ClienteDevolucion.findById", query = "SELECT c FROM ClienteDevolucion c WHERE c.id = :id"), @NamedQuery(name = "ClienteDevolucion.findByFecha", query = "SELECT c FROM ClienteDevolucion c WHERE c.fecha = :fecha"), @NamedQuery(name = "ClienteDevolucion.findByModificacion", query = "SELECT c FROM ClienteDevolucion c WHERE c.modificacion = :modificacion")})

@NamedNativeQueries({
	// Counts the rows for the branch bound to the one positional parameter whose fecha is later
	// than the current date and whose estatus is not 'operation', the value of STATUS_OPERATION.
	// trById reads one raw row through the ClienteDevolucionRS mapping.
	@NamedNativeQuery(name = "ClienteDevolucion.nextIdBySucursal", query = 
		" select count(*) " + 
		" from cliente_devolucion " + 
		" where fecha > current_date " +
		"  and estatus != 'operation' " +
		" and sucursal_id = ?"
	),
	@NamedNativeQuery(name = "ClienteDevolucion.trById", query = 
		"select * " + 
		" from cliente_devolucion " +
		"where id = ? ",
		resultSetMapping = "ClienteDevolucionRS"
	),
})
public class ClienteDevolucion implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // Returns the given product's sale lines sold to the given client at the given branch where
    // nothing was returned yet or cantidad exceeds cantidad_devuelta. The sale must be active,
    // counted or credit, and not invoiced, with the newest first. getId() is called on all three
    // arguments, so none may be null.
    public static List<VentaDet> findReturnableVentaDets(int lastDaysCount, Producto producto, Cliente cliente, Sucursal sucursal) throws DataAccessException{
    	return TransactionRunner.defaultTemplate.execute(manager -> {
    		// lastDaysCount is joined into the SQL text rather than bound. With 7 the window reads
    		// current_date - 7 up to current_timestamp. Selecting only A.* lets each row map onto
    		// VentaDet.
    		Query q = manager.createNativeQuery(
	    		"  select A.* " + 
				"   from venta_det A join venta B  " + 
				"\t\t        on B.id = A.venta_id " +
				" where (A.cantidad_devuelta is null or A.cantidad - A.cantidad_devuelta > 0 ) " +  
				"   and B.estatus = 'active' " +
				"   and B.condicion in ('counted', 'credit') " +
				"  and B.fecha between current_date - " + lastDaysCount + " and current_timestamp " +
				"   and B.facturada = false " +
				"   and A.producto_id = ? " +
				"   and B.cliente_id = ? " +
				"   and B.sucursal_id = ? " +
				" order by B.fecha desc ", VentaDet.class);
    		
    		// Positions 1 to 3 must follow the placeholder order: product, then client, then
    		// branch.
    		q.setParameter(1, producto.getId());
    		q.setParameter(2, cliente.getId());
    		q.setParameter(3, sucursal.getId());
    		
    		// An empty list means no line of that product can still be returned.
    		return q.getResultList();
    		
    	});
    }
	
	// Returns the count from the named query; for example, three matching rows give 3 and none
	// give 0.
	public static Integer nextIdBySucursal(Sucursal sucursalId, EntityManager entityManager){
		Query q = entityManager.createNamedQuery("ClienteDevolucion.nextIdBySucursal");
		
		q.setParameter(1, sucursalId.getId());
		
		// The cast assumes the provider returns count(*) as a Long; any other numeric type throws
		// ClassCastException here.
		return ((Long )q.getSingleResult()).intValue();
	}
    
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_OPERATION = "operation";

	public static final String IS_PAID = "is paid";
	
	// A nullable Boolean, so the column can hold true, false or no value.
	@Column(name = "venta_pagada")
	private Boolean ventaPagada;
	
    @Column(name = "descripcion")
    private String descripcion;
    
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    
    // allocationSize 1 takes one sequence value per insert; id stays null until the entity is
    // persisted.
    @SequenceGenerator(name = "cliente_devolucion_seq",
    	sequenceName = "cliente_devolucion_seq",
 		allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cliente_devolucion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    // The detail side owns the foreign key through its clienteDevolucionId field. Only REFRESH
    // cascades, so persisting or removing a header leaves its lines alone.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteDevolucionId", fetch = FetchType.LAZY)
    private List<ClienteDevolucionDet> clienteDevolucionDetList;
    
    // This is the required branch, and nextIdBySucursal filters on its sucursal_id column.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ClienteDevolucion() {
    }

    public ClienteDevolucion(Integer id) {
        this.id = id;
    }

    // Sets id, descripcion and estatus; the required sucursalId link still has to be set before
    // persisting.
    public ClienteDevolucion(Integer id, String descripcion, String estatus) {
        this.id = id;
        this.descripcion = descripcion;
        this.estatus = estatus;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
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

    @XmlTransient
    public List<ClienteDevolucionDet> getClienteDevolucionDetList() {
        return clienteDevolucionDetList;
    }

    public void setClienteDevolucionDetList(List<ClienteDevolucionDet> clienteDevolucionDetList) {
        this.clienteDevolucionDetList = clienteDevolucionDetList;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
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

    // Unsaved instances all hash to 0, and a saved one hashes like its id, so id 42 gives 42.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteDevolucion)) {
            return false;
        }
        // Only id is compared: two records with id 7 are equal whatever their other fields hold.
        ClienteDevolucion other = (ClienteDevolucion) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ClienteDevolucion[ id=" + id + " ]";
    }

	// Returns null when venta_pagada holds no value.
	public Boolean getVentaPagada() {
		return ventaPagada;
	}

	public void setVentaPagada(Boolean ventaPagada) {
		this.ventaPagada = ventaPagada;
	}
    
}
