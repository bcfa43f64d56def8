package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.Producto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One stock movement asked of the stock engine (InventoryService, InventoryMovement): a quantity
 * of a product in a warehouse, with the document line it comes from and, where they apply, its
 * lot, its serials and the inventory lot it takes from.
 */
public class StockMovement implements Serializable {

    /**
     * Every field but envase is final and set once by the constructor.
     */
    private final String lote;
    private final List<SerialEntry> serialEntries;
    private final Integer sourceDetailId;
    private final BigDecimal quantity;
    private final Producto producto;
    private final SourceDetail detail;
    private final InventarioDet inventarioDet;
    private final Almacen almacen;
    /**
     * The only mutable field; it stays null until setEnvase is called.
     */
    private Producto envase;

    /**
     * @param lote lot of the goods, or null
     * @param serialEntries one entry per unit for serial-tracked products, or null
     * @param sourceDetailId id of the document line, written to the kardex as its transaction
     * @param quantity the quantity moved
     * @param producto the product
     * @param detail the source line whose pending quantity the movement settles, or null
     * @param inventarioDet the inventory lot taken from, or null
     * @param almacen the warehouse
     */
    public StockMovement(String lote, List<SerialEntry> serialEntries, Integer sourceDetailId, BigDecimal quantity,
            Producto producto, SourceDetail detail, InventarioDet inventarioDet, Almacen almacen) {
        this.lote = lote;
        // The list is stored as passed, not copied, so later changes by the caller show through
        // here.
        this.serialEntries = serialEntries;
        this.sourceDetailId = sourceDetailId;
        this.quantity = quantity;
        this.producto = producto;
        // detail and sourceDetailId are kept separately and are not checked against each other.
        this.detail = detail;
        this.inventarioDet = inventarioDet;
        this.almacen = almacen;
    }

    public String getLote() {
        return lote;
    }

    public List<SerialEntry> getSerialEntries() {
        return serialEntries;
    }

    /** Id of the document line the movement comes from. */
    public Integer getSourceDetailId() {
        return sourceDetailId;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public Producto getProducto() {
        return producto;
    }

    /** The source line (purchase-order line, transfer line ...) the movement settles. */
    public SourceDetail getDetail() {
        return detail;
    }

    public InventarioDet getInventarioDet() {
        return inventarioDet;
    }

    public Almacen getAlmacen() {
        return almacen;
    }

    /** The container product that goes out or comes back with the goods, or null. */
    public Producto getEnvase() {
        return envase;
    }

    public void setEnvase(Producto envase) {
        this.envase = envase;
    }
}
