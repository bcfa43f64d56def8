/*
 * JPA entity for a row of the color table: a name, an active flag, creation and modification
 * timestamps, the users who created and last changed it, and the products that point to it. It is
 * also the owner of its queries. The JPQL queries and one native query are declared by name on the
 * class, and the static findAllActive runs one of them through the shared TransactionRunner
 * template. Identity for equals and hashCode comes only from the database id, so unsaved instances
 * with no id all compare equal to each other.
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
@Table(name = "color")
@XmlRootElement

@NamedQueries({
    // In findByNombreLike, both sides are upper-cased, so the match ignores case, and the caller
    // must put any % wildcards into :nombre. The two status parameters let one query serve every
    // filter: passing true and false matches every color, while passing true twice matches only
    // active ones.
    @NamedQuery(name = "Color.findAll", query = "SELECT c FROM Color c"),
    @NamedQuery(name = "Color.findAllActive", query = "SELECT c FROM Color c WHERE c.estatus = true ORDER BY c.nombre"),
    @NamedQuery(name = "Color.findById", query = "SELECT c FROM Color c WHERE c.id = :id"),
    @NamedQuery(name = "Color.findByNombreLike",
        query = "  SELECT c "
             + "  FROM Color c "
             + " WHERE upper(c.nombre) like upper(:nombre) "
             + "  AND (c.estatus = :estatus or c.estatus = :estatus2) "
             + " ORDER BY c.nombre "
    ),
    @NamedQuery(name = "Color.findByEstatus", query = "SELECT c FROM Color c WHERE c.estatus = :estatus"),
    @NamedQuery(name = "Color.findByFecha", query = "SELECT c FROM Color c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "Color.findByModificacion", query = "SELECT c FROM Color c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(
        name = "Color.trById", 
        query = "select * " 
             + " from color where id = ? ",
        resultSetMapping = "ColorRS"
    )
})

public class Color implements Serializable {
    
    // The query runs inside the default transaction template and returns active colors sorted by
    // name. The EclipseLink read-only hint means the returned objects are not registered for
    // change tracking, so edits made to them are not written back by that transaction.
    public static List<Color> findAllActive() throws DataAccessException {
        return (List<Color>)TransactionRunner.defaultTemplate.execute(manager -> {
            Query query = manager.createNamedQuery("Color.findAllActive");
            query.setHint("eclipselink.read-only", "True");
            return query.getResultList();
        });
    }

    private static final long serialVersionUID = 1L;
    
    // With allocationSize 1, each insert draws exactly one value from color_seq instead of
    // reserving a block in memory, so ids follow the database sequence directly.
    @SequenceGenerator(name="color_seq", sequenceName = "color_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "color_seq")    

    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // This is the inverse side of the colorId relation on Producto, so the product rows own the
    // foreign key. The list loads lazily, and its getter is marked XmlTransient to keep products
    // out of the XML form.
    @OneToMany(mappedBy = "colorId", fetch = FetchType.LAZY)
    private List<Producto> productoList;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public Color() {
    }

    public Color(Integer id) {
        this.id = id;
    }

    public Color(Integer id, String nombre, boolean estatus) {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(boolean estatus) {
        this.estatus = estatus;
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
    public List<Producto> getProductoList() {
        return productoList;
    }

    public void setProductoList(List<Producto> productoList) {
        this.productoList = productoList;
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
        // The hash uses only id, matching equals: a null id hashes to 0, and Color(5) hashes the
        // same as any other Color with id 5.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Color)) {
            return false;
        }
        Color other = (Color) object;
        // Two colors are unequal when exactly one id is null or when the ids differ. Color(5)
        // equals Color(5, "x", false) whatever their other fields, and two colors with null ids
        // are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The display text is the name alone, and it is null when nombre has not been set.
        return nombre;
    }
    
}
