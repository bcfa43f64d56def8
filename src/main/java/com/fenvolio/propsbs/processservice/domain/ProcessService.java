/*
 * JPA entity for one row of table proceso, holding name, priority, cost, active status, revise
 * flag, charge basis and audit dates and users. The id comes from the proceso_seq sequence on
 * persist. The version field gives optimistic locking, which the service layer also checks by hand
 * before copying DTO fields in. The named query finds services by a case-insensitive name pattern
 * among one or two status values, ordered by priority.
 */
package com.fenvolio.propsbs.processservice.domain;

import com.fenvolio.propsbs.persist.Usuario;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Entity
@Table(name = "proceso")
@XmlRootElement
@NamedQueries({
    // Both sides are upper-cased, so matching ignores case, and the caller supplies any %
    // wildcards in :name. Passing true and false for the two status parameters lists every service
    // with a non-null status, while passing the same value twice filters to that one status.
    @NamedQuery(name = "ProcessService.findByNameLike", query = "  SELECT p "
            + "  FROM ProcessService p  WHERE upper(p.name) like upper(:name) "
            + "   AND (p.status = :estatus or p.status = :estatus2) "
            + " ORDER BY p.priority")})
public class ProcessService implements Serializable {

    private static final long serialVersionUID = 1L;
    // Stored as the constant's name, so renaming a ChargeBasis constant breaks reading existing
    // rows; the longest name, LINEAR_METERS, has 13 characters and fits the 15-character column.
    @Enumerated(EnumType.STRING)
    @Column(name = "cobrar_por", length = 15)
    private ChargeBasis chargeBy;
    @Column(name = "supervisar")
    private Boolean revise;
    @Column(name = "nombre")
    private String name;
    @Column(name = "prioridad")
    private Integer priority;
    @Column(name = "costo")
    private BigDecimal cost;
    @Column(name = "estatus")
    private Boolean status;
    // Has no setter, so only the persistence provider changes it, raising it on each update; a new
    // instance holds 0 until persisted, and the service compares this value with the DTO's version
    // before an update.
    @Version
    @Column(nullable = false)
    private long version;
    // An allocationSize of 1 makes each new row take exactly one value from proceso_seq, with no
    // block of ids reserved in memory.
    @SequenceGenerator(name = "proceso_seq", sequenceName = "proceso_seq",
            allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "proceso_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // The service's save path sets create on insert and modify on update, together with the
    // matching user.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date create;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modify;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne
    private Usuario createBy;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne
    private Usuario modifyBy;

    public ProcessService() {
    }

    public ProcessService(Integer id) {
        this.id = id;
    }

    public Boolean getRevise() {
        return revise;
    }

    public void setRevise(Boolean revise) {
        this.revise = revise;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public long getVersion() {
        return version;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getCreate() {
        return create;
    }

    public void setCreate(Date create) {
        this.create = create;
    }

    public Date getModify() {
        return modify;
    }

    public void setModify(Date modify) {
        this.modify = modify;
    }

    public Usuario getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Usuario createBy) {
        this.createBy = createBy;
    }

    public Usuario getModifyBy() {
        return modifyBy;
    }

    public void setModifyBy(Usuario modifyBy) {
        this.modifyBy = modifyBy;
    }

    public ChargeBasis getChargeBy() {
        return chargeBy;
    }

    public void setChargeBy(ChargeBasis chargeBy) {
        this.chargeBy = chargeBy;
    }

    @Override
    public int hashCode() {
        // Uses only the id, so every unsaved instance hashes to 0, and an instance's hash changes
        // once persistence assigns its id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProcessService)) {
            return false;
        }
        ProcessService other = (ProcessService) object;
        // Compares ids only: two instances that both have a null id count as equal, while a null
        // id never equals a set one.
        if ((this.id == null && other.id != null)
                || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives, for example, id=7 Cutting, or id=null for an unsaved instance.
        return "id=" + id + " " + name;
    }

}
