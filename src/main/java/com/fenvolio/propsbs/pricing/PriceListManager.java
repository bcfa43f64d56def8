/*
 * Maintains prices in the database. Static methods bulk-update product base and cost prices,
 * compute a category-adjusted amount, and create or update discount rules and price lists.
 * Instance methods edit single price list detail rows and purchase order line prices. Writes run
 * inside TransactionRunner.defaultTemplate, mostly one transaction per call, except
 * recalculateDetail, which uses the caller's EntityManager. Changes to a detail's unit price or
 * percentage through saveListaDePrecioDet and recalculateDetail are recorded as
 * ListaDePrecioDetLog rows stamped with the user and branch from the instance's TerminalConfig.
 * The log is written before the field changes, so it captures the old value.
 */
package com.fenvolio.propsbs.pricing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.ListaDePrecioDetLog;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.PedidoDeCompraDetPrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.ReglasDescuento;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.document.DocumentLine;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

public class PriceListManager {
    /**
     * Read only by the two log methods, for the user and branch stamped on each log row. The price
     * setters take their own TerminalConfig argument instead.
     */
    private TerminalConfig context;

    public static BigDecimal applyCategoryAdjustment(BigDecimal amount, Categoria categoria) {
        // When neither category percentage is set, the method returns null even if a base discount
        // is configured, so callers must handle null.
        if (categoria.getPrecioBasePorcentaje() != null || categoria.getPrecioBasePorcentajeDos() != null) {
            if (categoria.getPrecioBasePorcentaje() != null) {
                // Built from the decimal form of the percentage, so for example 10 percent gives a
                // factor of exactly 1.1 before the final rounding.
                BigDecimal increase = BigDecimal.ONE.add(BigDecimal.valueOf(categoria.getPrecioBasePorcentaje().doubleValue()).movePointLeft(2));
                // Amounts are multiplied without rounding, so precision grows until the final
                // setScale.
                amount = amount.multiply(increase);
            }

            if (categoria.getPrecioBasePorcentajeDos() != null) {
                BigDecimal increase = BigDecimal.ONE.add(BigDecimal.valueOf(categoria.getPrecioBasePorcentajeDos().doubleValue()).movePointLeft(2));
                amount = amount.multiply(increase);
            }

            if (categoria.getPrecioBaseDescuento() != null) {
                // the discount is removed by dividing by (1 + percentage)
                BigDecimal increase = BigDecimal.ONE.add(BigDecimal.valueOf(categoria.getPrecioBaseDescuento().doubleValue()).movePointLeft(2));
                // For example, 100 with a 10 percent increase becomes 110.0, and a 10 percent
                // discount then divides it by 1.10, giving 100.00.
                amount = amount.divide(increase, 2, RoundingMode.HALF_UP);
            }

            // The result always has two decimals, rounded HALF_UP.
            return amount.setScale(2, RoundingMode.HALF_UP);
        }

        return null;
    }

    public static void increasePricesByCategory(BigDecimal increase, Categoria categoria, TerminalConfig terminal) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(manager -> {
            List<ProductoPrecio> productosPrecio;

            // A null category updates every product price row, not just one category.
            if (categoria == null) {
                productosPrecio = ProductoPrecio.queryAll(manager);
            } else {
                productosPrecio = ProductoPrecio.queryByCategoria(categoria, manager);
            }

            for (ProductoPrecio productoPrecio : productosPrecio) {
                // The increase is a fraction, not a percentage: 0.05 turns a base of 100 into
                // 105.00. All rows change in one transaction, so a failure leaves every price
                // unchanged.
                productoPrecio.setPrecioBase(productoPrecio.getPrecioBase().multiply(BigDecimal.ONE.add(increase)), terminal, manager);
                manager.merge(productoPrecio);
            }
        });
    }

    public static void updateBasePricesFromLastPurchase(Categoria categoria, TerminalConfig terminal) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(manager -> {
            List<Producto> inventario;

            if (categoria == null) {
                inventario = Producto.findInInventory(manager);
            } else {
                inventario = Producto.findInInventoryByCategoria(categoria, manager);
            }

            for (Producto producto : inventario) {
                final PedidoDeCompraDet lastPurchase = PedidoDeCompraDet.queryLastByProducto(producto, manager);
                // Products never purchased, or whose last purchase line has no base price, keep
                // their current base price.
                if (lastPurchase == null) {
                    continue;
                }

                final BigDecimal precioBase = lastPurchase.getPrecioBase();
                if (precioBase == null) {
                    continue;
                }

                ProductoPrecio productoPrecio = ProductoPrecio.queryByProducto(producto, manager);
                // The base price is copied from the most recent purchase line as is, with no
                // category adjustment.
                productoPrecio.setPrecioBase(precioBase, terminal, manager);
                manager.merge(productoPrecio);
            }
        });
    }

    public static void updateCostPricesFromAverageCost(Categoria categoria, TerminalConfig terminal) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(manager -> {
            List<ProductoPrecio> productosPrecio;

            if (categoria == null) {
                productosPrecio = ProductoPrecio.queryAll(manager);
            } else {
                productosPrecio = ProductoPrecio.queryByCategoria(categoria, manager);
            }

            for (ProductoPrecio productoPrecio : productosPrecio) {
                final BigDecimal costo = PedidoDeCompraDet.queryAvgCostByProducto(productoPrecio.getProductoId(), manager);
                // Products with no average purchase cost keep their current cost price.
                if (costo == null) {
                    continue;
                }

                productoPrecio.setPrecioCosto(costo, terminal, manager);
                manager.merge(productoPrecio);
            }
        });
    }

    public static ReglasDescuento saveDiscountRule(Boolean proporcional, Boolean estatus, String nombre, Integer meses, ListaDePrecio listaDePrecio, ReglasDescuento reglasDescuento) throws DataAccessException {
        // Whether this is a new rule is decided before the transaction starts: a null argument
        // creates a new rule, otherwise the given one is updated.
        final boolean isNew = reglasDescuento == null;

        return TransactionRunner.defaultTemplate.execute(manager -> {
            ReglasDescuento regla;

            if (isNew) {
                regla = new ReglasDescuento();
            } else {
                regla = reglasDescuento;
            }

            regla.setDescuentoProporcional(proporcional);
            regla.setEstatus(estatus);
            regla.setNombre(nombre);
            regla.setMeses(meses);
            regla.setListaDePrecioId(listaDePrecio);

            if (isNew) {
                manager.persist(regla);
            } else {
                // The merged, managed copy is what gets returned, not the argument.
                regla = manager.merge(regla);
            }

            return regla;
        });
    }

    public static void deleteDiscountRule(ReglasDescuento reglasDescuento) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) manager ->
                manager.remove(manager.find(ReglasDescuento.class, reglasDescuento.getId())));
    }

    public static ListaDePrecio saveListaDePrecio(String nombre, BigDecimal incremento, BigDecimal descuento, boolean estatus, boolean requiereAutorizacion, boolean redondeoA50, ListaDePrecio listaDePrecio) throws DataAccessException {
        final boolean isNew = listaDePrecio == null;

        return TransactionRunner.defaultTemplate.execute(manager -> {
            ListaDePrecio lista;

            if (isNew) {
                lista = new ListaDePrecio();
            } else {
                lista = listaDePrecio;
            }

            lista.setNombre(nombre);
            lista.setIncremento(incremento);
            lista.setDescuento(descuento);
            lista.setEstatus(estatus);
            lista.setRequiereAutorizacion(requiereAutorizacion);
            lista.setRedondeoA50(redondeoA50);

            if (isNew) {
                // Only a new list gets one empty detail row per product, each stamped with today's
                // date and the current user. Updating an existing list adds no rows.
                manager.persist(lista);
                final Usuario usuario = Usuario.findCurrent(manager);

                for (Producto producto : Producto.findAll()) {
                    final ListaDePrecioDet listaDePrecioDet = new ListaDePrecioDet();
                    listaDePrecioDet.setFecha(new Date());
                    listaDePrecioDet.setCreaUid(usuario);
                    listaDePrecioDet.setListaDePrecioId(lista);
                    listaDePrecioDet.setProductoId(producto);

                    manager.persist(listaDePrecioDet);
                }
            } else {
                // Existing lists are only merged, so products added since the list was created get
                // no detail row here.
                lista = manager.merge(lista);
            }

            return lista;
        });
    }

    public PriceListManager(TerminalConfig context) {
        this.context = context;
    }

    /**
     * Sets both cost and base price to the same value, unlike applyProductPrice, which leaves the
     * cost untouched.
     */
    public void updateProductPrice(final BigDecimal price, final Producto producto, final TerminalConfig terminal) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(manager -> {
            final ProductoPrecio productoPrecio = ProductoPrecio.queryByProducto(producto, manager);
            productoPrecio.setPrecioCosto(price, terminal, manager);
            productoPrecio.setPrecioBase(price, terminal, manager);
            manager.merge(productoPrecio);
        });
    }

    public void applyProductPrice(final BigDecimal price, final Producto producto, final TerminalConfig terminal) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(manager -> {
            final ProductoPrecio productoPrecio = ProductoPrecio.queryByProducto(producto, manager);
            productoPrecio.setPrecioBase(price, terminal, manager);
            manager.merge(productoPrecio);
        });
    }

    public ListaDePrecioDet saveListaDePrecioDet(final BigDecimal importe, final BigDecimal porcentaje, final BigDecimal precioUnit, final BigDecimal descuentoCantidad1, final BigDecimal descuentoImporte1, final BigDecimal descuentoPorcentaje1, final Producto productoId, final ListaDePrecio listaDePrecioId) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            // A missing detail for this product and list is created below, so this method acts as
            // an upsert.
            ListaDePrecioDet listaDePrecioDet = ListaDePrecioDet.queryByProductoPrecio(productoId, listaDePrecioId, manager);
            final boolean isNew = listaDePrecioDet == null;

            if (isNew) {
                listaDePrecioDet = new ListaDePrecioDet();
            }

            listaDePrecioDet.setImporte(importe);
            listaDePrecioDet.setPorcentaje(porcentaje);

            // The change is logged before the setter so the stored old value is captured. For a
            // new row the old value is null, so any non-null price is logged. Only the unit price
            // is logged; the other fields are overwritten silently.
            logChange(listaDePrecioDet.getPrecioUnit(), precioUnit, "precio_unit", listaDePrecioDet, manager);
            listaDePrecioDet.setPrecioUnit(precioUnit);

            listaDePrecioDet.setDescuentoCantidad1(descuentoCantidad1);
            listaDePrecioDet.setDescuentoImporte1(descuentoImporte1);
            listaDePrecioDet.setDescuentoPorcentaje1(descuentoPorcentaje1);

            if (isNew) {
                listaDePrecioDet.setProductoId(productoId);
                listaDePrecioDet.setListaDePrecioId(listaDePrecioId);
                manager.persist(listaDePrecioDet);
            } else {
                listaDePrecioDet = manager.merge(listaDePrecioDet);
            }

            return listaDePrecioDet;
        });
    }

    public ListaDePrecioDet findListaDePrecioDet(Producto productoId, ListaDePrecio listaDePrecioId) throws DataAccessException {
        // Returns null when the product has no detail on this list.
        return TransactionRunner.defaultTemplate.execute(manager ->
                ListaDePrecioDet.queryByProductoPrecio(productoId, listaDePrecioId, manager));
    }

    public ListaDePrecioDet setDetailAmount(final BigDecimal importe, final ListaDePrecioDet listaDePrecioDet) throws DataAccessException {
        // The argument itself is changed as well, and the merged copy is returned.
        return TransactionRunner.defaultTemplate.execute(manager -> {
            listaDePrecioDet.setImporte(importe);
            return manager.merge(listaDePrecioDet);
        });
    }

    public ListaDePrecioDet setDetailPercentage(final BigDecimal porcentaje, final ListaDePrecioDet listaDePrecioDet) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            listaDePrecioDet.setPorcentaje(porcentaje);
            return manager.merge(listaDePrecioDet);
        });
    }

    public ListaDePrecioDet recalculateDetailPrice(final BigDecimal porcentaje, final BigDecimal precioUnit, final ListaDePrecioDet listaDePrecioDet) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            return recalculateDetail(porcentaje, precioUnit, listaDePrecioDet, manager);
        });
    }

    public ListaDePrecioDet recalculateDetail(final BigDecimal porcentaje, final BigDecimal precioUnit, final ListaDePrecioDet listaDePrecioDet, final EntityManager manager) throws DataAccessException {
        // A null percentage means the call sets the unit price directly; otherwise it stores a
        // derived percentage and clears the unit price.
        final boolean setsUnitPrice = porcentaje == null;

        // The detail is reloaded by id so the changes go to the instance managed by this
        // EntityManager.
        final ListaDePrecioDet det1 = manager.find(ListaDePrecioDet.class, listaDePrecioDet.getId());
        BigDecimal porc = null;

        if (!setsUnitPrice && precioUnit != null) {
            // derive the percentage that turns the base amount into the given unit price
            BigDecimal porcentajeAplicado = porcentaje;
            if (det1.getImporte() != null) {
                porcentajeAplicado = porcentaje.add(det1.getImporte());
            }

            // With a percentage argument of 100, no amount and a unit price of 110, this gives 110
            // / 100 = 1.1000, then 0.1000, then 10.0000. A zero divisor throws
            // ArithmeticException.
            porc = precioUnit.divide(porcentajeAplicado, 4, RoundingMode.HALF_UP).subtract(BigDecimal.ONE).multiply(new BigDecimal(100));
        }

        // Logged before the fields change, so the log holds the old values.
        logDetailChange(setsUnitPrice, porc, precioUnit, det1, manager);

        if (!setsUnitPrice && precioUnit != null) {
            det1.setPrecioUnit(null);
            det1.setPorcentaje(porc);
        } else {
            // Also reached when a percentage is given but the unit price is null, which clears the
            // stored unit price.
            det1.setPrecioUnit(precioUnit);
        }

        return manager.merge(det1);
    }

    public void saveDetailPrecio(final BigDecimal precioUnit, final ListaDePrecio listaDePrecio, final DocumentLine documentLine) throws DataAccessException {
        // Any DocumentLine other than a PedidoDeCompraDet throws ClassCastException here, before
        // the transaction starts.
        final PedidoDeCompraDet pedidoDeCompraDet = (PedidoDeCompraDet)documentLine;

        TransactionRunner.defaultTemplate.execute(manager -> {
            PedidoDeCompraDetPrecio detalle = PedidoDeCompraDetPrecio.findByPriceListDetail(listaDePrecio, pedidoDeCompraDet, manager);
            if (detalle == null) {
                detalle = new PedidoDeCompraDetPrecio();
                detalle.setFecha(new Date());
                detalle.setModificacion(new Date());
                detalle.setListaDePrecioId(listaDePrecio);
                detalle.setPedidoDeCompraDetId(pedidoDeCompraDet);
                // A new row is persisted first, so the price set below is saved at commit through
                // the managed instance.
                manager.persist(detalle);
            }

            detalle.setPrecioUnit(precioUnit);
            // Existing rows keep their creation date, and their modification date is not updated
            // here.
            manager.merge(detalle);
        });
    }

    /**
     * This setter and the eight below each change one quantity-tier field of the given detail and
     * merge it in its own transaction, without writing a log.
     */
    public ListaDePrecioDet setDetailDiscountQuantity1(final BigDecimal descCant, final ListaDePrecioDet listaDePrecioDet) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            listaDePrecioDet.setDescuentoCantidad1(descCant);
            return manager.merge(listaDePrecioDet);
        });
    }

    public ListaDePrecioDet setDetailDiscountAmount1(final BigDecimal descImp, final ListaDePrecioDet listaDePrecioDet) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            listaDePrecioDet.setDescuentoImporte1(descImp);
            return manager.merge(listaDePrecioDet);
        });
    }

    public ListaDePrecioDet setDetailDiscountPercentage1(final BigDecimal descPorc, final ListaDePrecioDet listaDePrecioDet) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            listaDePrecioDet.setDescuentoPorcentaje1(descPorc);
            return manager.merge(listaDePrecioDet);
        });
    }

    public ListaDePrecioDet setDetailDiscountQuantity2(final BigDecimal descCant, final ListaDePrecioDet listaDePrecioDet) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            listaDePrecioDet.setDescuentoCantidad2(descCant);
            return manager.merge(listaDePrecioDet);
        });
    }

    public ListaDePrecioDet setDetailDiscountAmount2(final BigDecimal descImp, final ListaDePrecioDet listaDePrecioDet) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            listaDePrecioDet.setDescuentoImporte2(descImp);
            return manager.merge(listaDePrecioDet);
        });
    }

    public ListaDePrecioDet setDetailDiscountPercentage2(final BigDecimal descPorc, final ListaDePrecioDet listaDePrecioDet) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            listaDePrecioDet.setDescuentoPorcentaje2(descPorc);
            return manager.merge(listaDePrecioDet);
        });
    }

    public ListaDePrecioDet setDetailDiscountQuantity3(final BigDecimal descCant, final ListaDePrecioDet listaDePrecioDet) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            listaDePrecioDet.setDescuentoCantidad3(descCant);
            return manager.merge(listaDePrecioDet);
        });
    }

    public ListaDePrecioDet setDetailDiscountAmount3(final BigDecimal descImp, final ListaDePrecioDet listaDePrecioDet) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            listaDePrecioDet.setDescuentoImporte3(descImp);
            return manager.merge(listaDePrecioDet);
        });
    }

    public ListaDePrecioDet setDetailDiscountPercentage3(final BigDecimal descPorc, final ListaDePrecioDet listaDePrecioDet) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            listaDePrecioDet.setDescuentoPorcentaje3(descPorc);
            return manager.merge(listaDePrecioDet);
        });
    }

    /**
     * Logs only when the values differ, with null counted as a value.
     */
    private void logChange(Object o, Object n, String field, ListaDePrecioDet det, final EntityManager manager) {
        if ((o != null && !o.equals(n)) || (n != null && !n.equals(o))) {
            final ListaDePrecioDetLog log = new ListaDePrecioDetLog();
            log.setCampo(field);
            // String.valueOf records a null value as the text "null".
            log.setValor(String.valueOf(o));
            log.setNuevoValor(String.valueOf(n));
            log.setListaDePrecioDetId(det);
            log.setFecha(new Date());
            log.setCreaUid(context.user);
            log.setSucursalId(context.branch);
            manager.persist(log);
        }
    }

    private void logDetailChange(boolean setsUnitPrice, BigDecimal porcentaje, BigDecimal precioUnit, ListaDePrecioDet listaDePrecioDet, final EntityManager manager) {
        // The log is written only when the unit price changes, even in percentage mode. For
        // example, storing a derived percentage over a null unit price with a new price of 110
        // logs the old and new percentage.
        if ((listaDePrecioDet.getPrecioUnit() != null && !listaDePrecioDet.getPrecioUnit().equals(precioUnit)) ||
                (precioUnit != null && !precioUnit.equals(listaDePrecioDet.getPrecioUnit()))) {
            final ListaDePrecioDetLog log = new ListaDePrecioDetLog();

            if (setsUnitPrice) {
                log.setCampo("precio_unit");
                log.setValor(String.valueOf(listaDePrecioDet.getPrecioUnit()));
                log.setNuevoValor(String.valueOf(precioUnit));
            } else {
                // In percentage mode, the logged new value is the derived percentage, not the unit
                // price.
                log.setCampo("percentaje");
                log.setValor(String.valueOf(listaDePrecioDet.getPorcentaje()));
                log.setNuevoValor(String.valueOf(porcentaje));
            }

            log.setListaDePrecioDetId(listaDePrecioDet);
            log.setFecha(new Date());
            log.setCreaUid(context.user);
            log.setSucursalId(context.branch);
            manager.persist(log);
        }
    }

}
