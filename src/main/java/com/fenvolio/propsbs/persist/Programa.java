/*
 * Maps the programa table: named entries with an optional icon name and an es_operacion flag that
 * splits them into operation programs and permission entries, plus audit fields and an
 * optimistic-lock version. Static finders pass named queries to TransactionRunner.defaultTemplate
 * inside callbacks and cast the returned Object to a Programa or a list. queryByNombre also serves
 * callers that hold their own EntityManager. Native queries list operations or permissions by
 * name, list a user group's operation programs through acceso_directo, and page or checksum rows
 * by id range. Group permissions and session details hang off lazily loaded inverse collections,
 * and translateName is a value that is never persisted.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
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
import jakarta.persistence.Transient;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "programa")
@XmlRootElement
@NamedQueries({
	// nombre is not declared unique in this mapping, so findByNombre may match several rows.
	// queryByNombre caps its use of that query at one result.
	@NamedQuery(name = "Programa.findAll", query = "SELECT p FROM Programa p"),
	@NamedQuery(name = "Programa.findByNombre", query = "SELECT p FROM Programa p WHERE p.nombre = :nombre"),
	@NamedQuery(name = "Programa.findById", query = "SELECT p FROM Programa p WHERE p.id = :id"),
	@NamedQuery(name = "Programa.findByFecha", query = "SELECT p FROM Programa p WHERE p.fecha = :fecha"),
	@NamedQuery(name = "Programa.findByModificacion", query = "SELECT p FROM Programa p WHERE p.modificacion = :modificacion") })

@NamedNativeQueries({ @NamedNativeQuery(name = "Programa.ntProgram",
		query = "  select *   from programa " 
					+ " where es_operacion = true "
					+ " order by nombre", resultClass = Programa.class),
	@NamedNativeQuery(name = "Programa.ntPermmission",
		query = "  select *   from programa " 
					+ " where es_operacion = false "
					+ " order by nombre", resultClass = Programa.class),
	@NamedNativeQuery(name = "Programa.ntProgramByGrupoDeUsuario",
		query = "  select A.*   from programa A join acceso_directo B"
					+ "                     on B.programa_id = A.id "
					+ " where A.es_operacion = true "
					+ "   and B.grupo_de_usuario_id = ? "
					+ " order by A.nombre_icono, A.nombre", resultClass = Programa.class),
	@NamedNativeQuery(name = "Programa.trById",
		query = "select *  from programa where id = ? " , resultSetMapping = "ProgramaRS"),
	@NamedNativeQuery(name = "Programa.trSync",
		query="  select *   from programa "
				+ " where id > ? "
				+ " order by id "
				+ " limit ? " , resultSetMapping = "ProgramaRS"), 
	@NamedNativeQuery(name = "Programa.sumVersion",
		query = "  select sum(version)   from programa "
				+ " where id <= ? "
				+ "   and id > ? "), 
	@NamedNativeQuery(name = "Programa.trUpdate",
		query = "  select * from programa " 
				+ " where id <= ? "
				+ " order by id desc "
				+ " limit ? " , resultSetMapping = "ProgramaRS")
	 })

public class Programa implements Serializable {
	private static final long serialVersionUID = 1L;

	// Binds numeroOperacion as an Integer to the named query Programa.findByNumeroOperacion.
	// getSingleResult throws NoResultException when nothing matches and NonUniqueResultException
	// when several rows do, rather than returning null. It is package-private, so only callers in
	// this package can reach it.
	static Programa findByNumeroOperacion(int numerOperacion, EntityManager entityManager) {
		Query query = entityManager.createNamedQuery("Programa.findByNumeroOperacion");
		query.setParameter("numeroOperacion", Integer.valueOf(numerOperacion));
		return (Programa) query.getSingleResult();
	}
	// ntProgramByGrupoDeUsuario sorts on this column first and on nombre second, so a group's
	// programs come out grouped by icon name.
	@Column(name = "nombre_icono")
	private String nombreIcono;

	// Returns the rows with es_operacion true, ordered by nombre. The cast to List<Programa> is
	// unchecked and relies on execute returning the query's result list.
	public static List<Programa> listOperationPrograms() throws DataAccessException{
		return (List<Programa>) TransactionRunner.defaultTemplate
				.execute(new EntityManagerCallback(){
					@Override
					public Object doInEntityManager(EntityManager entityManager) {
						return entityManager
						.createNamedQuery("Programa.ntProgram").getResultList();
					}
				});
	}	

	// Counterpart of listOperationPrograms for rows with es_operacion false. It declares a raw
	// List, although the elements come from a query whose resultClass is Programa.
	public static List listPermissionPrograms() throws DataAccessException{
		return (List<Programa>) TransactionRunner.defaultTemplate
				.execute(new EntityManagerCallback(){
					@Override
					public Object doInEntityManager(EntityManager entityManager) {
						return entityManager
						.createNamedQuery("Programa.ntPermmission").getResultList();
					}
				});
	}	

	// Returns null when no program has the given name, since queryByNombre checks for an empty
	// result first.
	public static Programa findByNombre(final String nombre) throws DataAccessException {
		return (Programa) TransactionRunner.defaultTemplate
				.execute(new EntityManagerCallback(){
					@Override
					public Object doInEntityManager(EntityManager entityManager) {
						return queryByNombre(nombre, entityManager);
					}
				});
	}

	public static Programa queryByNombre(String nombre, 
			EntityManager entityManager) {
		Query namedQuery = entityManager
				.createNamedQuery("Programa.findByNombre");
			namedQuery.setParameter("nombre", nombre);
			// Capping results at 1 means getSingleResult cannot throw NonUniqueResultException.
			// With two programs of the same name, one is returned, and which one is up to the
			// database because no order is given. An empty list yields null.
			namedQuery.setMaxResults(1);
			if(!namedQuery.getResultList().isEmpty())
				return  (Programa) namedQuery.getSingleResult();
			return null;
	}
		
	// Returns the operation programs linked to the group by acceso_directo rows, ordered by icon
	// name and then name. usuario must be non-null, or getId throws NullPointerException inside
	// the callback. Two acceso_directo rows for one program make that program appear twice, since
	// the query has no DISTINCT.
	public static List<Programa> findByGrupoDeUsuario(final GrupoDeUsuario usuario) 
			throws DataAccessException {
		return (List<Programa>) TransactionRunner.defaultTemplate
				.execute(new EntityManagerCallback(){
					@Override
					public Object doInEntityManager(EntityManager entityManager) {
						Query query = entityManager
							.createNamedQuery("Programa.ntProgramByGrupoDeUsuario");
						query.setParameter(1, usuario.getId());
						return query.getResultList();
					}
				});
	}

	// Returns every row, operations and permissions alike, through JPQL with no declared order.
	public static List findAll() throws DataAccessException {
			return (List<Programa>) TransactionRunner.defaultTemplate
					.execute(new EntityManagerCallback(){
		@Override
		public Object doInEntityManager(EntityManager entityManager) {
			return entityManager
			.createNamedQuery("Programa.findAll").getResultList();
		}
					});

	}

	@Basic(optional = false)
	@Column(name = "nombre")
	private String nombre;
	// Decides which list picks up the row: true rows go to ntProgram and
	// ntProgramByGrupoDeUsuario, false rows go to ntPermmission.
	@Basic(optional = false)
	@Column(name = "es_operacion")
	private boolean esOperacion;
	// The id also drives paging. trSync with (10, 50) returns at most 50 rows with id above 10 in
	// ascending order. trUpdate returns up to the limit of rows with id at or below the given one,
	// highest first.
	@SequenceGenerator(name="programa_seq", sequenceName = "programa_seq" , allocationSize = 1  )
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE,
	   generator = "programa_seq")
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	@Column(name = "fecha")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;
	@Column(name = "modificacion")
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;
	// JPA checks and increments this column on each update, so a stale copy fails to update.
	// sumVersion takes an upper then a lower bound and sums versions over ids in that half-open
	// range. For example, bounds (5, 2) cover ids 3, 4 and 5, and versions 1, 2 and 1 sum to 4.
	// Any update in that range changes the sum.
	@Version
    @Basic(optional = false)
	@Column(name = "version")
	private long version;
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;
	// This is the inverse side, owned by the programaId field of GrupoDeUsuarioPrograma. Only
	// refresh cascades to it, so persisting or removing a Programa does not persist or remove
	// these rows.
	@OneToMany(cascade =  CascadeType.REFRESH , mappedBy = "programaId", fetch = FetchType.LAZY)
	private List<GrupoDeUsuarioPrograma> grupoDeUsuariosProgramaList;
	// Like the group list, this is owned by the programaId field of SesionDet and cascades only
	// refresh.
	@OneToMany(cascade =  CascadeType.REFRESH , mappedBy = "programaId", fetch = FetchType.LAZY)
	private List<SesionDet> sesionDetList;

	public Programa() {
	}

	public Programa(Integer id) {
		this.id = id;
	}

	// Fills the fields marked @Basic(optional = false), leaving version at 0 until JPA manages it.
	public Programa(Integer id, String nombre, boolean esOperacion) {
		this.id = id;
		this.nombre = nombre;
		this.esOperacion = esOperacion;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public boolean isEsOperacion() {
		return esOperacion;
	}

	public void setEsOperacion(boolean esOperacion) {
		this.esOperacion = esOperacion;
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

	@XmlTransient
	public List<GrupoDeUsuarioPrograma> getGrupoDeUsuariosProgramaList() {
		return grupoDeUsuariosProgramaList;
	}

	public void setGrupoDeUsuariosProgramaList(List<GrupoDeUsuarioPrograma> grupoDeUsuariosProgramaList) {
		this.grupoDeUsuariosProgramaList = grupoDeUsuariosProgramaList;
	}

	@XmlTransient
	public List<SesionDet> getSesionDetList() {
		return sesionDetList;
	}

	public void setSesionDetList(List<SesionDet> sesionDetList) {
		this.sesionDetList = sesionDetList;
	}

	@Override
	public int hashCode() {
		// The hash is the id's hash, or 0 for a null id, which keeps it consistent with equals.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Programa)) {
			return false;
		}
		Programa other = (Programa) object;
		// Ids are compared by value. Both-null counts as equal, and a null id never equals a
		// non-null one.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.fenvolio.propsbs.persist.Programa[ id=" + id + " ]";
	}

	public String getNombreIcono() {
		return nombreIcono;
	}

	public void setNombreIcono(String nombreIcono) {
		this.nombreIcono = nombreIcono;
	}
	
	// Being @Transient, the field is never read from or written to the table. It is null on every
	// loaded instance until setTranslateName is called, and a reload from the database does not
	// restore it.
	@Transient
	private String translateName;

	public String getTranslateName() {
		return translateName;
	}

	public void setTranslateName(String translateName) {
		this.translateName = translateName;
	}
}
