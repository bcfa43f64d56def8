/*
 * Runs a production record through its statuses and books the stock and cost effects of each step.
 * doCreate or linkOrder starts the record in "operation", and linkOrder copies a production
 * order's details in as package lines. doEdit then withdraws component stock, adds the produced
 * stock, refreshes costs and prices, and marks the record "active". doCancel reverses those
 * movements from "active". remove only relabels a record that is still in "operation". createItem
 * prices each line from its components, and updateMaterialCost later spreads raw-material cost
 * over the other lines, so doEdit must run after the lines exist.
 */
package com.fenvolio.propsbs.production;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.lines.costing.CostingDocument;
import com.fenvolio.propsbs.movement.ProductionStock;
import com.fenvolio.propsbs.movement.StockMovement;
import com.fenvolio.propsbs.movement.StockOutflow;
import com.fenvolio.propsbs.persist.Produccion;
import com.fenvolio.propsbs.persist.ProduccionDet;
import com.fenvolio.propsbs.persist.ProduccionDetComp;
import com.fenvolio.propsbs.persist.ProduccionOrden;
import com.fenvolio.propsbs.persist.ProduccionOrdenDet;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

public class ProductionOperation extends CostingDocument {

  /**
   * Current record; null until doCreate or the second constructor sets it, and again after
   * clear(), so most accessors throw NullPointerException while it is null.
   */
  private Produccion production;
  /**
   * Set only by linkOrder and read by remove, which releases this order back to "active".
   */
  private ProduccionOrden productionOrder;
  /**
   * Bound to this document; withdraws component stock in doEdit and returns it in doCancel.
   */
  private final StockOutflow componentHandler;

  public ProductionOperation(Session context) {
    super(context);
    componentHandler = new StockOutflow(this, context);
  }

  public ProductionOperation(Produccion production, Session context) {
    super(context);
    this.production = production;
    componentHandler = new StockOutflow(this, context);
  }

  @Override
  public void doCreate(HashMap args) throws AppException {
    // The record is persisted with status "operation", and its expiry date is set to now until
    // doEdit replaces it with the "expire date" argument.
    AppConfig.transactionRunner.execute(em -> {
      production = new Produccion();
      production.setTipo((String) args.get("type"));
      production.setEstatus("operation");
      production.setFechaCaducidad(new Date());
      production.setFecha(new Date());
      production.setCreaUid(context.user);
      production.setSucursalId(context.branch);
      em.persist(production);
    });
  }

  @Override
  public void doEdit(HashMap args) throws AppException {
    // Material cost is applied first so that the cost and price updates below see each non-raw
    // line's unit cost including its raw-material share.
    AppConfig.transactionRunner.execute(em -> {
      // update material cost
      updateMaterialCost(em);
      // consume components
      for (ProduccionDet item : getList()) {
        for (ProduccionDetComp component : item.getProduccionDetCompList()) {
          componentHandler.withdraw(component.getCantidad(), component.getProducto(), component.getInventarioDet(), em);
        }
      }
      // accumulate stock
      for (ProduccionDet item : getList()) {
        // Produced quantity enters stock through the accumulator that createAccumulator supplies,
        // a ProductionStock.
        accumulator.addStock(item.getCantidad(), item.getProductoId(), item, em);
        // Update cost
        updateProductCost(item.getPrecioBase(), item.getPrecioCosto(), item.getProduct(), em);
        // Update prices
        updateCostAndPrices(
            item.getCantidad(),
            item.getPrecioBase(),
            item.getPrecioCosto(),
            item.getProduct(),
            context.priceListType, context.warehouse, em);
      }
      // Reads the batch from "lote" and the expiry from "expire date"; a missing key stores null.
      production.setLote((String) args.get("lote"));
      production.setFechaCaducidad((Date) args.get("expire date"));
      production.setEstatus("active");
      production.setCreaUid(context.user);
      production = em.merge(production);
    });
  }

  @Override
  public void doSave(HashMap args) throws AppException {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void doCancel(HashMap args) throws AppException {
    // A record that was never created or was cleared has nothing to reverse, so cancelling it is a
    // silent no-op.
    if (production == null) {
      return;
    }
    // Only an "active" record has booked stock, so this guard makes a repeated cancel, or a cancel
    // before doEdit, do nothing.
    if (!production.getEstatus().equals("active")) {
      return;
    }

    AppConfig.transactionRunner.execute(em -> {
      // set status
      production.setEstatus("canceled");
      production = em.merge(production);

      // restore component stock
      for (ProduccionDet item : getList()) {
        for (ProduccionDetComp component : item.getProduccionDetCompList()) {
          componentHandler.restore(component.getCantidad(), component.getProducto(), component.getInventarioDet(), em);
        }
      }
      // remove item stock
      for (ProduccionDet item : getList()) {
        accumulator.removeStock(item.getCantidad(), item.getProductoId(), item, em);
      }
      // cancel the production orders
      for (ProduccionOrden productionOrden : production.getProduccionOrdenList()) {
        productionOrden.setEstatus("canceled");
        em.merge(productionOrden);
      }

    });
  }

  @Override
  public void remove() throws AppException {
    if (production == null) {
      return;
    }
    // Only a record still in "operation" can be removed, which is before doEdit has booked any
    // stock.
    if (!production.getEstatus().equals("operation")) {
      return;
    }
    // restore the production order if not null
    if (productionOrder != null) {
      // This execute call is separate from the one below, so the order linked through linkOrder is
      // released first, with its production reference cleared.
      AppConfig.transactionRunner.execute(em -> {
        productionOrder.setProduccionId(null);
        productionOrder.setEstatus("active");
        em.merge(productionOrder);
      });
    }

    AppConfig.transactionRunner.execute(em -> {
      // Remove the production without reversing stock movements
      production.setEstatus("remove");
      production = em.merge(production);
      // restore the production order
      for (ProduccionOrden productionOrden : production.getProduccionOrdenList()) {
        productionOrden.setEstatus("active");
        em.merge(productionOrden);
      }

    });
  }

  @Override
  protected Line createItem(BigDecimal quantity, ProductLine productLine, EntityManager em) throws AppException {
    // The cast requires callers to pass a ProductPackageLine, as linkOrder does, and any other
    // ProductLine throws ClassCastException.
    ProductPackageLine packageItem = (ProductPackageLine) productLine;
    ProduccionDet item = new ProduccionDet();
    item.setPorcIva(packageItem.getProduct().applyIva(context.branch.getPorcIva()));
    item.setPorcIeps(packageItem.getProduct().getEffectiveIepsPct());
    // Starts at zero and is overwritten below once the component totals are known.
    item.setPrecioCosto(BigDecimal.ZERO);
    item.setPrecioBase(BigDecimal.ZERO);
    item.setCantidad(quantity);
    item.setFecha(new Date());
    item.setMateriaPrima(packageItem.getProduct().getMateriaPrima());
    item.setProductoId(packageItem.getProduct());
    item.setProduccionId(production);
    em.persist(item);
    item.setProduccionDetCompList(new ArrayList<ProduccionDetComp>());
    BigDecimal sumTotalCost = BigDecimal.ZERO;
    BigDecimal sumTotalPrice = BigDecimal.ZERO;
    // create the related item components
    for (ProductoPaquete component : packageItem.getPackages()) {
      ProductoPrecio price = ProductoPrecio.findByProducto(component.getProductoComponenteId(), em);
      ProduccionDetComp itemComp = new ProduccionDetComp();
      itemComp.setPorcIva(component.getProductoComponenteId().applyIva(context.branch.getPorcIva()));
      itemComp.setPorcIeps(component.getProductoComponenteId().getEffectiveIepsPct());
      itemComp.setPrecioCosto(price.getPrecioCosto());
      itemComp.setPrecioBase(price.getPrecioBase());
      itemComp.setCantidad(quantity.multiply(component.getCantidad()));
      itemComp.setProducto(component.getProductoComponenteId());
      itemComp.setProduccionDet(item);
      em.persist(itemComp);
      sumTotalCost = sumTotalCost.add(itemComp.getPrecioCosto().multiply(itemComp.getCantidad()));
      sumTotalPrice = sumTotalPrice.add(itemComp.getPrecioBase().multiply(itemComp.getCantidad()));
      item.getProduccionDetCompList().add(itemComp);
    }
    // calculate product cost
    item.setPrecioCosto(sumTotalCost.divide(quantity, 2, BigDecimal.ROUND_HALF_UP));
    item.setPrecioBase(sumTotalPrice.divide(quantity, 2, BigDecimal.ROUND_HALF_UP));
    return item;
  }

  @Override
  protected Integer nextSequence(EntityManager em) throws AppException {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Integer getId() {
    return production.getId();
  }

  public Produccion getProduction() {
    return production;
  }

  @Override
  public List<ProduccionDet> getList() {
    return production.getProduccionDetList();
  }

  @Override
  public void clear() {
    production = null;
  }

  @Override
  public String getDisplayName() {
    // Any type other than "manufacturing" is shown as conditioning.
    if (production.getTipo().equals("manufacturing")) {
      return Inote.INSTANCE.getString("production");
    }
    return Inote.INSTANCE.getString("conditioning");
  }

  @Override
  public String getTypeKey() {
    return "production";
  }

  /**
   * Creates the production in its own transaction when none exists, taking the type from the
   * order. It then marks the order "production", links it, and inserts one package line per order
   * detail, using the product's current package rows rather than the order's component rows.
   */
  public void linkOrder(ProduccionOrden productionOrder) throws AppException {
    this.productionOrder = productionOrder;
    if (production == null) {
      HashMap<String, Object> args = new HashMap<>();
      args.put("type", this.productionOrder.getTipo());
      doCreate(args);

    }
    AppConfig.transactionRunner.execute(em -> {
      this.productionOrder.setProduccionId(production);
      this.productionOrder.setEstatus("production");
      this.productionOrder = em.merge(this.productionOrder);
      for (ProduccionOrdenDet item : this.productionOrder.getProduccionOrdenDetList()) {
        this.insertItem(new ProductPackageLine(item.getCantidad(), item.getProductoId(), ProductoPaquete.findByProducto(item.getProductoId(), em)), em);
      }

    });
  }

  /**
   * Spreads the total raw-material cost evenly per unit over the non-raw lines. For example, raw
   * lines worth 30.00 and non-raw quantities 4 and 2 give 30/6 = 5.00, which is added to both the
   * unit cost and the base price of each non-raw line.
   */
  private void updateMaterialCost(EntityManager em) {
    BigDecimal sumRawCost = sumManufacturedCost();
    BigDecimal sumQuantities = sumQuantities();
    // With no raw-material cost, or no non-raw quantity to receive it, nothing changes.
    if (sumRawCost.compareTo(BigDecimal.ZERO) == 0 || sumQuantities.compareTo(BigDecimal.ZERO) == 0) {
      return;
    }
    BigDecimal materialCost = sumRawCost.divide(sumQuantities, 2, BigDecimal.ROUND_HALF_UP);
    production.setMateriaPrimaCostoUnit(materialCost);
    for (ProduccionDet item : getList()) {
      if (!item.isMateriaPrima()) {
        item.setPrecioCosto(item.getPrecioCosto().add(materialCost));
        item.setPrecioBase(item.getPrecioBase().add(materialCost));
        em.merge(item);
      }
    }

  }

  /**
   * Totals quantity times unit cost over the lines flagged as raw material only.
   */
  private BigDecimal sumManufacturedCost() {
    BigDecimal result = BigDecimal.ZERO;
    for (ProduccionDet item : getList()) {
      if (item.isMateriaPrima()) {
        result = result.add(item.getCantidad().multiply(item.getPrecioCosto()));
      }
    }
    return result;
  }

  /**
   * Totals quantity over the lines not flagged as raw material, the divisor in updateMaterialCost.
   */
  private BigDecimal sumQuantities() {
    BigDecimal result = BigDecimal.ZERO;
    for (ProduccionDet item : getList()) {
      if (!item.isMateriaPrima()) {
        result = result.add(item.getCantidad());
      }
    }
    return result;
  }


  @Override
  protected StockMovement createAccumulator() {
    return new ProductionStock(this, context);
  }

  @Override
  public Object getState() {
    return getProduction();
  }

}
