/*
 * Maps a row of inventario_talla to a JPA entity holding a cantidad for one Inventario and one
 * Talla, with creation and modification timestamps and users. Ids come one at a time from
 * inventario_talla_seq, every relation is lazy and optional, and equality and hashing use only the
 * id.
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
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Entity
@Table(name = "inventario_talla")
@XmlRootElement

@NamedQueries({
	
	// Each named query filters on one column by equality. None filters by inventario or talla, so
	// lookups by those links have to be written separately.
	@NamedQuery(name = "InventarioTalla.findAll", query = "SELECT i FROM InventarioTalla i"),
	
	@NamedQuery(name = "InventarioTalla.findByCantidad", query = "SELECT i FROM InventarioTalla i WHERE i.cantidad = :cantidad"),
	
	@NamedQuery(name = "InventarioTalla.findById", query = "SELECT i FROM InventarioTalla i WHERE i.id = :id"),
	
	@NamedQuery(name = "InventarioTalla.findByFecha", query = "SELECT i FROM InventarioTalla i WHERE i.fecha = :fecha"),
	
	@NamedQuery(name = "InventarioTalla.findByModificacion", query = "SELECT i FROM InventarioTalla i WHERE i.modificacion = :modificacion")
	
	})

public class InventarioTalla implements Serializable {
    
	private static final long serialVersionUID = 1L;
    
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    
    // allocationSize 1 makes every insert fetch a fresh value from inventario_talla_seq instead of
    // a reserved block.
    @SequenceGenerator(
    		name = "inventario_talla_seq", 
    		sequenceName = "inventario_talla_seq", 
    		allocationSize = 1)
    
    @Id
    @GeneratedValue(
    		strategy = GenerationType.SEQUENCE,
    		generator = "inventario_talla_seq")
    
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    // The inventario and talla links both use the default optional mapping, so a row can be saved
    // with either column null.
    @JoinColumn(name = "inventario_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Inventario inventarioId;
    
    @JoinColumn(name = "talla_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Talla tallaId;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public InventarioTalla() {
    }

    // Sets only the key and leaves every other column null.
    public InventarioTalla(Integer id) {
        this.id = id;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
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

    public Inventario getInventarioId() {
        return inventarioId;
    }

    public void setInventarioId(Inventario inventarioId) {
        this.inventarioId = inventarioId;
    }

    public Talla getTallaId() {
        return tallaId;
    }

    public void setTallaId(Talla tallaId) {
        this.tallaId = tallaId;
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

    // Rows without an id all hash to 0, and the value changes once the sequence assigns an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality follows the id alone, so two unsaved instances with null ids compare equal.
    @Override
    public boolean equals(Object object) {
       
        if (!(object instanceof InventarioTalla)) {
            return false;
        }
        InventarioTalla other = (InventarioTalla) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.InventarioTalla[ id=" + id + " ]";
    }
    
}
