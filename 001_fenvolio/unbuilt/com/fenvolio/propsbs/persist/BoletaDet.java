/*
 * JPA entity for table boleta_det, a line of detail under a Boleta. Each row has a description,
 * the amounts avaluo, prestamo and precio, creation and modification timestamps, and creating and
 * modifying users. The id comes from the database sequence boleta_det_seq. The Boleta link is
 * mandatory. Beyond accessors, the class only defines id-based equality, hashing and a short
 * toString.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "boleta_det")
@XmlRootElement
@NamedQueries({
    // Each named JPQL query matches one field by equality. Callers pass the parameter named after
    // the field, for example :prestamo. No query here filters by avaluo, precio or boleta.
    @NamedQuery(name = "BoletaDet.findAll", query = "SELECT b FROM BoletaDet b")
    , @NamedQuery(name = "BoletaDet.findByDescripcion", query = "SELECT b FROM BoletaDet b WHERE b.descripcion = :descripcion")
    , @NamedQuery(name = "BoletaDet.findByPrestamo", query = "SELECT b FROM BoletaDet b WHERE b.prestamo = :prestamo")
    , @NamedQuery(name = "BoletaDet.findById", query = "SELECT b FROM BoletaDet b WHERE b.id = :id")
    , @NamedQuery(name = "BoletaDet.findByFecha", query = "SELECT b FROM BoletaDet b WHERE b.fecha = :fecha")
    , @NamedQuery(name = "BoletaDet.findByModificacion", query = "SELECT b FROM BoletaDet b WHERE b.modificacion = :modificacion")})
public class BoletaDet implements Serializable {

    private static final long serialVersionUID = 1L;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "avaluo")
    private BigDecimal avaluo;
    @Column(name = "prestamo")
    private BigDecimal prestamo;
    @Column(name = "precio")
    private BigDecimal precio;
    // allocationSize 1 makes the provider ask the sequence once per insert, so each new id is the
    // next value of boleta_det_seq with no client-side block of ids.
    @SequenceGenerator(name = "boleta_det_seq",sequenceName = "boleta_det_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "boleta_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // optional = false means every detail must reference a Boleta before it is persisted. The
    // provider may use this to join rather than outer-join. Loading is lazy, so the Boleta is
    // fetched only when first accessed.
    @JoinColumn(name = "boleta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Boleta boletaId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public BoletaDet() {
    }

    public BoletaDet(Integer id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getPrestamo() {
        return prestamo;
    }

    public void setPrestamo(BigDecimal prestamo) {
        this.prestamo = prestamo;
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

    // Returns the lazily loaded Boleta entity held in the field boletaId.
    public Boleta getBoleta() {
        return boletaId;
    }

    public void setBoleta(Boleta boletaId) {
        this.boletaId = boletaId;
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

    // Based on id only: an unsaved detail (null id) hashes to 0, and the value changes once an id
    // is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BoletaDet)) {
            return false;
        }
        BoletaDet other = (BoletaDet) object;
        // Ids 3 and 3 compare equal, 3 and 4 do not, and two instances with null ids compare
        // equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so logging an entity never touches the lazy associations.
        return "com.fenvolio.propsbs.persist.BoletaDet[ id=" + id + " ]";
    }

    public BigDecimal getAvaluo() {
        return avaluo;
    }

    public void setAvaluo(BigDecimal avaluo) {
        this.avaluo = avaluo;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }
    
}
