package com.fenvolio.propsbs.restaurant.service;

/**
 * A change seen in the restaurant bills of a branch.
 */
public class ChangeEvent {

    private final int branchId;

    public ChangeEvent(int branchId) {
        this.branchId = branchId;
    }

    /** The branch whose bills changed. */
    public int getBranchId() {
        return branchId;
    }
}
