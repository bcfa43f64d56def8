/*
 * Maps the entrega table to a JPA entity: a row with a nullable delivered flag (entregado), two
 * timestamps, links to one Venta, two Sucursal rows and three Usuario rows, and a list of
 * EntregaDet lines. The static helpers selectWhere and findById each pass a lambda to
 * AppConfig.transactionRunner.execute, which supplies the EntityManager, and then cast what the
 * lambda returns. Every association is declared LAZY. The detail list is the inverse side of
 * EntregaDet.entregaId. equals and hashCode rest on id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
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

@Entity
@Table(name = "entrega")
@XmlRootElement

@NamedQueries({
    @NamedQuery(name = "Entrega.findAll", query = "SELECT e FROM Entrega e"),
    @NamedQuery(name = "Entrega.findByEntregado", query = "SELECT e FROM Entrega e WHERE e.entregado = :entregado"),
    @NamedQuery(name = "Entrega.findById", query = "SELECT e FROM Entrega e WHERE e.id = :id"),
    @NamedQuery(name = "Entrega.findByFecha", query = "SELECT e FROM Entrega e WHERE e.fecha = :fecha"),
    @NamedQuery(name = "Entrega.findByModificacion", query = "SELECT e FROM Entrega e WHERE e.modificacion = :modificacion")})

@NamedNativeQueries({
    // Returns the rows whose entregado column is false for the branch bound to the single
    // positional parameter, as Entrega entities. Rows with a null entregado are left out, because
    // an SQL comparison with null is never true.
    @NamedNativeQuery(
            name = "Entrega.ntActiveBySucursal",
            query = ""
                    + " select "
                    + "*  "
                    + "from entrega "
                    + " where entregado = false  "
                    + " and sucursal_id = ? ",
            resultClass = Entrega.class
    )

})

public class Entrega implements Serializable {

    private static final long serialVersionUID = 1L;
    // Boxed Boolean, so callers must handle null as well as true and false.
    @Column(name = "entregado")
    private Boolean entregado;
    @SequenceGenerator(name = "entrega_seq", sequenceName = "entrega_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "entrega_seq")

    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Holds the Sucursal entity joined through sucursal_entrega_id, not a number, and is read
    // through getSucursalEntrega. It is separate from sucursalId below, which is the column
    // ntActiveBySucursal filters on.
    @JoinColumn(name = "sucursal_entrega_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalEntregaId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "entrega_uid", referencedColumnName = "id")

    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario entregaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")

    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "venta_id", referencedColumnName = "id")

    @ManyToOne(fetch = FetchType.LAZY)
    private Venta ventaId;
    // mappedBy makes EntregaDet.entregaId the owning side. Adding an EntregaDet to this list alone
    // writes no entrega_id; setEntrega must be called on each line.
    @OneToMany(
            mappedBy = "entregaId",
            fetch = FetchType.LAZY)
    private List<EntregaDet> entregaDetList;

    // La condicion se concatena tal cual despues del FROM
    public static List selectWhere(final String condicion) throws AppException {

        // Each element is an Entrega entity because the query is created with Entrega.class, and
        // select * supplies every mapped column. The text before condicion already ends with a
        // space, so condicion can start directly with its clause. The raw List is returned
        // unchanged.
        return (List) AppConfig.transactionRunner.execute((EntityManager em) -> {
            return em.createNativeQuery(""
                    + "  select "
                    + "  *  "
                    + "  from entrega "
                    + condicion,
                    Entrega.class).getResultList();
        });

    }

    public static Entrega findById(final Integer id) throws AppException {

        return (Entrega) AppConfig.transactionRunner.execute((EntityManager em) -> {
            // em.find returns null when no row has this id, and that null reaches the caller. JPA
            // rejects a null id with IllegalArgumentException.
            return em.find(Entrega.class, id);
        });

    }

    public Entrega() {

    }

    public Entrega(Integer id) {
        this.id = id;
    }

    public Boolean getEntregado() {
        return entregado;
    }

    public void setEntregado(Boolean entregado) {
        this.entregado = entregado;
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

    public Sucursal getSucursalEntrega() {
        return sucursalEntregaId;
    }

    public void setSucursalEntrega(Sucursal sucursalEntregaId) {
        this.sucursalEntregaId = sucursalEntregaId;
    }

    public Sucursal getSucursal() {
        return sucursalId;
    }

    public void setSucursal(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Usuario getCreaUid() {
        return creaUid;
    }

    public void setCreaUid(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getEntregaUid() {
        return entregaUid;
    }

    public void setEntregaUid(Usuario entregaUid) {
        this.entregaUid = entregaUid;
    }

    public Usuario getModificaUid() {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    public Venta getVenta() {
        return ventaId;
    }

    public void setVenta(Venta ventaId) {
        this.ventaId = ventaId;
    }

    @Override
    public int hashCode() {
        // Uses only id, with 0 when id is null, so it stays consistent with equals. An entity's
        // hash changes once an id is assigned.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Entrega)) {
            return false;
        }
        Entrega other = (Entrega) object;
        // Two instances that both have a null id pass both tests and compare equal. A null id
        // against 5, or 5 against 7, returns false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Entrega[ id=" + id + " ]";
    }

    // @XmlTransient keeps the detail lines out of JAXB XML output, so marshalling an Entrega does
    // not touch the lazy list.
    @XmlTransient
    public List<EntregaDet> getEntregaDetList() {
        return entregaDetList;
    }

    public void setEntregaDetList(List<EntregaDet> entregaDetList) {
        this.entregaDetList = entregaDetList;
    }

}
