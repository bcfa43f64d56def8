/*
 * Holds one record's column values, six of them decimal amounts or quantities kept as BigDecimal.
 * The two long constructors take those six as Double and convert each non-null one with
 * BigDecimal.valueOf, so the scale matches the double's shortest decimal text, while the setters
 * accept BigDecimal as given. The fourteen-argument constructor leaves almacenId null, and the
 * fifteen-argument one sets it last. Equality, hashing and toString use only id, and the class is
 * Serializable under a fixed serialVersionUID.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TraspasoDetT implements Serializable {
    /**
     * Fixed value, because altering it makes earlier serialized instances unreadable with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Sole field read by equals and hashCode, so it must not change while the object is held in a
     * hash-based collection.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Basic(optional = false)
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    /**
     * Unlike precioCosto, precioBase and cantidadSurtida, this column carries no optional = false
     * flag, though every decimal field is handled the same way in code.
     */
    @Column(name = "cantidad_pedida")
    private BigDecimal cantidadPedida;
    @Basic(optional = false)
    @Column(name = "cantidad_surtida")
    private BigDecimal cantidadSurtida;
    @Column(name = "cantidad_recibida")
    private BigDecimal cantidadRecibida;
    @Column(name = "factor")
    private BigDecimal factor;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "traspaso_id")
    private Integer traspasoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "inventario_det_id")
    private Integer inventarioDetId;
    @Column(name = "almacen_id")
    private Integer almacenId;

    /**
     * Every field starts null, so hashCode gives 7.
     */
    public TraspasoDetT() {
    }

    /**
     * Sets only the key, so equals matches any instance with the same id, whatever its amounts
     * hold.
     */
    public TraspasoDetT(Integer id) {
        this.id = id;
    }

    /**
     * Each Double that is not null becomes a BigDecimal built from its decimal string form. A null
     * argument leaves the field null, even for precioCosto, precioBase and cantidadSurtida, which
     * are marked non-optional.
     */
    public TraspasoDetT(Integer id, Double precioCosto, Double precioBase, Double cantidadPedida, Double cantidadSurtida, Double cantidadRecibida, Double factor, Date fecha, Date modificacion, Integer productoId, Integer traspasoId, Integer creaUid, Integer modificaUid, Integer inventarioDetId) {
        this.id = id;
        if (precioCosto != null) {
            // BigDecimal.valueOf uses the shortest decimal form of the double. Example: 1.1
            // stays 1.1, matching the other constructor in equals, scale and toString.
            this.precioCosto = BigDecimal.valueOf(precioCosto);
        }
        // Each remaining decimal follows the same rule: it is converted only when the argument is
        // not null, so a missing value stays null and never becomes zero.
        if (precioBase != null) {
            this.precioBase = BigDecimal.valueOf(precioBase);
        }
        if (cantidadPedida != null) {
            this.cantidadPedida = BigDecimal.valueOf(cantidadPedida);
        }
        if (cantidadSurtida != null) {
            this.cantidadSurtida = BigDecimal.valueOf(cantidadSurtida);
        }
        if (cantidadRecibida != null) {
            this.cantidadRecibida = BigDecimal.valueOf(cantidadRecibida);
        }
        if (factor != null) {
            this.factor = BigDecimal.valueOf(factor);
        }
        // Dates and ids are assigned as given, and almacenId is left null because only the
        // fifteen-argument constructor assigns it.
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.traspasoId = traspasoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.inventarioDetId = inventarioDetId;
    }

    /**
     * Takes the columns of the result-set mapping TraspasoDetRS (SystemParam), in its order and types.
     */
    public TraspasoDetT(Integer id, Double precioCosto, Double precioBase, Double cantidadPedida, Double cantidadSurtida, Double cantidadRecibida, Double factor, Date fecha, Date modificacion, Integer productoId, Integer traspasoId, Integer creaUid, Integer modificaUid, Integer inventarioDetId, Integer almacenId) {
        // The arguments match the fourteen-argument constructor in order, with almacenId appended
        // last.
        this.id = id;
        // Each ternary gives the same result as the if blocks of the other constructor. For
        // example 12.5 becomes BigDecimal 12.5 with scale 1, and null stays null.
        this.precioCosto = precioCosto == null ? null : BigDecimal.valueOf(precioCosto);
        this.precioBase = precioBase == null ? null : BigDecimal.valueOf(precioBase);
        this.cantidadPedida = cantidadPedida == null ? null : BigDecimal.valueOf(cantidadPedida);
        // Large doubles print in exponent form, so 2.0E7 becomes a BigDecimal with scale -6 whose
        // toString is "2.0E+7", not "20000000".
        this.cantidadSurtida = cantidadSurtida == null ? null : BigDecimal.valueOf(cantidadSurtida);
        this.cantidadRecibida = cantidadRecibida == null ? null : BigDecimal.valueOf(cantidadRecibida);
        // factor is converted with the same rule as the amounts, with no default when null.
        this.factor = factor == null ? null : BigDecimal.valueOf(factor);
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.traspasoId = traspasoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.inventarioDetId = inventarioDetId;
        this.almacenId = almacenId;
    }

    /**
     * Changing the id also changes hashCode, for example from 12 to 14 when id goes from 5 to 7.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Stores the BigDecimal as passed, keeping its scale, so 2.50 set here is not equals to the
     * 2.5 a constructor builds from the double 2.50, though compareTo returns 0.
     */
    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setCantidadPedida(BigDecimal cantidadPedida) {
        this.cantidadPedida = cantidadPedida;
    }

    public BigDecimal getCantidadPedida() {
        return cantidadPedida;
    }

    /**
     * Accepts null even though cantidad_surtida is flagged optional = false, since nothing here
     * checks the value.
     */
    public void setCantidadSurtida(BigDecimal cantidadSurtida) {
        this.cantidadSurtida = cantidadSurtida;
    }

    public BigDecimal getCantidadSurtida() {
        return cantidadSurtida;
    }

    public void setCantidadRecibida(BigDecimal cantidadRecibida) {
        this.cantidadRecibida = cantidadRecibida;
    }

    public BigDecimal getCantidadRecibida() {
        return cantidadRecibida;
    }

    public void setFactor(BigDecimal factor) {
        this.factor = factor;
    }

    public BigDecimal getFactor() {
        return factor;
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

    public void setTraspasoId(Integer traspasoId) {
        this.traspasoId = traspasoId;
    }

    public Integer getTraspasoId() {
        return traspasoId;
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

    public void setInventarioDetId(Integer inventarioDetId) {
        this.inventarioDetId = inventarioDetId;
    }

    public Integer getInventarioDetId() {
        return inventarioDetId;
    }

    /**
     * The result is 7 plus id, as Integer.hashCode returns the value itself. For example id 100
     * gives 107, and a null id gives 7. Overflow wraps, so Integer.MAX_VALUE gives -2147483642.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Only id is compared, so two lines with id 9 but different cantidadSurtida are equal. A null
     * or non-TraspasoDetT argument returns false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TraspasoDetT)) {
            return false;
        }
        TraspasoDetT other = (TraspasoDetT) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * The text is only the id, for example "107" for id 107, with no amounts.
     */
    @Override
    public String toString() {
        // Gives "null" before an id is assigned.
        return String.valueOf(id);
    }

}
