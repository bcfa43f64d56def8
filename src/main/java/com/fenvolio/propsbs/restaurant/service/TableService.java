package com.fenvolio.propsbs.restaurant.service;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.restaurant.service.dto.AreaDto;
import com.fenvolio.propsbs.restaurant.service.dto.TableDto;

import java.util.List;

/**
 * Floor plan management: the areas of a branch and the tables of an area; updates and deletes
 * check the version.
 */
public interface TableService {

    /** Lists the areas of a branch. */
    List<AreaDto> findAreas(int sucursalId) throws DataAccessException;

    List<TableDto> findTables(long areaId) throws DataAccessException;

    /** Creates an area in the branch. */
    AreaDto createArea(int userId, int sucursalId, AreaDto area)
            throws DataAccessException;

    AreaDto updateArea(int userId, AreaDto area) throws DataAccessException;

    /** Deletes an area when the version still matches. */
    void removeArea(long areaId, long version) throws DataAccessException;

    TableDto updateTable(int userId, TableDto table)
            throws DataAccessException;

    TableDto createTable(int userId, long areaId, TableDto table) throws DataAccessException;

    void removeTable(long tableId, long version) throws DataAccessException;
}
