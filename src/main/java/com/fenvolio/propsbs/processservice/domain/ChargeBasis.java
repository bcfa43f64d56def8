package com.fenvolio.propsbs.processservice.domain;

/**
 * Charge basis for a process service, each with its label key.
 */
public enum ChargeBasis {
    /**
     * Stored by constant name in a 15-character column, so renaming a constant breaks existing
     * rows and a new name must fit that length.
     */
    METERS_2("charge.by.metters2"),
    LINEAR_METERS("charge.by.linear.metters"),
    UNIT("charge.by.unit");

    /**
     * A message key to look up for display; it is not the displayed text itself.
     */
    private final String labelKey;

    ChargeBasis(String labelKey) {
        this.labelKey = labelKey;
    }

    public String getLabelKey() {
        return labelKey;
    }
}
