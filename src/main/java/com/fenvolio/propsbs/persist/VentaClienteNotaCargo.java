/*
 * Maps a row of venta_cliente_nota_cargo that ties one sale to one customer charge note, along
 * with who created and last changed the link and when. Both the sale and the note are required
 * lazy many-to-one references, while the two user references may be null. JPQL queries find rows
 * by id or by exact timestamp, and a native query returns the row for an id through the
 * VentaClienteNotaCargoRS mapping. Identity for equals and hashCode rests on the id alone.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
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

@Entity
@Table(name = "venta_cliente_nota_cargo")
@XmlRootElement
@NamedQueries({
    // findByFecha and findByModificacion compare full timestamps, so a date with no time part
    // matches only rows stored at exactly midnight.
    @NamedQuery(name = "VentaClienteNotaCargo.findAll", query = "SELECT c FROM VentaClienteNotaCargo c")
    , @NamedQuery(name = "VentaClienteNotaCargo.findById", query = "SELECT c FROM VentaClienteNotaCargo c WHERE c.id = :id")
    , @NamedQuery(name = "VentaClienteNotaCargo.findByFecha", query = "SELECT c FROM VentaClienteNotaCargo c WHERE c.fecha = :fecha")
    , @NamedQuery(name = "VentaClienteNotaCargo.findByModificacion", query = "SELECT c FROM VentaClienteNotaCargo c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries(value = {
    @NamedNativeQuery(
            name = "VentaClienteNotaCargo.trById",
            query = "select *  from venta_cliente_nota_cargo where id = ? ",
            resultSetMapping = "VentaClienteNotaCargoRS")
})
public class VentaClienteNotaCargo implements Serializable {
    private static final long serialVersionUID = 1L;
    @SequenceGenerator(name="venta_cliente_nota_cargo_seq", sequenceName="venta_cliente_nota_cargo_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.TABLE, generator="venta_cliente_nota_cargo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required association; persisting a link without a charge note is rejected by the mapping.
    @JoinColumn(name = "cliente_nota_cargo_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch= FetchType.LAZY)
    private ClienteNotaCargo clienteNotaCargoId;
    // Optional audit references, left null when no user is recorded; they are only loaded when
    // first read.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch= FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch= FetchType.LAZY)
    private Usuario modificaUid;
    // Required association to the sale this charge note is attached to.
    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch= FetchType.LAZY)
    private Venta ventaId;

    // JPA builds instances through this constructor when loading rows, so it must stay public or
    // protected with no arguments.
    public VentaClienteNotaCargo() {
    }

    public VentaClienteNotaCargo(Integer id) {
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

    public ClienteNotaCargo getClienteNotaCargoId() {
        return clienteNotaCargoId;
    }

    public void setClienteNotaCargoId(ClienteNotaCargo clienteNotaCargoId) {
        this.clienteNotaCargoId = clienteNotaCargoId;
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

    // Hashes on the id only, giving 0 before the id is generated, so an instance added to a
    // hash-based collection before saving must be re-added once the id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof VentaClienteNotaCargo)) {
            return false;
        }
        VentaClienteNotaCargo other = (VentaClienteNotaCargo) object;
        // Two instances with null ids fail neither check and compare equal. Otherwise equality
        // follows Integer.equals on the ids.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Prints only the id, so the lazy associations are not touched and no extra loading is
    // triggered.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.VentaClienteNotaCargo[ id=" + id + " ]";
    }
    
}
