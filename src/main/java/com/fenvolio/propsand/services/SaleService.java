/*
 * Declares sale operations keyed by branch, sale id, date and a Long version, each able to throw
 * ServerException. Lists and the map returned are raw types, so callers must know their element
 * types.
 */
package com.fenvolio.propsand.services;

import com.fenvolio.propsand.persist.VentaDetT;
import com.fenvolio.propsand.persist.VentaT;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface SaleService {
    
    List sync(Integer branchId, Date from) throws ServerException;
    Long sumVersion(Date from) throws ServerException;
    List creditSync(Integer branchId) throws ServerException;
    BigDecimal getPrice(BigDecimal amount, Integer fromCurrency, Integer toCurrency, Long version) throws ServerException;
    /**
     * Takes the sale header, its detail lines and an XML string together; the raw HashMap result
     * has unstated keys.
     */
    HashMap saveSale(String xml, VentaT sale, List<VentaDetT> details, Long version) throws ServerException;
    VentaT saleBy(Integer id) throws ServerException;
    List    saleDetailBy(Integer saleId) throws ServerException;
    List    getPrices(Long version) throws ServerException;
    VentaT calcSaleCompostBy(Integer sale) throws ServerException;
}
