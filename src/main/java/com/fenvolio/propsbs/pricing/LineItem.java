/*
 * Holds the pricing data for one product row. That covers cost and base price, list and department
 * adjustments, three quantity-discount tiers, offer values, stock and location, and a current and
 * previous price. Each of the three constructors fills the fields from a flat argument list and
 * unpacks an Object[] into precioActual and precioAnterior. Afterwards only the prices, importe,
 * porcentaje, the discount tiers, esCaja and descripcion can change, through setters.
 * describeFlags, toString, isPriceIncreased, isPriceDecreased and formatMarkup read the stored
 * values to build display text and price comparisons; none of them change state.
 */
package com.fenvolio.propsbs.pricing;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Serializable pricing row for one product. Identity is detailId alone, so rows that differ in
 * sucursalId, prices or discounts still compare equal. All fields may be null, and every
 * constructor leaves the fields it does not take as null.
 */
public class LineItem implements Serializable {

    /**
     * Java serialization compares this value when reading a stream, so a stream written with a
     * different value fails with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * There is no setter for detailId, so the hash of an instance cannot change while it sits in
     * a HashSet or HashMap.
     */
    private Integer detailId;
    /**
     * productId and code are kept apart from detailId, so two rows for the same product but with
     * different detailId values are not equal.
     */
    private Integer productId;
    private String code;
    private String nombre;
    private String unidadM; 
    private BigDecimal precioCosto;
    
    private BigDecimal precioBase;
    
    /**
     * A boxed Boolean, so it can be true, false or null; getRedondeoA50 returns it boxed, and
     * unboxing a null result throws NullPointerException.
     */
    private Boolean redondeoA50;
    private BigDecimal listIncrease;
    private BigDecimal listDiscount;   
    
    private BigDecimal departmentIncrease;
    private BigDecimal departmentIncreaseTwo;
    private BigDecimal departmentDiscount;
    
    /**
     * When non-null, describeFlags adds " * F" to the row's text, whatever the value is.
     */
    private BigDecimal precioUnit;
    
    private BigDecimal importe;
    private BigDecimal porcentaje;
  
    /**
     * The three tiers share one layout: a cantidad with an importe, a porcentaje or both.
     * describeFlags counts a tier only when its cantidad and at least one of the other two are
     * set.
     */
    private BigDecimal descuentoCantidad1;
    private BigDecimal descuentoImporte1;
    private BigDecimal descuentoPorcentaje1;
    private BigDecimal descuentoCantidad2;
    private BigDecimal descuentoImporte2;
    private BigDecimal descuentoPorcentaje2;
    private BigDecimal descuentoCantidad3;
    private BigDecimal descuentoImporte3;
    private BigDecimal descuentoPorcentaje3;
    
    /**
     * The offer values are only stored and returned here; no method in this class reads them for a
     * calculation.
     */
    private BigDecimal offerDiscount1;
    private BigDecimal offerDiscount2;
    private BigDecimal offerDetailDiscount1;
    private BigDecimal offerDetailDiscount2;
    private BigDecimal offerMaximumQuantity;
    private BigDecimal offerDiscountedQuantity;   
    
    /**
     * Like redondeoA50, a boxed Boolean that may be null; setEsCaja is its only setter.
     */
    private Boolean esCaja;
    private Integer offerPriceListId;
    private Integer sucursalId; 
    
    /**
     * Both are set only by the constructors from the precios array, and the price-change checks
     * and describeFlags read them directly.
     */
    private BigDecimal precioActual;    
    private BigDecimal precioAnterior;
    
    /**
     * The stock and location fields are filled only by the constructors that take them; imagenHash
     * and descripcion are set by the third constructor, and the second sets the stock fields and
     * imagenHash.
     */
    private String imagenHash;
    private BigDecimal existencia;
    private String ubicacion;
    private BigDecimal cantidadSurtida;  
    private BigDecimal existenciaOtros;   
    private String descripcion;

    /**
     * This constructor leaves imagenHash, existencia, existenciaOtros, ubicacion and descripcion
     * null.
     */
    public LineItem(Integer id, Integer productId, String code, String nombre, String unidadM, BigDecimal precioCosto, BigDecimal precioBase, Boolean redondeoA50, BigDecimal listIncrease, BigDecimal listDiscount, BigDecimal departmentIncrease, BigDecimal departmentIncreaseTwo, BigDecimal departmentDiscount, BigDecimal precioUnit, BigDecimal importe, BigDecimal porcentaje,
            BigDecimal descuentoCantidad1, BigDecimal descuentoImporte1, BigDecimal descuentoPorcentaje1,
            BigDecimal descuentoCantidad2, BigDecimal descuentoImporte2, BigDecimal descuentoPorcentaje2,
            BigDecimal descuentoCantidad3, BigDecimal descuentoImporte3, BigDecimal descuentoPorcentaje3,
            BigDecimal offerDiscount1, BigDecimal offerDiscount2, BigDecimal offerDetailDiscount1, BigDecimal offerDetailDiscount2, BigDecimal offerMaximumQuantity, BigDecimal offerDiscountedQuantity, Boolean esCaja, Integer offerPriceListId, Integer sucursalId, Object[] precios, BigDecimal cantidadSurtida) {
        this.detailId = id;
        this.productId = productId;
        this.code = code;
        this.nombre = nombre;
        this.unidadM = unidadM;
        this.precioCosto = precioCosto;
        this.precioBase = precioBase;
        this.redondeoA50 = redondeoA50;
        this.listIncrease = listIncrease;
        this.listDiscount = listDiscount;
        this.departmentIncrease = departmentIncrease;
        this.departmentIncreaseTwo = departmentIncreaseTwo;
        this.departmentDiscount = departmentDiscount;
        this.precioUnit = precioUnit;
        this.importe = importe;
        this.porcentaje = porcentaje;
        this.descuentoCantidad1 = descuentoCantidad1;
        this.descuentoImporte1 = descuentoImporte1;
        this.descuentoPorcentaje1 = descuentoPorcentaje1;
        this.descuentoCantidad2 = descuentoCantidad2;
        this.descuentoImporte2 = descuentoImporte2;
        this.descuentoPorcentaje2 = descuentoPorcentaje2;
        this.descuentoCantidad3 = descuentoCantidad3;
        this.descuentoImporte3 = descuentoImporte3;
        this.descuentoPorcentaje3 = descuentoPorcentaje3;
        this.offerDiscount1 = offerDiscount1;
        this.offerDiscount2 = offerDiscount2;
        this.offerDetailDiscount1 = offerDetailDiscount1;
        this.offerDetailDiscount2 = offerDetailDiscount2;
        this.offerMaximumQuantity = offerMaximumQuantity;
        this.offerDiscountedQuantity = offerDiscountedQuantity;
        this.esCaja = esCaja;
        this.offerPriceListId = offerPriceListId;
        this.sucursalId = sucursalId;
        // precios[0] is the current price, precios[1] (when present) the previous one
        if (precios != null && precios.length > 0) {
            // Only an array of exactly two elements fills precioAnterior. Length one, or three or
            // more, sets only precioActual, and any extra elements are ignored. Each element is
            // cast, so a non-BigDecimal element throws ClassCastException, while a null element
            // just leaves the field null.
            if (precios.length == 2) {
                this.precioActual = (BigDecimal) precios[0];
                this.precioAnterior = (BigDecimal) precios[1];
            } else {
                this.precioActual = (BigDecimal) precios[0];
            }
        }
        // cantidadSurtida is set after the price unpacking; the order does not matter because the
        // two steps touch different fields.
        this.cantidadSurtida = cantidadSurtida;
    }

    /**
     * Takes the stock fields first and leaves cantidadSurtida and descripcion null. It takes no
     * cantidadSurtida argument, and its identifier parameter is named detailId instead of id.
     */
    public LineItem(String imagenHash, BigDecimal existencia, BigDecimal existenciaOtros, String ubicacion, Integer detailId, Integer productId, String code, String nombre, String unidadM, BigDecimal precioCosto, BigDecimal precioBase, Boolean redondeoA50, BigDecimal listIncrease, BigDecimal listDiscount, BigDecimal departmentIncrease, BigDecimal departmentIncreaseTwo, BigDecimal departmentDiscount,
            BigDecimal precioUnit, BigDecimal importe, BigDecimal porcentaje,
            BigDecimal descuentoCantidad1, BigDecimal descuentoImporte1, BigDecimal descuentoPorcentaje1,
            BigDecimal descuentoCantidad2, BigDecimal descuentoImporte2, BigDecimal descuentoPorcentaje2,
            BigDecimal descuentoCantidad3, BigDecimal descuentoImporte3, BigDecimal descuentoPorcentaje3,
            BigDecimal offerDiscount1, BigDecimal offerDiscount2,  BigDecimal offerDetailDiscount1, BigDecimal offerDetailDiscount2, BigDecimal offerMaximumQuantity, BigDecimal offerDiscountedQuantity, Boolean esCaja, Integer offerPriceListId, Integer sucursalId, Object[] precios) {
        this.imagenHash = imagenHash;
        this.existencia = existencia;
        this.existenciaOtros = existenciaOtros;
        this.ubicacion = ubicacion;
        this.detailId = detailId;
        this.productId = productId;
        this.code = code;
        this.nombre = nombre;
        this.unidadM = unidadM;
        this.precioCosto = precioCosto;
        this.precioBase = precioBase;
        this.redondeoA50 = redondeoA50;
        this.listIncrease = listIncrease;
        this.listDiscount = listDiscount;
        this.departmentIncrease = departmentIncrease;
        this.departmentIncreaseTwo = departmentIncreaseTwo;
        this.departmentDiscount = departmentDiscount;
        this.precioUnit = precioUnit;
        this.importe = importe;
        this.porcentaje = porcentaje;
        this.descuentoCantidad1 = descuentoCantidad1;
        this.descuentoImporte1 = descuentoImporte1;
        this.descuentoPorcentaje1 = descuentoPorcentaje1;
        this.descuentoCantidad2 = descuentoCantidad2;
        this.descuentoImporte2 = descuentoImporte2;
        this.descuentoPorcentaje2 = descuentoPorcentaje2;
        this.descuentoCantidad3 = descuentoCantidad3;
        this.descuentoImporte3 = descuentoImporte3;
        this.descuentoPorcentaje3 = descuentoPorcentaje3;
        this.offerDiscount1 = offerDiscount1;
        this.offerDiscount2 = offerDiscount2;
        this.offerDetailDiscount1 = offerDetailDiscount1;
        this.offerDetailDiscount2 = offerDetailDiscount2;
        this.offerMaximumQuantity = offerMaximumQuantity;
        this.offerDiscountedQuantity = offerDiscountedQuantity;
        this.esCaja = esCaja;
        this.offerPriceListId = offerPriceListId;
        this.sucursalId = sucursalId;
        // A null or empty precios leaves both precioActual and precioAnterior null, so
        // isPriceIncreased and isPriceDecreased both return false and describeFlags omits the Base
        // part.
        if (precios != null && precios.length > 0) {
            if (precios.length == 2) {
                this.precioActual = (BigDecimal) precios[0];
                this.precioAnterior = (BigDecimal) precios[1];
            } else {
                this.precioActual = (BigDecimal) precios[0];
            }
        }
    }

    /**
     * This constructor leaves existencia, existenciaOtros and ubicacion null.
     */
    public LineItem(Integer id, Integer productId, String code, String nombre, String unidadM, BigDecimal precioCosto, BigDecimal precioBase, Boolean redondeoA50, BigDecimal listIncrease, BigDecimal listDiscount, BigDecimal departmentIncrease, BigDecimal departmentIncreaseTwo, BigDecimal departmentDiscount, BigDecimal precioUnit, BigDecimal importe, BigDecimal porcentaje,
            BigDecimal descuentoCantidad1, BigDecimal descuentoImporte1, BigDecimal descuentoPorcentaje1,
            BigDecimal descuentoCantidad2, BigDecimal descuentoImporte2, BigDecimal descuentoPorcentaje2,
            BigDecimal descuentoCantidad3, BigDecimal descuentoImporte3, BigDecimal descuentoPorcentaje3,
            BigDecimal offerDiscount1, BigDecimal offerDiscount2, BigDecimal offerDetailDiscount1, BigDecimal offerDetailDiscount2, BigDecimal offerMaximumQuantity, BigDecimal offerDiscountedQuantity, Boolean esCaja, Integer offerPriceListId, Integer sucursalId, Object[] precios, BigDecimal cantidadSurtida, String imagenHash, String descripcion) {
        this.detailId = id;
        this.productId = productId;
        this.code = code;
        this.nombre = nombre;
        this.unidadM = unidadM;
        this.precioCosto = precioCosto;
        this.precioBase = precioBase;
        this.redondeoA50 = redondeoA50;
        this.listIncrease = listIncrease;
        this.listDiscount = listDiscount;
        this.departmentIncrease = departmentIncrease;
        this.departmentIncreaseTwo = departmentIncreaseTwo;
        this.departmentDiscount = departmentDiscount;
        this.precioUnit = precioUnit;
        this.importe = importe;
        this.porcentaje = porcentaje;
        this.descuentoCantidad1 = descuentoCantidad1;
        this.descuentoImporte1 = descuentoImporte1;
        this.descuentoPorcentaje1 = descuentoPorcentaje1;
        this.descuentoCantidad2 = descuentoCantidad2;
        this.descuentoImporte2 = descuentoImporte2;
        this.descuentoPorcentaje2 = descuentoPorcentaje2;
        this.descuentoCantidad3 = descuentoCantidad3;
        this.descuentoImporte3 = descuentoImporte3;
        this.descuentoPorcentaje3 = descuentoPorcentaje3;
        this.offerDiscount1 = offerDiscount1;
        this.offerDiscount2 = offerDiscount2;
        this.offerDetailDiscount1 = offerDetailDiscount1;
        this.offerDetailDiscount2 = offerDetailDiscount2;
        this.offerMaximumQuantity = offerMaximumQuantity;
        this.offerDiscountedQuantity = offerDiscountedQuantity;
        this.esCaja = esCaja;
        this.offerPriceListId = offerPriceListId;
        this.sucursalId = sucursalId;
        // Same unpacking as the other constructors: two elements give current and previous, and
        // any other non-zero length gives current only.
        if (precios != null && precios.length > 0) {
            if (precios.length == 2) {
                this.precioActual = (BigDecimal) precios[0];
                this.precioAnterior = (BigDecimal) precios[1];
            } else {
                this.precioActual = (BigDecimal) precios[0];
            }
        }
        // Only this constructor sets descripcion; it sets cantidadSurtida and imagenHash as well.
        this.cantidadSurtida = cantidadSurtida;
        this.imagenHash = imagenHash;
        this.descripcion = descripcion;
    }    
    
    /**
     * Getters return the stored references. BigDecimal, String, Integer and Boolean are immutable,
     * so a caller cannot change this row through a returned value.
     */
    public Integer getDetailId() {
        return detailId;
    }
    public Integer getProductId() {
        return productId;
    }
    public String getCode() {
        return this.code;
    }
    public String getNombre() {
        return nombre;
    }
    public String getUnidadM() {
        return unidadM;
    }
    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }  
    public BigDecimal getPrecioBase() {
        return precioBase;
    }      
    public BigDecimal getListIncrease() {
        return this.listIncrease;
    }   
    public BigDecimal getListDiscount() {
        return this.listDiscount;
    }       
    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }
    public BigDecimal getImporte() {
        return importe;
    }
    public BigDecimal getPorcentaje() {
        return porcentaje;
    }  
    public BigDecimal getDescuentoCantidad1() {
        return descuentoCantidad1;
    }
    public BigDecimal getDescuentoImporte1() {
        return descuentoImporte1;
    }
    public BigDecimal getDescuentoPorcentaje1() {
        return descuentoPorcentaje1;
    }
    public BigDecimal getDescuentoCantidad2() {
        return descuentoCantidad2;
    }
    public BigDecimal getDescuentoImporte2() {
        return descuentoImporte2;
    }
    public BigDecimal getDescuentoPorcentaje2() {
        return descuentoPorcentaje2;
    }  
    public BigDecimal getDescuentoCantidad3() {
        return descuentoCantidad3;
    }
    public BigDecimal getDescuentoImporte3() {
        return descuentoImporte3;
    }
    public BigDecimal getDescuentoPorcentaje3() {
        return descuentoPorcentaje3;
    }      
    public BigDecimal getOfferDiscount1() {
        return offerDiscount1;
    }       
    public BigDecimal getOfferDiscount2() {
        return offerDiscount2;
    }       
    public BigDecimal getOfferDetailDiscount1() {
        return offerDetailDiscount1;
    }       
    public BigDecimal getOfferDetailDiscount2() {
        return offerDetailDiscount2;
    }       
    public BigDecimal getOfferMaximumQuantity() {
        return offerMaximumQuantity;
    }       
    public BigDecimal getOfferDiscountedQuantity() {
        return offerDiscountedQuantity;
    } 

    public Integer getOfferPriceListId() {
        return offerPriceListId;
    }       
    public Integer getSucursalId() {
        return sucursalId;
    }
    /**
     * getPrecioAnterior and getPrecioAnterior2 both return precioAnterior, so they always give the
     * same value.
     */
    public BigDecimal getPrecioAnterior() {
        return precioAnterior;
    }    
    public BigDecimal getPrecioAnterior2() {
        return precioAnterior;
    }
    
    /**
     * Each setter stores its argument as given, null included. Nothing here recomputes importe or
     * porcentaje when a price changes, so a caller that changes one must update the dependent
     * values itself.
     */
    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }
    
    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }
    
    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = precioUnit;
    }
    
    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }
    
    public void setPorcentaje(BigDecimal porcentaje) {
        this.porcentaje = porcentaje;
    }      
   
    @Override
    public int hashCode() {
        int hash = 7;
        // Must hash the same fields that equals compares. Two rows with a null detailId get the
        // same hash and are equal.
        hash = 23 * hash + Objects.hashCode(this.detailId);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // The identity check returns early for the same instance before the class and detailId
        // comparison.
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // The exact class is compared, so a subclass instance never equals a LineItem with the
        // same detailId.
        if (getClass() != object.getClass()) {
            return false;
        }
        final LineItem other = (LineItem) object;
        // Objects.equals handles null on either side, so two rows whose detailId is null count as
        // equal here.
        return Objects.equals(this.detailId, other.detailId);
    }
    
    /**
     * Builds a short text from the flags and prices. Example: precioUnit 12.50, tier 1 with
     * cantidad 10 and importe 1.00, precioActual 105 and precioAnterior 100 give " * F * D, Base
     * actual:105 anterior:100". With nothing set, the result is the empty string.
     */
    public String describeFlags() {
        String output = "";
        if (this.precioUnit != null)
            output+= " * F";
        // " * D" is appended at most once, even when several tiers qualify; a tier with a cantidad
        // but neither importe nor porcentaje does not count.
        if ((this.descuentoCantidad1 != null && (this.descuentoImporte1 != null || this.descuentoPorcentaje1 != null)) || 
            (this.descuentoCantidad2 != null && (this.descuentoImporte2 != null || this.descuentoPorcentaje2 != null)) || 
            (this.descuentoCantidad3 != null && (this.descuentoImporte3 != null || this.descuentoPorcentaje3 != null)))
            output+= " * D";
        // ", Base" appears when either price is present, so a row with only precioAnterior gives
        // ", Base anterior:100", with no actual part.
        if (this.precioActual != null || this.precioAnterior != null)
            output+= ", Base";
        // String concatenation uses BigDecimal.toString, which can print scientific notation for
        // some scales; for example, 1E+2 prints as "1E+2", not "100".
        output+= (this.precioActual != null ? " actual:" + this.precioActual : "");
        output+= (this.precioAnterior != null ? " anterior:" + this.precioAnterior : "");         
        return output;
    }
    
    /**
     * Returns true only when both prices are present and precioActual is strictly greater.
     * compareTo ignores scale, so 10.0 against 10.00 counts as equal and gives false; 105 against
     * 100 gives true.
     */
    public boolean isPriceIncreased() {
        if (this.precioActual != null && this.precioAnterior != null) {
            if (this.precioActual.compareTo(this.precioAnterior) == 0)
                return false;
            if (this.precioActual.compareTo(this.precioAnterior) < 0)
                return false;
            return true;
        }
        return false;
    }
    
    /**
     * The mirror of isPriceIncreased: true only when both prices exist and precioActual is
     * strictly lower. Equal prices, or a missing price, make both methods return false.
     */
    public boolean isPriceDecreased() {
        if (this.precioActual != null && this.precioAnterior != null) {
            if (this.precioActual.compareTo(this.precioAnterior) == 0)
                return false;
            if (this.precioActual.compareTo(this.precioAnterior) > 0)
                return false;
            return true;
        }
        return false;
    }    
    
    @Override
    public String toString() {
        // A null nombre prints as "null". describeFlags output starts with a space when any flag
        // is set, so a row named Clavo with precioUnit set gives "Clavo  * F", with two spaces.
        return nombre + " " + describeFlags();
    }
    
    public void setDescuentoCantidad1(BigDecimal descuentoCantidad1) {
        this.descuentoCantidad1 = descuentoCantidad1;
    }
    
    public void setDescuentoImporte1(BigDecimal descuentoImporte1) {
        this.descuentoImporte1 = descuentoImporte1;
    }
    
    public void setDescuentoPorcentaje1(BigDecimal descuentoPorcentaje1) {
        this.descuentoPorcentaje1 = descuentoPorcentaje1;
    }
    
    public void setDescuentoCantidad2(BigDecimal descuentoCantidad2) {
        this.descuentoCantidad2 = descuentoCantidad2;
    }
    
    public void setDescuentoImporte2(BigDecimal descuentoImporte2) {
        this.descuentoImporte2 = descuentoImporte2;
    }
    
    public void setDescuentoPorcentaje2(BigDecimal descuentoPorcentaje2) {
        this.descuentoPorcentaje2 = descuentoPorcentaje2;
    }
    
    public void setDescuentoCantidad3(BigDecimal descuentoCantidad3) {
        this.descuentoCantidad3 = descuentoCantidad3;
    }
    
    public void setDescuentoImporte3(BigDecimal descuentoImporte3) {
        this.descuentoImporte3 = descuentoImporte3;
    }
    
    public void setDescuentoPorcentaje3(BigDecimal descuentoPorcentaje3) {
        this.descuentoPorcentaje3 = descuentoPorcentaje3;
    }   
    
    public Boolean getRedondeoA50() {
        return this.redondeoA50;
    }
    
    public Boolean getEsCaja() {
        return this.esCaja;
    }  
    
    /**
     * esCaja is the only flag with a setter; redondeoA50 can be set only through a constructor.
     */
    public void setEsCaja(Boolean esCaja) {
        this.esCaja = esCaja;
    }   
    
    public String getImagenHash() {
        return this.imagenHash;
    }   
    
    public BigDecimal getExistencia() {
        return this.existencia;
    }   
    
    public BigDecimal getExistenciaOtros() {
        return this.existenciaOtros;
    }   

    public String getUbicacion() {
        return this.ubicacion;
    }   
    
    public BigDecimal getCantidadSurtida() {
        return this.cantidadSurtida;
    }

    public BigDecimal getDepartmentIncrease() {
        return this.departmentIncrease;
    }    
    public BigDecimal getDepartmentIncreaseTwo() {
        return this.departmentIncreaseTwo;
    }    
    public BigDecimal getDepartmentDiscount() {
        return this.departmentDiscount;
    }    
    
    /**
     * Example: department increases 25 and 3.50 and department discount 1.20 give
     * "% 25, 3.50, -1.20". If departmentIncrease is null, the result starts with ", ". If all three
     * are null, the result is empty.
     */
    public String formatMarkup() {
        // Each of the three parts is added only when its field is non-null, and only the first
        // part carries the "% " prefix; for example, only departmentIncreaseTwo = 5 gives ", 5".
        String output = "" + (this.departmentIncrease != null ? "% "+this.departmentIncrease : "");
        output+=      "" + (this.departmentIncreaseTwo != null ? ", "+this.departmentIncreaseTwo : "");
        // The minus sign is only added to the text. A negative departmentDiscount prints as "--"
        // followed by the digits.
        output+=      "" + (this.departmentDiscount != null ? ", -"+this.departmentDiscount : "");
        return output;
    }  
    
    public String getDescripcion() {
        return this.descripcion;
    }  
    
    /**
     * descripcion has no effect on equals, hashCode or toString, so changing it does not alter
     * this row's identity or text.
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }      
    
}
