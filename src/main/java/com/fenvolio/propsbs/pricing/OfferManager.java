/*
 * Edits one offer (Ofertas) and its detail lines (OfertasDet), doing each change in a
 * defaultTemplate callback that is handed an EntityManager. Status changes merge the offer and
 * keep the merged copy. New lines are persisted, while updates find the stored line by id and
 * merge it, and refreshDetail then puts each result into the in-memory list that getOfferDetails
 * returns. New lines link to whichever offer the field holds at that moment.
 */
package com.fenvolio.propsbs.pricing;

import static com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Ofertas;
import com.fenvolio.propsbs.persist.OfertasDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps one offer and an in-memory list of its details. Only the Ofertas constructor loads that
 * list. After the no-arg constructor, offer and offerDetails are null, and createOffer sets the
 * offer and an empty list. Any method that reaches refreshDetail needs the list to be non-null.
 */
public class OfferManager {

    /**
     * Replaced by the object em.merge returns after each status change, so later calls work on
     * that merged instance.
     */
    private Ofertas offer;

    /**
     * Returned as is by getOfferDetails, so callers share the list refreshDetail edits.
     */
    private List<OfertasDet> offerDetails;

    public OfferManager(Ofertas offer) throws DataAccessException {
        this.offer = offer;
        this.offerDetails  = OfertasDet.findByOfertas(offer); 
    }

    /**
     * expireOffer and cancelOffer dereference offer, so after this constructor they also need
     * createOffer to run first.
     */
    public OfferManager() {
    }

    public Ofertas createOffer(final Date startDate, 
    	final Date endDate, 
    	final boolean infinite, 
    	final String name,
        final BigDecimal percentageD1, 
        final BigDecimal percentageD2, 
        final ListaDePrecio listaDePrecioId, 
        final Sucursal sucursalId, 
        final Usuario usuarioId) throws DataAccessException {
  
            return (Ofertas) defaultTemplate.execute(new EntityManagerCallback() {
                public Ofertas doInEntityManager(EntityManager em) { 
                    // Both fields are reassigned inside the callback, so any earlier offer and its
                    // loaded details are dropped from this manager.
                    offer = new Ofertas();                    
                    offer.setEstatus("active");
                    offer.setFechaInicio(startDate);
                    offer.setFechaFin(endDate);
                    offer.setInfinito(infinite);
                    offer.setNombre(name);
                    offer.setPorcentajeD1(percentageD1);
                    offer.setPorcentajeD2(percentageD2);
                    offer.setListaDePrecioId(listaDePrecioId);
                    offer.setSucursalId(sucursalId);
                    offer.setCreaUid(usuarioId); 
                    offer.setFecha(new Date());
                    offerDetails = new ArrayList<OfertasDet>();
                    em.persist(offer); 
                    return offer;
                }
            });
    }

    /**
     * Sets the offer to status expired and merges it.
     */
    public void expireOffer() throws DataAccessException {
        defaultTemplate.execute(new ManagerAction() {
            public void execute(EntityManager em) {
                // The status is set on the current object before the merge, so the in-memory offer
                // reads expired even if the merge throws; offer must be non-null.
                offer.setEstatus("expired");                 
                offer = em.merge(offer);
            }

        });
    }

    /**
     * Each call creates a new line, with no check that the product is already in the offer.
     */
    public void addProductToOffer(final Producto producto) throws DataAccessException {
        defaultTemplate.execute(new ManagerAction() {
            public void execute(EntityManager em) { 
            	OfferManager.this.persistDetail(producto, em);
            }

        });

    } 

    private void persistDetail(Producto producto, EntityManager em) { 
        OfertasDet offerDetail = new OfertasDet();
        offerDetail.setProductoId(producto);
        // Links to the offer held now, from the Ofertas constructor or the last createOffer.
        offerDetail.setOfertasId(offer);
        offerDetail.setFecha(new Date());
        // New lines start with zero discounted quantity; the percentages and maximum quantity are
        // not set here.
        offerDetail.setCantidadConDescuento(BigDecimal.ZERO);
        em.persist(offerDetail);
        refreshDetail(offerDetail);
    }
  
    /**
     * Removes an offer line detail.
     */
    public void removeDetail(final OfertasDet det) throws DataAccessException {
        defaultTemplate.execute(new ManagerAction() {
            public void execute(EntityManager em) {
                // Looks the line up by id because det may belong to another EntityManager, and
                // remove needs a managed entity; the list removal then matches through
                // OfertasDet.equals.
                OfertasDet managedDet = em.find(OfertasDet.class, det.getId());
                em.remove(managedDet); 
                getOfferDetails().remove(managedDet);
            }
        });
    }
    
    
    /**
     * Loads the stored line by id, sets the first percentage, merges, and puts the merged object
     * back at its list position.
     */
    public void updateDetailPercentageD1(final BigDecimal newValue, final OfertasDet det) throws DataAccessException {
        defaultTemplate.execute(new ManagerAction() {
            public void execute(EntityManager em) { 
                OfertasDet managedDet = em.find(OfertasDet.class, det.getId());

                managedDet.setPorcentajeD1(newValue);
                managedDet = em.merge(managedDet);
                refreshDetail(managedDet); 
            }
        });
    }
    
    
    /**
     * Same steps as updateDetailPercentageD1, applied to the second percentage.
     */
    public void updateDetailPercentageD2(final BigDecimal newValue, final OfertasDet det) throws DataAccessException {
        defaultTemplate.execute(new ManagerAction() {
            public void execute(EntityManager em) { 
                OfertasDet managedDetail = em.find(OfertasDet.class, det.getId());
                managedDetail.setPorcentajeD2(newValue);
                managedDetail = em.merge(managedDetail);
                refreshDetail(managedDetail); 
            }
        });
    }

    public Ofertas getOffer() {
        return offer;
    }

   
    public List<OfertasDet> getOfferDetails() {
        return offerDetails;
    }

    /**
     * indexOf matches through OfertasDet.equals; a match is replaced at the same index, otherwise
     * det is appended. For example, [a, b, c] refreshed with b' equal to b becomes [a, b', c].
     */
    public void refreshDetail(OfertasDet det) {  
        int index = getOfferDetails().indexOf(det);
        if(index >= 0) {
            getOfferDetails().remove(index);
            getOfferDetails().add(index, det);
        } else { 
            getOfferDetails().add(det);
        }
    }

    public void addCategoryProducts(final Categoria category) throws DataAccessException {
        defaultTemplate.execute(new ManagerAction() {
            public void execute(EntityManager em) {  
                // Every product found for the category gets a new line in this one callback, with
                // no check for products already in the offer.
                for (Producto producto : (List<Producto>) Producto.findByNombreCategoria(true, false, "%", category, em)) {
                	persistDetail(producto, em); 
                }
            }
        });
    }

	/**
	 * Same steps as the percentage updates, applied to the maximum quantity.
	 */
	public void updateDetailMaximumQuantity(final BigDecimal newValue, final OfertasDet det) throws DataAccessException {
        defaultTemplate.execute(new ManagerAction() {
            public void execute(EntityManager em) { 
                OfertasDet managedDetail = em.find(OfertasDet.class, det.getId());
                managedDetail.setCantidadMaxima(newValue);
                managedDetail = em.merge(managedDetail);
                refreshDetail(managedDetail); 
            }
        });
	}

    /**
     * Like expireOffer but sets status canceled; the offer must be non-null.
     */
    public void cancelOffer() throws DataAccessException {
        defaultTemplate.execute(new ManagerAction() {
            public void execute(EntityManager em) {
                offer.setEstatus("canceled");                 
                offer = em.merge(offer);
            }

        });	
	}
    
    

}
