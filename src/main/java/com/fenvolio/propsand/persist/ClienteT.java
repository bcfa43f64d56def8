/*
 * Holds one record as a Serializable value object: fields carry @Column names, id carries @Id, and
 * the amounts credito, enganche and saldoInicial are BigDecimal. Two 42-argument constructors fill
 * different subsets of the fields, told apart by their parameter types, and each converts its
 * Double amounts to BigDecimal with a null guard; a third constructor sets only id and the two
 * byte arrays. Getters and setters pass values and references through unchanged, and equals,
 * hashCode and toString read id alone.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ClienteT implements Serializable {
    /**
     * Fixed at 1, so serialization compatibility rests on this constant rather than on a value
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Sole input to equals, hashCode and toString.
     */
    @Id
    @Basic( optional = false)
    @Column( name = "id")
    private Integer id;
    @Basic( optional = false)
    @Column( name = "nombre")
    private String nombre;
    @Column( name = "calle")
    private String calle;
    @Column( name = "codigo_postal")
    private String codigoPostal;
    @Column( name = "colonia")
    private String colonia;
    @Column( name = "municipio")
    private String municipio;
    @Column( name = "estado")
    private String estado;
    @Column( name = "telefono")
    private String telefono;
    @Column( name = "e_mail")
    private String eMail;
    @Column( name = "rfc")
    private String rfc;
    /**
     * A Boolean here and marked non-optional; both wide constructors copy it straight from their
     * argument.
     */
    @Basic( optional = false)
    @Column( name = "estatus")
    private Boolean estatus;
    @Column( name = "no_exterior")
    private String noExterior;
    @Column( name = "no_interior")
    private String noInterior;
    @Column( name = "localidad")
    private String localidad;
    @Column( name = "referencia")
    private String referencia;
    @Column( name = "movil")
    private String movil;
    /**
     * credito, enganche and saldoInicial are BigDecimal, while the wide constructors receive them
     * as Double and convert with BigDecimal.valueOf.
     */
    @Column( name = "credito")
    private BigDecimal credito;
    @Column( name = "enganche")
    private BigDecimal enganche;
    @Column( name = "nota")
    private String nota;
    @Column( name = "saldo_inicial")
    private BigDecimal saldoInicial;
    /**
     * Non-optional Long, set directly by both wide constructors and by setVersion.
     */
    @Basic( optional = false)
    @Column( name = "version")
    private Long version;
    @Column( name = "pais")
    private String pais;
    @Column( name = "clave_uso_cfdi")
    private String claveUsoCfdi;
    @Column( name = "fecha")
    private Date fecha;
    @Column( name = "modificacion")
    private Date modificacion;
    @Column( name = "nombre_largo")
    private String nombreLargo;
    /**
     * huella and imagen are set only by the three-argument constructor and their setters; neither
     * wide constructor touches them.
     */
    @Column( name = "huella")
    private byte[] huella;
    @Column( name = "tipo_identificacion")
    private String tipoIdentificacion;
    @Column( name = "numero_identificacion")
    private String numeroIdentificacion;
    @Column( name = "imagen")
    private byte[] imagen;
    @Column( name = "persona_moral")
    private Boolean personaMoral;
    @Column( name = "nombre_fiscal")
    private String nombreFiscal;
    @Column( name = "codigo_postal_fiscal")
    private String codigoPostalFiscal;
    @Column( name = "lista_de_precio_id")
    private Integer listaDePrecioId;
    @Column( name = "tipo_credito_id")
    private Integer tipoCreditoId;
    /**
     * Filled by the first wide constructor, while the result-set constructor fills
     * clienteEstatusId instead; the two are separate fields.
     */
    @Column( name = "cliente_estado_id")
    private Integer clienteEstadoId;
    @Column( name = "sucursal_id")
    private Integer sucursalId;
    @Column( name = "cat_pais_id")
    private Integer catPaisId;
    @Column( name = "cat_uso_cfdi_id")
    private Integer catUsoCfdiId;
    @Column( name = "ruta_id")
    private Integer rutaId;
    @Column( name = "crea_uid")
    private Integer creaUid;
    @Column( name = "modifica_uid")
    private Integer modificaUid;
    @Column( name = "publicidad_id")
    private Integer publicidadId;
    @Column( name = "cat_reg_impuesto_id")
    private Integer catRegImpuestoId;
    /**
     * enviarEmail and clienteEstatusId are assigned only by the result-set constructor.
     */
    @Column(name = "enviar_email")
    private Boolean enviarEmail;
    @Column(name = "cliente_estatus_id")
    private Integer clienteEstatusId;

    /**
     * Leaves every field null, including the ones marked non-optional such as nombre, estatus and
     * version.
     */
    public ClienteT() {
    }

    /**
     * Sets only id, which suffices for comparison: new ClienteT(7) equals any ClienteT whose id is
     * 7, whatever its other fields hold.
     */
    public ClienteT( Integer id) {
        this.id = id;
    }

    /**
     * Keeps the given arrays themselves, not copies, so later writes into them show through
     * getHuella and getImagen; every other field stays null.
     */
    public ClienteT( Integer id, byte[] huella, byte[] imagen) {
        this.id = id;
        this.huella = huella;
        this.imagen = imagen;
    }

    /**
     * Fills every field except huella, imagen, enviarEmail and clienteEstatusId. It has the same
     * 42-parameter count as the result-set constructor, and Java picks between them by type: here
     * the 20th parameter is the Double saldoInicial and the 21st the Long version, where the other
     * takes the Long version 20th and the String pais 21st.
     */
    public ClienteT( Integer id, String nombre, String calle, String codigoPostal,
                     String colonia, String municipio, String estado, String telefono,
                     String eMail, String rfc, Boolean estatus, String noExterior, String noInterior,
                     String localidad, String referencia, String movil, Double credito,
                     Double enganche, String nota, Double saldoInicial, Long version, String pais,
                     String claveUsoCfdi, Date fecha, Date modificacion, String nombreLargo, String tipoIdentificacion, String numeroIdentificacion, Boolean personaMoral,
                     String nombreFiscal, String codigoPostalFiscal, Integer listaDePrecioId,
                     Integer tipoCreditoId, Integer clienteEstadoId, Integer sucursalId,
                     Integer catPaisId, Integer catUsoCfdiId, Integer rutaId, Integer creaUid,
                     Integer modificaUid, Integer publicidadId, Integer catRegImpuestoId) {
        this.id = id;
        this.nombre = nombre;
        this.calle = calle;
        this.codigoPostal = codigoPostal;
        this.colonia = colonia;
        this.municipio = municipio;
        this.estado = estado;
        this.telefono = telefono;
        this.eMail = eMail;
        this.rfc = rfc;
        this.estatus = estatus;
        this.noExterior = noExterior;
        this.noInterior = noInterior;
        this.localidad = localidad;
        this.referencia = referencia;
        this.movil = movil;
        // Each of the three Double amounts is null-guarded so that a missing value stays null
        // instead of failing when the Double is unboxed for the BigDecimal conversion.
        if ( credito != null) {
            // The conversion uses the double's canonical string form. For example, 1.1 yields
            // 1.1; later comparisons of credito, enganche or
            // saldoInicial should still use compareTo or an explicit scale.
            this.credito = BigDecimal.valueOf(credito);
        }
        // An enganche of 500.0 becomes BigDecimal 500.0 with scale 1, so equals against a
        // BigDecimal 500 of scale 0 is false while compareTo returns 0.
        if ( enganche != null) {
            this.enganche = BigDecimal.valueOf(enganche);
        }
        this.nota = nota;
        // Apart from setSaldoInicial, this is the only place saldoInicial is set; the result-set
        // constructor has no such parameter and leaves it null.
        if ( saldoInicial != null) {
            this.saldoInicial = BigDecimal.valueOf(saldoInicial);
        }
        this.version = version;
        this.pais = pais;
        this.claveUsoCfdi = claveUsoCfdi;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.nombreLargo = nombreLargo;
        this.tipoIdentificacion = tipoIdentificacion;
        this.numeroIdentificacion = numeroIdentificacion;
        this.personaMoral = personaMoral;
        this.nombreFiscal = nombreFiscal;
        this.codigoPostalFiscal = codigoPostalFiscal;
        this.listaDePrecioId = listaDePrecioId;
        this.tipoCreditoId = tipoCreditoId;
        this.clienteEstadoId = clienteEstadoId;
        this.sucursalId = sucursalId;
        this.catPaisId = catPaisId;
        this.catUsoCfdiId = catUsoCfdiId;
        this.rutaId = rutaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.publicidadId = publicidadId;
        this.catRegImpuestoId = catRegImpuestoId;
    }

    /**
     * Takes the columns of the result-set mapping ClienteRS (SystemParam), in its order and types.
     */
    public ClienteT(Integer id, String nombre, String calle, String codigoPostal, String colonia, String municipio, String estado, String telefono, String eMail, String rfc, Boolean estatus, String noExterior, String noInterior, String localidad, String referencia, String movil, Double credito, Double enganche, String nota, Long version, String pais, String claveUsoCfdi, Date fecha, Date modificacion, String nombreLargo, String tipoIdentificacion, String numeroIdentificacion, Boolean personaMoral, String nombreFiscal, String codigoPostalFiscal, Boolean enviarEmail, Integer listaDePrecioId, Integer tipoCreditoId, Integer clienteEstatusId, Integer sucursalId, Integer catPaisId, Integer catUsoCfdiId, Integer rutaId, Integer creaUid, Integer modificaUid, Integer publicidadId, Integer catRegImpuestoId) {
        // Leaves saldoInicial, clienteEstadoId, huella and imagen null because they are not among
        // its parameters.
        this.id = id;
        this.nombre = nombre;
        this.calle = calle;
        this.codigoPostal = codigoPostal;
        this.colonia = colonia;
        this.municipio = municipio;
        this.estado = estado;
        this.telefono = telefono;
        this.eMail = eMail;
        this.rfc = rfc;
        this.estatus = estatus;
        this.noExterior = noExterior;
        this.noInterior = noInterior;
        this.localidad = localidad;
        this.referencia = referencia;
        this.movil = movil;
        // Null-safe conversion in one expression: credito 1500.5 becomes BigDecimal 1500.5, and a
        // null credito stays null rather than failing on unboxing.
        this.credito = credito == null ? null : BigDecimal.valueOf(credito);
        this.enganche = enganche == null ? null : BigDecimal.valueOf(enganche);
        this.nota = nota;
        this.version = version;
        this.pais = pais;
        this.claveUsoCfdi = claveUsoCfdi;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.nombreLargo = nombreLargo;
        this.tipoIdentificacion = tipoIdentificacion;
        this.numeroIdentificacion = numeroIdentificacion;
        this.personaMoral = personaMoral;
        this.nombreFiscal = nombreFiscal;
        this.codigoPostalFiscal = codigoPostalFiscal;
        this.enviarEmail = enviarEmail;
        this.listaDePrecioId = listaDePrecioId;
        this.tipoCreditoId = tipoCreditoId;
        this.clienteEstatusId = clienteEstatusId;
        this.sucursalId = sucursalId;
        this.catPaisId = catPaisId;
        this.catUsoCfdiId = catUsoCfdiId;
        this.rutaId = rutaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.publicidadId = publicidadId;
        this.catRegImpuestoId = catRegImpuestoId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public String getCalle() {
        return calle;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public String getColonia() {
        return colonia;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEstado() {
        return estado;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getEMail() {
        return eMail;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public String getRfc() {
        return rfc;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public void setNoExterior(String noExterior) {
        this.noExterior = noExterior;
    }

    public String getNoExterior() {
        return noExterior;
    }

    public void setNoInterior(String noInterior) {
        this.noInterior = noInterior;
    }

    public String getNoInterior() {
        return noInterior;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setMovil(String movil) {
        this.movil = movil;
    }

    public String getMovil() {
        return movil;
    }

    /**
     * Stores the BigDecimal as given, so its scale may differ from a value built from a Double:
     * new BigDecimal("1500.50") keeps scale 2 here, while the constructor turns a Double 1500.50
     * into 1500.5.
     */
    public void setCredito(BigDecimal credito) {
        this.credito = credito;
    }

    public BigDecimal getCredito() {
        return credito;
    }

    public void setEnganche(BigDecimal enganche) {
        this.enganche = enganche;
    }

    public BigDecimal getEnganche() {
        return enganche;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public String getNota() {
        return nota;
    }

    public void setSaldoInicial(BigDecimal saldoInicial) {
        this.saldoInicial = saldoInicial;
    }

    public BigDecimal getSaldoInicial() {
        return saldoInicial;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getVersion() {
        return version;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getPais() {
        return pais;
    }

    public void setClaveUsoCfdi(String claveUsoCfdi) {
        this.claveUsoCfdi = claveUsoCfdi;
    }

    public String getClaveUsoCfdi() {
        return claveUsoCfdi;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     * Returns the stored Date itself; changing it with setTime changes this record's fecha.
     */
    public Date getFecha() {
        return fecha;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setNombreLargo(String nombreLargo) {
        this.nombreLargo = nombreLargo;
    }

    public String getNombreLargo() {
        return nombreLargo;
    }

    public void setHuella(byte[] huella) {
        this.huella = huella;
    }

    /**
     * Returns the internal array, so writing into the result changes the stored huella.
     */
    public byte[] getHuella() {
        return huella;
    }

    public void setTipoIdentificacion( String tipoIdentificacion) {
        this.tipoIdentificacion = tipoIdentificacion;
    }

    public String getTipoIdentificacion() {
        return tipoIdentificacion;
    }

    public void setNumeroIdentificacion( String numeroIdentificacion) {
        this.numeroIdentificacion = numeroIdentificacion;
    }

    public String getNumeroIdentificacion() {
        return numeroIdentificacion;
    }

    /**
     * Keeps a reference to the caller's array; writes into it afterwards change this record's
     * imagen.
     */
    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setPersonaMoral( Boolean personaMoral) {
        this.personaMoral = personaMoral;
    }

    public Boolean getPersonaMoral() {
        return personaMoral;
    }

    public void setNombreFiscal( String nombreFiscal) {
        this.nombreFiscal = nombreFiscal;
    }

    public String getNombreFiscal() {
        return nombreFiscal;
    }

    public void setCodigoPostalFiscal( String codigoPostalFiscal) {
        this.codigoPostalFiscal = codigoPostalFiscal;
    }

    public String getCodigoPostalFiscal() {
        return codigoPostalFiscal;
    }

    public void setListaDePrecioId( Integer listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }

    public Integer getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setTipoCreditoId( Integer tipoCreditoId) {
        this.tipoCreditoId = tipoCreditoId;
    }

    public Integer getTipoCreditoId() {
        return tipoCreditoId;
    }

    public void setClienteEstadoId( Integer clienteEstadoId) {
        this.clienteEstadoId = clienteEstadoId;
    }

    public Integer getClienteEstadoId() {
        return clienteEstadoId;
    }

    public void setSucursalId( Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public void setCatPaisId( Integer catPaisId) {
        this.catPaisId = catPaisId;
    }

    public Integer getCatPaisId() {
        return catPaisId;
    }

    public void setCatUsoCfdiId( Integer catUsoCfdiId) {
        this.catUsoCfdiId = catUsoCfdiId;
    }

    public Integer getCatUsoCfdiId() {
        return catUsoCfdiId;
    }

    public void setRutaId( Integer rutaId) {
        this.rutaId = rutaId;
    }

    public Integer getRutaId() {
        return rutaId;
    }

    public void setCreaUid( Integer creaUid) {
        this.creaUid = creaUid;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public void setModificaUid( Integer modificaUid) {
        this.modificaUid = modificaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public void setPublicidadId( Integer publicidadId) {
        this.publicidadId = publicidadId;
    }

    public Integer getPublicidadId() {
        return publicidadId;
    }

    public void setCatRegImpuestoId( Integer catRegImpuestoId) {
        this.catRegImpuestoId = catRegImpuestoId;
    }

    public Integer getCatRegImpuestoId() {
        return catRegImpuestoId;
    }

    @Override
    public int hashCode() {
        // 7 plus the Integer hash, which equals its value: id 7 gives 14, a null id gives 7, and
        // the int sum wraps for ids near Integer.MAX_VALUE.
        int hash = 7;
        hash += ( id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals( Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if ( !( object instanceof ClienteT)) {
            // Also taken for a null argument, since instanceof is false for null; a subclass
            // instance can pass the check.
            return false;
        }
        ClienteT other = (ClienteT) object;
        // Unequal when one id is null and the other not, or when both are set and differ; two
        // instances with null ids fall through to true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals( other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints just the id, for example 7, or the text null when id is unset.
        return String.valueOf(id);
    }
}
