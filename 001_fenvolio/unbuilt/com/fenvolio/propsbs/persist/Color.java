/*
 * Maps rows of the color table to a JPA entity with a name, an active flag, audit timestamps and
 * users, and a lazy inverse list of the Producto rows that point to it through colorId.
 * findAllActive runs a named query inside AppConfig.transactionRunner that returns active colors
 * ordered by name, with an EclipseLink read-only hint. Equality and hashing rest only on id, and
 * toString returns the name.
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

/**
 * Color.findByNombre upper-cases both sides and uses like, so matching ignores case and the caller
 * supplies any % wildcards. For example, :nombre = 'az%' matches the name 'Azul'.
 */
@Entity
@Table(name = "color")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Color.findAll", query = "SELECT c FROM Color c")
    , @NamedQuery(name = "Color.findAllActive", query = "SELECT c FROM Color c WHERE c.estatus = true ORDER BY c.nombre")
    , @NamedQuery(name = "Color.findById", query = "SELECT c FROM Color c WHERE c.id = :id")
    , @NamedQuery(name = "Color.findByNombre", query = "SELECT c FROM Color c WHERE upper(c.nombre) like upper(:nombre)")
    , @NamedQuery(name = "Color.findByEstatus", query = "SELECT c FROM Color c WHERE c.estatus = :estatus")
    , @NamedQuery(name = "Color.findByFecha", query = "SELECT c FROM Color c WHERE c.fecha = :fecha")
    , @NamedQuery(name = "Color.findByModificacion", query = "SELECT c FROM Color c WHERE c.modificacion = :modificacion")})

@NamedNativeQueries({
     // The ? is bound by position, and each row is mapped through the result-set mapping named
     // ColorRS.
     @NamedNativeQuery(name = "Color.trById",
           query = "select *  from color where id = ? ",
           resultSetMapping = "ColorRS")     
})

public class Color implements Serializable {

    // The eclipselink.read-only hint returns objects that EclipseLink does not track for changes,
    // so edits to the returned colors are not written back. The list is empty, not null, when no
    // color is active.
    public static List<Color> findAllActive() throws AppException {
        return AppConfig.transactionRunner.execute((em) -> {
            Query q = em.createNamedQuery("Color.findAllActive");
            q.setHint("eclipselink.read-only", "True");
            List<Color> result_list = q.getResultList();
            return result_list;
        });

    }    
    
    private static final long serialVersionUID = 1L;
    @SequenceGenerator(name = "color_seq", sequenceName = "color_seq", allocationSize = 1)
    @Id    
    @GeneratedValue(strategy = GenerationType.TABLE, generator="color_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    // A primitive boolean starts as false, so a new Color is inactive and left out of
    // findAllActive until estatus is set to true.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of Producto.colorId. The foreign key lives on the producto rows, so changing
    // only this list writes nothing to the database.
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

    public boolean isEstatus() {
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

    // @XmlTransient leaves the product list out of XML output, so marshalling does not need to
    // load the lazy collection.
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

    // The hash is the id's value, or 0 before an id is assigned. For example, id 3 gives 3.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // TODO: Warning - this method won't work in the case the id fields are not set
    @Override
    public boolean equals(Object object) {
        // instanceof rejects null and other types, so equals(null) is false.
        if (!(object instanceof Color)) {
            return false;
        }
        Color other = (Color) object;
        // Equal ids give true, and two colors that both lack an id also compare equal. A null id
        // against a set id gives false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name so that a color shows by its name wherever it is printed. The result is
        // null when nombre is unset.
        return this.nombre;
    }
}
