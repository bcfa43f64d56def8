/*
 * JPA entity for the proveedor_nota_cargo table, also marked as a JAXB root element, that carries
 * an amount (importe), a description, a type string and an applied flag (aplicada), linked to a
 * Proveedor, a Sucursal and the creating and modifying Usuario. It also implements Payable by
 * pointing that interface's accessors at its own columns: date is fecha, description is
 * descripcion, balance is the whole importe, and the settled flag is aplicada. Because of that,
 * the Payable setter and the entity setter change the same field. Named JPQL queries look rows up
 * by equality on one column each, and a native query fetches a row by id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.payment.PaymentMethod;
import com.fenvolio.propsbs.payment.Payable;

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
@Table(name = "proveedor_nota_cargo")
@XmlRootElement
@NamedQueries({
        // Each JPQL query matches one attribute for equality against a named parameter of the same
        // name and returns full entities.
        @NamedQuery(name = "ProveedorNotaCargo.findAll", query = "SELECT p FROM ProveedorNotaCargo p"),
        @NamedQuery(name = "ProveedorNotaCargo.findByAplicada", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.aplicada = :aplicada"),
        @NamedQuery(name = "ProveedorNotaCargo.findByTipo", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.tipo = :tipo"),
        @NamedQuery(name = "ProveedorNotaCargo.findByDescripcion", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.descripcion = :descripcion"),
        @NamedQuery(name = "ProveedorNotaCargo.findByImporte", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.importe = :importe"),
        @NamedQuery(name = "ProveedorNotaCargo.findById", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.id = :id"),
        @NamedQuery(name = "ProveedorNotaCargo.findByFecha", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.fecha = :fecha"),
        @NamedQuery(name = "ProveedorNotaCargo.findByModificacion", query = "SELECT p FROM ProveedorNotaCargo p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
        // Binds the id to the single positional ? and shapes the rows through the result-set
        // mapping registered under the name ProveedorNotaCargoRS, not through a result class.
        @NamedNativeQuery(name = "ProveedorNotaCargo.trById", query = "select *  from proveedor_nota_cargo where id = ? ", resultSetMapping = "ProveedorNotaCargoRS")})

public class ProveedorNotaCargo implements Payable, Serializable {

    private static final long serialVersionUID = 1L;

    // Candidate values for tipo. The column is a plain string, so nothing here stops other values
    // from being stored.
    public final static String TYPE_PURCHAE = "purchase";
    public final static String TYPE_MANUAL = "manual";

    // Required column. As a primitive it starts false on a new instance, and isSettled and
    // setSettled read and write this same field.
    @Basic(optional = false)
    @Column(name = "aplicada")
    private boolean aplicada;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    // Required amount, handed out unchanged as the Payable balance.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    // The id is produced by the persistence provider on persist through the generator named
    // proveedor_nota_cargo_seq, so new instances normally leave it null.
    @SequenceGenerator(name = "proveedor_nota_cargo_seq", sequenceName = "proveedor_nota_cargo_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "proveedor_nota_cargo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Optional timestamp that doubles as the Payable date, so getDate can return null.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required, lazily loaded links. Reading them after the persistence context has closed may
    // fail, depending on the provider.
    @JoinColumn(name = "proveedor_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Proveedor proveedorId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // Optional audit links to the users who created and last modified the row.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ProveedorNotaCargo() {
    }


    // Builds a reference that holds only the key. Persisting it as is would leave the required
    // tipo, descripcion and importe columns null.
    public ProveedorNotaCargo(Integer id) {
        this.id = id;
    }


    // Fills every required basic column, but the required proveedor and sucursal links still have
    // to be set before persist.
    public ProveedorNotaCargo(Integer id, boolean aplicada, String tipo, String descripcion, BigDecimal importe) {
        this.id = id;
        this.aplicada = aplicada;
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.importe = importe;
    }

    public boolean getAplicada() {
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

    // Also satisfies the Payable identifier.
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

    // The hash depends only on id, so every unsaved instance hashes to 0, and the hash changes
    // once an id is assigned. An instance put into a hash set before persist can't be found there
    // afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Identity is the id alone. Two instances with null ids pass both checks and compare equal,
    // and an instance with an id never equals one without.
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
        // Prints only the id, so it triggers no lazy loads.
        return "com.fenvolio.propsbs.persist.ProveedorNotaCargo[ id=" + id + " ]";
    }


    @Override
    public Date getDate() {
        return fecha;
    }


    @Override
    public String getDescription() {
        return descripcion;
    }


    // Returns the full importe with no deduction. ProveedorNotaCredito.getBalance, by contrast,
    // subtracts its applied amounts.
    @Override
    public BigDecimal getBalance() {
        return importe;
    }


    // The same PaymentMethod.TO_DEFINE key is returned for every instance, whatever tipo holds.
    @Override
    public String getCode() {
        return PaymentMethod.TO_DEFINE.getKey();
    }


    @Override
    public boolean isSettled() {
        return aplicada;
    }


    // Writes aplicada, exactly as setAplicada does.
    @Override
    public void setSettled(boolean settled) {
        this.aplicada = settled;
    }

}
