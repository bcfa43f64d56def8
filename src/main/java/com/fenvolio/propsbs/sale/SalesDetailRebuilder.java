/*
 * For each product id that VentaDet reports between begin and end, loads that product's
 * ProductoPrecio and passes it to VentaDet.updatePrecioCosto for the same range. Every failure is
 * logged at SEVERE on the global logger and never rethrown, so callers cannot see whether the
 * rebuild finished.
 */
package com.fenvolio.propsbs.sale;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.VentaDet;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SalesDetailRebuilder {

    public static void rebuildSalesDetail(Date begin, Date end) {
        try {
            // Ids arrive as Object and are cast to Integer, so the id lookup must yield Integer
            // values.
            for (Object productId : VentaDet.findProductoIdsBetween(begin, end)) {
                // A failure for one product is logged and the loop moves on, so one bad price does
                // not stop the remaining products.
                try {
                    ProductoPrecio price = ProductoPrecio.findById((Integer) productId);
                    VentaDet.updatePrecioCosto(begin, end, (Integer) productId, price);
                } catch (DataAccessException e) {
                    Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
                }
            }
        } catch (DataAccessException e) {
            Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
        }
    }
}
