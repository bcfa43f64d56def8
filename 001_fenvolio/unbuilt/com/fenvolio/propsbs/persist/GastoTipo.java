/*
 * Maps one row of the gasto_tipo table to a JPA entity holding a name, an active flag, creation
 * and modification timestamps and links to the users who created and last modified it. Named JPQL
 * queries select rows by each column, and listActive runs the active-rows query through the shared
 * AppConfig transaction runner. Identity in equals and hashCode rests on the id alone, and
 * toString yields the name.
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
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "gasto_tipo")
@XmlRootElement
@NamedQueries({
    // In findAllActive a row whose activo is NULL is left out, since NULL = true is not true in
    // SQL. findByNombreLike upper-cases both sides, so a :nombre of "%luz%" matches "Luz" in any
    // case. A value without % signs matches only the whole name.
    @NamedQuery(name = "GastoTipo.findAll", query = "SELECT g FROM GastoTipo g"),
    @NamedQuery(name = "GastoTipo.findAllActive", query = "SELECT gasto_tipo FROM GastoTipo gasto_tipo WHERE gasto_tipo.activo = true ORDER BY gasto_tipo.nombre"),
    @NamedQuery(name = "GastoTipo.findByNombreLike", query = "SELECT gasto_tipo FROM GastoTipo gasto_tipo WHERE upper(gasto_tipo.nombre) like upper(:nombre) ORDER BY gasto_tipo.nombre"),
    @NamedQuery(name = "GastoTipo.findByNombre", query = "SELECT g FROM GastoTipo g WHERE g.nombre = :nombre"),
    @NamedQuery(name = "GastoTipo.findByActivo", query = "SELECT g FROM GastoTipo g WHERE g.activo = :activo"),
    @NamedQuery(name = "GastoTipo.findByVersion", query = "SELECT g FROM GastoTipo g WHERE g.version = :version"),
    @NamedQuery(name = "GastoTipo.findById", query = "SELECT g FROM GastoTipo g WHERE g.id = :id"),
    @NamedQuery(name = "GastoTipo.findByFecha", query = "SELECT g FROM GastoTipo g WHERE g.fecha = :fecha"),
    @NamedQuery(name = "GastoTipo.findByModificacion", query = "SELECT g FROM GastoTipo g WHERE g.modificacion = :modificacion")})
public class GastoTipo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "activo")
    private Boolean activo;
    // Optimistic-lock counter that the JPA provider checks and increments on each update, so
    // saving a stale copy fails instead of overwriting a newer row.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    // allocationSize 1 makes each insert take exactly one value from gasto_tipo_seq, so ids match
    // the database sequence with no block held in memory.
    @SequenceGenerator(name = "gasto_tipo_seq", sequenceName = "gasto_tipo_seq",allocationSize=1)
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
    // Inverse side of GastoGeneral.gastoTipoId: the foreign key is written through GastoGeneral,
    // so adding an item to this list alone stores nothing. It loads lazily, on first access.
    @OneToMany(mappedBy = "gastoTipoId", fetch = FetchType.LAZY)
    private List<GastoGeneral> gastoGeneralList;
    // Foreign keys crea_uid and modifica_uid point at the user id, and both users are loaded
    // lazily.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Hands AppConfig.transactionRunner.execute a lambda that runs findAllActive on the
    // EntityManager it receives, and returns that result. The result holds the active types sorted
    // by nombre, or is empty when none are active. The only call that can raise the declared
    // AppException is execute.
    public static List<GastoTipo> listActive() throws AppException{
         return AppConfig.transactionRunner.execute((em) ->{
             return em.createNamedQuery("GastoTipo.findAllActive").getResultList();
         });
     }  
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

    public Boolean getActivo() {
        return activo;
    }

    public void setActivo(Boolean activo) {
        this.activo = activo;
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

    // Hashes the id only, matching equals: id 7 gives 7, and a null id gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // The instanceof check also returns false for null. After it only the ids are compared, so two
    // objects with the same id but different names are equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GastoTipo)) {
            return false;
        }
        GastoTipo other = (GastoTipo) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    
    // Returns nombre alone, so the object shows as its name wherever it is turned into text, and
    // as null before a name is set.
    @Override
    public String toString() {
        return nombre;
    }
    
}
