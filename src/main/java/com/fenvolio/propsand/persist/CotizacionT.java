/*
 * Keeps one cotizacion record: issue and expiry dates, status, observation and name text, and the
 * cliente, sucursal, lista_de_precio, venta and audit user ids. Each field names its column in
 * @Column, and id is marked by @Id. Values are assigned only in the thirteen-argument constructor
 * and are returned as they are by the getters, with null allowed in every field.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cotizacion table, filled by the native queries that map to it
 * (result-set mapping CotizacionRS).
 */
public class CotizacionT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "fecha_vence")
    private Date fechaVence;
    /**
     * Free String. The class enforces no set of allowed values, so comparisons depend on the exact
     * text supplied, case included.
     */
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "lista_de_precio_id")
    private Integer listaDePrecioId;
    /**
     * Nullable Integer, so code that unboxes getVentaId() to int throws NullPointerException when
     * no id was supplied.
     */
    @Column(name = "venta_id")
    private Integer ventaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public CotizacionT() {
    }

    /**
     * Three Date and three String parameters sit near each other. Mixing up fecha and fechaVence,
     * or observacion and nombre, compiles without error.
     */
    public CotizacionT(Integer id, Date fecha, Date fechaVence, String estatus, Date modificacion, String observacion, String nombre, Integer clienteId, Integer sucursalId, Integer listaDePrecioId, Integer ventaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.fechaVence = fechaVence;
        this.estatus = estatus;
        this.modificacion = modificacion;
        this.observacion = observacion;
        this.nombre = nombre;
        this.clienteId = clienteId;
        this.sucursalId = sucursalId;
        this.listaDePrecioId = listaDePrecioId;
        this.ventaId = ventaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getFechaVence() {
        return fechaVence;
    }

    public String getEstatus() {
        return estatus;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public String getObservacion() {
        return observacion;
    }

    public String getNombre() {
        return nombre;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getListaDePrecioId() {
        return listaDePrecioId;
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
}
