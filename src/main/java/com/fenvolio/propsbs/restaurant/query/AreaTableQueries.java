/*
 * Runs native SQL that maps every restaurant_area row of a branch and every restaurant_table row
 * of an area to entities, each call in its own template execution.
 */
package com.fenvolio.propsbs.restaurant.query;

import static com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.restaurant.domain.RestaurantArea;
import com.fenvolio.propsbs.restaurant.domain.RestaurantTable;

import jakarta.persistence.Query;

import java.util.List;

public class AreaTableQueries {

	public List<RestaurantArea> listAreasByBranch(int branchId) throws DataAccessException {
		return defaultTemplate.execute(manager -> {
			// The id is bound as positional parameter 1, and with no ORDER BY the rows come back
			// in whatever order the database returns.
			Query query = manager.createNativeQuery(" select * " + " from restaurant_area where branch_id = ? ",
					RestaurantArea.class);
			query.setParameter(1, branchId);
			return query.getResultList();
		});
	}

	public List<RestaurantTable> listTablesByArea(long areaId) throws DataAccessException {
		return defaultTemplate.execute(manager -> {
			Query query = manager.createNativeQuery(" select * " + " from restaurant_table where area_id = ? ",
					RestaurantTable.class);
			query.setParameter(1, areaId);
			return query.getResultList();
		});
	}
}
