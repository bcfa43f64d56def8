/*
 * Immutable snapshot of one restaurant bill: the constructor stores its thirteen values as given
 * and the getters return them without recomputing anything. The total comes from the caller and is
 * not derived here from the lines, so the two agree only if whoever builds the object makes them
 * agree. The lines list is kept by reference, so the object is only as unchangeable as the list it
 * was given.
 */
package com.fenvolio.propsbs.restaurant.service.dto;

import com.fenvolio.propsbs.restaurant.domain.BillStatus;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

/**
 * Restaurant bill with its lines and total as the restaurant screens see it.
 */
public class BillDto {

    private final Long id;
    private final long version;
    private final long orderId;
    /**
     * tableId, waiterId and saleId are boxed and keep a null if one is passed; orderId and version
     * are primitives.
     */
    private final Long tableId;
    private final Long waiterId;
    private final String waiterName;
    private final Long saleId;
    private final BillStatus status;
    /**
     * The three timestamps are zoneless LocalDateTime values, stored exactly as the caller
     * supplied them.
     */
    private final LocalDateTime createdAt;
    private final LocalDateTime printedAt;
    private final LocalDateTime paidAt;
    private final BigDecimal total;
    private final List<BillLineDto> lines;

    public BillDto(Long id, long version, long orderId, Long tableId, Long waiterId, String waiterName, Long saleId, BillStatus status, LocalDateTime createdAt, LocalDateTime printedAt, LocalDateTime paidAt, BigDecimal total, List<BillLineDto> lines) {
        this.id = id;
        this.version = version;
        this.orderId = orderId;
        this.tableId = tableId;
        this.waiterId = waiterId;
        this.waiterName = waiterName;
        this.saleId = saleId;
        this.status = status;
        this.createdAt = createdAt;
        this.printedAt = printedAt;
        this.paidAt = paidAt;
        this.total = total;
        this.lines = lines;
    }

    public Long getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }

    public long getOrderId() {
        return orderId;
    }

    public Long getSaleId() {
        return saleId;
    }

    public BillStatus getStatus() {
        return status;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public LocalDateTime getPrintedAt() {
        return printedAt;
    }

    public LocalDateTime getPaidAt() {
        return paidAt;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public List<BillLineDto> getLines() {
        return lines;
    }
}
