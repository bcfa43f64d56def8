package com.fenvolio.propsbs.restaurant.service;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.restaurant.service.dto.TableDto;
import com.fenvolio.propsbs.restaurant.service.dto.TableLine;

import java.util.List;

/** Table management: listing tables, assigning lines and creating/releasing tables. */
public interface TableService {

    /**
     * Branch ids are int here, while removeTableLine takes its branch id as long.
     */
    List<TableDto> findTables(int sucursalId) throws DataAccessException;

    List<TableLine> findTableLines(long tableId) throws DataAccessException;

    /**
     * Table ids are int in this method but long in the other table methods.
     */
    TableDto relocateTable(int sucursalId, int tableId, TableDto destinationTable)
            throws DataAccessException;

    TableDto createTable(int sucursalId, TableDto table) throws DataAccessException;

    /**
     * The table is released on behalf of the given waiter user id.
     */
    void releaseTable(long tableId, long waiterUserId) throws DataAccessException;

    TableLine updateTableLine(int sucursalId, long tableId, TableLine updatedLine)
            throws DataAccessException;

    TableLine addTableLine(int sucursalId, TableLine line) throws DataAccessException;

    void removeTableLine(long branchId, long lineId) throws DataAccessException;
}
