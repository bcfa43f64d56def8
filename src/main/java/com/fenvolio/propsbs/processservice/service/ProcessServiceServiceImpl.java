/*
 * Serves the process-service facade by combining the repository for reads, the mapper for
 * conversion and the validator for save checks. Reads load entities and map them, returning null
 * when nothing is found. A save validates first, then in one TransactionRunner call takes one of
 * two paths. It either persists a new entity stamped with the creation date and session user, or
 * it updates an existing one after a version match and stamps the modification date and user.
 */
package com.fenvolio.propsbs.processservice.service;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.processservice.api.ProcessServiceFacade;
import com.fenvolio.propsbs.processservice.api.ProcessServiceFailureException;
import com.fenvolio.propsbs.processservice.api.dto.ProcessServiceDetail;
import com.fenvolio.propsbs.processservice.api.dto.ProcessServiceDto;
import com.fenvolio.propsbs.processservice.api.dto.ProcessServiceSummary;
import com.fenvolio.propsbs.processservice.repository.ProcessServiceRepository;
import com.fenvolio.propsbs.processservice.domain.ProcessService;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.util.Date;
import java.util.List;

/**
 * Implementation of {@link ProcessServiceFacade}.
 */
public class ProcessServiceServiceImpl implements ProcessServiceFacade {

    private final ProcessServiceRepository repository = new ProcessServiceRepository();

    /**
     * Supplies the user recorded as creator or modifier on save.
     */
    private final TerminalConfig session;

    public ProcessServiceServiceImpl(TerminalConfig session) {
        this.session = session;
    }

    /**
     * Persists a new service when the DTO has no id, otherwise updates the
     * existing one after a version check.
     */
    @Override
    public Integer saveProcessService(ProcessServiceDto serviceDto) throws DataAccessException {
        // Runs before execute is called, so a null DTO, a null chargeBy or an update without a
        // version fails without touching the database.
        ProcessServiceValidator.validateForSave(serviceDto);
        return TransactionRunner.defaultTemplate.execute((EntityManager entityManager) -> {
            Date now = new Date();
            if (serviceDto.getId() == null) {
                ProcessService service = new ProcessService();
                service.setCreate(now);
                service.setCreateBy(session.user);
                ProcessServiceMapper.copyToEntity(service, serviceDto);
                entityManager.persist(service);
                // Returns the id the proceso_seq generator filled in during persist.
                return service.getId();
            }
            // find returns an entity managed by this entity manager, so the field changes below
            // are tracked without a merge call.
            ProcessService service = entityManager.find(ProcessService.class, serviceDto.getId());
            if (service == null) {
                throw new ProcessServiceFailureException("Process service not found: " + serviceDto.getId());
            }
            // Checked before copying, so a stale DTO leaves the entity unchanged; the unchecked
            // exception propagates out of the template call.
            ProcessServiceValidator.checkVersion(serviceDto, service);
            ProcessServiceMapper.copyToEntity(service, serviceDto);
            service.setModify(now);
            service.setModifyBy(session.user);
            return service.getId();
        });
    }

    @Override
    public List<ProcessServiceSummary> findAll() throws DataAccessException {
        // Lists only active services, in priority order.
        return ProcessServiceMapper.toSummaries(repository.findActive());
    }

    @Override
    public ProcessServiceSummary findById(Integer id) throws DataAccessException {
        ProcessService service = repository.findById(id);
        return service != null ? ProcessServiceMapper.toSummary(service) : null;
    }

    @Override
    public ProcessServiceDto findDetailById(Integer id) throws DataAccessException {
        ProcessService service = repository.findById(id);
        return service != null ? ProcessServiceMapper.toDto(service) : null;
    }

    @Override
    public List<ProcessServiceDetail> findAllDetails() throws DataAccessException {
        return ProcessServiceMapper.toDetails(repository.findActive());
    }

    @Override
    @Deprecated
    public ProcessService findServiceById(Integer id) throws DataAccessException {
        return repository.findById(id);
    }
}
