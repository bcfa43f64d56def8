/*
 * Maps a supplier row of proveedor: names, RFC, an address split into parts, contact data, credit
 * terms, branch, series and audit users. Two static helpers look a supplier up by primary key
 * through TransactionRunner.defaultTemplate, and findDefault is simply findById(1). As a
 * FolioHolder the supplier reports its id as folio. Several setters are aliases that write the
 * same field (setCp and setCodigoPostal, setEmail and setEMail), and most address and contact
 * fields have setters but no getters. toString returns the name for display.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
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
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Supplier entity (table proveedor; the columns of ProveedorRS / propsand ProveedorT, plus the
 * address fields and branch that purchase3.SupplierSaver sets). Purchases, purchase orders,
 * supplier notes, cheques and product-supplier rows refer to it through their proveedor_id column.
 * The default supplier is the row with id 1.
 */
@Entity
@Table(name = "proveedor")
@XmlRootElement
@NamedQueries({
    // Entity prefix keeps these names unique in the persistence unit's shared namespace.
    @NamedQuery(name = "Proveedor.findAll", query = "SELECT p FROM Proveedor p"),
    @NamedQuery(name = "Proveedor.findById", query = "SELECT p FROM Proveedor p WHERE p.id = :id")})
public class Proveedor implements FolioHolder, Serializable {

    private static final long serialVersionUID = 1L;

    /** Opens its own transaction; returns null when no supplier has that id. */
    public static Proveedor findById(int id) throws DataAccessException {
        // The int is boxed to Integer for EntityManager.find, which returns null when no row has
        // that key. The entity comes from the template's persistence context, so whether creaUid
        // or modificaUid can still load after execute returns depends on the provider.
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> manager.find(Proveedor.class, id));
    }

    /** The default supplier is the row with id 1; null if that row is missing. */
    public static Proveedor findDefault() throws DataAccessException {
        // Every call is a fresh lookup in its own transaction; nothing is cached here.
        return findById(1);
    }

    // allocationSize 1 means one proveedor_seq value per insert.
    @SequenceGenerator(name = "proveedor_seq", sequenceName = "proveedor_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "proveedor_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "razon_social")
    private String razonSocial;
    @Column(name = "representante")
    private String representante;
    @Column(name = "rfc")
    private String rfc;
    @Column(name = "calle")
    private String calle;
    @Column(name = "no_exterior")
    private String noExterior;
    @Column(name = "no_interior")
    private String noInterior;
    @Column(name = "direccion")
    private String direccion;
    @Column(name = "colonia")
    private String colonia;
    @Column(name = "municipio")
    private String municipio;
    @Column(name = "ciudad")
    private String ciudad;
    @Column(name = "estado")
    private String estado;
    @Column(name = "codigo_postal")
    private String codigoPostal;
    @Column(name = "pais")
    private String pais;
    @Column(name = "telefono")
    private String telefono;
    @Column(name = "movil")
    private String movil;
    @Column(name = "e_mail")
    private String email;
    // Days of credit the supplier grants; a purchase's due date is its date plus these days.
    @Column(name = "plazo_otorgado")
    private Integer plazoOtorgado;
    // Boxed: null, true and false are distinct states.
    @Column(name = "credito")
    private Boolean credito;
    // Primitive initialised to true, so a supplier from either constructor starts active;
    // setActivo is the only setter and no getter exposes it in this class.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus = true;
    // Branch kept as a plain id column, not a relation, so setting it loads and checks no entity
    // in Java.
    @Column(name = "sucursal_id")
    private Integer sucursal;
    @Column(name = "serie")
    private String serie;
    // Optional audit users, lazily fetched.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // fecha and modificacion have no accessors in this class; only the provider's load fills them
    // in memory.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    public Proveedor() {
    }

    public Proveedor(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /** The supplier's folio, as holder of purchases and notes, is its id. */
    @Override
    public Integer getFolio() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public void setRepresentante(String representante) {
        this.representante = representante;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public void setNumeroExterior(String numeroExterior) {
        this.noExterior = numeroExterior;
    }

    public void setNumeroInterior(String numeroInterior) {
        this.noInterior = numeroInterior;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /** Postal code. */
    public void setCp(String cp) {
        // Alias of setCodigoPostal; both write codigo_postal, so the later call wins.
        this.codigoPostal = cp;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setMovil(String movil) {
        this.movil = movil;
    }

    /** E-mail address. */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setEMail(String email) {
        // Alias of setEmail; both write e_mail, and the later call wins.
        this.email = email;
    }

    /** Credit days granted (plazo_otorgado); null when none. */
    public Integer getDiasCredito() {
        return plazoOtorgado;
    }

    public Integer getPlazoOtorgado() {
        // Returns the same field as getDiasCredito.
        return plazoOtorgado;
    }

    public void setPlazoOtorgado(Integer plazoOtorgado) {
        this.plazoOtorgado = plazoOtorgado;
    }

    public void setCredito(Boolean credito) {
        this.credito = credito;
    }

    public void setActivo(boolean activo) {
        this.estatus = activo;
    }

    public void setSucursal(Integer sucursal) {
        this.sucursal = sucursal;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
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
        // Hash of the id only: 0 until persist, then the id's hash.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Proveedor)) {
            return false;
        }
        Proveedor other = (Proveedor) object;
        // Suppliers with equal ids are equal; two suppliers with null ids also compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // The name alone, so lists and combo boxes show it directly.
    @Override
    public String toString() {
        // Returns null when nombre is unset; string concatenation then shows "null".
        return nombre;
    }

}
