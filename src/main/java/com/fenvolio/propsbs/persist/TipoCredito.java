/*
 * Maps the tipo_credito table as a JPA entity for credit types, each with a name, a day count, a
 * limit, an active flag, audit timestamps and creator and modifier users. Most lookups are named
 * JPQL queries, plus one native query by id. The static findAllActive runs one of those queries
 * inside TransactionRunner.defaultTemplate, so callers need no EntityManager of their own.
 * Equality and hashing use only the generated id, and toString gives the bare name.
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
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "tipo_credito")
@XmlRootElement
@NamedQueries({
    // findByNombreLike upper-cases both sides, so matching ignores case, and it adds no wildcards,
    // so :nombre must carry its own '%'. The two status parameters let one query serve both cases:
    // pass true and true for active types only, or true and false for every type. Results are
    // sorted by name.
    @NamedQuery(name = "TipoCredito.findAll", query = "SELECT t FROM TipoCredito t")
    , @NamedQuery(name = "TipoCredito.findAllActive", query = "SELECT t FROM TipoCredito t WHERE t.estatus = true")
    , @NamedQuery(name = "TipoCredito.findById", query = "SELECT t FROM TipoCredito t WHERE t.id = :id")
    , @NamedQuery(name = "TipoCredito.findByNombreLike", query = "  SELECT t  "
            + "  FROM TipoCredito t  "
            + " WHERE upper(t.nombre) like upper(:nombre)  "
            + "  AND (t.estatus = :estatus or t.estatus = :estatus2) "
            + " ORDER BY t.nombre")
    , @NamedQuery(name = "TipoCredito.findByDias", query = "SELECT t FROM TipoCredito t WHERE t.dias = :dias")
    , @NamedQuery(name = "TipoCredito.findByLimite", query = "SELECT t FROM TipoCredito t WHERE t.limite = :limite")
    , @NamedQuery(name = "TipoCredito.findByEstatus", query = "SELECT t FROM TipoCredito t WHERE t.estatus = :estatus")
    , @NamedQuery(name = "TipoCredito.findByFecha", query = "SELECT t FROM TipoCredito t WHERE t.fecha = :fecha")
    , @NamedQuery(name = "TipoCredito.findByModificacion", query = "SELECT t FROM TipoCredito t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({
    // Takes the id as positional parameter 1 and maps the row through the result set mapping named
    // TipoCreditoRS, not through this entity class.
    @NamedNativeQuery(name = "TipoCredito.trById", query = "select *  from tipo_credito where id = ? ",
            resultSetMapping = "TipoCreditoRS")})
public class TipoCredito implements Serializable {

    private static final long serialVersionUID = 1L;
    // With allocationSize 1, each new row draws one value straight from tipo_credito_seq, so ids
    // match the sequence with no block reserved in memory.
    @SequenceGenerator(name = "tipo_credito_seq", sequenceName = "tipo_credito_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "tipo_credito_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // The optional=false fields are mapped as required columns.
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    // As a primitive, dias starts at 0 on an instance built with the no-argument constructor.
    @Basic(optional = false)
    @Column(name = "dias")
    private int dias;
    @Basic(optional = false)
    @Column(name = "limite")
    private BigDecimal limite;
    // Starts false, so a new TipoCredito is inactive and stays out of findAllActive until this is
    // set to true.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    // Neither timestamp is set anywhere in this class, and both columns may be null.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The user references are lazy, so they are loaded on first access, which needs the entity
    // still managed by its EntityManager.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Inverse side of Cliente.tipoCreditoId: changing only this list writes nothing, because the
    // Cliente side owns the foreign key.
    @OneToMany(mappedBy = "tipoCreditoId", fetch = FetchType.LAZY)
    private List<Cliente> clienteList;
    
    // Returns a raw List of TipoCredito holding only the rows whose estatus is true. The lambda is
    // cast to EntityManagerCallback so execute gets that callback type, and query failures surface
    // as DataAccessException.
    public static List  findAllActive () throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute( (EntityManagerCallback) (EntityManager manager)->{
                Query query = manager.createNamedQuery("TipoCredito.findAllActive");
                return query.getResultList();
            });
    }

    // JPA builds entities through this no-argument constructor when it loads rows.
    public TipoCredito() {
    }

    public TipoCredito(Integer id) {
        this.id = id;
    }

    // Fills exactly the columns marked optional=false and leaves timestamps and users null.
    public TipoCredito(Integer id, String nombre, int dias, BigDecimal limite, boolean estatus) {
        this.id = id;
        this.nombre = nombre;
        this.dias = dias;
        this.limite = limite;
        this.estatus = estatus;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getDias() {
        return dias;
    }

    public void setDias(int dias) {
        this.dias = dias;
    }

    /** Same as {@link #getDias()}: the credit days of this type. */
    public int getCreditDays() {
        return dias;
    }

    /** Same as {@link #getDias()}: the payment term in days. */
    public int getDays() {
        return dias;
    }

    public BigDecimal getLimite() {
        return limite;
    }

    public void setLimite(BigDecimal limite) {
        this.limite = limite;
    }

    public boolean isEstatus() {
        return estatus;
    }

    public void setEstatus(boolean estatus) {
        this.estatus = estatus;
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

    // @XmlTransient keeps the lazy client list out of XML output, so serializing a credit type
    // does not load its clients.
    @XmlTransient
    public List<Cliente> getClienteList() {
        return clienteList;
    }

    public void setClienteList(List<Cliente> clienteList) {
        this.clienteList = clienteList;
    }

    // Uses only the id, so every unsaved instance hashes to 0, and the hash changes once
    // persisting assigns an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids alone: two instances with id 7 are equal even if their names differ, and two
    // instances with null ids are also equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TipoCredito)) {
            return false;
        }
        TipoCredito other = (TipoCredito) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns only the name, which is null on an instance whose name was never set.
        return nombre;
    }
    
}
