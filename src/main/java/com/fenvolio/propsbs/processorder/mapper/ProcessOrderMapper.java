/*
 * Converts between process-order entities and the DTOs used by callers, using static methods only.
 * The to* methods build new DTOs from entities. The apply* methods copy request fields onto an
 * existing entity. The create* methods build new, unpersisted entities linked to their order,
 * line, user and catalog rows. Links given as ids go through EntityManager.getReference, so the
 * related rows are not read until one of their fields is used.
 */
package com.fenvolio.propsbs.processorder.mapper;

import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.processorder.model.OrderAttachment;
import com.fenvolio.propsbs.processorder.dto.AddServiceRequest;
import com.fenvolio.propsbs.processorder.dto.UpdateComponentRequest;
import com.fenvolio.propsbs.processorder.dto.UpdateOrderRequest;
import com.fenvolio.propsbs.processorder.orderlines.LineAllocation;
import com.fenvolio.propsbs.processorder.orderlines.LineMeasure;
import com.fenvolio.propsbs.processorder.orderlines.OrderLine;
import com.fenvolio.propsbs.processorder.orders.OrderDelivery;
import com.fenvolio.propsbs.processorder.orders.OrderDetail;
import com.fenvolio.propsbs.processorder.orders.OrderPayment;
import com.fenvolio.propsbs.processorder.domain.LineAmounts;
import com.fenvolio.propsbs.processorder.domain.ProcessOrder;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderImage;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderLine;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderLineProcessService;
import com.fenvolio.propsbs.processservice.domain.ChargeBasis;
import com.fenvolio.propsbs.processservice.domain.ProcessService;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProcessOrderMapper {

    /**
     * The DTO id comes from the folio. The customer fields stay null when the order has no client.
     */
    public static OrderDelivery toOrderHeader(ProcessOrder o) {
        OrderDelivery dto = new OrderDelivery();

        dto.setId(o.getFolio());
        dto.setDeliveryDate(o.getDeliveryDate());
        if(o.getClientId() != null) {
            dto.setCustomerId(o.getClientId().getId());
            dto.setCustomerName(o.getClientId().getNombre());
        }
        return dto;
    }

    /**
     * Copies all four fields exactly as given, so a null in the request clears the stored value.
     * Unit price, services and links are left untouched.
     */
    public static void applyLineMeasure(ProcessOrderLine e,
                                        LineMeasure r) {

        e.setObservation(r.getObservation());
        e.setQuantity(r.getQuantity());
        e.setMeasure1(r.getMeasure1());
        e.setMeasure2(r.getMeasure2());
    }

    /**
     * Overwrites observation, quantity and cost, nulls included. The service link and the revise
     * flag keep their current values.
     */
    public static void applyServiceUpdate(ProcessOrderLineProcessService e,
                                    UpdateComponentRequest r,
                                    EntityManager em) {
        e.setObservation(r.getObservation());
        e.setQuantity(r.getQuantity());
        e.setCost(r.getCost());
    }

    public static OrderAttachment toImageDto(ProcessOrderImage e) {
        OrderAttachment dto = new OrderAttachment();
        dto.setId(e.getId());
        dto.setImage(e.getImage());
        return dto;
    }

    /**
     * Builds a new line for order c but does not persist it. Service and product are linked by
     * reference from their ids. Measures, unit price and observation stay unset, and the creation
     * time is the current clock time.
     */
    public static ProcessOrderLine createLine(LineAllocation r,
                                              ProcessOrder c,
                                              Usuario u,
                                              EntityManager em) {
        
        ProcessService svc =
                em.getReference(ProcessService.class, r.getStartServiceId());

        Producto product =
                em.getReference(Producto.class, r.getProductId());

        ProcessOrderLine pl = new ProcessOrderLine();
        pl.setQuantity(r.getQuantity());
        pl.setProcessServiceId(svc);
        pl.setProductId(product);
        pl.setProcessOrderId(c);
        pl.setCreate(new java.util.Date());
        pl.setCreateBy(u);
        return pl;
    }

    /**
     * Overwrites the delivery date and points the order at the customer id from the request. The
     * customer is linked by reference, not loaded.
     */
    public static void applyOrderHeader(ProcessOrder e, OrderDelivery r, EntityManager em) {

        Cliente cliente = em.getReference(Cliente.class, r.getCustomerId());

        e.setDeliveryDate(r.getDeliveryDate());
        e.setClientId(cliente);
    }

    /**
     * Cost is copied from the service when the row is created, so later changes to the service's
     * cost do not reach this row. Reading getCost initializes the reference, so an unknown
     * serviceId fails here. Quantity is preset to 1 only for UNIT-charged services; other charge
     * bases leave it unset.
     */
    public static ProcessOrderLineProcessService createLineService(AddServiceRequest r,
                                                             ProcessOrderLine pl,
                                                             Usuario usuario,
                                                             EntityManager em) {

        ProcessService s = em.getReference(ProcessService.class, r.getServiceId());
        ProcessOrderLineProcessService ps = new ProcessOrderLineProcessService();        
        ps.setRevise(false);
        ps.setCost(s.getCost());
        ps.setProcessOrderLineId(pl);
        ps.setProcessServiceId(s);
        ps.setCreate(new java.util.Date());
        ps.setCreateBy(usuario);
        if (s.getChargeBy().equals(ChargeBasis.UNIT)) {
            ps.setQuantity(BigDecimal.ONE);
        }
        return ps;
    }

    /**
     * Derives area and perimeter the same way loadOrderDetail does, and maps each service with
     * toServiceDto. It reads the service, the product and the service list through the entity, so
     * all three must be set.
     */
    public static OrderLine toLineDto(ProcessOrderLine pl) {
        OrderLine dto = new OrderLine();

        dto.setId(pl.getId());
        dto.setMeasure1(pl.getMeasure1());
        dto.setMeasure2(pl.getMeasure2());
        dto.setObservation(pl.getObservation());
        dto.setServiceId(pl.getProcessServiceId().getId());
        dto.setServiceName(pl.getProcessServiceId().getName());
        dto.setProductId(pl.getProductId().getId());
        dto.setSku(pl.getProductId().getClave());
        dto.setProductName(pl.getProductId().getNombre());
        dto.setQuantity(pl.getQuantity());
        dto.setUnitPrice(pl.getUnitPrice());
        dto.setArea(LineAmounts.multiplyNullSafe(pl.getMeasure1(), pl.getMeasure2()));
        dto.setPerimeter(LineAmounts.sumTimesTwo(pl.getMeasure1(), pl.getMeasure2()));

        List<UpdateOrderRequest> components = new ArrayList<>(pl.getProcessOrderLineProcessServiceList().size());
        for (ProcessOrderLineProcessService pps : pl.getProcessOrderLineProcessServiceList()) {
            components.add(toServiceDto(pps));
        }
        dto.setServices(components);
        return dto;
    }

    /**
     * paid mirrors the order's closed flag, and amount is the order total.
     */
    public static OrderPayment toOrderSummary(ProcessOrder c) {
        OrderPayment dto = new OrderPayment();

        dto.setId(c.getFolio());
        dto.setStatus(c.getStatus());
        dto.setAmount(c.getTotalAmount());
        dto.setPaid(c.isClosed());
        return dto;
    }

    /**
     * Requires the order to have a client, because the client's id and name are read directly.
     */
    public static OrderDetail toOrderDetail(ProcessOrder e) {
        OrderDetail dto = new OrderDetail();

        dto.setId(e.getFolio());
        dto.setStatus(e.getStatus());
        dto.setCreate(e.getCreate());
        dto.setDeliveryDate(e.getDeliveryDate());
        dto.setCustomerId(e.getClientId().getId());
        dto.setCustomerName(e.getClientId().getNombre());
        dto.setTotal(e.getTotalAmount());
        return dto;
    }

    /**
     * Fills id, cost, observation, service name, quantity and the revised flag. serviceId and
     * lineId are not set here, unlike the rows built in loadOrderDetail.
     */
    public static UpdateOrderRequest toServiceDto(ProcessOrderLineProcessService pps) {
        UpdateOrderRequest dto = new UpdateOrderRequest();

        dto.setId(pps.getId());
        dto.setCost(pps.getCost());
        dto.setObservation(pps.getObservation());
        dto.setServiceName(pps.getProcessServiceId().getName());
        dto.setQuantity(pps.getQuantity());
        dto.setRevised(pps.getRevise());
        return dto;
    }
}
