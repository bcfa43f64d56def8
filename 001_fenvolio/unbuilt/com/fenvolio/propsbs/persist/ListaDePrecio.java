/*
 * Maps rows of the lista_de_precio table: a required name, an active flag, increment and discount
 * amounts, an authorization flag, timestamps and the creating and modifying users. Each finder
 * that takes no EntityManager runs inside AppConfig.transactionRunner.execute and delegates to a
 * variant that takes one, so code already holding an EntityManager can reuse it. Two lists are
 * looked up by their fixed names, and a missing one raises PricingException. Most queries carry
 * EclipseLink read-only hints, and equality rests on the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.pricing.PricingException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;

/**
 * EclipseLink keeps up to 10 instances in its shared cache. findByNombre and findByNombreEqual
 * compare upper-cased names, so both ignore case; the first matches LIKE patterns and the second
 * matches whole names.
 */
@Cache(size = 10)
@XmlRootElement
@Entity
@Table(name = "lista_de_precio")
@NamedQueries({@NamedQuery(name = "ListaDePrecio.findAll", query = "SELECT l FROM ListaDePrecio l")
               , @NamedQuery(name =
                             "ListaDePrecio.findAllActive", query = "  SELECT l " +
                               "  FROM ListaDePrecio l " +
                               " WHERE l.estatus = true " +
                               " ORDER BY l.nombre")
    , @NamedQuery(name =
                  "ListaDePrecio.findByNombre", query = "SELECT l FROM ListaDePrecio l WHERE upper(l.nombre) like upper(:nombre)")
, @NamedQuery(name =
               "ListaDePrecio.findByNombreEqual", query = "SELECT l FROM ListaDePrecio l WHERE upper(l.nombre) = upper(:nombre)")
    , @NamedQuery(name =
                  "ListaDePrecio.findById", query = "SELECT l FROM ListaDePrecio l WHERE l.id = :id")
    , @NamedQuery(name =
                  "ListaDePrecio.findByEstatus", query = "SELECT l FROM ListaDePrecio l WHERE l.estatus = :estatus")
    , @NamedQuery(name =
                  "ListaDePrecio.findByIncremento", query = "SELECT l FROM ListaDePrecio l WHERE l.incremento = :incremento")
  , @NamedQuery(name =
                "ListaDePrecio.findByDescuento", query = "SELECT l FROM ListaDePrecio l WHERE l.descuento = :descuento")
    , @NamedQuery(name =
                  "ListaDePrecio.findByFecha", query = "SELECT l FROM ListaDePrecio l WHERE l.fecha = :fecha")
, @NamedQuery(name =
                  "ListaDePrecio.findByModificacion", query = "SELECT l FROM ListaDePrecio l WHERE l.modificacion = :modificacion")})
@NamedNativeQueries({@NamedNativeQuery(name = "ListaDePrecio.trById", query = "select * " +
                              " from lista_de_precio where id = ? ", resultSetMapping = "ListaDePrecioRS")})
public class ListaDePrecio implements Serializable {
    private static final long serialVersionUID = 1L;
    // Looked up through findByNombreExact, so a row named "menudeo" or "Lista Base" also matches.
    public static final String BASE_LIST = "LISTA BASE";
    public static final String RETAIL_LIST = "MENUDEO";
    
    // Returns only lists whose estatus is true, sorted by name.
    public static List<ListaDePrecio> findAllActive() throws AppException {
        
        return AppConfig.transactionRunner.execute(em -> {
        
            Query query = em.createNamedQuery("ListaDePrecio.findAllActive");
            
            // Read-only results are not registered for change tracking, so edits made to them are
            // not written back through this EntityManager.
            query.setHint("eclipselink.read-only", "True");
            
            return query.getResultList();
        });
    }
    
    // With includeSelf true, returns every active list; otherwise drops the lists equal to
    // excluded by id. For active ids 1, 2, 3 and an excluded list with id 2, the result is [1, 3].
    // A null excluded drops nothing, because equals rejects null.
    public static List<ListaDePrecio> findAllExcluding(boolean includeSelf,
                                                       ListaDePrecio excluded)
            throws AppException {
        
        List<ListaDePrecio> result = new ArrayList<>();
        
        for (ListaDePrecio each : findAllActive()) {
            
            if (!includeSelf && each.equals(excluded)) {
                continue;
            }
            
            result.add(each);
        }
        
        return result;
    }
    
    // Uses the exact case-insensitive match, not the LIKE query, and returns null when no list has
    // that name.
    public static ListaDePrecio findByNombre(final String nombre) throws AppException {
        
        return AppConfig.transactionRunner.execute(em -> {
            return findByNombreExact(nombre, em);
        });
    }
    
    public static ListaDePrecio findByNombreExact(String nombre, EntityManager em)
            throws AppException {
        
        Query query = em.createNamedQuery("ListaDePrecio.findByNombreEqual");
        
        query.setHint("eclipselink.read-only", "True");
        
        // Asks EclipseLink to look in its cache for a match before querying the database.
        query.setHint("eclipselink.cache-usage", "CheckCacheThenDatabase");
        
        query.setParameter("nombre", nombre);
        
        // An empty result gives null. Otherwise the query runs again through getSingleResult,
        // which throws NonUniqueResultException if two names differ only in case.
        return !query.getResultList().isEmpty() ? (ListaDePrecio) query.getSingleResult() : null;
        
    }
    
    // em.find returns null when no row has the id.
    public static ListaDePrecio findById(final Integer id) throws AppException {
        
        return AppConfig.transactionRunner.execute(em -> {
            return findByIdWith(id, em);
        });
    }
    
    // Unlike findAllActive, includes inactive lists and applies no ordering.
    public static List<ListaDePrecio> findAll(EntityManager em) {
        
        Query query = em.createNamedQuery("ListaDePrecio.findAll");
        query.setHint("eclipselink.read-only", "True");
        
        return query.getResultList();
    }
    
    public static ListaDePrecio findRetailList() throws AppException {
        
        return AppConfig.transactionRunner.execute(em -> {
            return findRetailListWith(em);
        });
    }
    
    // Returns the list named RETAIL_LIST, or throws PricingException with the translated message
    // followed by the list name.
    public static ListaDePrecio findRetailListWith(EntityManager em) throws AppException {
        ListaDePrecio retail = findByNombreExact(RETAIL_LIST, em);
        
        if (retail == null) {
            throw new PricingException(Inote.INSTANCE.getString("can't find the list") +
                                               " " +
                                               RETAIL_LIST);
        }
        
        return retail;
    }
    
    // Opens its own transactional call through findByNombre, because no EntityManager-taking
    // variant exists for the base list.
    public static ListaDePrecio findBaseList() throws AppException {
        ListaDePrecio retail = findByNombre(BASE_LIST);
        
        if (retail == null) {
            throw new PricingException(Inote.INSTANCE.getString("can't find the list") +
                                               " " +
                                               BASE_LIST);
        }
        
        return retail;
    }
    
    public static ListaDePrecio findByIdWith(final Integer id, EntityManager em) {
        
        return em.find(ListaDePrecio.class, id);
    }
    
    // Required, and matched case-insensitively by the name finders.
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @SequenceGenerator(name = "lista_de_precio_seq", sequenceName = "lista_de_precio_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "lista_de_precio_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // A primitive boolean, so it defaults to false; findAllActive returns only rows where it is
    // true.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    @Column(name = "incremento")
    private BigDecimal incremento;
    @Column(name = "descuento")
    private BigDecimal descuento;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // A Boolean wrapper, so unlike estatus it can be null when the column is unset.
    @Column(name = "requiere_autorizacion")
    private Boolean requiereAutorizacion;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ListaDePrecio() {
    }

    public ListaDePrecio(Integer id) {
        this.id = id;
    }

    // Sets id and the two required basic columns, nombre and estatus.
    public ListaDePrecio(Integer id, String nombre, boolean estatus) {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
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

    public boolean isEstatus() {
        return estatus;
    }

    public void setEstatus(boolean estatus) {
        this.estatus = estatus;
    }

    public BigDecimal getIncremento() {
        return incremento;
    }

    public void setIncremento(BigDecimal incremento) {
        this.incremento = incremento;
    }

    public BigDecimal getDescuento() {
        return descuento;
    }

    public void setDescuento(BigDecimal descuento) {
        this.descuento = descuento;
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

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Only id feeds the hash, so unsaved lists all hash to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        // Compares ids only, which is what findAllExcluding relies on to drop the excluded list;
        // two unsaved lists with null ids compare equal.
        if (!(object instanceof ListaDePrecio)) {
            return false;
        }
        ListaDePrecio other = (ListaDePrecio) object;
        if ((this.id == null && other.id != null) ||
                (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Returns the list name rather than the id, or null for an instance whose name was never
        // set.
        return nombre;
    }

    public Boolean getRequiereAutorizacion() {
        return requiereAutorizacion;
    }

    public void setRequiereAutorizacion(Boolean requiereAutorizacion) {
        this.requiereAutorizacion = requiereAutorizacion;
    }
}
