/*
 * Loads every Producto in run, passes the loaded list to a DataSync listener, and then answers
 * in-memory lookups and edits against whichever list the instance holds. run calls the listener,
 * so it needs the DataSync constructor. The list constructor hands over a ready list for the
 * lookup methods without any query. Every lookup and edit assumes a list is already held, either
 * from run or from that constructor.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.offline.DataSync;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class ProductListLoader implements Runnable
{
	private List<Producto> productoList;
	private DataSync listener;

	public ProductListLoader(List<Producto> productoList)
	{
		this.productoList= productoList;
	}

	public ProductListLoader(DataSync listener)
	{
		this.listener= listener;
	}

	@Override
	public void run()
	{
		try
		{
			productoList= Producto.findAll();
			for(Producto item: productoList)
			{
				// The returned unit is discarded; each product's unit is only read before the list
				// is passed on.
				item.getUnitMId();
			}
			listener.saveProducts(productoList);
		}
		catch(AppException e)
		{
			// A failed load is only logged, and the listener is not called.
			Logger.getGlobal().log( Level.SEVERE, e.getMessage(), e);
		}
	}

	public List<Producto> getList()
	{
		return productoList;
	}

	public void addProduct(Producto product)
	{
		productoList.add(product);
	}

	public void replaceProduct(Producto newProduct)
	{
		// The old entry is located through Producto.equals; if none matches, indexOf gives -1 and
		// set throws IndexOutOfBoundsException.
		productoList.set( productoList.indexOf(newProduct), newProduct);
	}

	public Producto findByCode(String code)
	{
		for(Producto item : productoList)
		{
			if(item.getClave()!=null && item.getClave().equals(code))
			{
				return item;
			}
		}
		return null;
	}

	/**
	 * Matching ignores case because both sides are uppercased, and words must appear in the key's
	 * order: "red shirt" becomes .*\QRED\E.*\QSHIRT\E.*, which matches "BIG RED COTTON SHIRT" but
	 * not "SHIRT RED".
	 */
	public List searchByName(String key)
	{
		List list= new ArrayList<Producto>();
		// spaces in the key act as wildcards; everything else is matched literally
		String pattern= ".*"+Pattern.quote(key.toUpperCase()).replace(" ", "\\E.*\\Q")+".*";
		for(Producto item: productoList)
		{
			if(item.getNombre().toUpperCase().matches(pattern) )
			{
				list.add(item);
			}
		}
		return list;
	}

}
