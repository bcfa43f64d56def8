/*
 * Holds one row of a customer account statement: a dated, typed movement with a signed total, plus
 * a running balance filled in by calculateBalance. The one-argument constructor makes the opening
 * balance-to-date row with a zero total. The general constructor copies every field and turns a
 * null total into zero. Equality and hashing use only id and branch, and the total is split into
 * positive and non-positive columns for display.
 */
package com.fenvolio.propsbs.balance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Represents a single entry in a customer's account statement,
 * such as a sale, separate, debit note or devolution.
 */
public class LedgerEntry implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Serves as both tipo and operacion of the opening-balance row.
	 */
	private static final String BALANCE_TO_DATE = "balance to date";
	public static final String SALE = "sale";
	public static final String SEPARATE = "separate";
	public static final String DEBIT_NOTE = "debit note";
	public static final String DEVOLUTION = "devolution";
	
	private Date fecha;
	private String tipo;
	private String operacion;
	private Integer id;
	private Integer saleId;
	private Integer sucursalId;
	private Integer customerId;
	private String condicion;
	private String usuario;
	private String description;
	private Boolean tieneNota;
	private BigDecimal total;
	private String nombre;
	private String reference;
	/**
	 * Running balance; no constructor sets it, so it stays null until calculateBalance runs.
	 */
	private BigDecimal saldo;

	
	
	/**
     * Inicial balance constructor
     */
	public LedgerEntry(Date d){
		
		// Leaves id, branch and the other fields null. tieneNota is set to FALSE so that
		// getDisplayDescription can unbox it.
		this.fecha = d;
		this.tipo = BALANCE_TO_DATE;
		this.operacion = BALANCE_TO_DATE;
		this.total = BigDecimal.ZERO;
		this.tieneNota = Boolean.FALSE;
	}
	
	/**
     * General constructor for building a ledger entry.
     */
	public LedgerEntry(Date fecha, String tipo, String operacion, Integer id, Integer saleId, Integer sucursalId,
			Integer customerId, String condicion, String usuario, String description, Boolean tieneNota,
			BigDecimal total, String nombre, String reference){
		this.fecha = fecha;
		this.tipo = tipo;
		this.operacion = operacion;
		this.id = id;
		this.saleId = saleId;
		this.sucursalId = sucursalId;
		this.customerId = customerId;
		this.condicion = condicion;
		this.usuario = usuario;
		this.description = description;
		this.tieneNota = tieneNota;
		this.total = total;
		this.nombre = nombre;
		this.reference = reference;
		
		// Keeps total non-null, so hasPositiveTotal and calculateBalance do not fail on entries
		// built without an amount.
		if(this.total == null){
			this.total = BigDecimal.ZERO;
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSucursalId() {
		return sucursalId;
	}

	public void setSucursalId(Integer sucursalId) {
		this.sucursalId = sucursalId;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getCondicion() {
		return condicion;
	}

	public void setCondicion(String condicion) {
		this.condicion = condicion;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	
	public String getOperacion(){
		return operacion;
	}
	
	public void setOperacion(String operacion){
		this.operacion = operacion;
	}
	
	public String getDisplayDescription(){
		
		// Unboxing tieneNota means a null flag from the general constructor or from setHasNote
		// throws NullPointerException. When the flag is true, "Sale 12" becomes "Sale 12***".
		if(tieneNota){
			return description + "***";
		}
		else{
			return description;
		}
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public BigDecimal getTotal(){
		return total;
	}
	
	public void setTotal(BigDecimal total){
		this.total = total;
	}

	@Override
	public int hashCode() {
		// Sums the hashes of the two fields that equals compares, so equal entries hash alike. An
		// entry with both fields null hashes to 0.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		hash += (sucursalId != null ? sucursalId.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// Entries are equal when id and sucursalId both match, with null matching null. Date, type
		// and total are ignored, so any two opening-balance rows are equal.
		if (!(object instanceof LedgerEntry)) {
			return false;
		}
		LedgerEntry other = (LedgerEntry) object;
		
		if( (this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))){
			return false;
		}
		
		if( (this.sucursalId == null && other.sucursalId != null) || (this.sucursalId != null && !this.sucursalId.equals(other.sucursalId))){
			return false;
		}
		
		return true;
	}

	@Override
	public String toString() {
		// An id of -1 prints as an empty string; the opening-balance constructor leaves id null,
		// and such an entry prints as an empty string too.
		if(id == null || id.intValue() == -1){
			return "";
		}
		else{
			return "id:" + id + ", suc:" + sucursalId;
		}
	}
	
	/**
	 * Same value as getTipo.
	 */
	public String getKind(){
		return tipo;
	}

	/**
	 * Throws if setTotal stored null; the constructors never leave total null.
	 */
	private boolean hasPositiveTotal(){
		return total.compareTo(BigDecimal.ZERO) > 0;
	}
	
	/**
	 * Exactly one of this and getNonPositiveTotal returns the total, and the other returns null. A
	 * total of 50 goes in the positive column; 0 or -50 goes in the non-positive one.
	 */
	public BigDecimal getPositiveTotal(){
		
		if(hasPositiveTotal()){
			return total;
		}
		else{
			return null;
		}
	}
	
	public BigDecimal getNonPositiveTotal(){
		
		if(!hasPositiveTotal()){
			return total;
		}
		else{
			return null;
		}
		
	}
	
	public Boolean getHasNote(){
		return tieneNota;
	}
	
	public void setHasNote(Boolean tieneNota){
		this.tieneNota = tieneNota;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}
	
	/**
	 * Chains the running balance from the previous row's saldo. A previous balance of 100 plus a
	 * total of -30 stores and returns 70. previousBalance must be non-null.
	 */
	public BigDecimal calculateBalance(BigDecimal previousBalance){
		
		this.saldo = previousBalance.add(total);
		return saldo;
	}

	public Integer getSaleId() {
		return saleId;
	}

	public void setSaleId(Integer saleId) {
		this.saleId = saleId;
	}

}
