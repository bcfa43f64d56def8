package com.fenvolio.propsbs.movement;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Stock;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;

/**
 * Static helpers that each run in their own transaction to manage per-warehouse stock limits.
 */
public class StockConfig {

    public static void createMissingStocks(Almacen almacen) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(em -> {
            // Rechecks each product before creating, so a row added in the meantime is not
            // duplicated.
            for (Producto producto : Producto.findNotInStock(almacen)) {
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

    public static Stock setMinimum(BigDecimal minimum, Stock stock) throws DataAccessException {
        // Merge returns the managed copy; callers should keep the returned stock rather than the
        // argument.
        return TransactionRunner.defaultTemplate.execute(em -> {
            stock.setMinimo(minimum);
            return em.merge(stock);
        });
    }

    public static Stock setMaximum(BigDecimal maximum, Stock stock) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(em -> {
            stock.setMaximo(maximum);
            return em.merge(stock);
        });
    }

    public static Stock setAlert(BigDecimal alert, Stock stock) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(em -> {
            stock.setAlerta(alert);
            return em.merge(stock);
        });
    }

    public static Stock setReorder(BigDecimal reorder, Stock stock) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(em -> {
            stock.setPedir(reorder);
            return em.merge(stock);
        });
    }

    public static void removeStock(Stock stock) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(em -> {
            // Reloads by id because remove only accepts a managed entity, not the detached
            // argument.
            Stock stockDb = em.find(Stock.class, stock.getId());
            em.remove(stockDb);
        });
    }
}
