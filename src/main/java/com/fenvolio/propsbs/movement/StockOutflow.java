/*
 * Handles stock leaving and returning to the session's warehouse for a source transaction.
 * availableQuantity reports how much of a request can be served, capped by the inventory, by a
 * named detail row, or for packages by the scarcest component; services are served in full.
 * withdraw and restore apply the change. For physical products they adjust Inventario, the
 * optional InventarioDet and the branch shortage record (AgotadoDet), then write the Kardex and a
 * container movement. Services only write the Kardex, and packages are refused. findInventory
 * feeds both availability and withdrawal: it may run automatic conversion and, when the branch
 * allows negative stock, substitute an unsaved placeholder flagged enAgotado.
 */
package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.envase.EnvaseOperations;
import com.fenvolio.propsbs.persist.AgotadoDet;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.EnvaseRelacion;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.Venta;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class StockOutflow extends StockMovement2 {

    public StockOutflow(MovementSource transaction, Session session) {
        super(transaction, session);
    }

    // ── Public methods ──────────────────────────────────────

    public BigDecimal availableQuantity(BigDecimal quantity, Producto producto, InventarioDet inventarioDet, Almacen almacen, EntityManager em) throws AppException {
        // Zero or negative requests return zero before any lookup, so they never trigger
        // conversion or an exception.
        if (quantity.compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO;
        }
        // Physical is checked first, then service; any other product is treated as a package.
        if (producto.isPhysicalProduct()) {
            return availableInWarehouse(quantity, producto, inventarioDet, almacen, em);
        } else if (producto.isService()) {
            return passThrough(quantity);
        } else {
            return availableInPackage(quantity, producto, inventarioDet, almacen, em);
        }
    }

    /**
     * synchronized locks only this StockOutflow instance, so withdrawals through different
     * instances are not serialized against each other.
     */
    public synchronized BigDecimal withdraw(BigDecimal quantity, Producto producto, InventarioDet inventarioDet, EntityManager em) throws AppException {
        if (quantity.compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO;
        }
        // Packages are refused whatever else is set; a non-package that is not physical goes down
        // the service path and only writes the Kardex.
        if (producto.isPackage()) {
            throw new PackageException("cant take a package, cause optional components");
        }
        if (producto.isPhysicalProduct()) {
            return withdrawFromStock(quantity, producto, inventarioDet, em);
        } else {
            return withdrawService(quantity, producto, em);
        }
    }

    /**
     * Unlike withdraw, there is no guard on zero or negative quantity, so such values are applied
     * to inventory and the Kardex as given.
     */
    public void restore(BigDecimal quantity, Producto producto, InventarioDet inventarioDet, EntityManager em) throws PackageException {
        if (producto.isPackage()) {
            throw new PackageException("cant take back a package must remove");
        }
        if (producto.isPhysicalProduct()) {
            restoreToStock(quantity, producto, inventarioDet, em);
        } else {
            restoreService(quantity, producto, em);
        }
    }

    // ── Stock calculation ────────────────────────────────────

    private BigDecimal availableInWarehouse(BigDecimal quantity, Producto producto, InventarioDet inventarioDet, Almacen almacen, EntityManager em) throws AppException {
        // findInventory may convert stock, or return a placeholder whose amount equals the
        // request.
        Inventario inventario = findInventory(quantity, producto, almacen, em);
        BigDecimal existence = inventario.getCantidad();

        if (inventarioDet == null) {
            if (existence.compareTo(BigDecimal.ZERO) <= 0) {
                throw new InsufficientStockException("not available existence", quantity, producto);
            }
            // With negative stock allowed, a short but positive inventory is raised to the
            // request. E.g. 3 on hand with 5 asked returns 5; without that setting it returns 3.
            if (existence.compareTo(quantity) < 0 && context.branch.allowsNegativeStock()) {
                existence = quantity; // allow negative stock
            }
        } else {
            // The detail is reloaded so the check uses its stored amount rather than the caller's
            // copy.
            InventarioDet inventarioDetActual = em.find(InventarioDet.class, inventarioDet.getId());
            if (inventarioDetActual == null || inventarioDetActual.getCantidad().compareTo(BigDecimal.ZERO) <= 0) {
                throw new InsufficientStockException("not available existence in this order", quantity, producto);
            }
            // The detail's free amount is its stored amount minus both Venta sums for this detail,
            // product and branch, floored at zero; e.g. 10 - 4 - 3 gives 3.
            existence = inventarioDetActual.getCantidad()
                    .subtract(Venta.sumSoldInInventory(inventarioDet, producto, context.branch, em))
                    .subtract(Venta.sumComponentsInInventory(inventarioDet, producto, context.branch, em));
            if (existence.compareTo(BigDecimal.ZERO) < 0) {
                existence = BigDecimal.ZERO;
            }
        }

        // The result is the smaller of the free amount and the request.
        if (existence.compareTo(quantity) < 0) {
            return existence;
        }
        return quantity;
    }

    private BigDecimal passThrough(BigDecimal quantity) {
        return quantity;
    }

    private BigDecimal availableInPackage(BigDecimal quantity, Producto producto, InventarioDet inventarioDet, Almacen almacen, EntityManager em) throws AppException {
        BigDecimal minAvailable = null;
        // A package can be served only as far as its scarcest component allows. The same detail
        // row is checked for every component.
        for (ProductoPaquete comp : ProductoPaquete.findByProducto(producto, em)) {
            if (comp.getProductoComponenteId().isService()) {
                // A service component is always available, so it covers the full package request
                // and the scan continues with the remaining components.
                if (minAvailable == null || quantity.compareTo(minAvailable) < 0) {
                    minAvailable = quantity;
                }
                continue;
            }
            // Each component is asked for its per-package amount times the request, and the answer
            // is converted back to package units at two decimals, HALF_UP. E.g. 2 per package and
            // a request of 5 asks for 10; if 7 are available, the result is 3.50. A component with
            // no stock throws from availableInWarehouse and aborts the whole check.
            BigDecimal available = availableInWarehouse(comp.getCantidad().multiply(quantity), comp.getProductoComponenteId(), inventarioDet, almacen, em);
            available = available.divide(comp.getCantidad(), 2, java.math.RoundingMode.HALF_UP);
            if (minAvailable == null || available.compareTo(minAvailable) < 0) {
                minAvailable = available;
            }
        }
        // A package with no components reports zero.
        if (minAvailable == null) {
            minAvailable = BigDecimal.ZERO;
        }
        return minAvailable;
    }

    // ── Stock withdrawal ────────────────────────────────────

    private BigDecimal withdrawFromStock(BigDecimal quantity, Producto producto, InventarioDet inventarioDet, EntityManager em) throws AppException {
        // Withdrawal always uses the session warehouse, not a warehouse passed in by the caller.
        Inventario inventario = findInventory(quantity, producto, context.warehouse, em);
        BigDecimal stockAvailable = inventario.getCantidad();

        // Proceeds when negative stock is allowed or the inventory covers the request; otherwise
        // it throws without writing anything here.
        if (context.branch.allowsNegativeStock() || quantity.compareTo(stockAvailable) <= 0) {
            // A named detail row must itself hold the full quantity, even when negative stock is
            // allowed, and it is debited before the inventory.
            if (inventarioDet != null) {
                InventarioDet inventarioDetActual = em.find(InventarioDet.class, inventarioDet.getId());
                if (inventarioDetActual == null || inventarioDetActual.getCantidad().compareTo(quantity) < 0) {
                    throw new InsufficientStockException("not available existence in this order", quantity, producto);
                }
                inventarioDetActual.setCantidad(inventarioDetActual.getCantidad().subtract(quantity));
                em.merge(inventarioDetActual);
            }

            BigDecimal reducingQty = quantity;
            // Real inventory is reduced as far as it goes, and any excess stays in reducingQty. A
            // placeholder skips this step, so the whole request stays outstanding.
            if (!inventario.isEnAgotado()) {
                if (reducingQty.compareTo(inventario.getCantidad()) <= 0) {
                    inventario.setCantidad(inventario.getCantidad().subtract(reducingQty));
                    reducingQty = BigDecimal.ZERO;
                    inventario = em.merge(inventario);
                } else {
                    reducingQty = reducingQty.subtract(inventario.getCantidad());
                    inventario.setCantidad(BigDecimal.ZERO);
                    inventario = em.merge(inventario);
                }
                // zero out det entries
                if (inventario.getCantidad().compareTo(BigDecimal.ZERO) == 0) {
                    // Once the total reaches zero, every detail row of that inventory is zeroed to
                    // match.
                    for (InventarioDet det : inventario.getInventarioDetList()) {
                        det.setCantidad(BigDecimal.ZERO);
                        em.merge(det);
                    }
                }
            }

            // The outstanding amount is added to the branch shortage row and subtracted from the
            // real inventory. E.g. 3 on hand with 5 requested ends with inventory at -2 and 2
            // recorded as shortage.
            if (inventario.isEnAgotado() || reducingQty.compareTo(BigDecimal.ZERO) > 0) {
                AgotadoDet agotado = AgotadoDet.findByProductoAndSucursal(producto, context.branch, em);
                if (agotado != null) {
                    agotado.setModificacion(new Date());
                    agotado.setModificaUid(context.user);
                    agotado.setCantidad(agotado.getCantidad().add(reducingQty));
                    em.merge(agotado);
                } else {
                    agotado = new AgotadoDet();
                    agotado.setFecha(new Date());
                    agotado.setCreaUid(context.user);
                    agotado.setProducto(producto);
                    agotado.setSucursal(context.branch);
                    agotado.setCantidad(reducingQty);
                    em.persist(agotado);
                }
                // The placeholder is not persisted, so the real row is looked up again, or created
                // at zero, before being debited.
                Inventario inventarioDestino = Inventario.findByProductoAndAlmacen(producto, context.warehouse, em);
                if (inventarioDestino == null) {
                    inventarioDestino = new Inventario();
                    inventarioDestino.setFecha(new Date());
                    inventarioDestino.setModificacion(new Date());
                    inventarioDestino.setCreaUid(context.user);
                    inventarioDestino.setAlmacenId(context.warehouse);
                    inventarioDestino.setCantidad(BigDecimal.ZERO);
                    inventarioDestino.setProductoId(producto);
                    em.persist(inventarioDestino);
                }
                inventarioDestino.setCantidad(inventarioDestino.getCantidad().subtract(reducingQty));
                em.merge(inventarioDestino);
            }

            // The Kardex and container movement use the full requested quantity, including any
            // part taken as shortage.
            recordKardex(true, quantity, producto, em);
            registerContainerOutflow(quantity, producto, em);
            return quantity;
        } else {
            throw new InsufficientStockException("not available existence", quantity, producto);
        }
    }

    /**
     * A service has no inventory, so its withdrawal only writes a negative Kardex entry and cannot
     * fail for lack of stock.
     */
    private BigDecimal withdrawService(BigDecimal quantity, Producto producto, EntityManager em) {
        recordKardex(true, quantity, producto, em);
        return quantity;
    }

    // ── Stock restoration ───────────────────────────────────

    private void restoreToStock(BigDecimal quantity, Producto producto, InventarioDet inventarioDet, EntityManager em) {
        AgotadoDet agotado = null;
        // Shortage is paid back only when the branch allows negative stock. The shortage row drops
        // by the returned amount, floored at zero: 2 outstanding with 5 returned leaves 0.
        if (context.branch.allowsNegativeStock()) {
            agotado = AgotadoDet.findByProductoAndSucursal(producto, context.branch, em);
        }
        if (agotado != null) {
            if (agotado.getCantidad().compareTo(quantity) >= 0) {
                agotado.setCantidad(agotado.getCantidad().subtract(quantity));
            } else {
                agotado.setCantidad(BigDecimal.ZERO);
            }
            em.merge(agotado);
        }
        // The full quantity is still added to the inventory, creating the row if absent, so a
        // balance of -2 plus 5 becomes 3.
        Inventario inventario = Inventario.findByProductoAndAlmacen(producto, context.warehouse, em);
        if (inventario == null) {
            inventario = new Inventario();
            inventario.setFecha(new Date());
            inventario.setModificacion(new Date());
            inventario.setCreaUid(context.user);
            inventario.setAlmacenId(context.warehouse);
            inventario.setCantidad(quantity);
            inventario.setProductoId(producto);
            em.persist(inventario);
        } else {
            inventario.setCantidad(inventario.getCantidad().add(quantity));
            em.merge(inventario);
        }
        if (inventarioDet != null) {
            // The named detail row is reloaded by id and credited with the same quantity.
            InventarioDet actual = em.find(InventarioDet.class, inventarioDet.getId());
            actual.setCantidad(actual.getCantidad().add(quantity));
            em.merge(actual);
        }
        recordKardex(false, quantity, producto, em);
        registerContainerInflow(quantity, producto, em);
    }

    /**
     * A service restore only writes a positive Kardex entry.
     */
    private void restoreService(BigDecimal quantity, Producto producto, EntityManager em) {
        recordKardex(false, quantity, producto, em);
    }

    // ── Warehouse lookup with auto-conversion ───────────────

    private Inventario findInventory(BigDecimal quantity, Producto producto, Almacen almacen, EntityManager em) throws AppException {
        Inventario inventario = Inventario.findByProductoAndAlmacen(producto, almacen, em);
        // Conversion runs only without manual order selection and when the inventory is missing or
        // short, and it asks only for the shortfall. E.g. 3 on hand with 5 requested asks for 2.
        if (!context.branch.getSeleccionManualDePedido() && ((inventario == null) || (inventario.getCantidad().compareTo(quantity) < 0))) {
            BigDecimal requestQuantity = quantity;
            if (inventario != null) {
                requestQuantity = requestQuantity.subtract(inventario.getCantidad());
            }
            ConversionService conversionService = new ConversionService(context);
            Inventario inv = conversionService.convertInTransaction(requestQuantity, producto, em);
            // A null conversion result keeps whatever inventory was found, possibly still short or
            // null.
            if (inv != null) {
                inventario = inv;
            }
        }
        // With negative stock allowed, a missing or non-positive inventory is replaced by an
        // unsaved placeholder that holds exactly the request and is flagged enAgotado.
        if (((inventario == null) || (inventario.getCantidad().compareTo(BigDecimal.ZERO) <= 0)) && context.branch.allowsNegativeStock()) {
            inventario = new Inventario();
            inventario.setAlmacenId(almacen);
            inventario.setCantidad(quantity);
            inventario.setProductoId(producto);
            inventario.setEnAgotado(true);
        }
        // Without that setting, a missing inventory is an error, while an existing but short one
        // is returned for the caller to cap or reject.
        if (inventario == null) {
            throw new InsufficientStockException("not available existence", quantity, producto);
        }
        return inventario;
    }

    // ── Container operations ────────────────────────────────

    private void registerContainerOutflow(BigDecimal quantity, Producto producto, EntityManager em) {
        EnvaseRelacion envaseRelacion = EnvaseRelacion.findByProducto(producto, em);
        // Only products with a non-manual container relation produce container movements. An
        // outflow records the negated quantity against the transaction's client.
        if (envaseRelacion != null && !envaseRelacion.getManual()) {
            EnvaseOperations.createEnvaseWithManager(quantity.negate(), transaction.getDisplayName(), transaction.getTypeKey(), transaction.getId(),
                    envaseRelacion.getProductoEnvaseId(), transaction.getCliente(),
                    context.user, context.branch, em);
        }
    }

    private void registerContainerInflow(BigDecimal quantity, Producto producto, EntityManager em) {
        EnvaseRelacion envaseRelacion = EnvaseRelacion.findByProducto(producto, em);
        // An inflow records the positive quantity, mirroring the outflow entry.
        if (envaseRelacion != null && !envaseRelacion.getManual()) {
            EnvaseOperations.createEnvaseWithManager(quantity, transaction.getDisplayName(), transaction.getTypeKey(), transaction.getId(),
                    envaseRelacion.getProductoEnvaseId(), transaction.getCliente(),
                    context.user, context.branch, em);
        }
    }
}
