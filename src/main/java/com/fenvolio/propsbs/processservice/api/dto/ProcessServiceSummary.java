/*
 * Light id-and-name reference to a process service, built by the mapper for lookups and lists.
 */
package com.fenvolio.propsbs.processservice.api.dto;

/**
 * Process-service reference (id and name); {@link #toString()} returns the
 * name.
 */
public class ProcessServiceSummary {

    private Integer id;
    private String name;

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

    @Override
    public String toString() {
        // Null when no name is set.
        return this.name;
    }

}
