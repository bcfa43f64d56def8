/*
 * Holds one socio row: contact and address text, status, version and timestamps, plus the Integer
 * ids catPaisId and sucursalId. All twenty-four fields are private, set together by the
 * all-arguments constructor and exposed only through getters, so nothing in the class changes them
 * afterwards. Every field is a boxed type or a reference, so a null column stays null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the socio table, filled by the native queries that map to it
 * (result-set mapping SocioRS).
 */
public class SocioT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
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
    /**
     * pais is text kept alongside the Integer catPaisId; the class stores both as given and does
     * not check that they agree.
     */
    @Column(name = "pais")
    private String pais;
    @Column(name = "estatus")
    private Boolean estatus;
    /**
     * Stored as a plain Long; this class neither compares nor increments it.
     */
    @Column(name = "version")
    private Long version;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cat_pais_id")
    private Integer catPaisId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public SocioT() {
    }

    /**
     * Fifteen consecutive String parameters follow id, so swapping two of them, such as telefono
     * and movil, compiles and silently misplaces the values. The address parameters also come in a
     * different order than in RfcsT (codigoPostal directly after calle here), so an argument list
     * cannot be reused between the two.
     */
    public SocioT(Integer id, String nombre, String calle, String codigoPostal, String colonia, String municipio, String estado, String telefono, String eMail, String noExterior, String noInterior, String localidad, String referencia, String movil, String nota, String pais, Boolean estatus, Long version, Date fecha, Date modificacion, Integer catPaisId, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.calle = calle;
        this.codigoPostal = codigoPostal;
        this.colonia = colonia;
        this.municipio = municipio;
        this.estado = estado;
        this.telefono = telefono;
        this.eMail = eMail;
        this.noExterior = noExterior;
        this.noInterior = noInterior;
        this.localidad = localidad;
        this.referencia = referencia;
        this.movil = movil;
        this.nota = nota;
        this.pais = pais;
        this.estatus = estatus;
        this.version = version;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.catPaisId = catPaisId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCalle() {
        return calle;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public String getColonia() {
        return colonia;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getEstado() {
        return estado;
    }

    public String getTelefono() {
        return telefono;
    }

    /**
     * java.beans.Introspector names the property from this getter EMail, not eMail, because the
     * name after get starts with two capitals and is left unchanged.
     */
    public String getEMail() {
        return eMail;
    }

    public String getNoExterior() {
        return noExterior;
    }

    public String getNoInterior() {
        return noInterior;
    }

    public String getLocalidad() {
        return localidad;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getMovil() {
        return movil;
    }

    public String getNota() {
        return nota;
    }

    public String getPais() {
        return pais;
    }

    /**
     * May return null; write Boolean.TRUE.equals(socio.getEstatus()) rather than relying on
     * auto-unboxing, which throws NullPointerException on null.
     */
    public Boolean getEstatus() {
        return estatus;
    }

    public Long getVersion() {
        return version;
    }

    /**
     * Returns the same Date instance the holder keeps, so mutating it changes this row's value.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getCatPaisId() {
        return catPaisId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
