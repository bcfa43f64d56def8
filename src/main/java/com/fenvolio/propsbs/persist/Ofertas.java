/*
 * Maps the ofertas table to a JPA entity for a discount offer: a validity window between
 * fechaInicio and fechaFin (or open-ended when infinito is true), one required and one optional
 * percentage, a status string, and optional links to a price list, a branch and the users who
 * created and modified it. Its detail lines live in OfertasDet, which owns the foreign key and
 * holds the active-offer lookup that reads these columns. The static queryWhere runs a native
 * select through TransactionRunner's default template. setEstatus limits status to the three
 * constants. Identity rests on id alone.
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
@Table(name = "ofertas")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Ofertas.findAll", query = "SELECT o FROM Ofertas o"),
    @NamedQuery(name = "Ofertas.findById", query = "SELECT o FROM Ofertas o WHERE o.id = :id"),
    @NamedQuery(name = "Ofertas.findByFechaInicio", query = "SELECT o FROM Ofertas o WHERE o.fechaInicio = :fechaInicio"),
    @NamedQuery(name = "Ofertas.findByFechaFin", query = "SELECT o FROM Ofertas o WHERE o.fechaFin = :fechaFin"),
    @NamedQuery(name = "Ofertas.findByEstatus", query = "SELECT o FROM Ofertas o WHERE o.estatus = :estatus"),
    @NamedQuery(name = "Ofertas.findByNombre", query = "SELECT o FROM Ofertas o WHERE o.nombre = :nombre"),
    @NamedQuery(name = "Ofertas.findByFecha", query = "SELECT o FROM Ofertas o WHERE o.fecha = :fecha"),
    @NamedQuery(name = "Ofertas.findByModificacion", query = "SELECT o FROM Ofertas o WHERE o.modificacion = :modificacion")})
@NamedNativeQueries({
    // The native lookup by id maps its rows through the result set mapping named OfertasRS, not
    // through resultClass, and binds the id positionally.
    @NamedNativeQuery(
            name = "Ofertas.trById",
            query = "select *  "
            + "from ofertas "
            + "where id = ? ",
            resultSetMapping = "OfertasRS") })

public class Ofertas implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // The three status values setEstatus accepts. The active-offer query in OfertasDet matches the
    // literal 'active' in SQL, so this constant and that string must stay equal.
    public static final String STATUS_ACTIVE    = "active";
    public static final String STATUS_EXPIRED   = "expired";
    public static final String STATUS_CANCELED  = "canceled";

    
    // customWhere is appended verbatim after "from ofertas " with no bound parameters, so it must
    // carry its own keyword. For example, "where estatus = 'active'" produces a query over the
    // ofertas table filtered to that status.
    public static List<Ofertas> queryWhere (String customWhere) throws DataAccessException {
        // The template supplies the EntityManager to the callback, and the callback's return value
        // becomes this method's result.
        return  TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List<Ofertas>>(){
                    public List<Ofertas> doInEntityManager(EntityManager em) {
                        // Passing Ofertas.class makes the provider build entities from the row's
                        // columns by their @Column names, so select * must yield columns that
                        // match this mapping.
                        Query qy = em.createNativeQuery( "  select * "
                                                        + "  from ofertas "
                                                        + customWhere, Ofertas.class);
                        // getResultList returns a raw List, which is handed back unchecked as
                        // List<Ofertas>.
                        return qy.getResultList();
                    }
                });
                

        
    }

    /** Campos de la tabla. ********************************************************************************************/
    
    @SequenceGenerator(name = "ofertas_seq", sequenceName = "ofertas_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ofertas_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Lower bound of the offer window. TIMESTAMP keeps the time of day, and OfertasDet compares it
    // directly with current_timestamp.
    @Basic(optional = false)
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaInicio;
    // Upper bound of the window. OfertasDet's active-offer query skips this check when infinito is
    // true.
    @Basic(optional = false)
    @Column(name = "fecha_fin")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaFin;
    // The offer-level first percentage is required. The second, below, may be null.
    @Basic(optional = false)
    @Column(name = "porcentaje_d1")
    private BigDecimal porcentajeD1;
    @Column(name = "porcentaje_d2")
    private BigDecimal porcentajeD2;
    // Holds one of the STATUS_* values when written through setEstatus. The constructors assign it
    // directly without that check.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "nombre")
    private String nombre;
    // OfertasDet's active-offer query orders by this column descending with nulls last, so among
    // equally specific offers the newest fecha wins.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of OfertasDet.ofertasId. Only REFRESH cascades, so persisting or removing an
    // offer does not persist or remove its lines, and the list is loaded lazily on first access.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ofertasId", fetch = FetchType.LAZY)
    private List<OfertasDet> ofertasDetList;
    // A null price list means the offer matches any price list in OfertasDet's lookup. An offer
    // tied to a specific list is ranked ahead of a general one.
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    // Same rule as the price list: null matches every branch, and a specific branch ranks ahead of
    // null.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    
    // When true, the active-offer query ignores fecha_fin. When false or null, the offer must
    // still be inside its window.
    @Column(name = "infinito")
    private Boolean infinito;    
    

    /** Constructors. **************************************************************************************************/
    
    public Ofertas() {
    }

    public Ofertas(Integer id) {
        this.id = id;
    }

    // Assigns estatus directly, so a value outside the three constants is accepted here even
    // though setEstatus would reject it.
    public Ofertas(Integer id, Date fechaInicio, Date fechaFin, BigDecimal porcentajeD1, String estatus) {
        this.id = id;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.porcentajeD1 = porcentajeD1;
        this.estatus = estatus;
    }

    /** Getters & Setters/ *********************************************************************************************/

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public BigDecimal getPorcentajeD1() {
        return porcentajeD1;
    }

    public void setPorcentajeD1(BigDecimal porcentajeD1) {
        this.porcentajeD1 = porcentajeD1;
    }

    public BigDecimal getPorcentajeD2() {
        return porcentajeD2;
    }

    public void setPorcentajeD2(BigDecimal porcentajeD2) {
        this.porcentajeD2 = porcentajeD2;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        // equals is called on the argument, so a null estatus raises NullPointerException here
        // before any check runs.
        if ( estatus.equals(STATUS_ACTIVE)      || 
             estatus.equals(STATUS_CANCELED)    || 
             estatus.equals(STATUS_EXPIRED)      ){
            this.estatus = estatus;
            
        }else{
            // Any other string is rejected with an unchecked TypeNotPresentException that carries
            // the rejected value as its type name and has no cause.
            throw new TypeNotPresentException(estatus, null);
        }
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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
    public List<OfertasDet> getOfertasDetList() {
        return ofertasDetList;
    }

    public void setOfertasDetList(List<OfertasDet> ofertasDetList) {
        this.ofertasDetList = ofertasDetList;
    }

    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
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

    /** Metodos de Bean. ************************************************************************************************/ 
    
    @Override
    public int hashCode() {
        int hash = 0;
        // Hash depends only on id, so every unsaved instance hashes to 0, and the hash changes
        // once persist assigns an id. Keep new entities out of hash-based sets until they are
        // persisted.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Ofertas)) {
            return false;
        }
        Ofertas other = (Ofertas) object;
        // Two instances whose ids are both null pass this test and compare equal. Otherwise
        // equality needs equal non-null ids.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id and never touches the lazy relations, so it does not trigger loading.
        return "com.fenvolio.propsbs.persist.Ofertas[ id=" + id + " ]";
    }

    public Boolean getInfinito() {
        return infinito;
    }

    public void setInfinito(Boolean infinito) {
        this.infinito = infinito;
    }
    
}
