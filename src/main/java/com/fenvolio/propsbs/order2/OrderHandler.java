/*
 * Keeps a TomaPedido and its per-client TomaPedidoDet details, marks details as revisado and
 * recomputes the order's percent complete. The static methods work inside the caller's
 * EntityManager. The instance methods run their own transactions through TransactionRunner and
 * update the order held in memory. markDetail does not recompute progress, so updateProgress must
 * be called afterwards.
 */
package com.fenvolio.propsbs.order2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.TomaPedido;
import com.fenvolio.propsbs.persist.TomaPedidoDet;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.util.Date;
import java.util.List;

public class OrderHandler {

    private TomaPedido order;

    /**
     * Busca la orden abierta del usuario en osesion si no hay ninguna crea una
     */
    public static TomaPedido findOrCreateOrder(TerminalConfig terminal, EntityManager em) {
        // A new order starts at 0% and takes its creator and branch from the terminal.
        TomaPedido tp = TomaPedido.queryCurrentDay(em);
        if (tp == null) {
            tp = new TomaPedido();
            tp.setFecha(new Date());
            tp.setCreaUid(terminal.user);
            tp.setSucursalId(terminal.branch);
            tp.setPorcTerm(0);
            em.persist(tp);        
        }
        return tp;
    }

    public static void addOrderDetail(Cliente client, TomaPedido order, EntityManager em) {
        // Keeps at most one detail per client and order and leaves an existing one as is. The
        // creator is copied from the order.
        TomaPedidoDet detail = TomaPedidoDet.findByClienteAndTomaPedido(client, order, em);
        if (detail == null) {
            detail = new TomaPedidoDet();
            detail.setClienteId(client);
            detail.setTomaPedidoId(order);
            detail.setFecha(new Date());
            detail.setCreaUid(order.getCreaUid());
            em.persist(detail);
        }
        
    }

    /**
     * Si no agrega manualmente lo suficiente no llega al 100% ya que se calcula
     * con lo agregado
     */
    public OrderHandler(TomaPedido order) {
        this.order = order;
    }

    public void updateProgress() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            // revisados*100/totalCount uses integer arithmetic, so 2 of 3 gives 66. An empty list
            // counts as 100, which avoids dividing by zero.
            int totalCount = order.getTomaPedidoDetList().size();
            int revisados = 0;
            for (TomaPedidoDet pedidoDet : order.getTomaPedidoDetList()) {
                if (pedidoDet.isRevisado()) {
                    revisados++;
                }
            }
            if (totalCount == revisados) {
                order.setPorcTerm(100);
            } else {
                order.setPorcTerm((revisados * 100) / totalCount);
            }

            // Keeps the merged copy so later calls work on it.
            order = em.merge(order);
        });

    }

    public void markDetail(TomaPedidoDet detail) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            detail.setRevisado(true);
            // The merged copy replaces the equal entry in the order's list, or is appended if none
            // matches.
            replaceOrAddDetail(em.merge(detail));
        });
    }

    public List getDetails() {
        if (order == null) {
            return null;
        }
        return order.getTomaPedidoDetList();
    }

    public TomaPedido getOrder() {
        return order;
    }

    private void replaceOrAddDetail(TomaPedidoDet detail) {

        int index = this.getDetails().indexOf(detail);
        if (index >= 0) {
            this.getDetails().set(index, detail);
        } else {
            this.getDetails().add(detail);
        }
    }
}
