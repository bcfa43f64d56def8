/*
 * Supplies the purchase-specific hooks of the base PaymentProcessor. A PagoDeCompra is created and
 * persisted per payment and posted to the cash ledger. Each portion applied to a Compra becomes a
 * PagoDeCompraDet linked from both sides. A supplier credit note used by the payment gets an
 * application record and is closed once used up. Cancellation never deletes: it adds a negative
 * PagoDeCompra and detail, stamps the original detail, and posts the negative amount to the
 * ledger, with every persist and merge going through the passed EntityManager.
 */
package com.fenvolio.propsbs.purchase.payment;

import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.ledger2.CashEntries;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment.PaymentProcessor;
import com.fenvolio.propsbs.payment.Settlement;
import com.fenvolio.propsbs.persist.Compra;
import com.fenvolio.propsbs.persist.PagoDeCompra;
import com.fenvolio.propsbs.persist.PagoDeCompraDet;
import com.fenvolio.propsbs.persist.ProveedorNotaCredito;
import com.fenvolio.propsbs.persist.ProveedorNotaCreditoAplicado;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Pagos de compras con el patrón Template Method: las compras son Bill
 * y los PagoDeCompra son Settlement.
 */
public class CompraPaymentProcessor extends PaymentProcessor {
    
    public CompraPaymentProcessor(Session session) {
        super(session);
    }
    
    public CompraPaymentProcessor(Compra compra, List<Payment> payments, Session session) {
        super(compra, payments, session);
    }
    
    public CompraPaymentProcessor(List<Bill> bills, List<Payment> payments, Session session) {
        super(bills, payments, session);
    }
    
    // ===== MÉTODOS ESPECÍFICOS PARA EL PROCESO DE COMPRAS =====
    @Override
    protected PagoDeCompra createSettlement(Payment payment, EntityManager em) {
        // Payment method, cash amount, change and credit-note flag come from the Payment, and user
        // and branch come from the session context. The detail list starts empty so
        // recordApplication can append to it.
        PagoDeCompra pago = new PagoDeCompra();
        pago.setFecha(new Date());
        pago.setFormaDePago(payment.getPaymentMethod());
        pago.setEfectivo(payment.getAmount());
        pago.setCambio(payment.getChange());
        pago.setTieneNota(payment.getCreditNote() != null);     
        pago.setUsuario(context.user);
        pago.setSucursal(context.branch);
        // Inicializar colección
        pago.setPagoDeCompraDetList(new ArrayList<>());
        // Persisted before the ledger call, which receives this pago.
        em.persist(pago);
        
        // Registrar en libro mayor
        String estatus="";
        // Status and supplier are taken from the first Compra only, then every Compra id is
        // appended, each followed by a comma; bills of other types are skipped. Example: purchases
        // 10 and 11 from supplier S give entities "S, 10, 11, ".
        String entities="";
        for (Bill bill : bills) {
            if (bill instanceof Compra) {
            Compra compra = (Compra) bill;
            if(entities.isEmpty()){
                estatus+=compra.getEstatus();
                entities+=compra.getProveedor()+", ";
            }
            entities+=compra.getId()+", ";
          }
            
        }
        CashEntries.recordPurchase(pago.getImportePagado(), estatus, entities, pago, em);
        
        return pago;
    }
    
    @Override
    protected void recordApplication(BigDecimal amountToApply, BigDecimal applicationCost, 
                                   Settlement settlement, Bill bill, EntityManager em) {
        PagoDeCompra pago = (PagoDeCompra) settlement;
        Compra compra = (Compra) bill;
        
        PagoDeCompraDet det = new PagoDeCompraDet();
        // Stores the amount that reaches the purchase: applying 100 with a cost of 2 records 98.
        det.setImporte(amountToApply.subtract(applicationCost));
        det.setPagoDeCompraId(pago);
        det.setCompraId(compra);
        
        em.persist(det);
        
        // Sincronizar relaciones bidireccionales
        pago.getPagoDeCompraDetList().add(det);
        // The detail is added to both collections so the in-memory lists match the persisted
        // links; the Compra is then merged.
        compra.getPagoDeCompraDetList().add(det);
        
        em.merge(compra);        
    }
    
    @Override
    protected void completeSettlement(Settlement settlement, Payment payment, EntityManager em) {
        // A credit note is closed only when the payment used it up. An application row with the
        // full payment amount is stored whenever a note is present.
        PagoDeCompra pago = (PagoDeCompra) settlement;
        
        // Procesar nota de crédito
        if (payment.getCreditNote() != null) {
            ProveedorNotaCredito nc = (ProveedorNotaCredito) payment.getCreditNote();
            
            if (payment.isCreditNoteUsedUp()) {
                nc.setAplicada(true);
                em.merge(nc);
            }
            
            // Registrar aplicación de nota de crédito
            ProveedorNotaCreditoAplicado ncApp = new ProveedorNotaCreditoAplicado();
            ncApp.setImporte(payment.getAmount());
            ncApp.setProveedorNotaCredito(nc);
            ncApp.setPagoDeCompra(pago);
            
            em.persist(ncApp);
            nc.getProveedorNotaCreditoAplicadoList().add(ncApp);
        }
    }

  
    /**
     * Cancela un pago de compra creando un contrapago.
     * @param settlementDet El pago a cancelar
     * @param em EntityManager
     */
    public void cancelPayment(PagoDeCompraDet settlementDet, EntityManager em) {
        // Reverses by adding records: a detail of 98 yields a refund payment and a detail of -98
        // on the same Compra. The original detail keeps its amount and gets a cancellation date
        // and user.
        final BigDecimal cancellationAmount = settlementDet.getImporte().negate();
        
        // Crear pago de cancelación
        PagoDeCompra refundSettlement = createCancellationPayment(
                cancellationAmount, settlementDet.getPagoDeCompraId(), em);
        
        // Crear detalle de cancelación
        PagoDeCompraDet refundDetail = new PagoDeCompraDet();
        refundDetail.setImporte(cancellationAmount);
        refundDetail.setPagoDeCompraId(refundSettlement);
        refundDetail.setCompraId(settlementDet.getCompraId());
        refundDetail.setFecha(new Date());
        em.persist(refundDetail);
        
        // Marcar original como cancelado
        settlementDet.setCancelacion(new Date());
        settlementDet.setUsuarioCancela(context.user);
        em.merge(settlementDet);
        
        
        // Registrar en libro mayor
        String estatus="";
        String entities="";
        Compra compra = settlementDet.getCompraId();
        // entities is still empty here, so this branch always runs and the text becomes the
        // supplier and then the single Compra id, as "S, 10, ".
        if(entities.isEmpty()){
                estatus+=compra.getEstatus();
                entities+=compra.getProveedor()+", ";
            }
        entities+=compra.getId()+", ";
        CashEntries.recordPurchase(cancellationAmount, estatus, entities, 
                refundSettlement, em);
    }
    
    /**
     * Payment method, credit-note flag and branch are copied from the original, and change is set
     * to zero. The company setting decides whether the refund is credited to the cancelling user
     * or to the original one.
     */
    protected PagoDeCompra createCancellationPayment(BigDecimal refundAmount, 
            PagoDeCompra original, EntityManager em) {
        PagoDeCompra refund = new PagoDeCompra();
        refund.setEfectivo(refundAmount);
        refund.setCambio(BigDecimal.ZERO);
        refund.setFormaDePago(original.getFormaDePago());
        refund.setTieneNota(original.getTieneNota());
        if(context.company.getCancelacionUsuarioCancela()){
            refund.setUsuario(context.user);
        }else{
            refund.setUsuario(original.getUsuario()); // Usuario original
        }
        refund.setSucursal(original.getSucursal());
        refund.setFecha(new Date());
        
        // Inicializar colección
        refund.setPagoDeCompraDetList(new ArrayList<>());
        
        em.persist(refund);
        return refund;
    }

}
