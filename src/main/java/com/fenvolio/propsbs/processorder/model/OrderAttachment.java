package com.fenvolio.propsbs.processorder.model;

/**
 * An image attached to a process order.
 */
public class OrderAttachment {

    private Integer id;
    /**
     * The array is stored and returned as given, without a copy, so any change a caller makes to
     * it shows up here.
     */
    private byte[] image;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public byte[] getImage() { return image; }
    public void setImage(byte[] image) { this.image = image; }
}
