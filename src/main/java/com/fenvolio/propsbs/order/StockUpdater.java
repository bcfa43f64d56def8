/*
 * Changes single planning fields of a Stock record, each in its own transaction run by
 * TransactionRunner's default template. Each method sets one field on the stock object it is
 * given, then merges that object and returns the merged instance. The caller's object is therefore
 * changed too, and the returned instance is the managed copy. The last two methods return the
 * result as Object rather than Stock.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.persist.Stock;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;

public class StockUpdater {

	/**
	 * Writes minimo.
	 */
	public static Stock updateMinimum(final BigDecimal value, final Stock stock) throws DataAccessException {
		return (Stock) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
			public Object doInEntityManager(EntityManager em) throws Exception {
				stock.setMinimo(value);
				// merge returns the instance tracked by the persistence context, which is a
				// separate object from the stock passed in, so callers should keep the returned
				// one.
				return em.merge(stock);
			}
		});
	}

	public static Stock updateMaximum(final BigDecimal value, final Stock stock) throws DataAccessException {
		return (Stock) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
			public Object doInEntityManager(EntityManager em) throws Exception {
				stock.setMaximo(value);
				return em.merge(stock);
			}
		});
	}
	
	public static Stock updateAlert(final BigDecimal value, final Stock stock) throws DataAccessException {
		return (Stock) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
			public Object doInEntityManager(EntityManager em) throws Exception {
				stock.setAlerta(value);
				return em.merge(stock);
			}
		});
	}
	
	public static Stock updateReorderAlert(final BigDecimal value, final Stock stock) throws DataAccessException {
		return (Stock) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
			public Object doInEntityManager(EntityManager em) throws Exception {
				stock.setAlertaPedir(value);
				return em.merge(stock);
			}
		});
	}
	
	public static Object updateMinimumOrder(final BigDecimal value, final Stock stock) throws DataAccessException {
		return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
			public Object doInEntityManager(EntityManager em) throws Exception {
				stock.setPedidoMinimo(value);
				return em.merge(stock);
			}
		});
	}

	/**
	 * Takes a Boolean flag instead of a quantity and passes it to setPedir as given, including
	 * null.
	 */
	public static Object updateReorder(final Boolean value, final Stock stock) throws DataAccessException {
		return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
			public Object doInEntityManager(EntityManager em) throws Exception {
				stock.setPedir(value);
				return em.merge(stock);
			}
		});
	}

}
