package com.fenvolio.propsbs.expenses;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.GastoGeneral;
import com.fenvolio.propsbs.persist.GastoPedidoDeCompra;
import com.fenvolio.propsbs.persist.GastoTipo;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Static operations on expenses. Statuses used here are "active" (counted in the cash book),
 * "authorize" (pending, not yet counted) and "canceled".
 */
public class ExpenseService {

    /**
     * Produce un gasto de compra de la orden de compra
     * e impacta caja
     * 
     * @param  _importe     - de compra
     * @param  _formaPago   - de pago
     * @param  _concepto    - de gasto
     * @param  _pedidoCompra - al que pertenece el gasto
     * @param  _elUsuario   - que lo hizo
     * @param  _sucursal    - seleccionada
     * @throws DataAccessException
     *                      - falla respecto a persistencia de dato
     */
    public static void registerPurchaseOrderExpense(
            final BigDecimal _importe,
            final FormaDePago _formaPago,
            final String _concepto,
            final PedidoDeCompra _pedidoCompra,
            final Usuario _elUsuario,
            final Sucursal _sucursal) throws DataAccessException {
        // The expense and its cash-book posting use the same EntityManager passed to the callback,
        // so both belong to one unit of work.
        TransactionRunner.defaultTemplate.execute(
                (EntityManager em) -> {
                    GastoPedidoDeCompra gasto = new GastoPedidoDeCompra();
                    gasto.setImporte(_importe);
                    gasto.setFormaDePagoId(_formaPago);
                    gasto.setConcepto(_concepto);
                    gasto.setPedidoDeCompraId(_pedidoCompra);
                    gasto.setEstatus("active");
                    gasto.setFecha(new Date());
                    gasto.setCreaUid(_elUsuario);
                    gasto.setSucursalId(_sucursal);
                    // The expense is persisted before the posting that receives it.
                    em.persist(gasto);
                    // Money leaves the cash book, so the amount is negated: an expense of 250
                    // posts -250.
                    CashBookPosting.recordPurchaseOrderExpense(
                            _importe.negate(), gasto, em);
                });
    }

    /**
     * Produce un gasto generico e imacta caja
     * en una transaccion
     * 
     * @param  _importe  - del gasto
     * @param  _formaPago - de pago
     * @param  _concepto  - de gasto
     * @param  _serie     - de referencia
     * @param  _tipoDeGasto - al que pertenece el gasto
     * @param  _usuarioActual
     * @param  _sucursal    - seleccionada
     * @return            - gasto creado
     * @throws DataAccessException
     *                    - falla respecto a persistencia de dato
     */
    public static GastoGeneral createGeneralExpense(
            final BigDecimal _importe,
            final FormaDePago _formaPago,
            final String _concepto,
            final String _serie,
            final GastoTipo _tipoDeGasto,
            final Usuario _usuarioActual,
            final Sucursal _sucursal
    ) throws DataAccessException {
        // Delegates to saveGeneralExpense so that callers already holding an EntityManager can
        // create the same expense inside their own work.
        return TransactionRunner.defaultTemplate.execute(
                (EntityManager em) -> saveGeneralExpense(
                        _importe,
                        _formaPago,
                        _concepto,
                        _serie,
                        _tipoDeGasto,
                        _usuarioActual,
                        _sucursal,
                        em));
    }

    /**
     * Un servicio general para generar los gastos
     * 
     * @param _importe the amount cost
     * @param _formaPago the method of payment
     * @param _concepto the description of the purpose of the payment
     * @param _serie the series of the document that proves the expense
     * @param _tipoDeGasto to which the expense belongs
     * @param _usuarioActual the user that executes the expense
     * @param _sucursal the shop in which is registered
     * @param em to persist into
     * @return the new expense
     */
    public static GastoGeneral saveGeneralExpense(
            final BigDecimal _importe,
            final FormaDePago _formaPago,
            final String _concepto,
            final String _serie,
            final GastoTipo _tipoDeGasto,
            final Usuario _usuarioActual,
            final Sucursal _sucursal,
            final EntityManager em) {
        // Opens no transaction of its own; the caller owns the EntityManager and the commit.
        GastoGeneral gasto = new GastoGeneral();
        gasto.setImporte(_importe);
        gasto.setFormaDePagoId(_formaPago);
        gasto.setConcepto(_concepto);
        gasto.setSerie(_serie);
        gasto.setGastoTipoId(_tipoDeGasto);
        gasto.setCreaUid(_usuarioActual);
        gasto.setSucursalId(_sucursal);
        gasto.setFecha(new Date());
        gasto.setEstatus("active");
        em.persist(gasto);
        CashBookPosting.recordGeneralExpense(
                _importe.negate(), gasto, em);
        return gasto;
    }

    /**
     * request a general expense not to post it but to
     * leave it pending until some user authorizes it
     * 
     * @param _importe the amount cost
     * @param _formaPago the method of payment
     * @param _concepto the description of the purpose of the payment
     * @param _serie the series of the document that proves the expense
     * @param _tipoDeGasto to which the expense belongs
     * @param _usuarioActual the user that executes the expense
     * @param _sucursal the shop in which is registered
     * @return the new expense
     */
    public static GastoGeneral createPendingExpense(
            final BigDecimal _importe,
            final FormaDePago _formaPago,
            final String _concepto,
            final String _serie,
            final GastoTipo _tipoDeGasto,
            final Usuario _usuarioActual,
            final Sucursal _sucursal
    ) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(
                (EntityManager em) -> {
                    GastoGeneral gasto = new GastoGeneral();
                    gasto.setImporte(_importe);
                    gasto.setFormaDePagoId(_formaPago);
                    gasto.setConcepto(_concepto);
                    gasto.setSerie(_serie);
                    gasto.setGastoTipoId(_tipoDeGasto);
                    gasto.setCreaUid(_usuarioActual);
                    gasto.setSucursalId(_sucursal);
                    gasto.setFecha(new Date());
                    // A pending expense is stored without any cash-book posting; reactivateExpense
                    // posts it later.
                    gasto.setEstatus("authorize");
                    em.persist(gasto);
                    return gasto;
                }
        );
    }

    /**
     * Marks the expense active, records the current user as its creator and only then posts the
     * negated amount. Callers must use the returned instance, which is the managed copy from
     * merge.
     */
    public static GastoGeneral reactivateExpense(
            final Usuario _usuarioActual,
            final GastoGeneral _gasto
    ) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(
                (EntityManager em) -> {
                    _gasto.setEstatus("active");
                    _gasto.setCreaUid(_usuarioActual);
                    CashBookPosting.recordGeneralExpense(
                            _gasto.getImporte().negate(), _gasto, em);
                    return em.merge(_gasto);
                });
    }

    /**
     * Cancelling posts the positive amount, reversing the original debit: a 250 expense posts
     * +250.
     */
    public static void cancelPurchaseOrderExpense(
            final GastoPedidoDeCompra _gasto,
            final Usuario _usuarioActual) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(
                (EntityManager em) -> {
                    _gasto.setEstatus("canceled");
                    _gasto.setFechaCancelacion(new Date());
                    _gasto.setCancelaUid(_usuarioActual);
                    em.merge(_gasto);
                    CashBookPosting.recordPurchaseOrderExpense(
                            _gasto.getImporte(), _gasto, em);
                });
    }

    /**
     * Reverses the cash-book debit only for expenses that were actually posted.
     */
    public static void cancelGeneralExpense(
            final GastoGeneral _gasto,
            final Usuario _usuarioActual) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(
                (EntityManager em) -> {
                    // A pending expense never took money out of the cash book.
                    final boolean debited = !"authorize".equals(_gasto.getEstatus());
                    // The status must be read before it is overwritten here, or every cancellation
                    // would look like a debited one.
                    _gasto.setEstatus("canceled");
                    _gasto.setFechaCancelacion(new Date());
                    _gasto.setCancelaUid(_usuarioActual);
                    em.merge(_gasto);
                    if (debited) {
                        CashBookPosting.recordGeneralExpense(
                                _gasto.getImporte(), _gasto, em);
                    }
                });
    }

    /**
     * A null type creates a new one with its creation date. A non-null type is updated and merged.
     * The modification date is set in both cases, and the returned instance is the managed one.
     */
    public static GastoTipo saveExpenseType(
            final String name,
            final boolean active,
            final GastoTipo _gastoTipoOrNull)
            throws DataAccessException {
        // Computed outside the lambda so it is effectively final and can be captured.
        boolean nuevo = (_gastoTipoOrNull == null);
        return TransactionRunner.defaultTemplate.execute(
                (EntityManager em) -> {
                    GastoTipo tipo;
                    if (nuevo) {
                        tipo = new GastoTipo();
                        tipo.setFecha(new Date());
                    } else {
                        tipo = _gastoTipoOrNull;
                    }
                    tipo.setNombre(name);
                    tipo.setEstatus(active);
                    tipo.setModificacion(new Date());
                    if (nuevo) {
                        em.persist(tipo);
                    } else {
                        tipo = em.merge(tipo);
                    }
                    return tipo;
                });
    }
}
