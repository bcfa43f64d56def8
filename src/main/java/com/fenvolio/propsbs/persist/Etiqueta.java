/*
 * Maps the etiqueta table of tags, each with a name, colour, active flag and version.
 * searchByNombre runs a case-insensitive substring search over active tags, using an EntityManager
 * supplied by TransactionRunner.defaultTemplate. The links from tags to products live in
 * ProductoEtiqueta, which owns the association. Equality rests on the id alone, while toString
 * yields the tag's name.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlTransient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Etiqueta que se puede aplicar a un producto.
 */

@Entity
@Table(name = "etiqueta")
@XmlRootElement
@NamedQueries({
    // findByNombreLike uppercases both sides so the match ignores case. Its two status parameters
    // are joined by OR, so one call can ask for active tags, inactive tags or both. Results are
    // sorted by name.
    @NamedQuery(name = "Etiqueta.findAll", query = "SELECT e FROM Etiqueta e"),
    @NamedQuery(name = "Etiqueta.findAllActive", query = "SELECT e FROM Etiqueta e WHERE e.estatus = true"),        
    @NamedQuery(name = "Etiqueta.findByNombreLike", query = 
        "  SELECT e" +                
        "   FROM Etiqueta e" +                
        "  WHERE upper(e.nombre) like upper(:nombre)" + 
        "    AND (e.estatus = :estatus or e.estatus = :estatus2)" +                
        "  ORDER BY e.nombre"                
    ),
    @NamedQuery(name = "Etiqueta.findByEstatus", query = "SELECT e FROM Etiqueta e WHERE e.estatus = :estatus"),        
    @NamedQuery(name = "Etiqueta.findByVersion", query = "SELECT e FROM Etiqueta e WHERE e.version = :version"),
    @NamedQuery(name = "Etiqueta.findById", query = "SELECT e FROM Etiqueta e WHERE e.id = :id"),
    @NamedQuery(name = "Etiqueta.findByFecha", query = "SELECT e FROM Etiqueta e WHERE e.fecha = :fecha"),
    @NamedQuery(name = "Etiqueta.findByModificacion", query = "SELECT e FROM Etiqueta e WHERE e.modificacion = :modificacion")        
})
public class Etiqueta implements Serializable {    

    private static final long serialVersionUID = 1L;
    
    @Column(name = "color")
    private String color;
    
    // Wraps nombre in % wildcards so it matches anywhere in the name; "caj" finds "Caja chica".
    // Both status parameters are set to true, so only active tags come back. The result is a raw
    // List of Etiqueta in name order, empty when nothing matches.
    public static List searchByNombre(String nombre) throws DataAccessException { 
        return TransactionRunner.defaultTemplate.execute(
            manager -> {            
                Query query = manager.createNamedQuery( 
                    "Etiqueta.findByNombreLike" 
                );
                query.setParameter("nombre", "%" + nombre + "%");
                query.setParameter("estatus", true);
                query.setParameter("estatus2", true);                        
                return query.getResultList();
            }
        );
    }
       
    @Column(name = "nombre")
    private String nombre;
    /**
     * Estatus de la etiqueta
     *  true.- Activa
     *  false.- Inactiva
     */
    @Column(name = "estatus")
    private Boolean estatus;
    // version is a primitive long in a required column. A new instance therefore starts at 0
    // unless the two-argument constructor or setVersion sets another value.
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    /**
     * Id
     */
    @SequenceGenerator(
            name = "etiqueta_seq", 
            sequenceName = "etiqueta_seq", 
            allocationSize = 1
    )    
    @Id
    @GeneratedValue(
        strategy = GenerationType.SEQUENCE, 
        generator = "etiqueta_seq"
    )
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * Fecha de creacion
     */
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    /**
     * Ultima modificacion. 
     */
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Creating user; optional and loaded lazily, like modificaUid below.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Inverse side of the ProductoEtiqueta link. mappedBy makes ProductoEtiqueta.etiquetaId the
    // owner, so adding to or removing from this set alone does not change the database.
    @OneToMany(mappedBy = "etiquetaId", fetch = FetchType.LAZY)
    private Set<ProductoEtiqueta> productoEtiquetaSet;

    // JPA builds instances from rows through this no-argument constructor.
    public Etiqueta() {
    }

    // Carries only an id: version is 0 and every other field is null.
    public Etiqueta(Integer id) {
        this.id = id;
    }

    public Etiqueta(Integer id, long version) {
        this.id = id;
        this.version = version;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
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

    // @XmlTransient makes JAXB leave the product set out of a marshalled tag.
    @XmlTransient
    public Set<ProductoEtiqueta> getProductoEtiquetaSet() {
        return productoEtiquetaSet;
    }

    public void setProductoEtiquetaSet(Set<ProductoEtiqueta> productoEtiquetaSet) {
        this.productoEtiquetaSet = productoEtiquetaSet;
    }

    // Follows the id, giving 0 before one is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids only. Two tags with null ids are equal, and a null or non-Etiqueta argument
    // gives false.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Etiqueta)) {
            return false;
        }
        Etiqueta other = (Etiqueta) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Returns the bare name, or null when unset, rather than the class and id.
    @Override
    public String toString() {
        return nombre;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
    
}
