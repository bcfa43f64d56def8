/*
 * Maps the cat_uso_cfdi table to a JPA entity holding a code (usoCfdi), a description, timestamps,
 * an estatus flag, the creating and modifying Usuario, and inverse lists of Factura, Cliente and
 * Venta rows. findByUsoCfdi and findAll run through AppConfig.transactionRunner, which supplies
 * the EntityManager. The S01 and CP01 helpers instead take the caller's EntityManager, so they run
 * inside whatever context the caller already holds. findAll lists only rows whose estatus is true.
 * Code lookups return null when no row matches, and identity rests on the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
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
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "cat_uso_cfdi")
@XmlRootElement
            @NamedQueries({
                // findAll keeps only rows whose estatus is true, and rows whose estatus is false
                // or null are left out because a comparison with null is never true.
                @NamedQuery(name = "CatUsoCfdi.findAll", query = "SELECT c FROM CatUsoCfdi c WHERE c.estatus = true")
                , @NamedQuery(name = "CatUsoCfdi.findByUsoCfdi", query = "SELECT c FROM CatUsoCfdi c WHERE c.usoCfdi = :usoCfdi")
                , @NamedQuery(name = "CatUsoCfdi.findByDescripcion", query = "SELECT c FROM CatUsoCfdi c WHERE c.descripcion = :descripcion")
                , @NamedQuery(name = "CatUsoCfdi.findById", query = "SELECT c FROM CatUsoCfdi c WHERE c.id = :id")
                , @NamedQuery(name = "CatUsoCfdi.findByFecha", query = "SELECT c FROM CatUsoCfdi c WHERE c.fecha = :fecha")
                , @NamedQuery(name = "CatUsoCfdi.findByModificacion", query = "SELECT c FROM CatUsoCfdi c WHERE c.modificacion = :modificacion")})
                    @NamedNativeQueries({
   				// Native query bound by position to the id, with its rows mapped through the
   				// mapping named CatUsoCfdiRS.
   				@NamedNativeQuery(
		        	name="CatUsoCfdi.trById",
		        	query="select *  from cat_uso_cfdi where id = ? ",
                    resultSetMapping="CatUsoCfdiRS")
                })
                    public class CatUsoCfdi implements Serializable 
                     {
    private static final long serialVersionUID = 1L;
    // usoCfdi and descripcion are non-optional columns, so both need values before persist.
    @Basic(optional = false)
            @Column(name = "uso_cfdi")
    private String usoCfdi;
    
            @Basic(optional = false)
            @Column(name = "descripcion")
    private String descripcion;
                // The provider assigns the primary key on persist, and it is null before that,
                // which affects equals and hashCode.
                @Id
                @SequenceGenerator(name = "cat_uso_cfdi_seq", sequenceName = "cat_uso_cfdi_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "cat_uso_cfdi_seq")
            @Basic(optional = false)
            @Column(name = "id")
    private Integer id;
                @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
                @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
                // Active flag read by the findAll query; as a Boolean it can be null, and findAll
                // then treats the row as it does false.
                @Column(name = "estatus")
    private Boolean estatus;
                @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
                // All three lists are inverse sides owned by the catUsoCfdiId field of Factura,
                // Cliente and Venta, so editing them alone writes nothing, and each list loads
                // lazily.
                @OneToMany(mappedBy = "catUsoCfdiId", fetch = FetchType.LAZY)
    private List<Factura> facturaList;
                @OneToMany(mappedBy = "catUsoCfdiId", fetch = FetchType.LAZY)
    private List<Cliente> clienteList;
                @OneToMany(mappedBy = "catUsoCfdiId", fetch = FetchType.LAZY)
    private List<Venta> ventaList;
    
    
    public static com.fenvolio.propsbs.persist.CatUsoCfdi findByUsoCfdiS01(EntityManager em) throws AppException {
        // Uses the caller's EntityManager without transactionRunner, so the result belongs to the
        // caller's persistence context; the fixed code S01 is all that separates it from
        // findByUsoCfdiCp01.
        Query query = em.createNamedQuery("CatUsoCfdi.findByUsoCfdi");
        query.setParameter("usoCfdi", "S01");
        // An empty result gives null. Otherwise the query runs again, and getSingleResult throws
        // NonUniqueResultException if more than one row has the code.
        if (!query.getResultList().isEmpty())
            return (CatUsoCfdi) query.getSingleResult();
        else
            return null;
    }
    
    public static com.fenvolio.propsbs.persist.CatUsoCfdi findByUsoCfdiCp01(EntityManager em) throws AppException {
        Query query = em.createNamedQuery("CatUsoCfdi.findByUsoCfdi");
        // The same lookup as findByUsoCfdiS01, but with the code CP01.
        query.setParameter("usoCfdi", "CP01");
        if (!query.getResultList().isEmpty())
            return (CatUsoCfdi) query.getSingleResult();
        else
            return null;
    }
    
    
    public static List<CatUsoCfdi> findAll() throws AppException {
    	return AppConfig.transactionRunner.execute( em -> {
	        Query query = em.createNamedQuery("CatUsoCfdi.findAll", CatUsoCfdi.class);
	        // With the EclipseLink read-only hint, the results are not tracked for changes, so
	        // edits made to the returned entities are not written back.
	        query.setHint("eclipselink.read-only", "True");
	        // The raw result is an unchecked List<CatUsoCfdi>; when no row is active it is an
	        // empty list, not null.
	        return query.getResultList();
		});
    }


    public static com.fenvolio.propsbs.persist.CatUsoCfdi findByUsoCfdi(String usoCfdi) throws AppException {
    	return AppConfig.transactionRunner.execute( em -> {
	        Query query = em.createNamedQuery("CatUsoCfdi.findByUsoCfdi");
	        query.setParameter("usoCfdi", usoCfdi);
	        // Returns null when no row has the code, and the second run through getSingleResult
	        // throws NonUniqueResultException on a duplicate code.
	        if (!query.getResultList().isEmpty())
	            return (CatUsoCfdi) query.getSingleResult();
	        else
	            return null;
		});
    }


    // No-arg constructor that JPA and JAXB need.
    public CatUsoCfdi() {
    }

    public CatUsoCfdi(Integer id) {
        this.id = id;
    }

    public CatUsoCfdi(Integer id, String usoCfdi, String descripcion) {
        this.id = id;
        this.usoCfdi = usoCfdi;
        this.descripcion = descripcion;
    }

    public String getUsoCfdi() {
        return usoCfdi;
    }

    public void setUsoCfdi(String usoCfdi) {
        this.usoCfdi = usoCfdi;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    // XmlTransient keeps this lazy list out of XML output, and the same holds for the Cliente and
    // Venta lists below.
    @XmlTransient
    public List<Factura> getFacturaList() {
        return facturaList;
    }

    public void setFacturaList(List<Factura> facturaList) {
        this.facturaList = facturaList;
    }

    @XmlTransient
    public List<Cliente> getClienteList() {
        return clienteList;
    }

    public void setClienteList(List<Cliente> clienteList) {
        this.clienteList = clienteList;
    }

    @XmlTransient
    public List<Venta> getVentaList() {
        return ventaList;
    }

    public void setVentaList(List<Venta> ventaList) {
        this.ventaList = ventaList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's hash or 0, so id 3 gives 3, and all instances without an id share
        // hash 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CatUsoCfdi)) {
            return false;
        }
        CatUsoCfdi other = (CatUsoCfdi) object;
        // Two instances are equal when their ids match or are both null; usoCfdi, descripcion and
        // estatus play no part.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
    	// Shows the code and the description, not the id, so usoCfdi CP01 with a null descripcion
    	// prints CP01 null.
    	return usoCfdi + " " + descripcion;
    }
    
    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }
    
}
