/*
 * Implements the process-order commands and queries. Each command runs inside one
 * TransactionRunner.defaultTemplate transaction, loads the order and line through the
 * EntityManager, changes the managed entities and then recomputes the line charge and order total
 * with ProcessOrderTotals. Most commands never call persist or merge; their changes take effect
 * when the persistence context flushes. Lines move between process services through assignServices
 * and rollbackServices, which read the line's service rows from ProcessOrderQuery, flip their
 * revise flag, and set the order status from where all lines stand. Read queries mostly delegate
 * to ProcessOrderLoader or ProcessOrderQuery without opening a transaction here.
 */
package com.fenvolio.propsbs.processorder.mapper;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.apartado.ProcessPayment;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.processorder.api.OrderService;
import com.fenvolio.propsbs.processorder.api.OrderServiceClient;
import com.fenvolio.propsbs.processorder.api.OrderStatus;
import com.fenvolio.propsbs.processorder.model.OrderAttachment;
import com.fenvolio.propsbs.processorder.dto.AddServiceRequest;
import com.fenvolio.propsbs.processorder.dto.RemoveServiceRequest;
import com.fenvolio.propsbs.processorder.dto.UpdateComponentRequest;
import com.fenvolio.propsbs.processorder.orderlines.LineAllocation;
import com.fenvolio.propsbs.processorder.orderlines.LineMeasure;
import com.fenvolio.propsbs.processorder.orderlines.OrderLine;
import com.fenvolio.propsbs.processorder.orderlines.OrderLineSnapshot;
import com.fenvolio.propsbs.processorder.orders.Order;
import com.fenvolio.propsbs.processorder.orders.OrderDelivery;
import com.fenvolio.propsbs.processorder.orders.OrderDetail;
import com.fenvolio.propsbs.processorder.orders.OrderPayment;
import com.fenvolio.propsbs.processorder.orders.OrderStatusRecord;
import com.fenvolio.propsbs.processorder.domain.ProcessOrder;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderImage;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderLine;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderLineProcessService;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderPayment;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderTotals;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderValidator;
import com.fenvolio.propsbs.processorder.dao.ProcessOrderLoader;
import com.fenvolio.propsbs.processorder.dao.ProcessOrderQuery;
import com.fenvolio.propsbs.processservice.domain.ProcessService;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implementación de los comandos y consultas de pedidos de proceso:
 * carga la entidad, ejecuta el trabajo del dominio y recalcula los totales.
 */
public class ProcessOrderServiceImpl implements OrderService {

    /**
     * Supplies the user and branch stamped on new orders, lines and services, and is handed to
     * ProcessPayment when payments are cancelled.
     */
    private final TerminalConfig sessionContext;
    /**
     * Both helpers are created per service instance; orderDao finds orders and line-service rows
     * and builds SQL, orderLoader serves the read-only listings.
     */
    private final ProcessOrderQuery orderDao = new ProcessOrderQuery();
    private final ProcessOrderLoader orderLoader = new ProcessOrderLoader();

    public ProcessOrderServiceImpl(TerminalConfig sessionContext) {
        this.sessionContext = sessionContext;
    }

    // ---------------------------------------------------------------------
    // commands
    // ---------------------------------------------------------------------

    @Override
    public Integer createOrder(Integer clientId) throws DataAccessException {
        // A null client is rejected before any transaction opens.
        if (clientId == null) {
            throw new OrderServiceClient("clientId is null");
        }
        return TransactionRunner.defaultTemplate.execute(manager -> {
            // getReference returns a proxy without loading the client row, so an unknown clientId
            // is not detected at this point but only when the reference is used or written.
            final Cliente client = manager.getReference(Cliente.class, clientId);
            final ProcessOrder order = new ProcessOrder();
            order.setCreate(new Date());
            order.setClientId(client);
            order.setCreateBy(sessionContext.user);
            order.setBranchId(sessionContext.branch);
            // A new order starts in START, open, with a zero total and zero partial payment; later
            // commands recompute the total from its lines.
            order.setStatus(OrderStatus.START);
            order.setClosed(false);
            order.setTotal(BigDecimal.ZERO);
            order.setPartialPayment(BigDecimal.ZERO);
            manager.persist(order);
            return order.getFolio();
        });
    }

    @Override
    public void updateDelivery(OrderDelivery updateRequest) throws DataAccessException {
        // Validation runs before the transaction, so an invalid request never opens one.
        ProcessOrderValidator.validateUpdateRequest(updateRequest);
        TransactionRunner.defaultTemplate.execute(manager -> {
            // findOrder throws for an unknown id; otherwise applyOrderHeader copies the header
            // fields of the request onto the managed order.
            ProcessOrderMapper.applyOrderHeader(findOrder(updateRequest.getId(), manager), updateRequest, manager);
        });
    }

    @Override
    public void cancelOrder(Integer orderNumber) throws DataAccessException {
        // A null number, like an unknown order below, is ignored silently instead of raising an
        // error.
        if (orderNumber == null) {
            return;
        }
        TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrder order = manager.find(ProcessOrder.class, orderNumber);
            if (order == null) {
                return;
            }
            // Its rows stay in place; only its status and its payments change.
            order.setStatus(OrderStatus.CANCELED);
            order.getProcessOrderPaymentList().size(); // carga perezosa
            // Each payment is cancelled with the same EntityManager, so the cancellations commit
            // or roll back together with the status change.
            for (final ProcessOrderPayment payment : order.getProcessOrderPaymentList()) {
                new ProcessPayment(sessionContext).cancelOrderPayment(payment, manager);
            }
        });
    }

    @Override
    public OrderStatusRecord deliverOrder(Integer orderNumber) throws DataAccessException {
        // A null number returns null, and so does an unknown order below; callers must handle a
        // null record.
        if (orderNumber == null) {
            return null;
        }
        // Sets the order to DELIVERED inside the transaction and returns the new status.
        return TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrder order = manager.find(ProcessOrder.class, orderNumber);
            if (order == null) {
                return null;
            }
            // The status is overwritten with DELIVERED whatever it was before.
            order.setStatus(OrderStatus.DELIVERED);
            return new OrderStatusRecord(order.getFolio(), order.getStatus());
        });
    }

    // ---------------------------------------------------------------------
    // order lines
    // ---------------------------------------------------------------------

    @Override
    public OrderLineSnapshot allocateLine(LineAllocation line) throws DataAccessException {
        // The allocation is checked before the transaction opens.
        ProcessOrderValidator.validateAddLineRequest(line);
        return TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrder order = findOrder(line.getOrderId(), manager);
            final ProcessOrderLine created = ProcessOrderMapper.createLine(line, order, sessionContext.user, manager);
            // The new line joins the order's list before the total is recomputed, because
            // computeOrderTotal is given the order and works from its lines.
            order.getProcessOrderLineList().add(created);
            order.setTotal(ProcessOrderTotals.computeOrderTotal(order));
            // flush sends the insert now, so the generated line id and the version values read
            // into the snapshot reflect the written rows.
            manager.flush();
            // The snapshot carries the order's status, total and version plus the new line's id,
            // its current process service id and name, and its version.
            return new OrderLineSnapshot(order.getStatus(), order.getTotalAmount(), order.getVersion(),
                    created.getId(), created.getProcessServiceId().getId(),
                    created.getProcessServiceId().getName(), created.getVersion());
        });
    }

    @Override
    public void removeLine(Integer orderNumber, Integer lineNumber) throws DataAccessException {
        ProcessOrderValidator.validateLineIds(orderNumber, lineNumber);
        TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrder order = findOrder(orderNumber, manager);
            final ProcessOrderLine line = manager.find(ProcessOrderLine.class, lineNumber);
            if (line == null) {
                throw new OrderServiceClient("Line not found: " + lineNumber);
            }
            // A line from another order is rejected; the comparison uses ProcessOrder.equals
            // against the line's owning order.
            if (!order.equals(line.getProcessOrderId())) {
                throw new OrderServiceClient("Line does not belong to the given order");
            }
            // The line is taken out of the order's list and the total is recomputed from the lines
            // that remain.
            order.getProcessOrderLineList().remove(line);
            order.setTotal(ProcessOrderTotals.computeOrderTotal(order));
        });
    }

    @Override
    public void updateLineMeasure(Integer orderNumber, LineMeasure update) throws DataAccessException {
        ProcessOrderValidator.validateUpdateRequestById(orderNumber, update);
        TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrder order = findOrder(orderNumber, manager);
            // The line is looked up by the id inside the update, not by orderNumber.
            final ProcessOrderLine line = manager.find(ProcessOrderLine.class, update.getId());
            if (line == null) {
                throw new OrderServiceClient("Line not found: " + update.getId());
            }
            line.getProcessOrderLineProcessServiceList().size(); // carga perezosa
            // The new measure is applied first, then the line charge is recomputed and stored as
            // unit price, and the order total last, so both figures come from the updated line.
            ProcessOrderMapper.applyLineMeasure(line, update);
            line.setUnitPrice(ProcessOrderTotals.computeLineCharge(line));
            order.setTotal(ProcessOrderTotals.computeOrderTotal(order));
        });
    }

    @Override
    public void addService(AddServiceRequest request) throws DataAccessException {
        ProcessOrderValidator.validateAddServiceRequest(request);
        TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrder order = findOrder(request.getOrderId(), manager);
            final ProcessOrderLine line = manager.find(ProcessOrderLine.class, request.getLineId());
            if (line == null) {
                throw new OrderServiceClient("Line not found: " + request.getLineId());
            }
            // createLineService builds the row from the request, the line and the session user;
            // adding it to the line's list lets computeLineCharge, which receives the line,
            // include it.
            final ProcessOrderLineProcessService service = ProcessOrderMapper.createLineService(request, line, sessionContext.user, manager);
            line.getProcessOrderLineProcessServiceList().add(service);
            line.setUnitPrice(ProcessOrderTotals.computeLineCharge(line));
            order.setTotal(ProcessOrderTotals.computeOrderTotal(order));
        });
    }

    @Override
    public void removeService(RemoveServiceRequest update) throws DataAccessException {
        ProcessOrderValidator.validateRemoveServiceRequest(update);
        TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrder order = findOrder(update.getOrderId(), manager);
            final ProcessOrderLine line = manager.find(ProcessOrderLine.class, update.getLineId());
            if (line == null) {
                throw new OrderServiceClient("Line not found: " + update.getLineId());
            }
            // update.getId() is the line-service row id; an unknown id ends the command with no
            // change.
            final ProcessOrderLineProcessService target =
                    manager.find(ProcessOrderLineProcessService.class, update.getId());
            if (target == null) {
                return;
            }
            // The row leaves the line's list, then the line charge and order total are recomputed
            // from what remains.
            line.getProcessOrderLineProcessServiceList().remove(target);
            line.setUnitPrice(ProcessOrderTotals.computeLineCharge(line));
            order.setTotal(ProcessOrderTotals.computeOrderTotal(order));
        });
    }

    @Override
    public void updateQuantity(Integer orderNumber, Integer lineNumber, BigDecimal amount) throws DataAccessException {
        // Null ids, and an unknown line below, end the command silently.
        if (orderNumber == null || lineNumber == null) {
            return;
        }
        TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrder order = findOrder(orderNumber, manager);
            final ProcessOrderLine line = manager.find(ProcessOrderLine.class, lineNumber);
            if (line == null) {
                return;
            }
            // Only the order total is recomputed; the line's unit price is left as it was.
            line.setQuantity(amount);
            order.setTotal(ProcessOrderTotals.computeOrderTotal(order));
        });
    }

    @Override
    public OrderLineSnapshot advanceLine(Integer firstServiceNumber,
                                         Integer secondServiceNumber,
                                         Integer lineNumber,
                                         Integer orderNumber) throws DataAccessException {
        // Any null id returns null without opening a transaction.
        if (orderNumber == null || firstServiceNumber == null || secondServiceNumber == null || lineNumber == null) {
            return null;
        }
        return TransactionRunner.defaultTemplate.execute(manager -> {
            // The first service plays startService and the second endService inside
            // assignServices.
            final ProcessService primary = manager.getReference(ProcessService.class, firstServiceNumber);
            final ProcessService secondary = manager.getReference(ProcessService.class, secondServiceNumber);
            final ProcessOrder order = findOrder(orderNumber, manager);
            final ProcessOrderLine line = manager.find(ProcessOrderLine.class, lineNumber);
            if (line == null) {
                throw new OrderServiceClient("Line not found: " + lineNumber);
            }
            // assignServices may also set the order to FINISH when every line now sits at the
            // second service.
            assignServices(primary, secondary, line, order, manager);
            order.setTotal(ProcessOrderTotals.computeOrderTotal(order));
            // The snapshot reads the line's process service after the move, so it reports where
            // the line now stands.
            return new OrderLineSnapshot(order.getStatus(), order.getTotalAmount(), order.getVersion(),
                    line.getId(), line.getProcessServiceId().getId(),
                    line.getProcessServiceId().getName(), line.getVersion());
        });
    }

    @Override
    public OrderStatusRecord advanceAllLines(Integer firstServiceNumber,
                                             Integer secondServiceNumber,
                                             Integer orderNumber) throws DataAccessException {
        // Any null id returns null without opening a transaction.
        if (orderNumber == null || firstServiceNumber == null || secondServiceNumber == null) {
            return null;
        }
        return TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrder order = findOrder(orderNumber, manager);
            final ProcessService primary = manager.getReference(ProcessService.class, firstServiceNumber);
            final ProcessService secondary = manager.getReference(ProcessService.class, secondServiceNumber);
            final List<ProcessOrderLine> lines = new ArrayList<>(order.getProcessOrderLineList());
            // Each line moves one step; any FINISH set inside assignServices is overwritten by the
            // decision after the loop.
            for (final ProcessOrderLine line : lines) {
                assignServices(primary, secondary, line, order, manager);
            }
            // After the loop the order is FINISH when every line reached the final service, else
            // ACTIVE.
            order.setStatus(allLinesUseService(secondary, order) ? OrderStatus.FINISH : OrderStatus.ACTIVE);
            order.setTotal(ProcessOrderTotals.computeOrderTotal(order));
            return new OrderStatusRecord(order.getFolio(), order.getStatus());
        });
    }

    @Override
    public OrderLineSnapshot stepBackLine(Integer firstServiceNumber,
                                          Integer secondServiceNumber,
                                          Integer lineNumber,
                                          Integer orderNumber) throws DataAccessException {
        if (orderNumber == null || firstServiceNumber == null || secondServiceNumber == null || lineNumber == null) {
            return null;
        }
        return TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessService primary = manager.getReference(ProcessService.class, firstServiceNumber);
            final ProcessService secondary = manager.getReference(ProcessService.class, secondServiceNumber);
            final ProcessOrder order = findOrder(orderNumber, manager);
            // A delivered order cannot step back; the check runs before the line is looked up.
            if (OrderStatus.DELIVERED.equals(order.getStatus())) {
                throw new OrderServiceClient("cant back process when is delivered");
            }
            final ProcessOrderLine line = manager.find(ProcessOrderLine.class, lineNumber);
            if (line == null) {
                throw new OrderServiceClient("Line not found: " + lineNumber);
            }
            // rollbackServices also resets the order status to START or ACTIVE.
            rollbackServices(primary, secondary, line, order, manager);
            order.setTotal(ProcessOrderTotals.computeOrderTotal(order));
            return new OrderLineSnapshot(order.getStatus(), order.getTotalAmount(), order.getVersion(),
                    line.getId(), line.getProcessServiceId().getId(),
                    line.getProcessServiceId().getName(), line.getVersion());
        });
    }

    @Override
    public OrderAttachment addImage(Integer orderNumber, byte[] imageData) throws DataAccessException {
        // A null order number throws here, unlike removeImage, which returns quietly.
        if (orderNumber == null) {
            throw new OrderServiceClient("ProcessOrder not created");
        }
        return TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrder order = findOrder(orderNumber, manager);
            final ProcessOrderImage image = new ProcessOrderImage();
            // The image is linked to the order on both sides and persisted explicitly because it
            // is a new entity.
            image.setProcessOrderId(order);
            image.setImage(imageData);
            image.setCreate(new Date());
            order.getProcessOrderImageList().add(image);
            manager.persist(image);
            // flush writes the insert now so the generated id and values are present when
            // toImageDto reads the image.
            manager.flush();
            return ProcessOrderMapper.toImageDto(image);
        });
    }

    @Override
    public void removeImage(Integer orderNumber, Integer imageNumber) throws DataAccessException {
        if (orderNumber == null || imageNumber == null) {
            return;
        }
        TransactionRunner.defaultTemplate.execute(manager -> {
            // findOrder is called only for its check: an unknown order throws before the image is
            // looked up.
            findOrder(orderNumber, manager);
            final ProcessOrderImage image = manager.find(ProcessOrderImage.class, imageNumber);
            if (image == null) {
                return;
            }
            // The image is removed from its own owner's list, which is not compared with
            // orderNumber.
            final ProcessOrder owner = image.getProcessOrderId();
            if (owner != null) {
                owner.getProcessOrderImageList().remove(image);
            }
        });
    }

    // ---------------------------------------------------------------------
    // queries
    // ---------------------------------------------------------------------

    @Override
    public Order getOrder(Integer orderNumber) throws DataAccessException {
        // The query methods below call the loader or DAO directly; only getLine and getTotal open
        // a transaction here.
        return orderLoader.loadOrderDetail(orderNumber);
    }

    @Override
    public ProcessOrder loadProcessOrder(Integer orderNumber) throws DataAccessException {
        return orderDao.findOrder(orderNumber);
    }

    @Override
    public OrderLine getLine(Integer lineNumber) throws DataAccessException {
        // The line is turned into a DTO inside the transaction, while its lazy associations can
        // still load.
        return TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrderLine line = manager.find(ProcessOrderLine.class, lineNumber);
            return ProcessOrderMapper.toLineDto(line);
        });
    }

    @Override
    public List listLineServices(Integer lineNumber) throws DataAccessException {
        // Returns a raw List as produced by the loader.
        return orderLoader.listServices(lineNumber);
    }

    @Override
    public OrderPayment getPayment(Integer orderNumber) throws DataAccessException {
        return orderLoader.loadOrderSummary(orderNumber);
    }

    @Override
    public List<OrderLine> findLines(String criteria, Integer orderNumber) throws DataAccessException {
        return orderLoader.listLines(criteria, orderNumber);
    }

    @Override
    public List<OrderPayment> findPayments(String criteria, String serviceFilter) throws DataAccessException {
        return orderLoader.listOrderSummaries(criteria, serviceFilter);
    }

    @Override
    public List<OrderAttachment> findAttachments(Integer orderNumber) throws DataAccessException {
        return orderLoader.listImages(orderNumber);
    }

    @Override
    public List<OrderDetail> findDetails(String filter) throws DataAccessException {
        return orderLoader.listOrders(filter);
    }

    @Override
    public String buildOrderSql(String criteria) {
        // Builds the order query from the criteria with no process filter. The result is only
        // returned, never run here.
        return orderDao.buildOrderSql(criteria, null);
    }

    @Override
    public BigDecimal getTotal(Integer orderId) throws DataAccessException {
        // An unknown order id throws through findOrder.
        return TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrder order = findOrder(orderId, manager);
            return order.getTotalAmount();
        });
    }

    @Override
    public void updateService(UpdateComponentRequest request) throws DataAccessException {
        // A null request or id returns silently, while an unknown id throws below.
        if (request == null || request.getId() == null) {
            return;
        }
        TransactionRunner.defaultTemplate.execute(manager -> {
            final ProcessOrderLineProcessService service =
                    manager.find(ProcessOrderLineProcessService.class, request.getId());
            if (service == null) {
                throw new OrderServiceClient("Component not found: " + request.getId());
            }
            // applyServiceUpdate copies the request fields onto the managed row; the line charge
            // and order total are not recomputed here.
            ProcessOrderMapper.applyServiceUpdate(service, request, manager);
        });
    }

    // ---------------------------------------------------------------------
    // helpers
    // ---------------------------------------------------------------------

    private ProcessOrder findOrder(Integer orderId, EntityManager manager) throws OrderServiceClient {
        // find checks the persistence context before the database; a null id makes find throw
        // IllegalArgumentException before the not-found check is reached.
        final ProcessOrder order = manager.find(ProcessOrder.class, orderId);
        if (order == null) {
            throw new OrderServiceClient("ProcessOrder not found: " + orderId);
        }
        return order;
    }

    /**
     * Avanza la línea al siguiente servicio de proceso pendiente y marca el
     * pedido como terminado cuando todas sus líneas llegan al servicio final.
     */
    private void assignServices(ProcessService startService, ProcessService endService, ProcessOrderLine line, ProcessOrder order, EntityManager manager) {
        // The branches below depend only on how many rows come back for the flags false, false and
        // on where the line stands.
        final List<ProcessOrderLineProcessService> lines =
                orderDao.findLineServices(false, false, line, manager);
        // No rows: the line goes straight to endService.
        if (lines.isEmpty()) {
            line.setProcessServiceId(endService);
        } else if (lines.size() == 1) {
            line.setProcessServiceId(endService);
            lines.get(0).setRevise(true);
        } else if (line.getProcessServiceId().equals(startService)) {
            line.setProcessServiceId(lines.get(0).getProcessServiceId());
        } else {
            final ProcessOrderLineProcessService first = lines.get(0);
            final ProcessOrderLineProcessService second = lines.get(1);
            first.setRevise(true);
            line.setProcessServiceId(second.getProcessServiceId());
        }
        // FINISH is only ever set here, never cleared.
        if (allLinesUseService(endService, order)) {
            order.setStatus(OrderStatus.FINISH);
        }
    }

    /**
     * Regresa la línea al servicio de proceso anterior y ajusta el estado del
     * pedido según si todas sus líneas quedaron en el servicio inicial.
     */
    private void rollbackServices(ProcessService startService, ProcessService endService, ProcessOrderLine line, ProcessOrder order, EntityManager manager) {
        final List<ProcessOrderLineProcessService> lines =
                orderDao.findLineServices(true, true, line, manager);
        // The list is reversed, so index 0 is the last row in query order.
        Collections.reverse(lines);

        // No rows: the line returns to startService.
        if (lines.isEmpty()) {
            line.setProcessServiceId(startService);
        } else if (lines.size() == 1) {
            line.setProcessServiceId(startService);
            lines.get(0).setRevise(false);
        } else if (line.getProcessServiceId().equals(endService)) {
            final ProcessOrderLineProcessService first = lines.get(0);
            line.setProcessServiceId(first.getProcessServiceId());
            first.setRevise(false);
        } else if (line.getProcessServiceId().equals(startService)) {
            line.setProcessServiceId(lines.get(0).getProcessServiceId());
        } else {
            final ProcessOrderLineProcessService first = lines.get(0);
            final ProcessOrderLineProcessService second = lines.get(1);
            first.setRevise(false);
            line.setProcessServiceId(second.getProcessServiceId());
        }
        // The status is always reset, so a FINISH order becomes ACTIVE after one line steps back
        // unless every line now sits at startService.
        if (allLinesUseService(startService, order)) {
            order.setStatus(OrderStatus.START);
        } else {
            order.setStatus(OrderStatus.ACTIVE);
        }
    }

    @Override
    public boolean allLinesUseService(Integer serviceId, Integer orderId) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            // find returns null for an unknown id; a null order then makes the loop in the
            // overload below throw NullPointerException.
            final ProcessService processService = manager.find(ProcessService.class, serviceId);
            final ProcessOrder processOrder = manager.find(ProcessOrder.class, orderId);
            return allLinesUseService(processService, processOrder);
        });
    }

    public boolean allLinesUseService(ProcessService service, ProcessOrder order) {
        // An order with no lines returns true, so advanceAllLines on an empty order sets it to
        // FINISH; a line with a null service throws at the equals call.
        for (ProcessOrderLine line : order.getProcessOrderLineList()) {
            if (!line.getProcessServiceId().equals(service)) {
                return false;
            }
        }
        return true;
    }
}
