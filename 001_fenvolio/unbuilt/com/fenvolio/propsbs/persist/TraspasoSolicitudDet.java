/*
 * Maps traspaso_solicitud_det rows to a JPA entity: one requested quantity of a Producto within a
 * TraspasoSolicitud, with an optional link to a Traspaso and creation and modification stamps and
 * users. Its traspasoSolicitudId field owns the relation that TraspasoSolicitud exposes as
 * traspasoSolicitudDetList, so setting that field is what writes the foreign key. The named JPQL
 * queries match single columns by equality, and a native lookup by id relies on a mapping named
 * TraspasoSolicitudDetRS.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "traspaso_solicitud_det")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TraspasoSolicitudDet.findAll", query = "SELECT t FROM TraspasoSolicitudDet t")
    , @NamedQuery(name = "TraspasoSolicitudDet.findByCantidad", query = "SELECT t FROM TraspasoSolicitudDet t WHERE t.cantidad = :cantidad")
    , @NamedQuery(name = "TraspasoSolicitudDet.findById", query = "SELECT t FROM TraspasoSolicitudDet t WHERE t.id = :id")
    , @NamedQuery(name = "TraspasoSolicitudDet.findByFecha", query = "SELECT t FROM TraspasoSolicitudDet t WHERE t.fecha = :fecha")
    , @NamedQuery(name = "TraspasoSolicitudDet.findByModificacion", query = "SELECT t FROM TraspasoSolicitudDet t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({@NamedNativeQuery(name = "TraspasoSolicitudDet.trById", query = "select *  from traspaso_solicitud_det where id = ? ", resultSetMapping = "TraspasoSolicitudDetRS")})
public class TraspasoSolicitudDet implements Serializable {
    private static final long serialVersionUID = 1L;
    // cantidad is the only required value column; only the two-argument constructor fills it.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // The id is generated on persist by traspaso_solicitud_det_seq with allocation size 1, unless
    // a constructor has already set it.
    @SequenceGenerator(name="traspaso_solicitud_det_seq", sequenceName="traspaso_solicitud_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "traspaso_solicitud_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The product and the parent request are mandatory joins, and both are fetched lazily.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch = FetchType.LAZY)
    private Producto productoId;
    // This join is not marked mandatory, so a request line can exist with traspaso_id left null.
    @JoinColumn(name = "traspaso_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Traspaso traspasoId;
    // Owning side of the relation: because TraspasoSolicitud cascades only REFRESH, a new line has
    // to be persisted on its own, with this field pointing at a request that already exists.
    @JoinColumn(name = "traspaso_solicitud_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch = FetchType.LAZY)
    private TraspasoSolicitud traspasoSolicitudId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public TraspasoSolicitudDet() {
    }

    public TraspasoSolicitudDet(Integer id) {
        this.id = id;
    }

    // Every association is left null, so productoId and traspasoSolicitudId must be set before
    // persisting because their joins are not optional.
    public TraspasoSolicitudDet(Integer id, BigDecimal cantidad) {
        this.id = id;
        this.cantidad = cantidad;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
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

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    public Traspaso getTraspasoId() {
        return traspasoId;
    }

    public void setTraspasoId(Traspaso traspasoId) {
        this.traspasoId = traspasoId;
    }

    public TraspasoSolicitud getTraspasoSolicitudId() {
        return traspasoSolicitudId;
    }

    public void setTraspasoSolicitudId(TraspasoSolicitud traspasoSolicitudId) {
        this.traspasoSolicitudId = traspasoSolicitudId;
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

    // The hash is 0 while id is null and id.hashCode() afterwards, consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TraspasoSolicitudDet)) {
            return false;
        }
        // The two objects are equal when both ids are null or both are equal; cantidad and the
        // associations play no part.
        TraspasoSolicitudDet other = (TraspasoSolicitudDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For id 3 this prints com.fenvolio.propsbs.persist.TraspasoSolicitudDet[ id=3 ].
        return "com.fenvolio.propsbs.persist.TraspasoSolicitudDet[ id=" + id + " ]";
    }

}
