/*
 * Declares the operations that change and read process orders. Commands create, cancel and deliver
 * orders, allocate and remove lines, add, remove and update services, move lines forward or back
 * between services, and add or remove images. Queries return orders, lines, payments, attachments,
 * totals and generated SQL text. Every member except buildOrderSql declares the checked
 * DataAccessException.
 */
package com.fenvolio.propsbs.processorder.api;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.processorder.domain.ProcessOrder;
import com.fenvolio.propsbs.processorder.dto.AddServiceRequest;
import com.fenvolio.propsbs.processorder.dto.RemoveServiceRequest;
import com.fenvolio.propsbs.processorder.dto.UpdateComponentRequest;
import com.fenvolio.propsbs.processorder.model.OrderAttachment;
import com.fenvolio.propsbs.processorder.orderlines.LineAllocation;
import com.fenvolio.propsbs.processorder.orderlines.LineMeasure;
import com.fenvolio.propsbs.processorder.orderlines.OrderLine;
import com.fenvolio.propsbs.processorder.orderlines.OrderLineSnapshot;
import com.fenvolio.propsbs.processorder.orders.Order;
import com.fenvolio.propsbs.processorder.orders.OrderDelivery;
import com.fenvolio.propsbs.processorder.orders.OrderDetail;
import com.fenvolio.propsbs.processorder.orders.OrderPayment;
import com.fenvolio.propsbs.processorder.orders.OrderStatusRecord;

import java.math.BigDecimal;
import java.util.List;

/**
 * Commands and queries on process (workshop) orders: the order, its lines, the services of each
 * line, images and payments. Implemented by mapper.ProcessOrderServiceImpl.
 */
public interface OrderService {

    // commands

    Integer createOrder(Integer clientId) throws DataAccessException;

    /**
     * The whole OrderDelivery object is the request, so the caller fills in everything the update
     * needs.
     */
    void updateDelivery(OrderDelivery updateRequest) throws DataAccessException;

    void cancelOrder(Integer orderNumber) throws DataAccessException;

    /**
     * deliverOrder and advanceAllLines both return an OrderStatusRecord describing the order as a
     * whole. The single-line moves return an OrderLineSnapshot instead.
     */
    OrderStatusRecord deliverOrder(Integer orderNumber) throws DataAccessException;

    OrderLineSnapshot allocateLine(LineAllocation line) throws DataAccessException;

    void removeLine(Integer orderNumber, Integer lineNumber) throws DataAccessException;

    void updateLineMeasure(Integer orderNumber, LineMeasure update) throws DataAccessException;

    void addService(AddServiceRequest request) throws DataAccessException;

    void removeService(RemoveServiceRequest update) throws DataAccessException;

    void updateQuantity(Integer orderNumber, Integer lineNumber, BigDecimal amount) throws DataAccessException;

    /**
     * advanceLine and stepBackLine take four Integers in the same order: the two service numbers,
     * then the line, then the order. removeLine and updateQuantity put the order first, and a
     * swapped argument still compiles.
     */
    OrderLineSnapshot advanceLine(Integer firstServiceNumber, Integer secondServiceNumber,
                                  Integer lineNumber, Integer orderNumber) throws DataAccessException;

    OrderStatusRecord advanceAllLines(Integer firstServiceNumber, Integer secondServiceNumber,
                                      Integer orderNumber) throws DataAccessException;

    OrderLineSnapshot stepBackLine(Integer firstServiceNumber, Integer secondServiceNumber,
                                   Integer lineNumber, Integer orderNumber) throws DataAccessException;

    OrderAttachment addImage(Integer orderNumber, byte[] imageData) throws DataAccessException;

    void removeImage(Integer orderNumber, Integer imageNumber) throws DataAccessException;

    void updateService(UpdateComponentRequest request) throws DataAccessException;

    // queries

    Order getOrder(Integer orderNumber) throws DataAccessException;

    ProcessOrder loadProcessOrder(Integer orderNumber) throws DataAccessException;

    OrderLine getLine(Integer lineNumber) throws DataAccessException;

    /**
     * The List is raw and declares no element type, so callers must cast each element themselves.
     */
    List listLineServices(Integer lineNumber) throws DataAccessException;

    OrderPayment getPayment(Integer orderNumber) throws DataAccessException;

    List<OrderLine> findLines(String criteria, Integer orderNumber) throws DataAccessException;

    List<OrderPayment> findPayments(String criteria, String serviceFilter) throws DataAccessException;

    List<OrderAttachment> findAttachments(Integer orderNumber) throws DataAccessException;

    List<OrderDetail> findDetails(String filter) throws DataAccessException;

    String buildOrderSql(String criteria);

    /**
     * getTotal and allLinesUseService name their parameter orderId, while the other members use
     * orderNumber.
     */
    BigDecimal getTotal(Integer orderId) throws DataAccessException;

    boolean allLinesUseService(Integer serviceId, Integer orderId) throws DataAccessException;
}
