/*
 * Holds one caja detail record as a mutable, serializable bean whose fields each name a column
 * through @Column, with id as the identifier. Two full constructors exist: a 15-argument one for
 * the core fields, and an 18-argument one that also fills aceptar, origenCdid and destinoCdid.
 * Both convert importe and saldo from Double to BigDecimal, keeping null as null. Everything else
 * passes through unchanged. Equality, hashing and the text form depend on id alone.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CajaDetT implements Serializable {
    /**
     * The fixed value keeps serialized instances readable after fields are added, such as the
     * three declared last; older streams leave those fields null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Basic( optional = false )
    @Column( name="id" )
    private Integer id;

    @Column( name="descripcion" )
    private String descripcion;

    /**
     * importe and saldo are exact decimals. The constructors produce them from Double via
     * BigDecimal.valueOf, and the setters store the given BigDecimal with its scale unchanged.
     */
    @Column( name="importe" )
    private BigDecimal importe;

    @Column( name="tipo" )
    private String tipo;

    @Column( name="transaccion_id" )
    private Integer transaccionId;

    @Column( name="fecha" )
    private Date fecha;

    @Column( name="modificacion" )
    private Date modificacion;

    @Column( name="estatus" )
    private String estatus;

    /**
     * marca and tieneNota are nullable Boolean flags. Unboxing an unset one in a condition throws
     * NullPointerException.
     */
    @Column( name="marca" )
    private Boolean marca;

    @Column( name="tiene_nota" )
    private Boolean tieneNota;

    @Column( name="forma_de_pago" )
    private String formaDePago;

    @Column( name="saldo" )
    private BigDecimal saldo;

    @Column( name="crea_uid" )
    private Integer creaUid;

    @Column( name="modifica_uid" )
    private Integer modificaUid;

    @Column( name="sucursal_id" )
    private Integer sucursalId;
    /**
     * The 15-argument constructor leaves these three fields null, and only the 18-argument one
     * assigns them.
     */
    @Column(name = "aceptar")
    private Boolean aceptar;
    @Column(name = "origen_cdid")
    private Integer origenCdid;
    @Column(name = "destino_cdid")
    private Integer destinoCdid;

    public CajaDetT() {
    }

    public CajaDetT(Integer id) {
        this.id = id;
    }

    /**
     * Arguments follow the order of the first fifteen fields, and the two amounts are converted.
     * aceptar, origenCdid and destinoCdid remain null.
     */
    public CajaDetT(Integer id, String descripcion, Double importe, String tipo, Integer transaccionId, Date fecha, Date modificacion, String estatus, Boolean marca, Boolean tieneNota, String formaDePago, Double saldo, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        this.id = id;
        this.descripcion = descripcion;
        // A null importe stays null instead of becoming zero. A non-null one keeps the canonical
        // decimal string form of the double, so 0.1 becomes exactly 0.1.
        if(importe != null) {
              this.importe = BigDecimal.valueOf(importe);
        }
        this.tipo = tipo;
        this.transaccionId = transaccionId;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.estatus = estatus;
        this.marca = marca;
        this.tieneNota = tieneNota;
        this.formaDePago = formaDePago;
        if(saldo != null) {
              this.saldo = BigDecimal.valueOf(saldo);
        }
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
    }

    /**
     * Takes the columns of the result-set mapping CajaDetRS (SystemParam), in its order and types.
     */
    public CajaDetT(Integer id, String descripcion, Double importe, String tipo, Integer transaccionId, Date fecha, Date modificacion, String estatus, Boolean marca, Boolean tieneNota, String formaDePago, Double saldo, Boolean aceptar, Integer creaUid, Integer modificaUid, Integer sucursalId, Integer origenCdid, Integer destinoCdid) {
        this.id = id;
        this.descripcion = descripcion;
        // The ternary gives the same result as the if-block in the other constructor: null stays
        // null, and any other value goes through BigDecimal.valueOf.
        this.importe = importe == null ? null : BigDecimal.valueOf(importe);
        this.tipo = tipo;
        this.transaccionId = transaccionId;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.estatus = estatus;
        this.marca = marca;
        this.tieneNota = tieneNota;
        this.formaDePago = formaDePago;
        this.saldo = saldo == null ? null : BigDecimal.valueOf(saldo);
        // In the argument list, aceptar comes between saldo and creaUid, not after sucursalId
        // where the field is declared. A positional call must follow the parameter order, not the
        // field order.
        this.aceptar = aceptar;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
        this.origenCdid = origenCdid;
        this.destinoCdid = destinoCdid;
    }

    /**
     * Changing id alters hashCode, so an instance already held in a hash-based collection can no
     * longer be found there.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return this.id;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return this.descripcion;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public BigDecimal getImporte() {
        return this.importe;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() {
        return this.tipo;
    }

    public void setTransaccionId(Integer transaccionId) {
        this.transaccionId = transaccionId;
    }

    public Integer getTransaccionId() {
        return this.transaccionId;
    }

    /**
     * Keeps the caller's Date object, not a copy; later changes to that object show through here.
     */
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

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getEstatus() {
        return this.estatus;
    }

    public void setMarca(Boolean marca) {
        this.marca = marca;
    }

    public Boolean getMarca() {
        return this.marca;
    }

    public void setTieneNota(Boolean tieneNota) {
        this.tieneNota = tieneNota;
    }

    public Boolean getTieneNota() {
        return this.tieneNota;
    }

    public void setFormaDePago(String formaDePago) {
        this.formaDePago = formaDePago;
    }

    public String getFormaDePago() {
        return this.formaDePago;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    public BigDecimal getSaldo() {
        return this.saldo;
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

    @Override
    public int hashCode() {
        int hash = 7;
        // Computes 7 plus the id's int value, so id 10 gives 17 and a null id gives 7.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if(!(object instanceof CajaDetT)) {
            return false;
        }
        CajaDetT other = (CajaDetT)object;
        // Two instances with null ids pass both tests and compare equal.
        if((id == null && other.id != null) || (id != null && !id.equals(other.id)))
            return false;
        return true;
    }

    /**
     * Prints just the id value, or "null" when id is not set.
     */
    @Override
    public String toString() {
        return String.valueOf(id);
    }

}
