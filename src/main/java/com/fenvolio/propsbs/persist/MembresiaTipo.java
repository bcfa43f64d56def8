/*
 * Maps one row of membresia_tipo, a membership plan with a name, a tipo string, a price, a visit
 * count, a length in days and an active flag, and declares TYPE_* string constants for plan kinds.
 * findAllActive loads the plans with activo = true through
 * TransactionRunner.defaultTemplate.execute, which supplies the EntityManager to the lambda. Each
 * Membresia points at its plan through membresiaTipoId, and this class holds the inverse lists of
 * those memberships and of MembresiaTipoRecinto rows. toString returns the plan name.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "membresia_tipo")

@XmlRootElement
@NamedQueries({
        // findAllActive keeps only activo = true; findByNombreLike upper-cases both sides for a
        // case-insensitive match and sorts by nombre, and the caller must supply the wildcards,
        // e.g. :nombre = '%gold%' matches 'Gold Plus'.
        @NamedQuery(name = "MembresiaTipo.findAll", query = "SELECT m FROM MembresiaTipo m")
        , @NamedQuery(name = "MembresiaTipo.findAllActive", query = "SELECT m FROM MembresiaTipo m WHERE m.activo = true")
        , @NamedQuery(name = "MembresiaTipo.findByNombreLike", query = "SELECT m FROM MembresiaTipo m WHERE upper(m.nombre) like upper(:nombre) ORDER BY m.nombre")
        , @NamedQuery(name = "MembresiaTipo.findByNombre", query = "SELECT m FROM MembresiaTipo m WHERE m.nombre = :nombre")
        , @NamedQuery(name = "MembresiaTipo.findByTipo", query = "SELECT m FROM MembresiaTipo m WHERE m.tipo = :tipo")
        , @NamedQuery(name = "MembresiaTipo.findByPrecio", query = "SELECT m FROM MembresiaTipo m WHERE m.precio = :precio")
        , @NamedQuery(name = "MembresiaTipo.findByActivo", query = "SELECT m FROM MembresiaTipo m WHERE m.activo = :activo")
        , @NamedQuery(name = "MembresiaTipo.findByVersion", query = "SELECT m FROM MembresiaTipo m WHERE m.version = :version")
        , @NamedQuery(name = "MembresiaTipo.findById", query = "SELECT m FROM MembresiaTipo m WHERE m.id = :id")
        , @NamedQuery(name = "MembresiaTipo.findByFecha", query = "SELECT m FROM MembresiaTipo m WHERE m.fecha = :fecha")
        , @NamedQuery(name = "MembresiaTipo.findByModificacion", query = "SELECT m FROM MembresiaTipo m WHERE m.modificacion = :modificacion")})
public class MembresiaTipo implements Serializable {
    public static List<MembresiaTipo> findAllActive() throws DataAccessException {
        // The named query selects m, so every element is a MembresiaTipo, and the raw result list
        // is returned under that element type.
        return TransactionRunner.defaultTemplate.execute(em -> em.createNamedQuery("MembresiaTipo.findAllActive").getResultList());
    }

    private static final long serialVersionUID = 1L;

    // Plain string constants; TYPE_BY_VISIT contains a space, so any comparison with it must use
    // the exact text 'by visit'.
    public static final String 
        TYPE_DAILY = "daily"
        , TYPE_WEEKLY = "weekly"
        , TYPE_MONTHLY = "monthly"
        , TYPE_ANNUAL = "annual"
        , TYPE_BY_VISIT = "by visit";

    @Column(name = "nombre")
    private String nombre;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "precio")
    private BigDecimal precio;
    @Column(name = "visitas")
    private Integer visitas;
    // Days a membership of this type lasts.
    @Column(name = "dias")
    private Integer dias;
    // Boolean rather than boolean, so a row may leave it null; the findAllActive query then leaves
    // that row out along with rows where it is false.
    @Column(name = "activo")
    private Boolean activo;
    // JPA optimistic-lock counter, raised on every update; an update made from a stale copy of the
    // plan is rejected.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    // Generated key; equals and hashCode depend only on it.
    @Id
    @SequenceGenerator(name = "membresia_tipo_seq", sequenceName = "membresia_tipo_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "membresia_tipo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of Membresia.membresiaTipoId and lazily loaded; its getter is @XmlTransient, so
    // a plan serialises to XML without its memberships.
    @OneToMany(mappedBy = "membresiaTipoId", fetch = FetchType.LAZY)
    private List<Membresia> membresiaList;
    // Inverse list of MembresiaTipoRecinto rows for this plan, also lazy; it has a getter but no
    // setter, and the link is written from the MembresiaTipoRecinto side.
    @OneToMany(mappedBy = "membresiaTipoId", fetch = FetchType.LAZY)
    private List<MembresiaTipoRecinto> membresiaTipoRecintoList;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public MembresiaTipo() {
    }

    public MembresiaTipo(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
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
    public List<Membresia> getMembresiaList() {
        return membresiaList;
    }

    public void setMembresiaList(List<Membresia> membresiaList) {
        this.membresiaList = membresiaList;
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

    // Depends on id alone so it stays consistent with equals; a null id gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MembresiaTipo)) {
            return false;
        }
        MembresiaTipo other = (MembresiaTipo) object;
        // Two plans are equal when both ids are null or both hold equal values, whatever their
        // names.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the plan name instead of an id-based form, so the result is null when nombre is
        // unset.
        return nombre;
    }

    public Integer getVisitas() {
        return visitas;
    }

    public void setVisitas(Integer visitas) {
        this.visitas = visitas;
    }

    public Integer getDias() {
        return dias;
    }

    public void setDias(Integer dias) {
        this.dias = dias;
    }

    public List<MembresiaTipoRecinto> getMembresiaTipoRecintoList() {
        return membresiaTipoRecintoList;
    }
}
