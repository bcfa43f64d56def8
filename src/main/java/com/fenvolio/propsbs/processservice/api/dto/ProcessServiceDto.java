/*
 * Holds every editable field of a process service plus its id and version, and travels both ways:
 * the mapper fills it from an entity for reading, and the save path copies it back onto an entity.
 * A null id means create, and a non-null id means update, which then needs the version that was
 * read earlier.
 */
package com.fenvolio.propsbs.processservice.api.dto;

import com.fenvolio.propsbs.processservice.domain.ChargeBasis;

import java.math.BigDecimal;

/**
 * Editable process-service data passed to and from the service layer.
 */
public class ProcessServiceDto {
    private Integer id;
    /**
     * Boxed so an absent version can be detected; the validator rejects an update whose version is
     * null.
     */
    private Long version;
    private String name;
    private Integer priority;
    private BigDecimal cost;
    /**
     * These boxed fields may be null; on save a null status becomes TRUE, a null revise becomes
     * FALSE and a null cost becomes zero.
     */
    private Boolean status;
    private Boolean revise;
    private ChargeBasis chargeBy;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getRevise() {
        return revise;
    }

    public void setRevise(Boolean revise) {
        this.revise = revise;
    }

    public ChargeBasis getChargeBy() {
        return chargeBy;
    }

    public void setChargeBy(ChargeBasis chargeBy) {
        this.chargeBy = chargeBy;
    }
}
