/*
 * Maps the ofertas table as a JPA entity describing a discount offer: a validity window, one
 * required and one optional percentage, a status string and a note. It also holds audit timestamps
 * and users, and lazy links to a price list, a branch and its OfertasDet detail rows. setEstatus
 * limits the status to three constants. listActive reads every row whose status equals the active
 * constant through AppConfig.transactionRunner. Equality and hashing use only the id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "ofertas")
@XmlRootElement
@NamedQueries({
        // Each JPQL lookup compares one column for exact equality; listActive reuses findByEstatus
        // instead of a dedicated query.
        @NamedQuery(name = "Ofertas.findAll", query = "SELECT o FROM Ofertas o"),
        @NamedQuery(name = "Ofertas.findById", query = "SELECT o FROM Ofertas o WHERE o.id = :id"),
        @NamedQuery(name = "Ofertas.findByFechaInicio", query = "SELECT o FROM Ofertas o WHERE o.fechaInicio = :fechaInicio"),
        @NamedQuery(name = "Ofertas.findByFechaFin", query = "SELECT o FROM Ofertas o WHERE o.fechaFin = :fechaFin"),
        @NamedQuery(name = "Ofertas.findByEstatus", query = "SELECT o FROM Ofertas o WHERE o.estatus = :estatus"),
        @NamedQuery(name = "Ofertas.findByObservacion", query = "SELECT o FROM Ofertas o WHERE o.observacion = :observacion"),
        @NamedQuery(name = "Ofertas.findByFecha", query = "SELECT o FROM Ofertas o WHERE o.fecha = :fecha"),
        @NamedQuery(name = "Ofertas.findByModificacion", query = "SELECT o FROM Ofertas o WHERE o.modificacion = :modificacion")})
@NamedNativeQueries({
        // Native lookup by id with one positional parameter, mapping its rows through the result
        // set mapping named OfertasRS rather than a result class.
        @NamedNativeQuery(
                name = "Ofertas.trById",
                query = ""
                + "select * "
                + " from ofertas where id = ? ",
                resultSetMapping = "OfertasRS"
        )
})
@SuppressWarnings({"rawtypes", "unchecked"})
public class Ofertas implements Serializable {
    private static final long serialVersionUID = 1L;
    // The three values accepted for estatus, checked by setEstatus and used as the filter in
    // listActive.
    final static public String STATUS_ACTIVE = "active";
    final static public String STATUS_CANCELED = "canceled";
    final static public String STATUS_EXPIRED = "expired";
    // The key comes from the ofertas_seq generator with allocationSize 1, so no block of ids is
    // reserved ahead; it stays null until the entity is persisted.
    @SequenceGenerator(name = "ofertas_seq", sequenceName = "ofertas_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "ofertas_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fechaInicio, fechaFin, porcentajeD1 and estatus are marked non-optional, which is why the
    // long constructor takes exactly these plus the id; porcentajeD2 may be left null.
    @Basic(optional = false)
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaInicio;
    @Basic(optional = false)
    @Column(name = "fecha_fin")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaFin;
    @Basic(optional = false)
    @Column(name = "porcentaje_d1")
    private BigDecimal porcentajeD1;
    @Column(name = "porcentaje_d2")
    private BigDecimal porcentajeD2;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "observacion")
    private String observacion;
    // fecha and modificacion are optional timestamps stored with date and time.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of the ofertasId link held by OfertasDet, loaded lazily. Only refresh cascades,
    // so persisting or removing an offer does not persist or remove its detail rows.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ofertasId", fetch = FetchType.LAZY)
    private java.util.List<OfertasDet> ofertasDetList;
    // All to-one links are lazy, so the related row is read on first access rather than with the
    // offer.
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Filters on status alone and compares no dates: any row stored as "active" is returned
    // whatever its fechaInicio and fechaFin. Passing Ofertas.class makes the query return typed
    // Ofertas rows, and the runner supplies the EntityManager and hands back the lambda's list.
    static public List<Ofertas> listActive() throws AppException {
        return AppConfig.transactionRunner.execute(emng -> {
            Query query = emng.createNamedQuery("Ofertas.findByEstatus", Ofertas.class);
            query.setParameter("estatus", STATUS_ACTIVE);
            return query.getResultList();
        });
    }

    // JPA uses this no-argument constructor to build instances from rows.
    public Ofertas() {
    }

    public Ofertas(Integer id) {
        this.id = id;
    }

    // Assigns estatus directly, so values given here do not go through the check in setEstatus.
    public Ofertas(Integer id, Date fechaInicio, Date fechaFin, BigDecimal porcentajeD1, String estatus) {
        this.id = id;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.porcentajeD1 = porcentajeD1;
        this.estatus = estatus;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public BigDecimal getPorcentajeD1() {
        return porcentajeD1;
    }

    public void setPorcentajeD1(BigDecimal porcentajeD1) {
        this.porcentajeD1 = porcentajeD1;
    }

    public BigDecimal getPorcentajeD2() {
        return porcentajeD2;
    }

    public void setPorcentajeD2(BigDecimal porcentajeD2) {
        this.porcentajeD2 = porcentajeD2;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        // Only the three STATUS constants are accepted, compared case-sensitively.
        // setEstatus("active") stores the value, while setEstatus("Active") throws
        // TypeNotPresentException naming the rejected string. A null argument throws
        // NullPointerException from the first equals call.
        if (estatus.equals(STATUS_ACTIVE) || estatus.equals(STATUS_CANCELED) || estatus.equals(STATUS_EXPIRED)) {
            this.estatus = estatus;
        } else {
            throw new TypeNotPresentException(estatus, null);
        }
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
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

    // Left out of XML binding, so the detail list is not written when an offer is marshalled to
    // XML.
    @XmlTransient
    public java.util.List<OfertasDet> getOfertasDetList() {
        return ofertasDetList;
    }

    public void setOfertasDetList(java.util.List<OfertasDet> ofertasDetList) {
        this.ofertasDetList = ofertasDetList;
    }

    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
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

    @Override
    public int hashCode() {
        // The hash depends only on id: it is 0 while id is null and the Integer's hash once
        // assigned, so it changes when the offer is first persisted.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Ofertas)) {
            return false;
        }
        Ofertas other = (Ofertas) object;
        // Instances are equal exactly when both ids are null or both ids are equal; all other
        // fields are ignored, so two unsaved offers are equal to each other.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Ofertas[ id=" + id + " ]";
    }

}
