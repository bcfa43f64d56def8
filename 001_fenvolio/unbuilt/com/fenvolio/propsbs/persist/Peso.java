/*
 * Maps a row of the peso table, which belongs to a client and a branch (sucursal) and carries a
 * status, an optional name and notes, links to two sales and to audit users, and child PesoDet and
 * PesoEnvase lists. Static helpers compute the next per-day number for a branch, load a record by
 * id through the shared transaction runner, and find the record tied to a sale. Further native
 * queries list or page through a day's records and sum their versions. A @Version column gives
 * optimistic locking, so a concurrent update to the same row fails instead of silently overwriting
 * another.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "peso")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Peso.findAll", query = "SELECT p FROM Peso p"),
    @NamedQuery(name = "Peso.findByEstatus", query = "SELECT p FROM Peso p WHERE p.estatus = :estatus"),
    @NamedQuery(name = "Peso.findByObservacion", query = "SELECT p FROM Peso p WHERE p.observacion = :observacion"),
    @NamedQuery(name = "Peso.findByVersion", query = "SELECT p FROM Peso p WHERE p.version = :version"),
    @NamedQuery(name = "Peso.findById", query = "SELECT p FROM Peso p WHERE p.id = :id"),
    @NamedQuery(name = "Peso.findByFecha", query = "SELECT p FROM Peso p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "Peso.findByModificacion", query = "SELECT p FROM Peso p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
// Native queries written for PostgreSQL (date_trunc, ?::timestamp). This one counts today's rows
// for the branch bound at position 1 that have a nombre, then adds one: three named rows today
// yield 4, and unnamed rows are not counted. The others fetch by sale id, list a branch's rows for
// the day of a timestamp ordered by id (timestamp bound first, branch second), page a day's rows
// by id with limit then offset, and sum that day's versions.
@NamedNativeQuery(name = "Peso.nextIdBySucursal", query = " select count(*) + 1 " + 
  " from peso where date_trunc('day', fecha) = current_date " + 
  "  and nombre is not null " + 
  "  and sucursal_id = ? "
),
@NamedNativeQuery(name = "Peso.ntByVenta", query = " select *  from peso where venta_id = ? ", resultClass = Peso.class ),
@NamedNativeQuery(name = "Peso.byFechaSucursal", query = " select *  from peso where date_trunc('day', fecha) = date_trunc('day', ?::timestamp)   and sucursal_id = ? order by id", resultClass = Peso.class ),
@NamedNativeQuery(name = "Peso.trById", query = "select *  from peso where id = ? ", resultSetMapping = "PesoRS" ),
@NamedNativeQuery(name = "Peso.trSync", query = "  select *   from peso  where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) "
		+ " order by id "
		+ " limit ?"
		+ " offset ? ", resultSetMapping = "PesoRS"),
@NamedNativeQuery(name = "Peso.trSumVersion", query = "  select sum(version) "
		+ "  from peso "
		+ " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) ")
})
public class Peso implements Serializable {
	// Binds the branch id and narrows the count result to an int. PostgreSQL returns count(*) + 1
	// as bigint, which arrives as Long, hence the cast before intValue. The count uses the
	// database session's current_date, so numbering starts again at 1 each day.
	public static Integer nextIdBySucursal(Sucursal sucursal, EntityManager  em) {
		Query query;
		
		query = em.createNamedQuery("Peso.nextIdBySucursal");
		query.setParameter(1, sucursal.getId());
		
		return ((Long)query.getSingleResult()).intValue();
	}
	
	// Runs em.find inside a unit of work opened by AppConfig.transactionRunner and returns its
	// result, which is null when no row has that id. An AppException raised by the runner reaches
	// the caller.
	public static Peso findById(Integer id) throws AppException {
        return (Peso)AppConfig.transactionRunner.execute((em) -> {
        	return em.find(Peso.class, id);
        }
        );
	}
	
	// Looks up the record by the sale's id and returns it, or null when the sale has none. If two
	// rows shared the sale, getSingleResult would throw NonUniqueResultException.
	public static Peso findByVenta(Venta venta, EntityManager em) {
		Query query;
		
		query = em.createNamedQuery("Peso.ntByVenta");
		query.setParameter(1, venta.getId());
		
		if (!query.getResultList().isEmpty()) {
			return (Peso)query.getSingleResult();
		} else {
			return null;
		}
	}
	
    private static final long serialVersionUID = 1L;
    
    // Status values stored as these literal strings in estatus; queries such as Peso.findByEstatus
    // must be bound with the same text.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_PARTIAL = "partial";
    public static final String STATUS_FINISH = "finish";
    public static final String STATUS_CANCELED = "canceled";

    @Column(name = "nombre")
    private String nombre;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "observacion")
    private String observacion;
    // Required flag; as a primitive it defaults to false on a new instance.
    @Basic(optional = false)
    @Column(name = "separar_envase")
    private boolean separarEnvase;
    
    // Optimistic-lock counter kept by the JPA provider: it is incremented on each update and
    // checked against the stored value, so committing a stale copy fails. Because updates through
    // JPA raise it, Peso.trSumVersion for a day grows whenever one of that day's rows is updated
    // this way.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private int version;
    // Stays null until persisting assigns it, and equals, hashCode and toString all read it.
    @SequenceGenerator(name="peso_seq", sequenceName="peso_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "peso_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of the children's pesoId link: the child rows own the foreign key, and only
    // REFRESH cascades, so persisting or removing this record neither persists nor removes them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pesoId", fetch = FetchType.LAZY)
    private List<PesoEnvase> pesoEnvaseList;
    // Required client and branch; the branch also scopes nextIdBySucursal and
    // Peso.byFechaSucursal.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Two separate sale references on distinct columns, venta_id and venta_envase_id; findByVenta
    // matches only venta_id.
    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Venta ventaId;
    
    @JoinColumn(name = "venta_envase_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Venta ventaEnvaseId;
    
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pesoId", fetch = FetchType.LAZY)
    private List<PesoDet> pesoDetList;

    public Peso() {
    }

    public Peso(Integer id) {
        this.id = id;
    }

    public Peso(Integer id, String estatus, boolean separarEnvase) {
        this.id = id;
        this.estatus = estatus;
        this.separarEnvase = separarEnvase;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public boolean getSepararEnvase() {
        return separarEnvase;
    }

    public void setSepararEnvase(boolean separarEnvase) {
        this.separarEnvase = separarEnvase;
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

    // Left out of JAXB XML output, so marshalling does not walk the lazy child collection.
    @XmlTransient
    public List<PesoEnvase> getPesoEnvaseList() {
        return pesoEnvaseList;
    }

    public void setPesoEnvaseList(List<PesoEnvase> pesoEnvaseList) {
        this.pesoEnvaseList = pesoEnvaseList;
    }

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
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

    public Venta getVentaId() {
        return ventaId;
    }

    public void setVentaId(Venta ventaId) {
        this.ventaId = ventaId;
    }

    // Also excluded from XML output, for the same reason as the PesoEnvase list.
    @XmlTransient
    public List<PesoDet> getPesoDetList() {
        return pesoDetList;
    }

    public void setPesoDetList(List<PesoDet> pesoDetList) {
        this.pesoDetList = pesoDetList;
    }

    // Hash uses only the id, or 0 before one is assigned, in step with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality by id alone: two records with id 42 are equal regardless of status or children.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Peso)) {
            return false;
        }
        Peso other = (Peso) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Returns just the id as text, for example "42"; the id must already be set, since it is
    // dereferenced here.
    @Override
    public String toString() {
    	return this.id.toString();
    }

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	// Second sale link, read and written independently of ventaId.
	public Venta getVentaEnvaseId() {
		return ventaEnvaseId;
	}

	public void setVentaEnvaseId(Venta ventaEnvaseId) {
		this.ventaEnvaseId = ventaEnvaseId;
	}

	
    
}
