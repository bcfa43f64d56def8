/*
 * Data-access error for product rules, carrying an error code plus an optional description that
 * stays null unless the two-argument constructor sets it.
 */
package com.fenvolio.propsbs.model;

import com.fenvolio.common.persistence.DataAccessException;

public class ProductException extends DataAccessException {
	private static final long serialVersionUID = 7159348960623978082L;

	private String description;

	public ProductException() {
		super();
	}

	public ProductException(String errorCode) {
		super(errorCode);
	}


	public ProductException(String errorCode, String description) {
		super(errorCode);
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

}
