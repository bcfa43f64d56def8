package com.fenvolio.propsbs.movement;

/**
 * Any document that can be referenced by a stock movement.
 */
public interface Identifiable {
	/**
	 * Debe retornar el id del documento.
	 * Ej: movimiento.id, pedido.id
	 */
	public Integer getId();
}
