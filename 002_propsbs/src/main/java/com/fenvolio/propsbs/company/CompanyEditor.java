package com.fenvolio.propsbs.company;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.persist.Empresa;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Edits one company record held in memory; the no-argument constructor leaves company null, so
 * updateCompany needs the other constructor.
 */
public class CompanyEditor {

    private Empresa company;

    public CompanyEditor() {
    }

    public CompanyEditor(Empresa company) {
        this.company = company;
    }

    /**
     * Copies every setting onto the held company and merges it in one transaction. The seven
     * charge and payment strings are parsed as decimals: an empty string clears the value, and
     * text such as "12.5" becomes 12.5. A non-numeric string throws NumberFormatException, and a
     * null string throws NullPointerException.
     */
    public void updateCompany(
            String name,
            String printSale,
            String printLayaway,
            Integer transferCopies,
            Integer priceDecimals,
            String partesPagare,
            String priceListType, 
            boolean generaOrdenReparto, 
            boolean generaPlan, 
            boolean imprimirPlan, 
            boolean imprimirPagare,
            Integer tolerance,
            Integer returnDays,
            Integer cancelSaleDays,
            Integer layawayDays,
            String creditDownPayment,
            String layawayDownPayment,
            String layawayWithdrawal,
            String lateInterest,
            String overdueCharge,
            String layawayCharge,
            String saleCharge,
            Boolean respaldoAutomatico,
            String backupAddress, 
            Boolean productoSeleccionarCategoria, 
            Boolean apartadoEngancheObligatorio, 
            Integer alertNoPurchase, 
            Integer copiesRoute,
            Date contractDate,
            String contractNumber,
            Integer refrendos,
            Boolean folioModify,
            Boolean fechaModify,
            Boolean cancelUser,
            Boolean generarComanda,
            String weekdayAssistance,
            String orderPrintOnOrder,
            Boolean interfazMayusculas,
            Integer decimalsQty,
            String quotePrint, 
            Integer respaldos
    ) throws DataAccessException {
        
        // The fields are set on the detached company before the merge, so the in-memory object
        // already holds the new values even if the transaction later fails.
        TransactionRunner.defaultTemplate.execute((em) -> {
            company.setName(name);
            company.setPrintSale(printSale);
            company.setPrintLayaway(printLayaway);
            company.setTransferCopies(transferCopies);
            company.setPriceDecimals(priceDecimals);
            company.setPartesPagare(partesPagare);

            // priceListType
            if (!priceListType.equals(company.getPriceListType())) {
                validateCode(priceListType, em);
            }
            company.setPriceListType(priceListType);
            company.setGeneraOrdenReparto(generaOrdenReparto);
            company.setGeneraPlan(generaPlan);
            company.setImprimirPlan(imprimirPlan);
            company.setImprimirPagare(imprimirPagare);
            company.setTolerance(tolerance);
            company.setReturnDays(returnDays);
            company.setCancelSaleDays(cancelSaleDays);
            company.setLayawayDays(layawayDays);

            // creditDownPayment
            if (!creditDownPayment.isEmpty()) {
                company.setCreditDownPayment(new BigDecimal(creditDownPayment));
            } else {
                company.setCreditDownPayment(null);
            }

            // layawayDownPayment
            if (!layawayDownPayment.isEmpty()) {
                company.setLayawayDownPayment(new BigDecimal(layawayDownPayment));
            } else {
                company.setLayawayDownPayment(null);
            }

            // layawayWithdrawal
            if (!layawayWithdrawal.isEmpty()) {
                company.setLayawayWithdrawal(new BigDecimal(layawayWithdrawal));
            } else {
                company.setLayawayWithdrawal(null);
            }

            // lateInterest
            if (!lateInterest.isEmpty()) {
                company.setLateInterest(new BigDecimal(lateInterest));
            } else {
                company.setLateInterest(null);
            }

            // overdueCharge
            if (!overdueCharge.isEmpty()) {
                company.setOverdueCharge(new BigDecimal(overdueCharge));
            } else {
                company.setOverdueCharge(null);
            }

            // layawayCharge
            if (!layawayCharge.isEmpty()) {
                company.setLayawayCharge(new BigDecimal(layawayCharge));
            } else {
                company.setLayawayCharge(null);
            }

            // saleCharge
            if (!saleCharge.isEmpty()) {
                company.setSaleCharge(new BigDecimal(saleCharge));
            } else {
                company.setSaleCharge(null);
            }

            company.setRespaldoAutomatico(respaldoAutomatico);
            company.setBackupAddress(backupAddress);
            company.setProductoSeleccionarCategoria(productoSeleccionarCategoria);
            company.setApartadoEngancheObligatorio(apartadoEngancheObligatorio);
            company.setAlertNoPurchase(alertNoPurchase);
            company.setCopiesRoute(copiesRoute);
            company.setContractDate(contractDate);
            company.setContractNumber(contractNumber);
            company.setRefrendos(refrendos);
            company.setFolioModify(folioModify);
            company.setFechaModify(fechaModify);
            company.setCancelUser(cancelUser);
            company.setGenerarComanda(generarComanda);
            company.setWeekdayAssistance(weekdayAssistance);
            company.setOrderPrintOnOrder(orderPrintOnOrder);
            company.setInterfazMayusculas(interfazMayusculas);
            company.setDecimalsQty(decimalsQty);
            company.setQuotePrint(quotePrint);
            company.setRespaldos(respaldos);
            // Merge copies the detached company into the persistence context; the instance held in
            // this editor stays detached.
            em.merge(company);
        });
    }

    private void validateCode(String priceListType, EntityManager em) throws DataAccessException {
    }

    public Empresa getCompany() {
        return company;
    }

}
