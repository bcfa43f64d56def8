/*
 * Maps the talla table to an entity with a name, an active flag, creation and modification
 * timestamps, the Usuario references in crea_uid and modifica_uid, and the inverse list of
 * Producto rows that point at it. Named JPQL queries look rows up by single columns. findAllActive
 * runs the active-only query through AppConfig.entityRunner with a read-only hint. Identity rests
 * on id alone, so two instances with the same id count as the same row whatever else they hold.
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

import org.eclipse.persistence.config.HintValues;
import org.eclipse.persistence.config.QueryHints;

@Entity
@Table(name = "talla")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Talla.findAll", query = "SELECT t FROM Talla t"),
    @NamedQuery(name = "Talla.findAllActive", query = "SELECT t FROM Talla t WHERE t.estatus = true"),
    @NamedQuery(name = "Talla.findById", query = "SELECT t FROM Talla t WHERE t.id = :id"),
    @NamedQuery(name = "Talla.findByNombre", query = "SELECT t FROM Talla t WHERE upper(t.nombre) like upper(:nombre)"),
    @NamedQuery(name = "Talla.findByEstatus", query = "SELECT t FROM Talla t WHERE t.estatus = :estatus"),
    @NamedQuery(name = "Talla.findByFecha", query = "SELECT t FROM Talla t WHERE t.fecha = :fecha"),
    @NamedQuery(name = "Talla.findByModificacion", query = "SELECT t FROM Talla t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(
      name = "Talla.trById"
      ,query = "select *  "
         + "from talla "
         + "where id = ? "
      ,resultSetMapping = "TallaRS"
    ),})
public class Talla implements Serializable {
    private static final long serialVersionUID = 1L;
    @SequenceGenerator(name="talla_seq",sequenceName="talla_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE,generator = "talla_seq")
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
    // This is the inverse side of the relation owned by the tallaId field of Producto, so the
    // foreign key is written from Producto, and adding to or removing from this list alone changes
    // nothing in the table.
    @OneToMany(mappedBy = "tallaId",fetch = FetchType.LAZY)
    private List<Producto> productoList;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    public Talla() {
    }

    public Talla(Integer id) {
        this.id = id;
    }

    public Talla(Integer id, String nombre, boolean estatus) {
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

    // This is left out of XML output, so serialising a Talla does not bring in its lazily fetched
    // product list.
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
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Talla)) {
            return false;
        }
        Talla other = (Talla) object;
        // Two instances both without an id fall through to true, as does any pair of Talla objects
        // sharing an id; null and non-Talla objects were already rejected by the instanceof test.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return nombre;
    }

    // Active sizes, loaded read-only
    public static List<Talla> findAllActive() throws com.fenvolio.propsbs.core.AppException{
        // The lambda receives an EntityManager from the runner and returns the list, which this
        // method returns; any AppException from the runner reaches the caller.
        return AppConfig.entityRunner.execute(entityManager -> {
            Query q = entityManager.createNamedQuery("Talla.findAllActive");
            
            // With the EclipseLink read-only hint the returned objects are not registered for
            // change tracking, so edits made to them are not written back; load the row through a
            // normal query before changing it.
            q.setHint(QueryHints.READ_ONLY, HintValues.TRUE);
            return q.getResultList();
        });
    } 
}
