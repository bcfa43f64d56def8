/*
 * Maps one row of apartado_det_venta_det, which ties an ApartadoDet to a VentaDet together with a
 * quantity. Whether such a row exists for a detail is what matters elsewhere:
 * ApartadoDet.sumReservedQuantity leaves that detail out of the reserved total, and
 * ApartadoDet.hasVentaDet reports true, whatever cantidad holds. The class has no logic besides
 * accessors and id-based equality.
 */
package com.fenvolio.propsbs.persist;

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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Link between an {@link ApartadoDet} and a {@link VentaDet}.
 */
@Entity
@Table(name = "apartado_det_venta_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup compares one column with = against a named parameter, so a null argument
    // matches no rows.
    @NamedQuery(name = "ApartadoDetVentaDet.findAll", query = "SELECT a FROM ApartadoDetVentaDet a"),
    @NamedQuery(name = "ApartadoDetVentaDet.findByCantidad", query = "SELECT a FROM ApartadoDetVentaDet a WHERE a.cantidad = :cantidad"),
    @NamedQuery(name = "ApartadoDetVentaDet.findById", query = "SELECT a FROM ApartadoDetVentaDet a WHERE a.id = :id"),
    @NamedQuery(name = "ApartadoDetVentaDet.findByFecha", query = "SELECT a FROM ApartadoDetVentaDet a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "ApartadoDetVentaDet.findByModificacion", query = "SELECT a FROM ApartadoDetVentaDet a WHERE a.modificacion = :modificacion")})
public class ApartadoDetVentaDet implements Serializable {
    private static final long serialVersionUID = 1L;
    // Quantity recorded on the link. The existence checks in ApartadoDet never read it, so a link
    // carrying only part of a line's quantity still removes the whole line from the reserved sum.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // Each insert takes one value from apartado_det_venta_det_seq, since allocationSize is 1.
    @SequenceGenerator(name = "apartado_det_venta_det_seq",
                       sequenceName = "apartado_det_venta_det_seq",
                       allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE,
                    generator = "apartado_det_venta_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both ends of the link are nullable in the mapping; a row whose apartado_det_id is null
    // references no detail and affects neither ApartadoDet query.
    @JoinColumn(name      = "apartado_det_id",
                referencedColumnName   = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ApartadoDet apartadoDetId;
    @JoinColumn(name      = "crea_uid",
                referencedColumnName   = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name      = "modifica_uid",
                referencedColumnName   = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Other end of the link, loaded lazily; VentaDet is not mapped back to this row here.
    @JoinColumn(name      = "venta_det_id",
                referencedColumnName   = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private VentaDet ventaDetId;

    /**
     * Default constructor.
     */
    public ApartadoDetVentaDet() {
    }

    /**
     * Constructor with id.
     * @param id
     */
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

    // Hashes only the id, so an unsaved link hashes to 0 until the sequence assigns its id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality is by id alone, with null equal to null, so two unsaved links compare equal even
    // when they join different rows.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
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
