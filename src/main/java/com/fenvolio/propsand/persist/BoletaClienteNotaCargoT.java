/*
 * Holds one boleta_cliente_nota_cargo row that pairs a boleta_id with a cliente_nota_cargo_id. It
 * carries four Double amounts (interes, gasto, almacenaje, iva) plus audit dates and user ids. The
 * constructors are the only writers and getters the only readers; nothing here sums or checks the
 * amounts. Columns are bound through the @Column name strings.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the boleta_cliente_nota_cargo table, filled by the native queries that map to it
 * (result-set mapping BoletaClienteNotaCargoRS).
 */
public class BoletaClienteNotaCargoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * The four amounts are Double, so they can be null and carry binary rounding: adding 0.1 and
     * 0.2 yields 0.30000000000000004, and unboxing a null one in arithmetic throws
     * NullPointerException.
     */
    @Column(name = "interes")
    private Double interes;
    @Column(name = "gasto")
    private Double gasto;
    @Column(name = "almacenaje")
    private Double almacenaje;
    @Column(name = "iva")
    private Double iva;
    @Column(name = "boleta_id")
    private Integer boletaId;
    @Column(name = "cliente_nota_cargo_id")
    private Integer clienteNotaCargoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public BoletaClienteNotaCargoT() {
    }

    /**
     * Arguments follow field order; the four Doubles and the four Integers each share a type, so
     * swapping interes with iva, or boletaId with clienteNotaCargoId, compiles without error.
     */
    public BoletaClienteNotaCargoT(Integer id, Date fecha, Date modificacion, Double interes, Double gasto, Double almacenaje, Double iva, Integer boletaId, Integer clienteNotaCargoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.interes = interes;
        this.gasto = gasto;
        this.almacenaje = almacenaje;
        this.iva = iva;
        this.boletaId = boletaId;
        this.clienteNotaCargoId = clienteNotaCargoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Double getInteres() {
        return interes;
    }

    public Double getGasto() {
        return gasto;
    }

    public Double getAlmacenaje() {
        return almacenaje;
    }

    public Double getIva() {
        return iva;
    }

    public Integer getBoletaId() {
        return boletaId;
    }

    public Integer getClienteNotaCargoId() {
        return clienteNotaCargoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
