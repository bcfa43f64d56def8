/*
 * Holds one boleta record as a mutable, serializable bean. Each field carries a @Column naming its
 * column, and id is marked as the identifier. Values go in through the no-arg, id-only or full
 * constructor, or through the setters, and come out only through the getters; no method computes
 * or validates anything. The full constructor takes money amounts as Double and converts them to
 * BigDecimal, while the setters take BigDecimal as given. Identity is the id alone: equals,
 * hashCode and toString read only that field, so two instances with the same id compare equal
 * whatever their other fields hold.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BoletaT implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form's identity stable across recompiles.
     * Without it Java derives one from the class structure, so adding a field would make older
     * streams fail to deserialize. With 1L, older streams still load and any field they lack stays
     * null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the only field that equals and hashCode consult. Like version, it is marked
     * non-optional; the other fields carry no such marker.
     */
    @Id
    @Basic( optional = false )
    @Column( name="id" )
    private Integer id;

    /**
     * The four dates that follow are independent: nothing in the class orders or compares them.
     * Any combination is accepted, including all four null.
     */
    @Column( name="fecha_comercializacion" )
    private Date fechaComercializacion;

    @Column( name="fecha_vencimiento" )
    private Date fechaVencimiento;

    @Column( name="fecha_adjudicacion" )
    private Date fechaAdjudicacion;

    @Column( name="fecha_venta" )
    private Date fechaVenta;

    /**
     * folio and folioOriginal are plain Integers with no uniqueness or range check in this class.
     */
    @Column( name="folio" )
    private Integer folio;

    @Column( name="folio_original" )
    private Integer folioOriginal;

    /**
     * Amounts are BigDecimal so that decimal values stay exact. The full constructor fills them
     * from Double through BigDecimal.valueOf, while the setters store whatever BigDecimal they
     * receive.
     */
    @Column( name="mutuo" )
    private BigDecimal mutuo;

    @Column( name="avaluo" )
    private BigDecimal avaluo;

    @Column( name="prestamo" )
    private BigDecimal prestamo;

    @Column( name="interes" )
    private BigDecimal interes;

    @Column( name="gasto" )
    private BigDecimal gasto;

    @Column( name="almacenaje" )
    private BigDecimal almacenaje;

    @Column( name="iva" )
    private BigDecimal iva;

    @Column( name="total" )
    private BigDecimal total;

    /**
     * estatus is free text; no set of allowed values is enforced here.
     */
    @Column( name="estatus" )
    private String estatus;

    /**
     * Marked non-optional, but only the full constructor and setVersion write it, and neither
     * increments it or rejects null.
     */
    @Basic( optional = false )
    @Column( name="version" )
    private Long version;

    @Column( name="fecha" )
    private Date fecha;

    @Column( name="modificacion" )
    private Date modificacion;

    @Column( name="cancelacion" )
    private Date cancelacion;

    @Column( name="pagada" )
    private Boolean pagada;

    @Column( name="comprador" )
    private String comprador;

    /**
     * The two day counts are stored side by side with no relation enforced between them, such as
     * diasCobrados not exceeding diasVencidos.
     */
    @Column( name="dias_vencidos" )
    private Integer diasVencidos;

    @Column( name="dias_cobrados" )
    private Integer diasCobrados;

    @Column( name="abono_capital" )
    private BigDecimal abonoCapital;

    /**
     * References to other records are held as raw Integer ids, not object references; nothing here
     * resolves them or checks that they exist.
     */
    @Column( name="categoria_id" )
    private Integer categoriaId;

    @Column( name="ubicacion_id" )
    private Integer ubicacionId;

    @Column( name="cliente_id" )
    private Integer clienteId;

    @Column( name="plazo_id" )
    private Integer plazoId;

    @Column( name="boleta_original_id" )
    private Integer boletaOriginalId;

    @Column( name="crea_uid" )
    private Integer creaUid;

    @Column( name="modifica_uid" )
    private Integer modificaUid;

    @Column( name="sucursal_id" )
    private Integer sucursalId;

    @Column( name="cancela_uid" )
    private Integer cancelaUid;

    @Column( name="boleta_anterior_id" )
    private Integer boletaAnteriorId;

    /**
     * Leaves every field null, including id and version.
     */
    public BoletaT() {
    }

    /**
     * An instance built this way is enough for equals and hashCode lookups, since both compare
     * only id; all other fields stay null.
     */
    public BoletaT(Integer id) {
        this.id = id;
    }

    /**
     * Takes 35 arguments in field declaration order. The nine money amounts arrive as Double and
     * are converted; every other argument is stored as passed, with no checks.
     */
    public BoletaT(Integer id, Date fechaComercializacion, Date fechaVencimiento, Date fechaAdjudicacion, Date fechaVenta, Integer folio, Integer folioOriginal, Double mutuo, Double avaluo, Double prestamo, Double interes, Double gasto, Double almacenaje, Double iva, Double total, String estatus, Long version, Date fecha, Date modificacion, Date cancelacion, Boolean pagada, String comprador, Integer diasVencidos, Integer diasCobrados, Double abonoCapital, Integer categoriaId, Integer ubicacionId, Integer clienteId, Integer plazoId, Integer boletaOriginalId, Integer creaUid, Integer modificaUid, Integer sucursalId, Integer cancelaUid, Integer boletaAnteriorId) {
        this.id = id;
        this.fechaComercializacion = fechaComercializacion;
        this.fechaVencimiento = fechaVencimiento;
        this.fechaAdjudicacion = fechaAdjudicacion;
        this.fechaVenta = fechaVenta;
        this.folio = folio;
        this.folioOriginal = folioOriginal;
        // A null Double leaves the field null rather than zero, so a missing amount stays
        // distinguishable from 0. BigDecimal.valueOf(double) uses the double's canonical string
        // form, so 0.1 stays 0.1. Comparisons should
        // use compareTo, because equals on BigDecimal also compares scale.
        if(mutuo != null) {
              this.mutuo = BigDecimal.valueOf(mutuo);
        }
        if(avaluo != null) {
              this.avaluo = BigDecimal.valueOf(avaluo);
        }
        if(prestamo != null) {
              this.prestamo = BigDecimal.valueOf(prestamo);
        }
        if(interes != null) {
              this.interes = BigDecimal.valueOf(interes);
        }
        if(gasto != null) {
              this.gasto = BigDecimal.valueOf(gasto);
        }
        if(almacenaje != null) {
              this.almacenaje = BigDecimal.valueOf(almacenaje);
        }
        if(iva != null) {
              this.iva = BigDecimal.valueOf(iva);
        }
        if(total != null) {
              this.total = BigDecimal.valueOf(total);
        }
        this.estatus = estatus;
        this.version = version;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.cancelacion = cancelacion;
        this.pagada = pagada;
        this.comprador = comprador;
        this.diasVencidos = diasVencidos;
        this.diasCobrados = diasCobrados;
        // abonoCapital follows the same null-preserving conversion as the eight amounts above. It
        // sits apart from them only because its parameter comes later in the argument order.
        if(abonoCapital != null) {
              this.abonoCapital = BigDecimal.valueOf(abonoCapital);
        }
        this.categoriaId = categoriaId;
        this.ubicacionId = ubicacionId;
        this.clienteId = clienteId;
        this.plazoId = plazoId;
        this.boletaOriginalId = boletaOriginalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
        this.cancelaUid = cancelaUid;
        this.boletaAnteriorId = boletaAnteriorId;
    }

    /**
     * hashCode depends on id, so changing id while the instance is a HashSet element or a HashMap
     * key strands it in the wrong bucket, and lookups then fail.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return this.id;
    }

    /**
     * Stores the caller's Date object itself, not a copy, and the getters return that same object.
     * Calling setTime on it later, from either side, changes this field too. The same holds for
     * every Date setter here.
     */
    public void setFechaComercializacion(Date fechaComercializacion) {
        this.fechaComercializacion = fechaComercializacion;
    }

    public Date getFechaComercializacion() {
        return this.fechaComercializacion;
    }

    public void setFechaVencimiento(Date fechaVencimiento) {
        this.fechaVencimiento = fechaVencimiento;
    }

    public Date getFechaVencimiento() {
        return this.fechaVencimiento;
    }

    public void setFechaAdjudicacion(Date fechaAdjudicacion) {
        this.fechaAdjudicacion = fechaAdjudicacion;
    }

    public Date getFechaAdjudicacion() {
        return this.fechaAdjudicacion;
    }

    public void setFechaVenta(Date fechaVenta) {
        this.fechaVenta = fechaVenta;
    }

    public Date getFechaVenta() {
        return this.fechaVenta;
    }

    public void setFolio(Integer folio) {
        this.folio = folio;
    }

    public Integer getFolio() {
        return this.folio;
    }

    public void setFolioOriginal(Integer folioOriginal) {
        this.folioOriginal = folioOriginal;
    }

    public Integer getFolioOriginal() {
        return this.folioOriginal;
    }

    /**
     * Unlike the constructor, the setters do no conversion, so the scale passed in is kept. For
     * example, setMutuo(new BigDecimal("10.00")) keeps scale 2, while the constructor given 10.0
     * stores 10.0 with scale 1.
     */
    public void setMutuo(BigDecimal mutuo) {
        this.mutuo = mutuo;
    }

    public BigDecimal getMutuo() {
        return this.mutuo;
    }

    public void setAvaluo(BigDecimal avaluo) {
        this.avaluo = avaluo;
    }

    public BigDecimal getAvaluo() {
        return this.avaluo;
    }

    public void setPrestamo(BigDecimal prestamo) {
        this.prestamo = prestamo;
    }

    public BigDecimal getPrestamo() {
        return this.prestamo;
    }

    public void setInteres(BigDecimal interes) {
        this.interes = interes;
    }

    public BigDecimal getInteres() {
        return this.interes;
    }

    public void setGasto(BigDecimal gasto) {
        this.gasto = gasto;
    }

    public BigDecimal getGasto() {
        return this.gasto;
    }

    public void setAlmacenaje(BigDecimal almacenaje) {
        this.almacenaje = almacenaje;
    }

    public BigDecimal getAlmacenaje() {
        return this.almacenaje;
    }

    public void setIva(BigDecimal iva) {
        this.iva = iva;
    }

    public BigDecimal getIva() {
        return this.iva;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getTotal() {
        return this.total;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getEstatus() {
        return this.estatus;
    }

    /**
     * Accepts null even though version is marked non-optional.
     */
    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getVersion() {
        return this.version;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getFecha() {
        return this.fecha;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Date getModificacion() {
        return this.modificacion;
    }

    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }

    public Date getCancelacion() {
        return this.cancelacion;
    }

    public void setPagada(Boolean pagada) {
        this.pagada = pagada;
    }

    /**
     * Returns a Boolean that may be null. Code such as if (getPagada()) unboxes it and throws
     * NullPointerException when the flag was never set.
     */
    public Boolean getPagada() {
        return this.pagada;
    }

    public void setComprador(String comprador) {
        this.comprador = comprador;
    }

    public String getComprador() {
        return this.comprador;
    }

    public void setDiasVencidos(Integer diasVencidos) {
        this.diasVencidos = diasVencidos;
    }

    public Integer getDiasVencidos() {
        return this.diasVencidos;
    }

    public void setDiasCobrados(Integer diasCobrados) {
        this.diasCobrados = diasCobrados;
    }

    public Integer getDiasCobrados() {
        return this.diasCobrados;
    }

    public void setAbonoCapital(BigDecimal abonoCapital) {
        this.abonoCapital = abonoCapital;
    }

    public BigDecimal getAbonoCapital() {
        return this.abonoCapital;
    }

    public void setCategoriaId(Integer categoriaId) {
        this.categoriaId = categoriaId;
    }

    public Integer getCategoriaId() {
        return this.categoriaId;
    }

    public void setUbicacionId(Integer ubicacionId) {
        this.ubicacionId = ubicacionId;
    }

    public Integer getUbicacionId() {
        return this.ubicacionId;
    }

    public void setClienteId(Integer clienteId) {
        this.clienteId = clienteId;
    }

    public Integer getClienteId() {
        return this.clienteId;
    }

    public void setPlazoId(Integer plazoId) {
        this.plazoId = plazoId;
    }

    public Integer getPlazoId() {
        return this.plazoId;
    }

    public void setBoletaOriginalId(Integer boletaOriginalId) {
        this.boletaOriginalId = boletaOriginalId;
    }

    public Integer getBoletaOriginalId() {
        return this.boletaOriginalId;
    }

    public void setCreaUid(Integer creaUid) {
        this.creaUid = creaUid;
    }

    public Integer getCreaUid() {
        return this.creaUid;
    }

    public void setModificaUid(Integer modificaUid) {
        this.modificaUid = modificaUid;
    }

    public Integer getModificaUid() {
        return this.modificaUid;
    }

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Integer getSucursalId() {
        return this.sucursalId;
    }

    public void setCancelaUid(Integer cancelaUid) {
        this.cancelaUid = cancelaUid;
    }

    public Integer getCancelaUid() {
        return this.cancelaUid;
    }

    public void setBoletaAnteriorId(Integer boletaAnteriorId) {
        this.boletaAnteriorId = boletaAnteriorId;
    }

    public Integer getBoletaAnteriorId() {
        return this.boletaAnteriorId;
    }

    /**
     * Adds the id's hash to 7, and Integer.hashCode is the int value itself. So id 42 gives 49 and
     * a null id gives 7. An id near Integer.MAX_VALUE wraps to a negative sum, which is still
     * valid. Equal ids always give equal hashes, matching equals.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof check returns false for null and for other types. It accepts subclasses,
        // which then compare by id as well.
        if(!(object instanceof BoletaT)) {
            return false;
        }
        BoletaT other = (BoletaT)object;
        // When both ids are null neither condition holds, so the result is true. Two fresh
        // instances without an id are therefore equal, and a HashSet keeps only one of them.
        if((id == null && other.id != null) || (id != null && !id.equals(other.id)))
            return false;
        return true;
    }

    /**
     * Renders only the id. An instance without an id gives "null".
     */
    @Override
    public String toString() {
        return String.valueOf(id);
    }

}
