package com.fenvolio.propsbs.document;

import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.ApartadoDet;
import com.fenvolio.propsbs.persist.CotizacionDet;
import com.fenvolio.propsbs.persist.EnvaseRelacion;
import com.fenvolio.propsbs.persist.InventarioSerial;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.PesoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.VentaDet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A document detail that may come in containers (weighing lines) and may carry the serials
 * captured for it. Built from the lines of the documents a sale is made from (weighing, quote,
 * order, layaway, another sale) or from plain values.
 */
public class PackagedDetail extends DocumentDetail {

    /**
     * No constructor fills this; only the setter does.
     */
    private EnvaseRelacion containerRelation;
    /** Number of containers the quantity came in. */
    private BigDecimal containerCount;
    /**
     * Starts empty, so it is null only if setSerials is given null.
     */
    private List<InventarioSerial> serials = new ArrayList<>();

    public PackagedDetail(String observation, BigDecimal unitPrice, BigDecimal quantity, Producto product,
            Almacen warehouse) {
        super(observation, unitPrice, quantity, product);
        // The constructor with an observation takes no warehouse, so it is set afterwards.
        setWarehouse(warehouse);
    }

    public PackagedDetail(BigDecimal quantity, Producto product, Almacen warehouse) {
        super(quantity, product, warehouse);
    }

    /**
     * A weighing line: the net quantity (gross less the containers' tare), with its container
     * count.
     */
    public PackagedDetail(PesoDet detail) {
        // The warehouse comes from the weighing line itself, while the quote, order and layaway
        // forms take it as an argument.
        this(detail.getObservacion(), detail.getPrecioUnit(), detail.getCantidadNeta(), detail.getProduct(),
                detail.getAlmacenId());
        // Only weighing lines carry a container count; for every other source it stays null.
        containerCount = detail.getCantidadEnvase();
    }

    /**
     * A line of another sale, with its lot.
     */
    public PackagedDetail(VentaDet detail) {
        this(detail.getObservacion(), detail.getPrecioUnit(), detail.getCantidad(), detail.getProduct(),
                detail.getAlmacen());
        // Only a sale line brings its lot; the other sources leave the inventory detail null.
        setInventoryDetail(detail.getInventarioDet());
    }

    public PackagedDetail(CotizacionDet detail, Almacen warehouse, List children) {
        this(detail.getObservacion(), detail.getPrecioUnit(), detail.getCantidad(), detail.getProduct(), warehouse);
        // The caller's list is kept as given and not copied, so later changes to it show here.
        this.children = children;
    }

    /**
     * An order line: the quantity taken from the order.
     */
    public PackagedDetail(PedidoDet detail, Almacen warehouse, List children) {
        this(detail.getObservacion(), detail.getPrecioUnit(), detail.getCantidadTomada(), detail.getProduct(),
                warehouse);
        this.children = children;
    }

    public PackagedDetail(ApartadoDet detail, Almacen warehouse, List children) {
        this(detail.getObservacion(), detail.getPrecioUnit(), detail.getCantidad(), detail.getProduct(), warehouse);
        this.children = children;
    }

    public EnvaseRelacion getContainerRelation() {
        return containerRelation;
    }

    public void setContainerRelation(EnvaseRelacion containerRelation) {
        this.containerRelation = containerRelation;
    }

    public BigDecimal getContainerCount() {
        return containerCount;
    }

    public void setContainerCount(BigDecimal containerCount) {
        this.containerCount = containerCount;
    }

    public List<InventarioSerial> getSerials() {
        return serials;
    }

    public void setSerials(List<InventarioSerial> serials) {
        this.serials = serials;
    }
}
