/*
 * Keeps a weighing document (Peso) with its PesoDet lines on top of the SaleCharge sale flow.
 * start persists a new weight with status "active", the client from the parameters, and the
 * client's price list or else the retail list. Lines are built by buildPricedLine, which adds
 * container tare and rejects lines with no net weight. distribute and distributeToLines set a tare
 * per container on every line of a product. complete sets status "finish" and assigns a number.
 * Each change runs in its own transaction and keeps the instance that merge returns, and most
 * methods read weight, so they need start or a Peso in the constructor first.
 */
package com.fenvolio.propsbs.weight;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.detail.SaleCharge;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Peso;
import com.fenvolio.propsbs.persist.PesoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WeightOrder extends SaleCharge
{
    /**
     * Null until start runs or a Peso is passed in; clear sets it back to null, and merges replace
     * it with the returned instance.
     */
    private Peso weight;
    
    public WeightOrder(TerminalConfig config)
    {
        this(null, config);
    }
    
    public WeightOrder(Peso peso, TerminalConfig config)
    {
        super(config);
        weight = peso;
    }

    /**
     * parms must map "client" to a Cliente; getListaDePrecio is called on it directly, so a
     * missing client throws.
     */
    @Override
    public void start(final HashMap parms) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            @Override
            public void execute(EntityManager em) throws DataAccessException
            {
                weight = new Peso();
                weight.setEstatus("active");
                weight.setFecha(new Date());
                weight.setClienteId((Cliente)parms.get("client"));
                if (weight.getClienteId().getListaDePrecio() != null)
                    weight.setListaDePrecioId(weight.getClienteId().getListaDePrecio());
                else
                    weight.setListaDePrecioId(ListaDePrecio.findRetailList(em));
                weight.setCreaUid(context.user);
                weight.setSucursalId(context.branch);
                em.persist(weight);
            }
        });
    }
    
    /**
     * A null client keeps the current one, but the status still becomes "partial".
     */
    public void updateClient(final Cliente client) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            @Override
            public void execute(EntityManager em)
            {
                if (client != null)
                {
                    weight.setClienteId(client);
                }

                weight.setEstatus("partial");
                // Keeps the merged instance so later calls work on the state the merge produced.
                weight = em.merge(weight);
            }
        });
    }

    /**
     * Unlike updateClient, this stores the client even when it is null and leaves the status
     * unchanged.
     */
    public void assignClient(final Cliente client) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            @Override
            public void execute(EntityManager em)
            {
                weight.setClienteId(client);

                weight = em.merge(weight);
            }
        });
    }

    @Override
    public Cliente getClient()
    {
        if (weight == null)
        {
            return null;
        }
        return weight.getClienteId();
    }

    @Override
    public void setNote(final String note) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            public void execute(EntityManager em)
            {
                weight.setObservacion(note);

                weight = em.merge(weight);
            }
        });
    }

    @Override
    public String getNote()
    {
        // Requires a weight; after clear this dereferences null.
        return weight.getObservacion();
    }

    @Override
    public void removeLine(final DocumentLine det) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            @Override
            public void execute(EntityManager em) throws DataAccessException
            {
                deleteLine(det, em);
            }
        });
        
        // The cached line is removed only after the delete transaction has finished.
        getLines().remove(det);
    }
    
    @Override
    protected DocumentLine buildPricedLine(
            BigDecimal qty, 
            DocumentDetail pack, 
            EntityManager em) throws DataAccessException
    {
        // The pack must be a PackagedDetail, or the cast throws ClassCastException.
        PackagedDetail iPack = (PackagedDetail)pack;
        PesoDet detalle = new PesoDet();
        detalle.setAlmacenId(iPack.getWarehouse());
        detalle.setCantidad(qty);
        detalle.setObservacion(iPack.getObservation());
        detalle.setPrecioUnit(iPack.getUnitPrice());
        detalle.setProductoId(iPack.getProduct());
        detalle.setFecha(new Date());
        // Lines without a container relation get no container count or tare, so the net weight
        // check below skips them.
        if (iPack.getContainerRelation() != null)
        {
            // The pack's tare is its container count; the tare per container and the container
            // product come from the relation.
            detalle.setCantidadEnvase(iPack.getContainerCount());
            detalle.setTara(iPack.getContainerRelation().getTara());
            detalle.setProductoEnvaseId(iPack.getContainerRelation().getProductoEnvaseId());
        }

        detalle.setPesoId(weight);
        em.persist(detalle);        

        // The check runs after persist and needs the quantity to exceed the total tare. For
        // example, a quantity of 10 against a total tare of 10 throws, while 10.5 passes.
        if (detalle.getCantidadEnvase() != null &&
                detalle.getCantidad().compareTo(detalle.getTaraTotal()) <= 0)
        {
            throw new WeightException("the clean weight can not be zero");
        }
        
        return detalle;
    }
    
    @Override
    public String getTypeCode()
    {
        return null;
    }

    @Override
    public String getDescription()
    {
        return null;
    }

    @Override
    protected Integer nextNumber(EntityManager em)
            throws DataAccessException
    {
        // The next number is counted per branch, so numbering is separate for each branch.
        return Peso.countNextIdBySucursal(context.branch, em);        
    }

    /**
     * Returns the net weight of the first line holding the given product.
     */
    public BigDecimal getQuantity(Producto product)
    {
        // Also returns null when no line holds the product; products are compared with equals.
        if (getLines() == null)
        {
            return null;
        }

        for (PesoDet  detail : getLines())
        {
            if (detail.getProductoId().equals(product))
            {
                return detail.getCantidadNeta();
            }
        }

        return null;
    }
    
    public void distribute(final BigDecimal amount, final DocumentLine det) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            public void execute(EntityManager em) throws DataAccessException
            {
                // The tare is applied to every line of det's product, not only to det.
                distributeAmount(amount, findLinesByProduct(det.getProduct()), em);                
            }            
        });
    }    
    
    /**
     * Sets the container weight on every line whose quantity is above that weight
     * times its container count.
     */
    private void distributeAmount(BigDecimal tare, 
            List<DocumentLine> weightLines, 
            EntityManager em) throws DataAccessException
    {
        // A null, zero or negative tare leaves all lines untouched.
        if (tare == null || tare.compareTo(BigDecimal.ZERO) <= 0)
        {
            return;
        }
        
        for (DocumentLine det : weightLines)
        {
            PesoDet weightDetail = (PesoDet)det;
            
            // The line is skipped when it has no container count, or when the new container
            // weight would leave no net weight, e.g. quantity 10 with 4 containers accepts 2
            // (10 > 8) but skips 2.5 (10 ≤ 10).
            if (weightDetail.getCantidadEnvase() == null
                    || weightDetail.getCantidad().compareTo(tare.multiply(weightDetail.getCantidadEnvase())) <= 0)
            {
                continue;
            }
            
            weightDetail.setTara(tare);
            // The merged copy replaces the cached line, so getLines shows the new tare.
            addOrReplaceLine((DocumentLine)em.merge(weightDetail));
        }
    }    
    
    private List<DocumentLine> findLinesByProduct(Producto p)
    {
        List<DocumentLine> resultado = new ArrayList<DocumentLine>();
        // Requires a weight; getLines returns null once it is cleared.
        for (PesoDet det : getLines())
        {
            if (det.getProductoId().equals(p))
            {
                resultado.add(det);
            }
        }

        return resultado;
    }
            
    // ESTADOS -------------------------------------------------------------------------------------------
    @Override
    public void complete(final HashMap parms) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            @Override
            public void execute(EntityManager em) throws DataAccessException
            {
                weight.setEstatus("finish");
                // The client is replaced by the value in parms, which becomes null if the key is
                // missing.
                weight.setClienteId((Cliente)parms.get("client"));
                // The document receives its number only when it is completed, so getDisplayName
                // returns null before then.
                weight.setNombre(buildNumber(em));

                weight = em.merge(weight);
            }
        });        
    }
        
    /**
     * Holding, cancelling and discarding leave the weight and its lines unchanged.
     */
    @Override
    public void hold(HashMap parms) throws DataAccessException
    {
    }

    @Override
    public void cancel(HashMap parms) throws DataAccessException
    {
    }
    
    @Override
    public void discard() throws DataAccessException
    {
        ;
    }
    
    public void distributeToLines(final BigDecimal tare) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            public void execute(EntityManager em) throws DataAccessException
            {
                // Goes through every product's lines once per line, so a product with 3 lines is
                // set three times; the result is the same because the tare does not change.
                for (PesoDet det : getLines())
                {
                    distributeAmount(
                            tare, 
                            findLinesByProduct(det.getProductoId()), 
                            em);
                }                
            }            
        });
    }
    
    public boolean isFinished()
    {
        // True only after complete; reactivate returns the weight to "active".
        return weight.getEstatus().equals("finish");
    }
    
    public void reactivate() throws DataAccessException
    {
        // Without a weight there is nothing to reactivate, so the call returns without opening a
        // transaction.
        if (weight == null)
        {
            return;
        }
        
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            public void execute(EntityManager em)
            {
                weight.setEstatus("active");
                weight = em.merge(weight);
            }
        });
    }

    @Override
    public Integer getId()
    {
        return weight.getId();
    }

    public Peso getWeight()
    {
        return weight;
    }

    @Override
    public List<PesoDet> getLines()
    {
        if (weight == null)
        {
            return null;
        }
        
        return weight.getPesoDetList();
    }

    @Override
    public void clear()
    {
        // Drops the current weight, so afterwards getLines and getClient return null and methods
        // that read the weight fail until start is called.
        weight = null;
    }

    @Override
    public void applyText(final String text, final SaleItem item) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            public void execute(EntityManager em)
            {
                // The item must be a PesoDet; only its observation changes before it is merged and
                // stored back in the cache.
                PesoDet det = (PesoDet)item;
                det.setObservacion(text);

                addOrReplaceLine((DocumentLine)em.merge(det));
            }
        });
    }
    
    /**
     * Quantities cannot be changed through this method; it leaves the line as it is.
     */
    @Override
    public void applyQuantity(final BigDecimal amount, final SaleItem item) throws DataAccessException
    {
    }
    
    /**
     * The given unit price is stored on every line of the item's product, not only on the given
     * line.
     */
    @Override
    public void applyUnitPrice(final BigDecimal unitPrice, final SaleItem item) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            public void execute(EntityManager em)
            {
                List<DocumentLine> lines = findLinesByProduct(item.getProduct());
                for(DocumentLine line : lines)
                {
                    PesoDet det = (PesoDet)line;
                    det.setPrecioUnit(unitPrice);
                    addOrReplaceLine((DocumentLine)em.merge(det));
                }
            }
        });
    }

    @Override
    protected ListaDePrecio getPriceList()
    {
        return null;
    }

    @Override
    protected SaleItem addLine(BigDecimal p, SaleItem si, List<ProductPriceSource> lpp, EntityManager em) throws DataAccessException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void applyUnitDiscount(BigDecimal p, SaleItem si, EntityManager em) throws DataAccessException
    {
    }

    @Override
    protected void applyDiscountAmount(BigDecimal p, SaleItem si, EntityManager em)
    {
    }

    @Override
    public void setPriceList(final ListaDePrecio pl) throws DataAccessException
    {
        // Ignored when there is no current weight, so no transaction is opened.
        if (weight != null)
        {
            TransactionRunner.defaultTemplate.execute(new ManagerAction()
            {
                public void execute(EntityManager em)
                {
                    weight.setListaDePrecioId(pl);
                    weight = em.merge(weight);                    
                }                
            });
        }
    }

    @Override
    public String getDisplayName()
    {
        // Null until complete has set the name.
        return weight.getNombre();
    }

    @Override
    public Object getReference()
    {
        return getWeight();
    }
}
