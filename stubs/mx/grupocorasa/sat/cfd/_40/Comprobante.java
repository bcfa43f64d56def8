/*
 * JAXB model of a CFDI 4.0 document in which nested static classes mirror the cfdi:Comprobante
 * node tree: Emisor, Receptor, Conceptos with per-line taxes, document tax totals and a
 * Complemento that holds any element. Values go in through the setters and the lazily created
 * lists, and JAXB then reads and writes the annotated fields directly. Only part of the library
 * class is imitated here, so the fields and accessors below show what this stub offers, not what
 * the library offers.
 */
package mx.grupocorasa.sat.cfd._40;

/*
 * Stand-in for mx.grupocorasa.sat.cfd._40.Comprobante of the grupocorasa CFDI library (not served
 * on Maven Central): the JAXB model of a CFDI 4.0 document (cfdi:Comprobante) with the nodes and
 * attributes the project sets and reads, plus the seal fields (Sello, NoCertificado, Certificado)
 * that CFDv40.sellarComprobante fills in.
 */
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import mx.grupocorasa.sat.common.LocalDateTimeAdapter;
import mx.grupocorasa.sat.common.catalogos.CClaveUnidad;
import mx.grupocorasa.sat.common.catalogos.CExportacion;
import mx.grupocorasa.sat.common.catalogos.CFormaPago;
import mx.grupocorasa.sat.common.catalogos.CImpuesto;
import mx.grupocorasa.sat.common.catalogos.CMeses;
import mx.grupocorasa.sat.common.catalogos.CMetodoPago;
import mx.grupocorasa.sat.common.catalogos.CMoneda;
import mx.grupocorasa.sat.common.catalogos.CObjetoImp;
import mx.grupocorasa.sat.common.catalogos.CPais;
import mx.grupocorasa.sat.common.catalogos.CPeriodicidad;
import mx.grupocorasa.sat.common.catalogos.CRegimenFiscal;
import mx.grupocorasa.sat.common.catalogos.CTipoDeComprobante;
import mx.grupocorasa.sat.common.catalogos.CTipoFactor;
import mx.grupocorasa.sat.common.catalogos.CTipoRelacion;
import mx.grupocorasa.sat.common.catalogos.CUsoCFDI;

/**
 * The CFDI 4.0 schema also defines Descuento, TipoCambio, CondicionesDePago and Confirmacion on
 * Comprobante, and an Addenda element. This stub has no field for any of them, so they are neither
 * marshalled nor unmarshalled and any such attribute in parsed XML is dropped.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"informacionGlobal", "cfdiRelacionados", "emisor", "receptor",
                                 "conceptos", "impuestos", "complemento"})
@XmlRootElement(name = "Comprobante")
public class Comprobante {

    @XmlElement(name = "InformacionGlobal")
    protected InformacionGlobal informacionGlobal;
    @XmlElement(name = "CfdiRelacionados")
    protected List<CfdiRelacionados> cfdiRelacionados;
    @XmlElement(name = "Emisor", required = true)
    protected Emisor emisor;
    @XmlElement(name = "Receptor", required = true)
    protected Receptor receptor;
    @XmlElement(name = "Conceptos", required = true)
    protected Conceptos conceptos;
    @XmlElement(name = "Impuestos")
    protected Impuestos impuestos;
    @XmlElement(name = "Complemento")
    protected Complemento complemento;

    @XmlAttribute(name = "Version", required = true)
    protected String version;
    @XmlAttribute(name = "Serie")
    protected String serie;
    @XmlAttribute(name = "Folio")
    protected String folio;
    @XmlAttribute(name = "Fecha", required = true)
    @XmlJavaTypeAdapter(LocalDateTimeAdapter.class)
    protected LocalDateTime fecha;
    @XmlAttribute(name = "Sello")
    protected String sello;
    @XmlAttribute(name = "FormaPago")
    protected CFormaPago formaPago;
    @XmlAttribute(name = "NoCertificado")
    protected String noCertificado;
    @XmlAttribute(name = "Certificado")
    protected String certificado;
    @XmlAttribute(name = "SubTotal", required = true)
    protected BigDecimal subTotal;
    @XmlAttribute(name = "Moneda", required = true)
    @XmlJavaTypeAdapter(CMoneda.Adapter.class)
    protected CMoneda moneda;
    @XmlAttribute(name = "Total", required = true)
    protected BigDecimal total;
    @XmlAttribute(name = "TipoDeComprobante", required = true)
    protected CTipoDeComprobante tipoDeComprobante;
    @XmlAttribute(name = "Exportacion", required = true)
    protected CExportacion exportacion;
    @XmlAttribute(name = "MetodoPago")
    protected CMetodoPago metodoPago;
    @XmlAttribute(name = "LugarExpedicion", required = true)
    protected String lugarExpedicion;

    public InformacionGlobal getInformacionGlobal() { return informacionGlobal; }
    public void setInformacionGlobal(InformacionGlobal value) { this.informacionGlobal = value; }

    /** The live list of related-CFDI nodes; add to it. */
    public List<CfdiRelacionados> getCfdiRelacionados() {
        if (cfdiRelacionados == null) cfdiRelacionados = new ArrayList<>();
        return cfdiRelacionados;
    }

    public Emisor getEmisor() { return emisor; }
    public void setEmisor(Emisor value) { this.emisor = value; }
    public Receptor getReceptor() { return receptor; }
    public void setReceptor(Receptor value) { this.receptor = value; }
    public Conceptos getConceptos() { return conceptos; }
    public void setConceptos(Conceptos value) { this.conceptos = value; }
    public Impuestos getImpuestos() { return impuestos; }
    public void setImpuestos(Impuestos value) { this.impuestos = value; }
    public Complemento getComplemento() { return complemento; }
    public void setComplemento(Complemento value) { this.complemento = value; }
    public String getVersion() { return version; }
    public void setVersion(String value) { this.version = value; }
    public String getSerie() { return serie; }
    public void setSerie(String value) { this.serie = value; }
    public String getFolio() { return folio; }
    public void setFolio(String value) { this.folio = value; }
    public LocalDateTime getFecha() { return fecha; }
    public void setFecha(LocalDateTime value) { this.fecha = value; }
    public String getSello() { return sello; }
    public void setSello(String value) { this.sello = value; }
    public CFormaPago getFormaPago() { return formaPago; }
    public void setFormaPago(CFormaPago value) { this.formaPago = value; }
    public String getNoCertificado() { return noCertificado; }
    public void setNoCertificado(String value) { this.noCertificado = value; }
    public String getCertificado() { return certificado; }
    public void setCertificado(String value) { this.certificado = value; }
    public BigDecimal getSubTotal() { return subTotal; }
    public void setSubTotal(BigDecimal value) { this.subTotal = value; }
    // Moneda, Exportacion and LugarExpedicion can only be set in this stub. It has no getters for
    // them, whereas the JAXB-generated library class pairs every property with a getter, so code
    // here cannot read these values back from an unmarshalled document.
    public void setMoneda(CMoneda value) { this.moneda = value; }
    public BigDecimal getTotal() { return total; }
    public void setTotal(BigDecimal value) { this.total = value; }
    public CTipoDeComprobante getTipoDeComprobante() { return tipoDeComprobante; }
    public void setTipoDeComprobante(CTipoDeComprobante value) { this.tipoDeComprobante = value; }
    public void setExportacion(CExportacion value) { this.exportacion = value; }
    public CMetodoPago getMetodoPago() { return metodoPago; }
    public void setMetodoPago(CMetodoPago value) { this.metodoPago = value; }
    public void setLugarExpedicion(String value) { this.lugarExpedicion = value; }

    /** cfdi:InformacionGlobal, the period of a global invoice. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class InformacionGlobal {
        @XmlAttribute(name = "Periodicidad", required = true)
        protected CPeriodicidad periodicidad;
        @XmlAttribute(name = "Meses", required = true)
        protected CMeses meses;
        @XmlAttribute(name = "Año", required = true)
        protected short año;

        public CPeriodicidad getPeriodicidad() { return periodicidad; }
        public void setPeriodicidad(CPeriodicidad value) { this.periodicidad = value; }
        public CMeses getMeses() { return meses; }
        public void setMeses(CMeses value) { this.meses = value; }
        /**
         * Año has only a setter in this stub, so the year of a global invoice can be written but
         * not read back.
         */
        public void setAño(short value) { this.año = value; }
    }

    /** cfdi:CfdiRelacionados, the documents this one relates to and how. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class CfdiRelacionados {
        @XmlElement(name = "CfdiRelacionado", required = true)
        protected List<CfdiRelacionado> cfdiRelacionado;
        @XmlAttribute(name = "TipoRelacion", required = true)
        protected CTipoRelacion tipoRelacion;

        public List<CfdiRelacionado> getCfdiRelacionado() {
            if (cfdiRelacionado == null) cfdiRelacionado = new ArrayList<>();
            return cfdiRelacionado;
        }

        public CTipoRelacion getTipoRelacion() { return tipoRelacion; }
        public void setTipoRelacion(CTipoRelacion value) { this.tipoRelacion = value; }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class CfdiRelacionado {
            @XmlAttribute(name = "UUID", required = true)
            protected String uuid;

            public String getUUID() { return uuid; }
            public void setUUID(String value) { this.uuid = value; }
        }
    }

    /** cfdi:Emisor, the issuer. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Emisor {
        @XmlAttribute(name = "Rfc", required = true)
        protected String rfc;
        @XmlAttribute(name = "Nombre", required = true)
        protected String nombre;
        @XmlAttribute(name = "RegimenFiscal", required = true)
        protected CRegimenFiscal regimenFiscal;

        public String getRfc() { return rfc; }
        public void setRfc(String value) { this.rfc = value; }
        public String getNombre() { return nombre; }
        public void setNombre(String value) { this.nombre = value; }
        public CRegimenFiscal getRegimenFiscal() { return regimenFiscal; }
        public void setRegimenFiscal(CRegimenFiscal value) { this.regimenFiscal = value; }
    }

    /** cfdi:Receptor, the receiver. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Receptor {
        /**
         * The schema's NumRegIdTrib attribute of cfdi:Receptor has no field here, and
         * DomicilioFiscalReceptor, ResidenciaFiscal and RegimenFiscalReceptor below have setters
         * without getters.
         */
        @XmlAttribute(name = "Rfc", required = true)
        protected String rfc;
        @XmlAttribute(name = "Nombre", required = true)
        protected String nombre;
        @XmlAttribute(name = "DomicilioFiscalReceptor", required = true)
        protected String domicilioFiscalReceptor;
        @XmlAttribute(name = "ResidenciaFiscal")
        @XmlJavaTypeAdapter(CPais.Adapter.class)
        protected CPais residenciaFiscal;
        @XmlAttribute(name = "RegimenFiscalReceptor", required = true)
        protected CRegimenFiscal regimenFiscalReceptor;
        @XmlAttribute(name = "UsoCFDI", required = true)
        protected CUsoCFDI usoCFDI;

        public String getRfc() { return rfc; }
        public void setRfc(String value) { this.rfc = value; }
        public String getNombre() { return nombre; }
        public void setNombre(String value) { this.nombre = value; }
        public void setDomicilioFiscalReceptor(String value) { this.domicilioFiscalReceptor = value; }
        public void setResidenciaFiscal(CPais value) { this.residenciaFiscal = value; }
        public void setRegimenFiscalReceptor(CRegimenFiscal value) { this.regimenFiscalReceptor = value; }
        public CUsoCFDI getUsoCFDI() { return usoCFDI; }
        public void setUsoCFDI(CUsoCFDI value) { this.usoCFDI = value; }
    }

    /** cfdi:Conceptos, the lines. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Conceptos {
        @XmlElement(name = "Concepto", required = true)
        protected List<Concepto> concepto;

        public List<Concepto> getConcepto() {
            if (concepto == null) concepto = new ArrayList<>();
            return concepto;
        }

        /** cfdi:Concepto, one line. */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Concepto {
            @XmlElement(name = "Impuestos")
            protected Impuestos impuestos;
            @XmlAttribute(name = "ClaveProdServ", required = true)
            protected String claveProdServ;
            @XmlAttribute(name = "NoIdentificacion")
            protected String noIdentificacion;
            @XmlAttribute(name = "Cantidad", required = true)
            protected BigDecimal cantidad;
            @XmlAttribute(name = "ClaveUnidad", required = true)
            @XmlJavaTypeAdapter(CClaveUnidad.Adapter.class)
            protected CClaveUnidad claveUnidad;
            @XmlAttribute(name = "Unidad")
            protected String unidad;
            @XmlAttribute(name = "Descripcion", required = true)
            protected String descripcion;
            @XmlAttribute(name = "ValorUnitario", required = true)
            protected BigDecimal valorUnitario;
            @XmlAttribute(name = "Importe", required = true)
            protected BigDecimal importe;
            @XmlAttribute(name = "Descuento")
            protected BigDecimal descuento;
            @XmlAttribute(name = "ObjetoImp", required = true)
            protected CObjetoImp objetoImp;

            public Impuestos getImpuestos() { return impuestos; }
            public void setImpuestos(Impuestos value) { this.impuestos = value; }
            public String getClaveProdServ() { return claveProdServ; }
            public void setClaveProdServ(String value) { this.claveProdServ = value; }
            /**
             * NoIdentificacion has a getter but no setter in this stub, so it stays null unless a
             * document is unmarshalled from XML that carries it.
             */
            public String getNoIdentificacion() { return noIdentificacion; }
            public BigDecimal getCantidad() { return cantidad; }
            public void setCantidad(BigDecimal value) { this.cantidad = value; }
            public CClaveUnidad getClaveUnidad() { return claveUnidad; }
            public void setClaveUnidad(CClaveUnidad value) { this.claveUnidad = value; }
            public String getUnidad() { return unidad; }
            public void setUnidad(String value) { this.unidad = value; }
            public String getDescripcion() { return descripcion; }
            public void setDescripcion(String value) { this.descripcion = value; }
            public BigDecimal getValorUnitario() { return valorUnitario; }
            public void setValorUnitario(BigDecimal value) { this.valorUnitario = value; }
            public BigDecimal getImporte() { return importe; }
            public void setImporte(BigDecimal value) { this.importe = value; }
            public BigDecimal getDescuento() { return descuento; }
            public void setDescuento(BigDecimal value) { this.descuento = value; }
            public CObjetoImp getObjetoImp() { return objetoImp; }
            public void setObjetoImp(CObjetoImp value) { this.objetoImp = value; }

            /** cfdi:Impuestos of a line: transferred and withheld taxes. */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"traslados", "retenciones"})
            public static class Impuestos {
                @XmlElement(name = "Traslados")
                protected Traslados traslados;
                @XmlElement(name = "Retenciones")
                protected Retenciones retenciones;

                public Traslados getTraslados() { return traslados; }
                public void setTraslados(Traslados value) { this.traslados = value; }
                public Retenciones getRetenciones() { return retenciones; }
                public void setRetenciones(Retenciones value) { this.retenciones = value; }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class Traslados {
                    @XmlElement(name = "Traslado", required = true)
                    protected List<Traslado> traslado;

                    public List<Traslado> getTraslado() {
                        if (traslado == null) traslado = new ArrayList<>();
                        return traslado;
                    }

                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class Traslado {
                        @XmlAttribute(name = "Base", required = true)
                        protected BigDecimal base;
                        @XmlAttribute(name = "Impuesto", required = true)
                        protected CImpuesto impuesto;
                        @XmlAttribute(name = "TipoFactor", required = true)
                        protected CTipoFactor tipoFactor;
                        @XmlAttribute(name = "TasaOCuota")
                        protected BigDecimal tasaOCuota;
                        @XmlAttribute(name = "Importe")
                        protected BigDecimal importe;

                        public BigDecimal getBase() { return base; }
                        public void setBase(BigDecimal value) { this.base = value; }
                        public CImpuesto getImpuesto() { return impuesto; }
                        public void setImpuesto(CImpuesto value) { this.impuesto = value; }
                        public CTipoFactor getTipoFactor() { return tipoFactor; }
                        public void setTipoFactor(CTipoFactor value) { this.tipoFactor = value; }
                        public BigDecimal getTasaOCuota() { return tasaOCuota; }
                        public void setTasaOCuota(BigDecimal value) { this.tasaOCuota = value; }
                        public BigDecimal getImporte() { return importe; }
                        public void setImporte(BigDecimal value) { this.importe = value; }
                    }
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class Retenciones {
                    @XmlElement(name = "Retencion", required = true)
                    protected List<Retencion> retencion;

                    public List<Retencion> getRetencion() {
                        if (retencion == null) retencion = new ArrayList<>();
                        return retencion;
                    }

                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class Retencion {
                        @XmlAttribute(name = "Base", required = true)
                        protected BigDecimal base;
                        @XmlAttribute(name = "Impuesto", required = true)
                        protected CImpuesto impuesto;
                        @XmlAttribute(name = "TipoFactor", required = true)
                        protected CTipoFactor tipoFactor;
                        @XmlAttribute(name = "TasaOCuota", required = true)
                        protected BigDecimal tasaOCuota;
                        @XmlAttribute(name = "Importe", required = true)
                        protected BigDecimal importe;

                        public BigDecimal getBase() { return base; }
                        public void setBase(BigDecimal value) { this.base = value; }
                        public CImpuesto getImpuesto() { return impuesto; }
                        public void setImpuesto(CImpuesto value) { this.impuesto = value; }
                        public CTipoFactor getTipoFactor() { return tipoFactor; }
                        public void setTipoFactor(CTipoFactor value) { this.tipoFactor = value; }
                        public BigDecimal getTasaOCuota() { return tasaOCuota; }
                        public void setTasaOCuota(BigDecimal value) { this.tasaOCuota = value; }
                        public BigDecimal getImporte() { return importe; }
                        public void setImporte(BigDecimal value) { this.importe = value; }
                    }
                }
            }
        }
    }

    /** cfdi:Impuestos of the document: the tax totals per tax and rate. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"retenciones", "traslados"})
    public static class Impuestos {
        @XmlElement(name = "Retenciones")
        protected Retenciones retenciones;
        @XmlElement(name = "Traslados")
        protected Traslados traslados;
        @XmlAttribute(name = "TotalImpuestosRetenidos")
        protected BigDecimal totalImpuestosRetenidos;
        @XmlAttribute(name = "TotalImpuestosTrasladados")
        protected BigDecimal totalImpuestosTrasladados;

        public Retenciones getRetenciones() { return retenciones; }
        public void setRetenciones(Retenciones value) { this.retenciones = value; }
        public Traslados getTraslados() { return traslados; }
        public void setTraslados(Traslados value) { this.traslados = value; }
        public BigDecimal getTotalImpuestosRetenidos() { return totalImpuestosRetenidos; }
        public void setTotalImpuestosRetenidos(BigDecimal value) { this.totalImpuestosRetenidos = value; }
        // TotalImpuestosTrasladados can only be set in this stub. Its value is marshalled, but no
        // getter exists to read it back, unlike TotalImpuestosRetenidos.
        public void setTotalImpuestosTrasladados(BigDecimal value) { this.totalImpuestosTrasladados = value; }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Retenciones {
            @XmlElement(name = "Retencion", required = true)
            protected List<Retencion> retencion;

            public List<Retencion> getRetencion() {
                if (retencion == null) retencion = new ArrayList<>();
                return retencion;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Retencion {
                @XmlAttribute(name = "Impuesto", required = true)
                protected CImpuesto impuesto;
                @XmlAttribute(name = "Importe", required = true)
                protected BigDecimal importe;

                public CImpuesto getImpuesto() { return impuesto; }
                public void setImpuesto(CImpuesto value) { this.impuesto = value; }
                public BigDecimal getImporte() { return importe; }
                public void setImporte(BigDecimal value) { this.importe = value; }
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Traslados {
            @XmlElement(name = "Traslado", required = true)
            protected List<Traslado> traslado;

            public List<Traslado> getTraslado() {
                if (traslado == null) traslado = new ArrayList<>();
                return traslado;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Traslado {
                @XmlAttribute(name = "Base", required = true)
                protected BigDecimal base;
                @XmlAttribute(name = "Impuesto", required = true)
                protected CImpuesto impuesto;
                @XmlAttribute(name = "TipoFactor", required = true)
                protected CTipoFactor tipoFactor;
                @XmlAttribute(name = "TasaOCuota")
                protected BigDecimal tasaOCuota;
                @XmlAttribute(name = "Importe")
                protected BigDecimal importe;

                public BigDecimal getBase() { return base; }
                public void setBase(BigDecimal value) { this.base = value; }
                public CImpuesto getImpuesto() { return impuesto; }
                public void setImpuesto(CImpuesto value) { this.impuesto = value; }
                public CTipoFactor getTipoFactor() { return tipoFactor; }
                public void setTipoFactor(CTipoFactor value) { this.tipoFactor = value; }
                public BigDecimal getTasaOCuota() { return tasaOCuota; }
                public void setTasaOCuota(BigDecimal value) { this.tasaOCuota = value; }
                public BigDecimal getImporte() { return importe; }
                public void setImporte(BigDecimal value) { this.importe = value; }
            }
        }
    }

    /** cfdi:Complemento: complements such as the payment (Pagos) or the stamp (TimbreFiscalDigital). */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Complemento {
        @XmlAnyElement(lax = true)
        protected List<Object> any;

        public List<Object> getAny() {
            if (any == null) any = new ArrayList<>();
            return any;
        }
    }
}
