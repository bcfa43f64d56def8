/*
 * Manages one price offer and its product detail rows, keeping an in-memory list of details in
 * step with the database. The static createOffer persists a fresh offer. An OfferManager is then
 * built around an offer and loads its details once. Every later change runs inside
 * AppConfig.transactionRunner and also updates the offer field or the detail list, with
 * replaceDetail as the shared step that keeps the list in order.
 */
package com.fenvolio.propsbs.pricing;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Ofertas;
import com.fenvolio.propsbs.persist.OfertasDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class OfferManager {

    /**
     * Replaced by the instance that merge returns after each update or finish, so later merges
     * start from that copy.
     */
    private Ofertas offer;
    private List<OfertasDet> details;

    /**
     * Create a new Offert object
     * @throws AppException 
     */
    public static Ofertas createOffer(Usuario user) throws AppException {

	// Starts the offer as active, valid from now until the same time one day later; adding to
	// DAY_OF_YEAR rolls into the next month or year when needed.
	return AppConfig.transactionRunner.execute((q) -> {
	    Calendar date = Calendar.getInstance();
	    Ofertas session = new Ofertas();
	    session.setCreaUid(user);
	    session.setFecha(new Date());
	    session.setEstatus("active");
	    session.setFechaInicio(date.getTime());
	    date.add(Calendar.DAY_OF_YEAR, 1);
	    session.setFechaFin(date.getTime());
	    session.setPorcentajeD1(BigDecimal.ZERO);
	    q.persist(session);
	    return session;
	});
    }

    /**
     * Offers manager constructor
     * @throws AppException 
     */
    public OfferManager(Ofertas offer) throws AppException {
	this.offer = offer;
	// Details are read once here; afterwards this class keeps the list current itself rather than
	// reloading it.
	details = OfertasDet.findByOfertas(offer);
    }

    /**
     * Writes changes to database
     * @param startDate
     * @param endDate
     * @param comment
     * @param priceList
     * @param branch
     * @param percentage1
     * @param percentage2
     * @throws AppException 
     */
    public void update(Date startDate, Date endDate, String comment, ListaDePrecio priceList, Sucursal branch, BigDecimal percentage1, BigDecimal percentage2) throws AppException {
	AppConfig.transactionRunner.execute((q) -> {
	    offer.setFechaInicio(startDate);
	    offer.setFechaFin(endDate);
	    offer.setObservacion(comment);
	    offer.setListaDePrecioId(priceList);
	    offer.setSucursalId(branch);
	    offer.setPorcentajeD1(percentage1);
	    offer.setPorcentajeD2(percentage2);
	    offer = (Ofertas) q.merge(offer);
	});
    }

    /**
     * Offer is modified to expired status
     * @throws AppException 
     */
    public void finish() throws AppException {
	AppConfig.transactionRunner.execute((q) -> {
	    offer.setEstatus("expired");
	    offer = (Ofertas) q.merge(offer);
	});
    }

    public void addProduct(Producto product) throws AppException {

	AppConfig.transactionRunner.execute((q) -> {
	    addDetail(product, q);
	});

    }

    /**
     * Runs inside the caller's transaction. No check is made for a product already in the offer,
     * so adding it again persists another detail row.
     */
    private void addDetail(Producto product, EntityManager q) {
	OfertasDet det = new OfertasDet();
	det.setProductoId(product);
	det.setOfertasId(offer);
	det.setFecha(new Date());
	q.persist(det);
	replaceDetail(det);
    }

    public void removeDetail(OfertasDet detail) throws AppException {
	AppConfig.transactionRunner.execute((q) -> {
	    // Loads the managed copy by id, since EntityManager.remove accepts only an instance
	    // managed by that EntityManager.
	    OfertasDet managed = (OfertasDet) q.find(OfertasDet.class, detail.getId());
	    q.remove(managed);
	    getList().remove(managed);
	});
    }

    public void updateDiscountD1(BigDecimal disc, OfertasDet det) throws AppException {
	AppConfig.transactionRunner.execute((q) -> {
	    // The discount is set on a freshly found copy, and the merged result then replaces the
	    // matching entry in the list.
	    OfertasDet managed = (OfertasDet) q.find(OfertasDet.class, det.getId());
	    managed.setPorcentajeD1(disc);
	    managed = (OfertasDet) q.merge(managed);
	    replaceDetail(managed);
	});
    }

    public void updateDiscountD2(BigDecimal disc, OfertasDet det) throws AppException {
	AppConfig.transactionRunner.execute((q) -> {
	    OfertasDet managed = (OfertasDet) q.find(OfertasDet.class, det.getId());
	    managed.setPorcentajeD2(disc);
	    managed = (OfertasDet) q.merge(managed);
	    replaceDetail(managed);
	});
    }

    public Ofertas getOffer() {
	return offer;

    }

    public List<OfertasDet> getList() {
	return details;
    }

    /**
     * Swaps an equal entry in place so the list keeps its order, or appends when none matches;
     * matching depends on OfertasDet's equals. For example, updating the second of three details
     * leaves it second.
     */
    public void replaceDetail(OfertasDet detail) {
	int index = getList().indexOf(detail);
	if (index >= 0) {
	    getList().remove(index);
	    getList().add(index, detail);
	}
	else {
	    getList().add(detail);
	}

    }

    public void addCategory(Categoria category) throws AppException {
	AppConfig.transactionRunner.execute((q) -> {
	    // All products of the category are added in one transaction, each as a new detail.
	    for (Producto product : category.getProductoList()) {
		addDetail(product, q);
	    }
	});
    }

}
