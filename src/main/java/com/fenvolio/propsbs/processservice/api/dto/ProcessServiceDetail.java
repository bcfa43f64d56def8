/*
 * Carries a process service's id, name and cost for listing screens, plus an enabled flag. The
 * mapper's toDetail fills it from an entity, and findAllDetails returns one of these for each
 * active service.
 */
package com.fenvolio.propsbs.processservice.api.dto;

import java.math.BigDecimal;

/**
 * Process-service entry with id, name, cost and an enabled flag.
 */
public class ProcessServiceDetail {
    private Integer id;
    private String name;
    private BigDecimal cost;
    /**
     * Primitive, so it reads false until it is set.
     */
    private boolean enabled;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
