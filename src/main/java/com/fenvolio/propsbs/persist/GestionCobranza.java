/*
 * Maps a row of gestion_cobranza to a JPA entity linked to one Venta. It carries a decimal abono,
 * the date of that abono, a required observacion text, and creation and modification audit data.
 * Named JPQL queries select by one column each, and a native SQL query reads a row by id through
 * the GestionCobranzaRS result set mapping. Equality and hashing follow the id only.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The native trById query takes the id as its single positional parameter and returns every
 * column, shaped by the GestionCobranzaRS mapping rather than by the entity's own fields.
 */
@Entity
@Table(name = "gestion_cobranza")
@XmlRootElement
@NamedQueries({
    // Each query matches its column exactly, so findByObservacion needs the full stored text, not
    // a fragment, and findByFechaAbono needs a date with no time part.
    @NamedQuery(name = "GestionCobranza.findAll", query = "SELECT g FROM GestionCobranza g"),
    @NamedQuery(name = "GestionCobranza.findByAbono", query = "SELECT g FROM GestionCobranza g WHERE g.abono = :abono"),
    @NamedQuery(name = "GestionCobranza.findByFechaAbono", query = "SELECT g FROM GestionCobranza g WHERE g.fechaAbono = :fechaAbono"),
    @NamedQuery(name = "GestionCobranza.findByObservacion", query = "SELECT g FROM GestionCobranza g WHERE g.observacion = :observacion"),
    @NamedQuery(name = "GestionCobranza.findById", query = "SELECT g FROM GestionCobranza g WHERE g.id = :id"),
    @NamedQuery(name = "GestionCobranza.findByFecha", query = "SELECT g FROM GestionCobranza g WHERE g.fecha = :fecha"),
    @NamedQuery(name = "GestionCobranza.findByModificacion", query = "SELECT g FROM GestionCobranza g WHERE g.modificacion = :modificacion")})

@NamedNativeQueries(
        @NamedNativeQuery(name = "GestionCobranza.trById", query = "select *  from gestion_cobranza where id = ? ", resultSetMapping = "GestionCobranzaRS")
)
public class GestionCobranza implements Serializable {
    private static final long serialVersionUID = 1L;
    // Kept as BigDecimal so amounts hold exact decimal digits: 0.10 plus 0.20 stays 0.30 rather
    // than a binary approximation.
    @Column(name = "abono")
    private BigDecimal abono;
    // TemporalType.DATE keeps only the calendar day, while fecha and modificacion below keep the
    // time as well.
    @Column(name = "fecha_abono")
    @Temporal(TemporalType.DATE)
    private Date fechaAbono;
    // Marked non-optional, so an insert is expected to carry a value. The two-argument constructor
    // sets it together with the id.
    @Basic(optional = false)
    @Column(name = "observacion")
    private String observacion;
    @SequenceGenerator(name = "gestion_cobranza_seq", sequenceName = "gestion_cobranza_seq",allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "gestion_cobranza_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // crea_uid and modifica_uid are foreign keys to the user id, each loaded lazily on first
    // access.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Foreign key venta_id links the row to its Venta. It is loaded lazily, so reading it needs an
    // active persistence context.
    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Venta ventaId;

    public GestionCobranza() {
    }

    public GestionCobranza(Integer id) {
        this.id = id;
    }

    // Fills the id and the non-optional observacion, and leaves the amount, dates and links null.
    public GestionCobranza(Integer id, String observacion) {
        this.id = id;
        this.observacion = observacion;
    }

    public BigDecimal getAbono() {
        return abono;
    }

    public void setAbono(BigDecimal abono) {
        this.abono = abono;
    }

    public Date getFechaAbono() {
        return fechaAbono;
    }

    public void setFechaAbono(Date fechaAbono) {
        this.fechaAbono = fechaAbono;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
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

    public Venta getVentaId() {
        return ventaId;
    }

    public void setVentaId(Venta ventaId) {
        this.ventaId = ventaId;
    }

    // Uses the id alone, matching equals: id 12 hashes to 12, and a null id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Returns false for null or for another type. Otherwise only the ids decide the result, so
    // rows with equal ids but different amounts are equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GestionCobranza)) {
            return false;
        }
        GestionCobranza other = (GestionCobranza) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Gives the qualified class name with the id, e.g.
    // "com.fenvolio.propsbs.persist.GestionCobranza[ id=12 ]", or id=null before one is assigned.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.GestionCobranza[ id=" + id + " ]";
    }
    
}
