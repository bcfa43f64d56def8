/*
 * Holds one rfcs row: every field is private, is written only by the all-arguments constructor,
 * and is handed back unchanged by its getter, since there are no setters. Each field carries its
 * column name as a literal string in @Column, so renaming a field does not rename the column, and
 * the two must be edited separately. Every field is a boxed type or a reference, so any column can
 * hold null instead of a primitive default such as 0 or false.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the rfcs table, filled by the native queries that map to it
 * (result-set mapping RfcsRS).
 */
public class RfcsT implements Serializable {
    /**
     * Kept constant so serialized copies stay readable after compatible edits; changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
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
    /**
     * Boolean rather than boolean: a null column stays null, and unboxing it, as in if
     * (row.getEstatus()), throws NullPointerException.
     */
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "persona_moral")
    private Boolean personaMoral;
    /**
     * Other data is referenced here and below by plain Integer ids, not by objects, so reaching
     * the referenced record needs a separate lookup.
     */
    @Column(name = "cat_reg_impuesto_id")
    private Integer catRegImpuestoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves every field null; with no setters, such an instance only gets values through
     * reflection.
     */
    public RfcsT() {
    }

    /**
     * Parameters follow field declaration order, and thirteen of them are String, so swapping two
     * text arguments (say calle and colonia) still compiles and silently stores each value in the
     * wrong field.
     */
    public RfcsT(Integer id, String rfc, String razonSocial, String calle, String noExterior, String noInterior, String colonia, String localidad, String referencia, String municipio, String estado, String pais, String codigoPostal, String fielPassword, Integer satAnoAprobacion, Boolean estatus, Date fecha, Date modificacion, Boolean personaMoral, Integer catRegImpuestoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.rfc = rfc;
        this.razonSocial = razonSocial;
        this.calle = calle;
        this.noExterior = noExterior;
        this.noInterior = noInterior;
        this.colonia = colonia;
        this.localidad = localidad;
        this.referencia = referencia;
        this.municipio = municipio;
        this.estado = estado;
        this.pais = pais;
        this.codigoPostal = codigoPostal;
        this.fielPassword = fielPassword;
        this.satAnoAprobacion = satAnoAprobacion;
        this.estatus = estatus;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.personaMoral = personaMoral;
        this.catRegImpuestoId = catRegImpuestoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getRfc() {
        return rfc;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public String getCalle() {
        return calle;
    }

    public String getNoExterior() {
        return noExterior;
    }

    public String getNoInterior() {
        return noInterior;
    }

    public String getColonia() {
        return colonia;
    }

    public String getLocalidad() {
        return localidad;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getEstado() {
        return estado;
    }

    public String getPais() {
        return pais;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public String getFielPassword() {
        return fielPassword;
    }

    public Integer getSatAnoAprobacion() {
        return satAnoAprobacion;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that calls setTime on it changes
     * this holder's value too; the same holds for getModificacion.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Boolean getPersonaMoral() {
        return personaMoral;
    }

    public Integer getCatRegImpuestoId() {
        return catRegImpuestoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
