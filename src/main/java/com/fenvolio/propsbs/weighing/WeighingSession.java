/*
 * Manages one weighing record (Peso) and its detail lines (PesoDet) as a charge document. Each
 * change runs inside AppConfig.transactionRunner, and the merged result is written back into the
 * weighing field. doCreate must come first, since most methods dereference weighing without a null
 * check. Adding or removing a line keeps a per-container-product count (PesoEnvase) in step
 * through applyContainer. Tare and price changes spread to all lines of the same product. The
 * status is active after create or open, partial after update, and finish after doEdit.
 */
package com.fenvolio.propsbs.weighing;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.EnvaseRelacion;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Peso;
import com.fenvolio.propsbs.persist.PesoDet;
import com.fenvolio.propsbs.persist.PesoEnvase;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.pricing.charge.BaseCharge;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

public class WeighingSession extends BaseCharge {
	/**
	 * The weighing this session edits. It is null until doCreate runs or after clear, and is
	 * replaced by the managed copy after each merge.
	 */
	private Peso weighing;
	
	public WeighingSession(Session session) {
		this(null, session);
	}
	
	public WeighingSession(Peso weighing, Session session) {
		super( session );
		this.weighing = weighing;
	}
	
	@Override
	public void doCreate(HashMap map) throws AppException {
		// Creates a new active weighing for the session's user and branch, with charge box on and
		// the client taken from the map key client; if that key is absent, the client stays null.
		AppConfig.transactionRunner.execute( (em) -> {
			weighing = new Peso();
			weighing.setEstatus("active");
			weighing.setFecha(new Date());
			weighing.setChargeBox(true);
			weighing.setClienteId((Cliente) map.get("client"));
			weighing.setUsuarioId(context.user);
			weighing.setSucursalId(context.branch);

			em.persist(weighing);
		});
	}

	@Override
	public void doEdit(HashMap map) throws AppException {
		// Closes the weighing: the status becomes finish, which isFinished checks, and the name
		// comes from generateCode inside the same transaction. The charge box entry in the map
		// must hold a Boolean.
		AppConfig.transactionRunner.execute( (em) -> {
			weighing.setEstatus("finish");
			weighing.setChargeBox((Boolean) map.get("charge box"));
			weighing.setClienteId((Cliente) map.get("client"));
			weighing.setNombre(generateCode(em));

			weighing = (Peso) em.merge(weighing);
		});
	}

	@Override
	public void doSave(HashMap map) throws AppException {
	}

	@Override
	public void doCancel(HashMap map) throws AppException {
	}

	@Override
	public void remove() throws AppException {
		
	}
	
	/**
	 * A null argument leaves the charge box flag or the client unchanged, but the status is set to
	 * partial in every case.
	 */
	public void update(Boolean separate, Cliente cliente) throws AppException {
		AppConfig.transactionRunner.execute( (em) -> {
			if ( separate != null )
				weighing.setChargeBox(separate);
			if ( cliente != null )
				weighing.setClienteId( cliente );
			weighing.setEstatus("partial");
			weighing = (Peso) em.merge(weighing);
		});
	}
	
	public void assignClient(Cliente cliente) throws AppException {
		AppConfig.transactionRunner.execute( (em) -> {
			weighing.setClienteId(cliente);
			weighing = (Peso) em.merge(weighing);
		});
	}
	
	@Override
	public Cliente getClient() {
		if ( weighing == null )
			return null;
		return weighing.getClienteId();
	}
	
	@Override
	public void setNote(String note) throws AppException {
		AppConfig.transactionRunner.execute( (em) -> {
			weighing.setObservacion(note);
			weighing = (Peso) em.merge(weighing);
		});
	}
	
	@Override
	public String getKind() {
		return weighing.getObservacion();
	}
	
	@Override
	public void removeItem(Line item) throws AppException {
		// The container count is reversed in the same transaction as the delete, so the PesoEnvase
		// total drops by this line's container quantity. The in-memory list is trimmed only after
		// the transaction returns.
		AppConfig.transactionRunner.execute((em) -> {
			removeEntity(item, em);
			applyContainer(true, (PesoDet) item, em);
		});

		getList().remove(item);
	}
	
	@Override
	protected Line createItem(BigDecimal quantity, ProductLine productLine, EntityManager em) throws AppException {
		// Only a ContainerItem is accepted; any other ProductLine fails this cast.
		final ContainerItem containerItem = (ContainerItem) productLine;
		
		PesoDet det = new PesoDet();
		det.setCantidad(quantity);
		det.setCantidadEnvase(containerItem.getContainerQuantity());
		det.setObservacion(containerItem.getDescription());
		det.setPrecioUnit(containerItem.getUnitPrice());
		det.setProductoId(containerItem.getProduct());	
		det.setHora(new Date());
		det.setPesoId(weighing);
		// The line is persisted first; applyContainer then sets its tare and container product and
		// merges it.
		em.persist(det);
		
		det = (PesoDet) applyContainer(false, det, em);
		// A line with a container count must leave a positive clean weight. If the gross quantity
		// is at or below getTotalTara, for example 10 against 10, a CleanWeightException is
		// thrown.
		if ( det.getCantidadEnvase() != null
				&& det.getCantidad().compareTo( det.getTotalTara() ) <= 0 )
			throw new CleanWeightException("the clean weight can not be zero");
		return det;
	}
	
	@Override
	public String getTypeKey() {
		return null;
	}

	@Override
	protected ListaDePrecio getPriceList() {
		return null;
	}

	@Override
	protected void addAmount(BigDecimal price, ChargeLine item, EntityManager em)
			throws AppException {
		
	}

	@Override
	protected void applyDiscountAmount(BigDecimal price, ChargeLine item, EntityManager em) {
	}
	
	@Override
	protected Integer nextSequence(EntityManager em) throws AppException {
		return Peso.nextIdBySucursal(context.branch, em);
	}
	
	/**
	 * Returns det unchanged when the product has no container relation or the line has no
	 * container quantity. Otherwise it adds the container quantity, negated when reversed, to the
	 * weighing's PesoEnvase row for the container product, creating that row if it is absent. For
	 * example, adding a line with 3 containers and then removing it moves the count by +3 and then
	 * -3. Only the forward pass copies the tare and container product onto the line and rewrites
	 * its note with the gross and average.
	 */
	private PesoDet applyContainer(boolean reversed, PesoDet det, EntityManager em) {
		EnvaseRelacion relacion = EnvaseRelacion.findByProducto(det.getProductoId(), em);
		if ( relacion == null || det.getCantidadEnvase() == null )
			return det;
		BigDecimal quantity = det.getCantidadEnvase();
		if ( reversed ) 
			quantity = quantity.negate();
		else {
			det.setTara( relacion.getTara() );
			det.setProductoEnvaseId( relacion.getProductoEnvaseId() );
			det.setObservacion( "Bruto " + det.getCantidad() + ", Promedio " + det.getNetPerUnit() );
			
			det = (PesoDet) em.merge(det);
		}
		
		PesoEnvase peso = PesoEnvase.findByPesoAndProducto(weighing, relacion.getProductoEnvaseId(), em);
		if ( peso == null ) {
			peso = new PesoEnvase();
			peso.setPesoId(det.getPesoId());
			peso.setProductoId(relacion.getProductoEnvaseId());
			peso.setCantidad( quantity );
			peso.setTara( relacion.getTara() );
			peso.setFecha( new Date() );
			
			em.persist( peso );
		}
		else {
			peso.setCantidad( peso.getCantidad().add( quantity ) );	
			em.merge(peso);
		}

		return det;
	}
	
	public BigDecimal getUnitPrice(Producto producto) {
		if ( getList() == null )
			return null;
		// Returns the unit price of the first line for this product, or null when no line matches
		// or no weighing is loaded.
		for (PesoDet det: getList())
			if ( det.getProductoId().equals(producto) )
				return det.getPrecioUnit();
		return null;
	}
	
	public void applyTare(BigDecimal measurement, Line item) throws AppException {
		AppConfig.transactionRunner.execute( (em) -> {
			applyTareToItems(measurement, itemsByProduct( item.getProduct() ), em);	
		});
	}

	private void applyTareToItems(BigDecimal measurement,
			List<Line> itemsByProduct, EntityManager em) throws AppException {
		// A null or negative tare is ignored. A line takes the new tare only if it has a container
		// count and its gross exceeds tare times containers. With gross 12.5 and 4 containers, a
		// tare of 2 (8) applies but a tare of 4 (16) does not.
		if ( measurement == null || measurement.compareTo( BigDecimal.ZERO ) < 0 )
			return;
		for (Line line: itemsByProduct) {
			PesoDet det = (PesoDet) line;
			if ( det.getCantidadEnvase() != null
					&& det.getCantidad().compareTo( measurement.multiply( det.getCantidadEnvase() ) ) > 0 ) {
				det.setTara( measurement );
				det = (PesoDet) em.merge(det);
				// Hands the merged copy to putItem so the session's line reflects the stored
				// values.
				putItem( det );
			}
		}
	}

	private List<Line> itemsByProduct(Producto product) {
		List list = new ArrayList();
		for (PesoDet det: getList())
			if ( det.getProductoId().equals( product ) )
				list.add( det );	
		return list;
	}
	
	@Override
	public void applyText(String text, ChargeLine item) throws AppException {
		AppConfig.transactionRunner.execute( (em) -> {
			PesoDet itemDet = (PesoDet) item;
			itemDet.setObservacion( text );
			putItem( (PesoDet) em.merge(itemDet) );
		} );
	}

	@Override
	public void applyAmount(BigDecimal amount, ChargeLine item) throws AppException {
	}

	@Override
	public void applyPercent(BigDecimal price, ChargeLine item) throws AppException {
		// Sets the given price as the unit price on every line of the item's product, not only on
		// the passed item.
		AppConfig.transactionRunner.execute( (em) -> {
			List<Line> list = itemsByProduct(item.getProduct());
			for (Line line: list) {
				final PesoDet det = (PesoDet) line;
				det.setPrecioUnit(price);
				putItem( (PesoDet) em.merge(det) );
			}
		} );
	}

	public void applyTareToAll(BigDecimal measurement) throws AppException {
		AppConfig.transactionRunner.execute( (em) -> {
			// Runs applyTareToItems once per line, so a product with several lines is processed
			// once for each of them. The outcome is the same either way, because the tare is only
			// ever set to the measurement.
			for (PesoDet det: getList())
				applyTareToItems(measurement, itemsByProduct(det.getProductoId()), em);
		});
	}
	
	public boolean isFinished() {
		return this.weighing.getEstatus().equals("finish");
	}
	
	/**
	 * Reopens a weighing by setting it back to active; does nothing when no weighing is loaded.
	 */
	public void open() throws AppException {
		if ( weighing == null )
			return;
		AppConfig.transactionRunner.execute( (em) -> {
			weighing.setEstatus("active");
			weighing = (Peso) em.merge(weighing);
		});
	}

	@Override
	public Integer getId() {
		return weighing.getId();
	}
	
	public Peso getWeighing() {
		return this.weighing;
	}

	@Override
	public Object getState() {
		return getWeighing();
	}

	@Override
	public List<PesoDet> getList() {
		if ( weighing == null )
			return null;
		return weighing.getPesoDetList();
	}

	@Override
	public void clear() {
		// Only drops the reference and writes nothing; afterwards getList and getClient return
		// null.
		weighing = null;
	}

	@Override
	public String getDisplayName() {
		return null;
	}

}
