/*
 * Holds one movement in a client's running balance: a sale, debit note, payment or other type,
 * with its total, series and folio, status and payment terms. cargo and getCredit split the total
 * into a charge or a credit by type. updateBalance carries a running balance from record to record
 * and stores it in saldo. Equality and hashing use only id and branch id.
 */
package com.fenvolio.propsbs.client;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class SaleRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date date;

    private String tipo;
    
    private String formaDePago;

    private BigDecimal total;
    
    private Integer id;

    private Integer branchId;
    
    private Integer clientId;
    
    private String estatus;
    
    private String condicion;

    private String usuario;
    
    private String serie;
    private Integer folio;

    private boolean tieneNota;   
    
    private String nombre;   

    private String nombreAplica;   
    
    private String observacion;     
    
    private String estadoApartado;      
    
    /**
     * Running balance after this record; it stays null until updateBalance is called, because the
     * constructor never sets it.
     */
    private BigDecimal saldo;

    /**
     * tienenota is unboxed into a boolean field, so passing null throws NullPointerException.
     */
    public SaleRecord(Date fecha, String tipo, Integer id, Integer sucursalId, Integer clienteId, String estatus,String condicion, String usuario, String serie, Integer folio, String formaDePago, Boolean tienenota, BigDecimal total, String nombre, String nombreAplica, String observacion, String estadoApartado) {
        this.date = fecha;
        this.tipo = tipo;
        this.id = id;
        this.branchId = sucursalId;
        this.clientId = clienteId;
        this.estatus = estatus;
        this.condicion = condicion;
        this.usuario = usuario;        
        this.serie = serie;
        this.folio = folio;        
        this.formaDePago = formaDePago;
        this.tieneNota = tienenota;
        this.total = total;
        this.nombre = nombre;
        this.nombreAplica = nombreAplica;
        this.observacion = observacion;
        this.estadoApartado = estadoApartado;
    }

    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSucursalId() {
        return branchId;
    }

    public void setSucursalId(Integer sucursalId) {
        this.branchId = sucursalId;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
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

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Integer getFolio() {
        return folio;
    }

    public void setFolio(Integer folio) {
        this.folio = folio;
    }

    public Date getFecha() {
        return date;
    }

    public void setFecha(Date fecha) {
        this.date = fecha;
    }

    public String getFormaDePago() {
        // A record with a note shows its payment form with "(NCC)" in front of the stored value.
        if(tieneNota)
            return "(NCC)"+formaDePago;
        return formaDePago;
    }

    public void setFormaDePago(String formaDePago) {
        this.formaDePago = formaDePago;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }    
    

    /**
     * Adds the id and branch hashes, matching equals, which compares only those two fields.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        hash += (branchId != null ? branchId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SaleRecord)) {
            return false;
        }
        SaleRecord other = (SaleRecord) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        if ((this.branchId == null && other.branchId != null) || (this.branchId != null && !this.branchId.equals(other.branchId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // An id of -1 displays as an empty string.
        if(id.intValue()==-1)
            return "";
        else
            return "id:" + id + ", suc:" + branchId;
    }
    
    public String getFactura(){
        // Gives an empty string when there is no folio; otherwise series and folio joined by a
        // hyphen, such as "A-15".
        if(folio==null) return "";
        return serie+"-"+folio;
    }
    
    public String tipo(){
        return tipo;
    }
    
    /**
     * Sales and debit notes count as charges, and every other type counts as a credit.
     */
    private boolean isSale(){
        return tipo.equals("sale")||tipo.equals("debit note");
    }
    
    public BigDecimal cargo(){        
        if(isSale()) return this.total;
        else return null;
    }
    
    public BigDecimal getCredit(){
        if(!isSale()) return this.total;
        else return null;
    }
    
    public boolean esVenta(){
        return tipo.equals("sale");    
    }
    
    public boolean esPago(){
        return tipo.equals("pay");    
    }
    
    public boolean getTieneNota() {
        return tieneNota;
    }    
    
    public void setTieneNota(boolean tieneNota) {
        this.tieneNota = tieneNota;
    } 
    
    public Integer getClienteId(){
        return clientId;
    }
    
    public void setClienteId(Integer clienteId) {
        this.clientId = clienteId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombreAplica() {
        return nombreAplica;
    }

    public void setNombreAplica(String nombreAplica) {
        this.nombreAplica = nombreAplica;
    }   
    
    public BigDecimal getSaldo() {
        return saldo;
    }

    /**
     * Takes the balance after the previous record and returns the balance after this one, so
     * records must be passed in order, each call receiving the previous result. Example: from 500,
     * an active sale of 200 gives 700, a payment of 150 then gives 550, and a following canceled
     * sale leaves 550.
     */
    public BigDecimal updateBalance(BigDecimal balance){
        
        // Solo las ventas canceladas no habran restado al saldo del cliente
        // Solo los pagos con nota y ventas en apartado con estado activo estan descontado
        if(  (esVenta()&& estatus.equals("canceled")) || 
                ( esPago()&& tieneNota && condicion.equals("separate") && estadoApartado.equals("active"))     ){
            this.saldo = balance;
        }else{
            if(isSale())                
                this.saldo = balance.add(total);
            else
                this.saldo = balance.subtract(total);
        }
        
        return this.saldo;
    }    

    public String getRemarks() {
        return observacion;
    }

    public void setRemarks(String observacion) {
        this.observacion = observacion;
    }

    public String getSeparateStatus() {
        return this.estadoApartado;
    }
    
    public void setSeparateStatus(String estadoApartado){
        this.estadoApartado = estadoApartado;
    }
    
}
