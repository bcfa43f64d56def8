/*
 * Maps one row of the cat_uso_cfdi table to a JPA entity that JAXB can also emit, with a code, a
 * description, audit fields, an estatus flag, and the Factura, Cliente and Venta rows that refer
 * to it. Two lookups fetch fixed codes through an EntityManager the caller supplies, so they take
 * part in the caller's persistence context; findAll and findByUsoCfdi instead run their work as a
 * callback for TransactionRunner.defaultTemplate. The list query keeps only rows whose estatus is
 * true, and equality rests on id alone.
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
@Table(name = "cat_uso_cfdi")
@XmlRootElement
@NamedQueries({
    // findAll is the only query with a fixed filter: rows whose estatus is false or null never
    // appear in its results.
    @NamedQuery(name = "CatUsoCfdi.findAll", query = "SELECT c FROM CatUsoCfdi c WHERE c.estatus = true")
    , @NamedQuery(name = "CatUsoCfdi.findByUsoCfdi", query = "SELECT c FROM CatUsoCfdi c WHERE c.usoCfdi = :usoCfdi")
    , @NamedQuery(name = "CatUsoCfdi.findByDescripcion", query = "SELECT c FROM CatUsoCfdi c WHERE c.descripcion = :descripcion")
    , @NamedQuery(name = "CatUsoCfdi.findById", query = "SELECT c FROM CatUsoCfdi c WHERE c.id = :id")
    , @NamedQuery(name = "CatUsoCfdi.findByFecha", query = "SELECT c FROM CatUsoCfdi c WHERE c.fecha = :fecha")
    , @NamedQuery(name = "CatUsoCfdi.findByModificacion", query = "SELECT c FROM CatUsoCfdi c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Its one positional placeholder is bound by index 1, and rows are read through the named
    // result-set mapping.
    @NamedNativeQuery(name = "CatUsoCfdi.trById",
            query = "select *  from cat_uso_cfdi where id = ? ",
            resultSetMapping = "CatUsoCfdiRS")
})
public class CatUsoCfdi implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code and the description are both non-optional, so persisting without either one fails.
    @Basic(optional = false)
    @Column(name = "uso_cfdi")
    private String usoCfdi;
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    // allocationSize 1 makes each insert take the next sequence value directly.
    @SequenceGenerator(name = "cat_uso_cfdi_seq", sequenceName = "cat_uso_cfdi_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cat_uso_cfdi_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Both audit dates keep time of day as well as date.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // findAll tests this flag, so setting it to false or leaving it null hides the row from that
    // list without deleting it.
    @Column(name = "estatus")
    private Boolean estatus;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // The three lists below are inverse sides owned by a catUsoCfdiId field on Factura, Cliente
    // and Venta; the foreign keys change only through those fields, and each list loads lazily.
    @OneToMany(mappedBy = "catUsoCfdiId", fetch = FetchType.LAZY)
    private List<Factura> facturaList;
    @OneToMany(mappedBy = "catUsoCfdiId", fetch = FetchType.LAZY)
    private List<Cliente> clienteList;
    @OneToMany(mappedBy = "catUsoCfdiId", fetch = FetchType.LAZY)
    private List<Venta> ventaList;

    // The fixed code S01 is bound to the shared findByUsoCfdi query; the result list is read
    // first, so a missing code gives null, and two rows with that code make getSingleResult throw
    // NonUniqueResultException.
    public static CatUsoCfdi findUsoCfdiS01(EntityManager em) throws DataAccessException {
        var query = em.createNamedQuery("CatUsoCfdi.findByUsoCfdi");
        query.setParameter("usoCfdi", "S01");
        if (!query.getResultList().isEmpty()) {
            return (CatUsoCfdi) query.getSingleResult();
        } else {
            return null;
        }
    }

    // Works the same way as the S01 lookup but binds CP01, and it also runs inside the caller's
    // EntityManager.
    public static CatUsoCfdi findUsoCfdiCp01(EntityManager em) throws DataAccessException {
        var query = em.createNamedQuery("CatUsoCfdi.findByUsoCfdi");
        query.setParameter("usoCfdi", "CP01");
        if (!query.getResultList().isEmpty()) {
            return (CatUsoCfdi) query.getSingleResult();
        } else {
            return null;
        }
    }

    // The typed named query returns CatUsoCfdi rows with estatus true, and an empty table gives an
    // empty list rather than null.
    public static List<CatUsoCfdi> findAll() throws DataAccessException {
        return (List<CatUsoCfdi>) TransactionRunner.defaultTemplate
                .execute((EntityManagerCallback) (em) -> {
                    var query = em.createNamedQuery("CatUsoCfdi.findAll", CatUsoCfdi.class);
                    // This hint is specific to EclipseLink and asks for results read-only, so
                    // changing the returned objects is not meant to be written back; JPA providers
                    // that do not know the hint ignore it.
                    query.setHint("eclipselink.read-only", "True");
                    return query.getResultList();
                });
    }

    // Any code can be looked up here inside a template callback; null when nothing matches,
    // NonUniqueResultException when the code repeats.
    public static CatUsoCfdi findByUsoCfdi(String usoCfdi) throws DataAccessException {
        return (CatUsoCfdi) TransactionRunner.defaultTemplate
                .execute((EntityManagerCallback) (em) -> {
                    var query = em.createNamedQuery("CatUsoCfdi.findByUsoCfdi");
                    query.setParameter("usoCfdi", usoCfdi);
                    if (!query.getResultList().isEmpty()) {
                        return (CatUsoCfdi) query.getSingleResult();
                    } else {
                        return null;
                    }
                });
    }

    public CatUsoCfdi() {
    }

    // An id alone is enough for equals and hashCode.
    public CatUsoCfdi(Integer id) {
        this.id = id;
    }

    public CatUsoCfdi(Integer id, String usoCfdi, String descripcion) {
        this.id = id;
        this.usoCfdi = usoCfdi;
        this.descripcion = descripcion;
    }

    public String getUsoCfdi() {
        return usoCfdi;
    }

    public void setUsoCfdi(String usoCfdi) {
        this.usoCfdi = usoCfdi;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    // JAXB skips this list and the two that follow when writing XML.
    @XmlTransient
    public List<Factura> getFacturaList() {
        return facturaList;
    }

    public void setFacturaList(List<Factura> facturaList) {
        this.facturaList = facturaList;
    }

    @XmlTransient
    public List<Cliente> getClienteList() {
        return clienteList;
    }

    public void setClienteList(List<Cliente> clienteList) {
        this.clienteList = clienteList;
    }

    @XmlTransient
    public List<Venta> getVentaList() {
        return ventaList;
    }

    public void setVentaList(List<Venta> ventaList) {
        this.ventaList = ventaList;
    }

    // The id's value becomes the hash, 0 when it is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // False for null or other types; two instances without ids compare equal, and otherwise the
    // ids must be equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CatUsoCfdi)) {
            return false;
        }
        CatUsoCfdi other = (CatUsoCfdi) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // The code and the description are joined by one space, so code X1 with description Y gives
    // "X1 Y", and null fields print as "null".
    @Override
    public String toString() {
        return usoCfdi + ' ' + descripcion;
    }

    // Boolean, not boolean, so the flag can be unset; findAll treats null like false.
    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }
    
}
