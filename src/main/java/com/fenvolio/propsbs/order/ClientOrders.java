/*
 * Collects the detail lines of a set of orders, each wrapped in a DetailGroup, and exposes them
 * with the first order's client and note. One constructor looks the orders up by client and
 * branch, and the other takes them as given. Either way, fill runs once at construction and caches
 * the groups. getPositiveLines and refresh later work over that cached list, not over a fresh
 * query.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.Sucursal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ClientOrders {

    private List<Pedido> orders;
    private List<DetailGroup> lines;

    public ClientOrders(Cliente client, Sucursal branch) throws AppException {
        this(Pedido.findOrderByClienteAndSucursal(client, branch), branch);
    }

    public ClientOrders(List<Pedido> orders, Sucursal branch) throws AppException {
        this.orders = orders;
        lines = new ArrayList<>();

        // fill must run after lines is created, because it appends to that list.
        fill();
    }

    private void fill() throws AppException {
        for (Pedido pedido : orders) {
            // Details are loaded per order, so groups appear in order sequence and then in the
            // sequence findByPedido returns.
            for (PedidoDet d : PedidoDet.findByPedido(pedido)) {
                lines.add(new DetailGroup(d));
            }
        }
    }

    public List<DetailGroup> getLines() {
        return lines;
    }

    public List<PedidoDet> getPositiveLines() {
        List<PedidoDet> result = new ArrayList<>();

        for (DetailGroup group : lines) {
            for (PedidoDet d : group.getDetails()) {
                // Keeps only details whose taken quantity is strictly above zero, so zero and
                // negative quantities are dropped.
                if (d.getCantidadTomada().compareTo(BigDecimal.ZERO) > 0) {
                    result.add(d);
                }
            }
        }

        return result;
    }

    public Cliente getClient() {
        // Reads the client from the first order only, so it needs a non-empty list; get(0) on an
        // empty list throws IndexOutOfBoundsException.
        return orders.get(0).getClienteId();
    }

    public List<Pedido> getOrders() {
        return orders;
    }

    public String getNote() {
        // With no orders the note is an empty string rather than null.
        if (!orders.isEmpty()) {
            return orders.get(0).getObservacion();
        }

        return "";
    }

    public void refresh() {
        for (DetailGroup d : lines) {
            d.allocatePendingAll();
        }
    }
}
