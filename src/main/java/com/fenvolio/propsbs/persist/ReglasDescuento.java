/*
 * Maps a row of the reglas_descuento table, a named discount rule, to a JPA entity. A rule holds a
 * month count, a name, an active flag, a proportional-discount flag, a required ListaDePrecio, and
 * timestamps and audit users. listAll loads every rule through TransactionRunner.defaultTemplate.
 * The named queries allow lookups by id, month count, dates, or part of the name. equals and
 * hashCode use only the generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "reglas_descuento")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ReglasDescuento.findAll", query = "SELECT r FROM ReglasDescuento r"),
    @NamedQuery(name = "ReglasDescuento.findByNombreLike", query = "SELECT reglas_descuento FROM ReglasDescuento reglas_descuento WHERE upper(reglas_descuento.nombre) like upper(:nombre) ORDER BY reglas_descuento.nombre"),
    @NamedQuery(name = "ReglasDescuento.findByMeses", query = "SELECT r FROM ReglasDescuento r WHERE r.meses = :meses"),
    @NamedQuery(name = "ReglasDescuento.findById", query = "SELECT r FROM ReglasDescuento r WHERE r.id = :id"),
    @NamedQuery(name = "ReglasDescuento.findByFecha", query = "SELECT r FROM ReglasDescuento r WHERE r.fecha = :fecha"),
    @NamedQuery(name = "ReglasDescuento.findByModificacion", query = "SELECT r FROM ReglasDescuento r WHERE r.modificacion = :modificacion")})
@NamedNativeQueries({@NamedNativeQuery(name = "ReglasDescuento.trById",
                                         query = "select *  from reglas_descuento where id = ? ",
                                         resultSetMapping = "ReglasDescuentoRS")})
public class ReglasDescuento implements Serializable {
    private static final long serialVersionUID = 1L;
    // As a primitive int, meses is 0 on a new instance until it is set, never null. The column is
    // required.
    @Basic(optional = false)
    @Column(name = "meses")
    private int meses;
    // The provider assigns the key on persist. It is null before that, which matters to equals and
    // hashCode.
    @SequenceGenerator(name = "reglas_descuento_seq", sequenceName = "reglas_descuento_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "reglas_descuento_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "nombre")
    private String nombre;
    // Active flag and whether the discount is given in proportion to the months (columns of the
    // 002 table, see SystemParam ReglasDescuentoRS).
    @Column(name = "estatus")
    private Boolean estatus;
    // A Boolean wrapper, so the flag can be true, false or null.
    @Column(name = "descuento_proporcional")
    private Boolean descuentoProporcional;
    // Every rule must belong to a ListaDePrecio, and a rule saved without one fails.
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    
    // getResultList returns a raw List, hence the unchecked cast. An empty table gives an empty
    // list, not null.
    @SuppressWarnings("unchecked")
    public static List<ReglasDescuento> listAll() throws DataAccessException{
        // Runs the query inside the shared transaction runner; failures come back as DataAccessException.
        return (List<ReglasDescuento>)TransactionRunner.defaultTemplate.execute(em->{
            return em.createNamedQuery("ReglasDescuento.findAll").getResultList();
        });
    }    
    
    
    
    public ReglasDescuento() {
    }

    public ReglasDescuento(Integer id) {
        this.id = id;
    }

    // Sets the two values the mapping marks as required, id and meses.
    public ReglasDescuento(Integer id, int meses) {
        this.id = id;
        this.meses = meses;
    }

    public int getMeses() {
        return meses;
    }

    public void setMeses(int meses) {
        this.meses = meses;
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


    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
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

    // Hashes the id, or gives 0 while it is null. For example, id 5 gives 5.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ReglasDescuento)) {
            return false;
        }
        ReglasDescuento other = (ReglasDescuento) object;
        // Only ids are compared. Two new rules without ids are equal, and rules with ids 5 and 5
        // are equal whatever their other fields.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, so printing never loads the lazy price list or users.
        return "com.fenvolio.propsbs.persist.ReglasDescuento[ id=" + id + " ]";
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }

    // May return null, so unboxing the result straight into a boolean throws NullPointerException
    // for a rule stored without this flag.
    public Boolean getDescuentoProporcional() {
        return descuentoProporcional;
    }

    public void setDescuentoProporcional(Boolean descuentoProporcional) {
        this.descuentoProporcional = descuentoProporcional;
    }
}
