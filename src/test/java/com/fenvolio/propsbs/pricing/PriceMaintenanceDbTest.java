package com.fenvolio.propsbs.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDetLog;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Ofertas;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Price maintenance: a new list gets a row for every product; a detail price change is logged
 * with its old and new value; an offer is made, takes a product and expires.
 */
class PriceMaintenanceDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void listDetailPriceIsLogged() throws Exception {
        Producto product = CatalogDb.newProduct("L" + CatalogDb.suffix, "Lija " + CatalogDb.suffix);
        ListaDePrecio list = PriceListManager.saveListaDePrecio("Mayoreo " + CatalogDb.suffix, BigDecimal.ZERO,
                BigDecimal.ZERO, true, false, false, null);
        assertNotNull(ListaDePrecioDet.findByProductoPrecio(product, list));

        PriceListManager manager = new PriceListManager(CatalogDb.terminal);
        manager.saveListaDePrecioDet(null, null, new BigDecimal("20"), null, null, null, product, list);
        ListaDePrecioDet det = manager.saveListaDePrecioDet(null, null, new BigDecimal("25"), null, null, null,
                product, list);
        assertEquals(0, new BigDecimal("25").compareTo(det.getPrecioUnit()));

        List<ListaDePrecioDetLog> logs = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select l from ListaDePrecioDetLog l where l.listaDePrecioDetId = :d order by l.id",
                        ListaDePrecioDetLog.class).setParameter("d", det).getResultList());
        assertEquals(2, logs.size());
        assertEquals("20", logs.get(1).getValor());
        assertEquals("25", logs.get(1).getNuevoValor());
    }

    @Test
    void offerTakesAProductAndExpires() throws Exception {
        Producto product = CatalogDb.newProduct("O" + CatalogDb.suffix, "Oferta " + CatalogDb.suffix);
        Ofertas offer = new OfferManager().createOffer(new Date(), new Date(), false, "Buen fin " + CatalogDb.suffix,
                new BigDecimal("10"), BigDecimal.ZERO, ListaDePrecio.findRetailList(), CatalogDb.branch,
                CatalogDb.user);
        assertEquals("active", offer.getEstatus());

        OfferManager manager = new OfferManager(offer);
        manager.addProductToOffer(product);
        assertEquals(1, manager.getOfferDetails().size());
        manager.expireOffer();
        assertEquals("expired", manager.getOffer().getEstatus());
    }
}
