/*
 * Edits and stores a branch (Sucursal) entity held in a single field. The color, comment and image
 * setters change only that object in memory. save copies its many arguments onto it and writes it
 * in one transaction: a new branch is persisted together with its own warehouse and a
 * zero-quantity inventory row per product, and an existing one is merged. Colors are kept on the
 * entity as "#rrggbb" strings and parsed back into Color objects by the getters.
 */
package com.fenvolio.propsbs.branch;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.catalog.ProductManager;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class BranchConfig {

    /**
     * Keys that setImage compares against to pick which image field receives the bytes.
     */
    public static String TYPE_SALE = "SALE";
    public static String TYPE_BARCODE = "BARCODE";
    public static String TYPE_TICKET = "TICKET";

    /**
     * Null until a branch is passed in or save creates one; every setter and getter except
     * getBranch and save dereferences it, so calling them while it is null throws
     * NullPointerException.
     */
    private Sucursal branch;

    
    /**
     * Leaves branch null, so the first save creates a new Sucursal.
     */
    public BranchConfig() {
    }

    public BranchConfig(Sucursal branch) {
        this.branch = branch;        
    }

    public void setSaleColor(Color color){
        // Each channel becomes two lowercase hex digits, e.g. red 255, green 128, blue 0 gives
        // "#ff8000", the form getSaleColor reads back; alpha is not kept.
        String hex = String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
        branch.setVentaColor(hex);
    }

    public void setOrderColor(Color color){
        // Same encoding as the sale color, stored in the order color field.
        String hex = String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
        branch.setPedidoColor(hex);
    }

    public Sucursal getBranch() {
        return branch;
    }

    public void save(
        String warehouseName,
        String name,
        boolean flagActivo,
        boolean flagHabilitado,
        String street,
        String noExt,
        String noInt,
        String neighborhood,
        String locality,
        String city,
        String state, 
        String country,
        String zipCode,
        String reference,
        String phone, 
        String email,
        char[] password,
        Cliente customer,
        Integer copies,
        Integer copiesCash,
        Integer copiesCharge,
        Integer minPurchase,
        Integer maxPurchase,
        Date dispatch1,
        Date dispatch2,
        boolean permitirCredito,
        boolean permitirApartado,
        boolean permitirCotizacion,
        boolean revisionDePedido,
        boolean permitirDescuento,
        boolean permitirDevolucion,
        boolean eliminarProductos,
        boolean modificarPrecio,
        boolean ventaSinExistencia,
        boolean imprimirTicket,
        boolean imprimirPedido,
        boolean conciliarTraspasoAutomatico,
        boolean traspasoConAutorizacion,
        boolean cajaNoCobraImprimirTicket,
        boolean mostrarExistencias,
        boolean mostrarCosto,
        ListaDePrecio priceList,
        ListaDePrecio priceList2,
        ListaDePrecio priceList3,
        ListaDePrecio priceList4,
        ListaDePrecio priceList5,
        CatPlanFinanciamiento financingPlan,
        CatPlanFinanciamiento paySchedule,
        boolean usarFinanciamiento,
        Integer payMonths,
        Rfcs rfcs,
        String ivaPercentage,
        String satSerie,
        Integer satFolioStart,
        Integer satFolioEnd,
        boolean seleccionManualDePedido,
        boolean seleccionObligatoriaDePedido,
        boolean facturarPago,
        boolean crearProductoEnVenta, 
        boolean pedirUsuarioEnPedido,
        Boolean verObservacion, 
        String metodoSeleccionDePedido, 
        String encabezadoTicket,
        String pieDeTicket,
        String horarioDiaInicio, 
        String horarioDiaFin, 
        Date horarioHoraInicio,
        Date horarioHoraFin,
        String horarioFsemanaDiaInicio,
        String horarioFsemanaDiaFin,
        Date horarioFsemanaHoraInicio,
        Date horarioFsemanaHoraFin,
        BigDecimal propina,
        boolean existenciaEnCero,
        Integer copiasRetiro,
        BigDecimal porcIsr,
        Boolean notificacion,
        Integer entradasEnSeleccionDePedido,
        Integer copiasBebida,
        Integer copiasComanda,
        Boolean sucursalDeSoloExhibicion,
        Boolean ventaEnLinea,
        Boolean pedidoEnLinea,
        Integer copiasCorte,
        String leyendaFactura
    ) throws AppException {

        // Decided once, before the transaction, and used below to choose persist or merge; the new
        // Sucursal is built outside the transaction so the catch can discard it.
        boolean isNew = branch == null;
        if (isNew) {
            branch = new Sucursal();
        }
        try {
        AppConfig.transactionRunner.execute((em) -> {
            branch.setNombre(name);
            branch.setActivo(flagActivo);
            branch.setHabilitado(flagHabilitado);
            branch.setCalle(street);
            branch.setNoExterior(noExt);
            branch.setNoInterior(noInt);
            branch.setColonia(neighborhood);
            branch.setLocalidad(locality);
            branch.setMunicipio(city);
            branch.setEstado(state);
            branch.setPais(country);
            branch.setCodigoPostal(zipCode);
            branch.setReferencia(reference);
            branch.setTelefono(phone);
            branch.setEmail(email);
            // The char array is copied into a String for the entity, so the argument must not be
            // null.
            branch.setPassword(new String(password));
            branch.setCliente(customer);
            branch.setCopias(copies);
            branch.setCopiasEfectivo(copiesCash);
            branch.setCopiasAplicacionDePago(copiesCharge);
            branch.setCompraMinima(minPurchase);
            branch.setCompraMaxima(maxPurchase);
            branch.setTiempoUnoSurtido(dispatch1);
            branch.setTiempoDosSurtido(dispatch2);
            branch.setPermitirCredito(permitirCredito);         
            branch.setPermitirApartado(permitirApartado);         
            branch.setPermitirCotizacion(permitirCotizacion);         
            branch.setRevisionDePedido(revisionDePedido);
            branch.setPermitirDescuento(permitirDescuento);         
            branch.setPermitirDevolucion(permitirDevolucion);         
            branch.setEliminarProductos(eliminarProductos);
            branch.setModificarPrecio(modificarPrecio);         
            branch.setVentaSinExistencia(ventaSinExistencia);         
            branch.setImprimirTicket(imprimirTicket);         
            branch.setImprimirPedido(imprimirPedido); 
            branch.setConciliarTraspasoAutomatico(conciliarTraspasoAutomatico);
            branch.setTraspasoConAutorizacion(traspasoConAutorizacion);         
            branch.setCajaNoCobraImprimirTicket(cajaNoCobraImprimirTicket);
            branch.setMostrarExistencias(mostrarExistencias); 
            branch.setMostrarCosto(mostrarCosto);
            branch.setListaDePrecio(priceList);
            branch.setListaDePrecio2(priceList2);
            branch.setListaDePrecio3(priceList3);
            branch.setListaDePrecio4(priceList4);
            branch.setListaDePrecio5(priceList5);
            branch.setPlanFinanciamiento(financingPlan);
            branch.setPlanPago(paySchedule);
            branch.setUsarFinanciamiento(usarFinanciamiento);
            branch.setMesesDePago(payMonths);
            branch.setRfc(rfcs);
            // ivaPercentage must be a decimal string such as "16"; anything else makes the
            // BigDecimal constructor throw NumberFormatException and aborts the save.
            branch.setPorcIva(new BigDecimal(ivaPercentage));
            branch.setSatSerie(satSerie);
            branch.setSatFolioInicio(satFolioStart);
            branch.setSatFolioFin(satFolioEnd);
            branch.setSeleccionManualDePedido(seleccionManualDePedido);
            branch.setSeleccionObligatoriaDePedido(seleccionObligatoriaDePedido);
            branch.setFacturarPago(facturarPago);
            branch.setCrearProductoEnVenta(crearProductoEnVenta);
            branch.setPedirUsuarioEnPedido(pedirUsuarioEnPedido);
            branch.setVerObservacion(verObservacion);
            branch.setMetodoSeleccionDePedido(metodoSeleccionDePedido); 
            branch.setEncabezadoTicket(encabezadoTicket);
            branch.setPieDeTicket(pieDeTicket);
            branch.setHorarioDiaInicio(horarioDiaInicio); 
            branch.setHorarioDiaFin(horarioDiaFin); 
            branch.setHorarioHoraInicio(horarioHoraInicio);
            branch.setHorarioHoraFin(horarioHoraFin);
            branch.setHorarioFsemanaDiaInicio(horarioFsemanaDiaInicio);
            branch.setHorarioFsemanaDiaFin(horarioFsemanaDiaFin);
            branch.setHorarioFsemanaHoraInicio(horarioFsemanaHoraInicio);
            branch.setHorarioFsemanaHoraFin(horarioFsemanaHoraFin);
            branch.setPropina(propina);
            branch.setExistenciaEnCero(existenciaEnCero);
            branch.setCopiasRetiro(copiasRetiro);
            branch.setPorcIsr(porcIsr);
            branch.setNotificacion(notificacion);
            branch.setEntradasEnSeleccionDePedido(entradasEnSeleccionDePedido);
            branch.setCopiasBebida(copiasBebida);
            branch.setCopiasComanda(copiasComanda);
            branch.setSucursalDeSoloExhibicion(sucursalDeSoloExhibicion);
            branch.setVentaEnLinea(ventaEnLinea);
            branch.setPedidoEnLinea(pedidoEnLinea);
            branch.setCopiasCorte(copiasCorte);
            branch.setLeyendaFactura(leyendaFactura);
            
            // a new branch also gets its own warehouse
            if(isNew){
                // Persist comes first so the branch is managed before createWarehouse reads its id
                // and links the warehouse to it.
                em.persist(branch);
                createWarehouse(warehouseName, em);
            } else {
                // merge returns the managed instance; keeping it in the field makes later calls
                // work on that copy instead of the one passed in.
                branch = em.merge(branch);
            }
            
        });
        } catch (Throwable t) {
            // a failed first save leaves nothing stored, so the next call must create it again
            if (isNew) {
                branch = null;
            }
            // For an existing branch the field keeps the values copied onto it above even though
            // they were not stored; the exception is rethrown unchanged.
            throw t;
        }
        
    }

    /**
     * Like the other comment setters, this only writes to the branch object; within this class it
     * reaches storage only through save.
     */
    public void setCashComment(String comment) {
        branch.setComentarioEfectivo(comment);
    }

    public void setCreditComment(String comment) {
        branch.setComentarioCredito(comment);
    }

    public void setStatementComment(String cm) {
        branch.setComentarioEstadoDeCuenta(cm);
    }

    public void setPaymentComment(String cm) {
        branch.setComentarioPago(cm);
    }

    public void setQuotationComment(String cm) {
        branch.setComentarioCotizacion(cm);
    }

    public void setLayawayComment(String cm) {
        branch.setComentarioApartado(cm);
    }

    public void setShippingComment(String cm) {
        branch.setComentarioRemision(cm);
    }

    public void setInvoiceComment(String cm) {
        branch.setComentarioFactura(cm);
    }

    private Almacen createWarehouse(String warehouseName,EntityManager em){
        boolean flagAjustables = true;
        // The warehouse name is the given name, a space and the branch id, e.g. "Main" for branch
        // 12 becomes "Main 12".
        Almacen almacen = ProductManager.saveWarehouse(flagAjustables, warehouseName + " " + branch.getId(), branch, null, em);
        addInventory(almacen, em);
        // Inventory rows exist before the branch points at the warehouse; the merge then stores
        // that link and again replaces the field with the managed instance.
        branch.setAlmacen(almacen);
        branch = em.merge(branch);
        return almacen;
    }

    public void setImage (byte[] data, String type){
        // Matching uses equals on the argument, so a null type throws NullPointerException and an
        // unrecognized type changes nothing.
        if(type.equals(BranchConfig.TYPE_SALE)){
            branch.setImagenVenta(data);
        } else if(type.equals(BranchConfig.TYPE_TICKET)){
            branch.setImagenTicket(data);
        } else if(type.equals(BranchConfig.TYPE_BARCODE)){
            branch.setImagenCodigoBarras(data);
        }
    }

    public Color getOrderColor(){
        if(branch.getPedidoColor() != null){
            // Expects the "#rrggbb" form written by setOrderColor: characters 1-2, 3-4 and 5-6 are
            // decoded as hex through the 0x prefix, so "#ff8000" gives 255, 128, 0, and a shorter
            // string throws StringIndexOutOfBoundsException.
            int r = Integer.decode("0x" + branch.getPedidoColor().substring(1, 3));
            int g = Integer.decode("0x" + branch.getPedidoColor().substring(3, 5));
            int b = Integer.decode("0x" + branch.getPedidoColor().substring(5, 7));
            Color color = new Color(r, g, b);
            return color;
        }
        return null;
    }

    public Color getSaleColor(){
        if(branch.getVentaColor() != null){
            // Same parsing as getOrderColor; returns null when no sale color is stored.
            int r = Integer.decode("0x" + branch.getVentaColor().substring(1, 3));
            int g = Integer.decode("0x" + branch.getVentaColor().substring(3, 5));
            int b = Integer.decode("0x" + branch.getVentaColor().substring(5, 7));
            Color color = new Color(r, g, b);
            return color;
        }
        return null;
    }

    public void setSaleEmailComment(String comentarioVentaCorreo) {
        branch.setComentarioVentaCorreo(comentarioVentaCorreo);
    }

    public void setLayawayEmailComment(String comentarioApartadoCorreo) {
        branch.setComentarioApartadoCorreo(comentarioApartadoCorreo);
    } 
    
    public void setQuotationEmailComment(String comentarioCotizacionCorreo) {
        branch.setComentarioCotizacionCorreo(comentarioCotizacionCorreo);
    }  
    
    // zero-stock inventory entry for every product in the new warehouse
    private void addInventory(Almacen almacen, EntityManager em){
        // Every inventory row is attributed to the default user rather than to whoever runs the
        // save.
        Usuario usuario = Usuario.findDefault(em);
        List<Producto> products = Producto.findAll(em);
        // One row per product from Producto.findAll, so with no products the warehouse gets no
        // inventory; each row gets two separate Date objects for its creation and modification
        // times.
        for(Producto produto : products){
            Inventario inventario = new Inventario();
            inventario.setFecha(new Date());
            inventario.setModificacion(new Date());
            inventario.setUsuario(usuario);
            inventario.setCantidad(BigDecimal.ZERO);
            inventario.setAlmacen(almacen);
            inventario.setProducto(produto);
            em.persist(inventario);
        }
    }
}
