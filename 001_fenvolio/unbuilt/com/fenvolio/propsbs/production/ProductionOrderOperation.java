/*
 * Keeps a production order record and its detail lines, which list what to produce and the
 * component amounts each needs. doCreate numbers the order from the manufacturing or conditioning
 * sequence of the session branch, by type. The status is then changed to "active" by doEdit,
 * "partial" by doSave, "canceled" by doCancel, and back to "operation" by complete. No stock moves
 * here, because createAccumulator returns null. rescaleDetail adjusts a detail and its components
 * in proportion.
 */
package com.fenvolio.propsbs.production;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.lines.costing.CostingDocument;
import com.fenvolio.propsbs.movement.StockMovement;
import com.fenvolio.propsbs.persist.ProduccionOrden;
import com.fenvolio.propsbs.persist.ProduccionOrdenDet;
import com.fenvolio.propsbs.persist.ProduccionOrdenDetComp;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Handle the NEW, EDIT, PARTIAL, CANCELED AND OPERATION mode of the production
 * order.
 *
 * @see ProductionOperation to operate the active operations in production
 * order.
 */
public class ProductionOrderOperation extends CostingDocument {

  /**
   * Current order; null until doCreate or the second constructor, and after clear().
   */
  private ProduccionOrden productionOrder;

  public ProductionOrderOperation(Session context) {
    super(context);
  }

  public ProductionOrderOperation(ProduccionOrden productionOrder, Session context) {
    super(context);
    this.productionOrder = productionOrder;
  }

  @Override
  public void doCreate(HashMap args) throws AppException {
    // Uses call and returns the new order, but the returned value is not used here. A missing
    // "type" makes type.equals throw NullPointerException.
    AppConfig.transactionRunner.call((EntityManager em) -> {
      String type = (String) args.get("type");
      productionOrder = new ProduccionOrden();
      // Only the exact string "manufacturing" selects the manufacturing sequence, and every other
      // type is numbered as conditioning.
      if (type.equals("manufacturing")) {
        productionOrder.setOrden(ProduccionOrden.nextManufacturingNumber(context.branch, em));
      } else {
        productionOrder.setOrden(ProduccionOrden.nextConditioningNumber(context.branch, em));
      }
      productionOrder.setTipo(type);
      productionOrder.setEstatus("operation");
      productionOrder.setFecha(new Date());
      productionOrder.setCreaUid(context.user);
      productionOrder.setSucursalId(context.branch);
      em.persist(productionOrder);
      return productionOrder;
    });
  }

  @Override
  public void doEdit(HashMap args) throws AppException {
    AppConfig.transactionRunner.execute((EntityManager em) -> {
      // doEdit and doSave both store the "observation" argument and differ only in the status they
      // set.
      productionOrder.setObservacion((String) args.get("observation"));
      productionOrder.setEstatus("active");
      productionOrder = em.merge(productionOrder);
    });
  }

  @Override
  public void doSave(HashMap args) throws AppException {
    AppConfig.transactionRunner.execute((EntityManager em) -> {
      productionOrder.setObservacion((String) args.get("observation"));
      productionOrder.setEstatus("partial");
      productionOrder = em.merge(productionOrder);
    });
  }

  @Override
  public void doCancel(HashMap args) throws AppException {
    AppConfig.transactionRunner.execute((EntityManager em) -> {
      productionOrder.setEstatus("canceled");
      productionOrder = em.merge(productionOrder);
    });
  }

  @Override
  public void remove() throws AppException {
  }

  @Override
  protected Line createItem(BigDecimal quantity, ProductLine productLine, EntityManager em) throws AppException {
    // Unlike ProductionOperation, no prices or tax rates are recorded: only quantities and
    // products.
    ProduccionOrdenDet item = new ProduccionOrdenDet();
    item.setFecha(new Date());
    item.setMateriaPrima(productLine.getProduct().getMateriaPrima());
    item.setCantidad(quantity);
    item.setProductoId(productLine.getProduct());
    item.setProduccionOrdenId(productionOrder);
    em.persist(item);
    item.setProduccionOrdenDetCompList(new ArrayList<>());
    // Component rows come from the product's current package definition. For example, quantity 3
    // with 2 per unit stores 6.
    for (ProductoPaquete component : ProductoPaquete.findByProducto(productLine.getProduct(), em)) {
      ProduccionOrdenDetComp itemComp = new ProduccionOrdenDetComp();
      itemComp.setCantidad(quantity.multiply(component.getCantidad()));
      itemComp.setProductoId(component.getProductoComponenteId());
      itemComp.setProduccionOrdenDetId(item);
      em.persist(itemComp);
      item.getProduccionOrdenDetCompList().add(itemComp);
    }
    return item;
  }

  @Override
  protected Integer nextSequence(EntityManager em) throws AppException {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Integer getId() {
    return productionOrder.getId();
  }

  public ProduccionOrden getOrder() {
    return productionOrder;
  }

  @Override
  public List getList() {
    return productionOrder.getProduccionOrdenDetList();
  }

  @Override
  public void clear() {
    productionOrder = null;
  }

  @Override
  public String getDisplayName() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getTypeKey() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Mark the order with operation status
   * @throws AppException 
   */
  public void complete() throws AppException {
    AppConfig.transactionRunner.execute((EntityManager em) -> {
      productionOrder.setEstatus("operation");
      productionOrder = em.merge(productionOrder);
    });
  }

  public void rescaleDetail(
      BigDecimal quantity,
      ProduccionOrdenDet detail) throws AppException {
    AppConfig.transactionRunner.execute((EntityManager em) -> {
      // Components are rescaled before the detail quantity changes, because the ratio divides by
      // the old detail quantity, which must be non-zero.
      for (ProduccionOrdenDetComp component : detail.getProduccionOrdenDetCompList()) {
        // Rescales from the current ratio, e.g. component 6 on detail 3 with new quantity 5 gives
        // 10; a ratio with no terminating decimal, such as 1/3, is rounded to 34 digits.
        component.setCantidad(quantity.multiply(component.getCantidad()).divide(detail.getCantidad(), MathContext.DECIMAL128));
        em.merge(component);
      }
      detail.setCantidad(quantity);
      // The merged detail is handed to putItem so the document works with the managed instance.
      putItem(em.merge(detail));
    });
  }

  @Override
  protected StockMovement createAccumulator() {
    return null;
  }

  @Override
  public Object getState() {
    return getOrder();
  }

}
