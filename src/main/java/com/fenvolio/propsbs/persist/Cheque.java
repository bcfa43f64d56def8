/*
 * Maps the cheque table as a JPA entity for cheques tied to a required branch and optionally to a
 * client or a provider. It carries amount, number, collection flags and dates. Its one static
 * finder, findWhere, runs a native query through TransactionRunner.defaultTemplate. It appends a
 * caller-supplied clause to a select over the table aliased A and maps the rows back to Cheque.
 * Identity rests on the sequence-generated id alone, as equals and hashCode show.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "cheque")
@XmlRootElement
@NamedQueries({
    // Single-column equality lookups; each binds one named parameter named after the field it
    // filters on.
    @NamedQuery(name = "Cheque.findAll", query = "SELECT c FROM Cheque c"),
    @NamedQuery(name = "Cheque.findByBanco", query = "SELECT c FROM Cheque c WHERE c.banco = :banco"),
    @NamedQuery(name = "Cheque.findByObservacion", query = "SELECT c FROM Cheque c WHERE c.observacion = :observacion"),
    @NamedQuery(name = "Cheque.findByNumero", query = "SELECT c FROM Cheque c WHERE c.numero = :numero"),
    @NamedQuery(name = "Cheque.findByImporte", query = "SELECT c FROM Cheque c WHERE c.importe = :importe"),
    @NamedQuery(name = "Cheque.findByCobrado", query = "SELECT c FROM Cheque c WHERE c.cobrado = :cobrado"),
    @NamedQuery(name = "Cheque.findByManual", query = "SELECT c FROM Cheque c WHERE c.manual = :manual"),
    @NamedQuery(name = "Cheque.findByFechaEntrega", query = "SELECT c FROM Cheque c WHERE c.fechaEntrega = :fechaEntrega"),
    @NamedQuery(name = "Cheque.findByFechaCobro", query = "SELECT c FROM Cheque c WHERE c.fechaCobro = :fechaCobro"),
    @NamedQuery(name = "Cheque.findByTipo", query = "SELECT c FROM Cheque c WHERE c.tipo = :tipo"),
    @NamedQuery(name = "Cheque.findById", query = "SELECT c FROM Cheque c WHERE c.id = :id"),
    @NamedQuery(name = "Cheque.findByFecha", query = "SELECT c FROM Cheque c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "Cheque.findByModificacion", query = "SELECT c FROM Cheque c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Single-row fetch by a positional id, shaped by the ChequeRS result-set mapping rather than
    // by the entity class.
    @NamedNativeQuery(
        name = "Cheque.trById",
        query = "select *  from cheque where id = ? ",
        resultSetMapping = "ChequeRS")
})
public class Cheque implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_CLIENT = "client";
    public static final String TYPE_PROVIDER = "provider";

    // The clause is concatenated after the alias A as plain text, so it must be complete SQL, such
    // as a WHERE or ORDER BY, written against A's columns. An empty string selects every cheque.
    // Rows come back as Cheque entities in a raw List.
    public static List findWhere(String where) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            return manager.createNativeQuery("  select * "
                + "  from cheque A " + where, Cheque.class).getResultList();
        });
    }

    @Column(name = "banco")
    private String banco;
    @Column(name = "observacion")
    private String observacion;
    // Primitive and non-optional, so a new instance holds 0 until set.
    @Basic(optional = false)
    @Column(name = "numero")
    private int numero;
    // Required amount; the mapping marks it non-optional, so it must be set before the row is
    // written.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Basic(optional = false)
    @Column(name = "cobrado")
    private boolean cobrado;
    @Basic(optional = false)
    @Column(name = "manual")
    private boolean manual;
    // Delivery date may stay null, while fechaCobro below is non-optional.
    @Column(name = "fecha_entrega")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaEntrega;
    @Basic(optional = false)
    @Column(name = "fecha_cobro")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCobro;
    // Free-form text type, required by the mapping.
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    // Drawn from cheque_seq with allocationSize 1, one sequence value per insert.
    @Id
    @SequenceGenerator(name = "cheque_seq", sequenceName = "cheque_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cheque_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both party links are nullable, so as far as the mapping goes a cheque may carry a client, a
    // provider, both or neither.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "proveedor_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Proveedor proveedorId;
    // The only required relation; optional = false means a cheque cannot be flushed without a
    // branch.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public Cheque() {
    }

    public Cheque(Integer id) {
        this.id = id;
    }

    // Fills every non-optional basic column, but not the required sucursalId, which still has to
    // be set before persisting.
    public Cheque(Integer id, int numero, BigDecimal importe, boolean cobrado, boolean manual, Date fechaCobro, String tipo) {
        this.id = id;
        this.numero = numero;
        this.importe = importe;
        this.cobrado = cobrado;
        this.manual = manual;
        this.fechaCobro = fechaCobro;
        this.tipo = tipo;
    }

    public String getBanco() {
        return banco;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public boolean getCobrado() {
        return cobrado;
    }

    public void setCobrado(boolean cobrado) {
        this.cobrado = cobrado;
    }

    public boolean getManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public Date getFechaEntrega() {
        return fechaEntrega;
    }

    public void setFechaEntrega(Date fechaEntrega) {
        this.fechaEntrega = fechaEntrega;
    }

    public Date getFechaCobro() {
        return fechaCobro;
    }

    public void setFechaCobro(Date fechaCobro) {
        this.fechaCobro = fechaCobro;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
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

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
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

    // Depends only on id, so an unsaved instance hashes to 0 and changes value once the id is
    // generated.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Cheque)) {
            return false;
        }
        Cheque other = (Cheque) object;
        // Equal when both ids are null or both are equal, so two unsaved cheques compare equal
        // regardless of their other fields.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, which prints as null before the sequence assigns one.
        return "com.fenvolio.propsbs.persist.Cheque[ id=" + id + " ]";
    }

}
