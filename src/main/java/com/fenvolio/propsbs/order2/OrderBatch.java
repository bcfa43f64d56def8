/*
 * Gathers a set of orders, either looked up by client and branch or passed in, and at construction
 * wraps each of their detail lines in its own OrderLineGroup. Callers then read those groups, pull
 * out the details whose taken quantity is above zero, or have every group allocate forward. The
 * first order in the list supplies the client and the observation.
 */
package com.fenvolio.propsbs.order2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.Sucursal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderBatch {

	/**
	 * Filled once by the constructor and handed out as the same list by getRows.
	 */
	private List<OrderLineGroup> rows;
	private List<Pedido> orders;
	
	public OrderBatch(Cliente client, Sucursal branch) throws DataAccessException {
		this (Pedido.findOrderByClienteSucursal(client, branch), branch);
	}
	
	public OrderBatch(List<Pedido> orders, Sucursal branch) throws DataAccessException {
		this.orders = orders;
		rows = new ArrayList<>();
		buildRows();
	}
	
	/**
	 * Queries details order by order, so rows follow order sequence and then detail sequence. An
	 * empty order list leaves rows empty.
	 */
	private void buildRows() throws DataAccessException {
		for (Pedido p : orders) {
			for (PedidoDet d : PedidoDet.findByPedido(p)) {
				rows.add(new OrderLineGroup(d));
			}
		}
	}
	
	public List<OrderLineGroup> getRows() {
		return rows;
	}
	
	/**
	 * A detail is kept only when its taken quantity is strictly positive: taken 0 is skipped,
	 * while taken 1.5 is kept.
	 */
	public List<PedidoDet> getPayableDetails() {
		List<PedidoDet> details = new ArrayList<>();
		for (OrderLineGroup group : rows) {
			for (PedidoDet d : group.getDetails()) {
				if (d.getCantidadTomada().compareTo(BigDecimal.ZERO) > 0) {
					details.add(d);
				}
			}
		}
		return details;
	}
	
	/**
	 * Throws when there are no orders, unlike getObservation.
	 */
	public Cliente getClient() {
		return orders.get(0).getClienteId();
	}
	
	public List<Pedido> getOrders() {
		return orders;
	}
	
	public String getObservation() {
		if (!orders.isEmpty()) {
			return orders.get(0).getObservacion();
		}
		return "";
	}	
	
	public void allocateAll() {
		for (OrderLineGroup g : rows) {
			g.allocateAllForward();
		}
	}
}
