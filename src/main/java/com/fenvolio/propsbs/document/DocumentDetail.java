package com.fenvolio.propsbs.document;

import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.Producto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * What is asked for when a line is added to a document: product, quantity and, where known, the
 * unit price, the warehouse, the inventory lot and the package components. The document turns it
 * into a DocumentLine.
 */
public class DocumentDetail implements Serializable {

    private String observation;
    private BigDecimal unitPrice;
    private BigDecimal quantity;
    private Producto product;
    private Almacen warehouse;
    private InventarioDet inventoryDetail;
    /**
     * Protected so PackagedDetail constructors can assign it directly; null unless the product is
     * a package.
     */
    protected List children;

    /**
     * Warehouse and lot stay null here.
     */
    public DocumentDetail(String observation, BigDecimal unitPrice, BigDecimal quantity, Producto product) {
        this.observation = observation;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.product = product;
    }

    /**
     * Quantity comes before unit price here, the reverse of the first constructor.
     */
    public DocumentDetail(BigDecimal quantity, BigDecimal unitPrice, Producto product, Almacen warehouse) {
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.product = product;
        this.warehouse = warehouse;
    }

    /**
     * Unit price stays null, so getTotalAmount returns zero until one is set.
     */
    public DocumentDetail(BigDecimal quantity, Producto product, Almacen warehouse) {
        this(quantity, null, product, warehouse);
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Producto getProduct() {
        return product;
    }

    public void setProduct(Producto product) {
        this.product = product;
    }

    public Almacen getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(Almacen warehouse) {
        this.warehouse = warehouse;
    }

    public InventarioDet getInventoryDetail() {
        return inventoryDetail;
    }

    public void setInventoryDetail(InventarioDet inventoryDetail) {
        this.inventoryDetail = inventoryDetail;
    }

    /**
     * Unit price times quantity; zero when no unit price is given.
     */
    public BigDecimal getTotalAmount() {
        // A null quantity also gives zero. The product is not rounded: 2.5 × 12.00 = 30.000, whose
        // scale is the sum of both scales.
        if (unitPrice == null || quantity == null) {
            return BigDecimal.ZERO;
        }
        return unitPrice.multiply(quantity);
    }

    /**
     * The package components (price sources) of the product, when it is a package.
     */
    public List getChildren() {
        return children;
    }

    public void setChildren(List children) {
        this.children = children;
    }
}
