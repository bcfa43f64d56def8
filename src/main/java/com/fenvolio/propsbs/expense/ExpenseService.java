/*
 * Creates, reactivates and cancels expense records and saves expense types. Every public method
 * except persistGeneralExpense runs its work inside AppConfig.transactionRunner, using the
 * EntityManager that runner supplies. General expenses are paired with cash-ledger entries through
 * CashEntries.recordExpense. Activating one records its negated amount, and canceling an expense
 * not in the "authorize" status records the positive amount. No entry is written while it stays in
 * "authorize". Purchase-order expenses are stored and canceled without any ledger entry, and
 * persistGeneralExpense is the shared step for callers that already hold an EntityManager.
 */
package com.fenvolio.propsbs.expense;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.ledger2.CashEntries;
import com.fenvolio.propsbs.persist.GastoGeneral;
import com.fenvolio.propsbs.persist.GastoPedidoDeCompra;
import com.fenvolio.propsbs.persist.GastoTipo;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;

import javax.persistence.EntityManager;

public class ExpenseService {
  /**
   * Stores the expense with status "active" and the current time as its date; unlike general
   * expenses, no cash entry is written.
   */
  public static void createPurchaseOrderExpense(final BigDecimal amount, final String concept,
      final PedidoDeCompra order, final Usuario user, final Sucursal branch)
      throws AppException {
    AppConfig.transactionRunner.execute((EntityManager em) -> {
      GastoPedidoDeCompra expense = new GastoPedidoDeCompra();
      expense.setConcepto(concept);
      expense.setImporte(amount);
      expense.setPedidoDeCompraId(order);
      expense.setEstatus("active");
      expense.setFecha(new java.util.Date());
      expense.setCreaUid(user);
      expense.setSucursalId(branch);
      em.persist(expense);
    });
  }

  /**
   * Wraps persistGeneralExpense in its own transaction, so the expense row and its cash entry are
   * written within the same transaction.
   */
  public static GastoGeneral createGeneralExpense(final BigDecimal amount, final String concept,
      final String series, final GastoTipo type, final Usuario user, Sucursal branch)
      throws AppException {
    return AppConfig.transactionRunner.execute((EntityManager em) -> {
      return persistGeneralExpense(amount, concept, series, type, user, branch, em);
    });
  }

  /**
   * Works on a caller-owned EntityManager and neither begins nor commits a transaction itself, so
   * it must be called inside one.
   */
  public static GastoGeneral persistGeneralExpense(final BigDecimal amount, final String concept,
      final String series, final GastoTipo type, final Usuario user,
      final Sucursal branch, EntityManager em) {
    GastoGeneral general = new GastoGeneral();
    general.setImporte(amount);
    general.setConcepto(concept);
    general.setSerie(series);
    general.setGastoTipoId(type);
    general.setCreaUid(user);
    general.setSucursalId(branch);
    general.setFecha(new java.util.Date());
    general.setEstatus("active");
    em.persist(general);

    // The ledger gets the negated amount, so an expense of 150.00 is recorded as -150.00;
    // cancelGeneralExpense later records +150.00 to offset it.
    CashEntries.recordExpense(amount.negate(), general, em);
    return general;
  }

  /**
   * Creates the expense in the "authorize" status with no cash entry; reactivateGeneralExpense
   * later records the debit when it sets the status to "active".
   */
  public static GastoGeneral createAuthorizedGeneralExpense(final BigDecimal amount, final String concept,
      final String series, final GastoTipo type, final Usuario user,
      final Sucursal branch)
      throws AppException {

    return AppConfig.transactionRunner.execute((EntityManager em) -> {
      GastoGeneral general = new GastoGeneral();
      general.setImporte(amount);
      general.setConcepto(concept);
      general.setSerie(series);
      general.setGastoTipoId(type);
      general.setCreaUid(user);
      general.setSucursalId(branch);
      general.setFecha(new java.util.Date());
      general.setEstatus("authorize");
      em.persist(general);
      return general;
    });
  }

  /**
   * Sets the expense active, makes the given user its creator and records the negated amount, then
   * returns the managed copy from merge, which callers should use instead of the passed instance.
   */
  public static GastoGeneral reactivateGeneralExpense(final Usuario user, GastoGeneral general)
      throws AppException {
    return AppConfig.transactionRunner.execute((EntityManager em) -> {
      general.setEstatus("active");
      general.setCreaUid(user);
      CashEntries.recordExpense(general.getImporte().negate(), general, em);
      return em.merge(general);
    });
  }

  /**
   * Only the status changes, because purchase-order expenses carry no cash entry to reverse.
   */
  public static void cancelPurchaseExpense(final GastoPedidoDeCompra compra)throws AppException {
    AppConfig.transactionRunner.execute((EntityManager em) -> {
      compra.setEstatus("canceled");
      em.merge(compra);
    });
  }

  public static void cancelGeneralExpense(final GastoGeneral general) throws AppException {
    AppConfig.transactionRunner.execute((EntityManager em) -> {
      // The old status must be read before it is overwritten: an expense still in "authorize"
      // never got a debit, so it gets no credit; otherwise the positive amount is recorded, e.g.
      // +150.00 against an earlier -150.00.
      final boolean debited = !"authorize".equals(general.getEstatus());
      general.setEstatus("canceled");
      em.merge(general);
      if (debited) {
        CashEntries.recordExpense(general.getImporte(), general, em);
      }
    });
  }
  
  /**
   * A null tipo means a new type, which gets a creation date and is persisted; otherwise the given
   * instance is updated and merged, and the managed copy is returned. Both paths set the
   * modification time.
   */
  public static GastoTipo saveExpenseType(final String name, final boolean active, GastoTipo tipo) throws AppException {
    final boolean isNew = tipo == null;
    return AppConfig.transactionRunner.execute((EntityManager em) -> {
      GastoTipo type;
      if (isNew) {
        type = new GastoTipo();
        type.setFecha(new java.util.Date());
      } else {
        type = tipo;
      }
      type.setNombre(name);
      type.setActivo(active);
      type.setModificacion(new java.util.Date());
      if (isNew){
        em.persist(type);
      } else {
        type = em.merge(type);
      }
      return type;
    });
  }
}
