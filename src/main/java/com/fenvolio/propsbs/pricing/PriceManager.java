/*
 * Maintains product prices, price lists and purchase-order line prices through JPA. Each write
 * hands a lambda to AppConfig.transactionRunner, which supplies the EntityManager; the lambda
 * either persists a new entity or merges an existing one. Static methods work without a session,
 * while instance methods use the Session from the constructor to stamp user and branch on
 * price-change log entries. The two methods that set a list detail's unit price both write a
 * ListaDePrecioDetLog when the value changes. The per-field setters at the end each change one
 * column of a list detail and merge it in its own transaction.
 */
package com.fenvolio.propsbs.pricing;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.ListaDePrecioDetLog;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.PedidoDeCompraDetPrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.ReglasDescuento;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class PriceManager {

    /**
     * Supplies the user and branch recorded on each ListaDePrecioDetLog written by the instance
     * methods.
     */
    private Session context;

    public PriceManager(Session context) {
        this.context = context;
    }

    /**
     * Upserts the product's ProductoPrecio. On first save both cost and base start at precioBase.
     * Later saves always replace the base price but change the cost only for service products, so
     * a stocked product keeps the cost set elsewhere, for example by syncPrecioCostoFromOrders.
     */
    public void savePrecio(BigDecimal precioBase, Producto producto) throws AppException {
        AppConfig.transactionRunner.runInTransaction( (em) ->  {
            ProductoPrecio precio = ProductoPrecio.findByProducto(producto, em);
            if(precio==null) {
                precio = new ProductoPrecio();
                precio.setPrecioCosto(precioBase);
                precio.setPrecioBase(precioBase);
                precio.setProductoId(producto);
                em.persist(precio);
            } else {
                if(producto.isService())
                    precio.setPrecioCosto(precioBase);
                precio.setPrecioBase(precioBase);
                em.merge(precio);
            }
        });
    }

    // Returns null when the category defines no base price percentage
    public static BigDecimal applyCategoryMarkup(BigDecimal precio, Categoria categoria) {
        // Percentages are whole numbers: movePointLeft(2) turns 10 into 0.10, giving a factor of
        // 1.10. Example: precio 100, porcentaje 10, porcentajeDos 5 and descuento 20 gives 100 ×
        // 1.10 = 110, then × 1.05 = 115.5, then ÷ 1.20 = 96.25.
        if(categoria.getPrecioBasePorcentaje()==null &&
           categoria.getPrecioBasePorcentajeDos()==null)
           return null;

        if(categoria.getPrecioBasePorcentaje()!=null)
            precio = precio.multiply(
                        BigDecimal.ONE.add(BigDecimal.valueOf(categoria.getPrecioBasePorcentaje().doubleValue()).movePointLeft(2))
                     );

        if(categoria.getPrecioBasePorcentajeDos()!=null)
            precio = precio.multiply(
                        BigDecimal.ONE.add(BigDecimal.valueOf(categoria.getPrecioBasePorcentajeDos().doubleValue()).movePointLeft(2))
                     );

        // The discount divides by (1 + d) rather than multiplying by (1 − d), so 20 turns 120 into
        // 100, not 96. The division rounds to 2 decimals half-up, and the final setScale also
        // rounds the result when no discount is applied.
        if(categoria.getPrecioBaseDescuento()!=null)
            precio = precio.divide(BigDecimal.ONE.add(BigDecimal.valueOf(categoria.getPrecioBaseDescuento().doubleValue()).movePointLeft(2)), 2, BigDecimal.ROUND_HALF_UP);

        return precio.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Unlike applyCategoryMarkup, porcentaje is a fraction here: 0.10 raises 100 to 110. A null
     * category raises every ProductoPrecio. No rounding is done, so BigDecimal.multiply adds the
     * scales: 100.00 × 1.10 gives 110.0000.
     */
    public static void raisePrecioBase(BigDecimal porcentaje, Categoria categoria) throws AppException {
        AppConfig.transactionRunner.runInTransaction((em)->{
            List<ProductoPrecio> l = (categoria==null) ? ProductoPrecio.findAll(em) : ProductoPrecio.findByCategoria(categoria, em);
            for(ProductoPrecio pp : l) {
                pp.setPrecioBase(pp.getPrecioBase().multiply(BigDecimal.ONE.add(porcentaje)));
                em.merge(pp);
            }
        });
    }
    /**
     * Copies each inventory product's base price from its last purchase-order detail. Products
     * with no such detail, or whose detail has no base price, are skipped. A new ProductoPrecio
     * created here gets only a base price and no cost.
     */
    public static void syncPrecioBaseFromOrders(Categoria categoria) throws AppException {
        AppConfig.transactionRunner.runInTransaction((em)->{
            List<Producto> productos = (categoria==null) ? Producto.findInInventory(em) : Producto.findInInventoryByCategoria(categoria, em);
            for(Producto producto : productos) {
                PedidoDeCompraDet det = PedidoDeCompraDet.findLastByProductoIn(producto, em);
                if(det==null)
                    continue;
                BigDecimal precio = det.getPrecioBase();
                if(precio==null)
                    continue;
                ProductoPrecio productoPrecio = ProductoPrecio.findByProducto(producto, em);
                if(productoPrecio==null) {
                    productoPrecio = new ProductoPrecio();
                    productoPrecio.setPrecioBase(precio);
                    productoPrecio.setProductoId(producto);
                    em.persist(productoPrecio);
                } else {
                    productoPrecio.setPrecioBase(precio);
                    em.merge(productoPrecio);
                }
            }
        });
    }
    /**
     * Sets cost and previous cost to the same value: the average cost across purchase-order
     * details. Entries with no average (null) are left unchanged. A null category processes every
     * ProductoPrecio.
     */
    public static void syncPrecioCostoFromOrders(Categoria categoria) throws AppException {
        AppConfig.transactionRunner.runInTransaction((em)->{
            List<ProductoPrecio> l = (categoria==null) ? ProductoPrecio.findAll(em) : ProductoPrecio.findByCategoria(categoria, em);
            for(ProductoPrecio pp : l) {
                BigDecimal costo = PedidoDeCompraDet.findAvgCostByProductoIn(pp.getProductoId(), em);
                if(costo==null)
                    continue;
                pp.setPrecioCosto(costo);
                pp.setPrecioCostoAnterior(costo);
                em.merge(pp);
            }
        });
    }
    /**
     * A null regla means create. Otherwise the given instance is updated and merged. The merged,
     * managed copy is returned, so callers should continue with the returned object rather than
     * the one they passed in.
     */
    public static ReglasDescuento saveReglaDescuento(String nombre, Integer meses, ListaDePrecio listaDePrecio,
                                                     ReglasDescuento regla) throws AppException
    {
        final boolean create = (regla==null);
        return AppConfig.transactionRunner.callInTransaction((em)-> {
            ReglasDescuento _regla = create ? new ReglasDescuento() : regla;
            _regla.setNombre(nombre);
            _regla.setMeses(meses);
            _regla.setListaDePrecioId(listaDePrecio);
            if(create)
                em.persist(_regla);
            else
                _regla = em.merge(_regla);
            return _regla;
        });
    }
    public static void deleteReglaDescuento(ReglasDescuento regla) throws AppException
    {
        // JPA's remove needs an entity managed by this EntityManager. The rule is therefore
        // reloaded by id first, because a detached instance passed straight to remove would be
        // rejected.
        AppConfig.transactionRunner.runInTransaction((em)-> {
            em.remove(em.find(ReglasDescuento.class, regla.getId()));
        });
    }

    /**
     * A null lista means create. On creation the list is persisted before its details, which point
     * to it. Then one empty ListaDePrecioDet is added for each product, stamped with the current
     * user and date. An update merges only the header fields and leaves the details untouched.
     */
    public static ListaDePrecio saveListaDePrecio(String nombre, BigDecimal incremento, BigDecimal descuento,
                                                  boolean estatus, boolean requiereAutorizacion, ListaDePrecio lista) throws AppException
    {
        final boolean create = (lista==null);
        return AppConfig.transactionRunner.callInTransaction((em)-> {
            ListaDePrecio listaDePrecio = create ? new ListaDePrecio() : lista;
            listaDePrecio.setNombre(nombre);
            listaDePrecio.setIncremento(incremento);
            listaDePrecio.setDescuento(descuento);
            listaDePrecio.setEstatus(estatus);
            listaDePrecio.setRequiereAutorizacion(requiereAutorizacion);
            if(create) {
                em.persist(listaDePrecio);
                Usuario u = Usuario.findCurrent(em);
                List<Producto> productos = Producto.findAll();
                for(Producto producto : productos) {
                    ListaDePrecioDet det = new ListaDePrecioDet();
                    det.setFecha(new Date());
                    det.setCreaUid(u);
                    det.setListaDePrecioId(listaDePrecio);
                    det.setProductoId(producto);
                    em.persist(det);
                }
            } else
                listaDePrecio = em.merge(listaDePrecio);
            return listaDePrecio;
        });
    }

    /**
     * Upsert keyed by product and list. Importe, porcentaje, unit price and the D1 fields are
     * overwritten with the arguments, including nulls. Link fields are set only when the detail is
     * created.
     */
    public ListaDePrecioDet saveListaDePrecioDet(final BigDecimal importe, BigDecimal porcentaje,
                                                 BigDecimal precioUnit,
                                                 BigDecimal cantidadD1, BigDecimal importeD1, BigDecimal porcentajeD1,
                                                 Producto producto, ListaDePrecio lista) throws AppException
    {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            ListaDePrecioDet det = ListaDePrecioDet.findByProductoAndLista(producto, lista, em);
            final boolean create = (det==null);
            if(create)
                det = new ListaDePrecioDet();
            det.setImporte(importe);
            det.setPorcentaje(porcentaje);
            
            // A changed unit price is recorded in the price log
            if((det.getPrecioUnit()!=null && !det.getPrecioUnit().equals(precioUnit)) ||
               (precioUnit!=null && !precioUnit.equals(det.getPrecioUnit())))
            {
                ListaDePrecioDetLog log = new ListaDePrecioDetLog();
                log.setPrecioAnterior(det.getPrecioUnit());
                log.setPrecio(precioUnit);
                log.setListaDePrecioDetId(det);
                log.setFecha(new Date());
                log.setCreaUid(context.user);
                log.setSucursalId(context.branch);
                em.persist(log);
            }

            det.setPrecioUnit(precioUnit);
            det.setCantidadD1(cantidadD1);
            det.setImporteD1(importeD1);
            det.setPorcentajeD1(porcentajeD1);
            // For a new detail, the product and list links are set only here. Merging an existing
            // detail returns the managed copy, which is what the method returns.
            if(create) {
                det.setProductoId(producto);
                det.setListaDePrecioId(lista);
                em.persist(det);
            } else
                det = em.merge(det);
            return det;
        });
    }

    public ListaDePrecioDet findListaDePrecioDet(Producto producto, ListaDePrecio lista) throws AppException {
        // Read-only lookup through the runner's query path. It returns null when the product has
        // no detail in this list.
        return AppConfig.transactionRunner.query( (em) -> {
            return ListaDePrecioDet.findByProductoAndLista(producto, lista, em);
        });
    }

    /**
     * Mutates the caller's detached detail before merging. The caller's object therefore carries
     * the new importe even if the transaction fails, and the returned merged copy is the managed
     * one.
     */
    public ListaDePrecioDet saveImporte(BigDecimal importe, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setImporte(importe);
            return em.merge(det);
        });
    }

    public ListaDePrecioDet savePorcentaje(BigDecimal porcentaje, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setPorcentaje(porcentaje);
            return em.merge(det);
        });
    }

    /**
     * Opens a transaction around savePrecioUnitInTransaction. Code that already holds an
     * EntityManager can call that method directly to share its transaction.
     */
    public ListaDePrecioDet savePrecioUnit(BigDecimal precio, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            return savePrecioUnitInTransaction(precio, det, em);
        });
    }

    /**
     * Reloads the detail by id inside em. Only the unit price is applied from the caller, so any
     * other unsaved edits on the passed object are discarded. The log is written when the value
     * changes, using the same null-aware, scale-sensitive comparison as saveListaDePrecioDet.
     */
    public ListaDePrecioDet savePrecioUnitInTransaction(BigDecimal precio, ListaDePrecioDet det,
                                                        EntityManager em) throws AppException
    {
        det = em.find(ListaDePrecioDet.class, det.getId());
        if((det.getPrecioUnit()!=null && !det.getPrecioUnit().equals(precio)) ||
            (precio!=null && !precio.equals(det.getPrecioUnit())))
        {
            ListaDePrecioDetLog log = new ListaDePrecioDetLog();
            log.setPrecioAnterior(det.getPrecioUnit());
            log.setPrecio(precio);
            log.setListaDePrecioDetId(det);
            log.setFecha(new Date());
            log.setCreaUid(context.user);
            log.setSucursalId(context.branch);
            em.persist(log);
        }
        det.setPrecioUnit(precio);
        return em.merge(det);
    }

    /**
     * Delegates to the session-bound lookup without opening a transaction through the runner.
     */
    public ProductoPrecio findProductoPrecio(Producto producto) throws AppException {
        return ProductoPrecio.findByProductoInSession(producto);
    }

    /**
     * The cast happens before the transaction, so a Line that is not a PedidoDeCompraDet fails
     * immediately with ClassCastException. Each price list and order detail pair has one price
     * row. Fecha and modificacion are set only when that row is created, and the unit price is
     * written on every call in both paths.
     */
    public void savePedidoDetPrecio(BigDecimal precio, ListaDePrecio lista, Line line) throws AppException {
        PedidoDeCompraDet det = (PedidoDeCompraDet)line;
        AppConfig.transactionRunner.runInTransaction( (em) ->  {
            PedidoDeCompraDetPrecio precioOc = PedidoDeCompraDetPrecio.findByPriceListAndDetail(lista, det, em);
            if(precioOc==null) {
                precioOc = new PedidoDeCompraDetPrecio();
                precioOc.setFecha(new Date());
                precioOc.setModificacion(new Date());
                precioOc.setListaDePrecioId(lista);
                precioOc.setPedidoDeCompraDetId(det);
                em.persist(precioOc);
            }
            precioOc.setPrecioUnit(precio);
            em.merge(precioOc);
        });
    }

    /**
     * L1 to L3 setters: each changes one quantity, amount or percentage field on the caller's
     * detail and merges it in its own transaction. Setting several fields this way takes one
     * transaction per field.
     */
    public ListaDePrecioDet saveCantidadL1(BigDecimal cantidad, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setCantidadL1(cantidad);
            return (ListaDePrecioDet)em.merge(det);
        });
    }
    public ListaDePrecioDet saveImporteL1(BigDecimal importe, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setImporteL1(importe);
            return (ListaDePrecioDet)em.merge(det);
        });
    }
    public ListaDePrecioDet savePorcentajeL1(BigDecimal porcentaje, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setPorcentajeL1(porcentaje);
            return (ListaDePrecioDet)em.merge(det);
        });
    }

    /**
     * Same pattern for the L2 tier. The caller's object is mutated before the merge, and the
     * merged copy is returned.
     */
    public ListaDePrecioDet saveCantidadL2(BigDecimal cantidad, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setCantidadL2(cantidad);
            return (ListaDePrecioDet)em.merge(det);
        });
    }
    public ListaDePrecioDet saveImporteL2(BigDecimal importe, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setImporteL2(importe);
            return (ListaDePrecioDet)em.merge(det);
        });
    }
    public ListaDePrecioDet savePorcentajeL2(BigDecimal porcentaje, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setPorcentajeL2(porcentaje);
            return (ListaDePrecioDet)em.merge(det);
        });
    }

    /**
     * Same pattern for the L3 tier.
     */
    public ListaDePrecioDet saveCantidadL3(BigDecimal cantidad, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setCantidadL3(cantidad);
            return (ListaDePrecioDet)em.merge(det);
        });
    }
    public ListaDePrecioDet saveImporteL3(BigDecimal importe, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setImporteL3(importe);
            return (ListaDePrecioDet)em.merge(det);
        });
    }
    public ListaDePrecioDet savePorcentajeL3(BigDecimal porcentaje, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setPorcentajeL3(porcentaje);
            return (ListaDePrecioDet)em.merge(det);
        });
    }

    /**
     * D1 to D3 setters: same single-field merge pattern as the L tiers. The D1 fields can also be
     * written together by saveListaDePrecioDet.
     */
    public ListaDePrecioDet saveCantidadD1(BigDecimal cantidad, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setCantidadD1(cantidad);
            return (ListaDePrecioDet)em.merge(det);
        });
    }
    public ListaDePrecioDet saveImporteD1(BigDecimal importe, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setImporteD1(importe);
            return (ListaDePrecioDet)em.merge(det);
        });
    }
    public ListaDePrecioDet savePorcentajeD1(BigDecimal porcentaje, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setPorcentajeD1(porcentaje);
            return (ListaDePrecioDet)em.merge(det);
        });
    }

    /**
     * Same pattern for the D2 tier.
     */
    public ListaDePrecioDet saveCantidadD2(BigDecimal cantidad, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setCantidadD2(cantidad);
            return (ListaDePrecioDet)em.merge(det);
        });        
    }
    public ListaDePrecioDet saveImporteD2(BigDecimal importe, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setImporteD2(importe);
            return (ListaDePrecioDet)em.merge(det);
        });        
    }
    public ListaDePrecioDet savePorcentajeD2(BigDecimal porcentaje, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setPorcentajeD2(porcentaje);
            return (ListaDePrecioDet)em.merge(det); 
        });        
    }

    /**
     * Same pattern for the D3 tier. The last three methods follow the single-field merge pattern.
     */
    public ListaDePrecioDet saveCantidadD3(BigDecimal cantidad, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setCantidadD3(cantidad);
            return (ListaDePrecioDet)em.merge(det);
        });        
    }
    public ListaDePrecioDet saveImporteD3(BigDecimal importe, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setImporteD3(importe);
            return (ListaDePrecioDet)em.merge(det);
        });        
    }
    public ListaDePrecioDet savePorcentajeD3(BigDecimal porcentaje, ListaDePrecioDet det) throws AppException {
        return AppConfig.transactionRunner.callInTransaction( (em) -> {
            det.setPorcentajeD3(porcentaje);
            return (ListaDePrecioDet)em.merge(det);
        });        
    }
}
