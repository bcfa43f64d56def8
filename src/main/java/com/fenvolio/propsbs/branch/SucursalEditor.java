/*
 * Holds one Sucursal and applies edits to it. The color, comment and image setters only change the
 * held entity in memory and need a branch, either from the constructor or from an earlier save.
 * save copies every form value onto the branch and then works in one of two ways. A new branch is
 * persisted together with a warehouse, per-product inventory rows and per-product stock rows. An
 * existing branch is merged. In both cases the branch's mail sender is then stored through
 * SucursalCorreo.
 */
package com.fenvolio.propsbs.branch;

import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Stock;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

public class SucursalEditor {

    /**
     * Keys matched by saveImage; any other value is ignored there.
     */
    public static String SALE_TYPE = "SALE";
    public static String BARCODE_TYPE = "BARCODE";
    public static String TICKET_TYPE = "TICKET";

    /**
     * Null until save creates it when the no-arg constructor was used. After a save it holds the
     * managed instance returned by merge.
     */
    private Sucursal branch;

    public SucursalEditor() {
    }

    public SucursalEditor(Sucursal paramBranch) {
        this.branch = paramBranch;
    }

    public void setPrimaryColor(Color paramPrimaryColor) {
        // Stored as lowercase "#rrggbb": Color(255, 128, 0) becomes "#ff8000". getPrimaryColor
        // reads it back.
        String varColor = String.format("#%02x%02x%02x", paramPrimaryColor.getRed(), paramPrimaryColor.getGreen(), paramPrimaryColor.getBlue());
        this.branch.setVentaColor(varColor);
    }

    public void setSecondaryColor(Color paramSecondaryColor) {
        String varColor = String.format("#%02x%02x%02x", paramSecondaryColor.getRed(), paramSecondaryColor.getGreen(), paramSecondaryColor.getBlue());
        this.branch.setPedidoColor(varColor);
    }

    public Sucursal getBranch() {
        return this.branch;
    }

    /**
     * paramPorcIva must be decimal text such as "16.00", and the other values are stored as given.
     * SucursalCorreo.save then checks the mail values. It refuses a blank sender when the branch
     * already has one or when a server or password is given, and it refuses an invalid address or
     * a server that is blank. It also refuses a port outside 1 to 65535, security other than
     * STARTTLS or SSL, and a new or changed sender without a password. Each refusal throws
     * DataAccessException out of this method. The password array is wiped only after a non-empty
     * one has been encrypted.
     */
    public void save(final boolean paramVentaCartaNegro, final boolean paramNoOrdenGrande, final boolean paramRifa, final String paramRifaSlogan, final BigDecimal paramRifaVentaMinima, final String paramPeriodo, final boolean paramCodigoBarraSoloDescripcion, final boolean paramProductosConInventarioRevision, final String paramAlmacenNombre, final String paramNombre, final boolean paramEstatus, final boolean paramDomicilioDeUbicacion, final String paramCalle, final String paramNoExterior, final String paramNoInterior, final String paramColonia, final String paramLocalidad, final String paramMunicipio, final String paramEstado, final String paramPais, final String paramCodigoPostal, final String paramReferencia, final String paramTelefono, final Cliente paramCliente, final Integer paramCopiasVenta, final Integer paramCopiasVentaCredito, final Integer paramCopiasAplicacionDePago, final Integer paramCopiasPedido, final Integer paramCopiasRemision, final Date paramTiempoUnoSurtido, final Date paramTiempoDosSurtido, final boolean paramUbicacionEnVenta, final boolean paramPrecioSugerido, final boolean paramRemisionEnVentaDeCredito, final boolean paramRevisionDePedido, final boolean paramFacturarEnCredito, final boolean paramMultiplesRfcs, final boolean paramEliminarProductos, final boolean paramImprimirCorte, final boolean paramAgotados, final boolean paramBasculaDeEtiquetas, final boolean paramRecibirTraspasoAutomatico, final boolean paramConciliarTraspasoAutomatico, final boolean paramVerExistenciaDeSucursales, final boolean paramCajaNoCobraImprimirTicket, final boolean paramFechaDePago, final boolean paramOrdenPorCaja, final ListaDePrecio paramListaDePrecioUno, final ListaDePrecio paramListaDePrecioDos, final ListaDePrecio paramListaDePrecioTres, final CatPlanFinanciamiento paramCatPlanFinanciamiento, final CatPlanFinanciamiento paramCatPlanFinanciamientoApartado, final boolean paramLogoEnVenta, final Integer paramNoMesas, final Rfcs paramRfcs, final String paramPorcIva, final String paramSatSerie, final Integer paramSatFolioInicio, final boolean paramSeleccionManualDePedido, final boolean paramFacturarPago, final boolean paramPedirUsuarioEnPedido, final boolean paramCrearProductoEnVenta, final String paramMetodoSeleccionDePedido, final String paramEMailContacto, final String paramPaginaWeb, final String paramEMailReclamaciones, final String paramHorarioDiaInicio, final String paramHorarioDiaFin, final Date paramHorarioHoraInicio, final Date paramHorarioHoraFin, final String paramHorarioFsemanaDiaInicio, final String paramHorarioFsemanaDiaFin, final Date paramHorarioFsemanaHoraInicio, final Date paramHorarioFsemanaHoraFin, final BigDecimal paramPropina, final boolean paramExistenciaEnCero, final Integer paramCopiasRetiro, final BigDecimal paramPorcIsr, final Boolean paramNotificacion, final Integer paramEntradasEnSeleccionDePedido, final Integer paramCopiasBebida, final Integer paramCopiasComanda, final boolean paramRequireRestaurantWaiterPin, final Integer paramCopiasPostre, final Boolean paramVenderDeOtraSucursal, final Integer paramCopiasCompra, final String paramEmailNotificacion, final Boolean paramVerLeyendaOriginal, final Boolean paramPrecioEnCodigoBarras, final Boolean paramLigarRetiro, final Boolean paramAgruparProductosEnFactura, final String paramCorreoRemitente, final char[] paramCorreoPassword, final String paramCorreoServidor, final int paramCorreoPuerto, final String paramCorreoSeguridad)
            throws com.fenvolio.common.persistence.DataAccessException {

        // Recorded before a branch is created, so the catch below can tell a first save from an
        // update.
        boolean varNew = this.branch == null;

        if (this.branch == null) {
            this.branch = new Sucursal();
        }

        // All field updates, creation of the warehouse and its rows, and the mail settings run in
        // one transaction. A rejected mail setting therefore rolls back the whole branch save, and
        // a failed first save leaves no branch, so the next save creates it again.
        try {
        TransactionRunner.defaultTemplate.execute(paramEntityManager -> {
            this.branch.setVentaCartaNegro(paramVentaCartaNegro);
            this.branch.setNoOrdenGrande(paramNoOrdenGrande);
            this.branch.setRifa(paramRifa);
            this.branch.setRifaSlogan(paramRifaSlogan);
            this.branch.setRifaVentaMinima(paramRifaVentaMinima);
            this.branch.setPeriodo(paramPeriodo);
            this.branch.setCodigoBarraSoloDescripcion(paramCodigoBarraSoloDescripcion);
            this.branch.setProductosConInventarioRevision(paramProductosConInventarioRevision);
            this.branch.setNombre(paramNombre);
            this.branch.setEstatus(paramEstatus);
            this.branch.setDomicilioDeUbicacion(paramDomicilioDeUbicacion);
            this.branch.setCalle(paramCalle);
            this.branch.setNoExterior(paramNoExterior);
            this.branch.setNoInterior(paramNoInterior);
            this.branch.setColonia(paramColonia);
            this.branch.setLocalidad(paramLocalidad);
            this.branch.setMunicipio(paramMunicipio);
            this.branch.setEstado(paramEstado);
            this.branch.setPais(paramPais);
            this.branch.setCodigoPostal(paramCodigoPostal);
            this.branch.setReferencia(paramReferencia);
            this.branch.setTelefono(paramTelefono);
            this.branch.setClienteId(paramCliente);
            this.branch.setCopiasVenta(paramCopiasVenta);
            this.branch.setCopiasVentaCredito(paramCopiasVentaCredito);
            this.branch.setCopiasAplicacionDePago(paramCopiasAplicacionDePago);
            this.branch.setCopiasPedido(paramCopiasPedido);
            this.branch.setCopiasRemision(paramCopiasRemision);
            this.branch.setTiempoUnoSurtido(paramTiempoUnoSurtido);
            this.branch.setTiempoDosSurtido(paramTiempoDosSurtido);
            this.branch.setUbicacionEnVenta(paramUbicacionEnVenta);
            this.branch.setPrecioSugerido(paramPrecioSugerido);
            this.branch.setRemisionEnVentaDeCredito(paramRemisionEnVentaDeCredito);
            this.branch.setRevisionDePedido(paramRevisionDePedido);
            this.branch.setFacturarEnCredito(paramFacturarEnCredito);
            this.branch.setMultiplesRfcs(paramMultiplesRfcs);
            this.branch.setEliminarProductos(paramEliminarProductos);
            this.branch.setImprimirCorte(paramImprimirCorte);
            this.branch.setAgotados(paramAgotados);
            this.branch.setBasculaDeEtiquetas(paramBasculaDeEtiquetas);
            this.branch.setRecibirTraspasoAutomatico(paramRecibirTraspasoAutomatico);
            this.branch.setConciliarTraspasoAutomatico(paramConciliarTraspasoAutomatico);
            this.branch.setVerExistenciaDeSucursales(paramVerExistenciaDeSucursales);
            this.branch.setCajaNoCobraImprimirTicket(paramCajaNoCobraImprimirTicket);
            this.branch.setFechaDePago(paramFechaDePago);
            this.branch.setOrdenPorCaja(paramOrdenPorCaja);
            this.branch.setListaDePrecioUnoId(paramListaDePrecioUno);
            this.branch.setListaDePrecioDosId(paramListaDePrecioDos);
            this.branch.setListaDePrecioTresId(paramListaDePrecioTres);
            this.branch.setCatPlanFinanciamientoId(paramCatPlanFinanciamiento);
            this.branch.setCatPlanFinanciamientoApartadoId(paramCatPlanFinanciamientoApartado);
            this.branch.setLogoEnVenta(paramLogoEnVenta);
            this.branch.setNoMesas(paramNoMesas);
            this.branch.setRfcsId(paramRfcs);
            // new BigDecimal throws on null or non-numeric text. That happens inside the
            // transaction, so nothing of the branch is stored.
            this.branch.setPorcIva(new BigDecimal(paramPorcIva));
            this.branch.setSatSerie(paramSatSerie);
            this.branch.setSatFolioInicio(paramSatFolioInicio);
            this.branch.setSeleccionManualDePedido(paramSeleccionManualDePedido);
            this.branch.setFacturarPago(paramFacturarPago);
            this.branch.setPedirUsuarioEnPedido(paramPedirUsuarioEnPedido);
            this.branch.setCrearProductoEnVenta(paramCrearProductoEnVenta);
            this.branch.setMetodoSeleccionDePedido(paramMetodoSeleccionDePedido);
            this.branch.setEMailContacto(paramEMailContacto);
            this.branch.setPaginaWeb(paramPaginaWeb);
            this.branch.setEMailReclamaciones(paramEMailReclamaciones);
            this.branch.setHorarioDiaInicio(paramHorarioDiaInicio);
            this.branch.setHorarioDiaFin(paramHorarioDiaFin);
            this.branch.setHorarioHoraInicio(paramHorarioHoraInicio);
            this.branch.setHorarioHoraFin(paramHorarioHoraFin);
            this.branch.setHorarioFsemanaDiaInicio(paramHorarioFsemanaDiaInicio);
            this.branch.setHorarioFsemanaDiaFin(paramHorarioFsemanaDiaFin);
            this.branch.setHorarioFsemanaHoraInicio(paramHorarioFsemanaHoraInicio);
            this.branch.setHorarioFsemanaHoraFin(paramHorarioFsemanaHoraFin);
            this.branch.setPropina(paramPropina);
            this.branch.setExistenciaEnCero(paramExistenciaEnCero);
            this.branch.setCopiasRetiro(paramCopiasRetiro);
            this.branch.setPorcIsr(paramPorcIsr);
            this.branch.setNotificacion(paramNotificacion);
            this.branch.setEntradasEnSeleccionDePedido(paramEntradasEnSeleccionDePedido);
            this.branch.setCopiasBebida(paramCopiasBebida);
            this.branch.setCopiasComanda(paramCopiasComanda);
            this.branch.setRequireRestaurantWaiterPin(paramRequireRestaurantWaiterPin);
            this.branch.setCopiasPostre(paramCopiasPostre);
            this.branch.setVenderDeOtraSucusal(paramVenderDeOtraSucursal);
            this.branch.setCopiasCompra(paramCopiasCompra);
            this.branch.setEMailNotificacion(paramEmailNotificacion);
            this.branch.setVerLeyendaOriginal(paramVerLeyendaOriginal);
            this.branch.setPrecioEnCodigoBarras(paramPrecioEnCodigoBarras);
            this.branch.setLigarRetiro(paramLigarRetiro);
            this.branch.setAgruparProductosEnFactura(paramAgruparProductosEnFactura);

            // The branch is persisted before its warehouse is built, because the warehouse name
            // and the stock rows refer to this branch.
            if (varNew) {
                paramEntityManager.persist(this.branch);
                // a new branch gets its own warehouse, inventory and stock rows
                Almacen varWarehouse = this.createWarehouse(paramAlmacenNombre, paramEntityManager);
                // createWarehouse has already replaced this.branch with the instance returned by
                // merge, so the warehouse link is set on that instance.
                this.branch.setAlmacenId(varWarehouse);
                paramEntityManager.merge(this.branch);
            } else {
                // Keeping merge's result means the mail save and later edits work on the instance
                // attached to this entity manager, not on the caller's copy.
                this.branch = paramEntityManager.merge(this.branch);
            }

            // The same entity manager is passed on, so the sender row and any key row that
            // MailCrypto inserts belong to this transaction.
            SucursalCorreo.save(paramEntityManager, this.branch, paramCorreoRemitente, paramCorreoPassword,
                    paramCorreoServidor, paramCorreoPuerto, paramCorreoSeguridad);
        });
        } catch (Exception e) {
            if (varNew) {
                this.branch = null;
            }
            throw e;
        }
    }

    /**
     * These comment setters, like the image and color setters, throw NullPointerException when no
     * branch is held yet.
     */
    public void setCashComment(String paramCashComment) {this.branch.setComentarioEfectivo(paramCashComment);}

    public void setCreditComment(String paramCreditComment) {this.branch.setComentarioCredito(paramCreditComment);}

    public void setStatementComment(String paramStatementComment) {this.branch.setComentarioEstadoDeCuenta(paramStatementComment);}

    public void setMembershipComment(String paramMembershipComment) {this.branch.setComentarioMembreais(paramMembershipComment);}

    public void setQuotationComment(String paramQuotationComment) {this.branch.setComentarioCotizacion(paramQuotationComment);}

    public void setLayawayComment(String paramLayawayComment) {this.branch.setComentarioApartado(paramLayawayComment);}

    public void setShippingComment(String paramShippingComment) {this.branch.setComentarioRemision(paramShippingComment);}

    public void setInvoiceComment(String paramInvoiceComment) {this.branch.setComentarioFactura(paramInvoiceComment);}

    /**
     * Builds the branch's warehouse through ProductService. It then adds a zero-quantity inventory
     * row for every product in that warehouse and a stock row for every product in this branch,
     * and finally merges the branch.
     */
    private Almacen createWarehouse(String paramAlmacenNombre, EntityManager paramEntityManager) {
        // The warehouse name is the given name plus the branch id: "Almacen" with id 7 gives
        // "Almacen 7".
        Almacen varWarehouse = ProductService.applyWarehouse(false, true, paramAlmacenNombre + " " + this.branch.getId(), this.branch, null, paramEntityManager);
        this.createInventory(varWarehouse, paramEntityManager);
        this.createStock(this.branch, paramEntityManager);

        // The returned managed instance replaces the held branch, so the caller's following
        // setAlmacenId lands on it.
        this.branch = paramEntityManager.merge(this.branch);
        return varWarehouse;
    }

    /**
     * A null type throws NullPointerException. A type that matches none of the three constants
     * leaves the branch unchanged.
     */
    public void saveImage(byte[] paramImage, String paramImageType) {
        if (paramImageType.equals(SucursalEditor.SALE_TYPE)) {
            this.branch.setImagenVenta(paramImage);
        } else if (paramImageType.equals(SucursalEditor.TICKET_TYPE)) {
            this.branch.setImagenTicket(paramImage);
        } else if (paramImageType.equals(SucursalEditor.BARCODE_TYPE)) {
            this.branch.setImagenCodigoBarras(paramImage);
        }
    }

    /**
     * Reads "#rrggbb" two hex digits at a time, so "#ff8000" gives Color(255, 128, 0). A null
     * color gives null, and a shorter string throws StringIndexOutOfBoundsException.
     */
    public Color getPrimaryColor() {
        if (this.branch.getVentaColor() != null) {
            int varRed = Integer.decode("0x" + this.branch.getVentaColor().substring(1, 3));
            int varGreen = Integer.decode("0x" + this.branch.getVentaColor().substring(3, 5));
            int varBlue = Integer.decode("0x" + this.branch.getVentaColor().substring(5, 7));

            return new Color(varRed, varGreen, varBlue);
        }

        return null;
    }

    /**
     * Same parsing as getPrimaryColor, applied to the pedido color written by setSecondaryColor.
     */
    public Color getSecondaryColor() {
        if (this.branch.getPedidoColor() != null) {
            int varRed = Integer.decode("0x" + this.branch.getPedidoColor().substring(1, 3));
            int varGreen = Integer.decode("0x" + this.branch.getPedidoColor().substring(3, 5));
            int varBlue = Integer.decode("0x" + this.branch.getPedidoColor().substring(5, 7));

            return new Color(varRed, varGreen, varBlue);
        }

        return null;
    }

    public void setSaleEmailComment(String paramSaleEmailComment) {this.branch.setComentarioVentaCorreo(paramSaleEmailComment);}

    public void setLayawayEmailComment(String paramLayawayEmailComment) {this.branch.setComentarioApartadoCorreo(paramLayawayEmailComment);}

    public void setQuotationEmailComment(String paramQuotationEmailComment) {this.branch.setComentarioCotizacionCorreo(paramQuotationEmailComment);}

    /**
     * Adds one inventory row per product, with quantity zero and the current time. With no
     * products, no rows are added.
     */
    private void createInventory(Almacen paramWarehouse, EntityManager paramEntityManager) {
        Iterator<Producto> resultSet = Producto.findAll(paramEntityManager).iterator();

        while (resultSet.hasNext()) {
            Inventario varInventory = new Inventario();
            varInventory.setFecha(new Date());
            varInventory.setCantidad(BigDecimal.ZERO);
            varInventory.setAlmacenId(paramWarehouse);
            varInventory.setProductoId(resultSet.next());
            paramEntityManager.persist(varInventory);
        }
    }

    /**
     * Adds one stock row per product for the branch, each with pedir set to true.
     */
    private void createStock(Sucursal paramBranch, EntityManager paramEntityManager) {
        Iterator<Producto> resultSet = Producto.findAll(paramEntityManager).iterator();

        while (resultSet.hasNext()) {
            Stock varStock = new Stock();
            varStock.setProductoId(resultSet.next());
            varStock.setSucursalId(paramBranch);
            varStock.setPedir(true);
            paramEntityManager.persist(varStock);
        }
    }
}
