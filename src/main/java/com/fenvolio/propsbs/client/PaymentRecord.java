package com.fenvolio.propsbs.client;

import java.io.Serializable;

/**
 * A payment queued offline (offline.PendingSaleStore): the id of the document paid, its branch
 * id and its type ("sale", "debit note", ... as in SaleRecord).
 */
public class PaymentRecord implements Serializable {

    /**
     * Fixed so that serialized records stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer sucursalId;
    private String tipo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * True when the payment is for a sale.
     */
    public boolean isVenta() {
        // Constant-first equals makes a null tipo give false instead of throwing.
        return "sale".equals(tipo);
    }
}
