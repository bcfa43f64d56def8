/*
 * JPA entity for proveedor_nota_credito rows. Each row holds an importe tied to one Proveedor and
 * one Sucursal, with estatus, tipo, a pagada flag and cancellation fields. The class also
 * implements Bill: getTotal returns importe, getPaid sums the importe of the linked
 * ProveedorNotaCreditoAplicado rows, and pagada serves as the closed flag. The static findById and
 * findActive pass an EntityManagerCallback to TransactionRunner.defaultTemplate, which calls it
 * with an EntityManager and returns its result. ProveedorNotaCreditoAplicado owns the foreign key
 * behind the applied list, so links are written from that side.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.FolioHolder;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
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
@Table(name = "proveedor_nota_credito")
@XmlRootElement
@NamedQueries({
    // Each JPQL query takes one parameter named after its field. findByPagada expects a boolean,
    // and the two date queries match exact timestamps only.
    @NamedQuery(name = "ProveedorNotaCredito.findAll", query = "SELECT p FROM ProveedorNotaCredito p"),
    @NamedQuery(name = "ProveedorNotaCredito.findByPagada", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.pagada = :pagada"),
    @NamedQuery(name = "ProveedorNotaCredito.findByTipo", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.tipo = :tipo"),
    @NamedQuery(name = "ProveedorNotaCredito.findByDescripcion", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.descripcion = :descripcion"),
    @NamedQuery(name = "ProveedorNotaCredito.findByImporte", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.importe = :importe"),
    @NamedQuery(name = "ProveedorNotaCredito.findById", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.id = :id"),
    @NamedQuery(name = "ProveedorNotaCredito.findByFecha", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProveedorNotaCredito.findByModificacion", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({// ProveedorNotaCredito.ntActive
        // Native SQL whose whole rows map straight onto this entity through resultClass. The
        // 'active' literal is the same text as STATUS_ACTIVE. There is no ORDER BY, so row order
        // is not fixed.
        @NamedNativeQuery(name = "ProveedorNotaCredito.ntActive", resultClass = ProveedorNotaCredito.class, query = ""
                + "  select *"
                + "   from proveedor_nota_credito"
                + "  where estatus = 'active' "),
        @NamedNativeQuery(name = "ProveedorNotaCredito.trById", resultSetMapping = "ProveedorNotaCreditoRS", query = ""
                + "select *"
                + "  from proveedor_nota_credito"
                + " where id = ? ")
})
public class ProveedorNotaCredito implements Bill, Serializable {
    private static final long serialVersionUID = 1L;

    // Values stored in tipo and estatus. If STATUS_ACTIVE changes without the ntActive literal
    // changing too, findActive stops returning the notes carrying the new value.
    public final static String TYPE_MANUAL = "manual";
    public final static String STATUS_ACTIVE = "active";
    public final static String STATUS_CANCELED = "canceled";

    // A primary-key lookup run inside the template's callback. em.find returns null when no row
    // has this id. The anonymous class can read id because the parameter is effectively final.
    public static ProveedorNotaCredito findById(Integer id) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<ProveedorNotaCredito>() {
            @Override
            public ProveedorNotaCredito doInEntityManager(EntityManager em) throws DataAccessException {
                return em.find(ProveedorNotaCredito.class, id);
            }
        });
    }

    // Runs ntActive and returns its rows as a raw List of ProveedorNotaCredito. When no rows have
    // estatus 'active', getResultList gives an empty list rather than null.
    public static List findActive() throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List>() {
            @Override
            public List doInEntityManager(EntityManager em) throws DataAccessException {
                return em.createNamedQuery("ProveedorNotaCredito.ntActive").getResultList();
            }
        });
    }
    // estatus is required by the mapping and holds values such as STATUS_ACTIVE or
    // STATUS_CANCELED. fechaCancelacion, observacionCancelacion and cancelaUid have no optional =
    // false, so they may be null.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    @Column(name = "observacion_cancelacion")
    private String observacionCancelacion;
    // data    
    @Basic(optional = false)
    @Column(name = "pagada")
    private boolean pagada;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    // importe is also the figure getTotal reports for this Bill.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    // With allocationSize = 1, each new note takes exactly one value from
    // proveedor_nota_credito_seq, and id stays null until the provider assigns it.
    @SequenceGenerator(name = "proveedor_nota_credito_seq", sequenceName = "proveedor_nota_credito_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "proveedor_nota_credito_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // proveedorId is also what getHolder returns as the Bill's holder. Like sucursalId below, it
    // is declared non-optional and is loaded only on first access.
    @JoinColumn(name = "proveedor_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Proveedor proveedorId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // These three Usuario links are nullable and lazy. cancelaUid belongs with the cancellation
    // fields rather than with creation or modification.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    // mappedBy makes ProveedorNotaCreditoAplicado.proveedorNotaCreditoId the owning side, so
    // adding to this list alone writes nothing to the database. CascadeType.REFRESH passes only
    // refresh on to the applied rows, not persist or remove.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "proveedorNotaCreditoId", fetch = FetchType.LAZY)
    private List<ProveedorNotaCreditoAplicado> proveedorNotaCreditoAplicadoList;

    public ProveedorNotaCredito() {
    }

    public ProveedorNotaCredito(Integer id) {
        this.id = id;
    }

    // Sets every required scalar column except estatus and leaves proveedorId and sucursalId null,
    // so those three still need values before the note is persisted.
    public ProveedorNotaCredito(Integer id, boolean pagada, String tipo, String descripcion, BigDecimal importe) {
        this.id = id;
        this.pagada = pagada;
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.importe = importe;
    }

    public boolean isPagada() {
        return pagada;
    }

    public void setPagada(boolean pagada) {
        this.pagada = pagada;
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

    // The primary key serves as the Bill folio. The class has no getId, so callers read the key
    // through getFolio.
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
        // Returns 0 while id is null and the id's own value after assignment, so id 15 hashes to
        // 15.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProveedorNotaCredito)) {
            return false;
        }
        ProveedorNotaCredito other = (ProveedorNotaCredito) object;
        // Equality depends only on id. tipo, importe, estatus and the links play no part, so two
        // instances loaded in different sessions with the same id are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the class name and id, so calling it never loads the lazy proveedor,
        // sucursal, usuario or applied-list associations.
        return "com.fenvolio.propsbs.persist.ProveedorNotaCredito[ id=" + id + " ]";
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion) {
        this.fechaCancelacion = fechaCancelacion;
    }

    public String getObservacionCancelacion() {
        return observacionCancelacion;
    }

    public void setObservacionCancelacion(String observacionCancelacion) {
        this.observacionCancelacion = observacionCancelacion;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    /* implements Bill */
    @Override
    public BigDecimal getTotal() {
        // Returns importe as it stands, so it is null on an instance whose importe was never set.
        return importe;
    }

    @Override
    public BigDecimal getPaid() {
        // Starts from zero and adds each applied row's importe in list order. Rows with a
        // fechaCancelacion are added like any other. For example, rows of 100.00 and 50.50 give
        // 150.50, and an empty list gives 0. Calling getProveedorNotaCreditoAplicadoList triggers
        // the lazy load of the applied rows.
        BigDecimal paid = BigDecimal.ZERO;
        for (ProveedorNotaCreditoAplicado ncapp : getProveedorNotaCreditoAplicadoList()) {
            paid = paid.add(ncapp.getImporte());
        }
        return paid;
    }

    @Override
    public FolioHolder getHolder() {
        // Returning a Proveedor as a FolioHolder compiles only because Proveedor implements that
        // interface.
        return proveedorId;
    }

    @Override
    public Factura getInvoice() {
        // This Bill never reports a Factura; the return is null in every case.
        return null;
    }

    @Override
    public void setClosed(boolean closed) {
        // The Bill closed state and the pagada column are one field, so setClosed(true) makes
        // isPagada return true and persists as pagada = true.
        this.pagada = closed;
    }

    @Override
    public boolean isClosed() {
        return this.pagada;
    }
    /* implements Bill ENDS*/

    @XmlTransient
    public List<ProveedorNotaCreditoAplicado> getProveedorNotaCreditoAplicadoList() {
        // @XmlTransient leaves this list out of XML produced through the @XmlRootElement mapping,
        // so marshalling does not walk into the applied rows.
        return proveedorNotaCreditoAplicadoList;
    }

    public void setProveedorNotaCreditoAplicadoList(List<ProveedorNotaCreditoAplicado> proveedorNotaCreditoAplicadoList) {
        this.proveedorNotaCreditoAplicadoList = proveedorNotaCreditoAplicadoList;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }
}
