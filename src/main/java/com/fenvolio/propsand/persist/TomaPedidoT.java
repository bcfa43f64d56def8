/*
 * Holds one toma_pedido row in seven column fields that the full constructor sets and the getters
 * read back; the class declares no setters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the toma_pedido table, filled by the native queries that map to it
 * (result-set mapping TomaPedidoRS).
 */
public class TomaPedidoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    /**
     * porcTerm is an Integer and may be null, so arithmetic on getPorcTerm() must check for null
     * before unboxing.
     */
    @Column(name = "porc_term")
    private Integer porcTerm;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves all seven fields null.
     */
    public TomaPedidoT() {
    }

    /**
     * Arguments are stored in declaration order without checks; fecha and modificacion are both
     * Date and the last three are Integer, so a swap at a call site compiles unnoticed.
     */
    public TomaPedidoT(Integer id, Date fecha, Integer porcTerm, Date modificacion, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.porcTerm = porcTerm;
        this.modificacion = modificacion;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public Integer getPorcTerm() {
        return porcTerm;
    }

    public Date getModificacion() {
        return modificacion;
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
