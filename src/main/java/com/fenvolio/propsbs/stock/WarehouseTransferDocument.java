/*
 * Handles a stock transfer between two warehouses and acts as its own OperationContext for the
 * inventory services. open persists a new AlmacenTraspaso with status "operation". addLine checks
 * availability and persists AlmacenTraspasoDet lines into the transfer's detail list. activate
 * sets status "active" and, line by line, takes stock out of the origin through
 * InventoryService.sell and puts it into the destination through InventoryStockHandler.applyEntry.
 * The transfer field is null until open runs, so the other methods need open first.
 */
package com.fenvolio.propsbs.stock;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.order.InventoryService;
import com.fenvolio.propsbs.order.OperationContext;
import com.fenvolio.propsbs.order.ShortageException;
import com.fenvolio.propsbs.order.SourceDetail;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.AlmacenTraspaso;
import com.fenvolio.propsbs.persist.AlmacenTraspasoDet;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WarehouseTransferDocument implements OperationContext
{
    /**
     * Set by open; getLines returns null and getId and getDescription fail while it is null.
     */
    private AlmacenTraspaso transfer;
    /**
     * Both services get this document as their context, so they read its id, description and type
     * code.
     */
    private final InventoryService stockService;
    private final InventoryStockHandler inventoryHandler;
    /**
     * Supplies the user and branch stamped on the transfer.
     */
    private final TerminalConfig context;
    
    public WarehouseTransferDocument(TerminalConfig config)
    {
        this.stockService = new InventoryService(this, config);
        this.inventoryHandler = new InventoryStockHandler(this, config);
        this.context = config;
    }
    
    public void open(Almacen origen, Almacen destino) throws DataAccessException
    {
        // Each public action runs in its own transaction through the default template.
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            @Override
            public void execute(EntityManager em)
            {
                transfer = new AlmacenTraspaso();
                transfer.setOrigenAid(origen);
                transfer.setDestinoAid(destino);
                transfer.setEstatus("operation");
                transfer.setFecha(new Date());
                transfer.setCreaUid(context.user);
                transfer.setSucursalId(context.branch);
                // Starts the detail list empty so storeLine and removeLine can work on it right
                // away.
                transfer.setAlmacenTraspasoDetList(new ArrayList());

                em.persist(transfer);
            }
        });        
    }
    
    public void activate() throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            @Override
            public void execute(EntityManager em) throws DataAccessException
            {
                // Cambia el estatus
                transfer.setEstatus("active");
                em.merge(transfer);

                // Each line's exit and entry run inside the one transaction opened for activate,
                // and the exit always comes before the entry.
                for(AlmacenTraspasoDet line : (List<AlmacenTraspasoDet>)getLines())
                {
                    // The exit is built from the line's id, quantity, product and inventory
                    // detail, with the origin warehouse and no source detail.
                    StockMovement exit = new StockMovement(
                            null, 
                            null, 
                            line.getId(), 
                            line.getCantidad(), 
                            line.getProduct(), 
                            null,
                            line.getInventarioDetId(), 
                            transfer.getOrigenAid());
                    stockService.sell(exit, em);
                    
                    // Almacen entrada
                    SourceDetail source = null;                        
                    // Chooses the first origin link set on the moved inventory detail, checked in
                    // the order purchase, revision, transfer, production. A line with no inventory
                    // detail, or with one that has no link, gets a null source. The destination
                    // record is then tied to the same kind of source as the stock taken out.
                    if (line.getInventarioDetId() == null)
                    {
                        source = null;
                    }
                    else if (line.getInventarioDetId().getPedidoDeCompraDetId() != null)
                    {
                        source = line.getInventarioDetId().getPedidoDeCompraDetId();
                    }
                    else if (line.getInventarioDetId().getInventarioRevisionDet() != null)
                    {
                        source = line.getInventarioDetId().getInventarioRevisionDet();
                    }
                    else if (line.getInventarioDetId().getTraspasoDet() != null)
                    {
                        source = line.getInventarioDetId().getTraspasoDet();
                    }
                    else if (line.getInventarioDetId().getProduccionDet() != null)
                    {
                        source = line.getInventarioDetId().getProduccionDet();
                    }                        

                    // The entry mirrors the exit, but carries the resolved source and the
                    // destination warehouse.
                    StockMovement entry = new StockMovement(
                            null, 
                            null, 
                            line.getId(), 
                            line.getCantidad(), 
                            line.getProduct(), 
                            source,
                            line.getInventarioDetId(), 
                            transfer.getDestinoAid());
                    inventoryHandler.applyEntry(entry, em);                            
                }
            }
        });
    }
    
    public DocumentLine addLine(DocumentDetail pack) throws DataAccessException
    {
        return (DocumentLine)TransactionRunner.defaultTemplate.execute(new EntityManagerCallback()
        {
            public Object doInEntityManager(EntityManager em) throws DataAccessException
            {
                // Throws ShortageException before anything is persisted when nothing is available.
                BigDecimal available = checkAvailability(pack, em);
                
                AlmacenTraspasoDet line = new AlmacenTraspasoDet();
                // The line stores the amount returned by checkAvailability, not
                // pack.getQuantity().
                line.setCantidad(available);
                line.setProductoId(pack.getProduct());
                line.setInventarioDetId(pack.getInventoryDetail());
                line.setAlmacenTraspasoId(transfer);
                
                em.persist(line);

                // Keeps the in-memory detail list in step with the persisted line.
                return storeLine(line);                    
            }            
        });
    }

    protected BigDecimal checkAvailability(DocumentDetail pack, EntityManager em) throws DataAccessException
    {
        StockMovement stockMovement = new StockMovement(
            null, 
            null, 
            null,
            pack.getQuantity(), 
            pack.getProduct(),
            null, 
            pack.getInventoryDetail(), 
            pack.getWarehouse());

        BigDecimal available = stockService.getAvailableQuantity(stockMovement, em);
        // compareTo ignores scale, so 0 and 0.00 both raise the shortage; any nonzero value,
        // negative included, is returned as is.
        if (available.compareTo(BigDecimal.ZERO) == 0)
        {
            throw new ShortageException("not available existence", available, pack.getProduct());
        }
        return available;
    }    
    
    public void removeLine(DocumentLine line) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction()
        {
            public void execute(EntityManager em)
            {
                // The entity is looked up again by class and id because em.remove accepts only a
                // managed instance, and the line passed in may be detached.
                em.remove(em.find(line.getClass(), line.getId()));
            }
        });
        // The cached list is updated only after the transaction returns, so a failed delete leaves
        // it unchanged.
        getLines().remove(line);        
    }
    
    protected DocumentLine storeLine(DocumentLine line)
    {
        // indexOf compares with equals, so a matching line is replaced in place and any other line
        // is appended.
        int index = getLines().indexOf(line);
        if (index >= 0)
        {
            getLines().set(index, line);
        }
        else
        {
            getLines().add(line);
        }
        
        return line;
    }
   
    public List getLines()
    {
        if (transfer != null)
            return transfer.getAlmacenTraspasoDetList();
        else
            return null;
    }
    
    @Override
    public Integer getId()
    {
        return transfer.getId();
    }
    
    @Override
    public String getDescription()
    {
        // Builds a label from the translated words for origin and destiny and the two warehouse
        // names.
        return Inote.INSTANCE.translate("origin") + ": " + transfer.getOrigenAid().getNombre() + "  " + Inote.INSTANCE.translate("destiny") + ": " + transfer.getDestinoAid().getNombre();
    }

    @Override
    public String getTypeCode()
    {
        return "warehouse transfer";
    }

    @Override
    public Cliente getCliente()
    {
        return null;
    }

    @Override
    public Ruta getRuta()
    {
        return null;
    }

    public Object getEntity()
    {
        return transfer;
    }
}
