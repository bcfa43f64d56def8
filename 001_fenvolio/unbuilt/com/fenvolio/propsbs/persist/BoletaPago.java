/*
 * JPA entity for table boleta_pago, which ties a Boleta to a Pago with the amount importe. It also
 * records creation, modification and cancellation, each with its timestamp and user. The id comes
 * from sequence boleta_pago_seq, one value per insert. Both the Boleta and the Pago links are
 * optional and lazily loaded. The class holds no logic beyond accessors and id-based equality.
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
@Table(name = "boleta_pago")
@XmlRootElement
@NamedQueries({
    // Single-field lookup queries. findByImporte lets the database compare the amount, so rows are
    // matched on the stored numeric value.
    @NamedQuery(name = "BoletaPago.findAll", query = "SELECT b FROM BoletaPago b")
    , @NamedQuery(name = "BoletaPago.findByImporte", query = "SELECT b FROM BoletaPago b WHERE b.importe = :importe")
    , @NamedQuery(name = "BoletaPago.findById", query = "SELECT b FROM BoletaPago b WHERE b.id = :id")
    , @NamedQuery(name = "BoletaPago.findByFecha", query = "SELECT b FROM BoletaPago b WHERE b.fecha = :fecha")
    , @NamedQuery(name = "BoletaPago.findByModificacion", query = "SELECT b FROM BoletaPago b WHERE b.modificacion = :modificacion")})
public class BoletaPago implements Serializable {

    private static final long serialVersionUID = 1L;
    @Column(name = "importe")
    private BigDecimal importe;
    // With allocationSize 1, each insert draws its id directly from boleta_pago_seq.
    @SequenceGenerator(name = "boleta_pago_seq",sequenceName = "boleta_pago_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "boleta_pago_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Optional lazy link to the Boleta being paid, stored in column boleta_id. A row may exist
    // with this column null.
    @JoinColumn(name = "boleta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Boleta boletaId;
    // Optional lazy link to the Pago record through column pago_id. This entity maps no reverse
    // side.
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Pago pagoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Timestamp of cancellation, with the cancelling user in cancelaUid below. Nothing in this
    // class forces the two to be set together, so callers setting one should set the other.
    @Column(name = "cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date cancelacion;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;

    public BoletaPago() {
    }

    public BoletaPago(Integer id) {
        this.id = id;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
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

    public Boleta getBoleta() {
        return boletaId;
    }

    public void setBoleta(Boleta boletaId) {
        this.boletaId = boletaId;
    }

    public Pago getPago() {
        return pagoId;
    }

    public void setPago(Pago pagoId) {
        this.pagoId = pagoId;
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
        if (!(object instanceof BoletaPago)) {
            return false;
        }
        BoletaPago other = (BoletaPago) object;
        // Worked cases: ids 9 and 9 are equal, 9 and null are not, and null with null are equal.
        // Unsaved payments therefore all match each other in sets.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id is printed, which avoids loading the lazy Boleta, Pago or user references.
        return "com.fenvolio.propsbs.persist.BoletaPago[ id=" + id + " ]";
    }

    public Date getCancelacion() {
        return cancelacion;
    }

    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }
    
}
