/*
 * Carries eleven boxed values for a produccion_orden record: a note, three Strings counting
 * observacion, an Integer orden, two Dates and four Integer references besides the key id. Each
 * field names its column with @Column, and only id adds @Id. The all-arguments constructor is the
 * only writer in ordinary code because no setters exist. Getters return the stored references
 * untouched.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the produccion_orden table, filled by the native queries that map to it
 * (result-set mapping ProduccionOrdenRS).
 */
public class ProduccionOrdenT implements Serializable {
    /**
     * Fixed at 1L, so Java serialization does not reject older serialized forms after fields are
     * added; new fields deserialize as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "orden")
    private Integer orden;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "produccion_id")
    private Integer produccionId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ProduccionOrdenT() {
    }

    /**
     * observacion, estatus and tipo are all String, and estatus and tipo are adjacent. Passing
     * them in swapped order compiles and stores each in the other's field.
     */
    public ProduccionOrdenT(Integer id, String observacion, Date fecha, String estatus, String tipo, Integer orden, Date modificacion, Integer sucursalId, Integer produccionId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.observacion = observacion;
        this.fecha = fecha;
        this.estatus = estatus;
        this.tipo = tipo;
        this.orden = orden;
        this.modificacion = modificacion;
        this.sucursalId = sucursalId;
        this.produccionId = produccionId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getObservacion() {
        return observacion;
    }

    public Date getFecha() {
        return fecha;
    }

    public String getEstatus() {
        return estatus;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Returns a boxed Integer. Comparing two results with == tests identity, which differs from
     * value equality outside the cached range of -128 to 127, so compare with equals.
     */
    public Integer getOrden() {
        return orden;
    }

    /**
     * The same Date instance held in the field is returned, so edits through it are visible here.
     */
    public Date getModificacion() {
        return modificacion;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getProduccionId() {
        return produccionId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
