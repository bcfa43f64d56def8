/*
 * Keeps one record's column values, with the four quantity columns held as BigDecimal and fijo as
 * Double. Both constructors that take quantities accept Double and turn each non-null one into a
 * BigDecimal through BigDecimal.valueOf, so the stored scale follows the double's shortest printed
 * form. The setters take BigDecimal and assign it as passed. Nulls pass through as null rather
 * than becoming zero. Identity is the id alone for equals, hashCode and toString.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class StockT implements Serializable {
    /**
     * Fixed at 1L, because a change makes earlier serialized instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Used alone by equals and hashCode, so changing it while the object sits in a HashSet or
     * HashMap key leaves it in the wrong bucket.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "minimo")
    private BigDecimal minimo;
    @Column(name = "maximo")
    private BigDecimal maximo;
    @Column(name = "alerta")
    private BigDecimal alerta;
    @Column(name = "pedir")
    private BigDecimal pedir;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "almacen_id")
    private Integer almacenId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    /**
     * Stays a Double with no BigDecimal conversion, and only the twelve-argument constructor
     * assigns it.
     */
    @Column(name = "fijo")
    private Double fijo;
    @Column(name = "sucursal_id")
    private Integer sucursalId;

    /**
     * All fields start null, so hashCode is 7 until setId is called.
     */
    public StockT() {
    }

    public StockT(Integer id) {
        this.id = id;
    }

    /**
     * Leaves fijo and sucursalId null, while the twelve-argument constructor leaves almacenId null
     * instead.
     */
    public StockT(Integer id, Double minimo, Double maximo, Double alerta, Double pedir, Date fecha, Date modificacion, Integer productoId, Integer almacenId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        if (minimo != null) {
            // BigDecimal.valueOf(double) uses the printed form of the double, not its exact
            // binary value. Example: 0.1 stays 0.1, so comparing it with equals against
            // new BigDecimal("0.1") succeeds.
            this.minimo = BigDecimal.valueOf(minimo.doubleValue());
        }
        // Same conversion as minimo, and a null argument leaves the field null, not zero.
        if (maximo != null) {
            this.maximo = BigDecimal.valueOf(maximo.doubleValue());
        }
        if (alerta != null) {
            this.alerta = BigDecimal.valueOf(alerta.doubleValue());
        }
        if (pedir != null) {
            this.pedir = BigDecimal.valueOf(pedir.doubleValue());
        }
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.almacenId = almacenId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Takes the columns of the result-set mapping StockRS (SystemParam), in its order and types.
     */
    public StockT(Integer id, Double minimo, Double maximo, Double alerta, Double pedir, Date fecha, Date modificacion, Double fijo, Integer productoId, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        // The arguments follow the signature order, with fijo placed between modificacion and
        // productoId.
        this.id = id;
        // Unboxes and converts the same way as the other constructor, so both give equal
        // BigDecimals for the same Double. For example 100.0 becomes 100.0 with scale 1, which
        // BigDecimal.equals treats as different from new BigDecimal("100") although compareTo
        // returns 0.
        this.minimo = minimo == null ? null : BigDecimal.valueOf(minimo);
        this.maximo = maximo == null ? null : BigDecimal.valueOf(maximo);
        // Values of 1.0E7 or more print in exponent form, so 1.0E7 becomes a BigDecimal with scale
        // -6 whose toString is "1.0E+7".
        this.alerta = alerta == null ? null : BigDecimal.valueOf(alerta);
        this.pedir = pedir == null ? null : BigDecimal.valueOf(pedir);
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.fijo = fijo;
        this.productoId = productoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Stores the given BigDecimal with its own scale, with no double round trip, so a value set
     * here may differ in scale from one built by a constructor.
     */
    public void setMinimo(BigDecimal minimo) {
        this.minimo = minimo;
    }

    public BigDecimal getMinimo() {
        return minimo;
    }

    public void setMaximo(BigDecimal maximo) {
        this.maximo = maximo;
    }

    public BigDecimal getMaximo() {
        return maximo;
    }

    public void setAlerta(BigDecimal alerta) {
        this.alerta = alerta;
    }

    public BigDecimal getAlerta() {
        return alerta;
    }

    public void setPedir(BigDecimal pedir) {
        this.pedir = pedir;
    }

    public BigDecimal getPedir() {
        return pedir;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setProductoId(Integer productoId) {
        this.productoId = productoId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public void setAlmacenId(Integer almacenId) {
        this.almacenId = almacenId;
    }

    public Integer getAlmacenId() {
        return almacenId;
    }

    public void setCreaUid(Integer creaUid) {
        this.creaUid = creaUid;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public void setModificaUid(Integer modificaUid) {
        this.modificaUid = modificaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    /**
     * Returns 7 plus id, since Integer.hashCode is the value itself. For example id 30 gives 37,
     * and a null id gives 7.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Compares only id: instances with id 4 and different minimo are equal, and a null or
     * non-StockT argument returns false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof StockT)) {
            return false;
        }
        StockT other = (StockT) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Only the id is printed, for example "30".
     */
    @Override
    public String toString() {
        // Returns "null" when id is null.
        return String.valueOf(id);
    }

}
