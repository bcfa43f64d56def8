/*
 * Creates, updates and deletes products and their catalog entries: brands, warehouses, colors,
 * units, sizes, locations and tags. Each write runs inside
 * TransactionRunner.defaultTemplate.execute, using the EntityManager it hands in. The static
 * methods work on the entities passed to them. The instance methods act on the product field:
 * saveProduct fills it when it is null, and several methods replace it with the managed copy they
 * load or merge. A new product gets one inventory row per warehouse, one detail row per price
 * list, a zero base price and one stock row per branch, and deleteProduct removes those rows
 * again. Product locations and warehouses are stored per branch of the TerminalConfig, whose user
 * and branch also stamp the log rows.
 */
package com.fenvolio.propsbs.model;

import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.CatSatProducto;
import com.fenvolio.propsbs.persist.CatSatUm;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Color;
import com.fenvolio.propsbs.persist.Departamento;
import com.fenvolio.propsbs.persist.Etiqueta;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.ListaDePrecioDetLog;
import com.fenvolio.propsbs.persist.Marca;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoAlmacen;
import com.fenvolio.propsbs.persist.ProductoLog;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.ProductoUbicacion;
import com.fenvolio.propsbs.persist.Stock;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Talla;
import com.fenvolio.propsbs.persist.Ubicacion;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import com.fenvolio.common.persistence.DataAccessException;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProductService  {
	private static final char BARCODE_PREFIX = '2';
	private static final int BARCODE_LENGTH = 13;


	/**
	 * The product the instance methods act on. It is null until saveProduct creates one, and it is
	 * replaced by the managed copy after finds and merges, so getProduct returns the latest copy.
	 */
	private Producto product;
	/**
	 * Supplies the user and branch stamped on logs and per-branch rows. The constructor that takes
	 * only a Producto leaves it null.
	 */
	private TerminalConfig context;
	/**
	 * The product's retail price list detail, set by savePrice and getPrice. Once it is non-null,
	 * getPrice returns its price without querying again.
	 */
	private ListaDePrecioDet priceDetail;

	// Scale barcodes have 13 characters and start with '2'.
	public static Boolean isScaleBarcode(String barcode)
	{
		return barcode.length() == BARCODE_LENGTH && barcode.charAt(0) == BARCODE_PREFIX;
	}

	// Characters 1-6 hold the product code, characters 7-11 the amount in hundredths.
	public static QuantityLine parseScaleBarcode(String barcode)
	{
		// Example: for 2001234012345 the code is 001234, and characters 7-11, 01234, give 1234 /
		// 100 = 12.34. The last character is never read.
		var code = barcode.substring(1, 7);
		// Dividing by 100 always terminates, so the exact BigDecimal divide cannot fail on a
		// repeating result. Non-digit characters in that range make the BigDecimal constructor
		// throw NumberFormatException.
		var price = new BigDecimal(barcode.substring(7,12)).divide(new BigDecimal(100));
		return new QuantityLine(code, price);
	}

	/**
	 * A null marca creates and persists a new brand. Otherwise the given instance is updated and
	 * merged, and the managed copy from merge is returned. saveColor, saveSize, saveLocation and
	 * saveTag follow the same pattern.
	 */
	public static Marca saveBrand(String name, Boolean active, Marca marca) throws DataAccessException {
	    var isNew = marca == null;

	    return TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			Marca marca2;

			if (isNew) {
			    marca2 = new Marca();
			} else {
			    marca2 = marca;
			}

			marca2.setNombre(name);
			marca2.setEstatus(active);
			if (isNew) {
			    m.persist(marca2);
			} else {
			    marca2 = m.merge(marca2);
			}
			return  marca2;
	    });
	}

	/**
	 * Runs applyWarehouse in a transaction of its own.
	 */
	public static Almacen saveWarehouse(boolean principal, boolean estatus, String nombre, Sucursal sucursal, Almacen almacen) throws DataAccessException {
	    return TransactionRunner.defaultTemplate.execute((EntityManager m) -> applyWarehouse(principal, estatus, nombre, sucursal, almacen, m));
	}

	/**
	 * Uses the caller's EntityManager, so it can run inside a transaction that is already open. A
	 * null almacen creates a warehouse; otherwise the passed one is merged. The sucursal is stored
	 * as given, without a lookup by id.
	 */
	public static Almacen applyWarehouse(boolean principal, boolean estatus, String nombre, Sucursal sucursal, Almacen almacen, EntityManager m) {
		var isNew = almacen == null;
		Almacen almacen2;

        if (isNew) {
            almacen2 = new Almacen();
        } else {
            almacen2 = almacen;
        }

        almacen2.setNombre(nombre);
        almacen2.setEstatus(estatus);
        almacen2.setPrincipal(principal);
        almacen2.setSucursalId(sucursal);
        if (isNew) {
            m.persist(almacen2);
        } else {
            almacen2 = m.merge(almacen2);
        }
        return almacen2;
	}

	public static void deleteWarehouse(Almacen almacen) throws DataAccessException
	{
		// The entity is found by id first, because remove accepts only an instance managed by this
		// EntityManager.
		TransactionRunner.defaultTemplate.execute((EntityManager m) ->
            m.remove(m.find(Almacen.class, almacen.getId()))
        );
	}

	public static Color saveColor(String nombre, boolean estatus, Color color) throws DataAccessException {
		var isNew = color == null;

		return TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			Color color2;

			if (isNew) {
			    color2 = new Color();
			} else {
			    color2 = color;
			}

			color2.setNombre(nombre);
			color2.setEstatus(estatus);
			if (isNew) {
			    m.persist(color2);
			} else {
			    color2 = m.merge(color2);
			}
			return color2;
	    });
	}

	public static UnidadM saveUnit(String nombre, String clave, CatSatUm catSatUm, boolean estatus, boolean esCaja, boolean marcar, UnidadM unidadM) throws DataAccessException {
		var isNew = unidadM == null;

		return TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			UnidadM unidadM2;

			if (isNew) {
			    unidadM2 = new UnidadM();
			    // Only new units get sistema set to false here; an edit keeps whatever flag the
			    // passed unit carries.
			    unidadM2.setSistema(false);
			} else {
			    unidadM2 = unidadM;
			}

			unidadM2.setNombre(nombre);
			unidadM2.setClave(clave);
			unidadM2.setCatSatUmId(catSatUm);
			unidadM2.setEstatus(estatus);
			unidadM2.setEsCaja(esCaja);
			unidadM2.setMarcar(marcar);
			if (isNew) {
			    m.persist(unidadM2);
			} else {
			    unidadM2 = m.merge(unidadM2);
			}
			return unidadM2;
	    });
	}

	public static Talla saveSize(String nombre, boolean estatus, Talla talla) throws DataAccessException {
		var isNew = talla == null;

		return TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			Talla talla2;

			if (isNew) {
			    talla2 = new Talla();
			} else {
			    talla2 = talla;
			}

			talla2.setNombre(nombre);
			talla2.setEstatus(estatus);
			if (isNew) {
			    m.persist(talla2);
			} else {
			    talla2 = m.merge(talla2);
			}
			return talla2;
	    });
	}

	public static Ubicacion saveLocation(boolean estatus, String nombre, Sucursal sucursal, Ubicacion ubicacion) throws DataAccessException {
		var isNew = ubicacion == null;

		return TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			Ubicacion ubicacion2;

			if (isNew) {
			    ubicacion2 = new Ubicacion();
			} else {
			    ubicacion2 = ubicacion;
			}

			ubicacion2.setEstatus(estatus);
			ubicacion2.setNombre(nombre);
			ubicacion2.setSucursalId(sucursal);
			if (isNew) {
			    m.persist(ubicacion2);
			} else {
			    ubicacion2 = m.merge(ubicacion2);
			}
			return ubicacion2;
	    });
	}

	/**
	 * Unlike saveLocation, this always creates a new location, and it starts as active.
	 */
	public static Ubicacion createLocation(String nombre, Sucursal sucursal) throws DataAccessException
	{
		return TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			var ubicacion = new Ubicacion();
			ubicacion.setEstatus(true);
			ubicacion.setNombre(nombre);
			ubicacion.setSucursalId(sucursal);
			m.persist(ubicacion);
			return ubicacion;
		});
	}

	public static Ubicacion renameLocation(String nombre, Ubicacion ubicacion) throws DataAccessException
	{
		return TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			// Reloading by id means only the name is written, not other edits made to the passed
			// instance.
			var ubicacion2 = m.find(Ubicacion.class, ubicacion.getId());
			ubicacion2.setNombre(nombre);
			return m.merge(ubicacion2);
		});
	}

	public static void deleteLocation(Ubicacion ubicacion, Sucursal sucursal) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			// The % pattern matches any name, so a single product at this location in the branch
			// blocks deletion. The exception is thrown before anything is removed.
			if(!Producto.findByNombreUbicacion("%", ubicacion, sucursal, m).isEmpty())
				throw new DataAccessException("cant delete location with products");
			 var ubicacion2 = m.find(Ubicacion.class, ubicacion.getId());
			 m.remove(ubicacion2);
		});
	}

	public static void assignCategory(Categoria categoria, List<Producto> productos, TerminalConfig context) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
            for (var prod: productos) {            	
        		// Each product is reloaded by id, so only the category is written. assignCatSat
        		// below merges the passed instances instead, carrying their whole state.
        		var curProd = m.find(Producto.class, prod.getId());
            	curProd.setCategoriaId(categoria, context, m);
            	m.merge(curProd);
            }
        });
	}

	public static void assignCatSat(CatSatProducto catSat, List<Producto> productos, TerminalConfig context) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
            for (var prod: productos) { 
            	prod.setCatSatProductoId(catSat, context, m);
            	m.merge(prod);
            }
        });
	}

	/**
	 * Writes a ProductoLog only when the two values differ by equals; two nulls count as equal. It
	 * opens no transaction and persists into the caller's manager. Example: old 5 and new 7 logs
	 * valor 5 and nuevoValor 7, and old null with new 7 logs the text null as valor.
	 */
	public static void logProductChange(String nota, Object oldValue, Object newValue, String campo, Producto product, Producto productDest,
			String tipo, TerminalConfig context, EntityManager manager)
	{
		if ( (oldValue != null && !oldValue.equals(newValue)) ||
			 (newValue != null && !newValue.equals(oldValue)))
		{
			var log = new ProductoLog();
			log.setNota(nota);
			log.setValor(String.valueOf(oldValue));
			log.setNuevoValor(String.valueOf(newValue));
			log.setCampo(campo);
			log.setFecha(new Date());
			log.setProductoId(product);
			log.setProductoDestinoId(productDest);
			log.setTipo(tipo);
			log.setCreaUid(context.user);
			log.setSucursalId(context.branch);

			manager.persist(log);
		}
	}

	public static void saveProductLocation(Producto product, Ubicacion ubicacion, TerminalConfig context, EntityManager manager )
	{
		// Looks up the product's location row for context.branch.
		var prodUbic = ProductoUbicacion.queryByProductoSucursal(product, context.branch, manager);

		if (ubicacion == null)
		{
			if (prodUbic != null)
				manager.remove(prodUbic);
			// A null location removes that row, if there is one, and gives the in-memory product
			// an empty Ubicacion rather than null.
			product.setUbicacion(new Ubicacion());
		}
		else
		{
			// Otherwise the row is created on first use or repointed to the new location, and the
			// in-memory product is updated to match.
			if (prodUbic == null)
			{
				prodUbic = new ProductoUbicacion();
				prodUbic.setProductoId(product);
				prodUbic.setUbicacionId(ubicacion);
				prodUbic.setFecha(new Date());
				prodUbic.setCreaUid(context.user);
				manager.persist(prodUbic);
			}
			else
			{
				prodUbic.setUbicacionId(ubicacion);
				manager.merge(prodUbic);
			}
			product.setUbicacion(ubicacion);
		}
	}

	public static Etiqueta saveTag(String color, String nombre, boolean activo, Etiqueta tg) throws DataAccessException {
	    var isNew = tg == null;

		return TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			Etiqueta tg2;

			if (isNew) {
			    tg2 = new Etiqueta();
			} else {
			    tg2 = tg;
			}

			tg2.setColor(color);
			tg2.setNombre(nombre);
			tg2.setEstatus(activo);
			if (isNew) {
			    m.persist(tg2);
			} else {
			    tg2 = m.merge(tg2);
			}
			return tg2;
	    });
	}

	public ProductService(TerminalConfig context) {
		this.context = context;
	}

	public ProductService(Producto product, TerminalConfig context) {
		this.product = product;
		this.context = context;
	}

	public ProductService(Producto product) {
		this.product = product;
	}

	public Producto getProduct() {
		return product;
	}

	// Creates or updates the product; returns true when it was created.
	public boolean saveProduct(String name, String type, boolean isRawMaterial, Categoria category, boolean active, boolean isWeightProduct,
			boolean isBulk, Ubicacion location, UnidadM unit, String code, Marca brand, Color color,
			String catSatKey, boolean ivaTax, boolean iepsTax, boolean ivaExempt, BigDecimal iepsRate,
			BigDecimal retentionRate, String serial, BigDecimal weight, String description, Boolean favorite,
			Integer points, BigDecimal lastPrice, Almacen wh, Departamento dep, TrackingMode trackingMode ) 
			throws DataAccessException
	{
		// A null product field means create, and this flag is also the return value.
		var isNew = product == null;

		if (isNew)
		{
			// The new Producto goes into the field before the transaction, so the setters below
			// fill it in place.
			product = new Producto();
		}

		TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
            Categoria cat = null;
            // Each reference is reloaded by id, so the product points at instances managed by this
            // EntityManager.
            if (category != null) {
				cat = m.find(Categoria.class, category.getId());
			}
            UnidadM unidad = null;
            if (unit != null) {
				unidad = m.find(UnidadM.class, unit.getId());
			}
            Departamento departamento = null;
            if (dep != null) {
				departamento = m.find(Departamento.class, dep.getId());
			}
            CatSatProducto catSat = null;
			// A non-empty SAT key is resolved through findByClaveSat and then reloaded by id; an
			// empty key leaves the SAT entry null.
			if (!catSatKey.isEmpty())
			{
				var satRef = CatSatProducto.findByClaveSat(catSatKey, m);
				catSat = m.find(CatSatProducto.class, satRef.getId());
			}
            Marca marca = null;
            if (brand != null) {
				marca = m.find(Marca.class, brand.getId());
			}
            Color colorEntity = null;
            if (color != null) {
				colorEntity = m.find(Color.class, color.getId());
			}

			product.setNombre(name, context, m);
			product.setMateriaPrima(isRawMaterial, context, m);
			product.setCategoriaId(cat, context, m);
			product.setEstatus(active, context, m);
			product.setTomarPeso(isWeightProduct, context, m);
			product.setAGranel(isBulk, context, m);
			product.setUnidadMId(unidad, context, m);
			product.setUnidadM(unit.getClave(), context, m);
			product.setDepartamentoId(departamento, context, m);
			// The code counts as taken when a product with it exists and either this product has
			// no code yet or its code differs. Keeping the same code skips the lookup. Example:
			// current code A, new code B, and B already stored means the exception is thrown.
			if ( (product.getClave() == null && code != null && Producto.findByClave(code) != null)
				|| (product.getClave() != null && !product.getClave().equals(code) && Producto.findByClave(code) != null))
			{
				// Resetting the field lets a retry after this error take the creation path again.
				if (isNew)
					product = null;
				throw new ProductException("the code is already in use");
			}

			// An empty code is stored as null.
			if (code.isEmpty())
				product.setClave((String) null, context, m);
			else
				product.setClave(code, context, m);
			product.setMarcaId(marca, context, m);
			product.setColorId(colorEntity, context, m);
			product.setCatSatProductoId(catSat, context, m);
			product.setExentoDeIva(ivaExempt, context, m);
			product.setPorcIeps(iepsRate, context, m);
			product.setPorcRetencion(retentionRate, context, m);
			product.setSerie(serial, context, m);
			product.setPeso(weight, context, m);
			product.setDescripcion(description, context, m);
			product.setFavorito(favorite, context, m);
			product.setPuntos(points, context, m);
			product.setPrecioCompra(lastPrice, context, m);
			// Tracking, type and the tax flags are set without checks only on creation; changes to
			// them on edit go through the checks below.
			if (isNew)
			{
				product.setTracking(trackingMode);
				product.setTipo(type, context, m);
				product.setAplicaIva(ivaTax, context, m);
				product.setAplicaIeps(iepsTax, context, m);
				product.setFecha(new Date());
				// The product is persisted before the related rows, all of which reference it.
				m.persist(product);
				createInventory(m);
				createPriceListDetails(m);
				createInitialPrice(context, m);
				createStock(m);
			}
			else
			{
				// Tracking and type may change only while no purchase order or sale detail
				// references the product. hasOperations is queried only when the value actually
				// changes.
				if (!product.getTracking().equals(trackingMode) && hasOperations(m)) {
					throw new ProductException("cant modify the product has operations");
				}
				product.setTracking(trackingMode);
				if (!product.getTipo().equals(type) && hasOperations(m))
					throw new ProductException("cant modify the product has operations");
				product.setTipo(type, context, m);
				// The tax flags are written only when one of them differs from the stored value.
				if (product.isAplicaIva() != ivaTax || product.isAplicaIeps() != iepsTax)
				{
					product.setAplicaIva(ivaTax, context, m);
					product.setAplicaIeps(iepsTax, context, m);
				}
				product.setModificacion(new Date());
				// The field now holds the managed copy, which the two calls below link to the
				// branch's location and warehouse rows.
				product = m.merge(product);
			}
			saveProductLocation(product, location, context, m);			
			saveProductWarehouse(wh, context.branch, m);			
		});
		return isNew;
	}

	/**
	 * A null price does nothing. A missing retail detail is created with the price. An existing
	 * one is updated, and when the price differs, the old and new values are logged first.
	 */
	public void savePrice(BigDecimal price, TerminalConfig context) throws DataAccessException {
		if(price != null) {
			TransactionRunner.defaultTemplate.execute((m) -> {
				var defaultList = ListaDePrecio.findRetailList(m);
				priceDetail = ListaDePrecioDet.queryByProductoPrecio(product, defaultList, m);
				if (priceDetail == null) {
				    priceDetail = new ListaDePrecioDet();
				    priceDetail.setListaDePrecioId(defaultList);
				    priceDetail.setProductoId(product);
				    priceDetail.setPrecioUnit(price);
				    m.persist(priceDetail);
				} else {
				    // BigDecimal equals also compares scale, so replacing 10.0 with 10.00 still
				    // counts as a change and writes a log row.
				    if ((priceDetail.getPrecioUnit() != null && !priceDetail.getPrecioUnit().equals(price))
				            || (price != null && !price.equals(priceDetail.getPrecioUnit()))) {
				        var log = new ListaDePrecioDetLog();
				        log.setCampo("precio_unit");
				        log.setValor(String.valueOf(priceDetail.getPrecioUnit()));
				        log.setNuevoValor(String.valueOf(price));
				        log.setListaDePrecioDetId(priceDetail);
				        log.setFecha(new Date());
				        log.setCreaUid(context.user);
				        log.setSucursalId(context.branch);
				        m.persist(log);
				    }

				    priceDetail.setPrecioUnit(price);
				    // Keeps the merged detail in the field, so a later getPrice returns this price
				    // without a query.
				    priceDetail = m.merge(priceDetail);
				}
			});
		}
	}
	
	/**
	 * Returns the unit price in the retail list. It is null when there is no product or no detail.
	 * A lookup failure is logged and falls through to the cached detail, if any.
	 */
	public BigDecimal getPrice()
	{
		// Loads the retail detail on the first call; later calls return the cached detail's price.
		if (product != null && priceDetail == null)
		{
			try {
				var defaultList = ListaDePrecio.findRetailList();
				TransactionRunner.defaultTemplate.execute((m) -> {
					priceDetail = ListaDePrecioDet.queryByProductoPrecio(product, defaultList, m);
				});
				// Null when the product has no retail list entry.
				return priceDetail != null ? priceDetail.getPrecioUnit() : null;
			} catch (DataAccessException e) {
				Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
			}
		}
		return priceDetail != null ? priceDetail.getPrecioUnit() : null;
	}

	/**
	 * Refuses products with purchase or sale details. It then bulk-deletes the dependent rows with
	 * JPQL before removing the product, so no row still references it.
	 */
	public void deleteProduct() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			if (hasOperations(m)) {
			    throw new DataAccessException("cant remove product with operations");
			}
			// Reloaded so remove gets a managed instance. The price list detail logs are deleted
			// next, before the loop deletes the details they point to.
			product = m.find(Producto.class, product.getId());
			// The rows a product gets when it is made (and their logs) go with it.
			m.createQuery("delete from ListaDePrecioDetLog l where l.listaDePrecioDetId in"
					+ " (select d from ListaDePrecioDet d where d.productoId = :p)").setParameter("p", product).executeUpdate();
			// Each entity name from this array is deleted by its productoId; the names are joined
			// into the query text.
			for (String rows : new String[] {"ProductoLog", "Inventario", "ProductoPrecio", "ListaDePrecioDet", "Stock",
					"ProductoAlmacen", "ProductoUbicacion", "ProductoEtiqueta"}) {
				m.createQuery("delete from " + rows + " r where r.productoId = :p").setParameter("p", product).executeUpdate();
			}
			m.remove(product);
	    });

	}

	/**
	 * Reloads by id and flips the stored status, so the result does not depend on an out-of-date
	 * in-memory copy.
	 */
	public Producto toggleActive () throws DataAccessException
	{
		return TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
            product = m.find(Producto.class, product.getId());
            product.setEstatus(!product.isEstatus(), context, m);
            return m.merge(product);
        });
	}

	/**
	 * Adds one empty detail per price list, stamped with the current user, so three price lists
	 * give a new product three rows. savePrice later fills in the retail one.
	 */
	private void createPriceListDetails(EntityManager m) throws DataAccessException
	{
		var priceListList = ListaDePrecio.findAll(m);
		var currentUser = Usuario.findCurrent(m);
		for(var priceList: priceListList)
		{
			// This local shadows the priceDetail field, which stays unchanged.
			var priceDetail = new ListaDePrecioDet();
			priceDetail.setFecha(new Date());
			priceDetail.setCreaUid(currentUser);
			priceDetail.setListaDePrecioId(priceList);
			priceDetail.setProductoId(product);
			m.persist(priceDetail);
		}
	}

	/**
	 * True when a purchase order detail references the product; sale details are checked only if
	 * none does.
	 */
	private boolean hasOperations(EntityManager m)
	{
		if (PedidoDeCompraDet.hasOperationByProducto(product.getId(), m))
			return true;
		else
			return VentaDet.hasOperationByProducto(product, m);
	}


	/**
	 * Starts both the base price and the cost price at zero.
	 */
	private void createInitialPrice(TerminalConfig context, EntityManager m)
	{
		var price = new ProductoPrecio();
		price.setPrecioBase(BigDecimal.ZERO, context, m);
		price.setPrecioCosto(BigDecimal.ZERO, context, m);
		price.setProductoId(product);

		m.persist(price);
	}

	/**
	 * Applies the same in-use check as saveProduct, without reloading the product. A null or empty
	 * code clears it, and the merged copy replaces the field.
	 */
	public Producto changeCode(String code) throws DataAccessException {
	    return TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			if ((product.getClave() == null && code != null && Producto.findByClave(code) != null)
				|| (product.getClave() != null && !product.getClave().equals(code) && Producto.findByClave(code) != null))
			{
				throw new ProductException("the code is already in use");
			}

			if (code != null && !code.isEmpty())
			{
				product.setClave(code, context, m);
			}
			else
			{
				product.setClave((String) null, context, m);
			}
			return product = m.merge(product);
        });
	}

	/**
	 * Reloads by id, then stores the bytes and their hash from Basics.getImageHash. The field
	 * keeps the reloaded instance, which is managed in this transaction.
	 */
	public Producto saveImage(byte[] image) throws DataAccessException {
	    return TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			product = m.find(Producto.class, product.getId());
			product.setImagen(image);
			String md5 = Basics.getImageHash(image);
			product.setImagenHash(md5);
			return m.merge(product);
        });
	}

	/**
	 * Without a product there is nothing to clear. Otherwise the image and its hash are both set
	 * to null, so they stay in step.
	 */
	public void clearImage() throws DataAccessException {
	    if (product != null) {
	        TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
				product.setImagen((byte[]) null);
				product.setImagenHash((String) null);
				product = m.merge(product);
			});
	    }
	}

	/**
	 * Adds one zero-quantity inventory row for each warehouse that Almacen.findAll returns.
	 */
	private void createInventory(EntityManager m) {
		var wh = Almacen.findAll(m);

	    for (var w : wh) {
	        var i = new Inventario();
	        i.setFecha(new Date());
	        i.setModificacion(new Date());
	        i.setCantidad(BigDecimal.ZERO);
	        i.setAlmacenId(w);
	        i.setProductoId(product);
	        m.persist(i);
	    }
	}

	/**
	 * Mirrors saveProductLocation for the product's warehouse in the given branch. A null
	 * warehouse removes the row; otherwise the row is created or repointed.
	 */
	private void saveProductWarehouse(Almacen wh, Sucursal branch, EntityManager m) {
		var prodWh= ProductoAlmacen.findNative(product, branch, m);

		if (wh == null)
		{
			if (prodWh != null)
				m.remove(prodWh);
		}
		else {
			if (prodWh == null) {
	            prodWh = new ProductoAlmacen();
	            prodWh.setProductoId(product);
	            prodWh.setAlmacenId(wh);
	            prodWh.setSucursalId(branch);
	            prodWh.setFecha(new Date());
	            prodWh.setCreaUid(context.user);
	            m.persist(prodWh);
	        }
	        else {
	        	prodWh.setAlmacenId(wh);
				m.merge(prodWh);
	        }
		}
	}

	/**
	 * Adds one stock row per branch, each with pedir set to true.
	 */
	private void createStock(EntityManager m) {
		var branchList = Sucursal.findAll(m);
		for (var branch: branchList)
		{
			var stock = new Stock();
			stock.setProductoId(product);
			stock.setSucursalId(branch);
			stock.setPedir(true);
			m.persist(stock);
		}
	}

	/**
	 * Hashes the current image bytes outside the transaction, then writes only the new hash with a
	 * merge.
	 */
	public void updateImageHash() throws DataAccessException {
		final var md5 = Basics.getImageHash(product.getImageBytes(false));
	    TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			product.setImagenHash(md5);
			m.merge(product);
		});
	}

	/**
	 * Merges the in-memory product with the given status. Unlike toggleActive, it does not reload
	 * first.
	 */
	public Producto setActive(final Boolean active) throws DataAccessException {
		return TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
			product.setEstatus(active, context, m);
			return product = m.merge(product);
        });
	}

	/**
	 * Runs saveProductLocation in its own transaction with the given context instead of the field.
	 * The in-memory product's location changes too, but the product itself is not merged.
	 */
	public void assignLocation(Ubicacion location, TerminalConfig context) throws DataAccessException {
	    TransactionRunner.defaultTemplate.execute((EntityManager m) -> {
	        saveProductLocation(product, location, context, m);
	    });
	}

}
