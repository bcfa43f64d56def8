/*
 * Converts stock between two products linked by a Factor in the session's warehouse, and keeps the
 * factor and price rows those conversions rely on. The static helpers create, update and delete
 * factors and write ProductoPrecio rows. createFactor also gives the destination a starting price
 * by dividing the origin's prices by the factor. An instance first picks a direction by looking
 * the product up as a factor destination, then as an origin. It then sizes both quantities, and
 * applyConversion records a Conversion, withdraws from the origin and adds to the destination. The
 * conversion field is replaced on each applied conversion and read by getId.
 */
package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.costing.CostingDocument;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Conversion;
import com.fenvolio.propsbs.persist.Factor;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import javax.persistence.EntityManager;

public class ConversionService implements MovementSource {

	/**
	 * Last Conversion persisted by recordConversion; it is replaced on each applied conversion,
	 * read by getId and handed to addStock as the destination movement's identifier.
	 */
	private Conversion conversion;
	private final StockOutflow sourceMovement;
	/**
	 * Adds the converted quantity to the destination; its hooks are empty, so only the updates
	 * written in StockMovement.addStock run.
	 */
	private final SilentStockMovement destinationMovement;
	private final Session session;

	/**
	 * Persists the factor and, in the same transaction, creates a destination price only when the
	 * origin has a price and the destination has none. With factor 12, an origin cost of 24 and a
	 * base of 30 give a cost of 2.0000 (scale 4) and a base of 2.50 (scale 2). A zero factor makes
	 * those divisions throw.
	 */
	public static Factor createFactor(BigDecimal factorVal,
			Producto productoOrigen, Producto productoDestino, Usuario usuario)
			throws AppException {
		return AppConfig.transactionRunner.call(manager -> {
			Factor factor = new Factor();
			factor.setFactor(factorVal);
			factor.setProductoId(productoOrigen);
			factor.setProductoDestinoId(productoDestino);
			factor.setFecha(new Date());
			factor.setCreaUid(usuario);
			manager.persist(factor);
			ProductoPrecio precio = ProductoPrecio
					.findByProducto(productoOrigen, manager);
			if (precio != null) {
				ProductoPrecio precioDes = ProductoPrecio.findByProducto(
						productoDestino, manager);
				if (precioDes == null) {
					BigDecimal precioCosto = precio.getPrecioCosto().divide(
							factorVal, 4, BigDecimal.ROUND_HALF_UP);
					BigDecimal precioBase = precio.getPrecioBase().divide(
							factorVal, 2, BigDecimal.ROUND_HALF_UP);
					savePrice(precioCosto, precioBase, productoDestino,
							usuario, manager);
				}
			}
			return factor;
		});
	}

	/**
	 * Changes the factor found for the origin product in place, with no persist or merge, so the
	 * change relies on the entity being managed by the caller's manager; a null factorVal or a
	 * missing factor leaves everything as it was.
	 */
	public static void updateFactor(BigDecimal factorVal,
			Producto productoOrigen, EntityManager manager) {
		Factor factor = Factor.findByProductoOrigen(productoOrigen, manager);
		if (factor != null) {
			if (factorVal != null)
				factor.setFactor(factorVal);
		}
	}

	/**
	 * Looks the factor up again by id inside its own transaction, because remove needs an entity
	 * managed by that manager.
	 */
	public static void deleteFactor(Factor factor) throws AppException {
		AppConfig.transactionRunner.run(manager -> {
			Factor f = manager.find(Factor.class, factor.getId());
			manager.remove(f);
		});
	}

	/**
	 * An existing price moves its current values into the anterior fields before they are
	 * replaced; a new price starts with its anterior fields equal to the given values.
	 */
	public static void savePrice(BigDecimal costoPrecio,
			BigDecimal basePrecio, Producto producto, Usuario usuario,
			EntityManager manager) throws AppException {
		ProductoPrecio localPrecio = ProductoPrecio.findByProducto(producto,
				manager);
		if (localPrecio != null) {
			localPrecio.setPrecioBaseAnterior(localPrecio.getPrecioBase());
			localPrecio.setPrecioCostoAnterior(localPrecio.getPrecioCosto());
			localPrecio.setPrecioBase(basePrecio);
			localPrecio.setPrecioCosto(costoPrecio);
			manager.merge(localPrecio);
		} else {
			ProductoPrecio precio = new ProductoPrecio();
			precio.setPrecioCosto(costoPrecio);
			precio.setPrecioBase(basePrecio);
			precio.setPrecioCostoAnterior(costoPrecio);
			precio.setPrecioBaseAnterior(basePrecio);
			precio.setProductoId(producto);
			precio.setFecha(new Date());
			precio.setCreaUid(usuario);
			manager.persist(precio);
		}
	}

	public ConversionService(Session session) {
		this.session = session;
		this.sourceMovement = new StockOutflow(this, session);
		this.destinationMovement = new SilentStockMovement(this, session);
	}

	/**
	 * Runs convertInTransaction in its own transaction; a null result, meaning nothing was
	 * converted, is returned as is.
	 */
	public Inventario convert(BigDecimal cantidad, Producto producto)
			throws AppException {
		return AppConfig.transactionRunner.call(manager -> {
			return convertInTransaction(cantidad, producto, manager);
		});
	}

	/**
	 * Convierte la cantidad en destino y origen, registra la conversión
	 * consume del origen y alimentacion del destino
	 */
	public Inventario convertInTransaction(BigDecimal cantidad,
			Producto producto, EntityManager manager)
			throws InsufficientStockException, AppException {
		// The destination lookup comes first, so a product that is both a factor destination and a
		// factor origin is always converted forward.
		Factor factorDestino = null;
		if ((factorDestino = Factor
				.findByProductoDestino(producto, manager)) != null) {
			// conversion directa
			return convertForward(cantidad, factorDestino, manager);
		} else {
			// conversion invertida
			Factor factorOrigen = null;
			if ((factorOrigen = Factor.findByProductoOrigen(producto, manager)) != null) {
				return convertBackward(cantidad, factorOrigen, manager);
			}
		}
		// no hay factor de conversión
		return null;
	}

	/**
	 * The request is in destination units: origin units are request/factor rounded up, capped at
	 * origin stock, and the destination amount is recomputed from them. Factor 12, request 30: 2.5
	 * rounds up to 3 origin units, giving 36.00; with only 2 in stock, 24.00. Returns null when
	 * there is no stock row or the stock is not above zero.
	 */
	private Inventario convertForward(BigDecimal cantidad, Factor factor,
			EntityManager manager) throws InsufficientStockException,
			AppException {
		Inventario inventarioOrigen = Inventario.findByProductoAndAlmacen(
				factor.getProductoId(), session.warehouse, manager);
		// validamos la cantidad disponible
		if (inventarioOrigen != null
				&& inventarioOrigen.getCantidad().compareTo(BigDecimal.ZERO) > 0) {
			// cantidad a mover
			BigDecimal movida = cantidad.divide(factor.getFactor(), 0,
					RoundingMode.UP);
			if (movida.compareTo(inventarioOrigen.getCantidad()) > 0) {
				movida = inventarioOrigen.getCantidad();
			}
			// cantidad de destino
			BigDecimal cantidadInventario = movida.multiply(factor.getFactor())
					.setScale(2, BigDecimal.ROUND_HALF_UP);

			return applyConversion(false, movida, cantidadInventario, factor,
					manager);
		}
		return null;
	}

	/**
	 * Here the request is in the factor's origin units, and stock is taken from the factor's
	 * destination product. Factor 12, request 2: 24.00 to take; with 18 in stock it is capped to
	 * 18, yielding 18/12 = 1.50.
	 */
	private Inventario convertBackward(BigDecimal cantidad, Factor factor,
			EntityManager manager) throws InsufficientStockException,
			AppException {
		Inventario inventario = Inventario.findByProductoAndAlmacen(
				factor.getProductoDestinoId(), session.warehouse, manager);
		// validamos la cantidad disponible
		if (inventario != null
				&& inventario.getCantidad().compareTo(BigDecimal.ZERO) > 0) {
			// cantidad a mover
			BigDecimal movida = cantidad.multiply(factor.getFactor()).setScale(
					2, BigDecimal.ROUND_HALF_UP);
			if (movida.compareTo(inventario.getCantidad()) > 0) {
				movida = inventario.getCantidad();
			}
			// cantidad de destino
			BigDecimal cantidadInventario = movida.divide(factor.getFactor(),
					2, BigDecimal.ROUND_HALF_UP);
			return applyConversion(true, movida, cantidadInventario, factor,
					manager);
		}
		return null;
	}

	/**
	 * Registra la conversión, consume del origen y alimenta el destino
	 */
	private Inventario applyConversion(Boolean inverse,
			BigDecimal cantidadOrigen, BigDecimal cantidadDestino,
			Factor factor, EntityManager manager)
			throws InsufficientStockException, AppException {
		BigDecimal factorConversion = factor.getFactor();
		Producto origen = factor.getProductoId();
		Producto destino = factor.getProductoDestinoId();
		// Backward conversions invert the stored factor at scale 6 (12 becomes 0.083333) and swap
		// the products, so the Conversion row records what was taken and what was received.
		if (inverse) {
			// 1 mediclin y facturo careta -> 180 careta inventario se crea 0.0055
			// 1/180=0.0056
			factorConversion = BigDecimal.ONE.divide(factorConversion, 6,
					BigDecimal.ROUND_HALF_UP);
			origen = factor.getProductoDestinoId();
			destino = factor.getProductoId();
		}
		// Must run before addStock, which is handed the conversion field this call sets.
		recordConversion(cantidadOrigen, cantidadDestino, factorConversion,
				origen, destino, manager);

		// modificar origen inverso
		sourceMovement.withdraw(cantidadOrigen, origen, null, manager);

		Inventario inventario = destinationMovement.addStock(cantidadDestino,
				destino, conversion, manager);
		if (inventario == null) {
			ProductoPrecio precio = ProductoPrecio.findByProducto(destino,
					manager);
			ProductoPrecio localPrecio = ProductoPrecio.findByProducto(
					origen, manager);
			if (precio == null && localPrecio != null && !origen.equals(destino)) {
				BigDecimal costo = localPrecio.getPrecioCosto().divide(
						factorConversion, 6, BigDecimal.ROUND_HALF_UP);
				BigDecimal base = localPrecio.getPrecioBase().divide(
						factorConversion, 6, BigDecimal.ROUND_HALF_UP);
				precio = new ProductoPrecio();
				precio.setPrecioCosto(costo);
				precio.setPrecioBase(base);
				precio.setPrecioCostoAnterior(costo);
				precio.setPrecioBaseAnterior(base);
				precio.setProductoId(destino);
				precio.setFecha(new Date());
				precio.setCreaUid(session.user);
				manager.persist(precio);
			}
			if (precio != null && (precio.getPrecioCosto() == null
					|| precio.getPrecioCosto().compareTo(BigDecimal.ZERO) == 0)) {
				ProductoPrecio oPrecio = ProductoPrecio.findByProducto(origen,
						manager);
				BigDecimal costo = oPrecio.getPrecioCosto().divide(
						factorConversion, 6, BigDecimal.ROUND_HALF_UP);
				BigDecimal base = oPrecio.getPrecioBase().divide(
						factorConversion, 6, BigDecimal.ROUND_HALF_UP);
				CostingDocument.updateCostAndPrices(cantidadDestino, base,
						costo, destino, session.priceListType,
						session.warehouse, manager);
			}
		}
		return inventario;
	}

	/**
	 * Stamps warehouse, branch and user from the session and keeps the new entity in the
	 * conversion field.
	 */
	private void recordConversion(BigDecimal cantidadOrigen,
			BigDecimal cantidadDestino, BigDecimal factor,
			Producto productoOrigen, Producto productoDestino,
			EntityManager manager) {
		conversion = new Conversion();
		conversion.setCantidadOrigen(cantidadOrigen);
		conversion.setCantidadDestino(cantidadDestino);
		conversion.setFactor(factor);
		conversion.setProductoId(productoOrigen);
		conversion.setProductoDestinoId(productoDestino);
		conversion.setFecha(new Date());
		conversion.setAlmacenId(session.warehouse);
		conversion.setSucursalId(session.branch);
		conversion.setCreaUid(session.user);
		manager.persist(conversion);
	}

	/**
	 * Valid only after recordConversion has run; until then the conversion field is null.
	 */
	@Override
	public Integer getId() {
		return conversion.getId();
	}

	@Override
	public String getDisplayName() {
		return Inote.INSTANCE.getString("conversion");
	}

	@Override
	public String getTypeKey() {
		// The same string serves as the resource key in getDisplayName.
		return "conversion";
	}

	@Override
	public Cliente getCliente() {
		return null;
	}

	@Override
	public Ruta getRuta() {
		return null;
	}
}
