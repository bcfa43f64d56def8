/*
 * Manages a branch's restaurant areas and the tables inside them. Reads go through
 * AreaTableQueries, and writes run inside defaultTemplate.execute using the manager it supplies.
 * Entities are copied to and from AreaDto and TableDto. Update and remove first compare the
 * caller's version with the stored one through checkRecordVersion. Create and update flush before
 * building the DTO, so the returned values match what was written.
 */
package com.fenvolio.propsbs.restaurant.billing;

import static com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.restaurant.domain.RestaurantArea;
import com.fenvolio.propsbs.restaurant.domain.RestaurantTable;
import com.fenvolio.propsbs.restaurant.query.AreaTableQueries;
import com.fenvolio.propsbs.restaurant.service.RestaurantErrorCode;
import com.fenvolio.propsbs.restaurant.service.RestaurantException;
import com.fenvolio.propsbs.restaurant.service.TableService;
import com.fenvolio.propsbs.restaurant.service.dto.AreaDto;
import com.fenvolio.propsbs.restaurant.service.dto.TableDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AreaTableService implements TableService {

	/**
	 * Query helper created with the service; each of its calls runs in its own template execution,
	 * separate from the writes below.
	 */
	private final AreaTableQueries areaTableQueries = new AreaTableQueries();

	@Override
	public List<AreaDto> findAreas(int branchId) throws DataAccessException {
		List<RestaurantArea> areas = areaTableQueries.listAreasByBranch(branchId);
		// An empty result returns the shared immutable empty list, so callers must not add to it;
		// otherwise a list sized to the result is filled in query order.
		if (areas.isEmpty()) {
			return Collections.emptyList();
		} else {
			List<AreaDto> areaDtos = new ArrayList<>(areas.size());
			for (RestaurantArea area : areas) {
				areaDtos.add(toAreaDto(area));
			}
			return areaDtos;
		}
	}

	@Override
	public List<TableDto> findTables(long areaId) throws DataAccessException {
		List<RestaurantTable> tables = areaTableQueries.listTablesByArea(areaId);
		// Same rule as findAreas: no tables gives the immutable empty list, anything else a new
		// list in query order.
		if (tables.isEmpty()) {
			return Collections.emptyList();
		} else {
			List<TableDto> tableDtos = new ArrayList<>(tables.size());
			for (RestaurantTable table : tables) {
				tableDtos.add(toTableDto(table));
			}
			return tableDtos;
		}
	}

	@Override
	public AreaDto createArea(int userId, int branchId, AreaDto dto) throws DataAccessException {
		// The whole create runs in one template call; the creating user and the branch are loaded
		// by id through the same manager that persists the area.
		return defaultTemplate.execute(manager -> {
			// Nueva area
			RestaurantArea area = new RestaurantArea();
			area.setHeight(dto.getHeight());
			area.setWidth(dto.getWidth());
			area.setName(dto.getName());
			area.setSortOrder(dto.getSortOrder());
			area.setMain(dto.getMain());
			area.setCreateAt(new Date());
			area.setCreatedBy(manager.find(Usuario.class, userId));
			area.setBranch(manager.find(Sucursal.class, branchId));
			manager.persist(area);
			// Flushing sends the insert before toAreaDto runs, so values filled in on write, such
			// as the id, are present in the returned DTO.
			manager.flush();
			return toAreaDto(area);
		});
	}

	@Override
	public AreaDto updateArea(int userId, AreaDto dto) throws DataAccessException {
		return defaultTemplate.execute(manager -> {
			RestaurantArea area = manager.find(RestaurantArea.class, dto.getId());
			// The version check comes before any setter, so a stale DTO changes nothing: with DTO
			// version 3 and stored version 4 it throws RECORD_MODIFIED and no field is copied.
			checkRecordVersion(dto.getVersion(), area.getVersion());
			area.setHeight(dto.getHeight());
			area.setWidth(dto.getWidth());
			area.setName(dto.getName());
			area.setSortOrder(dto.getSortOrder());
			area.setMain(dto.getMain());
			area.setModifiedAt(new Date());
			area.setModifiedBy(manager.find(Usuario.class, userId));
			// The flush writes the changes and raises the version before the DTO is built, so the
			// caller gets the stored version.
			manager.flush();
			return toAreaDto(area);
		});
	}

	@Override
	public void removeArea(long areaId, long version) throws DataAccessException {
		// Deletes the area whose id is areaId, but only when the caller's version still matches
		// the stored one.
		defaultTemplate.execute(manager -> {
			RestaurantArea area = manager.find(RestaurantArea.class, areaId);
			checkRecordVersion(version, area.getVersion());

			manager.remove(area);
			return null;
		});
	}

	@Override
	public TableDto createTable(int userId, long areaId, TableDto dto) throws DataAccessException {
		// Creates a table under the area whose id is areaId. Position, size and style come from
		// the DTO.
		return defaultTemplate.execute(manager -> {
			RestaurantTable table = new RestaurantTable();
			// The parent area is resolved by id in this transaction; toTableDto later reads its id
			// from this reference.
			table.setArea(manager.find(RestaurantArea.class, areaId));
			table.setName(dto.getName());
			table.setX(dto.getX());
			table.setY(dto.getY());
			table.setWidth(dto.getWidth());
			table.setHeight(dto.getHeight());
			table.setBorderColor(dto.getBorderColor());
			table.setRounded(dto.getRounded());
			table.setCreatedAt(new Date());
			table.setCreatedBy(manager.find(Usuario.class, userId));
			manager.persist(table);
			// As in createArea, the flush makes the values filled in on write visible before the
			// DTO is built.
			manager.flush();
			return toTableDto(table);
		});
	}

	@Override
	public TableDto updateTable(int userId, TableDto dto) throws DataAccessException {
		return defaultTemplate.execute(manager -> {
			RestaurantTable table = manager.find(RestaurantTable.class, dto.getId());
			// The optimistic check is the same as for areas: any difference between the two
			// versions aborts before the table is touched.
			checkRecordVersion(dto.getVersion(), table.getVersion());

			table.setName(dto.getName());
			table.setX(dto.getX());
			table.setY(dto.getY());
			table.setWidth(dto.getWidth());
			table.setHeight(dto.getHeight());
			table.setBorderColor(dto.getBorderColor());
			table.setRounded(dto.getRounded());
			table.setModifiedAt(new Date());
			table.setModifiedBy(manager.find(Usuario.class, userId));
			// The flush runs before the DTO is built, for the same reason as in updateArea.
			manager.flush();
			return toTableDto(table);
		});
	}

	@Override
	public void removeTable(long idTabla, long version) throws DataAccessException {
		defaultTemplate.execute(manager -> {
			RestaurantTable table = manager.find(RestaurantTable.class, idTabla);
			// The table is removed only when the caller's version equals the stored one; otherwise
			// RECORD_MODIFIED is thrown and nothing is deleted.
			checkRecordVersion(version, table.getVersion());
			manager.remove(table);
			return null;
		});
	}

	/**
	 * A null area maps to null. The branch must be reachable from the entity, because its id goes
	 * into the DTO. Boolean.TRUE.equals turns a null or false main flag into false.
	 */
	private AreaDto toAreaDto(RestaurantArea area) {
		if (area == null) {
			return null;
		}
		return new AreaDto(area.getId(), area.getVersion(), area.getBranch().getId(), area.getName(), area.getWidth(),
				area.getHeight(), area.getSortOrder(), Boolean.TRUE.equals(area.getMain()));
	}

	/**
	 * A null table maps to null. The area id is read through the association, and a null or false
	 * rounded flag becomes false.
	 */
	private TableDto toTableDto(RestaurantTable table) {
		if (table == null) {
			return null;
		}
		return new TableDto(table.getId(), table.getVersion(), table.getArea().getId(), table.getName(), table.getX(),
				table.getY(), table.getWidth(), table.getHeight(), table.getBorderColor(),
				Boolean.TRUE.equals(table.getRounded()));
	}

	/**
	 * Only exact equality passes, so an older version and a newer one both fail; for example,
	 * request 5 against current 4 throws RECORD_MODIFIED.
	 */
	private void checkRecordVersion(long requestVersion, long currentVersion) throws DataAccessException {
		if (requestVersion != currentVersion) {
			throw new RestaurantException(RestaurantErrorCode.RECORD_MODIFIED);
		}
	}
}
