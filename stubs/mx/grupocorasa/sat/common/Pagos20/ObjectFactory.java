/*
 * Each method only calls its node's constructor; none creates the schema's RetencionesP or
 * RetencionesDR nodes or their retention children, which the library's factory does.
 */
package mx.grupocorasa.sat.common.Pagos20;

/*
 * Stand-in for mx.grupocorasa.sat.common.Pagos20.ObjectFactory of the grupocorasa CFDI library
 * (not served on Maven Central): creates the nodes of the Pagos 2.0 complement.
 */
import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public Pagos createPagos() {
        return new Pagos();
    }

    public Pagos.Totales createPagosTotales() {
        return new Pagos.Totales();
    }

    public Pagos.Pago createPagosPago() {
        return new Pagos.Pago();
    }

    public Pagos.Pago.ImpuestosP createPagosPagoImpuestosP() {
        return new Pagos.Pago.ImpuestosP();
    }

    public Pagos.Pago.ImpuestosP.TrasladosP createPagosPagoImpuestosPTrasladosP() {
        return new Pagos.Pago.ImpuestosP.TrasladosP();
    }

    public Pagos.Pago.ImpuestosP.TrasladosP.TrasladoP createPagosPagoImpuestosPTrasladosPTrasladoP() {
        return new Pagos.Pago.ImpuestosP.TrasladosP.TrasladoP();
    }

    public Pagos.Pago.DoctoRelacionado createPagosPagoDoctoRelacionado() {
        return new Pagos.Pago.DoctoRelacionado();
    }

    public Pagos.Pago.DoctoRelacionado.ImpuestosDR createPagosPagoDoctoRelacionadoImpuestosDR() {
        return new Pagos.Pago.DoctoRelacionado.ImpuestosDR();
    }

    public Pagos.Pago.DoctoRelacionado.ImpuestosDR.TrasladosDR createPagosPagoDoctoRelacionadoImpuestosDRTrasladosDR() {
        return new Pagos.Pago.DoctoRelacionado.ImpuestosDR.TrasladosDR();
    }

    public Pagos.Pago.DoctoRelacionado.ImpuestosDR.TrasladosDR.TrasladoDR createPagosPagoDoctoRelacionadoImpuestosDRTrasladosDRTrasladoDR() {
        return new Pagos.Pago.DoctoRelacionado.ImpuestosDR.TrasladosDR.TrasladoDR();
    }
}
