/*
 * Maps the marca table to a JPA entity holding a sequence-generated id, a name, an active flag,
 * creation and modification timestamps, the users who created and last modified the row, and a
 * lazy list of Producto rows that point back to it. Lookups are declared as named JPQL queries
 * plus one native query. findActive opens its own unit of work through
 * TransactionRunner.defaultTemplate, while findById needs an EntityManager the caller already
 * holds. Equality and hashing depend only on id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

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

@Entity
@Table(name = "marca")
@XmlRootElement

@NamedQueries(
{
    // findAllActive returns only rows with estatus true, sorted by nombre. findByNombreLike
    // upper-cases both sides, so matching ignores case; it adds no wildcards, so the caller must
    // put them in :nombre (for example "%ACME%"). It takes two status parameters: passing true
    // twice finds active rows only, and passing true and false finds rows in either state.
    @NamedQuery(name = "Marca.findAll", query = "SELECT m FROM Marca m"),
    
    @NamedQuery(name = "Marca.findAllActive", query = "SELECT t FROM Marca t WHERE t.estatus = true ORDER BY t.nombre"),
    
    @NamedQuery(name = "Marca.findById", query = "SELECT m FROM Marca m WHERE m.id = :id"),
    @NamedQuery(name = "Marca.findByNombreLike", query = "  SELECT m " +
                                                             "  FROM Marca m "+
                                                             " WHERE upper(m.nombre) like upper(:nombre) " +
                                                             "  AND (m.estatus = :estatus or m.estatus = :estatus2) "+
                                                             " ORDER BY m.nombre"),
    @NamedQuery(name = "Marca.findByEstatus", query = "SELECT m FROM Marca m WHERE m.estatus = :estatus"),
    @NamedQuery(name = "Marca.findByFecha", query = "SELECT m FROM Marca m WHERE m.fecha = :fecha"),
    @NamedQuery(name = "Marca.findByModificacion", query = "SELECT m FROM Marca m WHERE m.modificacion = :modificacion")
})
@NamedNativeQueries({
    // Native lookup by the single positional parameter; rows are mapped through the result set
    // mapping named MarcaRS, not through a result class.
    @NamedNativeQuery(name = "Marca.trById", query = "select *  from marca where id = ? ", resultSetMapping = "MarcaRS")
                        })
public class Marca implements Serializable
{
    private static final long serialVersionUID = 1L;
    // With allocationSize 1 the provider asks marca_seq for a new value on every insert instead of
    // reserving a block of ids in memory.
    @Id
    @SequenceGenerator(name="marca_seq", sequenceName="marca_seq", allocationSize=1)
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="marca_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    // Because estatus is a primitive boolean, a Marca built with the no-argument constructor
    // starts as false, and findAllActive skips it until setEstatus(true) is called.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Inverse side of the relationship: the foreign key belongs to Producto.marcaId. Changing this
    // list alone writes nothing to the database.
    @OneToMany(mappedBy = "marcaId", fetch = FetchType.LAZY)
    private List<Producto> productoList;
 
    
    
    
    
    
    // Returns every Marca whose estatus is true, ordered by name. The query runs inside the shared
    // default transaction template.
    public static List<Marca> findActive() throws DataAccessException
   {
   
        // The callback is typed with a raw List, so the cast to List<Marca> is unchecked and
        // relies on the query selecting Marca entities.
        return (List<Marca>)TransactionRunner.defaultTemplate.execute( new EntityManagerCallback<List>()
        {
            @Override
            public List doInEntityManager(EntityManager em) 
            {               
                Query q = em.createNamedQuery("Marca.findAllActive");                
                // The EclipseLink read-only hint returns instances from the shared cache; callers
                // must not modify them, because changes are neither tracked nor written back.
                q.setHint("eclipselink.read-only", "True");
                return q.getResultList();                                
            }        
        });
   }
   
   // Uses the caller's open EntityManager and returns null when no row has this id. The lazy
   // creaUid, modificaUid and productoList fields can only be loaded while that EntityManager is
   // still open.
   public static Marca findById(int id, EntityManager em)
   {
        return em.find(Marca.class, id);
   }
    
    
    // No-argument constructor, required by JPA to create instances when reading rows.
    public Marca() 
    {
    }

    public Marca(Integer id) 
    {
        this.id = id;
    }

    public Marca(Integer id, String nombre, boolean estatus) 
    {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
    }

    public Integer getId() 
    {
        return id;
    }

    public void setId(Integer id) 
    {
        this.id = id;
    }

    public String getNombre() 
    {
        return nombre;
    }

    public void setNombre(String nombre) 
    {
        this.nombre = nombre;
    }

    public boolean getEstatus() 
    {
        return estatus;
    }

    public void setEstatus(boolean estatus) 
    {
        this.estatus = estatus;
    }

    public Date getFecha() 
    {
        return fecha;
    }

    public void setFecha(Date fecha) 
    {
        this.fecha = fecha;
    }

    public Date getModificacion() 
    {
        return modificacion;
    }

    public void setModificacion(Date modificacion) 
    {
        this.modificacion = modificacion;
    }

    public Usuario getCreaUid() 
    {
        return creaUid;
    }

    public void setCreaUid(Usuario creaUid) 
    {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid() 
    {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) 
    {
        this.modificaUid = modificaUid;
    }

    // @XmlTransient keeps the product list out of XML binding, so marshalling a Marca does not
    // walk into its products, which refer back through marcaId.
    @XmlTransient
    public List<Producto> getProductoList() 
    {
        return productoList;
    }

    public void setProductoList(List<Producto> productoList) 
    {
        this.productoList = productoList;
    }

    // The hash comes from id alone, so every instance with a null id hashes to 0.
    @Override
    public int hashCode() 
    {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) 
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Marca)) 
        {
            return false;
        }
        Marca other = (Marca) object;
        // Instances are unequal when exactly one id is null or when the ids differ. When both ids
        // are null they compare equal, so two new Marca() objects are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) 
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString() 
    {
        // Returns the bare name, or null when nombre has not been set.
        return this.nombre;
    }
    
}
