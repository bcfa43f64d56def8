/*
 * Copies a long list of company settings onto one Empresa entity and merges it inside a single
 * transaction from TransactionRunner.defaultTemplate. The editor holds that entity from
 * construction. updateCompany writes each field in place, turning the decimal settings from text
 * into BigDecimal, and getCompany hands back the same object afterwards. updateCompany needs the
 * entity set through the one-argument constructor first.
 */
package com.fenvolio.propsbs.company;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.persist.Empresa;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

public class CompanyEditor {

    /**
     * Set only by the one-argument constructor; after the no-argument constructor it stays null,
     * and updateCompany fails on its first setter.
     */
    private Empresa company;

    public CompanyEditor() {
    }

    public CompanyEditor(Empresa company) {
        this.company = company;
    }

    /**
     * The setters change the held object before em.merge, so if the transaction fails, the
     * in-memory company already carries the new values. priceListType and the seven decimal
     * strings must not be null, because equals and isEmpty are called on them.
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
        
        TransactionRunner.defaultTemplate.execute((em) -> {
            company.setNombre(name);
            company.setImpresionEnVenta(printSale);
            company.setImpresionEnApartado(printLayaway);
            company.setCopiasTraspaso(transferCopies);
            company.setDecimalesPrecio(priceDecimals);
            company.setPartesDelPagare(partesPagare);

            // priceListType
            if (!priceListType.equals(company.getTipoDeListaDePrecio())) {
                validateCode(priceListType, em);
            }
            company.setTipoDeListaDePrecio(priceListType);
            company.setGenerarOrdenReparto(generaOrdenReparto);
            company.setGeneraPlanFinanciamiento(generaPlan);
            company.setImprimirPlanFinanciamiento(imprimirPlan);
            company.setImprimirPagare(imprimirPagare);
            company.setToleranciaDePago(tolerance);
            company.setDiasDevolucion(returnDays);
            company.setDiasCancelarVenta(cancelSaleDays);
            company.setDiasApartado(layawayDays);

            // creditDownPayment
            if (!creditDownPayment.isEmpty()) {
                company.setEngancheEnCredito(new BigDecimal(creditDownPayment));
            } else {
                company.setEngancheEnCredito(null);
            }

            // layawayDownPayment
            if (!layawayDownPayment.isEmpty()) {
                company.setEngancheEnApartado(new BigDecimal(layawayDownPayment));
            } else {
                company.setEngancheEnApartado(null);
            }

            // layawayWithdrawal
            if (!layawayWithdrawal.isEmpty()) {
                company.setSacarApartado(new BigDecimal(layawayWithdrawal));
            } else {
                company.setSacarApartado(null);
            }

            // lateInterest
            if (!lateInterest.isEmpty()) {
                company.setInteresMoratorio(new BigDecimal(lateInterest));
            } else {
                company.setInteresMoratorio(null);
            }

            // overdueCharge
            if (!overdueCharge.isEmpty()) {
                company.setCargoDocumentoVencido(new BigDecimal(overdueCharge));
            } else {
                company.setCargoDocumentoVencido(null);
            }

            // layawayCharge
            if (!layawayCharge.isEmpty()) {
                company.setCargoApartado(new BigDecimal(layawayCharge));
            } else {
                company.setCargoApartado(null);
            }

            // saleCharge
            if (!saleCharge.isEmpty()) {
                company.setCargoVenta(new BigDecimal(saleCharge));
            } else {
                company.setCargoVenta(null);
            }

            company.setRespaldoAutomatico(respaldoAutomatico);
            company.setDireccionRespaldo(backupAddress);
            company.setProductoSeleccionarCategoria(productoSeleccionarCategoria);
            company.setApartadoEngancheObligatorio(apartadoEngancheObligatorio);
            company.setAlertaClienteNoCompra(alertNoPurchase);
            company.setCopiasTraspasoARuta(copiesRoute);
            company.setFechaContrato(contractDate);
            company.setNumeroContrato(contractNumber);
            company.setNumeroRefrendos(refrendos);
            company.setNuevoDocumentoModificarFolio(folioModify);
            company.setNuevoDocumentoModificarFecha(fechaModify);
            company.setCancelacionUsuarioCancela(cancelUser);
            company.setGenerarComanda(generarComanda);
            company.setAsistenciaTipoSemana(weekdayAssistance);
            company.setImpresionEnPedido(orderPrintOnOrder);
            company.setInterfazSoloMayusculas(interfazMayusculas);
            company.setDecimalesCantidad(decimalsQty);
            company.setImpresionEnCotizacion(quotePrint);
            company.setRespaldosNumero(respaldos);
            // The field is not reassigned to merge's return value, so getCompany keeps returning
            // the object given to the constructor rather than whatever instance merge returns.
            em.merge(company);
        });
    }

    /**
     * Called only from updateCompany, with the update's EntityManager, and only when the price
     * list type changes.
     */
    private void validateCode(String priceListType, EntityManager em) throws DataAccessException {
    }

    /**
     * Returns the instance passed in at construction, including any values written by
     * updateCompany.
     */
    public Empresa getCompany() {
        return company;
    }

}
