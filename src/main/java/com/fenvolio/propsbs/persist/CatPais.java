/*
 * Maps one country catalogue row as a JPA entity with creation and change stamps and the users
 * behind them. It adds a single static lookup of the home country, which runs a named query
 * through the shared default transaction template. Identity rests on the id alone: equals and
 * hashCode ignore the key, the name and the audit fields.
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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * SAT country catalogue (c_Pais): three-letter key and name. Table cat_pais.
 */
@Entity
@Table(name = "cat_pais")
@XmlRootElement
@NamedQueries({
    // Three lookups: all rows, by id, and by the catalogue key; findByPais uses only the last.
    @NamedQuery(name = "CatPais.findAll", query = "SELECT c FROM CatPais c"),
    @NamedQuery(name = "CatPais.findById", query = "SELECT c FROM CatPais c WHERE c.id = :id"),
    @NamedQuery(name = "CatPais.findByPais", query = "SELECT c FROM CatPais c WHERE c.pais = :pais")})
public class CatPais implements Serializable {

    private static final long serialVersionUID = 1L;

    // Ids come from cat_pais_seq one at a time (allocationSize 1), so each insert takes the next
    // sequence value.
    @Id
    @SequenceGenerator(name = "cat_pais_seq", sequenceName = "cat_pais_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cat_pais_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // The key is required by the mapping, while the description may be null.
    @Basic(optional = false)
    @Column(name = "pais")
    private String pais;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both audit users are lazy and are read only when first accessed.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    /** SAT key of the home country, the default for new clients and members. */
    public static final String DEFAULT_PAIS = "MEX";

    /** The home country (key {@link #DEFAULT_PAIS}), or null when the catalogue lacks it. */
    public static CatPais findByPais() throws DataAccessException {
        // Opens its own callback on the shared template, which supplies the EntityManager for the
        // query.
        return (CatPais) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            // Uses getResultList rather than getSingleResult, so a missing key gives null instead
            // of an exception; if the key occurs more than once, the first row the database
            // returns wins, since the query sets no order.
            List<CatPais> list = em.createNamedQuery("CatPais.findByPais").setParameter("pais", DEFAULT_PAIS).getResultList();
            return list.isEmpty() ? null : list.get(0);
        });
    }

    public CatPais() {
    }

    public CatPais(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    // Returns the description; there is no separate name column.
    public String getNombre() {
        return descripcion;
    }

    @Override
    public int hashCode() {
        // Only the id counts: id 7 hashes to 7, and a null id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CatPais)) {
            return false;
        }
        CatPais other = (CatPais) object;
        // False when exactly one id is null, or when both are set and differ; two null ids fall
        // through to true, so any two unsaved countries are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so it reads neither lazy user.
        return "com.fenvolio.propsbs.persist.CatPais[ id=" + id + " ]";
    }
}
