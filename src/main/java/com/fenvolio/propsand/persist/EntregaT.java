/*
 * Keeps one entrega record: a delivered flag, dates, the user and sucursal of the delivery, a
 * venta id, audit ids and a sucursal id. Each field names its column in @Column, with id marked by
 * @Id. The ten-argument constructor sets them, and the getters return them unchanged.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the entrega table, filled by the native queries that map to it
 * (result-set mapping EntregaRS).
 */
public class EntregaT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * Boolean wrapper, so besides true and false it can hold null, in which case if
     * (getEntregado()) throws NullPointerException.
     */
    @Column(name = "entregado")
    private Boolean entregado;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "entrega_uid")
    private Integer entregaUid;
    /**
     * sucursalEntregaId and sucursalId are separate columns; the class keeps them independent and
     * never requires them to match.
     */
    @Column(name = "sucursal_entrega_id")
    private Integer sucursalEntregaId;
    @Column(name = "venta_id")
    private Integer ventaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "sucursal_id")
    private Integer sucursalId;

    public EntregaT() {
    }

    /**
     * Six Integer parameters follow the two dates, so any swap among entregaUid,
     * sucursalEntregaId, ventaId, creaUid, modificaUid and sucursalId compiles.
     */
    public EntregaT(Integer id, Boolean entregado, Date fecha, Date modificacion, Integer entregaUid, Integer sucursalEntregaId, Integer ventaId, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        this.id = id;
        this.entregado = entregado;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.entregaUid = entregaUid;
        this.sucursalEntregaId = sucursalEntregaId;
        this.ventaId = ventaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getEntregado() {
        return entregado;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getEntregaUid() {
        return entregaUid;
    }

    public Integer getSucursalEntregaId() {
        return sucursalEntregaId;
    }

    public Integer getVentaId() {
        return ventaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }
}
