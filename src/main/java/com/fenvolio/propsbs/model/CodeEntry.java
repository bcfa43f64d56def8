package com.fenvolio.propsbs.model;

import java.util.Objects;

/**
 * One row of a SAT code catalogue (unit key or product/service key): the code and its
 * description. Two entries are equal when their codes are, so a probe with an empty description
 * finds the loaded entry.
 */
public class CodeEntry {

    private final String code;
    private final String description;

    public CodeEntry(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof CodeEntry))
            return false;
        // The description is ignored, so entries with the same code and different text are equal.
        // toString still shows both.
        return Objects.equals(code, ((CodeEntry) obj).code);
    }

    @Override
    public int hashCode() {
        // Only the code is hashed, which keeps this consistent with equals. A null code hashes to
        // 0.
        return Objects.hashCode(code);
    }

    @Override
    public String toString() {
        return code + " - " + description;
    }
}
