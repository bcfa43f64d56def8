package com.fenvolio.propsbs.order;

import java.io.Serializable;

/**
 * One serial-tracked unit in a stock movement or a serial capture: either a serial already in
 * stock, given by its InventarioSerial id, or a new one given by its serial and its data (IMEIs,
 * battery status, color).
 */
public class SerialEntry implements Serializable {

    private final Long id;
    private final String serial;
    private final String imei;
    private final String imei2;
    private final String bateriaEstatus;
    private final String color;

    /**
     * A unit given by its serial (new, or looked up by serial).
     */
    public SerialEntry(Long id, String imei, String imei2, String bateriaEstatus, String color, String serial) {
        // Nothing is checked here; id and serial may each be set or null.
        this.id = id;
        this.imei = imei;
        this.imei2 = imei2;
        this.bateriaEstatus = bateriaEstatus;
        this.color = color;
        this.serial = serial;
    }

    /**
     * A unit already in stock, given by its InventarioSerial id.
     */
    public SerialEntry(String serial, String imei, String imei2, String bateriaEstatus, String color, Long id) {
        // Only the parameter order differs from the other constructor; both store every field as
        // given.
        this(id, imei, imei2, bateriaEstatus, color, serial);
    }

    /** The InventarioSerial id, or null for a new serial. */
    public Long getId() {
        return id;
    }

    public String getSerial() {
        return serial;
    }

    public String getImei() {
        return imei;
    }

    public String getImei2() {
        return imei2;
    }

    public String getBateriaEstatus() {
        return bateriaEstatus;
    }

    public String getColor() {
        return color;
    }
}
