/*
 * Maps rows of the ruta_visita table, each a named visit setup that belongs to one Ruta and one
 * Sucursal, with a repeat mode, seven weekday flags, audit users and timestamps, and a list of
 * RutaVisitaDet rows. Reads go through the JPQL and native named queries declared on the class or
 * through the two static finders. Each finder runs one native query inside
 * AppConfig.transactionRunner and binds positional parameters in the order the SQL lists them. The
 * version column gives optimistic locking, and the tr* and sumVersion queries read rows by id or
 * id range.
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

/**
 * Setup de rutas de visitas a clientes
 *
 */
@Entity
@Table(name = "ruta_visita")
@XmlRootElement
@NamedQueries({
    // In findByNombreLike, applying upper to both sides makes the match case-insensitive, and the
    // query adds no wildcards, so the caller must put any % into nombre.
    @NamedQuery(name = "RutaVisita.findAll", query = "SELECT r FROM RutaVisita r"),
    @NamedQuery(name = "RutaVisita.findByVersion", query = "SELECT r FROM RutaVisita r WHERE r.version = :version"),
    @NamedQuery(name = "RutaVisita.findByRepetir", query = "SELECT r FROM RutaVisita r WHERE r.repetir = :repetir"),
    @NamedQuery(name = "RutaVisita.findByNombre", query = "SELECT r FROM RutaVisita r WHERE r.nombre = :nombre"),
    @NamedQuery(name = "RutaVisita.findByNombreLike", query = "SELECT r FROM RutaVisita r WHERE upper(r.nombre) like upper(:nombre) ORDER BY r.nombre"),
    @NamedQuery(name = "RutaVisita.findById", query = "SELECT r FROM RutaVisita r WHERE r.id = :id"),
    @NamedQuery(name = "RutaVisita.findByFecha", query = "SELECT r FROM RutaVisita r WHERE r.fecha = :fecha"),
    @NamedQuery(name = "RutaVisita.findByModificacion", query = "SELECT r FROM RutaVisita r WHERE r.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native queries bind their ? markers by index, starting at 1. trById, trSync and trUpdate
    // return rows through the RutaVisitaRS result set mapping rather than as entities. trSync
    // takes a lower id bound and then a row count: with 100 and 50 it returns up to 50 rows with
    // ids from 101, ascending. trUpdate runs the other way: with 200 and 50 it returns at most 50
    // rows with id 200 or lower, highest first. sumVersion takes the upper bound first, so 200
    // then 100 sums version over ids 101 to 200.
    @NamedNativeQuery(name="RutaVisita.ntByRutaSucursal", query="  select *"
    		                                                    + "   from ruta_visita"
    		                                                    + "  where ruta_id = ?"
    		                                                    + "    and sucursal_id = ?"
    		                                                    + "  order by nombre ", resultClass=RutaVisita.class),

    @NamedNativeQuery(name="RutaVisita.ntBySucursal", query="  select A.*"
    		                                              + "   from ruta_visita A join ruta B"
                                                          + "                       on B.id = A.ruta_id"
    		                                              + "  where sucursal_id = ?"
    		                                              + "  order by B.nombre, A.nombre ", resultClass=RutaVisita.class),
    @NamedNativeQuery(name="RutaVisita.trById", query="select *"
                                                    + "  from ruta_visita"
                                                    + " where id = ? ", resultSetMapping="RutaVisitaRS"),
    @NamedNativeQuery(name="RutaVisita.trSync", query="  select *"
                                                    + "   from ruta_visita"
                                                    + "  where id > ?"
                                                    + "  order by id"
                                                    + "  limit ? ", resultSetMapping="RutaVisitaRS"),

    @NamedNativeQuery(name="RutaVisita.sumVersion", query="  select sum(version)"
                                                        + "   from ruta_visita"
                                                        + "  where id <= ?"
                                                        + "    and id > ? "),


    @NamedNativeQuery(name="RutaVisita.trUpdate", query="  select * from ruta_visita"
                                                 + "  where id <= ?"
                                                 + "  order by id desc"
                                                 + "  limit ? ", resultSetMapping="RutaVisitaRS")
})    
public class RutaVisita implements Serializable {
	private static final long serialVersionUID = 1L;


    // Named values for repetir; setRepetir and the constructor accept any string, so this class
    // does not enforce them.
    public  static final String REPEAT_DIARY="diary";
    public  static final String REPEAT_WEEK ="week";

    // JPA optimistic locking increments this on each update and fails the flush with an
    // OptimisticLockException when the stored version has moved since this copy was read; there is
    // no setter, so only the provider changes it.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;

    // nombre and repetir are both non-optional, so both must be set before persist; the
    // three-argument constructor fills them with id.
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;

    @Basic(optional = false)
    @Column(name = "repetir")
    private String repetir;
    @Column(name = "estatus")
    private Boolean estatus;

    // Each weekday flag is a nullable Boolean, so a row can hold null as well as true or false,
    // and unboxing a null getter result into boolean throws NullPointerException.
    @Column(name="lunes")
    private Boolean lunes;
    @Column(name="martes")
    private Boolean martes;
    @Column(name="miercoles")
    private Boolean miercoles;
    @Column(name="jueves")
    private Boolean jueves;
    @Column(name="viernes")
    private Boolean viernes;
    @Column(name="sabado")
    private Boolean sabado;
    @Column(name="domingo")
    private Boolean domingo;

    // The strategy is SEQUENCE and the generator named is a SequenceGenerator, so ids are drawn
    // from the ruta_visita_seq sequence.
    @SequenceGenerator(name = "ruta_visita_seq", sequenceName = "ruta_visita_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ruta_visita_seq")
	@Basic(optional = false)
    @Column(name = "id")
    private Integer id;

    // fecha and modificacion store date and time of day; nothing in this class sets them or the
    // matching creaUid and modificaUid.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // The route and branch joins are required and lazily fetched, so entities returned by the
    // finders may carry unloaded Ruta and Sucursal references.
    @JoinColumn(name = "ruta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Ruta rutaId;
    
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;

    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // This is the inverse side of RutaVisitaDet.rutaVisitaId, so the foreign key is written from
    // each detail, and editing this list alone changes nothing in the database. Only REFRESH
    // cascades, so persisting or removing this entity leaves its details untouched.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "rutaVisitaId", fetch = FetchType.LAZY)
    private List<RutaVisitaDet> rutaVisitaDetList;

    
    // Runs ntBySucursal with the branch id as its only parameter. The join to ruta is there so
    // that results are ordered by route name and then by visit name. A null sucursal fails at
    // getId() inside the lambda, and the runner's result is cast to the list type unchecked.
    @SuppressWarnings("unchecked")
	public static List<RutaVisita> findBySucursal(Sucursal sucursal) throws AppException {
    	return (List<RutaVisita>) AppConfig.transactionRunner.execute(em -> {
        	Query query = em.createNamedQuery("RutaVisita.ntBySucursal");
        	query.setParameter(1, sucursal.getId());
            return query.getResultList();
        });
    }
	
    // Binds the route id first and the branch id second to match ntByRutaSucursal, and results are
    // ordered by visit name only. A null argument fails at its getId() call.
    @SuppressWarnings("unchecked")
	public static List<RutaVisita> findByRutaAndSucursal(Ruta ruta, Sucursal sucursal) throws AppException {
    	return (List<RutaVisita>) AppConfig.transactionRunner.execute(em -> {
        	Query query = em.createNamedQuery("RutaVisita.ntByRutaSucursal");
        	query.setParameter(1, ruta.getId());
        	query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }

    
    public RutaVisita() {
    }

    public RutaVisita(Integer id) {
        this.id = id;
    }

    // rutaId and sucursalId are also required but are not set here, so their setters must run
    // before persist.
    public RutaVisita(Integer id, String repetir, String nombre) {
        this.id = id;
        this.repetir = repetir;
        this.nombre = nombre;
    }

    public String getRepetir() {
        return repetir;
    }

    public void setRepetir(String repetir) {
        this.repetir = repetir;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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

    // The accessor names drop the field's Id suffix, and each one holds the whole entity, not its
    // key.
    public Ruta getRuta() {
        return rutaId;
    }

    public void setRuta(Ruta rutaId) {
        this.rutaId = rutaId;
    }

    public Sucursal getSucursal() {
        return sucursalId;
    }

    public void setSucursal(Sucursal sucursalId) {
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

    // This getter is marked XmlTransient, so the detail list, whose elements point back to this
    // entity, stays out of XML output.
    @XmlTransient
    public List<RutaVisitaDet> getRutaVisitaDetList() {
        return rutaVisitaDetList;
    }

    public void setRutaVisitaDetList(List<RutaVisitaDet> rutaVisitaDetList) {
        this.rutaVisitaDetList = rutaVisitaDetList;
    }

    // The hash comes from id alone and is 0 while id is unset, so it agrees with equals, which
    // also compares only id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // instanceof also rejects null; two instances match when their ids are equal or both null.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RutaVisita)) {
            return false;
        }
        RutaVisita other = (RutaVisita) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Returns the name alone, so the result is null when nombre is unset.
    @Override
    public String toString() {
        return nombre;
    }

	// estatus and the weekday accessors below pass the Boolean through unchanged, null included.
	public Boolean getEstatus() {
		return estatus;
	}

	public void setEstatus(Boolean estatus) {
		this.estatus = estatus;
	}

	public Boolean getLunes() {
		return lunes;
	}

	public void setLunes(Boolean lunes) {
		this.lunes = lunes;
	}

	public Boolean getMartes() {
		return martes;
	}

	public void setMartes(Boolean martes) {
		this.martes = martes;
	}

	public Boolean getMiercoles() {
		return miercoles;
	}

	public void setMiercoles(Boolean miercoles) {
		this.miercoles = miercoles;
	}

	public Boolean getJueves() {
		return jueves;
	}

	public void setJueves(Boolean jueves) {
		this.jueves = jueves;
	}

	public Boolean getViernes() {
		return viernes;
	}

	public void setViernes(Boolean viernes) {
		this.viernes = viernes;
	}

	public Boolean getSabado() {
		return sabado;
	}

	public void setSabado(Boolean sabado) {
		this.sabado = sabado;
	}

	public Boolean getDomingo() {
		return domingo;
	}

	public void setDomingo(Boolean domingo) {
		this.domingo = domingo;
	}


}
