/*
 * Holds one row of the nomina_det table: a Double importe, a free-text tipo, two Date stamps and
 * three Integer id columns. The full constructor sets all eight fields, the empty one leaves them
 * null, and getters return them as stored. The class places no restriction on the values of tipo
 * or on the sign of importe.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the nomina_det table, filled by the native queries that map to it
 * (result-set mapping NominaDetRS).
 */
public class NominaDetT implements Serializable {
    /**
     * Kept at 1, so serialized forms stay compatible across field changes; missing fields read
     * back as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "importe")
    private Double importe;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "nomina_id")
    private Integer nominaId;

    public NominaDetT() {
    }

    /**
     * nominaId is the last argument, after creaUid and modificaUid. Reusing the argument order of
     * a sibling row holder where the parent id comes earlier would silently misplace it.
     */
    public NominaDetT(Integer id, Double importe, String tipo, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid, Integer nominaId) {
        this.id = id;
        this.importe = importe;
        this.tipo = tipo;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.nominaId = nominaId;
    }

    public Integer getId() {
        return id;
    }

    public Double getImporte() {
        return importe;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Returns the held Date itself; a mutation by the caller is visible through this object.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getNominaId() {
        return nominaId;
    }
}
