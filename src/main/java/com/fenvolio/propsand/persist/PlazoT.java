/*
 * Holds one record of mostly BigDecimal rates, charges and totals, plus two Integer day counts, an
 * active flag, a Long version, audit dates and Integer references. Each field carries its @Column
 * name. Instances come empty, from an id, or from a 32-argument constructor that copies the
 * String, Integer, Boolean and Date values as given and turns each non-null Double into a
 * BigDecimal. No method derives one value from another; each field holds only what a constructor
 * or its setter put there. Equality, hashing and the string form use id alone.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * DTO class for PlazoT
 */
public class PlazoT implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is the only field that equals, hashCode and toString read. Changing it after the
     * object is placed in a HashSet, or used as a HashMap key, strands it under its old hash.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Column(name = "porc_interes")
    private BigDecimal porcInteres;
    /**
     * The day counts are Integer, not BigDecimal, and the constructor copies them unchanged, so a
     * null stays null.
     */
    @Column(name = "dias_de_plazo")
    private Integer diasDePlazo;
    @Column(name = "dias_para_comercializacion")
    private Integer diasParaComercializacion;
    @Column(name = "valor_comercial")
    private BigDecimal valorComercial;
    @Column(name = "porc_gastos")
    private BigDecimal porcGastos;
    @Column(name = "gastos")
    private BigDecimal gastos;
    @Column(name = "porc_iva_gastos")
    private BigDecimal porcIvaGastos;
    @Column(name = "porc_almacenaje")
    private BigDecimal porcAlmacenaje;
    @Column(name = "almacenaje")
    private BigDecimal almacenaje;
    @Column(name = "porc_iva_almacenaje")
    private BigDecimal porcIvaAlmacenaje;
    @Column(name = "porc_moratorio_diario")
    private BigDecimal porcMoratorioDiario;
    @Column(name = "moratorio_diario")
    private BigDecimal moratorioDiario;
    /**
     * The annual, monthly and daily totals are separate fields. Setting one leaves the other two
     * as they were, so callers must keep them consistent themselves.
     */
    @Column(name = "costo_anual_total")
    private BigDecimal costoAnualTotal;
    @Column(name = "costo_mensual_total")
    private BigDecimal costoMensualTotal;
    @Column(name = "costo_diario_total")
    private BigDecimal costoDiarioTotal;
    @Column(name = "tasa_de_interes_anual")
    private BigDecimal tasaDeInteresAnual;
    @Column(name = "comision_porc_almacenaje")
    private BigDecimal comisionPorcAlmacenaje;
    @Column(name = "comision_avaluo")
    private BigDecimal comisionAvaluo;
    @Column(name = "comision_porc_comercializacion")
    private BigDecimal comisionPorcComercializacion;
    @Column(name = "comision_reposicion_de_contrato")
    private BigDecimal comisionReposicionDeContrato;
    @Column(name = "comision_porc_desempeno_extemporaneo")
    private BigDecimal comisionPorcDesempenoExtemporaneo;
    @Column(name = "comision_administracion")
    private BigDecimal comisionAdministracion;
    @Column(name = "activo")
    private Boolean activo;
    @Basic(optional = false)
    @Column(name = "version")
    private Long version;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "sucursal_id")
    private Integer sucursalId;

    public PlazoT() {
    }
    
    public PlazoT(Integer id) {
        this.id = id;
    }

    /**
     * Values map to fields by position. Of the 32 parameters, 21 are Double, and swapping two
     * adjacent rate arguments at a call site still compiles. Each Double is checked for null on
     * its own before conversion.
     */
    public PlazoT(Integer id, String nombre, Double porcIva, Double porcInteres, Integer diasDePlazo, Integer diasParaComercializacion, Double valorComercial, Double porcGastos, Double gastos, Double porcIvaGastos, Double porcAlmacenaje, Double almacenaje, Double porcIvaAlmacenaje, Double porcMoratorioDiario, Double moratorioDiario, Double costoAnualTotal, Double costoMensualTotal, Double costoDiarioTotal, Double tasaDeInteresAnual, Double comisionPorcAlmacenaje, Double comisionAvaluo, Double comisionPorcComercializacion, Double comisionReposicionDeContrato, Double comisionPorcDesempenoExtemporaneo, Double comisionAdministracion, Boolean activo, Long version, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        this.id = id;
        this.nombre = nombre;
        if (porcIva != null) {
            // BigDecimal.valueOf(double) uses the double's canonical string form, so a rate
            // passed as 0.16 is stored as 0.16; compareTo against BigDecimal.valueOf(0.16) is zero.
            this.porcIva = BigDecimal.valueOf(porcIva);
        }
        // A null argument leaves the matching BigDecimal field null rather than zero, so code that
        // sums these fields has to allow for null. A NaN or infinite Double makes
        // BigDecimal.valueOf throw NumberFormatException, which aborts the constructor.
        if (porcInteres != null) {
            this.porcInteres = BigDecimal.valueOf(porcInteres);
        }
        this.diasDePlazo = diasDePlazo;
        this.diasParaComercializacion = diasParaComercializacion;
        if (valorComercial != null) {
            // A valorComercial of 1500.0 becomes the text "1500.0", giving unscaled 15000 with
            // scale 1. equals against new BigDecimal("1500") is false, while compareTo returns
            // zero.
            this.valorComercial = BigDecimal.valueOf(valorComercial);
        }
        if (porcGastos != null) {
            this.porcGastos = BigDecimal.valueOf(porcGastos);
        }
        if (gastos != null) {
            this.gastos = BigDecimal.valueOf(gastos);
        }
        if (porcIvaGastos != null) {
            this.porcIvaGastos = BigDecimal.valueOf(porcIvaGastos);
        }
        if (porcAlmacenaje != null) {
            this.porcAlmacenaje = BigDecimal.valueOf(porcAlmacenaje);
        }
        if (almacenaje != null) {
            this.almacenaje = BigDecimal.valueOf(almacenaje);
        }
        if (porcIvaAlmacenaje != null) {
            this.porcIvaAlmacenaje = BigDecimal.valueOf(porcIvaAlmacenaje);
        }
        if (porcMoratorioDiario != null) {
            // Below 0.001 Double.toString switches to exponent form, so 0.0005 arrives as
            // "5.0E-4". It is stored as unscaled 50 with scale 5, which prints as 0.00050.
            this.porcMoratorioDiario = BigDecimal.valueOf(porcMoratorioDiario);
        }
        if (moratorioDiario != null) {
            this.moratorioDiario = BigDecimal.valueOf(moratorioDiario);
        }
        if (costoAnualTotal != null) {
            // From ten million upward Double.toString also uses exponent form, so 1.0E7 becomes
            // unscaled 10 with scale -6. Its toString is 1.0E+7, while toPlainString gives
            // 10000000.
            this.costoAnualTotal = BigDecimal.valueOf(costoAnualTotal);
        }
        if (costoMensualTotal != null) {
            this.costoMensualTotal = BigDecimal.valueOf(costoMensualTotal);
        }
        if (costoDiarioTotal != null) {
            this.costoDiarioTotal = BigDecimal.valueOf(costoDiarioTotal);
        }
        if (tasaDeInteresAnual != null) {
            this.tasaDeInteresAnual = BigDecimal.valueOf(tasaDeInteresAnual);
        }
        if (comisionPorcAlmacenaje != null) {
            this.comisionPorcAlmacenaje = BigDecimal.valueOf(comisionPorcAlmacenaje);
        }
        if (comisionAvaluo != null) {
            this.comisionAvaluo = BigDecimal.valueOf(comisionAvaluo);
        }
        if (comisionPorcComercializacion != null) {
            this.comisionPorcComercializacion = BigDecimal.valueOf(comisionPorcComercializacion);
        }
        if (comisionReposicionDeContrato != null) {
            this.comisionReposicionDeContrato = BigDecimal.valueOf(comisionReposicionDeContrato);
        }
        if (comisionPorcDesempenoExtemporaneo != null) {
            this.comisionPorcDesempenoExtemporaneo = BigDecimal.valueOf(comisionPorcDesempenoExtemporaneo);
        }
        if (comisionAdministracion != null) {
            this.comisionAdministracion = BigDecimal.valueOf(comisionAdministracion);
        }
        // The Boolean is copied as given and may be null. Unboxing a null getActivo() result into
        // a boolean throws NullPointerException.
        this.activo = activo;
        this.version = version;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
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

    public void setPorcIva(BigDecimal porcIva) {
        this.porcIva = porcIva;
    }

    /**
     * BigDecimal is immutable, so returning the stored reference cannot let a caller change this
     * field. Only setPorcIva replaces it, and every other BigDecimal getter here behaves the same
     * way.
     */
    public BigDecimal getPorcIva() {
        return porcIva;
    }

    public void setPorcInteres(BigDecimal porcInteres) {
        this.porcInteres = porcInteres;
    }

    public BigDecimal getPorcInteres() {
        return porcInteres;
    }

    public void setDiasDePlazo(Integer diasDePlazo) {
        this.diasDePlazo = diasDePlazo;
    }

    public Integer getDiasDePlazo() {
        return diasDePlazo;
    }

    public void setDiasParaComercializacion(Integer diasParaComercializacion) {
        this.diasParaComercializacion = diasParaComercializacion;
    }

    public Integer getDiasParaComercializacion() {
        return diasParaComercializacion;
    }

    public void setValorComercial(BigDecimal valorComercial) {
        this.valorComercial = valorComercial;
    }

    public BigDecimal getValorComercial() {
        return valorComercial;
    }

    public void setPorcGastos(BigDecimal porcGastos) {
        this.porcGastos = porcGastos;
    }

    public BigDecimal getPorcGastos() {
        return porcGastos;
    }

    public void setGastos(BigDecimal gastos) {
        this.gastos = gastos;
    }

    public BigDecimal getGastos() {
        return gastos;
    }

    public void setPorcIvaGastos(BigDecimal porcIvaGastos) {
        this.porcIvaGastos = porcIvaGastos;
    }

    public BigDecimal getPorcIvaGastos() {
        return porcIvaGastos;
    }

    public void setPorcAlmacenaje(BigDecimal porcAlmacenaje) {
        this.porcAlmacenaje = porcAlmacenaje;
    }

    public BigDecimal getPorcAlmacenaje() {
        return porcAlmacenaje;
    }

    public void setAlmacenaje(BigDecimal almacenaje) {
        this.almacenaje = almacenaje;
    }

    public BigDecimal getAlmacenaje() {
        return almacenaje;
    }

    public void setPorcIvaAlmacenaje(BigDecimal porcIvaAlmacenaje) {
        this.porcIvaAlmacenaje = porcIvaAlmacenaje;
    }

    public BigDecimal getPorcIvaAlmacenaje() {
        return porcIvaAlmacenaje;
    }

    public void setPorcMoratorioDiario(BigDecimal porcMoratorioDiario) {
        this.porcMoratorioDiario = porcMoratorioDiario;
    }

    public BigDecimal getPorcMoratorioDiario() {
        return porcMoratorioDiario;
    }

    public void setMoratorioDiario(BigDecimal moratorioDiario) {
        this.moratorioDiario = moratorioDiario;
    }

    public BigDecimal getMoratorioDiario() {
        return moratorioDiario;
    }

    public void setCostoAnualTotal(BigDecimal costoAnualTotal) {
        this.costoAnualTotal = costoAnualTotal;
    }

    public BigDecimal getCostoAnualTotal() {
        return costoAnualTotal;
    }

    public void setCostoMensualTotal(BigDecimal costoMensualTotal) {
        this.costoMensualTotal = costoMensualTotal;
    }

    public BigDecimal getCostoMensualTotal() {
        return costoMensualTotal;
    }

    public void setCostoDiarioTotal(BigDecimal costoDiarioTotal) {
        this.costoDiarioTotal = costoDiarioTotal;
    }

    public BigDecimal getCostoDiarioTotal() {
        return costoDiarioTotal;
    }

    public void setTasaDeInteresAnual(BigDecimal tasaDeInteresAnual) {
        this.tasaDeInteresAnual = tasaDeInteresAnual;
    }

    public BigDecimal getTasaDeInteresAnual() {
        return tasaDeInteresAnual;
    }

    public void setComisionPorcAlmacenaje(BigDecimal comisionPorcAlmacenaje) {
        this.comisionPorcAlmacenaje = comisionPorcAlmacenaje;
    }

    public BigDecimal getComisionPorcAlmacenaje() {
        return comisionPorcAlmacenaje;
    }

    public void setComisionAvaluo(BigDecimal comisionAvaluo) {
        this.comisionAvaluo = comisionAvaluo;
    }

    public BigDecimal getComisionAvaluo() {
        return comisionAvaluo;
    }

    public void setComisionPorcComercializacion(BigDecimal comisionPorcComercializacion) {
        this.comisionPorcComercializacion = comisionPorcComercializacion;
    }

    public BigDecimal getComisionPorcComercializacion() {
        return comisionPorcComercializacion;
    }

    public void setComisionReposicionDeContrato(BigDecimal comisionReposicionDeContrato) {
        this.comisionReposicionDeContrato = comisionReposicionDeContrato;
    }

    public BigDecimal getComisionReposicionDeContrato() {
        return comisionReposicionDeContrato;
    }

    public void setComisionPorcDesempenoExtemporaneo(BigDecimal comisionPorcDesempenoExtemporaneo) {
        this.comisionPorcDesempenoExtemporaneo = comisionPorcDesempenoExtemporaneo;
    }

    public BigDecimal getComisionPorcDesempenoExtemporaneo() {
        return comisionPorcDesempenoExtemporaneo;
    }

    public void setComisionAdministracion(BigDecimal comisionAdministracion) {
        this.comisionAdministracion = comisionAdministracion;
    }

    public BigDecimal getComisionAdministracion() {
        return comisionAdministracion;
    }

    public void setActivo(Boolean activo) {
        this.activo = activo;
    }

    public Boolean getActivo() {
        return activo;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getVersion() {
        return version;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
     * record. setFecha keeps the caller's instance in the same way.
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

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode is the value itself, so id 1000 gives 1007 and a null id gives 7. The
        // int sum wraps on overflow, so id Integer.MAX_VALUE yields a negative hash.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PlazoT)) {
            return false;
        }
        PlazoT other = (PlazoT) object;
        // Two objects with null ids pass this test and are equal, matching hashCode, which gives
        // both 7. Because the check uses instanceof, a subclass instance with the same id also
        // counts as equal, and a null argument returns false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Yields "null" when id is null, as on an instance made with the no-argument constructor.
        return String.valueOf(id);
    }

}
