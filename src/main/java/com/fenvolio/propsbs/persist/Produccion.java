/*
 * Maps the produccion table as a JPA entity with a date-only fechaCaducidad, a lote, an estatus, a
 * tipo, a unit materia prima cost and two timestamps. It has lazy links to Sucursal,
 * PedidoDeCompra and the creating and modifying Usuario, and lazy lists of ProduccionDet and
 * ProduccionOrden. The class defines STATUS_ and TYPE_ constants as string values for estatus and
 * tipo. Each of the three static finders runs a native named query through
 * TransactionRunner.defaultTemplate, binds tipo and/or the sucursal id as positional parameters,
 * and returns rows with the newest fecha first. equals and hashCode depend on id alone.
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

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "produccion")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Produccion.findAll", query = "SELECT p FROM Produccion p"),
    @NamedQuery(name = "Produccion.findByFechaCaducidad", query = "SELECT p FROM Produccion p WHERE p.fechaCaducidad = :fechaCaducidad"),
    @NamedQuery(name = "Produccion.findByLote", query = "SELECT p FROM Produccion p WHERE p.lote = :lote"),
    @NamedQuery(name = "Produccion.findByEstatus", query = "SELECT p FROM Produccion p WHERE p.estatus = :estatus"),
    @NamedQuery(name = "Produccion.findByTipo", query = "SELECT p FROM Produccion p WHERE p.tipo = :tipo"),
    @NamedQuery(name = "Produccion.findById", query = "SELECT p FROM Produccion p WHERE p.id = :id"),
    @NamedQuery(name = "Produccion.findByFecha", query = "SELECT p FROM Produccion p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "Produccion.findByModificacion", query = "SELECT p FROM Produccion p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
	// estatus is fixed to STATUS_OPERATION, inlined at compile time. Parameters are tipo, then
	// sucursal id.
	@NamedNativeQuery(name = "Produccion.ntInOperationByTipo", query = "select *  from produccion where estatus = '" + Produccion.STATUS_OPERATION + "'"
			+ "   and tipo = ?"
			+ "   and sucursal_id = ? order by fecha desc "
			, resultClass = Produccion.class
	),
	@NamedNativeQuery(name = "Produccion.ntByTipoSuc", query = "select *  from produccion where tipo = ?"
			+ "   and sucursal_id = ? order by fecha desc "
			, resultClass = Produccion.class
	),
	@NamedNativeQuery(name = "Produccion.ntBySuc", query = "select *  from produccion where sucursal_id = ? order by fecha desc ", 
		resultClass=Produccion.class),
	@NamedNativeQuery(name = "Produccion.trById", query = "select *  from produccion where id = ? ", resultSetMapping="ProduccionRS")
})
public class Produccion implements Serializable {
	private static final long serialVersionUID = 1L;

	// Of these values, only STATUS_OPERATION is built into a query in this class; the text is
	// copied into the SQL at compile time, so changing it changes what ntInOperationByTipo
	// matches.
	public static final String STATUS_OPERATION = "operation";		// en proceso de produccion
	public static final String STATUS_ACTIVE = "active";				// produccion lista
	public static final String STATUS_CANCELED = "canceled";		// produccion cancelada 
	public static final String STATUS_REMOVE = "remove";			// marcada para eliminar

	// The finders compare their tipo argument with the tipo column as plain text, so only the
	// exact stored string matches.
	public static final String TYPE_MANUFACTURING = "manufacturing";
	public static final String TYPE_CONDITIONING = "conditioning";

	// Stored as DATE, so any time of day is dropped, unlike fecha and modificacion, which keep
	// full timestamps.
	@Basic(optional = false)
	@Column(name = "fecha_caducidad")
	@Temporal(TemporalType.DATE)
	private Date fechaCaducidad;
	
	@Column(name = "lote")
	private String lote;
	
	@Basic(optional = false)
	@Column(name = "estatus")
	private String estatus;
	
	@Basic(optional = false)
	@Column(name = "tipo")
	private String tipo;

	// Nullable, with no precision or scale declared in this mapping.
	@Column(name = "materia_prima_costo_unit")
	private BigDecimal materiaPrimaCostoUnit;
	
	// Drawn one value at a time from produccion_seq because of allocationSize 1; id is null until
	// the row is persisted.
	@SequenceGenerator(name="produccion_seq", sequenceName="produccion_seq", allocationSize=1)
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "produccion_seq")
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	
	@Column(name = "fecha")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;

	@Column(name = "modificacion")
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;
	
	@JoinColumn(name = "pedido_de_compra_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private PedidoDeCompra pedidoDeCompraId;
	
	@JoinColumn(name = "sucursal_id", referencedColumnName = "id")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Sucursal sucursalId;
	
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;
	
	// Only this list cascades REFRESH; produccionOrdenList declares no cascade, so refreshing a
	// Produccion does not reach its ProduccionOrden rows.
	@OneToMany(cascade = CascadeType.REFRESH, mappedBy = "produccionId", fetch = FetchType.LAZY)
	private List<ProduccionDet> produccionDetList;
	
	@OneToMany(mappedBy = "produccionId", fetch = FetchType.LAZY)
	private List<ProduccionOrden> produccionOrdenList;

	public static List<Produccion> findInOperationByTipo(String tipo, Sucursal suc) throws DataAccessException {
		return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List<Produccion>>() {

			@SuppressWarnings("unchecked")
			@Override
			public List<Produccion> doInEntityManager(EntityManager em) throws DataAccessException {
				// suc must be non-null, because getId is called on it; tipo is bound as given.
				Query _q = em.createNamedQuery("Produccion.ntInOperationByTipo");
				_q.setParameter(1, tipo);
				_q.setParameter(2, suc.getId());
				
				return _q.getResultList();
			}});
	}
	
	public static List<Produccion> findByTipoSucursal(String tipo, Sucursal suc) throws DataAccessException {
		return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List<Produccion>>() {

			@SuppressWarnings("unchecked")
			@Override
			public List<Produccion> doInEntityManager(EntityManager em) throws DataAccessException {
				// Parameter order follows the SQL: position 1 takes tipo and position 2 takes the
				// sucursal id.
				Query _q = em.createNamedQuery("Produccion.ntByTipoSuc");
				_q.setParameter(1, tipo);
				_q.setParameter(2, suc.getId());
				
				return _q.getResultList();
			}});
	}
	
	public static List findBySucursal(Sucursal sucursal) throws DataAccessException {
		return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List>() {

			@Override
			public List doInEntityManager(EntityManager em) throws DataAccessException {
				// Elements are Produccion, because the named query declares that result class,
				// even though the list is raw.
				Query _q = em.createNamedQuery("Produccion.ntBySuc");
				_q.setParameter(1, sucursal.getId());
				return _q.getResultList();
			}});
	}

	public Produccion() {
	}

	/**
	 * 
	 * @param id
	 */
	public Produccion(Integer id) {
		this.id = id;
	}

	/**
	 * 
	 * @param id
	 * @param fechaCaducidad
	 * @param estatus
	 * @param tipo
	 */
	public Produccion(Integer id, Date fechaCaducidad, String estatus, String tipo) {
		// Sets only the non-optional columns; sucursalId is also non-optional and must still be
		// set before persisting.
		this.id = id;
		this.fechaCaducidad = fechaCaducidad;
		this.estatus = estatus;
		this.tipo = tipo;
	}

	/**
	 * 
	 * @return fechaCaducidad
	 */
	public Date getFechaCaducidad() {
		return fechaCaducidad;
	}

	/**
	 * 
	 * @param fechaCaducidad
	 */
	public void setFechaCaducidad(Date fechaCaducidad) {
		this.fechaCaducidad = fechaCaducidad;
	}

	/**
	 * 
	 * @return lote
	 */
	public String getLote() {
		return lote;
	}

	/**
	 * 
	 * @param lote
	 */
	public void setLote(String lote) {
		this.lote = lote;
	}

	/**
	 * 
	 * @return estatus
	 */
	public String getEstatus() {
		return estatus;
	}

	/**
	 * 
	 * @param estatus
	 */
	public void setEstatus(String estatus) {
		this.estatus = estatus;
	}

	/**
	 * 
	 * @return tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * 
	 * @param tipo
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * 
	 * @return id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * 
	 * @param id
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * 
	 * @return fecha
	 */
	public Date getFecha() {
		return fecha;
	}

	/**
	 * 
	 * @param fecha
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	/**
	 * 
	 * @return modificacion
	 */
	public Date getModificacion() {
		return modificacion;
	}

	/**
	 * 
	 * @param modificacion
	 */
	public void setModificacion(Date modificacion) {
		this.modificacion = modificacion;
	}

	/**
	 * 
	 * @return pedidoDeCompraId
	 */
	public PedidoDeCompra getPedidoDeCompraId() {
		return pedidoDeCompraId;
	}

	/**
	 * 
	 * @param pedidoDeCompraId
	 */
	public void setPedidoDeCompraId(PedidoDeCompra pedidoDeCompraId) {
		this.pedidoDeCompraId = pedidoDeCompraId;
	}

	public Sucursal getSucursalId() {
		return sucursalId;
	}

	public void setSucursalId(Sucursal sucursalId) {
		this.sucursalId = sucursalId;
	}

	/**
	 * 
	 * @return creaUid
	 */
	public Usuario getCreaUid() {
		return creaUid;
	}

	/**
	 * 
	 * @param creaUid
	 */
	public void setCreaUid(Usuario creaUid) {
		this.creaUid = creaUid;
	}

	/**
	 * 
	 * @return modificaUid
	 */
	public Usuario getModificaUid() {
		return modificaUid;
	}

	/**
	 * 
	 * @param modificaUid
	 */
	public void setModificaUid(Usuario modificaUid) {
		this.modificaUid = modificaUid;
	}

	/**
	 * 
	 * @return produccionDetList
	 */
	@XmlTransient
	public List<ProduccionDet> getProduccionDetList() {
		return produccionDetList;
	}

	/**
	 * 
	 * @param produccionDetList
	 */
	public void setProduccionDetList(List<ProduccionDet> produccionDetList) {
		this.produccionDetList = produccionDetList;
	}

	/**
	 * 
	 * @return produccionOrdenList
	 */
	@XmlTransient
	public List<ProduccionOrden> getProduccionOrdenList() {
		return produccionOrdenList;
	}

	/**
	 * 
	 * @param produccionOrdenList
	 */
	public void setProduccionOrdenList(List<ProduccionOrden> produccionOrdenList) {
		this.produccionOrdenList = produccionOrdenList;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// An unsaved instance hashes to 0, and its hash changes once persisting assigns an id.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not
		// set
		if (!(object instanceof Produccion)) {
			return false;
		}
		Produccion other = (Produccion) object;
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints only the id, so two unsaved instances both print as id=null.
		return "id=" + id;
	}

	public BigDecimal getMateriaPrimaCostoUnit() {
		return materiaPrimaCostoUnit;
	}

	public void setMateriaPrimaCostoUnit(BigDecimal materiaPrimaCostoUnit) {
		this.materiaPrimaCostoUnit = materiaPrimaCostoUnit;
	}

}
