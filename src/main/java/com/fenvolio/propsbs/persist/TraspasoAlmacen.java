/*
 * Maps traspaso_almacen: one movement of goods from an origin warehouse (Almacen) to a destination
 * warehouse, recorded under a branch, with the creating and modifying users and its
 * TraspasoAlmacenDet lines. Named JPQL and native queries look rows up by column, and identity,
 * hashing and equality all rest on the generated id.
 */
package com.fenvolio.propsbs.persist;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "traspaso_almacen")
@XmlRootElement
@NamedQueries({
    // Each JPQL query matches one column exactly. Date lookups compare full timestamps, not
    // calendar days.
    @NamedQuery(name = "TraspasoAlmacen.findAll", query = "SELECT t FROM TraspasoAlmacen t"),
    @NamedQuery(name = "TraspasoAlmacen.findByDescripcion", query = "SELECT t FROM TraspasoAlmacen t WHERE t.descripcion = :descripcion"),
    @NamedQuery(name = "TraspasoAlmacen.findById", query = "SELECT t FROM TraspasoAlmacen t WHERE t.id = :id"),
    @NamedQuery(name = "TraspasoAlmacen.findByFecha", query = "SELECT t FROM TraspasoAlmacen t WHERE t.fecha = :fecha"),
    @NamedQuery(name = "TraspasoAlmacen.findByModificacion", query = "SELECT t FROM TraspasoAlmacen t WHERE t.modificacion = :modificacion")})

@NamedNativeQueries({
    // Single positional parameter: the id of the row to load.
    @NamedNativeQuery(name="TraspasoAlmacen.trById",
            query="select * " +
            " from traspaso_almacen where id = ? ",
            resultSetMapping="TraspasoAlmacenRS"
    )
    
})

public class TraspasoAlmacen implements Serializable {

    private static final long serialVersionUID = 1L;
    @Column(name = "descripcion")
    private String descripcion;
    // The key is assigned by the persistence provider on persist. The id-taking constructor sets
    // it directly, which is how a reference to an existing row is built without loading it.
    @SequenceGenerator(name = "traspaso_almacen_seq", sequenceName = "traspaso_almacen_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy=GenerationType.TABLE, generator="traspaso_almacen_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Lines are owned by TraspasoAlmacenDet.traspasoAlmacenId, so setting that field is what links
    // a line. Only refresh cascades from here to loaded lines.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "traspasoAlmacenId", fetch = FetchType.LAZY)
    private List<TraspasoAlmacenDet> traspasoAlmacenDetList;
    // Origin and destination are both required (optional = false) and load lazily on first access.
    @JoinColumn(name = "almacen_destino_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenDestinoId;
    @JoinColumn(name = "almacen_origen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenOrigenId;
    // Required branch under which the movement is recorded.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public TraspasoAlmacen() {
    }

    public TraspasoAlmacen(Integer id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    @XmlTransient
    public List<TraspasoAlmacenDet> getTraspasoAlmacenDetList() {
        return traspasoAlmacenDetList;
    }

    public void setTraspasoAlmacenDetList(List<TraspasoAlmacenDet> traspasoAlmacenDetList) {
        this.traspasoAlmacenDetList = traspasoAlmacenDetList;
    }

    // These accessors drop the Id suffix of the field name: getAlmacenDestino and getAlmacenOrigen
    // return almacenDestinoId and almacenOrigenId.
    public Almacen getAlmacenDestino() {
        return almacenDestinoId;
    }

    public void setAlmacenDestino(Almacen almacenDestinoId) {
        this.almacenDestinoId = almacenDestinoId;
    }

    public Almacen getAlmacenOrigen() {
        return almacenOrigenId;
    }

    public void setAlmacenOrigen(Almacen almacenOrigenId) {
        this.almacenOrigenId = almacenOrigenId;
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

    // Hash comes from id alone, or 0 while id is null, so it changes once the entity is persisted.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TraspasoAlmacen)) {
            return false;
        }
        TraspasoAlmacen other = (TraspasoAlmacen) object;
        // Two unsaved instances whose ids are both null compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.TraspasoAlmacen[ id=" + id + " ]";
    }
    
}
