/*
 * Applies customer payments to sales (Venta) or debit notes (ClienteNotaCargo), can issue a
 * payment invoice against the sales' existing invoices, and cancels such payments with negative
 * compensating movements. applyAll first checks the bill set, then lets the inherited distribution
 * create payments through createMovement and link them to bills through writeApplication, and
 * finally issueInvoice either flags the payments as not invoiced or invoices the single payment.
 * Cancellation reverses each live sale or debit-note link with a negated Pago from
 * createCancelPayment, stamps the original payment as cancelled and cancels its active invoice.
 * The inherited bills, movements and total fields are shared state that these steps read, and
 * several methods depend on their first element.
 */
package com.fenvolio.propsbs.apartado;

import Exceptions.AuthException;
import Exceptions.GeneralException;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.billing.InvoiceBuilder;
import com.fenvolio.propsbs.billing.InvoiceException;
import com.fenvolio.propsbs.invoice.cfdi.CfdiCancelService;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.FolioProvider;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentException;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.persist.ClienteNotaCargoAplicado;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvoicePayment2 extends PaymentOperation
{

    /**
     * When false, payments on invoiced sales are merged with facturado false and no payment
     * invoice is issued; it defaults to true, and only the two constructors that take invoiceIt
     * change it.
     */
    protected boolean withInvoice = true;

    public InvoicePayment2(TerminalConfig session) throws DataAccessException
    {
        super(session);
    }

    /**
     * Wraps an already stored payment so it can later be invoiced, marked or cancelled: the
     * payment is added to movements, where invoicePayment and markAsInvoiced read it as element 0,
     * and its net amount becomes the total.
     */
    public InvoicePayment2(Pago pago, TerminalConfig session) throws DataAccessException
    {
        super(session);
        movements.add(pago);
        total = pago.getNetPayment();
    }

    public InvoicePayment2(String id, boolean invoiceIt, Bill bill, List<PaymentDetail> details, TerminalConfig terminalConfig) throws DataAccessException
    {
        super(id, bill, details, terminalConfig);
        this.withInvoice = invoiceIt;
    }

    public InvoicePayment2(String id, boolean invoiceIt, List<Bill> bills, List<PaymentDetail> details, TerminalConfig terminalConfig) throws DataAccessException
    {
        super(id, bills, details, terminalConfig);
        this.withInvoice = invoiceIt;
    }

    /**
     * Validation, application and invoicing run in this order, so a rejected bill set throws
     * before any payment is written. Checked failures and a ClassCastException, for example a
     * holder that is not a Cliente, are rethrown as DataAccessException with the same message.
     */
    @Override
    public List applyAll(Date fecha, String cfdiUse, EntityManager manager) throws DataAccessException
    {
        try
        {
            List<Factura> invoices = collectInvoices();
            // Si hay facturas, todas las ventas deben pertenecer al mismo cliente.
            if (null != invoices && !invoices.isEmpty() && !allSameClient())
            {
                throw new PaymentException("cant make payments from several clients");
            }
            // aplicar todos los pagos
            super.applyAll(fecha, cfdiUse, manager);

            // findRfcs returns null for an empty invoice list, and issueInvoice does nothing with
            // an empty list, so the null issuer is never used.
            Rfcs rfc = findRfcs(invoices, manager);
            // Se esta validando que todas las ventas deben tener el mismo cliente.
            issueInvoice(fecha, cfdiUse, getLastFormName(), rfc, invoices, (Cliente) bills.get(0).getHolder(), manager);

            return movements;
        } catch (DataAccessException | ClassCastException | GeneralException | AuthException | IOException ex)
        {
            throw new DataAccessException(ex.getMessage(), ex);
        }
    }


    /**
     * Stores how much of one bill this payment covers as left minus paid; for example, left 500
     * and paid 200 records 300. A sale also has that amount added to its abono, while a debit note
     * only receives the link.
     */
    @Override
    protected void writeApplication(BigDecimal left, BigDecimal paid, FolioProvider movement, Bill bill, EntityManager manager)
    {
        // Crear relacion bill-movement:
        Pago pago = (Pago) movement;

        // Any bill that is not a Venta is treated as a debit note, so another Bill type fails the
        // cast below with ClassCastException.
        if (bill instanceof Venta)
        {
            Venta venta = (Venta) bill;
            VentaPago ventaPago = new VentaPago();

            // calculo cuanto se paga de la venta:
            ventaPago.setImporte(left.subtract(paid));
            ventaPago.setPagoId(pago);
            ventaPago.setVentaId(venta);

            // Vincular venta y pago
            manager.persist(ventaPago);
            pago.getVentaPagoList().add(ventaPago);
            manager.merge(pago);
            venta.getVentaPagoList().add(ventaPago);

            // Incrementando el valor en current
            venta.setAbono(venta.getAbono().add(ventaPago.getImporte()));
            manager.merge(venta);
        } else
        {
            // An debit note:
            ClienteNotaCargo debitNote = (ClienteNotaCargo) bill;
            // Unlike the sale branch, this link is not persisted directly; it is attached to the
            // payment and to the debit note, and both are then merged.
            ClienteNotaCargoAplicado applied = new ClienteNotaCargoAplicado();
            // Debit notes record left minus paid, as sales do.
            applied.setImporte(left.subtract(paid));
            applied.setPagoId(pago);
            applied.setClienteNotaCargoId(debitNote);
            applied.setFecha(new Date());
            applied.setCreaUid(session.user);

            pago.getClienteNotaCargoAplicadoList().add(applied);
            manager.merge(pago);
            debitNote.getClienteNotaCargoPagoList().add(applied);
            manager.merge(debitNote);
        }
    }

    /**
     * Builds and persists one Pago from a payment detail and posts it to the cash book. A cheque
     * on the detail is persisted first so the payment can reference it. The detail's amount goes
     * into efectivo and its applied value into cambio. tieneNota is true when the detail draws on
     * a source, which closeMovement later applies as a credit note.
     */
    protected Pago createPayment2(PaymentDetail detail, EntityManager manager)
    {
        if (detail.getCheque() != null)
        {
            manager.persist(detail.getCheque());
        }
        // Crear un nuevo pago a partir del detalle del pago:
        Pago pago = new Pago();
        pago.setDescuentoGlobal(false);
        pago.setFecha(new Date());
        // Registrar en la forma de pago principal.
        pago.setFormaDePagoId(detail.getPaymentForm());
        pago.setCreaUid(session.user);
        pago.setSucursalId(session.branch);
        // Poner efectivo
        pago.setEfectivo(detail.getAmount());
        pago.setCambio(detail.getApplied());
        pago.setTieneNota(detail.getSource() != null);

        // Finalmente el type de pago
        pago.setTipo(getActionName());

        // Vincular metodospago
        pago.setMetodoPago(getLastFormName());

        // Both lists start empty so writeApplication can add links without null checks.
        pago.setVentaPagoList(new ArrayList<VentaPago>());
        pago.setClienteNotaCargoAplicadoList(new ArrayList<ClienteNotaCargoAplicado>());
        pago.setChequeId(detail.getCheque());

        pago.setObservacion(observation);
        // Persistir el movimientos:

        manager.persist(pago);

        // Escribir en el libro mayor:
        String cliente = "";
        String msg = "";
        // Status and client id are written only while msg is still empty, which is normally the
        // first sale; each sale then appends name, order and series. For example, two sales give
        // "clientId, name  # order serie, name2  # order2, ". Debit notes add nothing to the text.
        for (Bill o : bills)
        {
            if (o instanceof Venta)
            {
                Venta venta = (Venta) o;
                if (msg.isEmpty())
                {
                    msg += venta.getEstatus();
                    cliente += venta.getClienteId() + ", ";
                }

                cliente += venta.getNombre() + "  # " + venta.getOrden();
                cliente += venta.getSerie() != null ? " " + venta.getSerie() : "";
                cliente += ", ";
            }
        }

        CashBookPosting.recordPayment(pago.getNetPayment(), pago.getTipo(), msg, cliente, pago, manager);

        return pago;
    }

    /**
     * Returns each distinct invoice of the bills in first-seen order, using contains, that is
     * equals, to skip repeats. For example, bills with invoices 1, 1 and 2 give [1, 2]. Bills with
     * no invoice give an empty list, and a mix of invoiced and uninvoiced bills throws.
     */
    private List<Factura> collectInvoices() throws PaymentException
    {
        List<Factura> result = new ArrayList<>();
        boolean billExists = false;
        boolean sinFacturar = false;
        for (Bill order : bills)
        {
            Factura invoiceIssued = order.getInvoice();
            if (invoiceIssued != null && !result.contains(invoiceIssued))
            {
                billExists = true;
                result.add(invoiceIssued);
            }
            // Las facturas son todas de venta,
            // pero se evalua que algunas aun no estan facturadas.
            if (invoiceIssued == null)
            {
                sinFacturar = true;
            }
        }
        // Lanza la exception cuando se mezclan ventas facturadas y sin facturar:
        // En ese caso no se puede hacer un abono a factura
        if (billExists && sinFacturar)
        {
            throw new PaymentException("all doc must be bill");
        }
        return result;
    }

    /**
     * Compares each holder with the holder kept from the previous bill, so any pair of consecutive
     * holders that are not equal returns false. Zero or one bill returns true, and a holder that
     * is not a Cliente throws ClassCastException, which applyAll wraps.
     */
    private boolean allSameClient()
    {
        Cliente cliente = null;
        for (Bill orden : bills)
        {
            if (cliente != null && !orden.getHolder().equals(cliente))
            {
                return false;
            }
            cliente = (Cliente) orden.getHolder();
        }
        return true;
    }

    /**
     * Loads the issuer of the first invoice by its folio and requires the issuer of each later
     * invoice to equal it, throwing otherwise. An empty list returns null.
     */
    private Rfcs findRfcs(List<Factura> invoices, EntityManager manager) throws PaymentException
    {
        Rfcs rfc = null;
        for (Factura factura : invoices)
        {
            if (rfc == null)
            {
                rfc = manager.find(Rfcs.class, factura.getRfcsEmisorId().getFolio());
            } else if (!rfc.equals(factura.getRfcsEmisorId()))
            {
                throw new PaymentException("cant make pay with different rfcs");
            }
        }
        return rfc;
    }

    /**
     * Both branches need a non-empty invoice list. With withInvoice false, every movement is
     * merged as not invoiced. With withInvoice true and a total above zero, exactly one movement
     * is allowed, and it is flagged invoiced and passed to InvoiceBuilder. A total of zero or less
     * with withInvoice true changes nothing. For example, two payment details against an invoiced
     * sale with withInvoice true throw InvoiceException.
     */
    private void issueInvoice(Date fecha, String cfdiUse, String paymentMethod, Rfcs rfcsEmisor, List<Factura> invoices, Cliente cliente, EntityManager manager)
        throws DataAccessException, GeneralException, AuthException, IOException
    {
        if (null != invoices && !invoices.isEmpty() && !withInvoice)
        {
            for (FolioProvider movement : movements)
            {
                Pago pago = (Pago) movement;
                pago.setFacturado(false);
                manager.merge(pago);
            }
        }
        if (total.compareTo(BigDecimal.ZERO) > 0 && null != invoices && !invoices.isEmpty() && withInvoice)
        {
            if (movements.size() > 1)
            {
                throw new InvoiceException("cant make rep from multiple payment");
            }
            // obtener directamente el primer pago
            Pago pago = (Pago) movements.get(0);
            pago.setFacturado(true);
            manager.merge(pago);
            InvoiceBuilder invoiceBuilder = new InvoiceBuilder(session);
            invoiceBuilder.issuePayment(null, null, pago, cliente, rfcsEmisor, manager);
            invoiceBuilder.issuePaymentDated(fecha, pago, invoices, paymentMethod, manager);
        }
    }

    /**
     * Facturar un pago ya existente sin facturar
     *
     * @param fecha  Fecha de la factura del pago
     * @param uCFDI  use del cfdi
     */
    public void invoicePayment(final java.util.Date fecha, final String uCFDI) throws DataAccessException, GeneralException, AuthException, IOException
    {
        // Runs in its own transaction on the first movement, so this object must hold an existing
        // payment. It throws when an invoice already references the payment, or when none of the
        // payment's sales has an invoice; debit-note links are not consulted. The issuer and
        // client come from the first invoice found, and issueInvoice still needs withInvoice true
        // and a positive total before it issues anything.
        TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            // Marcar el pago como factura
            Pago pago = (Pago) movements.get(0);
            Factura factura = Factura.queryByPago(pago, manager);
            // Si ya existe entonces lanzar exception
            if (factura != null)
            {
                throw new PaymentException("the payment already invoiced");
            }
            pago.setFacturado(true);
            pago = manager.merge(pago);
            // Buscar las facturas de las ventas asociadas:
            List<Factura> invoices = new ArrayList<>();
            for (VentaPago ventaPago : pago.getVentaPagoList())
            {
                // Duplicate invoices are skipped; a sale with no invoice adds nothing.
                if (ventaPago.getVentaId().getInvoice() != null && !invoices.contains(ventaPago.getVentaId().getInvoice()))
                {
                    invoices.add(ventaPago.getVentaId().getInvoice());
                }
            }
            if (invoices.isEmpty())
            {
                throw new PaymentException("the payment it's not from an invoice");
            }
            Factura ref = invoices.get(0);
            // Crear la factura.
            issueInvoice(fecha, uCFDI, pago.getMetodoPago(), ref.getRfcsEmisorId(), invoices, ref.getClienteId(), manager); // Se esta validando que todas las ventas deben tener el mismo cliente.
        });
    }

    /**
     * Sets the first movement's invoiced flag to true in its own transaction, but only when the
     * flag already holds a value; a null flag stays null.
     */
    public void markAsInvoiced() throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            // Marcar el pago como factura
            Pago pago = (Pago) movements.get(0);
            if (pago.getFacturado() != null)
            {
                pago.setFacturado(true);
                pago = manager.merge(pago);
            }

        });
    }

    /**
     * Cancelar un pago a un abono
     * 
     * @param reason observacion de la cancelacion
     * @param motive the motive
     * @param substitute the substitute
     * @param pago the pago
     * @throws DataAccessException on error
     */
    public void cancelPayment(String reason, String motive, String substitute, Pago pago) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            cancelPayment(reason, motive, substitute, pago, manager);
        });
    }

    /**
     * Cancelar un pago a un abono
     * 
     * @param reason observacion de la cancelacion
     * @param motive the motive
     * @param substitute the substitute
     * @param pago the pago
     * @param manager the manager
     * @throws DataAccessException on error
     */
    public void cancelPayment(String reason, String motive, String substitute, Pago pago, EntityManager manager) throws DataAccessException
    {
        /*
         Solo permitir cancelar:
         - pagos al credito
         */
        Pago orgPago = manager.find(Pago.class, pago.getFolio());
        // The refresh reloads the payment and its links from the database, so links cancelled
        // earlier are seen with their current cancellation dates before anything is reversed.
        manager.refresh(orgPago);
        // Cancelar las notas aplicadas:
        for (ClienteNotaCargoAplicado nota : orgPago.getClienteNotaCargoAplicadoList())
        {
            // Applications already cancelled are skipped, so each one is compensated at most once.
            if (nota.getFechaCancelacion() != null)
            {
                continue;
            }
            cancelDebitApplication(nota, manager);
        }

        // desvincular
        for (VentaPago ventaPago : orgPago.getVentaPagoList())
        {
            if (ventaPago.getFechaCancelacion() != null)
            {
                continue;
            }
            // el pago de la venta es de contado (No se debe modificar)
            Venta venta = manager.find(Venta.class, ventaPago.getVentaId().getId());
            // A cash sale aborts the cancellation with PaymentException, after any debit-note
            // compensations in the loop above were already written in this transaction.
            if (!venta.isCredit())
            {
                throw new PaymentException("the sale is counted");
            }
            if (venta.isCredit())
            {
                venta.setPagada(false);
            }
            manager.merge(venta);
            // cancelSalePayment lowers the sale's abono by the link amount; the compensating link
            // it returns is added to the sale's list to keep that list in step with the stored
            // rows.
            VentaPago VentaPagoCancelacion = cancelSalePayment(ventaPago, manager);
            venta.getVentaPagoList().add(VentaPagoCancelacion);
        }
        // Cancelar el pago en si:
        orgPago.setObservacionCancelacion(reason);
        orgPago.setFechaCancelacion(new Date());
        orgPago.setCancelaUid(session.user);

        orgPago = manager.merge(orgPago);
        // Buscar la factura del pago:
        Factura factura = Factura.queryByPago(orgPago, manager);
        if (null != factura && factura.isActive())
        {
            CfdiCancelService.cancelInvoice(motive, substitute, factura, session.user, manager);
        }
    }

    /**
     * Reverses one sale link by creating a new Pago and VentaPago for the negated amount, stamping
     * the original link as cancelled, reducing the sale's abono and posting the reversal. For
     * example, a link of 300 on a sale with abono 1300 creates -300 entries and leaves abono at
     * 1000. A null bills list is filled with this link's sale, because createCancelPayment calls
     * getCancelActionName, which reads bills.get(0).
     */
    public VentaPago cancelSalePayment(VentaPago pago, EntityManager manager)
    {
        // Sin bills se usa la venta del pago
        if (bills == null)
        {
            bills = new ArrayList<>();
            bills.add(pago.getVentaId());
        }
        // Compensate payment give,:
        BigDecimal toGive = pago.getImporte().negate();
        Pago cancelPayment = createCancelPayment(toGive, pago.getPagoId(), manager);
        // Append payment to Bills:
        VentaPago ventaPago2 = new VentaPago();
        ventaPago2.setImporte(toGive);
        ventaPago2.setPagoId(cancelPayment);
        ventaPago2.setVentaId(pago.getVentaId());
        ventaPago2.setFecha(new Date());

        // Persistir el pago de venta de compensacion
        manager.persist(ventaPago2);
        pago.setFechaCancelacion(new Date());
        pago.setCancelaUid(session.user);
        manager.merge(pago);
        String cliente = "";
        String msg = "";
        Venta venta = pago.getVentaId();
        venta.setAbono(venta.getAbono().add(toGive));
        manager.merge(venta);
        // msg was just set to empty, so the status and client id are always written, using the
        // same text format that createPayment2 uses for one sale.
        if (msg.isEmpty())
        {
            msg += venta.getEstatus();
            cliente += venta.getClienteId() + ", ";
        }

        cliente += venta.getNombre() + "  # " + venta.getOrden();
        cliente += venta.getSerie() != null ? " " + venta.getSerie() : "";
        cliente += ", ";
        CashBookPosting.recordPayment(toGive, cancelPayment.getTipo(), msg, cliente, cancelPayment, manager);
        return ventaPago2;
    }

    /**
     * Performs the same reversal as cancelSalePayment for a debit-note application, but no balance
     * on the debit note is adjusted, and the ledger client text is only the client id. Unlike
     * cancelSalePayment it does not fill bills, so bills must already hold a bill when
     * getCancelActionName reads it.
     */
    private void cancelDebitApplication(ClienteNotaCargoAplicado debitNote, EntityManager manager)
    {
        // Compensate payment give,:
        BigDecimal toGive = debitNote.getImporte().negate();
        Pago cancelPayment = createCancelPayment(toGive, debitNote.getPagoId(), manager);
        // Append payment to Bills:
        ClienteNotaCargoAplicado debitNoteAplicado = new ClienteNotaCargoAplicado();
        debitNoteAplicado.setImporte(toGive);
        debitNoteAplicado.setPagoId(cancelPayment);
        debitNoteAplicado.setClienteNotaCargoId(debitNote.getClienteNotaCargoId());
        debitNoteAplicado.setFecha(new Date());

        // Persistir la compensacion
        manager.persist(debitNoteAplicado);

        // Cancel original debitNote
        debitNote.setFechaCancelacion(new Date());
        debitNote.setCancelaUid(session.user);
        manager.merge(debitNote);

        // cancel payment
        String cliente = "";
        String msg = "";
        ClienteNotaCargo clienteNotaCargo = debitNote.getClienteNotaCargoId();
        if (msg.isEmpty())
        {
            msg += clienteNotaCargo.getEstatus();
            cliente += clienteNotaCargo.getClienteId();
        }

        CashBookPosting.recordPayment(toGive, cancelPayment.getTipo(), msg, cliente, cancelPayment, manager);
    }

    @Override
    protected String getActionName()
    {
        // Only the first bill decides the name; condicion must equal "credit" exactly, including
        // case.
        if (bills.get(0) instanceof Venta)
        {
            Venta venta = (Venta) bills.get(0);
            if (venta.getCondicion().equals("credit"))
            {
                return "sale payment";
            }

            return "sale";
        }

        return "debit note";
    }

    @Override
    protected String getCancelActionName()
    {
        // Gives the labels for compensating payments; debit notes keep the same "debit note" label
        // as their original payments.
        if (bills.get(0) instanceof Venta)
        {
            Venta venta = (Venta) bills.get(0);
            if (venta.getCondicion().equals("credit"))
            {
                return "cancel sale payment";
            }

            return "cancel sale";
        }

        return "debit note";
    }

    /**
     * Hook that the inherited distribution calls to create each movement; every movement is a Pago
     * built by createPayment2.
     */
    @Override
    protected FolioProvider createMovement(PaymentDetail detail, EntityManager manager) throws DataAccessException
    {
        return createPayment2(detail, manager);
    }
}
