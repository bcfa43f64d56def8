/*
 * Maps rows of gasto_tipo: named expense types with an active flag. listActive runs the
 * findAllActive JPQL query through TransactionRunner.defaultTemplate and an EntityManagerCallback.
 * The version field carries @Version, so the provider uses it for optimistic locking on updates.
 * The inverse gastoGeneralList side is lazy and kept out of XML binding. toString returns the name
 * rather than the id.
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
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "gasto_tipo")
@XmlRootElement
@NamedQueries({
    // findByNombreLike upper-cases both sides for a case-insensitive match, and wildcards come
    // only from the caller's :nombre value. With :estatus and :estatus2, one query can select
    // active only, inactive only (same value twice), or both (true and false). findAllActive keeps
    // only estatus = true, so null flags are excluded.
    @NamedQuery(name = "GastoTipo.findAll", query = "SELECT g FROM GastoTipo g"),
    @NamedQuery(name = "GastoTipo.findAllActive", query = "  SELECT g "+
            "  FROM GastoTipo g "+
            " WHERE g.estatus = true "+
            "ORDER BY g.nombre"),
    @NamedQuery(name = "GastoTipo.findByNombreLike", query = "  SELECT g "+
            "  FROM GastoTipo g "+
            " WHERE upper(g.nombre) like upper(:nombre) " +
            "   AND (g.estatus = :estatus or g.estatus = :estatus2) "+
            "ORDER BY g.nombre"),
    @NamedQuery(name = "GastoTipo.findByNombre", query = "SELECT g FROM GastoTipo g WHERE g.nombre = :nombre"),
    @NamedQuery(name = "GastoTipo.findByEstatus", query = "SELECT g FROM GastoTipo g WHERE g.estatus = :estatus"),
    @NamedQuery(name = "GastoTipo.findByVersion", query = "SELECT g FROM GastoTipo g WHERE g.version = :version"),
    @NamedQuery(name = "GastoTipo.findById", query = "SELECT g FROM GastoTipo g WHERE g.id = :id"),
    @NamedQuery(name = "GastoTipo.findByFecha", query = "SELECT g FROM GastoTipo g WHERE g.fecha = :fecha"),
    @NamedQuery(name = "GastoTipo.findByModificacion", query = "SELECT g FROM GastoTipo g WHERE g.modificacion = :modificacion")})
public class GastoTipo implements Serializable {
    private static final long serialVersionUID = 1L;
    
    //<editor-fold defaultstate="collapsed" desc="queries">
    public static List<GastoTipo> listActive() throws DataAccessException {
        // Returns active types sorted by nombre. The unchecked cast relies on findAllActive
        // selecting only GastoTipo entities.
        return (List<GastoTipo>) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
            @Override
            public Object doInEntityManager(EntityManager manager) {
                return manager.createNamedQuery("GastoTipo.findAllActive").getResultList();  
            }
        });
    }
    //</editor-fold>
    
    @Column(name = "nombre")
    private String nombre;
    // Nullable, and only true counts as active for listActive.
    @Column(name = "estatus")
    private Boolean estatus;
    // The provider increments this on each update and rejects an update whose version no longer
    // matches the row, so a stale copy cannot overwrite newer data. No accessor is exposed, so the
    // value comes only from the database.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    // One sequence value is drawn per insert, and id is null until persist.
    @SequenceGenerator(name = "gasto_tipo_seq", sequenceName = "gasto_tipo_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "gasto_tipo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The inverse side, owned by GastoGeneral.gastoTipoId. Adding to this list alone writes
    // nothing; the owning field must be set. The list loads on first access.
    @OneToMany(mappedBy = "gastoTipoId", fetch = FetchType.LAZY)
    private List<GastoGeneral> gastoGeneralList;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public GastoTipo() {
    }

    public GastoTipo(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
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

    // Leaves the list out of XML output, so marshalling a type does not touch the lazy collection.
    @XmlTransient
    public List<GastoGeneral> getGastoGeneralList() {
        return gastoGeneralList;
    }

    public void setGastoGeneralList(List<GastoGeneral> gastoGeneralList) {
        this.gastoGeneralList = gastoGeneralList;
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
        // Id-only hash, 0 while unsaved, so it changes once persisting assigns the id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GastoTipo)) {
            return false;
        }
        GastoTipo other = (GastoTipo) object;
        // Equal when both ids are null or both are equal, whatever the names.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name, which is null until set, so concatenation prints "null" and the id
        // never appears.
        return nombre;
    }
    
}
