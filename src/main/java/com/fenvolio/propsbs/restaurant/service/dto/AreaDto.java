/*
 * Immutable carrier of one floor-plan area: the constructor stores its eight values as given and
 * each getter hands one back, with no checks or conversions. The boxed fields (id, branchId,
 * width, height, sortOrder) keep a null if one is passed, while version and main are primitives
 * and hold a value.
 */
package com.fenvolio.propsbs.restaurant.service.dto;

/**
 * Area of the floor plan as the restaurant screens see it.
 */
public class AreaDto {

    private final Long id;
    private final long version;
    private final Integer branchId;
    private final String name;
    private final Integer width;
    private final Integer height;
    private final Integer sortOrder;
    /**
     * The getter for this flag is getMain, not isMain, so callers look it up by that name.
     */
    private final boolean main;

    public AreaDto(Long id, long version, Integer branchId, String name, Integer width, Integer height, Integer sortOrder, boolean main) {
        this.id = id;
        this.version = version;
        this.branchId = branchId;
        this.name = name;
        this.width = width;
        this.height = height;
        this.sortOrder = sortOrder;
        this.main = main;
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

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public boolean getMain() {
        return main;
    }
}
