/*
 * Loads all revision records of one purchase order and groups them by product in a list of
 * ProductGroup. The constructor loads the revisions right away. createRevision and removeRevision
 * change the database and the groups inside the same transaction, so the groups follow the stored
 * records.
 */
package com.fenvolio.propsbs.purchase;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDetRevision;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderRevisions {
    
    private final PedidoDeCompra order;
    private List<ProductGroup> groups;
    
    public PurchaseOrderRevisions(PedidoDeCompra order) throws DataAccessException {
        this.order = order;
        groups = new ArrayList();
        loadRevisions();
    }
    
    /**
     * Persists a new revision for the order with the given measures and factor, then adds it to
     * the group for its product.
     */
    public void createRevision(BigDecimal cantidad, BigDecimal peso, BigDecimal tara, BigDecimal taraU,
            BigDecimal limpio, BigDecimal factor, BigDecimal revisar, Producto producto) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager mgr) -> {
            PedidoDeCompraDetRevision nuevo = new PedidoDeCompraDetRevision();
            nuevo.setCantidad(cantidad);
            nuevo.setPeso(peso);
            nuevo.setTara(tara);
            nuevo.setTaraUnica(taraU);
            nuevo.setLimpio(limpio);
            nuevo.setFactor(factor);
            nuevo.setRevisar(revisar);
            nuevo.setProductoId(producto);
            nuevo.setPedidoDeCompraId(order);
            mgr.persist(nuevo);
            addRevision(nuevo);
        });
    }
    
    public void removeRevision(PedidoDeCompraDetRevision rev, ProductGroup group) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager mgr) -> {
            // The record is fetched by id so that remove acts on a managed instance; the caller
            // must pass the group that holds rev.
            mgr.remove(mgr.find(PedidoDeCompraDetRevision.class, rev.getId()));
            group.removeRevision(rev);
        });
    }

    public PedidoDeCompra getOrder() {
        return order;
    }

    public List getGroups() {
        return groups;
    }
    
    private void loadRevisions() throws DataAccessException {
        List<PedidoDeCompraDetRevision> revisions = PedidoDeCompraDetRevision.findAllByPedidoDeCompra(order);
        for(PedidoDeCompraDetRevision rev : revisions) {
            addRevision(rev);
        }
    }
    
    /**
     * Finds the group by indexOf with a new ProductGroup built for the product, so matching relies
     * on ProductGroup's equals; when no group is found, a new group is started with this revision.
     */
    private void addRevision(PedidoDeCompraDetRevision rev) {
        int index = groups.indexOf(new ProductGroup(rev.getProductoId()));
        if(index<0) {
            groups.add(new ProductGroup(rev));
        } else {
            groups.get(index).addRevision(rev);
        }
    }
    
}
