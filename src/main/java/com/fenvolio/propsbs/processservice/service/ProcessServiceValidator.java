/*
 * Checks a process service DTO before save and, on update, compares its version with the stored
 * entity. Each failure is reported as an unchecked ProcessServiceFailureException.
 */
package com.fenvolio.propsbs.processservice.service;

import com.fenvolio.propsbs.processservice.api.ProcessServiceFailureException;
import com.fenvolio.propsbs.processservice.api.dto.ProcessServiceDto;
import com.fenvolio.propsbs.processservice.domain.ProcessService;

/**
 * Pre-persist validation for process service DTOs.
 */
final class ProcessServiceValidator {

    private ProcessServiceValidator() {
    }

    static void validateForSave(ProcessServiceDto serviceDto) {
        if (serviceDto == null) {
            throw new ProcessServiceFailureException("Process service is null");
        }
        if (serviceDto.getChargeBy() == null) {
            throw new ProcessServiceFailureException("Charge by is null");
        }
        // An update needs the version that was read earlier so checkVersion can compare it; a
        // create ignores the version.
        if (serviceDto.getId() != null && serviceDto.getVersion() == null) {
            throw new ProcessServiceFailureException("Version is required for update");
        }
    }

    static void checkVersion(ProcessServiceDto serviceDto, ProcessService service) {
        // Assumes a non-null version, which validateForSave ensures for updates; for example, DTO
        // version 3 against a stored 4 throws.
        if (serviceDto.getVersion().longValue() != service.getVersion()) {
            throw new ProcessServiceFailureException("Process service was modified by another user");
        }
    }
}
