/*
 * Maps a supplier charge note to proveedor_nota_cargo and exposes it through the Payable
 * interface. Payable's folio, date, label, closed flag and payment form are served by id, fecha,
 * descripcion, aplicada and formaDePagoId. The balance is the note's importe minus the amounts
 * recorded in its ProveedorNotaCargoAplicado rows. The static findNotAppliedByProveedor lists
 * notes still open (aplicada false) for one supplier and branch, so storing setClosed(true) is
 * what drops a note from that list. Equality and hashing depend only on the generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payment.Payable;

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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "proveedor_nota_cargo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ProveedorNotaCargo.findAll", query = "SELECT p FROM ProveedorNotaCargo p"),
    @NamedQuery(name = "ProveedorNotaCargo.findByAplicada", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.aplicada = :aplicada"),
    @NamedQuery(name = "ProveedorNotaCargo.findByTipo", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.tipo = :tipo"),
    @NamedQuery(name = "ProveedorNotaCargo.findByDescripcion", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.descripcion = :descripcion"),
    @NamedQuery(name = "ProveedorNotaCargo.findByImporte", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.importe = :importe"),
    @NamedQuery(name = "ProveedorNotaCargo.findById", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.id = :id"),
    @NamedQuery(name = "ProveedorNotaCargo.findByFecha", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProveedorNotaCargo.findByModificacion", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // Lists open notes for one supplier (parameter 1) and branch (parameter 2), newest first; rows
    // map to ProveedorNotaCargo through resultClass.
    @NamedNativeQuery(name = "ProveedorNotaCargo.ntNotAppliedByProveedor", query = 
        "select * "
        + "  from proveedor_nota_cargo "
        + " where aplicada = false "
        + "   and proveedor_id = ? "
        + "   and sucursal_id = ? "
        + " order by fecha desc ", resultClass = ProveedorNotaCargo.class),
    @NamedNativeQuery(name = "ProveedorNotaCargo.trById", query =
        "select * "
        + " from proveedor_nota_cargo where id = ? ", resultSetMapping = "ProveedorNotaCargoRS")})
public class ProveedorNotaCargo implements Payable, Serializable {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_PURCHASE_DEVOLUTION = "purchase devolution";
    public static final String TYPE_MANUAL = "manual";
    public static final String STATUS_ACTIVE = "active";
    public static final String TYPE_ADVANCED_PAYMENT = "advance payment";
    // Backs isClosed and setClosed. Being a primitive, it starts as false (open) on a newly built
    // note.
    @Basic(optional = false)
    @Column(name = "aplicada")
    private boolean aplicada;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    // Full amount of the note. getBalance subtracts applied amounts from it, so it must be set
    // before a balance is asked for.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    // allocationSize 1 means one sequence value is taken per persisted note; id is null until
    // then.
    @SequenceGenerator(name = "proveedor_nota_cargo_seq", sequenceName = "proveedor_nota_cargo_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "proveedor_nota_cargo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Supplier, branch and payment form links are required (optional = false); the user links and
    // the supplier payment link may be null.
    @JoinColumn(name = "proveedor_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Proveedor proveedorId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Amounts applied against this note, loaded lazily and with no cascade, so applications are
    // saved on their own; getBalance walks this list.
    @OneToMany(mappedBy = "proveedorNotaCargoId", fetch = FetchType.LAZY)
    private List<ProveedorNotaCargoAplicado> proveedorNotaCargoAplicadoList;
    @JoinColumn(name = "pago_proveedor_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private PagoProveedor pagoProveedorId;
    @JoinColumn(name = "forma_de_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private FormaDePago formaDePagoId;

    // Returns the open notes for a supplier and branch as Payable, newest first. It reads the list
    // once and refreshes each note from the database, so instances already held in the persistence
    // context drop stale values such as an old aplicada flag. It then runs the query again and
    // returns that second list. Both arguments must be non-null.
    public static List<Payable> findNotAppliedByProveedor(Proveedor proveedor, Sucursal sucursal) throws DataAccessException
    {
        // Unchecked cast to List<Payable>; it matches the rows because each one is a
        // ProveedorNotaCargo, which implements Payable.
        return (List<Payable>)
                TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em->{
                    Query q = em.createNamedQuery("ProveedorNotaCargo.ntNotAppliedByProveedor");
                    q.setParameter(1, proveedor.getId());
                    q.setParameter(2, sucursal.getId());

                    List l = q.getResultList();
                    for(Object o: l)
                    {
                        // refresh overwrites the managed instance's fields with the row's current
                        // database state.
                        em.refresh(o);
                    }
                    
                    // Within one persistence context the second run yields the same managed
                    // instances, now refreshed.
                    return q.getResultList();
                });
    }
    
    public ProveedorNotaCargo() {
    }

    public ProveedorNotaCargo(Integer id) {
        this.id = id;
    }

    public ProveedorNotaCargo(Integer id, boolean aplicada, String tipo, String descripcion, BigDecimal importe) {
        this.id = id;
        this.aplicada = aplicada;
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.importe = importe;
    }

    public boolean isAplicada() {
        return aplicada;
    }

    public void setAplicada(boolean aplicada) {
        this.aplicada = aplicada;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    // Payable's folio is the database id. The class has no getId, so callers read the id here, and
    // it is null until the note is persisted.
    @Override
    public Integer getFolio() {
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

    public Proveedor getProveedorId() {
        return proveedorId;
    }

    public void setProveedorId(Proveedor proveedorId) {
        this.proveedorId = proveedorId;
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
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProveedorNotaCargo)) {
            return false;
        }
        ProveedorNotaCargo other = (ProveedorNotaCargo) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProveedorNotaCargo[ id=" + id + " ]";
    }

    // Left out of XML output, so marshalling does not follow the lazy applications list.
    @XmlTransient
    public List<ProveedorNotaCargoAplicado> getProveedorNotaCargoAplicadoList() {
        return proveedorNotaCargoAplicadoList;
    }

    public void setProveedorNotaCargoAplicadoList(List<ProveedorNotaCargoAplicado> proveedorNotaCargoAplicadoList) {
        this.proveedorNotaCargoAplicadoList = proveedorNotaCargoAplicadoList;
    }

    @Override
    public Date getDate() {
        return fecha;
    }

    @Override
    public String getLabel() {
        return descripcion;
    }

    // The balance is importe minus every applied amount. For example, importe 1000.00 with
    // applications of 300.00 and 200.00 leaves 500.00; with no applications it equals importe. The
    // applied list must be non-null: it is loaded lazily for managed notes, but stays null on a
    // note built with new and never given a list. A null amount in any element makes add throw.
    @Override
    public BigDecimal getBalance() {
        BigDecimal ret = BigDecimal.ZERO;
        for(ProveedorNotaCargoAplicado a: this.proveedorNotaCargoAplicadoList)
        {
            ret = ret.add(a.getImporte());
        }
        
        return importe.subtract(ret);
    }

    // Closed means aplicada, the same column the open-notes query filters on.
    @Override
    public boolean isClosed() {
        return this.aplicada;
    }

    @Override
    public void setClosed(boolean closed) {
        this.aplicada = closed;
    }

    public PagoProveedor getPagoProveedorId() {
        return pagoProveedorId;
    }

    public void setPagoProveedorId(PagoProveedor pagoProveedorId) {
        this.pagoProveedorId = pagoProveedorId;
    }

    public FormaDePago getFormaDePagoId() {
        return formaDePagoId;
    }

    public void setFormaDePagoId(FormaDePago formaDePagoId) {
        this.formaDePagoId = formaDePagoId;
    }

    // Returns the same link as getFormaDePagoId, under Payable's name.
    @Override
    public FormaDePago getPaymentForm() {
        return formaDePagoId;
    }

}
