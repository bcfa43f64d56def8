/*
 * Maps each row of factura_cliente_nota_cargo_aplicado to an entity that links one Factura to one
 * ClienteNotaCargoPago, together with creation and modification timestamps and the users who made
 * them. The class has no static finders, so rows are read through its JPQL named queries or
 * through the native trById query. Both links are required and fetched lazily, so loading a row
 * does not read the linked rows. Equality and hashing depend on the id alone, which means an
 * entity is identified by its key rather than its links.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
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
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "factura_cliente_nota_cargo_aplicado")
@XmlRootElement
@NamedQueries({
        // The fecha and modificacion finders match by exact timestamp, so a parameter must equal
        // the stored value down to its time part.
        @NamedQuery(name = "FacturaClienteNotaCargoAplicado.findAll", query = "SELECT f FROM FacturaClienteNotaCargoAplicado f"),
        @NamedQuery(name = "FacturaClienteNotaCargoAplicado.findById", query = "SELECT f FROM FacturaClienteNotaCargoAplicado f WHERE f.id = :id"),
        @NamedQuery(name = "FacturaClienteNotaCargoAplicado.findByFecha", query = "SELECT f FROM FacturaClienteNotaCargoAplicado f WHERE f.fecha = :fecha"),
        @NamedQuery(name = "FacturaClienteNotaCargoAplicado.findByModificacion", query = "SELECT f FROM FacturaClienteNotaCargoAplicado f WHERE f.modificacion = :modificacion")
})

@NamedNativeQueries({
        // trById binds the id as positional parameter 1 and maps the row through
        // FacturaClienteNotaCargoAplicadoRS.
        @NamedNativeQuery(
                name = "FacturaClienteNotaCargoAplicado.trById",
                query = "select *  from factura_cliente_nota_cargo_aplicado where id = ? ",
                resultSetMapping = "FacturaClienteNotaCargoAplicadoRS"
        )})
public class FacturaClienteNotaCargoAplicado implements Serializable {

    private static final long serialVersionUID = 1L;
    // Uses the SEQUENCE strategy with allocationSize 1, so each persist takes the next value of
    // factura_cliente_nota_cargo_aplicado_seq from the database and no ids are reserved in
    // advance.
    @SequenceGenerator(name = "factura_cliente_nota_cargo_aplicado_seq", sequenceName = "factura_cliente_nota_cargo_aplicado_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "factura_cliente_nota_cargo_aplicado_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Column cliente_ncaid holds the ClienteNotaCargoPago key; the link is required and is read
    // only when first accessed.
    @JoinColumn(name = "cliente_ncaid", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ClienteNotaCargoPago clienteNotaCargoPagoId;
    // Required, lazily loaded link to the Factura row through factura_id.
    @JoinColumn(name = "factura_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Factura facturaId;
    // crea_uid and modifica_uid are optional and may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public FacturaClienteNotaCargoAplicado() {
    }

    // Sets only the key; the links and timestamps stay null until they are set.
    public FacturaClienteNotaCargoAplicado(Integer id) {
        this.id = id;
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

    public ClienteNotaCargoPago getClienteNotaCargoPagoId() {
        return clienteNotaCargoPagoId;
    }

    public void setClienteNotaCargoPagoId(ClienteNotaCargoPago clienteNotaCargoPagoId) {
        this.clienteNotaCargoPagoId = clienteNotaCargoPagoId;
    }

    public Factura getFacturaId() {
        return facturaId;
    }

    public void setFacturaId(Factura facturaId) {
        this.facturaId = facturaId;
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

    // Id 12 hashes to 12 and a null id to 0, which is consistent with equals comparing only ids.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FacturaClienteNotaCargoAplicado)) {
            return false;
        }
        // Two instances with null ids compare equal; if only one side has an id, they do not.
        FacturaClienteNotaCargoAplicado other = (FacturaClienteNotaCargoAplicado) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives, for example, com.fenvolio.propsbs.persist.FacturaClienteNotaCargoAplicado[ id=12
        // ].
        return "com.fenvolio.propsbs.persist.FacturaClienteNotaCargoAplicado[ id=" + id + " ]";
    }

}
