/*
 * Maps a row of pago_de_compra, holding cash handed over, change, payment form and an optional
 * check, and exposes its id through the Settlement interface. loadById reads one payment inside
 * AppConfig.transactionRunner and re-reads it from the database. getNetAmount derives the amount
 * kept from cash and change. The PagoDeCompraDet rows pointing at a payment hold its links to the
 * purchases it covers.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.payment.Settlement;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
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

/**
 * Representa los pagos registrados en la base de datos
 */
@Entity
@Table(name = "pago_de_compra")
@XmlRootElement
@NamedQueries({
    // Single-attribute JPQL lookups. findByTieneNota takes a boolean, and findByFecha and
    // findByModificacion need the exact timestamp.
    @NamedQuery(name = "PagoDeCompra.findAll", query = "SELECT p FROM PagoDeCompra p")
    , @NamedQuery(name = "PagoDeCompra.findByEfectivo", query = "SELECT p FROM PagoDeCompra p WHERE p.efectivo = :efectivo")
    , @NamedQuery(name = "PagoDeCompra.findByCambio", query = "SELECT p FROM PagoDeCompra p WHERE p.cambio = :cambio")
    , @NamedQuery(name = "PagoDeCompra.findByTieneNota", query = "SELECT p FROM PagoDeCompra p WHERE p.tieneNota = :tieneNota")
    , @NamedQuery(name = "PagoDeCompra.findById", query = "SELECT p FROM PagoDeCompra p WHERE p.id = :id")
    , @NamedQuery(name = "PagoDeCompra.findByFecha", query = "SELECT p FROM PagoDeCompra p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PagoDeCompra.findByModificacion", query = "SELECT p FROM PagoDeCompra p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(name = "PagoDeCompra.trById", query = "select *  from pago_de_compra where id = ? ", resultSetMapping = "PagoDeCompraRS")
})
public class PagoDeCompra implements Settlement, Serializable {

    // find can return a copy the persistence context already manages. refresh then re-reads the
    // row, so the caller sees current column values instead of that cached state. The REFRESH
    // cascade on pagoDeCompraDetList carries the reload to the detail rows as well.
    public static PagoDeCompra loadById(Integer id) throws AppException {
        return AppConfig.transactionRunner.run((entityManager) -> {
            PagoDeCompra pagoDeCompra = entityManager.find(PagoDeCompra.class, id);
            entityManager.refresh(pagoDeCompra);
            return pagoDeCompra;
        });
    }
    
    private static final long serialVersionUID = 1L;
    
    // Both amounts are required because getNetAmount subtracts cambio from efectivo without a null
    // check.
    @Basic(optional = false)
    @Column(name = "efectivo")
    private BigDecimal efectivo;
    @Basic(optional = false)
    @Column(name = "cambio")
    private BigDecimal cambio;
    // A primitive, so a fresh instance holds false until it is set.
    @Basic(optional = false)
    @Column(name = "tiene_nota")
    private boolean tieneNota;
    @SequenceGenerator(name = "pago_de_compra_seq", sequenceName = "pago_de_compra_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "pago_de_compra_seq")    
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // chequeId may be null, but formaDePagoId and sucursalId must be set before an insert because
    // of optional=false.
    @JoinColumn(name = "cheque_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Cheque chequeId;
    @JoinColumn(name = "forma_de_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private FormaDePago formaDePagoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Inverse side of PagoDeCompraDet.pagoDeCompraId. Only refresh cascades, so detail rows are
    // saved and removed on their own.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pagoDeCompraId", fetch = FetchType.LAZY)
    private List<PagoDeCompraDet> pagoDeCompraDetList;

    public PagoDeCompra() {
    }

    public PagoDeCompra(Integer id) {
        this.id = id;
    }

    public PagoDeCompra(Integer id, BigDecimal efectivo, BigDecimal cambio, boolean tieneNota) {
        this.id = id;
        this.efectivo = efectivo;
        this.cambio = cambio;
        this.tieneNota = tieneNota;
    }

    public BigDecimal getEfectivo() {
        return efectivo;
    }

    public void setEfectivo(BigDecimal efectivo) {
        this.efectivo = efectivo;
    }

    public BigDecimal getCambio() {
        return cambio;
    }

    public void setCambio(BigDecimal cambio) {
        this.cambio = cambio;
    }

    public boolean getTieneNota() {
        return tieneNota;
    }

    public void setTieneNota(boolean tieneNota) {
        this.tieneNota = tieneNota;
    }

    @Override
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

    public Cheque getChequeId() {
        return chequeId;
    }

    public void setChequeId(Cheque chequeId) {
        this.chequeId = chequeId;
    }

    public FormaDePago getFormaDePagoId() {
        return formaDePagoId;
    }

    public void setFormaDePagoId(FormaDePago formaDePagoId) {
        this.formaDePagoId = formaDePagoId;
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

    @XmlTransient
    public List<PagoDeCompraDet> getPagoDeCompraDetList() {
        return pagoDeCompraDetList;
    }

    public void setPagoDeCompraDetList(List<PagoDeCompraDet> pagoDeCompraDetList) {
        this.pagoDeCompraDetList = pagoDeCompraDetList;
    }

    @Override
    public int hashCode() {
        // With Integer.hashCode, id 12 hashes to 12 and an unsaved payment hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PagoDeCompra)) {
            return false;
        }
        PagoDeCompra other = (PagoDeCompra) object;
        // Equal when both ids are null or Integer.equals matches them.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Unlike the other entities, the text is only "id=" followed by the id, for example id=12.
        return "id=" + id;
    }

    // Cash handed over minus change returned: efectivo 100.00 and cambio 15.50 give 84.50. The
    // result scale is the larger of the two scales, per BigDecimal.subtract.
    public BigDecimal getNetAmount() {
        return efectivo.subtract(cambio);
    }
    
}
