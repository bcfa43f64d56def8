/*
 * Converts process service entities into the three DTO shapes callers use, and copies edited DTO
 * fields back onto an entity. The read mappings copy values as they are. The write mapping
 * normalizes input, trimming the name and filling defaults for a missing cost, status or revise.
 * All methods are static and hold no state.
 */
package com.fenvolio.propsbs.processservice.service;

import com.fenvolio.propsbs.processservice.api.dto.ProcessServiceDetail;
import com.fenvolio.propsbs.processservice.api.dto.ProcessServiceDto;
import com.fenvolio.propsbs.processservice.api.dto.ProcessServiceSummary;
import com.fenvolio.propsbs.processservice.domain.ProcessService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps between {@link ProcessService} entities and API DTOs.
 */
public final class ProcessServiceMapper {

    private ProcessServiceMapper() {
    }

    public static ProcessServiceDto toDto(ProcessService source) {
        ProcessServiceDto target = new ProcessServiceDto();
        target.setId(source.getId());
        // The entity's primitive long version is boxed here, so a DTO read from an entity always
        // has a non-null version ready for a later update.
        target.setVersion(source.getVersion());
        target.setName(source.getName());
        target.setPriority(source.getPriority());
        target.setCost(source.getCost());
        target.setStatus(source.getStatus());
        target.setRevise(source.getRevise());
        target.setChargeBy(source.getChargeBy());
        return target;
    }

    public static ProcessServiceSummary toSummary(ProcessService source) {
        ProcessServiceSummary target = new ProcessServiceSummary();
        target.setId(source.getId());
        target.setName(source.getName());
        return target;
    }

    public static ProcessServiceDetail toDetail(ProcessService source) {
        ProcessServiceDetail target = new ProcessServiceDetail();
        target.setId(source.getId());
        target.setName(source.getName());
        target.setCost(source.getCost());
        return target;
    }

    public static List<ProcessServiceSummary> toSummaries(List<ProcessService> entities) {
        // Empty input gives the shared immutable empty list, and non-empty input gives a new
        // ArrayList, so callers should not add to the result; a null list throws
        // NullPointerException.
        if (entities.isEmpty()) {
            return Collections.emptyList();
        }
        List<ProcessServiceSummary> result = new ArrayList<>(entities.size());
        for (ProcessService entity : entities) {
            result.add(toSummary(entity));
        }
        return result;
    }

    public static List<ProcessServiceDetail> toDetails(List<ProcessService> entities) {
        // Same shape as toSummaries: an immutable empty list for empty input, otherwise a presized
        // ArrayList in entity order.
        if (entities.isEmpty()) {
            return Collections.emptyList();
        }
        List<ProcessServiceDetail> result = new ArrayList<>(entities.size());
        for (ProcessService entity : entities) {
            result.add(toDetail(entity));
        }
        return result;
    }

    /**
     * Copies mutable fields from the DTO onto an existing or new entity.
     * Does not set id, version, or audit user fields.
     */
    public static void copyToEntity(ProcessService target, ProcessServiceDto source) {
        // A name of "  Cut  " is stored as "Cut", and a blank or whitespace-only name is stored as
        // null.
        target.setName(normalizeName(source.getName()));
        target.setPriority(source.getPriority());
        // Missing values take defaults: a null cost becomes zero, a null status becomes TRUE
        // (active), and a null revise becomes FALSE. chargeBy is copied as given, because
        // validateForSave has already rejected a null one.
        target.setCost(orZero(source.getCost()));
        target.setStatus(orTrue(source.getStatus()));
        target.setRevise(orFalse(source.getRevise()));
        target.setChargeBy(source.getChargeBy());
    }

    private static String normalizeName(String name) {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    private static BigDecimal orZero(BigDecimal value) {
        return value != null ? value : BigDecimal.ZERO;
    }

    private static Boolean orTrue(Boolean value) {
        return value != null ? value : Boolean.TRUE;
    }

    private static Boolean orFalse(Boolean value) {
        return value != null ? value : Boolean.FALSE;
    }
}
