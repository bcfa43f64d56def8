/*
 * Maps the almacen_traspaso table as a transfer header. The header names an origin warehouse, a
 * destination warehouse and a branch, and its item lines are stored as AlmacenTraspasoDet rows.
 * Lines reference the header through their almacenTraspasoId field, which owns the foreign key, so
 * the header's line list is a read view filled from those rows. Status is held as free text, with
 * STATUS_ACTIVE and STATUS_OPERATION as the values named here. Identity for equals and hashCode
 * rests on the generated id alone.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
@Table(name = "almacen_traspaso")
@XmlRootElement
@NamedQueries({
    // These JPQL queries use entity field names. findByEstatus compares a String, so callers pass
    // one of the STATUS constants to match stored headers.
    @NamedQuery(name = "AlmacenTraspaso.findAll", query = "SELECT a FROM AlmacenTraspaso a"),
    @NamedQuery(name = "AlmacenTraspaso.findByEstatus", query = "SELECT a FROM AlmacenTraspaso a WHERE a.estatus = :estatus"),
    @NamedQuery(name = "AlmacenTraspaso.findById", query = "SELECT a FROM AlmacenTraspaso a WHERE a.id = :id"),
    @NamedQuery(name = "AlmacenTraspaso.findByFecha", query = "SELECT a FROM AlmacenTraspaso a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "AlmacenTraspaso.findByModificacion", query = "SELECT a FROM AlmacenTraspaso a WHERE a.modificacion = :modificacion")})
public class AlmacenTraspaso implements Serializable {

    private static final long serialVersionUID = 1L;
    // These are the status strings named here. The setter accepts any string, including null, and
    // nothing in this class limits estatus to these two values.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_OPERATION = "operation";
    @Column(name = "estatus")
    private String estatus;
    // With allocationSize 1, each new id is one call to almacen_traspaso_seq.
    @SequenceGenerator(name = "almacen_traspaso_seq", sequenceName = "almacen_traspaso_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "almacen_traspaso_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // To attach a line, set the line's almacenTraspasoId; adding to this list alone writes
    // nothing. Only refresh cascades, and the @XmlTransient getter keeps the lines out of XML
    // output.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "almacenTraspasoId", fetch = FetchType.LAZY)
    private List<AlmacenTraspasoDet> almacenTraspasoDetList;
    // Origin and destination are both optional and lazily loaded. This class does not check that
    // they differ or that they belong to sucursalId.
    @JoinColumn(name = "destino_aid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Almacen destinoAid;
    @JoinColumn(name = "origen_aid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Almacen origenAid;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public AlmacenTraspaso() {
    }

    public AlmacenTraspaso(Integer id) {
        this.id = id;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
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
    public List<AlmacenTraspasoDet> getAlmacenTraspasoDetList() {
        return almacenTraspasoDetList;
    }

    public void setAlmacenTraspasoDetList(List<AlmacenTraspasoDet> almacenTraspasoDetList) {
        this.almacenTraspasoDetList = almacenTraspasoDetList;
    }

    public Almacen getDestinoAid() {
        return destinoAid;
    }

    public void setDestinoAid(Almacen destinoAid) {
        this.destinoAid = destinoAid;
    }

    public Almacen getOrigenAid() {
        return origenAid;
    }

    public void setOrigenAid(Almacen origenAid) {
        this.origenAid = origenAid;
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

    // Hash comes from the id only, so headers that are not yet persisted all hash to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two headers with null ids compare equal. A header with a null id never equals one that has
    // an id.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AlmacenTraspaso)) {
            return false;
        }
        AlmacenTraspaso other = (AlmacenTraspaso) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Prints the class name and id, and shows id=null before the first persist.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.AlmacenTraspaso[ id=" + id + " ]";
    }

}
