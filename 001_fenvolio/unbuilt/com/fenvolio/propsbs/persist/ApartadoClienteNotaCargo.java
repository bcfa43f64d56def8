/*
 * Maps the apartado_cliente_nota_cargo table, which links one layaway to one customer charge note
 * and records the kind of link in tipo. Each row holds the two required many-to-one references
 * plus creation and modification timestamps and users, all loaded lazily. The layaway side reads
 * these rows through its apartadoClienteNotaCargoList, mapped by the apartadoId field here. One
 * native query and several JPQL queries look up rows by id, type or date.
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
@Table(name = ApartadoClienteNotaCargo.TABLE_NAME)
@XmlRootElement
@NamedNativeQueries({
    @NamedNativeQuery(name = ApartadoClienteNotaCargo.NT_BY_ID
            , query = "select *"
            + "  from " + ApartadoClienteNotaCargo.TABLE_NAME
            + " where id = ? "
            , resultSetMapping = ApartadoClienteNotaCargo.RS_TR)
})
@NamedQueries({
    @NamedQuery(name = "ApartadoClienteNotaCargo.findAll", query = "SELECT a FROM ApartadoClienteNotaCargo a"),
    @NamedQuery(name = "ApartadoClienteNotaCargo.findByTipo", query = "SELECT a FROM ApartadoClienteNotaCargo a WHERE a.tipo = :tipo"),
    @NamedQuery(name = "ApartadoClienteNotaCargo.findById", query = "SELECT a FROM ApartadoClienteNotaCargo a WHERE a.id = :id"),
    @NamedQuery(name = "ApartadoClienteNotaCargo.findByFecha", query = "SELECT a FROM ApartadoClienteNotaCargo a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "ApartadoClienteNotaCargo.findByModificacion", query = "SELECT a FROM ApartadoClienteNotaCargo a WHERE a.modificacion = :modificacion")})
public class ApartadoClienteNotaCargo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // Used both in the table annotation and in the native query text.
    public static final String TABLE_NAME = "apartado_cliente_nota_cargo";
    public static final String RS_TR = "ApartadoClienteNotaCargoRS";
    // Values stored in tipo; they are not final, so any code can reassign them for the whole
    // application.
    public static String TYPE_CANCELED = "canceled";
    public static String TYPE_CHANGE = "change";
    
    // Native lookup by primary key with one positional parameter, read through the result set
    // mapping named RS_TR.
    public static final String NT_BY_ID = "ApartadoClienteNotaCargo.trById";
            
    // Required column holding the link type, such as TYPE_CANCELED or TYPE_CHANGE.
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    // With allocationSize 1 every insert takes exactly one value from
    // apartado_cliente_nota_cargo_seq, so ids follow the database sequence without gaps reserved
    // in memory.
    @SequenceGenerator(
            name = "apartado_cliente_nota_cargo_seq"
            , sequenceName = "apartado_cliente_nota_cargo_seq"
            , allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE
            , generator = "apartado_cliente_nota_cargo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required link to the layaway; its field name apartadoId is the mappedBy target of the
    // layaway's apartadoClienteNotaCargoList.
    @JoinColumn(name = "apartado_id"
            , referencedColumnName = "id")
    @ManyToOne(optional = false
            , fetch = FetchType.LAZY)
    private Apartado apartadoId;
    // Required link to the charge note; loaded lazily, so it is read only when first accessed.
    @JoinColumn(name = "cliente_nota_cargo_id"
            , referencedColumnName = "id")
    @ManyToOne(optional = false
            , fetch = FetchType.LAZY)
    private ClienteNotaCargo clienteNotaCargoId;
    @JoinColumn(name = "crea_uid"
            , referencedColumnName = "id")
    @ManyToOne( fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid"
            , referencedColumnName = "id")
    @ManyToOne( fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ApartadoClienteNotaCargo() {
    }

    public ApartadoClienteNotaCargo(Integer id) {
        this.id = id;
    }

    public ApartadoClienteNotaCargo(Integer id, String tipo) {
        this.id = id;
        this.tipo = tipo;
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

    // Exposes the apartadoId field under a shorter name; the JPA mapping stays on the field.
    public Apartado getApartado() {
        return apartadoId;
    }

    public void setApartado(Apartado apartadoId) {
        this.apartadoId = apartadoId;
    }

    public ClienteNotaCargo getClienteNotaCargo() {
        return clienteNotaCargoId;
    }

    public void setClienteNotaCargo(ClienteNotaCargo clienteNotaCargoId) {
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

    // Uses only id so it agrees with equals; every row not yet given an id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ApartadoClienteNotaCargo)) {
            return false;
        }
        ApartadoClienteNotaCargo other = (ApartadoClienteNotaCargo) object;
        // Only ids are compared, so an unsaved row equals any other unsaved row of this type.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ApartadoClienteNotaCargo[ id=" + id + " ]";
    }
    
}
