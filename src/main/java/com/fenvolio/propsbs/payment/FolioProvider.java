/*
 * Exposes a folio; the distributor keeps its created movements as this type.
 */
package com.fenvolio.propsbs.payment;

public interface FolioProvider {

	public Integer getFolio();

}
