/*
 * Maps one apartado_cliente_nota_cargo row to a JPA entity that links a single Apartado to a
 * single ClienteNotaCargo. Each row also holds a tipo string, creation and modification
 * timestamps, and the creating and modifying users. Its id comes from its own sequence. Apartado's
 * apartadoClienteNotaCargoList is the inverse side and is mapped through this entity's apartadoId
 * field.
 */
package com.fenvolio.propsbs.persist;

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

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "apartado_cliente_nota_cargo")
@XmlRootElement
@NamedQueries({
    // Each JPQL query tests one field for equality and binds its parameter by name.
    @NamedQuery(name = "ApartadoClienteNotaCargo.findAll", query = "SELECT a FROM ApartadoClienteNotaCargo a"),
    @NamedQuery(name = "ApartadoClienteNotaCargo.findByTipo", query = "SELECT a FROM ApartadoClienteNotaCargo a WHERE a.tipo = :tipo"),
    @NamedQuery(name = "ApartadoClienteNotaCargo.findById", query = "SELECT a FROM ApartadoClienteNotaCargo a WHERE a.id = :id"),
    @NamedQuery(name = "ApartadoClienteNotaCargo.findByFecha", query = "SELECT a FROM ApartadoClienteNotaCargo a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "ApartadoClienteNotaCargo.findByModificacion", query = "SELECT a FROM ApartadoClienteNotaCargo a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(
            name = "ApartadoClienteNotaCargo.trById",
            query = "select * "
                    + " from apartado_cliente_nota_cargo "
                    + "where id = ? ",
            resultSetMapping = "ApartadoClienteNotaCargoRS")
})
public class ApartadoClienteNotaCargo implements Serializable {
    private static final long serialVersionUID = 1L;
    // These are the tipo values. TYPE_CANCELED has the same text as Apartado.STATUS_CANCELED.
    public static String TYPE_CANCELED = "canceled";
    public static String TYPE_CHANGE = "change";
    // A required column, set only through the two-argument constructor or setTipo.
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    // allocationSize 1 takes one value from the sequence for each insert, so the database sequence
    // must step by 1.
    @SequenceGenerator(name="apartado_cliente_nota_cargo_seq", sequenceName="apartado_cliente_nota_cargo_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="apartado_cliente_nota_cargo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Apartado's mappedBy refers to this field by the name apartadoId, so renaming it breaks the
    // inverse list; its accessors are getApartado and setApartado. Both links are marked
    // optional=false, so the provider treats them as required.
    @JoinColumn(name = "apartado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Apartado apartadoId;
    @JoinColumn(name = "cliente_nota_cargo_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ClienteNotaCargo clienteNotaCargoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // JPA needs the no-argument constructor to build instances from rows.
    public ApartadoClienteNotaCargo() {
    }

    public ApartadoClienteNotaCargo(Integer id) {
        this.id = id;
    }

    // Sets only the id and the tipo; the links, dates and users stay null.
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

    public Apartado getApartado() {
        return apartadoId;
    }

    public void setApartado(Apartado apartado) {
        this.apartadoId = apartado;
    }

    public ClienteNotaCargo getClienteNotaCargo() {
        return clienteNotaCargoId;
    }

    public void setClienteNotaCargo(ClienteNotaCargo clienteNotaCargo) {
        this.clienteNotaCargoId = clienteNotaCargo;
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

    // The hash comes only from id, so it is 0 before persist and changes once the sequence assigns
    // a value.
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
        // Two instances that both have a null id compare as equal here.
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
