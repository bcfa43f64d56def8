/*
 * Maps rows of gasto_programado: named entries with a periodo text, tied to an expense type, a
 * branch, and the users who created and modified them. It is a plain mapping with equality-based
 * JPQL named queries and accessors and has no query methods of its own. Identity rests on the
 * generated id.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "gasto_programado")
@XmlRootElement
@NamedQueries({
    // Each query compares one column for equality. findByEstatus takes a Boolean, so rows with a
    // null estatus are matched by neither true nor false.
    @NamedQuery(name = "GastoProgramado.findAll", query = "SELECT g FROM GastoProgramado g"),
    @NamedQuery(name = "GastoProgramado.findByNombre", query = "SELECT g FROM GastoProgramado g WHERE g.nombre = :nombre"),
    @NamedQuery(name = "GastoProgramado.findByPeriodo", query = "SELECT g FROM GastoProgramado g WHERE g.periodo = :periodo"),
    @NamedQuery(name = "GastoProgramado.findByEstatus", query = "SELECT g FROM GastoProgramado g WHERE g.estatus = :estatus"),
    @NamedQuery(name = "GastoProgramado.findByVersion", query = "SELECT g FROM GastoProgramado g WHERE g.version = :version"),
    @NamedQuery(name = "GastoProgramado.findById", query = "SELECT g FROM GastoProgramado g WHERE g.id = :id"),
    @NamedQuery(name = "GastoProgramado.findByFecha", query = "SELECT g FROM GastoProgramado g WHERE g.fecha = :fecha"),
    @NamedQuery(name = "GastoProgramado.findByModificacion", query = "SELECT g FROM GastoProgramado g WHERE g.modificacion = :modificacion")})
public class GastoProgramado implements Serializable {
    private static final long serialVersionUID = 1L;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "periodo")
    private String periodo;
    // A nullable Boolean, unlike the text status of GastoPedidoDeCompra. Check getEstatus for null
    // before unboxing it.
    @Column(name = "estatus")
    private Boolean estatus;
    // A required column, but without @Version the provider neither increments nor checks it. It
    // changes only through setVersion or the two-argument constructor. A new instance starts at 0
    // because the field is a primitive long.
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    // One sequence value is drawn per insert, and id stays null until persist.
    @SequenceGenerator(name = "gasto_programado_seq", sequenceName = "gasto_programado_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "gasto_programado_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // These @ManyToOne associations use the default eager fetch, so loading a row also loads its
    // type, branch and users. The associations in the other two entities are LAZY.
    @JoinColumn(name = "gasto_tipo_id", referencedColumnName = "id")
    @ManyToOne
    private GastoTipo gastoTipoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne
    private Usuario modificaUid;

    public GastoProgramado() {
    }

    public GastoProgramado(Integer id) {
        this.id = id;
    }

    // Sets the key and the required version, leaving every other column null.
    public GastoProgramado(Integer id, long version) {
        this.id = id;
        this.version = version;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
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

    public GastoTipo getGastoTipoId() {
        return gastoTipoId;
    }

    public void setGastoTipoId(GastoTipo gastoTipoId) {
        this.gastoTipoId = gastoTipoId;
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

    @Override
    public int hashCode() {
        // Returns the id's hash, or 0 while unsaved, so the value changes once persisting assigns
        // the id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GastoProgramado)) {
            return false;
        }
        GastoProgramado other = (GastoProgramado) object;
        // Equal when both ids are null or both ids are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.GastoProgramado[ id=" + id + " ]";
    }
    
}
