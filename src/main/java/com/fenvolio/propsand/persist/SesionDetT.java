/*
 * Holds one sesion_det row with the Date fields entrada and salida, written once through the
 * all-arguments constructor and read back through getters. It links to other data only by the
 * Integer ids sesionId and programaId.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the sesion_det table, filled by the native queries that map to it
 * (result-set mapping SesionDetRS).
 */
public class SesionDetT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "entrada")
    private Date entrada;
    /**
     * salida is independent of entrada: the class neither requires it to be set nor checks that it
     * falls after entrada.
     */
    @Column(name = "salida")
    private Date salida;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "sesion_id")
    private Integer sesionId;
    @Column(name = "programa_id")
    private Integer programaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public SesionDetT() {
    }

    /**
     * Four Date parameters in a row (entrada, salida, fecha, modificacion) can be swapped without
     * a compile error, so keep this order when calling.
     */
    public SesionDetT(Integer id, Date entrada, Date salida, Date fecha, Date modificacion, Integer sesionId, Integer programaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.entrada = entrada;
        this.salida = salida;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.sesionId = sesionId;
        this.programaId = programaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the Date reference itself, so a caller must not mutate it unless it means to change
     * this holder.
     */
    public Date getEntrada() {
        return entrada;
    }

    public Date getSalida() {
        return salida;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getSesionId() {
        return sesionId;
    }

    public Integer getProgramaId() {
        return programaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
