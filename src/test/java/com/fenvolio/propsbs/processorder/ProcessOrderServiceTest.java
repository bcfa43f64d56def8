/*
 * Runs a workshop order through the OrderService that ServiceProvider gives for the terminal,
 * after StockDb.start prepares the database. Process services come from
 * ProcessServiceServiceTest.newService, each with a charge basis and a rate. The first test
 * follows one order from creation through line allocation, measures, services added and removed, a
 * quantity change, advancing and stepping back, a service cost change, images, delivery date, a
 * ProcessPayment, delivery and cancellation. The other two check that a line with no steps
 * finishes its order, and that a line cannot be removed through an order it is not on. Several
 * checks read entities directly through TransactionRunner.defaultTemplate.
 */
package com.fenvolio.propsbs.processorder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.apartado.ProcessPayment;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.processorder.api.OrderService;
import com.fenvolio.propsbs.processorder.api.OrderServiceClient;
import com.fenvolio.propsbs.processorder.api.OrderStatus;
import com.fenvolio.propsbs.processorder.domain.ProcessOrder;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderLineProcessService;
import com.fenvolio.propsbs.processorder.dto.AddServiceRequest;
import com.fenvolio.propsbs.processorder.dto.RemoveServiceRequest;
import com.fenvolio.propsbs.processorder.dto.UpdateComponentRequest;
import com.fenvolio.propsbs.processorder.model.OrderAttachment;
import com.fenvolio.propsbs.processorder.orderlines.LineAllocation;
import com.fenvolio.propsbs.processorder.orderlines.LineMeasure;
import com.fenvolio.propsbs.processorder.orderlines.OrderLineSnapshot;
import com.fenvolio.propsbs.processorder.orders.Order;
import com.fenvolio.propsbs.processorder.orders.OrderDelivery;
import com.fenvolio.propsbs.processservice.ProcessServiceServiceTest;
import com.fenvolio.propsbs.processservice.domain.ChargeBasis;
import com.fenvolio.propsbs.services.ServiceProvider;
import com.fenvolio.propsbs.stock.StockDb;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 9: a workshop order through the session's ServiceProvider: a line of a product measured 2 by
 * 3, priced by its services per unit (10), per area (5 a square metre) and per perimeter (4 a
 * metre); a removed service and a new quantity re-price the order; the line moves to the next
 * process; an image is attached and removed; a payment is taken; delivery sets the status and
 * cancellation gives the payment back.
 */
class ProcessOrderServiceTest {

    @Test
    void orderIsPricedByItsServicesAndMovesThroughItsProcesses() throws Exception {
        StockDb.start();
        OrderService orders = new ServiceProvider(TransactionRunner.terminal).getProcessOrderService();
        // Start and end services charge 0 by unit.
        Integer start = ProcessServiceServiceTest.newService("Recepcion", ChargeBasis.UNIT, "0");
        Integer end = ProcessServiceServiceTest.newService("Entrega", ChargeBasis.UNIT, "0");
        // The three step services take the extra arguments 1, 2, 3 and true as they stand, and are
        // the ones added to the line below.
        Integer cut = ProcessServiceServiceTest.newService("Corte", ChargeBasis.UNIT, "10", 1, true);
        Integer polish = ProcessServiceServiceTest.newService("Pulido", ChargeBasis.METERS_2, "5", 2, true);
        Integer edge = ProcessServiceServiceTest.newService("Bisel", ChargeBasis.LINEAR_METERS, "4", 3, true);
        Producto glass = StockDb.newProduct("Cristal");
        Cliente client = newClient();

        Integer order = orders.createOrder(client.getId());
        assertNotNull(order);
        LineAllocation allocation = new LineAllocation();
        allocation.setOrderId(order);
        allocation.setStartServiceId(start);
        allocation.setProductId(glass.getId());
        allocation.setQuantity(new BigDecimal("2"));
        // The line id returned here is used for every later call on the line.
        Integer line = orders.allocateLine(allocation).getLineId();

        LineMeasure measure = new LineMeasure();
        measure.setId(line);
        measure.setQuantity(new BigDecimal("2"));
        measure.setMeasure1(new BigDecimal("2"));
        measure.setMeasure2(new BigDecimal("3"));
        // Measures are set before the services are added. A 2 by 3 piece gives 2 × 3 = 6 square
        // metres and 2 × (2 + 3) = 10 metres of edge.
        orders.updateLineMeasure(order, measure);
        for (Integer service : new Integer[] {cut, polish, edge}) {
            AddServiceRequest add = new AddServiceRequest();
            add.setOrderId(order);
            add.setLineId(line);
            add.setServiceId(service);
            orders.addService(add);
        }
        // (10 + 6 * 5 + 10 * 4) per piece, 2 pieces
        assertEquals(0, new BigDecimal("160.00").compareTo(orders.getTotal(order)));

        // Finds the stored id of the edge service on this line; getSingleResult needs exactly one
        // such row, which holds because it was added once.
        Integer edgeService = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select s from ProcessOrderLineProcessService s where s.processOrderLineId.id = :l"
                        + " and s.processServiceId.id = :s", ProcessOrderLineProcessService.class)
                .setParameter("l", line).setParameter("s", edge).getSingleResult().getId());
        RemoveServiceRequest remove = new RemoveServiceRequest();
        remove.setOrderId(order);
        remove.setLineId(line);
        remove.setId(edgeService);
        orders.removeService(remove);
        orders.updateQuantity(order, line, new BigDecimal("3"));
        // With edge removed, each piece costs 10 + 6 × 5 = 40, and three pieces make 120.00.
        assertEquals(0, new BigDecimal("120.00").compareTo(orders.getTotal(order)));

        // Read after the removal: one line with the two remaining services.
        Order read = orders.getOrder(order);
        assertEquals(1, read.getLines().size());
        assertEquals(2, read.getLines().get(0).getServices().size());

        OrderLineSnapshot moved = orders.advanceLine(start, end, line, order);
        // Each advanceLine moves the line one step: first to cut, then to polish.
        assertEquals(cut, moved.getServiceId());
        assertEquals(polish, orders.advanceLine(start, end, line, order).getServiceId());
        // With one step done, stepping back returns the line to the start.
        OrderLineSnapshot back = orders.stepBackLine(start, end, line, order);
        assertEquals(start, back.getServiceId());
        assertEquals(OrderStatus.START, back.getOrderStatus());

        // read was taken before the steps; the cut entry is found by name, and get throws if no
        // service name starts with "Corte".
        Integer cutService = read.getLines().get(0).getServices().stream()
                .filter(m -> m.getServiceName().startsWith("Corte")).findFirst().get().getId();
        UpdateComponentRequest charge = new UpdateComponentRequest();
        charge.setId(cutService);
        charge.setCost(new BigDecimal("20"));
        charge.setQuantity(new BigDecimal("2"));
        orders.updateService(charge);
        // The stored cost is the 20 given, not cost times the quantity of 2.
        assertEquals(0, new BigDecimal("20").compareTo(TransactionRunner.defaultTemplate.execute(em ->
                em.find(ProcessOrderLineProcessService.class, cutService).getCost())));
        // findDetails takes a where clause as text, built here from the order id; one row is
        // expected.
        assertEquals(1, orders.findDetails(" where pc.id = " + order).size());

        // A three-byte array is stored as the image; the order then lists one attachment.
        OrderAttachment image = orders.addImage(order, new byte[] {1, 2, 3});
        assertNotNull(image);
        assertEquals(1, orders.findAttachments(order).size());
        // The returned attachment carries the stored id, so it can be removed.
        orders.removeImage(order, image.getId());
        assertEquals(0, orders.findAttachments(order).size());

        OrderDelivery delivery = new OrderDelivery();
        delivery.setId(order);
        delivery.setCustomerId(client.getId());
        delivery.setDeliveryDate(new Date());
        orders.updateDelivery(delivery);
        // updateDelivery stores the date, which loadProcessOrder reads back.
        assertNotNull(orders.loadProcessOrder(order).getDeliveryDate());

        FormaDePago cash = StockDb.cash();
        // applyWith takes the EntityManager, so the payment runs inside a unit of work with the
        // order found there; the order's partial payment is then 50.
        TransactionRunner.defaultTemplate.execute(em -> new ProcessPayment(em.find(ProcessOrder.class, order),
                Arrays.asList(new PaymentDetail(new BigDecimal("50"), cash)), TransactionRunner.terminal).applyWith(em));
        assertEquals(0, new BigDecimal("50").compareTo(orders.loadProcessOrder(order).getPartialPayment()));

        // deliverOrder returns the order as DELIVERED, and cancelOrder is still accepted on that
        // delivered order.
        assertEquals(OrderStatus.DELIVERED, orders.deliverOrder(order).getStatus());
        orders.cancelOrder(order);
        ProcessOrder cancelled = orders.loadProcessOrder(order);
        assertEquals(OrderStatus.CANCELED, cancelled.getStatus());
        // Cancelling the order gives its payments back.
        assertEquals(0, BigDecimal.ZERO.compareTo(cancelled.getPartialPayment()));
    }

    @Test
    void advancingAllLinesToTheFinalServiceFinishesTheOrder() throws Exception {
        StockDb.start();
        OrderService orders = new ServiceProvider(TransactionRunner.terminal).getProcessOrderService();
        Integer start = ProcessServiceServiceTest.newService("Recepcion", ChargeBasis.UNIT, "0");
        Integer end = ProcessServiceServiceTest.newService("Entrega", ChargeBasis.UNIT, "0");
        Cliente client = newClient();
        Integer order = orders.createOrder(client.getId());
        LineAllocation allocation = new LineAllocation();
        allocation.setOrderId(order);
        allocation.setStartServiceId(start);
        // One piece and no services added, so nothing lies between start and end.
        allocation.setProductId(StockDb.newProduct("Cristal").getId());
        allocation.setQuantity(BigDecimal.ONE);
        orders.allocateLine(allocation);
        // The line has no process steps, so it goes straight to the final service.
        assertEquals(OrderStatus.FINISH, orders.advanceAllLines(start, end, order).getStatus());
        // FINISH is stored as well as returned, since loadProcessOrder reads it back.
        assertEquals(OrderStatus.FINISH, orders.loadProcessOrder(order).getStatus());
    }

    @Test
    void aLineOfAnotherOrderIsRefused() throws Exception {
        StockDb.start();
        OrderService orders = new ServiceProvider(TransactionRunner.terminal).getProcessOrderService();
        Integer start = ProcessServiceServiceTest.newService("Recepcion", ChargeBasis.UNIT, "0");
        Producto glass = StockDb.newProduct("Cristal");
        Cliente client = newClient();
        // Two orders for the same client; the line is allocated only to the first.
        Integer first = orders.createOrder(client.getId());
        Integer second = orders.createOrder(client.getId());
        LineAllocation allocation = new LineAllocation();
        allocation.setOrderId(first);
        allocation.setStartServiceId(start);
        allocation.setProductId(glass.getId());
        allocation.setQuantity(BigDecimal.ONE);
        Integer line = orders.allocateLine(allocation).getLineId();

        // Removing the line through the second order fails with DataAccessException whose cause is
        // an OrderServiceClient.
        DataAccessException other = assertThrows(DataAccessException.class, () -> orders.removeLine(second, line));
        assertTrue(other.getCause() instanceof OrderServiceClient);
        // A null client makes createOrder throw OrderServiceClient directly, not wrapped.
        assertThrows(OrderServiceClient.class, () -> orders.createOrder(null));
        // Removal through the right order succeeds and leaves the first order with no lines.
        orders.removeLine(first, line);
        List<?> lines = TransactionRunner.defaultTemplate.execute(em ->
                em.find(ProcessOrder.class, first).getProcessOrderLineList());
        assertEquals(0, lines.size());
    }

    /**
     * Persists and returns a client whose name StockDb.unique keeps apart from the others.
     */
    private static Cliente newClient() throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(em -> {
            Cliente c = new Cliente();
            c.setNombre("Cliente taller " + StockDb.unique());
            em.persist(c);
            return c;
        });
    }
}
