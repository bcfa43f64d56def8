/*
 * Maps rows of apartado_det_venta_det, each tying one ApartadoDet line to one VentaDet line with a
 * cantidad, plus creation and modification stamps and users. ApartadoDet.sumSoldQuantity adds up
 * cantidad over these rows for one line. ApartadoDet.sumReservedQuantity leaves out any line that
 * has at least one of them, so inserting or deleting a row here changes both totals. Identity,
 * hashing and equality rest only on the sequence-generated id.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "apartado_det_venta_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup filters on a single column, and none filters by apartado_det_id or
    // venta_det_id. Totals per ApartadoDet line come from native SQL in ApartadoDet instead.
    @NamedQuery(name = "ApartadoDetVentaDet.findAll", query = "SELECT a FROM ApartadoDetVentaDet a"),
    @NamedQuery(name = "ApartadoDetVentaDet.findByCantidad", query = "SELECT a FROM ApartadoDetVentaDet a WHERE a.cantidad = :cantidad"),
    @NamedQuery(name = "ApartadoDetVentaDet.findById", query = "SELECT a FROM ApartadoDetVentaDet a WHERE a.id = :id"),
    @NamedQuery(name = "ApartadoDetVentaDet.findByFecha", query = "SELECT a FROM ApartadoDetVentaDet a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "ApartadoDetVentaDet.findByModificacion", query = "SELECT a FROM ApartadoDetVentaDet a WHERE a.modificacion = :modificacion")})
public class ApartadoDetVentaDet implements Serializable {

    private static final long serialVersionUID = 1L;
    // Nullable, unlike the quantity on ApartadoDet. A null here adds nothing to the SQL SUM in
    // ApartadoDet.sumSoldQuantity.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // allocationSize 1 makes each persist draw the next value of apartado_det_venta_det_seq. id is
    // null before that.
    @SequenceGenerator(name = "apartado_det_venta_det_seq", sequenceName = "apartado_det_venta_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "apartado_det_venta_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // None of the four associations sets optional=false, so the mapping accepts a row with no
    // ApartadoDet, VentaDet or user. Each holds the entity rather than its key, loads lazily, and
    // the two line links are reached through getApartadoDet and getVentaDet.
    @JoinColumn(name = "apartado_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ApartadoDet apartadoDetId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "venta_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private VentaDet ventaDetId;

    public ApartadoDetVentaDet() {
    }

    public ApartadoDetVentaDet(Integer id) {
        this.id = id;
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

    public ApartadoDet getApartadoDet() {
        return apartadoDetId;
    }

    public void setApartadoDet(ApartadoDet apartadoDetId) {
        this.apartadoDetId = apartadoDetId;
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

    public VentaDet getVentaDet() {
        return ventaDetId;
    }

    public void setVentaDet(VentaDet ventaDetId) {
        this.ventaDetId = ventaDetId;
    }

    // Hash and equality use only id. An unsaved instance hashes to 0 and equals any other unsaved
    // instance, and both results change once persist assigns an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ApartadoDetVentaDet)) {
            return false;
        }
        ApartadoDetVentaDet other = (ApartadoDetVentaDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ApartadoDetVentaDet[ id=" + id + " ]";
    }
    
}
