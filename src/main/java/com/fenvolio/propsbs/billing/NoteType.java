/*
 * Three constants, each pairing a two-digit code with a description, with lookup by code.
 */
package com.fenvolio.propsbs.billing;

public enum NoteType {
	CREDIT_NOTE("Nota de crédito de los documentos relacionados","01"),
	DEBIT_NOTE("Nota de débito de los documentos relacionados","02"),
	RETURNED_GOODS("Devolución de mercancía sobre facturas o traslados previos","03");
	
	private final String code;
	private final String description;
	
	/**
	 * The description comes first and the code second, the reverse of toString's order.
	 */
	private NoteType(String description, String code){
		this.description = description;
		this.code = code;
	}
	
	public String getCode(){
		return this.code;
	}
	
	public String getDescription(){
		return this.description;
	}
	
	/**
	 * A linear search over values(). An unknown code returns null, and a null code throws
	 * NullPointerException.
	 */
	public static NoteType fromCode(String code) {
		for(NoteType type : values()) {
			if(code.equals(type.code)) {
				return type;
			}
		}
		return null; 
	}
	
	public static NoteType[] allValues() {
		return new NoteType[] { NoteType.CREDIT_NOTE, NoteType.DEBIT_NOTE, NoteType.RETURNED_GOODS};
	}
	
	@Override
	public String toString() {
		// CREDIT_NOTE prints as "01 Nota de crédito de los documentos relacionados".
		return this.code+" "+this.description;
	}
}
