/*
 * Groups order detail lines for one product and moves quantities among them: pending quantity can
 * be assigned or marked deleted, and assigned quantity can be released. Totals are recomputed on
 * each call by summing the details. Each group starts from one detail, and the first detail
 * supplies the product, the unit price and the group's identity. After every allocate call,
 * settled is recomputed as whether the summed pending quantity is zero. allocatePendingPersist
 * writes its changes inside a transaction, while the other allocate methods only change the
 * entities in memory.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DetailGroup {

    /**
     * Holds the result of the last allocate call: true only when the summed pending quantity was
     * zero at that point. It is not recomputed when details change some other way.
     */
    private Boolean settled;
    /**
     * The first element defines product(), unitPrice() and equality. getDetails() hands out this
     * same list, so callers can add to it.
     */
    private final List<PedidoDet> details = new ArrayList<>();

    public DetailGroup(PedidoDet d) {
        this.settled = false;
        this.details.add(d);
    }

    /**
     * Two groups are equal when their first details are equal, or when both have no details.
     */
    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof DetailGroup)) {
            return false;
        }

        DetailGroup objDet = (DetailGroup) obj;
        if ((firstDetail() == null && objDet.firstDetail() != null) || 
            (firstDetail() != null && !firstDetail().equals(objDet.firstDetail()))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Uses the same first detail as equals, so equal groups hash alike.
        hash = 89 * hash + Objects.hashCode(this.firstDetail());
        return hash;
    }

    public Producto product() {
        return details.get(0).getProductoId();
    }

    public BigDecimal unitPrice() {
        return details.get(0).getPrecio();
    }

    /**
     * Sums getCantidadPendiente over all details and rounds to two decimals HALF_UP, so a raw sum
     * of 1.005 becomes 1.01.
     */
    public BigDecimal pendingQuantity() {
        BigDecimal resp = BigDecimal.ZERO;
        for (PedidoDet d : details) {
            resp = resp.add(d.getCantidadPendiente());
        }
        resp = resp.setScale(2, RoundingMode.HALF_UP);
        return resp;
    }   

    public BigDecimal pendingAmount() {
        return pendingQuantity().multiply(unitPrice()).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Values the assigned quantity at the first detail's price, for example 3.00 × 12.50 = 37.50.
     */
    public BigDecimal totalAmount() {
        return assignedQuantity().multiply(unitPrice()).setScale(2, RoundingMode.HALF_UP);
    }
    
    /**
     * Walks the details in list order and hands each one up to the remaining qty until it reaches
     * zero. Each step is capped by the group's current pending total.
     */
    public void allocatePending(BigDecimal qty) {

        if (pendingQuantity().compareTo(BigDecimal.ZERO) > 0) {
            for (PedidoDet d : details) {
                qty = assignPending(qty, d);
                if (qty.compareTo(BigDecimal.ZERO) == 0) {
                    break;
                }
            }
        }

        if (pendingQuantity().compareTo(BigDecimal.ZERO) == 0) {
            this.settled = true;
        } else {
            this.settled = false;
        }
    }

    public void allocateAssigned(BigDecimal qty) {

        // When nothing is assigned, the loop is skipped, but settled is still refreshed below.
        if (assignedQuantity().compareTo(BigDecimal.ZERO) > 0) {
            // release from the most recent detail first
            Collections.reverse(details);
            for (PedidoDet d : details) {
                qty = unmarkAssigned(qty, d);
                if (qty.compareTo(BigDecimal.ZERO) == 0) {
                    break;
                }
            }
            // Reversing back restores the original order that firstDetail and the other methods
            // rely on.
            Collections.reverse(details);
        }

        if (pendingQuantity().compareTo(BigDecimal.ZERO) == 0) {
            this.settled = true;
        } else {
            this.settled = false;
        }
    }

    public BigDecimal assignedQuantity() {
        BigDecimal resp = BigDecimal.ZERO;

        for (PedidoDet d : details) {
            resp = resp.add(d.getCantidadTomada());
        }
        resp = resp.setScale(2, RoundingMode.HALF_UP);
        return resp;
    }

    public Boolean getSettled() {
        return settled;
    }

    public void allocatePendingAll() {
        allocatePending(pendingQuantity());
    }

    public void allocateAssignedAll() {
        allocateAssigned(assignedQuantity());
    }

    public List<PedidoDet> getDetails() {
        return details;
    }

    /**
     * Works like allocatePending but adds to cantidadBorrada, and merges each touched detail
     * inside one transaction. The merged copies are not put back into details.
     */
    public void allocatePendingPersist(BigDecimal qty) throws AppException {

        if (pendingQuantity().compareTo(BigDecimal.ZERO) > 0) {
            AppConfig.transactionRunner.run(em -> {

                // A lambda can only capture an effectively final variable, so the remaining
                // quantity is tracked in a local copy.
                BigDecimal qtyTemp = qty;
                for (PedidoDet d : details) {
                    qtyTemp = markDeleted(qtyTemp, d);
                    em.merge(d);
                    if (qtyTemp.compareTo(BigDecimal.ZERO) == 0) {
                        break;
                    }
                }
            });
        }

        if (pendingQuantity().compareTo(BigDecimal.ZERO) == 0) {
            this.settled = true;
        } else {
            this.settled = false;
        }

    }

    /**
     * Details with a null cantidadBorrada add nothing. The sum is not rescaled, so its scale
     * follows the summed values.
     */
    public BigDecimal totalDeleted() {
        BigDecimal resp = BigDecimal.ZERO;

        for (PedidoDet d : details) {
            if (d.getCantidadBorrada() != null) {
                resp = resp.add(d.getCantidadBorrada());
            }
        }
        return resp;
    }

    public boolean hasDeleted() {
        BigDecimal qty = totalDeleted();
        return qty != null && qty.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Null assigned quantities are skipped. Any non-zero sum counts, including a negative one.
     */
    public boolean hasAssigned() {
        BigDecimal qty = BigDecimal.ZERO;

        for (PedidoDet d : details) {
            if (d.getCantidadTomada() != null) {
                qty = qty.add(d.getCantidadTomada());
            }
        }
        return qty.compareTo(BigDecimal.ZERO) != 0;
    }

    /**
     * Takes the smaller of qty and the group's pending total, adds it to d's cantidadBorrada and
     * returns what is left. For example, with 5 pending and qty 8, it records 5 and returns 3.
     * When nothing is pending, qty comes back unchanged.
     */
    public BigDecimal markDeleted(BigDecimal qty, PedidoDet d) {

        if (pendingQuantity().compareTo(BigDecimal.ZERO) > 0) {

            BigDecimal qtyProccessed;
            if (pendingQuantity().compareTo(qty) > 0) {

                qtyProccessed = qty;
            } else {

                qtyProccessed = pendingQuantity();
            }

            qty = qty.subtract(qtyProccessed);

            if (d.getCantidadBorrada() == null) {
                d.setCantidadBorrada(qtyProccessed);
            } else {
                d.setCantidadBorrada(d.getCantidadBorrada().add(qtyProccessed));
            }
        }
        return qty;
    }

    /**
     * Releases up to d's own assigned quantity and returns the remainder. For example, with 4
     * assigned and qty 6, d drops to 0 and 2 is returned.
     */
    public BigDecimal unmarkAssigned(BigDecimal qty, PedidoDet d) {

        if (d.getCantidadTomada().compareTo(BigDecimal.ZERO) > 0) {

            BigDecimal qtyProccessed;
            if (d.getCantidadTomada().compareTo(qty) > 0) {

                qtyProccessed = qty;
            } else {

                qtyProccessed = d.getCantidadTomada();
            }

            qty = qty.subtract(qtyProccessed);

            if (d.getCantidadTomada() == null) {
                d.setCantidadTomada(qty);
            } else {
                d.setCantidadTomada(d.getCantidadTomada().subtract(qtyProccessed));
            }
        }
        return qty;
    }

    /**
     * Same capping as markDeleted, but the processed amount is added to cantidadTomada. For
     * example, with 5 pending and qty 2, it adds 2 and returns 0.
     */
    public BigDecimal assignPending(BigDecimal qty, PedidoDet d) {

        if (pendingQuantity().compareTo(BigDecimal.ZERO) > 0) {

            BigDecimal qtyProccessed;
            if (pendingQuantity().compareTo(qty) > 0) {

                qtyProccessed = qty;
            } else {

                qtyProccessed = pendingQuantity();
            }

            qty = qty.subtract(qtyProccessed);

            if (d.getCantidadTomada() == null) {
                d.setCantidadTomada(qtyProccessed);
            } else {
                d.setCantidadTomada(d.getCantidadTomada().add(qtyProccessed));
            }
        }
        return qty;
    }

    /**
     * Returns null instead of throwing when the list is empty, so equals and hashCode work on an
     * empty group.
     */
    PedidoDet firstDetail() {
        if (details.isEmpty()) {
            return null;
        }

        return details.get(0);
    }
}
