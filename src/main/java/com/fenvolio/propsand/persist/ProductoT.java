/*
 * Carries thirty-four values for a producto record: a byte array imagen, and thirty-three boxed
 * values of type String, Boolean, Double, Long, Integer and Date. Two constructors split the data.
 * One sets only id and imagen. The other sets every field except imagen. With no setters, an
 * instance built in ordinary code therefore holds the image or the descriptive values, never both.
 * Each field names its column via @Column, and id alone also has @Id. Getters return the stored
 * references, including the array itself.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the producto table, filled by the native queries that map to it
 * (result-set mapping ProductoRS).
 */
public class ProductoT implements Serializable {
    /**
     * Fixed at 1L so that Java serialization accepts bytes from before compatible edits, such as
     * an added field, which then deserializes as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * Filled only by the two-argument constructor, so an instance from the large constructor
     * returns null from getImagen.
     */
    @Column(name = "imagen")
    private byte[] imagen;
    @Column(name = "clave")
    private String clave;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "aplica_iva")
    private Boolean aplicaIva;
    @Column(name = "aplica_ieps")
    private Boolean aplicaIeps;
    @Column(name = "porc_ieps")
    private Double porcIeps;
    /**
     * Boolean here, unlike the String estatus fields of ProduccionT and ProduccionOrdenT, so code
     * moving values between them cannot share one type.
     */
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "tomar_peso")
    private Boolean tomarPeso;
    @Column(name = "a_granel")
    private Boolean aGranel;
    @Column(name = "de_sistema")
    private Boolean deSistema;
    @Column(name = "version")
    private Long version;
    @Column(name = "exento_de_iva")
    private Boolean exentoDeIva;
    @Column(name = "unidad_m")
    private String unidadM;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "materia_prima")
    private Boolean materiaPrima;
    @Column(name = "porc_retencion")
    private Double porcRetencion;
    @Column(name = "serie")
    private String serie;
    @Column(name = "peso")
    private Double peso;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "favorito")
    private Boolean favorito;
    @Column(name = "puntos")
    private Integer puntos;
    @Column(name = "precio_compra")
    private Double precioCompra;
    @Column(name = "unidad_m_id")
    private Integer unidadMId;
    @Column(name = "marca_id")
    private Integer marcaId;
    @Column(name = "categoria_id")
    private Integer categoriaId;
    @Column(name = "talla_id")
    private Integer tallaId;
    @Column(name = "color_id")
    private Integer colorId;
    @Column(name = "cat_sat_producto_id")
    private Integer catSatProductoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "ubicacion_id")
    private Integer ubicacionId;

    /**
     * Leaves all thirty-four fields null, including imagen.
     */
    public ProductoT() {
    }

    /**
     * Builds an image-only instance in which every field but id and imagen stays null. The array
     * is stored as passed, not copied, so later writes to it by the caller show through getImagen.
     */
    public ProductoT(Integer id, byte[] imagen) {
        this.id = id;
        this.imagen = imagen;
    }

    /**
     * Takes every field except imagen, which stays null, as thirty-three positional arguments with
     * long runs of one type. Examples are the four Booleans from estatus to deSistema and the nine
     * Integers from unidadMId to ubicacionId. Swapping tallaId and colorId, for instance, compiles
     * and stores each in the other's field.
     */
    public ProductoT(Integer id, String clave, String nombre, String tipo, Boolean aplicaIva, Boolean aplicaIeps, Double porcIeps, Boolean estatus, Boolean tomarPeso, Boolean aGranel, Boolean deSistema, Long version, Boolean exentoDeIva, String unidadM, Date fecha, Date modificacion, Boolean materiaPrima, Double porcRetencion, String serie, Double peso, String descripcion, Boolean favorito, Integer puntos, Double precioCompra, Integer unidadMId, Integer marcaId, Integer categoriaId, Integer tallaId, Integer colorId, Integer catSatProductoId, Integer creaUid, Integer modificaUid, Integer ubicacionId) {
        this.id = id;
        this.clave = clave;
        this.nombre = nombre;
        this.tipo = tipo;
        this.aplicaIva = aplicaIva;
        this.aplicaIeps = aplicaIeps;
        this.porcIeps = porcIeps;
        this.estatus = estatus;
        this.tomarPeso = tomarPeso;
        this.aGranel = aGranel;
        this.deSistema = deSistema;
        this.version = version;
        this.exentoDeIva = exentoDeIva;
        this.unidadM = unidadM;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.materiaPrima = materiaPrima;
        this.porcRetencion = porcRetencion;
        this.serie = serie;
        this.peso = peso;
        this.descripcion = descripcion;
        this.favorito = favorito;
        this.puntos = puntos;
        this.precioCompra = precioCompra;
        this.unidadMId = unidadMId;
        this.marcaId = marcaId;
        this.categoriaId = categoriaId;
        this.tallaId = tallaId;
        this.colorId = colorId;
        this.catSatProductoId = catSatProductoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.ubicacionId = ubicacionId;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the stored array, not a copy, so writing into it changes this holder's image. It is
     * null unless the two-argument constructor was used.
     */
    public byte[] getImagen() {
        return imagen;
    }

    public String getClave() {
        return clave;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTipo() {
        return tipo;
    }

    public Boolean getAplicaIva() {
        return aplicaIva;
    }

    public Boolean getAplicaIeps() {
        return aplicaIeps;
    }

    public Double getPorcIeps() {
        return porcIeps;
    }

    /**
     * May be null. Unboxing it in a condition throws NullPointerException.
     */
    public Boolean getEstatus() {
        return estatus;
    }

    public Boolean getTomarPeso() {
        return tomarPeso;
    }

    /**
     * The getter is getAGranel, with a capital A, for the field aGranel. The JavaBeans rules
     * derive the property name AGranel from it, because its first two letters are uppercase.
     */
    public Boolean getAGranel() {
        return aGranel;
    }

    public Boolean getDeSistema() {
        return deSistema;
    }

    /**
     * Boxed Long: == between two results compares identity outside the cached range of -128 to
     * 127, so compare with equals.
     */
    public Long getVersion() {
        return version;
    }

    public Boolean getExentoDeIva() {
        return exentoDeIva;
    }

    public String getUnidadM() {
        return unidadM;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Boolean getMateriaPrima() {
        return materiaPrima;
    }

    public Double getPorcRetencion() {
        return porcRetencion;
    }

    public String getSerie() {
        return serie;
    }

    /**
     * Unboxing a null result for arithmetic throws NullPointerException. Being binary floating
     * point, values such as 0.1 are not exact.
     */
    public Double getPeso() {
        return peso;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Boolean getFavorito() {
        return favorito;
    }

    /**
     * Returns a boxed Integer that may be null. Unboxing it into an int, as in a sum, throws
     * NullPointerException.
     */
    public Integer getPuntos() {
        return puntos;
    }

    public Double getPrecioCompra() {
        return precioCompra;
    }

    public Integer getUnidadMId() {
        return unidadMId;
    }

    public Integer getMarcaId() {
        return marcaId;
    }

    public Integer getCategoriaId() {
        return categoriaId;
    }

    public Integer getTallaId() {
        return tallaId;
    }

    public Integer getColorId() {
        return colorId;
    }

    public Integer getCatSatProductoId() {
        return catSatProductoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getUbicacionId() {
        return ubicacionId;
    }
}
