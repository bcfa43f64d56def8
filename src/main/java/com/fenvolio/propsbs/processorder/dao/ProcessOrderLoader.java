/*
 * Reads process orders, their lines, per-line services and images, and returns them as DTOs. Most
 * methods run their work inside a TransactionRunner.defaultTemplate.execute lambda that receives
 * an EntityManager. The list methods take entities from the shared ProcessOrderQuery and convert
 * each one with a ProcessOrderMapper method. loadOrderDetail instead runs its own native SQL and
 * builds the DTOs from raw column arrays, using the static to* converters. Those converters accept
 * the different Java types a JDBC driver may return for one column.
 */
package com.fenvolio.propsbs.processorder.dao;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.processorder.api.OrderServiceClient;
import com.fenvolio.propsbs.processorder.api.OrderStatus;
import com.fenvolio.propsbs.processorder.model.OrderAttachment;
import com.fenvolio.propsbs.processorder.dto.UpdateOrderRequest;
import com.fenvolio.propsbs.processorder.orderlines.OrderLine;
import com.fenvolio.propsbs.processorder.orders.Order;
import com.fenvolio.propsbs.processorder.orders.OrderDelivery;
import com.fenvolio.propsbs.processorder.orders.OrderDetail;
import com.fenvolio.propsbs.processorder.orders.OrderPayment;
import com.fenvolio.propsbs.processorder.domain.LineAmounts;
import com.fenvolio.propsbs.processorder.domain.ProcessOrder;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderImage;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderLine;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderLineProcessService;
import com.fenvolio.propsbs.processorder.mapper.ProcessOrderMapper;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProcessOrderLoader {

    /**
     * Any Number is truncated to an int, so a BigDecimal 12.9 becomes 12. Other non-null values
     * are parsed from their text and throw NumberFormatException when they are not an integer.
     * Null stays null.
     */
    private static Integer toInteger(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number n) {
            return n.intValue();
        }
        return Integer.valueOf(value.toString());
    }

    private static String toStringOrNull(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * A java.util.Date instance is returned unchanged and null gives null. Any other type, such as
     * a String, fails with IllegalArgumentException naming its class.
     */
    private static java.util.Date toDate(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof java.util.Date d) {
            return d;
        }
        if (value instanceof java.sql.Timestamp ts) {
            return new java.util.Date(ts.getTime());
        }
        if (value instanceof java.sql.Date sd) {
            return new java.util.Date(sd.getTime());
        }
        throw new IllegalArgumentException("Unsupported date type: " + value.getClass());
    }

    /**
     * A BigDecimal passes through unchanged. Other Numbers go through their double form, so an
     * Integer 3 becomes 3.0 with scale 1. Anything else is parsed from its text.
     */
    private static BigDecimal toBigDecimal(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal bd) {
            return bd;
        }
        if (value instanceof Number n) {
            return BigDecimal.valueOf(n.doubleValue());
        }
        return new BigDecimal(value.toString());
    }

    /**
     * Query helper created once in the constructor and shared by every list method of this loader.
     */
    private final ProcessOrderQuery queries;

    public ProcessOrderLoader() {
        this.queries = new ProcessOrderQuery();
    }

    /**
     * Returns null for a null id or an id with no row, rather than throwing. Otherwise it maps the
     * entity with toOrderHeader.
     */
    public OrderDelivery loadOrder(Integer id) throws DataAccessException {
        if (id == null) {
            return null;
        }

        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            ProcessOrder c = em.find(ProcessOrder.class, id);
            if (c == null) {
                return null;
            }

            return ProcessOrderMapper.toOrderHeader(c);
        });
    }

    /**
     * Passes null as the proceso filter, so the search SQL gets no proceso condition and binds no
     * parameter. filters goes into the SQL text as given.
     */
    public List<OrderDetail> listOrders(String filters) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManager em) -> {

            List<ProcessOrder> orders = queries.searchOrders(filters, null);

            List<OrderDetail> out = new ArrayList<>(orders.size());
            for (ProcessOrder c : orders) {
                out.add(ProcessOrderMapper.toOrderDetail(c));
            }

            return out;
        });
    }

    /**
     * Builds the full order in three native-query steps on one EntityManager: the header row, then
     * the line rows, then the services of all lines in batches. Each service is attached to its
     * line by procesar_det_id.
     */
    public Order loadOrderDetail(Integer id) throws DataAccessException {
        if (id == null) {
            return null;
        }

        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {

            String orderSql = "select p.id, p.fecha, p.fecha_entrega, p.cliente_id, c.nombre cliente_nombre,      p.abono, p.total, p.estatus, u.usuario"
                    + " from procesar p join cliente c      on c.id = p.cliente_id"
                    + " join usuario u      on u.id = p.crea_uid"
                    + " where p.id = ? ";

            List orderRows = em.createNativeQuery(orderSql)
                    .setParameter(1, id)
                    .getResultList();

            // Unlike loadOrder, an unknown id throws OrderServiceClient with the id in the message
            // instead of returning null.
            if (orderRows.isEmpty()) {
                throw new OrderServiceClient("Process order not found: " + id);
            }

            // Indexes follow the select list: 0 id, 1 fecha, 2 fecha_entrega, 3 cliente_id, 4
            // cliente_nombre, 5 abono, 6 total, 7 estatus, 8 usuario. Reordering the SQL columns
            // means changing these indexes too.
            Object[] r = (Object[]) orderRows.get(0);
            Order order = new Order();
            order.setId(toInteger(r[0]));
            order.setCreate(toDate(r[1]));
            order.setDeliveryDate(toDate(r[2]));
            order.setCustomerId(toInteger(r[3]));
            order.setCustomerName(toStringOrNull(r[4]));
            order.setPartialPayment(toBigDecimal(r[5]));
            order.setTotal(toBigDecimal(r[6]));
            // estatus must hold the exact name of an OrderStatus constant. A null or unknown value
            // makes valueOf throw, which aborts the whole load.
            order.setStatus(OrderStatus.valueOf(toStringOrNull(r[7])));
            order.setUserName(toStringOrNull(r[8]));

            String linesSql = "select l.id, l.producto_id, p.clave, p.nombre, l.proceso_id, ps.nombre,      l.cantidad, l.medida_1, l.medida_2, l.precio_unit, l.observacion"
                    + " from procesar_det l"
                    + " join producto p on p.id = l.producto_id"
                    + " join proceso ps on ps.id = l.proceso_id"
                    + " where l.procesar_id = ?"
                    + " order by l.id";

            List lineRows = em.createNativeQuery(linesSql)
                    .setParameter(1, id)
                    .getResultList();

            // An order without lines returns with an empty, non-null list and skips the map
            // building and service batching.
            if (lineRows.isEmpty()) {
                order.setLines(new ArrayList<>());
                return order;
            }

            // The LinkedHashMap keeps the order by l.id from the query, so the final lines list
            // comes out in id order. lineIds keeps that same order for batching.
            Map<Integer, OrderLine> linesById = new LinkedHashMap<>();
            List<Integer> lineIds = new ArrayList<>(lineRows.size());

            for (Object row : lineRows) {
                Object[] l = (Object[]) row;
                Integer lineId = toInteger(l[0]);
                lineIds.add(lineId);

                OrderLine line = new OrderLine();
                line.setId(lineId);
                line.setProductId(toInteger(l[1]));
                line.setSku(toStringOrNull(l[2]));
                line.setProductName(toStringOrNull(l[3]));
                line.setServiceId(toInteger(l[4]));
                line.setServiceName(toStringOrNull(l[5]));
                line.setQuantity(toBigDecimal(l[6]));
                line.setMeasure1(toBigDecimal(l[7]));
                line.setMeasure2(toBigDecimal(l[8]));
                line.setUnitPrice(toBigDecimal(l[9]));
                line.setObservation(toStringOrNull(l[10]));

                // Perimeter and area are not columns; they are derived from measure1 and measure2
                // with the same LineAmounts calls that toLineDto uses. services starts empty so
                // the batch step below can append to it.
                line.setPerimeter(LineAmounts.sumTimesTwo(line.getMeasure1(), line.getMeasure2()));
                line.setArea(LineAmounts.multiplyNullSafe(line.getMeasure1(), line.getMeasure2()));
                line.setServices(new ArrayList<>());
                linesById.put(lineId, line);
            }

            // servicios de todas las líneas, consultados en lotes de 500 ids (evita N+1)
            List<UpdateOrderRequest> services = new ArrayList<>();
            // For 1203 lines the offsets are 0, 500 and 1000, which gives pages of 500, 500 and
            // 203 ids and three queries. subList is a view over lineIds, which is not modified
            // while the page is in use.
            final int PAGE = 500;
            for (int offset = 0; offset < lineIds.size(); offset += PAGE) {
                List<Integer> page = lineIds.subList(offset, Math.min(offset + PAGE, lineIds.size()));
                // Adds one ? per id, separated by commas, so three ids give ?,?,?. Each value
                // bound into the IN list needs its own placeholder.
                StringBuilder placeholders = new StringBuilder();
                for (int i = 0; i < page.size(); i++) {
                    if (i > 0) {
                        placeholders.append(",");
                    }
                    placeholders.append("?");
                }

                String servicesSql = "select s.id, s.proceso_id, p.nombre proceso_nombre, s.observacion, s.costo,     s.cantidad, s.procesar_det_id"
                        + " from procesar_det_proceso s join proceso p  on p.id = s.proceso_id"
                        + " where s.procesar_det_id in (" + placeholders + ") order by s.procesar_det_id, s.id";

                Query q = em.createNativeQuery(servicesSql);
                // JPA positional parameters start at 1, so the id at page index i is bound to
                // position i + 1.
                for (int i = 0; i < page.size(); i++) {
                    q.setParameter(i + 1, page.get(i));
                }

                List serviceRows = q.getResultList();
                // Within a page, rows arrive sorted by line id and then service id. Pages follow
                // ascending line order, so the services list accumulates in that order overall.
                for (Object row : serviceRows) {
                    Object[] m = (Object[]) row;
                    UpdateOrderRequest dto = new UpdateOrderRequest();
                    dto.setId(toInteger(m[0]));
                    dto.setServiceId(toInteger(m[1]));
                    dto.setServiceName(toStringOrNull(m[2]));
                    dto.setObservation(toStringOrNull(m[3]));
                    dto.setCost(toBigDecimal(m[4]));
                    dto.setQuantity(toBigDecimal(m[5]));
                    dto.setLineId(toInteger(m[6]));
                    services.add(dto);
                }
            }

            // Attaching services after all pages are read keeps each line's services in s.id
            // order. A row whose line id is not in the map is skipped instead of causing a
            // failure.
            for (UpdateOrderRequest service : services) {
                OrderLine line = linesById.get(service.getLineId());
                if (line != null) {
                    line.getServices().add(service);
                }
            }

            order.setLines(new ArrayList<>(linesById.values()));
            return order;
        });
    }

    /**
     * findLines gets this lambda's EntityManager, so the query and the toLineDto mapping run in
     * the same execute call. criteria is added to the line query as an extra condition.
     */
    public List<OrderLine> listLines(String criteria, Integer id) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            List<ProcessOrderLine> results = queries.findLines(criteria, id, em);
            List<OrderLine> out = new ArrayList<>(results.size());
            for (ProcessOrderLine pl : results) {
                out.add(ProcessOrderMapper.toLineDto(pl));
            }

            return out;
        });
    }

    /**
     * Looks up the order by primary key and passes the result straight to toOrderSummary.
     */
    public OrderPayment loadOrderSummary(Integer id) throws DataAccessException {

        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            ProcessOrder c = em.find(ProcessOrder.class, id);
            return ProcessOrderMapper.toOrderSummary(c);
        });
    }

    /**
     * Not wrapped in execute here, because findImagesByOrder runs its own. The images come back
     * ordered by id.
     */
    public List<OrderAttachment> listImages(Integer id) throws DataAccessException {
        List<ProcessOrderImage> images = queries.findImagesByOrder(id);
        List<OrderAttachment> out = new ArrayList<>(images.size());

        for (ProcessOrderImage e : images) {
            out.add(ProcessOrderMapper.toImageDto(e));
        }

        return out;
    }

    /**
     * Runs the same search as listOrders. When procesoFilter is non-null, only orders with at
     * least one line of that proceso_id match.
     */
    public List<OrderPayment> listOrderSummaries(String criteria, String procesoFilter) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            List<ProcessOrder> results = queries.searchOrders(criteria, procesoFilter);
            List<OrderPayment> out = new ArrayList<>(results.size());
            for (ProcessOrder c : results) {
                out.add(ProcessOrderMapper.toOrderSummary(c));
            }
            return out;
        });
    }

    /**
     * Returns one DTO per service row of the line, each built by toServiceDto. The SQL sets no
     * ordering.
     */
    public List<UpdateOrderRequest> listServices(Integer lineId) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            List<ProcessOrderLineProcessService> results = queries.findServicesByLine(lineId);
            List<UpdateOrderRequest> out = new ArrayList<>(results.size());
            for (ProcessOrderLineProcessService pps : results) {
                out.add(ProcessOrderMapper.toServiceDto(pps));
            }
            return out;

        });
    }
}
