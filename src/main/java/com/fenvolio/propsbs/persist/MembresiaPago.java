/*
 * Maps the membresia_pago table: one amount applied to a Membresia, linked to the Pago it came
 * from, with audit timestamps and users and an optional cancellation date and user.
 * Membresia.getPaid reaches these rows through their membresiaId reference and adds up their
 * importe values. Equality and hashing depend only on id. The class has only accessors and no
 * lookup methods of its own.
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
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Pago aplicado a una membresia.
 */
@Entity
@Table(name = "membresia_pago")
@XmlRootElement
@NamedQueries(
{
    // These named queries only look up rows by id or by an exact timestamp. None of them filters
    // by membresia or pago.
    @NamedQuery(name = "MembresiaPago.findAll", query = "SELECT m FROM MembresiaPago m"),
    @NamedQuery(name = "MembresiaPago.findById", query = "SELECT m FROM MembresiaPago m WHERE m.id = :id"),
    @NamedQuery(name = "MembresiaPago.findByFecha", query = "SELECT m FROM MembresiaPago m WHERE m.fecha = :fecha"),
    @NamedQuery(name = "MembresiaPago.findByModificacion", query = "SELECT m FROM MembresiaPago m WHERE m.modificacion = :modificacion")
})
public class MembresiaPago implements Serializable
{
    private static final long serialVersionUID = 1L;
    // Membresia.getPaid adds this amount directly, so a null importe makes that sum throw
    // NullPointerException.
    @Column(name = "importe")
    private BigDecimal importe;
    
    // Each insert takes a fresh value from membresia_pago_seq, because allocationSize is 1.
    @SequenceGenerator(name="membresia_pago_seq", sequenceName="membresia_pago_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="membresia_pago_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    
                                    
    // Owning side of the link: setting membresiaId is what writes the membresia_id column. The
    // membresia's membresiaPagoList reflects the change only after a reload, or after the payment
    // is also added to the list in memory.
    @JoinColumn(name = "membresia_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Membresia membresiaId;
    
    // Many MembresiaPago rows can point to the same Pago, so one payment can be split across
    // several memberships.
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Pago pagoId;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // A cancellation is only recorded here, together with cancelaUid. Nothing in this class or in
    // Membresia.getPaid excludes cancelled rows from totals.
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    
    
    // No-argument constructor, required by JPA to create instances when reading rows.
    public MembresiaPago() 
    {
    }

    public MembresiaPago(Integer id) 
    {
        this.id = id;
    }

    public Integer getId() 
    {
        return id;
    }

    public void setId(Integer id) 
    {
        this.id = id;
    }

    public Date getFecha() 
    {
        return fecha;
    }

    public void setFecha(Date fecha) 
    {
        this.fecha = fecha;
    }

    public Date getModificacion() 
    {
        return modificacion;
    }

    public void setModificacion(Date modificacion) 
    {
        this.modificacion = modificacion;
    }

    public Membresia getMembresiaId() 
    {
        return membresiaId;
    }

    public void setMembresiaId(Membresia membresiaId) 
    {
        this.membresiaId = membresiaId;
    }

    public Pago getPagoId() 
    {
        return pagoId;
    }

    public void setPagoId(Pago pagoId) 
    {
        this.pagoId = pagoId;
    }

    public Usuario getCreaUid() 
    {
        return creaUid;
    }

    public void setCreaUid(Usuario creaUid) 
    {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid() 
    {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) 
    {
        this.modificaUid = modificaUid;
    }

    @Override
    public int hashCode() 
    {
        int hash = 0;
        // The hash comes from id alone, so unsaved instances all hash to 0, and the hash changes
        // once the sequence assigns an id. Adding an instance to a HashSet before persisting and
        // looking it up afterwards will fail.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) 
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MembresiaPago))
        {
            return false;
        }
        MembresiaPago other = (MembresiaPago) object;
        // Two instances are equal when both ids are null or when both ids are equal. Instances of
        // any subclass pass the instanceof test.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) 
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString() 
    {
        // Shows only the class name and id, so printing an instance never touches its lazy
        // associations.
        return "com.fenvolio.propsbs.persist.MembresiaPago[ id=" + id + " ]";
    }

    public BigDecimal getImporte() 
    {
        return importe;
    }

    // Set this before the owning Membresia computes getPaid.
    public void setImporte(BigDecimal importe) 
    {
        this.importe = importe;
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion) {
        this.fechaCancelacion = fechaCancelacion;
    }

   
    public Usuario getCancelaUid() 
    {
        return cancelaUid;
    }

   
    public void setCancelaUid(Usuario cancelaUid) 
    {
        this.cancelaUid = cancelaUid;
    }
    
}
