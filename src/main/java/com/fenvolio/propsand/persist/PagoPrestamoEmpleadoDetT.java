/*
 * Holds one row of the pago_prestamo_empleado_det table. The row has a Double importe, two Date
 * stamps, and four Integer id columns: pago_prestamo_empleado_id, prestamo_emp_id, crea_uid and
 * modifica_uid. The full constructor sets all eight fields, the empty one leaves them null, and
 * getters return them unchanged. No total is accumulated across rows here.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the pago_prestamo_empleado_det table, filled by the native queries that map to it
 * (result-set mapping PagoPrestamoEmpleadoDetRS).
 */
public class PagoPrestamoEmpleadoDetT implements Serializable {
    /**
     * Fixed at 1, keeping earlier serialized forms compatible; fields they do not contain come
     * back null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * A nullable Double. Unboxing it in arithmetic, for example when summing importe over several
     * rows, throws NullPointerException if any row holds null.
     */
    @Column(name = "importe")
    private Double importe;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "pago_prestamo_empleado_id")
    private Integer pagoPrestamoEmpleadoId;
    @Column(name = "prestamo_emp_id")
    private Integer prestamoEmpId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PagoPrestamoEmpleadoDetT() {
    }

    /**
     * pagoPrestamoEmpleadoId and prestamoEmpId are consecutive Integers with similar names. A swap
     * between them compiles without error.
     */
    public PagoPrestamoEmpleadoDetT(Integer id, Double importe, Date fecha, Date modificacion, Integer pagoPrestamoEmpleadoId, Integer prestamoEmpId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.importe = importe;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.pagoPrestamoEmpleadoId = pagoPrestamoEmpleadoId;
        this.prestamoEmpId = prestamoEmpId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getImporte() {
        return importe;
    }

    /**
     * The returned Date is the held instance, not a copy.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getPagoPrestamoEmpleadoId() {
        return pagoPrestamoEmpleadoId;
    }

    public Integer getPrestamoEmpId() {
        return prestamoEmpId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
