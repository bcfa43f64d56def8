package com.fenvolio.propsbs.order2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Agrupa por uno o mas detalles, uno o mas productos
 * utliza el primer elemnento para comparar el producto
 * el product id , el precio y el valor de la unidad hay que sumar las cantidades
 * para tener un base de calculo y poder aplicar lineas del ticket, en cada uno
 */
public class OrderLineGroup {

    /**
     * Starts false and is recomputed after every fill: true only when the summed remaining
     * quantity of the group reaches zero.
     */
    private Boolean settled;
    private final List<PedidoDet> details = new ArrayList<>();

    public OrderLineGroup(PedidoDet pedidoDet) {
        this.settled = false;
        this.details.add(pedidoDet);
    }

    /**
     * Two groups are equal when their first details are equal (both-null counts as equal), so
     * later details never affect set or map membership.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OrderLineGroup other)) {
            return false;
        }
        // Se compara solo por el primer detalle del grupo
        return (this.getFirstDetail() != null || other.getFirstDetail() == null)
                && (this.getFirstDetail() == null || this.getFirstDetail().equals(other.getFirstDetail()));

    }

    /**
     * Hashes only the first detail so the result stays consistent with equals.
     */
    @Override
    public int hashCode() {
        // Retorna el hash code del elemento que selecciona el equals
        int hash = 7;
        hash = 89 * hash + Objects.hashCode(getFirstDetail());
        return hash;
    }

    /**
     * Product and unit price come from the first detail only; the group assumes every detail
     * shares them.
     */
    public Producto getProduct() {
        return this.details.get(0).getProductoId();
    }

    public BigDecimal getUnitPrice() {
        return this.details.get(0).getPrecioUnit();
    }

    /**
     * Sums the remaining quantity of every detail, rounded HALF_UP to 2 decimals, e.g. 1.005 + 2
     * gives 3.01.
     */
    public BigDecimal getQuantity() {
        BigDecimal productQ = BigDecimal.ZERO;
        for (PedidoDet pd : this.details) {
            productQ = productQ.add(pd.getCantidadRestante());
        }
        return productQ.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Retorna el producto de la cantidad por el precio unitario
     */
    public BigDecimal getAmount() {        
        return this.getQuantity().multiply(getUnitPrice()).setScale(2, RoundingMode.HALF_UP);
    }

    public BigDecimal getPendingAmount() {        
        return this.getPendingQuantity().multiply(getUnitPrice()).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Hands out up to amount across details in list order and stops as soon as nothing is left; an
     * empty group (quantity zero) reserves nothing and ends settled.
     */
    public void fillForward(BigDecimal amount) {
        if (this.getQuantity().compareTo(BigDecimal.ZERO) > 0) {
            for (PedidoDet detail : this.details) {
                amount = reserveTo(amount, detail);
                if (amount.compareTo(BigDecimal.ZERO) == 0) {
                    break;
                }
            }
        }
        if (this.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
            settled = true;
        } else {
            settled = false;
        }

    }

    /**
     * Walks the details newest-first so the last ones reserved are released first.
     */
    public void fillBackward(BigDecimal amount) {
        if (this.getPendingQuantity().compareTo(BigDecimal.ZERO) > 0) {
            Collections.reverse(this.details);
            for (PedidoDet detail : this.details) {
                amount = consumeFrom(amount, detail);
                if (amount.compareTo(BigDecimal.ZERO) == 0) {
                    break;
                }
            }
            // Restores the original order so getFirstDetail, equals and hashCode see the same
            // first detail again.
            Collections.reverse(this.details);
        }
        if (this.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
            settled = true;
        } else {
            settled = false;
        }
    }

    /**
     * Sums the taken quantity of every detail; unlike hasPendingAmount it does not skip null
     * values.
     */
    public BigDecimal getPendingQuantity() {
        BigDecimal pendingQuantity = BigDecimal.ZERO;
        for (PedidoDet pd : this.details) {
            pendingQuantity = pendingQuantity.add(pd.getCantidadTomada());
        }
        return pendingQuantity.setScale(2, RoundingMode.HALF_UP);
    }

    public Boolean getSettled() {
        return settled;
    }

    /**
     * Asigna toda la cantidad disponible recorriendo los detalles en orden
     */
    public void allocateAllForward() {
        this.fillForward(getQuantity());
    }

    public void allocateAllBackward() {
        this.fillBackward(getPendingQuantity());
    }

    public List<PedidoDet> getDetails() {
        return details;
    }

    /**
     * Usar este solo para hacer actualizaciones de forma directa
     */
    public void fillForwardPersisted(BigDecimal amount) throws DataAccessException {
        if (this.getQuantity().compareTo(BigDecimal.ZERO) > 0) {
            TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
                BigDecimal q = amount;
                for (PedidoDet detail : this.details) {
                    q = allocateTo(q, detail);
                    em.merge(detail);
                    if (q.compareTo(BigDecimal.ZERO) == 0) {
                        break;
                    }
                }
            });
        }
        if (this.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
            settled = true;
        } else {
            settled = false;
        }

    }

    /**
     * Null allocated quantities are skipped, and the sum keeps its natural scale instead of being
     * rounded to 2 decimals.
     */
    public BigDecimal getAllocatedAmount() {
        BigDecimal allocatedAmount = BigDecimal.ZERO;
        for (PedidoDet det : details) {
            if (det.getCantidadBorrada() != null) {
                allocatedAmount = allocatedAmount.add(det.getCantidadBorrada());
            }
        }
        return allocatedAmount;
    }

    public boolean hasAllocatedAmount() {
        BigDecimal amount = this.getAllocatedAmount();
        return amount != null && amount.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Any non-zero total counts as pending, including a negative one.
     */
    public boolean hasPendingAmount() {
        BigDecimal pendingAmount = BigDecimal.ZERO;
        for (PedidoDet det : details) {
            if (det.getCantidadTomada() != null) {
                pendingAmount = pendingAmount.add(det.getCantidadTomada());
            }
        }
        return pendingAmount.compareTo(BigDecimal.ZERO) != 0;
    }

    /**
     * Caps the allocation at the whole group's remaining quantity, not at this detail's own: with
     * quantity 5, amount 3 allocates 3 and returns 0, amount 8 allocates 5 and returns 3.
     */
    public BigDecimal allocateTo(BigDecimal amount, PedidoDet detail) {
        if (this.getQuantity().compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal allocateQ;
            //Calcula la cantidad a asignar
            if (this.getQuantity().compareTo(amount) > 0) {
                allocateQ = amount;
            } else {
                allocateQ = this.getQuantity();
            }
            amount = amount.subtract(allocateQ);
            // Asigna la cantidad
            if (detail.getCantidadBorrada() == null) {
                detail.setCantidadBorrada(allocateQ);
            } else {
                detail.setCantidadBorrada(detail.getCantidadBorrada().add(allocateQ));
            }
        }
        return amount;

    }

    public BigDecimal consumeFrom(BigDecimal amount, PedidoDet detail) {
        if (detail.getCantidadTomada().compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal consumeQ;
            //Calcula la cantidad a asignar
            if (detail.getCantidadTomada().compareTo(amount) > 0) {
                consumeQ = amount;
            } else {
                consumeQ = detail.getCantidadTomada();
            }
            amount = amount.subtract(consumeQ);
            // Asigna la cantidad
            if (detail.getCantidadTomada() == null) {
                detail.setCantidadTomada(amount);
            } else {
                detail.setCantidadTomada(detail.getCantidadTomada().subtract(consumeQ));
            }
        }
        return amount;

    }

    /**
     * Same capping as allocateTo but adds to the taken quantity; the leftover returned is what the
     * next detail should receive.
     */
    public BigDecimal reserveTo(BigDecimal amount, PedidoDet detail) {
        if (this.getQuantity().compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal allocateQ;
            //Calcula la cantidad a asignar
            if (this.getQuantity().compareTo(amount) > 0) {
                allocateQ = amount;
            } else {
                allocateQ = this.getQuantity();
            }
            amount = amount.subtract(allocateQ);
            // Asigna la cantidad
            if (detail.getCantidadTomada() == null) {
                detail.setCantidadTomada(allocateQ);
            } else {
                detail.setCantidadTomada(detail.getCantidadTomada().add(allocateQ));
            }
        }
        return amount;
    }

    /**
     * Retorna el primer elemento, el detalle del pedido que inicializa lo
     * producto, las cantidades son acomuladas para saber cuanto se dispone en
     * ese grupo de items y poder asignar hato cuando mas de este
     */
    PedidoDet getFirstDetail() {
        if (this.details.isEmpty()) {
            return null;
        }
        return this.details.get(0);
    }

}
