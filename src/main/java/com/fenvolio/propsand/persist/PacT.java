/*
 * Holds one row of the pac table: three text columns (nombre, usuario, password), two Date stamps
 * and the crea_uid and modifica_uid ids. The full constructor sets all eight fields and the empty
 * one leaves them null. Getters return each stored value as is, and the class has no setters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the pac table, filled by the native queries that map to it
 * (result-set mapping PacRS).
 */
public class PacT implements Serializable {
    /**
     * Fixed at 1 so serialized instances remain readable after field changes; missing fields
     * become null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "usuario")
    private String usuario;
    @Column(name = "password")
    private String password;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PacT() {
    }

    /**
     * nombre, usuario and password are three consecutive String arguments. Passing them in another
     * order compiles and stores each under the wrong column.
     */
    public PacT(Integer id, String nombre, String usuario, String password, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.usuario = usuario;
        this.password = password;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getUsuario() {
        return usuario;
    }

    /**
     * Returns the stored String exactly as it was set, with no transformation.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Returns the held Date object itself, so a caller that mutates it changes this holder.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
