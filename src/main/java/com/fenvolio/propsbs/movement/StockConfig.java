/*
 * Static helpers that administer per-warehouse Stock rows. Each runs its work through
 * AppConfig.transactionRunner, so every call is its own unit of work. createMissingStocks adds a
 * Stock row for each product reported as not in stock for the warehouse. The setters change one
 * threshold on a possibly detached Stock and return the merged copy. removeStock reloads the row
 * by id before deleting it.
 */
package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Stock;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;

public class StockConfig {

    public static void createMissingStocks(Almacen almacen) throws AppException {
        AppConfig.transactionRunner.execute(em -> {
            for (Producto producto : Producto.findNotInStock(almacen)) {
                // Checks again inside the transaction, so a row already present for this product
                // and warehouse is skipped rather than duplicated.
                Stock stock = Stock.findByProductoAlmacen(producto, almacen, em);
                if (stock == null) {
                    stock = new Stock();
                    stock.setProductoId(producto);
                    stock.setAlmacenId(almacen);
                    em.persist(stock);
                }
            }
        });
    }

    public static Stock setMinimum(BigDecimal minimum, Stock stock) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            stock.setMinimo(minimum);
            // The returned object is the managed copy from merge; the passed Stock is not attached
            // by this call, so callers should keep using the result.
            return em.merge(stock);
        });
    }

    public static Stock setMaximum(BigDecimal maximum, Stock stock) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            stock.setMaximo(maximum);
            return em.merge(stock);
        });
    }

    public static Stock setAlert(BigDecimal alert, Stock stock) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            stock.setAlerta(alert);
            return em.merge(stock);
        });
    }

    public static Stock setReorder(BigDecimal reorder, Stock stock) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            stock.setPedir(reorder);
            return em.merge(stock);
        });
    }

    public static void removeStock(Stock stock) throws AppException {
        AppConfig.transactionRunner.execute(em -> {
            // em.remove only accepts a managed entity, so the passed, possibly detached Stock is
            // reloaded by its id first.
            Stock stockDb = em.find(Stock.class, stock.getId());
            em.remove(stockDb);
        });
    }
}
