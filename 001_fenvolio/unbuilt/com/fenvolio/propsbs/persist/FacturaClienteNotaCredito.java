/*
 * Maps each row of factura_cliente_nota_credito to an entity that links one Factura to one
 * ClienteNotaCredito, together with creation and modification timestamps and the users who made
 * them. The class has no static finders, so rows are read through its JPQL named queries or
 * through the native trById query. Both links are required and fetched lazily, so loading a row
 * leaves the linked rows unread until they are accessed. Equality and hashing depend on the id
 * alone.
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
@Table(name = "factura_cliente_nota_credito")
@XmlRootElement
@NamedQueries({
        // The fecha and modificacion finders compare whole timestamps, so a parameter must equal
        // the stored date and time exactly.
        @NamedQuery(name = "FacturaClienteNotaCredito.findAll", query = "SELECT f FROM FacturaClienteNotaCredito f"),
        @NamedQuery(name = "FacturaClienteNotaCredito.findById", query = "SELECT f FROM FacturaClienteNotaCredito f WHERE f.id = :id"),
        @NamedQuery(name = "FacturaClienteNotaCredito.findByFecha", query = "SELECT f FROM FacturaClienteNotaCredito f WHERE f.fecha = :fecha"),
        @NamedQuery(name = "FacturaClienteNotaCredito.findByModificacion", query = "SELECT f FROM FacturaClienteNotaCredito f WHERE f.modificacion = :modificacion")
})

@NamedNativeQueries({
        // trById binds the id as positional parameter 1 and maps the row through
        // FacturaClienteNotaCreditoRS.
        @NamedNativeQuery(
                name = "FacturaClienteNotaCredito.trById",
                query = "select *  from factura_cliente_nota_credito where id = ? ",
                resultSetMapping = "FacturaClienteNotaCreditoRS"
        )})
public class FacturaClienteNotaCredito implements Serializable {

    private static final long serialVersionUID = 1L;
    // Primary key, generated by the provider on persist using the TABLE strategy; the id
    // constructor can set it instead.
    @SequenceGenerator(name = "factura_cliente_nota_credito_seq", sequenceName = "factura_cliente_nota_credito_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "factura_cliente_nota_credito_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required link, through cliente_nota_credito_id, to the ClienteNotaCredito row; it is read on
    // first access.
    @JoinColumn(name = "cliente_nota_credito_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ClienteNotaCredito clienteNotaCreditoId;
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

    public FacturaClienteNotaCredito() {
    }

    // Sets only the key, leaving the links and timestamps null.
    public FacturaClienteNotaCredito(Integer id) {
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

    public ClienteNotaCredito getClienteNotaCreditoId() {
        return clienteNotaCreditoId;
    }

    public void setClienteNotaCreditoId(ClienteNotaCredito clienteNotaCreditoId) {
        this.clienteNotaCreditoId = clienteNotaCreditoId;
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

    // Id 12 hashes to 12 and a null id to 0, in line with equals comparing only ids.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FacturaClienteNotaCredito)) {
            return false;
        }
        // Null ids on both sides compare equal; an instance with an id never equals one without.
        FacturaClienteNotaCredito other = (FacturaClienteNotaCredito) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives, for example, com.fenvolio.propsbs.persist.FacturaClienteNotaCredito[ id=12 ].
        return "com.fenvolio.propsbs.persist.FacturaClienteNotaCredito[ id=" + id + " ]";
    }

}
