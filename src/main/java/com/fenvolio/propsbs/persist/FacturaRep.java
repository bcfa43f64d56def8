/*
 * Maps a row of factura_rep, which ties an amount (importe) to two Factura entries, facturaId and
 * facturaRepId, each through its own column into the factura table. It also carries audit dates
 * and users. findLastByFactura uses an EntityManager supplied by the caller to pick the newest row
 * for a given factura by fecha. Equality and hash rest only on id.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "factura_rep")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "FacturaRep.findAll", query = "SELECT f FROM FacturaRep f")
    , @NamedQuery(name = "FacturaRep.findByImporte", query = "SELECT f FROM FacturaRep f WHERE f.importe = :importe")
    , @NamedQuery(name = "FacturaRep.findById", query = "SELECT f FROM FacturaRep f WHERE f.id = :id")
    , @NamedQuery(name = "FacturaRep.findByFecha", query = "SELECT f FROM FacturaRep f WHERE f.fecha = :fecha")
    , @NamedQuery(name = "FacturaRep.findByModificacion", query = "SELECT f FROM FacturaRep f WHERE f.modificacion = :modificacion")})
@NamedNativeQueries({
	// Sorts by fecha descending and keeps one row, so the result is the latest entry for the given
	// factura_id; the parameter is positional.
	@NamedNativeQuery(name = "FacturaRep.ntLastByFacturaId", query = "select *  from factura_rep where factura_id = ? order by fecha desc limit 1 ", resultClass = FacturaRep.class),
	@NamedNativeQuery(name = "FacturaRep.trById", query = "select *  from factura_rep where id = ? ", resultSetMapping = "FacturaRepRS")
})
public class FacturaRep implements Serializable {

    private static final long serialVersionUID = 1L;
    // importe carries no non-optional marker, so it may be null.
    @Column(name = "importe")
    private BigDecimal importe;

 // id is generated by the provider when the row is persisted, so callers leave it null on insert.
 @SequenceGenerator(name = "factura_rep_seq", 
    		sequenceName = "factura_rep_seq", 
    		allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "factura_rep_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both links point at the factura table: factura_id is read through getFactura and
    // factura_rep_id through getFacturaRep. Each link is optional and loaded lazily.
    @JoinColumn(name = "factura_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Factura facturaId;
    @JoinColumn(name = "factura_rep_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Factura facturaRepId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Returns null when the factura has no rows; factura must already have an id.
    public static FacturaRep findLastByFactura(Factura factura, EntityManager em) {
    	
    	Query namedQuery = em.createNamedQuery("FacturaRep.ntLastByFacturaId");
    	namedQuery.setParameter(1, factura.getId());
    	var list = namedQuery.getResultList();
		// With limit 1 the list holds one row, so getSingleResult re-runs the query and returns
		// that row.
		return list.isEmpty() ? null : (FacturaRep) namedQuery.getSingleResult();
	}

	public FacturaRep() {
    }

    // Builds an instance with only the key set.
    public FacturaRep(Integer id) {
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

    // Returns the Factura entity referenced by factura_id, not an id value.
    public Factura getFactura() {
        return facturaId;
    }

    public void setFactura(Factura facturaId) {
        this.facturaId = facturaId;
    }

    // Returns the Factura referenced through the factura_rep_id column.
    public Factura getFacturaRep() {
        return facturaRepId;
    }

    public void setFacturaRep(Factura facturaRepId) {
        this.facturaRepId = facturaRepId;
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

    @Override
    public int hashCode() {
        // Hash of id, or 0 while id is null; it changes once an id is assigned.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FacturaRep)) {
            return false;
        }
        FacturaRep other = (FacturaRep) object;
        // Two instances with null ids compare equal here; otherwise the ids must match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so no lazy relation is touched.
        return "com.fenvolio.propsbs.persist.FacturaRep[ id=" + id + " ]";
    }

}
