/*
 * Holds one detail row keyed by an Integer id: a BigDecimal quantity, dates, a lot string and
 * several numeric references, each tagged with a column name by the project's annotations. It is
 * built empty, from an id only, or through a 12- or 16-argument positional constructor that takes
 * the quantity as Double and stores it as BigDecimal. Access is through plain unchecked getters
 * and setters. Equality, hashing and printing depend on id alone, as in EmpresaT.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class InventarioDetT implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * Declared Long while the other references are Integer. An int or Integer argument cannot
     * convert to Long in the constructors or setter, so callers must pass a long value such as 5L.
     */
    @Column(name = "inventario_id")
    private Long inventarioId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "pedido_de_compra_det_id")
    private Integer pedidoDeCompraDetId;
    @Column(name = "conversion_id")
    private Integer conversionId;
    @Column(name = "produccion_det_id")
    private Integer produccionDetId;
    @Column(name = "inventario_revision_det_id")
    private Integer inventarioRevisionDetId;
    @Column(name = "traspaso_det_id")
    private Integer traspasoDetId;
    @Column(name = "lote")
    private String lote;
    @Column(name = "caducidad")
    private Date caducidad;
    @Column(name = "elaboracion")
    private Date elaboracion;
    @Column(name = "factor_id")
    private Integer factorId;

    public InventarioDetT() {
    }

    public InventarioDetT(Integer id) {
        this.id = id;
    }

    /**
     * Quantity arrives as Double and is stored via BigDecimal.valueOf, so 1.1 stays 1.1; a null
     * quantity stays null.
     */
    public InventarioDetT(Integer id, Double cantidad, Date fecha, Date modificacion, Long inventarioId, Integer creaUid, Integer modificaUid, Integer pedidoDeCompraDetId, Integer conversionId, Integer produccionDetId, Integer inventarioRevisionDetId, Integer traspasoDetId) {
        // This 12-argument form leaves lote, caducidad, elaboracion and factorId null.
        this.id = id;
        // Null check avoids unboxing a null Double for BigDecimal.valueOf.
        if(cantidad != null) this.cantidad = BigDecimal.valueOf(cantidad);
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.inventarioId = inventarioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.pedidoDeCompraDetId = pedidoDeCompraDetId;
        this.conversionId = conversionId;
        this.produccionDetId = produccionDetId;
        this.inventarioRevisionDetId = inventarioRevisionDetId;
        this.traspasoDetId = traspasoDetId;
    }

    /**
     * Takes the columns of the result-set mapping InventarioDetRS (SystemParam), in its order and types.
     */
    public InventarioDetT(Integer id, Double cantidad, Date fecha, Date modificacion, String lote, Date caducidad, Date elaboracion, Long inventarioId, Integer creaUid, Integer modificaUid, Integer pedidoDeCompraDetId, Integer conversionId, Integer produccionDetId, Integer inventarioRevisionDetId, Integer traspasoDetId, Integer factorId) {
        // Places lote, caducidad and elaboracion between modificacion and inventarioId, and
        // factorId last. A call moved from the 12-argument constructor needs those arguments
        // inserted mid-list, not just appended.
        this.id = id;
        // Worked example: a quantity of 2.0 becomes BigDecimal "2.0" with scale 1, which equals 2
        // under compareTo but not under equals.
        this.cantidad = cantidad == null ? null : BigDecimal.valueOf(cantidad);
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.lote = lote;
        this.caducidad = caducidad;
        this.elaboracion = elaboracion;
        this.inventarioId = inventarioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.pedidoDeCompraDetId = pedidoDeCompraDetId;
        this.conversionId = conversionId;
        this.produccionDetId = produccionDetId;
        this.inventarioRevisionDetId = inventarioRevisionDetId;
        this.traspasoDetId = traspasoDetId;
        this.factorId = factorId;
    }

    /**
     * Changing id changes hashCode, so do not call this while the object sits in a hash-based
     * collection.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Stores the given BigDecimal unchanged, keeping its scale as passed.
     */
    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getCantidad() {
        return cantidad;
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

    public void setInventarioId(Long inventarioId) {
        this.inventarioId = inventarioId;
    }

    public Long getInventarioId() {
        return inventarioId;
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

    public void setPedidoDeCompraDetId(Integer pedidoDeCompraDetId) {
        this.pedidoDeCompraDetId = pedidoDeCompraDetId;
    }

    public Integer getPedidoDeCompraDetId() {
        return pedidoDeCompraDetId;
    }

    public void setConversionId(Integer conversionId) {
        this.conversionId = conversionId;
    }

    public Integer getConversionId() {
        return conversionId;
    }

    public void setProduccionDetId(Integer produccionDetId) {
        this.produccionDetId = produccionDetId;
    }

    public Integer getProduccionDetId() {
        return produccionDetId;
    }

    public void setInventarioRevisionDetId(Integer inventarioRevisionDetId) {
        this.inventarioRevisionDetId = inventarioRevisionDetId;
    }

    public Integer getInventarioRevisionDetId() {
        return inventarioRevisionDetId;
    }

    public void setTraspasoDetId(Integer traspasoDetId) {
        this.traspasoDetId = traspasoDetId;
    }

    public Integer getTraspasoDetId() {
        return traspasoDetId;
    }



    @Override
    public int hashCode() {
        // Gives 7 plus the id's int value, for example id 40 gives 47; a null id gives 7.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof InventarioDetT)) {
            return false;
        }
        InventarioDetT other = (InventarioDetT) object;
        // Two null ids count as equal, so separate instances that have no id yet collapse into one
        // entry in a HashSet.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the id text, or "null" while id is null.
     */
    @Override
    public String toString() {
    	return String.valueOf(id);
    }

}
