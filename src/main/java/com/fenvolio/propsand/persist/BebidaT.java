/*
 * Holds one bebida row of sixteen fields: an id, an orden number, two status strings, four
 * timestamps, an observacion, Integer references for cliente, sucursal, pedido and venta, and
 * three user ids. Only the constructors assign fields and only getters read them; nothing is
 * derived. Each field's column comes from its @Column name, and id is the sole @Id field. Every
 * field is a reference type, so missing values are carried as null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the bebida table, filled by the native queries that map to it
 * (result-set mapping BebidaRS).
 */
public class BebidaT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "orden")
    private Integer orden;
    @Column(name = "observacion")
    private String observacion;
    /**
     * estatus and estatus_cocina are plain Strings with no check in this class, so any text the
     * query returns is kept as is, including null.
     */
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "estatus_cocina")
    private String estatusCocina;
    /**
     * termina_bebida and termina_cocina are separate Date fields, so either can be null while the
     * other is set.
     */
    @Column(name = "termina_bebida")
    private Date terminaBebida;
    @Column(name = "termina_cocina")
    private Date terminaCocina;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "pedido_id")
    private Integer pedidoId;
    @Column(name = "venta_id")
    private Integer ventaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "vende_uid")
    private Integer vendeUid;

    public BebidaT() {
    }

    /**
     * Sixteen positional arguments in field order; the seven Integer ids from clienteId through
     * vendeUid run in a row, so a misordered call still compiles.
     */
    public BebidaT(Integer id, Date fecha, Integer orden, String observacion, String estatus, String estatusCocina, Date terminaBebida, Date terminaCocina, Date modificacion, Integer clienteId, Integer sucursalId, Integer pedidoId, Integer ventaId, Integer creaUid, Integer modificaUid, Integer vendeUid) {
        this.id = id;
        this.fecha = fecha;
        this.orden = orden;
        this.observacion = observacion;
        this.estatus = estatus;
        this.estatusCocina = estatusCocina;
        this.terminaBebida = terminaBebida;
        this.terminaCocina = terminaCocina;
        this.modificacion = modificacion;
        this.clienteId = clienteId;
        this.sucursalId = sucursalId;
        this.pedidoId = pedidoId;
        this.ventaId = ventaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.vendeUid = vendeUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * orden is an Integer that may be null; comparing two of them with == compares boxed objects,
     * which match by value only for small cached values, so use equals or intValue.
     */
    public Integer getOrden() {
        return orden;
    }

    public String getObservacion() {
        return observacion;
    }

    public String getEstatus() {
        return estatus;
    }

    public String getEstatusCocina() {
        return estatusCocina;
    }

    public Date getTerminaBebida() {
        return terminaBebida;
    }

    public Date getTerminaCocina() {
        return terminaCocina;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getPedidoId() {
        return pedidoId;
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

    public Integer getVendeUid() {
        return vendeUid;
    }
}
