/*
 * Creates, edits and deletes products and the catalog records around them (brands, warehouses,
 * colors, units, sizes, locations), running each change through AppConfig.transactionRunner. The
 * static save methods share one upsert pattern: a null entity argument means build and persist a
 * new record, otherwise the given one is merged and the merged copy is returned. Instance methods
 * work on the product held in the product field and cache its retail price detail in priceDetail.
 * saveProduct fills that field when it starts empty, and later calls such as updatePrice,
 * fetchUnitPrice or remove then act on it. A newly created product also gets inventory rows, price
 * list details and a zero price record in the same transaction call.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.CatSatProducto;
import com.fenvolio.propsbs.persist.CatSatUm;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Color;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.ListaDePrecioDetLog;
import com.fenvolio.propsbs.persist.Marca;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Talla;
import com.fenvolio.propsbs.persist.Ubicacion;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.VentaDet;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;

public class ProductManager
{
	private Producto product;
	private ListaDePrecioDet priceDetail;

	private static final int barcodeLength= 13;
	private static final char weightPrefix= '2';

	/**
	 * Only a 13-character code whose first character is '2' counts as a weighed-item barcode; a
	 * null barcode throws.
	 */
	public static Boolean isWeightBarcode(String barcode)
	{
		return (barcode.length()==barcodeLength && barcode.charAt(0)==weightPrefix);
	}

	/**
	 * Does not check the format itself. Characters 1 to 6 are the item code and 7 to 11 the amount
	 * in hundredths, and the last character is not read. For example, "2123456012349" gives code
	 * "123456" and amount 01234/100 = 12.34. Input shorter than 12 characters throws.
	 */
	public static CodedAmount parseWeightBarcode(String barcode)
	{
		String itemCode= barcode.substring(1, 7);
		BigDecimal amount= new BigDecimal(barcode.substring(7,12));
		amount= amount.divide(new BigDecimal(100));
		return new CodedAmount(itemCode, amount);
	}

	public static Marca saveBrand(String name, Boolean status, Marca brand) throws AppException
	{
		// isNew is fixed outside the lambda, which can only capture effectively final locals, so
		// the choice between persist and merge is made once from the argument.
		final boolean isNew= brand==null;
		return AppConfig.transactionRunner.execute(entityManager->
		{
			Marca localBrand= (isNew)? new Marca() : brand;
			localBrand.setNombre(name);
			localBrand.setEstatus(status);

			// merge returns a managed copy, so the caller receives that copy rather than the
			// object it passed in.
			if(isNew)
				entityManager.persist(localBrand);
			else
				localBrand= entityManager.merge(localBrand);

			return localBrand;
		});
	}

	public static Almacen saveWarehouse(boolean status, String name, Sucursal branch,
			Almacen warehouse) throws AppException
	{
		return AppConfig.transactionRunner.execute(entityManager->
		{
			return upsertWarehouse(status, name, branch, warehouse, entityManager);
		});
	}

	/**
	 * Takes the caller's EntityManager so it can run inside a transaction that is already open;
	 * saveWarehouse wraps it in its own transaction.
	 */
	public static Almacen upsertWarehouse(boolean status, String name, Sucursal branch,
			Almacen warehouse, EntityManager entityManager)
	{
		final boolean isNew= warehouse==null;
		Almacen savedWarehouse= isNew? new Almacen() : warehouse;
		savedWarehouse.setEstatus(status);
		savedWarehouse.setNombre(name);
		savedWarehouse.setSucursalId(branch);

		if(isNew)
			entityManager.persist(savedWarehouse);
		else
			savedWarehouse= entityManager.merge(savedWarehouse);

		return savedWarehouse;
	}

	public static void deleteWarehouse(Almacen warehouse) throws AppException
	{
		AppConfig.transactionRunner.execute(entityManager->
		{
			// The warehouse is looked up again by id because remove needs a managed instance, not
			// the possibly detached argument.
			Almacen existingWarehouse= entityManager.find(Almacen.class, warehouse.getId());
			entityManager.remove(existingWarehouse);
		});
	}

	public static Color saveColor(String name, boolean active, Color color) throws AppException
	{
		final boolean isNew= color==null;
		return AppConfig.transactionRunner.execute(entityManager->
		{
			Color localColor= isNew?  new Color() : color;
			localColor.setNombre(name);
			localColor.setEstatus(active);

			if(isNew)
				entityManager.persist(localColor);
			else
				localColor= entityManager.merge(localColor);
			return localColor;
		});
	}

	public static UnidadM saveUnit(String name, String key, CatSatUm satKey,
			boolean active, boolean unitSaleActive, UnidadM unit) throws AppException
	{
		final boolean isNew= unit==null;
		return AppConfig.transactionRunner.execute(entityManager->
		{
			UnidadM savedUnit= (isNew)? new UnidadM() : unit ;
			savedUnit.setNombre(name);
			savedUnit.setClave(key);
			savedUnit.setCatSatUmId(satKey);
			savedUnit.setEstatus(active);
			savedUnit.setMarcar(unitSaleActive);

			if(isNew)
				entityManager.persist(savedUnit);
			else
				savedUnit= entityManager.merge(savedUnit);

			return savedUnit;
		});
	}

	public static Talla saveSize(String name, boolean active, Talla size) throws AppException
	{
		final boolean isNew= size==null;
		return AppConfig.transactionRunner.execute(entityManager->
		{
			Talla localSize= isNew? new Talla() : size;
			localSize.setNombre(name);
			localSize.setEstatus(active);

			if(isNew)
				entityManager.persist(localSize);
			else localSize= entityManager.merge(localSize);
			return localSize;
		});
	}

	public static Ubicacion saveLocation(String name, boolean active, Ubicacion location) throws AppException
	{
		final boolean isNew= location==null;
		return AppConfig.transactionRunner.execute(entityManager->
		{
			Ubicacion
			localLocation= (isNew)?
			new Ubicacion() : location;
			localLocation.setNombre(name);
			localLocation.setActivo(active);
			if(isNew)
				entityManager.persist(localLocation);
			else
				localLocation= entityManager.merge(localLocation);
			return localLocation;
		});
	}

	/**
	 * New locations are always created active.
	 */
	public static Ubicacion createLocation(String name) throws AppException
	{
		return AppConfig.transactionRunner.execute(entities->
		{
			Ubicacion location= new Ubicacion();
			location.setActivo(true);
			location.setNombre(name);
			entities.persist(location);
			return location;
		});
	}

	/**
	 * The location is reloaded by id, so only the name changes and any other edits on the passed
	 * object are not written.
	 */
	public static Ubicacion renameLocation(String name, Ubicacion location) throws AppException
	{
		return AppConfig.transactionRunner.execute(entities->
		{
			Ubicacion found= entities.find(Ubicacion.class, location.getId());
			found.setNombre(name);
			return entities.merge(found);
		});
	}

	public static void deleteLocation(Ubicacion location) throws AppException
	{
		AppConfig.transactionRunner.execute(entities->
		{
			// Passing "%" as the name looks for products in this location whatever their name, so
			// any such product blocks the deletion.
			List list= Producto.findByNombreUbicacion("%", location, entities);
			if(!list.isEmpty())
			{
				throw new AppException("cant delete location with products");
			}
			Ubicacion found= entities.find(Ubicacion.class, location.getId());
			entities.remove(found);
		});
	}

	/**
	 * Each product is reloaded by id before the category is set, so only the category is written,
	 * not other field changes on the given objects.
	 */
	public static void assignCategory(Categoria category, List<Producto> products) throws AppException
	{
		AppConfig.transactionRunner.execute(entity->
		{
			for(Producto item: products)
			{
				final Producto product= entity.find(Producto.class, item.getId());
				product.setCategoriaId(category);
				entity.merge(product);
			}
		});
	}

	/**
	 * Unlike assignCategory and assignLocation, this merges the given objects directly: the passed
	 * products are changed, and all of their current fields are written.
	 */
	public static void assignSatProduct(CatSatProducto satProduct, List<Producto> products) throws AppException
	{
		AppConfig.transactionRunner.execute(entity->
		{
			for(Producto product : products)
			{
				product.setCatSatProductoId(satProduct);
				entity.merge(product);
			}
		});
	}

	public static void assignLocation(Ubicacion location, List<Producto> products) throws AppException
	{
		AppConfig.transactionRunner.execute(entity->
		{
			for(Producto item: products)
			{
				Producto product= entity.find(Producto.class, item.getId());
				product.setUbicacionId(location);
				entity.merge(product);
			}
		});
	}

	public ProductManager(){}

	public ProductManager(Producto product)
	{
		this.product= product;
	}

	public Producto getProduct()
	{
		return product;
	}

	/**
	 * Adds one price detail per existing price list, dated now and stamped with the current user,
	 * without setting a unit price.
	 */
	private void addRetailPrices(EntityManager entityManager) throws AppException
	{
		List lists= ListaDePrecio.findAll(entityManager);
		Usuario user= Usuario.findCurrent(entityManager);

		for(Object o : lists)
		{
			ListaDePrecio list= (ListaDePrecio)o;
			ListaDePrecioDet det= new ListaDePrecioDet();
			det.setFecha(new Date());
			det.setCreaUid(user);
			det.setListaDePrecioId(list);
			det.setProductoId(product);
			entityManager.persist(det);
		}
	}

	/**
	 * Sales details are only checked when no purchase order detail refers to the product.
	 */
	private boolean hasOperations(EntityManager entityManager)
	{
		if(PedidoDeCompraDet.hasOperationByProducto(product.getId(), entityManager))
			return true;
		return VentaDet.hasOperationByProducto(product, entityManager);
	}

	public void saveProduct(String name, String type, boolean batchControlEnabled, Categoria category,
			boolean status, boolean requiresWeighing, boolean bulkItem, Ubicacion location, Talla size, UnidadM unit,
			String code, Marca brand, Color color, String satCode, boolean applyIva, boolean applyIeps,
			boolean oxygenated, BigDecimal ieps, BigDecimal retention, String serialNumber, BigDecimal weight,
			String description, Boolean favorite, Integer points,
			BigDecimal purchasePrice) throws AppException
	{
		// The field is set before the transaction so the lambda can fill it; on a code conflict it
		// is reset to null, and a retry then starts again as a new product.
		final boolean isNew= product==null;
		if(isNew)
			product= new Producto();

		AppConfig.transactionRunner.execute(entityManager->
		{
			product.setNombre(name);
			product.setBatchControl(batchControlEnabled);
			product.setCategoriaId(category);
			product.setEstatus(status);
			product.setTomarPeso(requiresWeighing);
			product.setAGranel(bulkItem);
			product.setUbicacionId(location);
			product.setTallaId(size);
			product.setUnidadMId(unit);
			// unit must be non-null here because its key is copied onto the product.
			product.setUnidadM(unit.getClave());
			// reject a code that already belongs to another product
			if((product.getClave()==null && code!=null && Producto.findByClave(code)!=null) ||
					(product.getClave()!=null && !product.getClave().equals(code) && Producto.findByClave(code)!=null))
			{
				if(isNew)
					product= null;
				throw new BusinessRuleException("the code is already in use");
			}
			// code must be non-null at this point; an empty code stores null rather than an empty
			// string.
			if(!code.isEmpty())
				product.setClave(code);
			else
				product.setClave(null);
			product.setMarcaId(brand);
			product.setColorId(color);
			// satCode must be non-null; an empty value leaves the current SAT product unchanged
			// instead of clearing it.
			if(!satCode.isEmpty())
			{
				CatSatProducto satProduct= CatSatProducto.findByClaveSat(satCode, entityManager);
				product.setCatSatProductoId(satProduct);
			}
			product.setExentoDeIva(oxygenated);
			product.setPorcIeps(ieps);
			product.setPorcRetencion(retention);
			product.setSerie(serialNumber);
			product.setPeso(weight);
			product.setDescripcion(description);
			product.setFavorito(favorite);
			product.setPuntos(points);
			product.setPrecioCompra(purchasePrice);

			// On an existing product, the type can only change while no purchase or sale detail
			// refers to it.
			if(!isNew)
			{
				if(!product.getTipo().equals(type))
				{
					if(hasOperations(entityManager))
						throw new BusinessRuleException("cant modify the product has operations");
				}
				product.setTipo(type);
				// A change in either tax flag also makes sure a ProductoPrecio row exists.
				if(product.getAplicaIva()!=applyIva || product.getAplicaIeps()!=applyIeps)
				{
					product.setAplicaIva(applyIva);
					product.setAplicaIeps(applyIeps);
					ensurePriceRecord(entityManager);
				}
				product.setModificacion(new Date());
				// The merged, managed copy replaces the field, so later instance calls work on it.
				product= entityManager.merge(product);
			}
			else
			{
				// The product is persisted first so it is managed before the inventory rows, price
				// list details and price record that point to it are created.
				product.setTipo(type);
				product.setAplicaIva(applyIva);
				product.setAplicaIeps(applyIeps);
				product.setFecha(new Date());
				entityManager.persist(product);
				createInventory(entityManager);
				addRetailPrices(entityManager);
				ensurePriceRecord(entityManager);
			}
		});
	}

	/**
	 * A null price does nothing. With no retail detail yet, a new one is created and no log is
	 * written. Otherwise a log row records the old and new price, the session user and the branch
	 * whenever the two differ. For example, 10.00 to 12.50 logs 10.00 as the previous price and
	 * 12.50 as the new one. BigDecimal.equals also compares scale, so 10.0 to 10.00 is logged too.
	 */
	public void updatePrice(BigDecimal price, Session session) throws AppException
	{
		if(price==null)
			return;

		AppConfig.transactionRunner.execute(entityManager->
		{
			ListaDePrecio list= ListaDePrecio.findRetailListWith(entityManager);
			priceDetail= ListaDePrecioDet.findByProductoAndLista(product, list, entityManager);
			if(priceDetail==null)
			{
				priceDetail= new ListaDePrecioDet();
				priceDetail.setListaDePrecioId(list);
				priceDetail.setProductoId(product);
				priceDetail.setPrecioUnit(price);
				entityManager.persist(priceDetail);
			}
			else
			{
				if( ( priceDetail.getPrecioUnit()!=null && !priceDetail.getPrecioUnit().equals(price)) ||
						(price!=null && !price.equals(priceDetail.getPrecioUnit())) )
				{
					ListaDePrecioDetLog log= new ListaDePrecioDetLog();
					log.setPrecioAnterior(priceDetail.getPrecioUnit());
					log.setPrecio(price);
					log.setListaDePrecioDetId(priceDetail);
					log.setFecha(new Date());
					log.setCreaUid(session.user);
					log.setSucursalId(session.branch);
					entityManager.persist(log);
				}
				// The detail is always written and priceDetail keeps the merged copy for
				// fetchUnitPrice.
				priceDetail.setPrecioUnit(price);
				priceDetail= entityManager.merge(priceDetail);
			}
		});
	}

	/**
	 * Loads the retail price lazily and caches the detail. It returns null when no product is held,
	 * lookup fails or no detail exists yet.
	 */
	public BigDecimal fetchUnitPrice()
	{
		// Queries only while nothing is cached. A found detail is kept for later calls, but while
		// no detail exists every call queries again.
		if(product!=null && priceDetail==null)
		{
			try
			{
				ListaDePrecio list= ListaDePrecio.findRetailList();
				AppConfig.transactionRunner.execute(entities->
				{
					priceDetail= ListaDePrecioDet.findByProductoAndLista(product, list, entities);
				});
				return priceDetail!=null? priceDetail.getPrecioUnit() : null;
			}
			catch(AppException e)
			{
				Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
				return null;
			}
		}
		return priceDetail!=null? priceDetail.getPrecioUnit() : null;
	}

	/**
	 * The operations check uses the held product's id before any reload; afterwards the field
	 * holds the removed instance.
	 */
	public void remove() throws AppException
	{
		AppConfig.transactionRunner.execute(entityManager->
		{
			if(hasOperations(entityManager))
				throw new AppException("cant remove product with operations");
			product = entityManager.find(Producto.class, product.getId());
			entityManager.remove(product);
		});
	}

	public Producto toggleStatus() throws AppException
	{
		return AppConfig.transactionRunner.execute(entities->
		{
			// Reloads the product so the flip starts from the stored status, not from the held
			// copy.
			product = entities.find(Producto.class, product.getId());
			product.setEstatus(!product.getEstatus());
			Producto merged= entities.merge(product);
			return merged;
		});
	}

	/**
	 * Creates the record only when the product has none, with base and cost prices of zero.
	 */
	private void ensurePriceRecord(EntityManager entityManager)
	{
		if(ProductoPrecio.findByProducto(product, entityManager)==null)
		{
			ProductoPrecio price= new ProductoPrecio();
			price.setPrecioBase(BigDecimal.ZERO);
			price.setPrecioCosto(BigDecimal.ZERO);
			price.setProductoId(product);
			entityManager.persist(price);
		}
	}

	/**
	 * Uses the same conflict rule as saveProduct. Keeping the current code, for example "A1" to
	 * "A1", skips the lookup, while a code owned by another product throws. A null or empty code
	 * clears it.
	 */
	public void updateCode(String code) throws AppException
	{
		AppConfig.transactionRunner.execute(entities->
		{
			if((product.getClave()==null && code!=null && Producto.findByClave(code)!=null) ||
					(product.getClave()!=null && !product.getClave().equals(code) && Producto.findByClave(code)!=null))
			{
				throw new BusinessRuleException("the code is already in use");
			}
			if(code==null || code.isEmpty())
			{
				product.setClave(null);
			}
			else
			{
				product.setClave(code);
			}

			// The merged copy is not stored back; the field keeps the object that was changed.
			entities.merge(product);
		});
	}

	public Producto updateImage(byte[] image) throws AppException
	{
		return AppConfig.transactionRunner.execute(entities->
		{
			// Reloads by id so only the image is written on top of the stored row.
			product = entities.find(Producto.class, product.getId());
			product.setImagen(image);
			return entities.merge(product);
		});
	}

	/**
	 * Does nothing when no product is held. It merges the held object without reloading, so any
	 * unsaved changes on it are written along with the cleared image.
	 */
	public void clearImage() throws AppException
	{
		if(product!=null)
		{
			AppConfig.transactionRunner.execute(entities->
			{
				product.setImagen(null);
				product= entities.merge(product);
			});
		}
	}

	/**
	 * Adds one zero-quantity inventory row for each warehouse that findDefaultWarehouse returns,
	 * dated now and stamped with the current user.
	 */
	private void createInventory(EntityManager entityManager)
	{
		Usuario user= Usuario.findCurrent(entityManager);
		Iterable<Almacen> warehouses= Almacen.findDefaultWarehouse(entityManager);
		for(Almacen warehouse: warehouses)
		{
			Inventario inventory= new Inventario();
			inventory.setFecha(new Date());
			inventory.setModificacion(new Date());
			inventory.setCreaUid(user);
			inventory.setCantidad(BigDecimal.ZERO);
			inventory.setAlmacenId(warehouse);
			inventory.setProductoId(product);
			entityManager.persist(inventory);
		}
	}
}
