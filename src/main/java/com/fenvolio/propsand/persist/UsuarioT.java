/*
 * Holds one record's column values, keyed by the @Id field id. The nineteen- and twenty-argument
 * constructors take the same leading types but fill different flag fields: the fifth Boolean lands
 * in activo in one and in estatus in the other, and only the longer one sets terminarSesion. No
 * constructor sets token, and only the two-argument one sets huella. descuento arrives as a Double
 * and is converted with BigDecimal.valueOf when not null. equals, hashCode and toString use only
 * id.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class UsuarioT implements Serializable {
    /**
     * Kept at 1L, because a different value makes earlier serialized instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only field read by equals and hashCode, so changing it while the object sits in a
     * HashSet or HashMap key leaves it in the wrong bucket.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "usuario")
    private String usuario;
    @Column(name = "password")
    private String password;
    @Basic(optional = false)
    @Column(name = "version")
    private Long version;
    /**
     * Assigned only through setToken, since no constructor takes it.
     */
    @Column(name = "token")
    private Long token;
    /**
     * Set by the nineteen-argument constructor and left null by the twenty-argument one.
     */
    @Column(name = "activo")
    private Boolean activo;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "descuento")
    private BigDecimal descuento;
    @Column(name = "usuario_id")
    private Integer usuarioId;
    /**
     * Only the two-argument constructor and setHuella assign it, so the long constructors leave it
     * null.
     */
    @Column(name = "huella")
    private byte[] huella;
    @Column(name = "cambiar_sucursal")
    private Boolean cambiarSucursal;
    @Column(name = "imprimir_venta_servidor")
    private Boolean imprimirVentaServidor;
    @Column(name = "imprimir_pedido_servidor")
    private Boolean imprimirPedidoServidor;
    @Column(name = "venta_offline")
    private Boolean ventaOffline;
    @Column(name = "grupo_de_usuario_id")
    private Integer grupoDeUsuarioId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "ruta_id")
    private Integer rutaId;
    @Column(name = "cajero_uid")
    private Integer cajeroUid;
    /**
     * Set by the twenty-argument constructor, where the nineteen-argument one sets activo instead.
     * Read the field that matches the constructor used.
     */
    @Column(name = "estatus")
    private Boolean estatus;
    /**
     * Only the twenty-argument constructor assigns this, and the nineteen-argument one leaves it
     * null.
     */
    @Column(name = "terminar_sesion")
    private Boolean terminarSesion;

    /**
     * Every field starts null, so hashCode returns 7.
     */
    public UsuarioT() {
    }

    /**
     * Sets only the key, enough for equals to match another instance with the same id.
     */
    public UsuarioT(Integer id) {
        this.id = id;
    }

    /**
     * Sets only id and huella, so every other field stays null.
     */
    public UsuarioT(Integer id, byte[] huella) {
        this.id = id;
        this.huella = huella;
    }

    /**
     * The fifth argument goes to activo. estatus, terminarSesion, token and huella stay null.
     */
    public UsuarioT(Integer id, String usuario, String password, Long version, Boolean activo, Date fecha, Date modificacion, Double descuento, Integer usuarioId, Boolean cambiarSucursal, Boolean imprimirVentaServidor, Boolean imprimirPedidoServidor, Boolean ventaOffline, Integer grupoDeUsuarioId, Integer sucursalId, Integer creaUid, Integer modificaUid, Integer rutaId, Integer cajeroUid) {
        this.id = id;
        this.usuario = usuario;
        this.password = password;
        this.version = version;
        this.activo = activo;
        this.fecha = fecha;
        this.modificacion = modificacion;
        if (descuento != null) {
            // BigDecimal.valueOf uses the double's canonical string form. Example: 0.15 stays 0.15.
            this.descuento = BigDecimal.valueOf(descuento.doubleValue());
        }
        this.usuarioId = usuarioId;
        this.cambiarSucursal = cambiarSucursal;
        this.imprimirVentaServidor = imprimirVentaServidor;
        this.imprimirPedidoServidor = imprimirPedidoServidor;
        this.ventaOffline = ventaOffline;
        this.grupoDeUsuarioId = grupoDeUsuarioId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.rutaId = rutaId;
        this.cajeroUid = cajeroUid;
    }

    /**
     * Takes the columns of the result-set mapping UsuarioRS (SystemParam), in its order and types.
     */
    public UsuarioT(Integer id, String usuario, String password, Long version, Boolean estatus, Date fecha, Date modificacion, Double descuento, Integer usuarioId, Boolean cambiarSucursal, Boolean imprimirVentaServidor, Boolean imprimirPedidoServidor, Boolean ventaOffline, Boolean terminarSesion, Integer grupoDeUsuarioId, Integer sucursalId, Integer creaUid, Integer modificaUid, Integer rutaId, Integer cajeroUid) {
        // Here the fifth argument fills estatus, and terminarSesion sits between ventaOffline and
        // grupoDeUsuarioId, so positional callers must follow this signature rather than the
        // shorter one.
        this.id = id;
        this.usuario = usuario;
        this.password = password;
        this.version = version;
        this.estatus = estatus;
        this.fecha = fecha;
        this.modificacion = modificacion;
        // Same conversion as the other constructor. The literals 0.15 and 0.150 are the same
        // double, and both give BigDecimal 0.15 with scale 2.
        this.descuento = descuento == null ? null : BigDecimal.valueOf(descuento);
        this.usuarioId = usuarioId;
        this.cambiarSucursal = cambiarSucursal;
        this.imprimirVentaServidor = imprimirVentaServidor;
        this.imprimirPedidoServidor = imprimirPedidoServidor;
        this.ventaOffline = ventaOffline;
        this.terminarSesion = terminarSesion;
        this.grupoDeUsuarioId = grupoDeUsuarioId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.rutaId = rutaId;
        this.cajeroUid = cajeroUid;
    }

    /**
     * A new id changes hashCode, for example from 12 to 13 when id goes from 5 to 6.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getVersion() {
        return version;
    }

    public void setToken(Long token) {
        this.token = token;
    }

    public Long getToken() {
        return token;
    }

    public void setActivo(Boolean activo) {
        this.activo = activo;
    }

    public Boolean getActivo() {
        return activo;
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

    /**
     * Keeps the caller's BigDecimal and its scale, so new BigDecimal("0.150") set here is not
     * equals to the 0.15 a constructor builds, though compareTo returns 0.
     */
    public void setDescuento(BigDecimal descuento) {
        this.descuento = descuento;
    }

    public BigDecimal getDescuento() {
        return descuento;
    }

    public void setUsuarioId(Integer usuarioId) {
        this.usuarioId = usuarioId;
    }

    public Integer getUsuarioId() {
        return usuarioId;
    }

    public void setHuella(byte[] huella) {
        this.huella = huella;
    }

    public byte[] getHuella() {
        return huella;
    }

    public void setCambiarSucursal(Boolean cambiarSucursal) {
        this.cambiarSucursal = cambiarSucursal;
    }

    public Boolean getCambiarSucursal() {
        return cambiarSucursal;
    }

    public void setImprimirVentaServidor(Boolean imprimirVentaServidor) {
        this.imprimirVentaServidor = imprimirVentaServidor;
    }

    public Boolean getImprimirVentaServidor() {
        return imprimirVentaServidor;
    }

    public void setImprimirPedidoServidor(Boolean imprimirPedidoServidor) {
        this.imprimirPedidoServidor = imprimirPedidoServidor;
    }

    public Boolean getImprimirPedidoServidor() {
        return imprimirPedidoServidor;
    }

    public void setVentaOffline(Boolean ventaOffline) {
        this.ventaOffline = ventaOffline;
    }

    public Boolean getVentaOffline() {
        return ventaOffline;
    }

    public void setGrupoDeUsuarioId(Integer grupoDeUsuarioId) {
        this.grupoDeUsuarioId = grupoDeUsuarioId;
    }

    public Integer getGrupoDeUsuarioId() {
        return grupoDeUsuarioId;
    }

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Integer getSucursalId() {
        return sucursalId;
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

    public void setRutaId(Integer rutaId) {
        this.rutaId = rutaId;
    }

    public Integer getRutaId() {
        return rutaId;
    }

    public void setCajeroUid(Integer cajeroUid) {
        this.cajeroUid = cajeroUid;
    }

    public Integer getCajeroUid() {
        return cajeroUid;
    }

    /**
     * Adds the id's value to 7, since Integer.hashCode is the int itself. For example id 40 gives
     * 47, and a null id gives 7. Overflow wraps, as int addition does.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Only id is compared, so two users with id 2 and different usuario or descuento are equal. A
     * null or non-UsuarioT argument returns false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UsuarioT)) {
            return false;
        }
        UsuarioT other = (UsuarioT) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Prints only the id, for example "40", and no other field such as usuario.
     */
    @Override
    public String toString() {
        // Gives "null" when id is null, for example after the no-argument constructor.
        return String.valueOf(id);
    }

}
