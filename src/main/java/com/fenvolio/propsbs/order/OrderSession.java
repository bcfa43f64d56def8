/*
 * Handles one day's order-taking record: a static lookup finds today's order or creates it, and
 * another adds a line for a client if that client has none. An instance wraps one order: marking a
 * line reviewed merges it in a transaction and puts the managed copy into the order's line list.
 * updateCompletion then turns the share of reviewed lines into the order's completion percentage.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.TomaPedido;
import com.fenvolio.propsbs.persist.TomaPedidoDet;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class OrderSession {

    private TomaPedido order;

    /**
     * Reuses the order that queryCurrentDay returns. Only when there is none does it persist a new
     * one stamped with the current time, the session user and branch, and 0% completion.
     */
    public static TomaPedido findOrCreateOrder(Session session, EntityManager em) {
        TomaPedido order = TomaPedido.queryCurrentDay(em);
        if (order == null) {
            order = new TomaPedido();
            order.setFecha(new Date());
            order.setCreaUid(session.user);
            order.setSucursalId(session.branch);
            order.setPorcTerm(0);
            em.persist(order);
        }
        return order;
    }

    /**
     * Creates a line only when findByClientTomaPedido finds none, so calling it twice for the same
     * client and order adds one line.
     */
    public static void addClientDetail(Cliente cliente, TomaPedido order, EntityManager em) {
        
        TomaPedidoDet tomaPedidoDet = TomaPedidoDet.findByClientTomaPedido(cliente, order, em);
        if (tomaPedidoDet == null) {
            tomaPedidoDet = new TomaPedidoDet();
            tomaPedidoDet.setClienteId(cliente);
            tomaPedidoDet.setTomaPedidoId(order);
            tomaPedidoDet.setFecha(new Date());
            tomaPedidoDet.setCreaUid(order.getCreaUid());
            em.persist(tomaPedidoDet);
        }
    }

    public OrderSession(TomaPedido order) {
        this.order = order;
    }

    /**
     * Setting 100 when all lines are done also covers an empty list, where done * 100 / det would
     * divide by zero. Integer division truncates, so 2 of 3 reviewed gives 66.
     */
    public void updateCompletion() throws AppException {

        AppConfig.transactionRunner.run(em -> {
            int det = this.order.getTomaPedidoDetList().size();
            int done = 0;

            for (TomaPedidoDet d : this.order.getTomaPedidoDetList()) {
                if (d.isRevisado()) {
                    done++;
                }
            }
            if (det == done) {
                this.order.setPorcTerm(100);
            } else {
                this.order.setPorcTerm(done * 100 / det);
            }

            // merge returns the managed instance, which replaces the field so later calls work on
            // it.
            this.order = em.merge(this.order);
        });
    }

    public void markDetailDone(TomaPedidoDet d) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            d.setRevisado(true);
            TomaPedidoDet r = em.merge(d);
            replaceOrAddDetail(r);

        });

    }

    public List getList() {
        if (this.order == null) {
            return null;
        }

        return this.order.getTomaPedidoDetList();
    }

    public TomaPedido getOrder() {
        return order;
    }

    /**
     * Finds the line using TomaPedidoDet's equals. It replaces the line in place when found and
     * appends it otherwise.
     */
    private void replaceOrAddDetail(TomaPedidoDet detail) {

        int i = getList().indexOf(detail);
        if (i >= 0) {
            getList().set(i, detail);
        } else {
            getList().add(detail);
        }
    }

}
