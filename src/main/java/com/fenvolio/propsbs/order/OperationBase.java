/*
 * Base class for stock operations that writes kardex history entries for the operation context
 * currently set. The context supplies the type code, id, description and route, and the terminal
 * configuration supplies the branch and user for every entry. setSource lets one instance be
 * reused for another context, so each kardex entry records whichever context is set when it is
 * written.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.InventarioSerial;
import com.fenvolio.propsbs.persist.Kardex;
import com.fenvolio.propsbs.persist.KardexRuta;
import com.fenvolio.propsbs.persist.KardexSerial;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import jakarta.persistence.EntityManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public abstract class OperationBase implements Serializable {

	private static final long serialVersionUID = -4021873780374515293L;
	/**
	 * Not final, so that setSource can replace it.
	 */
	protected OperationContext src;
	protected final TerminalConfig session;
	
	public OperationBase(OperationContext src, TerminalConfig session) {
		this.src = src;
		this.session = session;
	}

	/**
	 * Writes one kardex entry for the line item. It adds a route entry when the context has a
	 * route, and one serial entry per item in series; a null series writes no serial entries.
	 */
	protected void recordKardex(List<InventarioSerial> series, Integer transId, boolean startWithNegative, BigDecimal total, Producto lineItem, Almacen almacen, EntityManager em) {
		// Turns the total into an outflow, e.g. 5 is recorded as -5 in both the kardex entry and
		// the route entry.
		if (startWithNegative) {
			total = total.negate();
		}
		Kardex kardex = new Kardex(src.getTypeCode(), src.getId(), transId, total, src.getDescription(), lineItem, almacen, session.branch, session.user);
		em.persist(kardex);
		// operations tied to a route also leave a route kardex entry
		if (src.getRuta() != null) {
			KardexRuta kardexRuta = new KardexRuta();
			kardexRuta.setFecha(new Date());
			kardexRuta.setTipo("sale");
			kardexRuta.setCantidad(total);
			kardexRuta.setObservacion("");
			kardexRuta.setProductoId(lineItem);
			kardexRuta.setRutaId(src.getRuta());
			kardexRuta.setTransaccionId(src.getId());
			kardexRuta.setCreaUid(session.user);
			kardexRuta.setSucursalId(session.branch);
			em.persist(kardexRuta);
		}
		if (series != null) {
			for (InventarioSerial serial : series) {
				em.persist(new KardexSerial(serial, kardex, session.user));
			}
		}
	}

	/**
	 * label takes the place of the description. It records no transaction id, route entry or serial
	 * entries.
	 */
	public void recordSimpleKardex(BigDecimal total, Producto lineItem, Almacen almacen, String label, EntityManager em) {
		Kardex kardex = new Kardex(src.getTypeCode(), src.getId(), null, total, label, lineItem, almacen, session.branch, session.user);
		em.persist(kardex);
	}

	public void setSource(OperationContext src) {
		this.src = src;
	}

}
