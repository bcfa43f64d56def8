/*
 * Maps one row of table socio to a JPA entity that holds a member's address, contact, status,
 * audit links and three lazily loaded binary columns. The static finder runs a named query through
 * TransactionRunner.defaultTemplate, which supplies the EntityManager and turns failures into
 * DataAccessException. Each column has a plain getter and setter, and a second set of setters
 * writes the same fields under other names. Identity rests only on the generated id, which also
 * serves as the folio required by FolioHolder.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.payment.FolioHolder;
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
import jakarta.persistence.Version;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A member (holder of gym memberships): contact data, photo, picture and fingerprint.
 * Table socio. delegacion is kept in municipio, the two phones in telefono and movil.
 */
@Entity
@Table(name = "socio")
@XmlRootElement
@NamedQueries({
    // findAllActive compares estatus to true, so rows whose estatus is false or null are left out.
    // The other two queries are not run anywhere in this class.
    @NamedQuery(name = "Socio.findAll", query = "SELECT s FROM Socio s"),
    @NamedQuery(name = "Socio.findById", query = "SELECT s FROM Socio s WHERE s.id = :id"),
    @NamedQuery(name = "Socio.findAllActive", query = "SELECT s FROM Socio s WHERE s.estatus = true ORDER BY s.nombre")})
public class Socio implements FolioHolder, Serializable {

    // Needed because the entity implements Serializable; the value must change only if the
    // serialized form should stop matching earlier copies.
    private static final long serialVersionUID = 1L;

    // With allocationSize 1 each insert takes the next value from socio_seq and keeps none ahead,
    // so ids follow the sequence without gaps from preallocation. The id stays null until the
    // entity is persisted.
    @Id
    @SequenceGenerator(name = "socio_seq", sequenceName = "socio_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "socio_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // optional = false lets the provider reject a null nombre before the insert reaches the
    // database.
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "calle")
    private String calle;
    @Column(name = "codigo_postal")
    private String codigoPostal;
    @Column(name = "colonia")
    private String colonia;
    @Column(name = "municipio")
    private String municipio;
    @Column(name = "estado")
    private String estado;
    @Column(name = "telefono")
    private String telefono;
    @Column(name = "e_mail")
    private String eMail;
    @Column(name = "no_exterior")
    private String noExterior;
    @Column(name = "no_interior")
    private String noInterior;
    @Column(name = "localidad")
    private String localidad;
    @Column(name = "referencia")
    private String referencia;
    @Column(name = "movil")
    private String movil;
    @Column(name = "nota")
    private String nota;
    @Column(name = "pais")
    private String pais;
    // A Boolean rather than a boolean, so a row can hold null, which the active query treats the
    // same as false.
    @Column(name = "estatus")
    private Boolean estatus;
    // JPA optimistic-lock counter: the provider bumps it on each update and fails the flush when
    // the stored value no longer matches, so two editors of one member cannot silently overwrite
    // each other.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    // fecha and modificacion are plain timestamp columns; nothing in this class fills them, so
    // callers must set them.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // This and the other three links are lazy, so the related row is loaded only when first
    // touched, which needs the persistence context that loaded this Socio.
    @JoinColumn(name = "cat_pais_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CatPais catPaisId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // The three LOBs load lazily, so lists of members do not pull fingerprint and image bytes
    // until a getter asks for them.
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "huella")
    private byte[] huella;
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "foto")
    private byte[] foto;
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "imagen")
    private byte[] imagen;

    /** The members whose estatus is set, ordered by name. */
    public static List<Socio> findAllActive() throws DataAccessException {
        // The callback's return value goes back through execute as an Object and is cast unchecked
        // to List<Socio>. Any exception inside surfaces as DataAccessException.
        return (List<Socio>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            return em.createNamedQuery("Socio.findAllActive").getResultList();
        });
    }

    /** Same as {@link #findAllActive()}. */
    public static List<Socio> listAll() throws DataAccessException {
        // Alias kept so callers using the listAll name get the same filtered, name-ordered list.
        return findAllActive();
    }

    // The no-argument constructor lets JPA and XML binding create instances by reflection.
    public Socio() {
    }

    // Builds an instance that carries only an id, for example as a reference when nothing else
    // needs loading.
    public Socio(Integer id) {
        this.id = id;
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

    public String getCalle() {
        return calle;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public String getColonia() {
        return colonia;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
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

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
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

    public String getMovil() {
        return movil;
    }

    public void setMovil(String movil) {
        this.movil = movil;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }

    public long getVersion() {
        return version;
    }

    // Changing version by hand changes which stored version the next update is checked against.
    public void setVersion(long version) {
        this.version = version;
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

    public CatPais getCatPaisId() {
        return catPaisId;
    }

    public void setCatPaisId(CatPais catPaisId) {
        this.catPaisId = catPaisId;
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

    public Usuario getModificaUid() {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    // The byte-array getters and setters hand over the array reference itself, so changes made to
    // it by a caller change this entity's data.
    public byte[] getHuella() {
        return huella;
    }

    public void setHuella(byte[] huella) {
        this.huella = huella;
    }

    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    // setActivo and the setters after it are aliases: each writes the same field as a plain
    // setter, so whichever call runs last wins.
    public void setActivo(Boolean estatus) {
        this.estatus = estatus;
    }

    public void setDireccion(String calle) {
        this.calle = calle;
    }

    public void setNumInterno(String noInterior) {
        this.noInterior = noInterior;
    }

    public void setNumExterno(String noExterior) {
        this.noExterior = noExterior;
    }

    public void setCp(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public void setDelegacion(String municipio) {
        this.municipio = municipio;
    }

    // Sets the catPaisId relation only; setPaisNombre writes the separate pais text column, and
    // neither keeps the other in step.
    public void setPaisId(CatPais catPaisId) {
        this.catPaisId = catPaisId;
    }

    public void setPaisNombre(String pais) {
        this.pais = pais;
    }

    public void setTelefono1(String telefono) {
        this.telefono = telefono;
    }

    // The second phone goes into movil, not into telefono.
    public void setTelefono2(String movil) {
        this.movil = movil;
    }

    public void setEmail(String eMail) {
        this.eMail = eMail;
    }

    public void setNotas(String nota) {
        this.nota = nota;
    }

    // Returns the id, so it is null until the member is persisted.
    public Integer getFolio() {
        return id;
    }

    // Hashes only the id: a member with id 7 hashes to 7 and an unsaved one to 0. The hash
    // therefore changes when persisting assigns an id, so an unsaved instance placed in a hash set
    // is not found there afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // instanceof also rejects null and accepts provider subclasses of Socio.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Socio)) {
            return false;
        }
        Socio other = (Socio) object;
        // The two ids are compared with equals. When both ids are null neither test fires, so two
        // unsaved members compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, so printing does not touch the lazy relations or LOBs.
        return "com.fenvolio.propsbs.persist.Socio[ id=" + id + " ]";
    }
}
