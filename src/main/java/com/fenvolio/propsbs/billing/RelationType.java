/*
 * Lists the two CFDI relation types with their keys and descriptions, and looks a type up by its
 * key.
 */
package com.fenvolio.propsbs.billing;

/* Relation types between cfdis
 */
public enum RelationType {

	// Tipo de relación
	CREDIT_NOTE("Nota de cr\u00e9dito de los documentos relacionados", "01"),
	RETURNED_GOODS("Devoluci\u00f3n de mercanc\u00eda sobre facturas o traslados previos", "03");

	private final String key;
	private final String description;

	/**
	 * Takes the description first and the key second.
	 */
	RelationType(String description, String key) {

		this.description = description;
		this.key = key;
	}

	public String getKey() {

		return this.key;
	}

	public String getDescription() {

		return this.description;
	}

	/**
	 * Linear search: "03" returns RETURNED_GOODS, an unknown key returns null, and a null key
	 * throws on equals.
	 */
	public static RelationType fromKey(String key) {
		
		for (RelationType relation : RelationType.values())
			if (key.equals(relation.key))
				return relation;
		return null;
	}

	public static RelationType[] all() {

		// Builds a new array on every call.
		return new RelationType[] {CREDIT_NOTE, RETURNED_GOODS};
	}

	@Override
	public String toString() {

		// Key, a space, then the description, e.g. "01 " followed by the credit-note text.
		return this.key + " " + this.description;
	}
}
