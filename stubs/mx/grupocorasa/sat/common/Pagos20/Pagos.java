/*
 * Maps the pago20 nodes by field access, with fewer attributes and child nodes than the Pagos 2.0
 * schema defines; JAXB with its default settings skips unknown attributes and elements when
 * reading, so a document read through these classes loses them and is written back without them.
 */
package mx.grupocorasa.sat.common.Pagos20;

/*
 * Stand-in for mx.grupocorasa.sat.common.Pagos20.Pagos of the grupocorasa CFDI library (not served
 * on Maven Central): the payment complement (pago20:Pagos 2.0) of a payment receipt, with the
 * nodes and attributes the project sets and reads.
 */
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import mx.grupocorasa.sat.common.LocalDateTimeAdapter;
import mx.grupocorasa.sat.common.catalogos.CFormaPago;
import mx.grupocorasa.sat.common.catalogos.CImpuesto;
import mx.grupocorasa.sat.common.catalogos.CMoneda;
import mx.grupocorasa.sat.common.catalogos.CObjetoImp;
import mx.grupocorasa.sat.common.catalogos.CTipoFactor;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"totales", "pago"})
@XmlRootElement(name = "Pagos")
public class Pagos {

    @XmlElement(name = "Totales", required = true)
    protected Totales totales;
    @XmlElement(name = "Pago", required = true)
    protected List<Pago> pago;
    // The schema fixes Version at 2.0, but this stub writes the attribute only after setVersion
    // has given it a value, and getVersion returns null until then.
    @XmlAttribute(name = "Version", required = true)
    protected String version;

    public void setTotales(Totales value) { this.totales = value; }

    public List<Pago> getPago() {
        if (pago == null) pago = new ArrayList<>();
        return pago;
    }

    public String getVersion() { return version; }
    public void setVersion(String value) { this.version = value; }

    /** pago20:Totales, the sums over all payments. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Totales {
        /**
         * Totales here lacks the schema's TotalRetencionesIVA, TotalRetencionesISR,
         * TotalRetencionesIEPS and TotalTrasladosBaseIVAExento, and it offers setters only, so no
         * total can be read back from a parsed document.
         */
        @XmlAttribute(name = "TotalTrasladosBaseIVA16")
        protected BigDecimal totalTrasladosBaseIVA16;
        @XmlAttribute(name = "TotalTrasladosImpuestoIVA16")
        protected BigDecimal totalTrasladosImpuestoIVA16;
        @XmlAttribute(name = "TotalTrasladosBaseIVA8")
        protected BigDecimal totalTrasladosBaseIVA8;
        @XmlAttribute(name = "TotalTrasladosImpuestoIVA8")
        protected BigDecimal totalTrasladosImpuestoIVA8;
        @XmlAttribute(name = "TotalTrasladosBaseIVA0")
        protected BigDecimal totalTrasladosBaseIVA0;
        @XmlAttribute(name = "TotalTrasladosImpuestoIVA0")
        protected BigDecimal totalTrasladosImpuestoIVA0;
        @XmlAttribute(name = "MontoTotalPagos", required = true)
        protected BigDecimal montoTotalPagos;

        public void setTotalTrasladosBaseIVA16(BigDecimal value) { this.totalTrasladosBaseIVA16 = value; }
        public void setTotalTrasladosImpuestoIVA16(BigDecimal value) { this.totalTrasladosImpuestoIVA16 = value; }
        public void setTotalTrasladosBaseIVA8(BigDecimal value) { this.totalTrasladosBaseIVA8 = value; }
        public void setTotalTrasladosImpuestoIVA8(BigDecimal value) { this.totalTrasladosImpuestoIVA8 = value; }
        public void setTotalTrasladosBaseIVA0(BigDecimal value) { this.totalTrasladosBaseIVA0 = value; }
        public void setTotalTrasladosImpuestoIVA0(BigDecimal value) { this.totalTrasladosImpuestoIVA0 = value; }
        public void setMontoTotalPagos(BigDecimal value) { this.montoTotalPagos = value; }
    }

    /** pago20:Pago, one payment and the documents it pays. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"doctoRelacionado", "impuestosP"})
    public static class Pago {
        @XmlElement(name = "DoctoRelacionado", required = true)
        protected List<DoctoRelacionado> doctoRelacionado;
        @XmlElement(name = "ImpuestosP")
        protected ImpuestosP impuestosP;
        // Pago here lacks the schema's optional NumOperacion, RfcEmisorCtaOrd, NomBancoOrdExt,
        // CtaOrdenante, RfcEmisorCtaBen, CtaBeneficiario, TipoCadPago, CertPago, CadPago and
        // SelloPago attributes.
        @XmlAttribute(name = "FechaPago", required = true)
        @XmlJavaTypeAdapter(LocalDateTimeAdapter.class)
        protected LocalDateTime fechaPago;
        @XmlAttribute(name = "FormaDePagoP", required = true)
        protected CFormaPago formaDePagoP;
        @XmlAttribute(name = "MonedaP", required = true)
        @XmlJavaTypeAdapter(CMoneda.Adapter.class)
        protected CMoneda monedaP;
        @XmlAttribute(name = "TipoCambioP")
        protected BigDecimal tipoCambioP;
        @XmlAttribute(name = "Monto", required = true)
        protected BigDecimal monto;

        public List<DoctoRelacionado> getDoctoRelacionado() {
            if (doctoRelacionado == null) doctoRelacionado = new ArrayList<>();
            return doctoRelacionado;
        }

        public void setImpuestosP(ImpuestosP value) { this.impuestosP = value; }
        public LocalDateTime getFechaPago() { return fechaPago; }
        public void setFechaPago(LocalDateTime value) { this.fechaPago = value; }
        public void setFormaDePagoP(CFormaPago value) { this.formaDePagoP = value; }
        public void setMonedaP(CMoneda value) { this.monedaP = value; }
        public void setTipoCambioP(BigDecimal value) { this.tipoCambioP = value; }
        public BigDecimal getMonto() { return monto; }
        public void setMonto(BigDecimal value) { this.monto = value; }

        /** pago20:DoctoRelacionado, one paid invoice with its balances. */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class DoctoRelacionado {
            @XmlElement(name = "ImpuestosDR")
            protected ImpuestosDR impuestosDR;
            @XmlAttribute(name = "IdDocumento", required = true)
            protected String idDocumento;
            @XmlAttribute(name = "Serie")
            protected String serie;
            @XmlAttribute(name = "Folio")
            protected String folio;
            @XmlAttribute(name = "MonedaDR", required = true)
            @XmlJavaTypeAdapter(CMoneda.Adapter.class)
            protected CMoneda monedaDR;
            @XmlAttribute(name = "EquivalenciaDR")
            protected BigDecimal equivalenciaDR;
            @XmlAttribute(name = "NumParcialidad", required = true)
            protected BigInteger numParcialidad;
            @XmlAttribute(name = "ImpSaldoAnt", required = true)
            protected BigDecimal impSaldoAnt;
            @XmlAttribute(name = "ImpPagado", required = true)
            protected BigDecimal impPagado;
            @XmlAttribute(name = "ImpSaldoInsoluto", required = true)
            protected BigDecimal impSaldoInsoluto;
            @XmlAttribute(name = "ObjetoImpDR", required = true)
            protected CObjetoImp objetoImpDR;

            public void setImpuestosDR(ImpuestosDR value) { this.impuestosDR = value; }
            public String getIdDocumento() { return idDocumento; }
            public void setIdDocumento(String value) { this.idDocumento = value; }
            public String getSerie() { return serie; }
            public void setSerie(String value) { this.serie = value; }
            public String getFolio() { return folio; }
            public void setFolio(String value) { this.folio = value; }
            public void setMonedaDR(CMoneda value) { this.monedaDR = value; }
            public void setEquivalenciaDR(BigDecimal value) { this.equivalenciaDR = value; }
            public BigInteger getNumParcialidad() { return numParcialidad; }
            public void setNumParcialidad(BigInteger value) { this.numParcialidad = value; }
            public BigDecimal getImpSaldoAnt() { return impSaldoAnt; }
            public void setImpSaldoAnt(BigDecimal value) { this.impSaldoAnt = value; }
            public BigDecimal getImpPagado() { return impPagado; }
            public void setImpPagado(BigDecimal value) { this.impPagado = value; }
            public BigDecimal getImpSaldoInsoluto() { return impSaldoInsoluto; }
            public void setImpSaldoInsoluto(BigDecimal value) { this.impSaldoInsoluto = value; }
            public void setObjetoImpDR(CObjetoImp value) { this.objetoImpDR = value; }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class ImpuestosDR {
                /**
                 * The schema's ImpuestosDR also holds RetencionesDR, which this stub does not
                 * model.
                 */
                @XmlElement(name = "TrasladosDR")
                protected TrasladosDR trasladosDR;

                public void setTrasladosDR(TrasladosDR value) { this.trasladosDR = value; }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class TrasladosDR {
                    @XmlElement(name = "TrasladoDR", required = true)
                    protected List<TrasladoDR> trasladoDR;

                    public List<TrasladoDR> getTrasladoDR() {
                        if (trasladoDR == null) trasladoDR = new ArrayList<>();
                        return trasladoDR;
                    }

                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class TrasladoDR {
                        @XmlAttribute(name = "BaseDR", required = true)
                        protected BigDecimal baseDR;
                        @XmlAttribute(name = "ImpuestoDR", required = true)
                        protected CImpuesto impuestoDR;
                        @XmlAttribute(name = "TipoFactorDR", required = true)
                        protected CTipoFactor tipoFactorDR;
                        @XmlAttribute(name = "TasaOCuotaDR")
                        protected BigDecimal tasaOCuotaDR;
                        @XmlAttribute(name = "ImporteDR")
                        protected BigDecimal importeDR;

                        public void setBaseDR(BigDecimal value) { this.baseDR = value; }
                        public void setImpuestoDR(CImpuesto value) { this.impuestoDR = value; }
                        public void setTipoFactorDR(CTipoFactor value) { this.tipoFactorDR = value; }
                        public void setTasaOCuotaDR(BigDecimal value) { this.tasaOCuotaDR = value; }
                        public void setImporteDR(BigDecimal value) { this.importeDR = value; }
                    }
                }
            }
        }

        /** pago20:ImpuestosP, the taxes of the whole payment. */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class ImpuestosP {
            /**
             * The schema's ImpuestosP also holds RetencionesP, which this stub does not model.
             */
            @XmlElement(name = "TrasladosP")
            protected TrasladosP trasladosP;

            public void setTrasladosP(TrasladosP value) { this.trasladosP = value; }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class TrasladosP {
                @XmlElement(name = "TrasladoP", required = true)
                protected List<TrasladoP> trasladoP;

                public List<TrasladoP> getTrasladoP() {
                    if (trasladoP == null) trasladoP = new ArrayList<>();
                    return trasladoP;
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class TrasladoP {
                    @XmlAttribute(name = "BaseP", required = true)
                    protected BigDecimal baseP;
                    @XmlAttribute(name = "ImpuestoP", required = true)
                    protected CImpuesto impuestoP;
                    @XmlAttribute(name = "TipoFactorP", required = true)
                    protected CTipoFactor tipoFactorP;
                    @XmlAttribute(name = "TasaOCuotaP")
                    protected BigDecimal tasaOCuotaP;
                    @XmlAttribute(name = "ImporteP")
                    protected BigDecimal importeP;

                    public void setBaseP(BigDecimal value) { this.baseP = value; }
                    public void setImpuestoP(CImpuesto value) { this.impuestoP = value; }
                    public void setTipoFactorP(CTipoFactor value) { this.tipoFactorP = value; }
                    public void setTasaOCuotaP(BigDecimal value) { this.tasaOCuotaP = value; }
                    public void setImporteP(BigDecimal value) { this.importeP = value; }
                }
            }
        }
    }
}
