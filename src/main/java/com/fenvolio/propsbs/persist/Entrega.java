/*
 * Maps one row of the entrega table to a JPA entity and adds two static lookups that run inside
 * TransactionRunner's default template. Scalar columns sit in plain fields, while the branches,
 * users, sale and detail lines are lazy associations that load on first access. The detail lines
 * are owned by EntregaDet.entregaId, so the entrega_id column is written from the detail side.
 * Identity for equals and hashCode comes only from the sequence-assigned id, which stays null
 * until the entity is persisted.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "entrega")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Entrega.findAll", query = "SELECT e FROM Entrega e")
    , @NamedQuery(name = "Entrega.findByEntregado", query = "SELECT e FROM Entrega e WHERE e.entregado = :entregado")
    , @NamedQuery(name = "Entrega.findById", query = "SELECT e FROM Entrega e WHERE e.id = :id")
    , @NamedQuery(name = "Entrega.findByFecha", query = "SELECT e FROM Entrega e WHERE e.fecha = :fecha")
    , @NamedQuery(name = "Entrega.findByModificacion", query = "SELECT e FROM Entrega e WHERE e.modificacion = :modificacion")})
@NamedNativeQueries({
    // Returns entities for one branch whose entregado column is false; the single positional
    // parameter binds sucursal_id, and rows whose entregado is NULL are left out because a NULL
    // never equals false in SQL.
    @NamedNativeQuery(name = "Entrega.ntActiveBySucursal", query = ""
            + " select * "
            + " from entrega "
            + " where entregado = false "
            + "  and sucursal_id = ? ", resultClass=Entrega.class)
})
public class Entrega implements Serializable {
    private static final long serialVersionUID = 1L;
    @Column(name = "entregado")
    private Boolean entregado;
    // The id comes from the entrega_seq database sequence; with allocationSize 1 each new row
    // takes one sequence value on persist, with no block of ids held in memory.
    @SequenceGenerator(name="entrega_seq",sequenceName="entrega_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="entrega_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Branch stored in sucursal_entrega_id, separate from sucursalId below; ntActiveBySucursal
    // filters on sucursal_id, not on this column.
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
    // Inverse side of EntregaDet.entregaId: changing this list alone writes nothing to
    // entrega_det, so a link is saved by setting entregaId on the detail.
    @OneToMany(mappedBy = "entregaId", fetch = FetchType.LAZY)
    private List<EntregaDet> entregaDetList;

    // Appends the caller's text right after "from entrega " and runs it as native SQL mapped to
    // Entrega, so where must hold a complete clause, keyword included, such as "where entregado =
    // false".
    public static List findWhere(final String where) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager em) 
                -> em.createNativeQuery("  select * "
                        + "  from entrega "+where, Entrega.class)
                .getResultList());        
    }
    
    // Loads by primary key through EntityManager.find, which gives null when no row has that id.
    public static Entrega findById(final Integer id) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager em) 
                -> em.find(Entrega.class, id));        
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

    public Sucursal getSucursalEntregaId() {
        return sucursalEntregaId;
    }

    public void setSucursalEntregaId(Sucursal sucursalEntregaId) {
        this.sucursalEntregaId = sucursalEntregaId;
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

    public Venta getVentaId() {
        return ventaId;
    }

    public void setVentaId(Venta ventaId) {
        this.ventaId = ventaId;
    }

    // Integer.hashCode is the value itself, so id 42 hashes to 42 and an unsaved entity with a
    // null id hashes to 0.
    @Override
    public int hashCode() {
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
        // Equal only when both ids are null or both hold the same value; any object that is not an
        // Entrega has already returned false above.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so logging an instance never triggers loading of the lazy
        // associations.
        return "com.fenvolio.propsbs.persist.Entrega[ id=" + id + " ]";
    }

    // XmlTransient keeps the detail list out of the JAXB output produced for this entity.
    @XmlTransient
    public List<EntregaDet> getEntregaDetList() {
        return entregaDetList;
    }

    public void setEntregaDetList(List<EntregaDet> entregaDetList) {
        this.entregaDetList = entregaDetList;
    }
    
}
