/*
 * Writes a full set of company settings onto one Empresa entity inside a single transaction, then
 * merges it. The entity passed to the constructor is changed in place, and getEmpresa returns that
 * same object. Decimal settings arrive as strings and are parsed to BigDecimal, with an empty
 * string meaning null.
 */
package com.fenvolio.propsbs.empresa;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class EmpresaUpdater {

    /**
     * Only the one-argument constructor sets this; after the no-argument constructor it stays null
     * and updateEmpresa would throw a NullPointerException.
     */
    private Empresa empresa;

    public EmpresaUpdater() {

    }

    public EmpresaUpdater(Empresa empresa) {
        this.empresa = empresa;
    }

    /**
     * Each setter changes the held object before the merge, so if the lambda throws partway, the
     * in-memory Empresa keeps the values already set.
     */
    public void updateEmpresa(
            String nombre,
            String impresionEnVenta,
            String impresionEnApartado,
            Integer copiasTraspaso,
            Integer decimalesPrecio,
            String partesDelPagare,
            String tipoDeListaDePrecio,
            boolean generarOrdenReparto,
            boolean generaPlanFinanciamiento,
            boolean imprimirPlanFinanciamiento,
            boolean imprimirPagare,
            Integer toleranciaDePago,
            Integer diasNotaCredito,
            Integer diasDevolucion,
            Integer diasCancelarVenta,
            Integer diasApartado,
            String engancheEnCredito,
            String engancheEnApartado,
            String sacarApartado,
            String interesMoratorio,
            String cargoDocumentoVencido,
            String cargoApartado,
            String cargoVenta,
            Boolean respaldoAutomatico,
            String direccionRespaldo,
            Boolean productoSeleccionarCategoria,
            Boolean apartadoEngancheObligatorio,
            Integer alertaClienteNoCompra,
            Integer copiasTraspasoARuta,
            Date fechaContrato,
            String numeroContrato,
            Integer numeroRefrendos,
            Boolean nuevoDocumentoModificarFolio,
            Boolean nuevoDocumentoModificarFecha,
            Boolean cancelacionUsuarioCancela,
            Boolean generarComanda,
            String asistenciaTipoSemana,
            String impresionEnPedido,
            Boolean interfazSoloMayusculas,
            Integer decimalesCantidad,
            String impresionEnCotizacion) throws AppException {
        AppConfig.transactionRunner.run((manager) -> {
            empresa.setNombre(nombre);
            empresa.setImpresionEnVenta(impresionEnVenta);
            empresa.setImpresionEnApartado(impresionEnApartado);
            empresa.setCopiasTraspaso(copiasTraspaso);
            empresa.setDecimalesPrecio(decimalesPrecio);
            empresa.setPartesDelPagare(partesDelPagare);
            // The check runs only when the type changes, and before the new type is set, so
            // empresa still holds the old value; tipoDeListaDePrecio must be non-null because
            // equals is called on it.
            if (!tipoDeListaDePrecio.equals(empresa.getTipoDeListaDePrecio())) {
                validatePriceListType(tipoDeListaDePrecio, manager);
            }
            empresa.setTipoDeListaDePrecio(tipoDeListaDePrecio);
            empresa.setGenerarOrdenReparto(generarOrdenReparto);
            empresa.setGeneraPlanFinanciamiento(generaPlanFinanciamiento);
            empresa.setImprimirPlanFinanciamiento(imprimirPlanFinanciamiento);
            empresa.setImprimirPagare(imprimirPagare);
            empresa.setToleranciaDePago(toleranciaDePago);
            empresa.setDiasNotaCredito(diasNotaCredito);
            empresa.setDiasDevolucion(diasDevolucion);
            empresa.setDiasCancelarVenta(diasCancelarVenta);
            empresa.setDiasApartado(diasApartado);

            // These string parameters must be non-null. An empty string clears the field;
            // otherwise "10.5" becomes BigDecimal 10.5, and text like "abc" throws
            // NumberFormatException.
            if (!engancheEnCredito.isEmpty()) {
                empresa.setEngancheEnCredito(new BigDecimal(engancheEnCredito));
            } else {
                empresa.setEngancheEnCredito(null);
            }
            if (!engancheEnApartado.isEmpty()) {
                empresa.setEngancheEnApartado(new BigDecimal(engancheEnApartado));
            } else {
                empresa.setEngancheEnApartado(null);
            }
            if (!sacarApartado.isEmpty()) {
                empresa.setSacarApartado(new BigDecimal(sacarApartado));
            } else {
                empresa.setSacarApartado(null);
            }
            if (!interesMoratorio.isEmpty()) {
                empresa.setInteresMoratorio(new BigDecimal(interesMoratorio));
            } else {
                empresa.setInteresMoratorio(null);
            }
            if (!cargoDocumentoVencido.isEmpty()) {
                empresa.setCargoDocumentoVencido(new BigDecimal(cargoDocumentoVencido));
            } else {
                empresa.setCargoDocumentoVencido(null);
            }
            if (!cargoApartado.isEmpty()) {
                empresa.setCargoApartado(new BigDecimal(cargoApartado));
            } else {
                empresa.setCargoApartado(null);
            }
            if (!cargoVenta.isEmpty()) {
                empresa.setCargoVenta(new BigDecimal(cargoVenta));
            } else {
                empresa.setCargoVenta(null);
            }

            // Boxed values pass straight through, so null is stored as null.
            empresa.setRespaldoAutomatico(respaldoAutomatico);
            empresa.setDireccionRespaldo(direccionRespaldo);
            empresa.setProductoSeleccionarCategoria(productoSeleccionarCategoria);
            empresa.setApartadoEngancheObligatorio(apartadoEngancheObligatorio);

            empresa.setAlertaClienteNoCompra(alertaClienteNoCompra);
            empresa.setCopiasTraspasoARuta(copiasTraspasoARuta);

            empresa.setFechaContrato(fechaContrato);
            empresa.setNumeroContrato(numeroContrato);
            empresa.setNumeroRefrendos(numeroRefrendos);

            empresa.setNuevoDocumentoModificarFolio(nuevoDocumentoModificarFolio);
            empresa.setNuevoDocumentoModificarFecha(nuevoDocumentoModificarFecha);
            empresa.setCancelacionUsuarioCancela(cancelacionUsuarioCancela);

            empresa.setGenerarComanda(generarComanda);
            empresa.setAsistenciaTipoSemana(asistenciaTipoSemana);
            empresa.setImpresionEnPedido(impresionEnPedido);
            empresa.setInterfazSoloMayusculas(interfazSoloMayusculas);
            empresa.setDecimalesCantidad(decimalesCantidad);
            empresa.setImpresionEnCotizacion(impresionEnCotizacion);

            // merge copies this object's state into the persistence context; the managed copy it
            // returns is discarded, so the held empresa stays the caller's instance.
            manager.merge(empresa);
        });
    }

    private void validatePriceListType(String tipoDeListaDePrecio, EntityManager manager) throws AppException {
    }

    public Empresa getEmpresa() {
        return empresa;
    }
}
