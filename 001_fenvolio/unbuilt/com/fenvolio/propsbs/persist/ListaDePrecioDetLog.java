/*
 * Maps rows of lista_de_precio_det_log, each recording a precioAnterior, a precio and an
 * observacion against one ListaDePrecioDet, together with a sucursal and the creating and
 * modifying users. The one static finder loads every log row for a given detail through a
 * positional native query run inside AppConfig.transactionRunner. The log row holds the foreign
 * key, making it the owning side of the detail's log list. Equality and hashing use only the id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "lista_de_precio_det_log")
@XmlRootElement
@NamedQueries({
	// These JPQL lookups bind named parameters and match exact values, and none is called from
	// this class.
	@NamedQuery(name = "ListaDePrecioDetLog.findAll", query = "SELECT p FROM ListaDePrecioDetLog p")
	, @NamedQuery(name = "ListaDePrecioDetLog.findByObservacion", query = "SELECT p FROM ListaDePrecioDetLog p WHERE p.observacion = :observacion")
	, @NamedQuery(name = "ListaDePrecioDetLog.findById", query = "SELECT p FROM ListaDePrecioDetLog p WHERE p.id = :id")
	, @NamedQuery(name = "ListaDePrecioDetLog.findByFecha", query = "SELECT p FROM ListaDePrecioDetLog p WHERE p.fecha = :fecha")
	, @NamedQuery(name = "ListaDePrecioDetLog.findByModificacion", query = "SELECT p FROM ListaDePrecioDetLog p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
	// The single positional parameter is the detail id. The query has no order by, so rows come
	// back in no set order.
	@NamedNativeQuery(name = "ListaDePrecioDetLog.ntByListaDePrecioDet"
		, query = 
				" select *" +
				"  from lista_de_precio_det_log" +
				" where lista_de_precio_det_id = ? "
		, resultClass = ListaDePrecioDetLog.class)
})

public class ListaDePrecioDetLog implements Serializable {

    // Binds the detail's id, so an unsaved detail with a null id compares column = NULL, which SQL
    // never treats as true, and no rows come back. A null detail throws NullPointerException
    // before the query is built. The method returns a raw List.
    public static List findByListaDePrecioDet(ListaDePrecioDet listaDePrecioDet) throws AppException {
		return AppConfig.transactionRunner.execute(em -> {
			Query query = em.createNamedQuery("ListaDePrecioDetLog.ntByListaDePrecioDet");
			query.setParameter(1, listaDePrecioDet.getId());
			return query.getResultList();
		});
    }
    
	private static final long serialVersionUID = 1L;
    
    // precioAnterior and precio are separate nullable columns, and nothing here checks that they
    // differ or derives one from the other.
    @Column(name = "precio_anterior")
    private BigDecimal precioAnterior;
    @Column(name = "precio")
    private BigDecimal precio;
    @Column(name = "observacion")
    private String observacion;
    
    @SequenceGenerator(name = "lista_de_precio_det_log_seq", sequenceName = "lista_de_precio_det_log_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "lista_de_precio_det_log_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // The id stays null until the provider assigns one on persist, and equals and hashCode depend
    // on it.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    // This is the owning side of the link to the detail, so setting this field is what writes
    // lista_de_precio_det_id. Unlike the detail's own links it is optional, so a log row may have
    // no detail.
    @JoinColumn(name = "lista_de_precio_det_id", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private ListaDePrecioDet listaDePrecioDetId;
    // The sucursal and user links are optional and lazy, and are left null unless set.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario modificaUid;

    public ListaDePrecioDetLog() {
    }

    public ListaDePrecioDetLog(Integer id) {
        this.id = id;
    }

    public BigDecimal getPrecioAnterior() {
        return precioAnterior;
    }

    public void setPrecioAnterior(BigDecimal precioAnterior) {
        this.precioAnterior = precioAnterior;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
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

    public ListaDePrecioDet getListaDePrecioDetId() {
        return listaDePrecioDetId;
    }

    public void setListaDePrecioDetId(ListaDePrecioDet listaDePrecioDetId) {
        this.listaDePrecioDetId = listaDePrecioDetId;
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

    // The hash is the id's hash or 0 for a null id, so it changes once an id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // null and other types return false, while two instances with null ids compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ListaDePrecioDetLog)) {
            return false;
        }
        ListaDePrecioDetLog other = (ListaDePrecioDetLog) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProductoPrecioLog[ id=" + id + " ]";
    }
    
}
