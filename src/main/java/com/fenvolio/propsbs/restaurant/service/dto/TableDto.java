/*
 * Immutable view of one floor-plan table: the constructor keeps its ten values and the getters
 * return them unchanged. Position (x, y) and size (width, height) are boxed Integers, so a table
 * can arrive without them, and unboxing a null one into an int throws NullPointerException.
 */
package com.fenvolio.propsbs.restaurant.service.dto;

/**
 * Table of the floor plan as the restaurant screens see it.
 */
public class TableDto {

    private final Long id;
    private final long version;
    private final Long areaId;
    private final String name;
    private final Integer x;
    private final Integer y;
    private final Integer width;
    private final Integer height;
    /**
     * The colour is kept as an uninterpreted String, and no format is checked here.
     */
    private final String borderColor;
    /**
     * The getter for this flag is getRounded, not isRounded.
     */
    private final boolean rounded;

    public TableDto(Long id, long version, Long areaId, String name, Integer x, Integer y, Integer width, Integer height, String borderColor, boolean rounded) {
        this.id = id;
        this.version = version;
        this.areaId = areaId;
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.borderColor = borderColor;
        this.rounded = rounded;
    }

    public Long getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public boolean getRounded() {
        return rounded;
    }
}
