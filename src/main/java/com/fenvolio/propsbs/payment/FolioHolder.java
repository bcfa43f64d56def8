/*
 * Exposes a folio number; Bill returns one as its holder.
 */
package com.fenvolio.propsbs.payment;

public interface FolioHolder {
	public Integer getFolio();
}
