/*
 * Maps one fiscal identity of rfcs that issues invoices: the RFC, business name, a fiscal address
 * in parts, the tax regime (CatRegImpuesto), FIEL signing material and audit data. findByRfc runs
 * the Rfcs.findByRfc named query inside TransactionRunner.defaultTemplate and returns the first
 * match or null. Key and certificate are byte-array large objects marked LAZY, so loading an
 * issuer need not pull them. Many accessors come in alias pairs over one field, such as setCp and
 * setCodigoPostal or setPass and setFielPassword. Equality and hash code use only the id.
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
import jakarta.persistence.Lob;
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
 * A fiscal identity (RFC) that issues invoices: name, fiscal address, tax regime and the
 * FIEL key, certificate and password that sign them. Table rfcs.
 */
@Entity
@Table(name = "rfcs")
@XmlRootElement
@NamedQueries({
    // findByRfc compares with =, an exact match; whether letter case matters depends on the
    // database collation.
    @NamedQuery(name = "Rfcs.findAll", query = "SELECT r FROM Rfcs r"),
    @NamedQuery(name = "Rfcs.findById", query = "SELECT r FROM Rfcs r WHERE r.id = :id"),
    @NamedQuery(name = "Rfcs.findByRfc", query = "SELECT r FROM Rfcs r WHERE r.rfc = :rfc")})
public class Rfcs implements Serializable {

    private static final long serialVersionUID = 1L;

    // allocationSize 1 means one rfcs_seq value per insert.
    @Id
    @SequenceGenerator(name = "rfcs_seq", sequenceName = "rfcs_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "rfcs_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Required; optional = false makes the provider reject a null rfc.
    @Basic(optional = false)
    @Column(name = "rfc")
    private String rfc;
    @Column(name = "razon_social")
    private String razonSocial;
    @Column(name = "calle")
    private String calle;
    @Column(name = "no_exterior")
    private String noExterior;
    @Column(name = "no_interior")
    private String noInterior;
    @Column(name = "colonia")
    private String colonia;
    @Column(name = "localidad")
    private String localidad;
    @Column(name = "referencia")
    private String referencia;
    @Column(name = "municipio")
    private String municipio;
    @Column(name = "estado")
    private String estado;
    @Column(name = "pais")
    private String pais;
    @Column(name = "codigo_postal")
    private String codigoPostal;
    @Column(name = "fiel_password")
    private String fielPassword;
    @Column(name = "sat_ano_aprobacion")
    private Integer satAnoAprobacion;
    // Boxed flag: null differs from false.
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Boxed, so null, true and false are three states.
    @Column(name = "persona_moral")
    private Boolean personaMoral;
    // Optional, lazily fetched tax regime; getCatRegimen and getRegimenFiscal return this same
    // reference.
    @JoinColumn(name = "cat_reg_impuesto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CatRegImpuesto catRegImpuestoId;
    // Optional audit users, fetched lazily.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @Column(name = "id_en_entidad")
    private String idEnEntidad;
    // @Lob on byte[] maps to a binary large object; LAZY on a basic field is only a hint, so
    // whether the bytes load with the row is up to the provider.
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "fiel_key")
    private byte[] fielKey;
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "fiel_cer")
    private byte[] fielCer;

    /** The issuer with that RFC, or null when there is none. */
    public static Rfcs findByRfc(String rfc) throws DataAccessException {
        // The lambda is cast to EntityManagerCallback and the result is cast back to Rfcs.
        // getResultList is used so that no match yields null instead of NoResultException, and
        // several matches yield one row instead of NonUniqueResultException.
        return (Rfcs) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            // The query has no ORDER BY, so when two rows share an RFC the database decides which
            // comes first.
            List<Rfcs> list = em.createNamedQuery("Rfcs.findByRfc").setParameter("rfc", rfc).getResultList();
            // An empty list gives null; otherwise the first row is returned.
            return list.isEmpty() ? null : list.get(0);
        });
    }

    public Rfcs() {
    }

    public Rfcs(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getCalle() {
        return calle;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public String getNoExterior() {
        return noExterior;
    }

    public void setNoExterior(String noExterior) {
        this.noExterior = noExterior;
    }

    public String getNoInterior() {
        return noInterior;
    }

    public void setNoInterior(String noInterior) {
        this.noInterior = noInterior;
    }

    public String getColonia() {
        return colonia;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public String getFielPassword() {
        return fielPassword;
    }

    public void setFielPassword(String fielPassword) {
        this.fielPassword = fielPassword;
    }

    public Integer getSatAnoAprobacion() {
        return satAnoAprobacion;
    }

    public void setSatAnoAprobacion(Integer satAnoAprobacion) {
        this.satAnoAprobacion = satAnoAprobacion;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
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

    public Boolean getPersonaMoral() {
        return personaMoral;
    }

    public void setPersonaMoral(Boolean personaMoral) {
        this.personaMoral = personaMoral;
    }

    public CatRegImpuesto getCatRegImpuestoId() {
        return catRegImpuestoId;
    }

    public void setCatRegImpuestoId(CatRegImpuesto catRegImpuestoId) {
        this.catRegImpuestoId = catRegImpuestoId;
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

    public String getIdEnEntidad() {
        return idEnEntidad;
    }

    public void setIdEnEntidad(String idEnEntidad) {
        this.idEnEntidad = idEnEntidad;
    }

    public byte[] getFielKey() {
        // Returns the entity's own array, not a copy, so writing into it changes the key bytes
        // this entity holds.
        return fielKey;
    }

    public void setFielKey(byte[] fielKey) {
        this.fielKey = fielKey;
    }

    public byte[] getFielCer() {
        // Also the entity's own array, not a copy.
        return fielCer;
    }

    public void setFielCer(byte[] fielCer) {
        this.fielCer = fielCer;
    }

    public Integer getFolio() {
        // The id serves as folio, so this is null before persist.
        return id;
    }

    public CatRegImpuesto getCatRegimen() {
        // Same reference as getCatRegImpuestoId and getRegimenFiscal.
        return catRegImpuestoId;
    }

    public CatRegImpuesto getRegimenFiscal() {
        return catRegImpuestoId;
    }

    public void setCatRegImpuesto(CatRegImpuesto catRegImpuestoId) {
        // Same effect as setCatRegImpuestoId.
        this.catRegImpuestoId = catRegImpuestoId;
    }

    public void setCp(String codigoPostal) {
        // setCp, setReferencias, setKey, setCer, setPass and setAnioAprobacion are alternate names
        // for setCodigoPostal, setReferencia, setFielKey, setFielCer, setFielPassword and
        // setSatAnoAprobacion. Each pair writes one field, so the later call wins.
        this.codigoPostal = codigoPostal;
    }

    public void setReferencias(String referencia) {
        this.referencia = referencia;
    }

    public void setKey(byte[] fielKey) {
        this.fielKey = fielKey;
    }

    public void setCer(byte[] fielCer) {
        this.fielCer = fielCer;
    }

    public void setPass(String fielPassword) {
        this.fielPassword = fielPassword;
    }

    public void setAnioAprobacion(Integer satAnoAprobacion) {
        this.satAnoAprobacion = satAnoAprobacion;
    }

    @Override
    public int hashCode() {
        // Hash of the id only: 0 before persist, the id's hash afterwards.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Rfcs)) {
            return false;
        }
        Rfcs other = (Rfcs) object;
        // Equal ids make two issuers equal; two issuers with null ids also compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the id rather than a name, e.g. id 7 prints as com.fenvolio.propsbs.persist.Rfcs[
        // id=7 ].
        return "com.fenvolio.propsbs.persist.Rfcs[ id=" + id + " ]";
    }
}
