/*
 * Immutable view of a branch waiter: the constructor stores its seven values as given and the
 * getters return them. captureCashier and active are primitive booleans, read through is-prefixed
 * getters.
 */
package com.fenvolio.propsbs.restaurant.service.dto;

/**
 * Waiter of a branch as the restaurant screens see it.
 */
public class WaiterDto {

    private final Long id;
    private final long version;
    /**
     * branchId is an Integer while id is a Long, matching the int branch ids taken by
     * BranchSessionRepository and RestaurantWaiterAuth.
     */
    private final Integer branchId;
    private final String name;
    private final boolean captureCashier;
    private final boolean active;
    private final String pin;

    public WaiterDto(Long id, long version, Integer branchId, String name, boolean captureCashier, boolean active, String pin) {
        this.id = id;
        this.version = version;
        this.branchId = branchId;
        this.name = name;
        this.captureCashier = captureCashier;
        this.active = active;
        this.pin = pin;
    }

    public Long getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public String getName() {
        return name;
    }

    public boolean isCaptureCashier() {
        return captureCashier;
    }

    public boolean isActive() {
        return active;
    }
}
