/*
 * Carries eight boxed values for a producto_almacen record: two Dates and six Integers, of which
 * id is the one marked @Id. Every field states its column through @Column. With no setters, the
 * eight-argument constructor is the only writer in ordinary code, and getters return the stored
 * references.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the producto_almacen table, filled by the native queries that map to it
 * (result-set mapping ProductoAlmacenRS).
 */
public class ProductoAlmacenT implements Serializable {
    /**
     * A fixed 1L lets serialized copies survive compatible changes, with added fields read back as
     * null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "almacen_id")
    private Integer almacenId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "sucursal_id")
    private Integer sucursalId;

    public ProductoAlmacenT() {
    }

    /**
     * After the two Dates come five Integers in the order productoId, almacenId, creaUid,
     * modificaUid, sucursalId. sucursalId comes last, after the user ids, and the compiler cannot
     * tell if it is placed elsewhere.
     */
    public ProductoAlmacenT(Integer id, Date fecha, Date modificacion, Integer productoId, Integer almacenId, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        this.id = id;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.almacenId = almacenId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the stored Date itself, so mutating it changes this holder.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getAlmacenId() {
        return almacenId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    /**
     * Returns a boxed Integer that may be null. Unboxing it into an int throws
     * NullPointerException in that case.
     */
    public Integer getSucursalId() {
        return sucursalId;
    }
}
