/*
 * Contract for saving and reading process services, returning summary, detail or DTO views by id
 * or as lists; every operation can throw DataAccessException.
 */
package com.fenvolio.propsbs.processservice.api;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.processservice.api.dto.ProcessServiceDetail;
import com.fenvolio.propsbs.processservice.api.dto.ProcessServiceDto;
import com.fenvolio.propsbs.processservice.api.dto.ProcessServiceSummary;
import com.fenvolio.propsbs.processservice.domain.ProcessService;

import java.util.List;

public interface ProcessServiceFacade
{
	/**
	 * Returns an Integer, presumably the saved record's id.
	 */
	Integer saveProcessService(ProcessServiceDto dto) throws DataAccessException;

	List<ProcessServiceSummary> findAll() throws DataAccessException;

	ProcessServiceSummary findById(Integer id) throws DataAccessException;

	ProcessServiceDto findDetailById(Integer id) throws DataAccessException;

	List<ProcessServiceDetail> findAllDetails() throws DataAccessException;

	/**
	 * Deprecated: unlike the other lookups, this one exposes the domain entity itself rather than
	 * a view type.
	 */
	@Deprecated
	ProcessService findServiceById(final Integer id) throws DataAccessException;

}
