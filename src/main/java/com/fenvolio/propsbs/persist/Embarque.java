/*
 * Maps the embarque table as a JPA entity tied to one Venta through a required venta_id link, with
 * a free-text observacion and audit fields for creator, modifier and their timestamps. Ids come
 * from the embarque_seq sequence, and equals and hashCode rest on the id alone. Besides the JPQL
 * finders on single columns, a named native query loads a row by id through a result set mapping
 * named EmbarqueRS.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "embarque")
@XmlRootElement
@NamedQueries({
    // Each finder compares one column for equality with no ordering; findByObservacion matches the
    // whole text exactly, not as a pattern.
    @NamedQuery(name = "Embarque.findAll", query = "SELECT e FROM Embarque e")
    ,
    @NamedQuery(name = "Embarque.findByObservacion", query = "SELECT e FROM Embarque e WHERE e.observacion = :observacion")
    ,
    @NamedQuery(name = "Embarque.findById", query = "SELECT e FROM Embarque e WHERE e.id = :id")
    ,
    @NamedQuery(name = "Embarque.findByFecha", query = "SELECT e FROM Embarque e WHERE e.fecha = :fecha")
    ,
    @NamedQuery(name = "Embarque.findByModificacion", query = "SELECT e FROM Embarque e WHERE e.modificacion = :modificacion")
})
@NamedNativeQueries({
    // Positional parameter 1 is the id; rows are shaped by the EmbarqueRS result set mapping, not
    // by a resultClass, so that mapping name must stay in step with this query.
    @NamedNativeQuery(name = "Embarque.trById", query = "select * "
            + " from embarque "
            + "where id = ? ", resultSetMapping = "EmbarqueRS")
})
public class Embarque implements Serializable {
    private static final long serialVersionUID = 1L;
    
    @Column(name = "observacion")
    private String observacion;
    // Ids come from embarque_seq; with allocationSize 1 the provider asks the sequence for a value
    // on each insert.
    @SequenceGenerator(name = "embarque_seq", sequenceName = "embarque_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "embarque_seq")
    
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Lazy audit links: the creating and modifying Usuario rows load only when first read.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Required and lazy: every row must name a Venta, and that Venta is loaded only when first
    // accessed, which needs an open persistence context.
    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Venta ventaId;

    public Embarque() {
    }

    // Sets only the id; every other field stays null.
    public Embarque(Integer id) {
        this.id = id;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Usuario getCreaUid() {
        return creaUid;
    }

    public void setCreaUid(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid() {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    public Venta getVentaId() {
        return ventaId;
    }

    public void setVentaId(Venta ventaId) {
        this.ventaId = ventaId;
    }

    @Override
    public int hashCode() {
        // The hash comes only from id and is 0 while id is null, so it changes once the sequence
        // assigns an id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Embarque)) {
            return false;
        }
        Embarque other = (Embarque) object;
        // Traced: ids 9 and 9 are equal, 9 and null are not, and two null ids fall through to
        // true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the fully qualified class name and the id only, e.g. an id of 12 prints as
        // "com.fenvolio.propsbs.persist.Embarque[ id=12 ]".
        return "com.fenvolio.propsbs.persist.Embarque[ id=" + id + " ]";
    }
    
}
