/*
 * Carries one proveedor row as twenty-one nullable fields, each annotated with its column name,
 * with id flagged @Id. Values flow in once, through the all-arguments constructor or the annotated
 * fields, and out through getters, with no setters or computed values. Most columns are Strings,
 * so swapped text arguments pass the compiler unnoticed.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the proveedor table, filled by the native queries that map to it
 * (result-set mapping ProveedorRS).
 */
public class ProveedorT implements Serializable {
    /**
     * Constant 1, so the Java serialization version check passes for older streams, and fields
     * added since then deserialize as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "razon_social")
    private String razonSocial;
    @Column(name = "representante")
    private String representante;
    @Column(name = "direccion")
    private String direccion;
    /**
     * Held as a String, so any leading zeros stored in the column are kept.
     */
    @Column(name = "codigo_postal")
    private String codigoPostal;
    @Column(name = "colonia")
    private String colonia;
    @Column(name = "ciudad")
    private String ciudad;
    @Column(name = "estado")
    private String estado;
    @Column(name = "telefono")
    private String telefono;
    /**
     * Column e_mail maps to field eMail, whose getter is getEMail. JavaBeans introspection
     * therefore derives the property name EMail from it, not eMail.
     */
    @Column(name = "e_mail")
    private String eMail;
    @Column(name = "rfc")
    private String rfc;
    @Column(name = "movil")
    private String movil;
    /**
     * Integer, so a NULL column stays null, and arithmetic on it needs a null check first.
     */
    @Column(name = "plazo_otorgado")
    private Integer plazoOtorgado;
    @Column(name = "pais")
    private String pais;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * Boolean here, while the estatus columns of reparto and proveedor_nota_cargo are held as
     * String.
     */
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "serie")
    private String serie;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves all twenty-one fields null, and no setter exists to fill them later.
     */
    public ProveedorT() {
    }

    /**
     * Twenty-one parameters in field order. The run from razonSocial through movil is eleven
     * consecutive Strings, so a shifted argument still compiles and lands in the neighbouring
     * field.
     */
    public ProveedorT(Integer id, String razonSocial, String representante, String direccion, String codigoPostal, String colonia, String ciudad, String estado, String telefono, String eMail, String rfc, String movil, Integer plazoOtorgado, String pais, Date fecha, Date modificacion, Boolean estatus, String serie, String nombre, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.razonSocial = razonSocial;
        this.representante = representante;
        this.direccion = direccion;
        this.codigoPostal = codigoPostal;
        this.colonia = colonia;
        this.ciudad = ciudad;
        this.estado = estado;
        this.telefono = telefono;
        this.eMail = eMail;
        this.rfc = rfc;
        this.movil = movil;
        this.plazoOtorgado = plazoOtorgado;
        this.pais = pais;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.estatus = estatus;
        this.serie = serie;
        this.nombre = nombre;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public String getRepresentante() {
        return representante;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public String getColonia() {
        return colonia;
    }

    public String getCiudad() {
        return ciudad;
    }

    public String getEstado() {
        return estado;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getEMail() {
        return eMail;
    }

    public String getRfc() {
        return rfc;
    }

    public String getMovil() {
        return movil;
    }

    public Integer getPlazoOtorgado() {
        return plazoOtorgado;
    }

    public String getPais() {
        return pais;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Gives out the held Date, not a copy.
     */
    public Date getModificacion() {
        return modificacion;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public String getSerie() {
        return serie;
    }

    public String getNombre() {
        return nombre;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
