/*
 * Loads all products with Producto.findAll when run as a Runnable, and keeps them in a list that
 * the other methods read and change in place. With the no-argument constructor, run also passes
 * the list to DataSync.saveProducts. The list constructor starts from the caller's list, which run
 * replaces. Code lookup and name search scan only that list.
 */
package com.fenvolio.propsbs.model;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.offline.DataSync;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProductLoader implements Runnable
{
	private List<Producto> productoList;
	private DataSync cache;

	public ProductLoader() 
	{
		// Only this constructor creates the cache; after the list constructor run() loads the
		// products without storing them.
		cache = new DataSync();		
	}
	
	public ProductLoader(List<Producto> productoList) 
	{
		this.productoList = productoList;
	}

	@Override
	public void run() 
	{
		try {
			productoList = Producto.findAll();

			// Access each product's unit before the list is stored.
			for(var p: productoList)
				p.getUnidadMId();
			if(cache != null)
				cache.saveProducts(productoList);
		} catch (DataAccessException e) {
			Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
		}
	}

	public List<Producto> getProducts() {
		return productoList;
	}
	
	public void addProduct(Producto product)
	{
		productoList.add(product);
	}
	
	public void replaceProduct(Producto product)
	{
		// The product must already be in the list by equals; otherwise indexOf gives -1 and set
		// throws.
		productoList.set(productoList.indexOf(product), product);
	}
	
	public Producto findByCode(String code)
	{
		for(var product: productoList)
		{
			if (product.getClave() != null && product.getClave().equals(code))
				return product;
		}
		return null;		
	}
	
	public List searchProducts(String criteria)
	{
		// Only letters, digits and spaces are kept, and each space becomes .*, so words must
		// appear in order, with case ignored. For example, coca 600 matches COCA COLA 600ML but
		// not 600 COCA.
		String filter = "";
		for (char c: criteria.toCharArray())
		{
			if (Character.isAlphabetic(c) || Character.isDigit(c) || Character.isSpaceChar(c))
			{
				filter += c;
			}
		}
		
		List filteredList = new ArrayList();
		
		for (var product: productoList)
		{			
			if (product.getNombre().toUpperCase().matches(".*" + 
					filter.toUpperCase().replace(" ", ".*") + ".*"))
			{
				filteredList.add(product);
			}
		}
		return filteredList;
	}
}
