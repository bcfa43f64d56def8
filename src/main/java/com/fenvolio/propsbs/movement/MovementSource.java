package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Ruta;

/**
 * Origin of a stock movement: an order, a purchase, a conversion and so on. Customer and route may
 * be null when they do not apply.
 */
public interface MovementSource {
	
	/**
	 * Identificador del registro de pedido, compra, movimiento
	 */
	public Integer getId(); 
	
	/**
	 * Descripción del movimiento, pedido, compra, etc
	 */
	public String getDisplayName();
	
	/**
	 * key del tipo de movimiento
	 */
	public String getTypeKey();
	
	/**
	 * Cliente asociado
	 */
	public Cliente getCliente();

	/**
	 * Ruta asociada
	 */
	public Ruta getRuta();
	
}
