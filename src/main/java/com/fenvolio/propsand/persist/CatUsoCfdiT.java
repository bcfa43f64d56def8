/*
 * Holds one cat_uso_cfdi row: a uso_cfdi code, a descripcion, fecha and modificacion timestamps,
 * an estatus flag, and creating and modifying user ids. The constructors are the only writers and
 * getters the only readers.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cat_uso_cfdi table, filled by the native queries that map to it
 * (result-set mapping CatUsoCfdiRS).
 */
public class CatUsoCfdiT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "uso_cfdi")
    private String usoCfdi;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * estatus is declared after the two dates, so the constructor takes it between modificacion
     * and creaUid; it is a Boolean and may be null.
     */
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public CatUsoCfdiT() {
    }

    public CatUsoCfdiT(Integer id, String usoCfdi, String descripcion, Date fecha, Date modificacion, Boolean estatus, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.usoCfdi = usoCfdi;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.estatus = estatus;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getUsoCfdi() {
        return usoCfdi;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    /**
     * Returns the Boolean unchanged; Boolean.TRUE.equals(getEstatus()) treats null as false, where
     * a plain if would throw NullPointerException.
     */
    public Boolean getEstatus() {
        return estatus;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
