/*
 * Maps one row of procesar_imagen: the image bytes, a creation time and the owning process order.
 * The image's processOrderId field writes the link. Adding an image to the order's list therefore
 * does not tie it to the order unless that field is set too. Identity and equality rest on the
 * generated id.
 */
package com.fenvolio.propsbs.processorder.domain;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.Date;

/**
 * An image attached to a process order.
 */
@Entity
@Table(name = "procesar_imagen")
@XmlRootElement
public class ProcessOrderImage implements Serializable {

    private static final long serialVersionUID = 1L;
    @SequenceGenerator(name = "procesar_imagen_seq", sequenceName = "procesar_imagen_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "procesar_imagen_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * Lazy fetching of a basic field is only a hint to the provider. When honoured, the bytes load
     * on the first getImage call, which then needs an open persistence context.
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "imagen")
    private byte[] image;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date create;
    @JoinColumn(name = "procesar_id", referencedColumnName = "id")
    @ManyToOne
    private ProcessOrder processOrderId;

    public ProcessOrderImage() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns the stored array itself, so writing into it changes the entity's bytes.
     */
    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public Date getCreate() {
        return create;
    }

    public void setCreate(Date create) {
        this.create = create;
    }

    public ProcessOrder getProcessOrderId() {
        return processOrderId;
    }

    public void setProcessOrderId(ProcessOrder processOrderId) {
        this.processOrderId = processOrderId;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessOrderImage)) {
            return false;
        }
        ProcessOrderImage other = (ProcessOrderImage) object;
        // Both ids null counts as equal, so unsaved images compare equal to each other and all
        // hash to 0.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.processorder.domain.ProcessOrderImage[ id=" + id + " ]";
    }
}
