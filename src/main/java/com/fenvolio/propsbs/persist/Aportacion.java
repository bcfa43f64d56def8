/*
 * Maps one row of the aportacion table, which holds an amount with a description, a type string, a
 * branch, a required payment form and creation and modification audit data. Besides the JPQL
 * finders, it offers listByFechaUsuario. That method runs the native ntByFechaUsuario query inside
 * TransactionRunner.defaultTemplate to list rows whose crea_uid is a given user's id and whose
 * fecha falls on the same calendar day as a given date. Equality and hashing depend only on the
 * sequence-generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "aportacion")
@XmlRootElement
@NamedQueries({
    // Each finder compares its field by exact equality. findByFecha and findByModificacion
    // therefore need the full timestamp, not just the day.
    @NamedQuery(name = "Aportacion.findAll", query = "SELECT m FROM Aportacion m"),
    @NamedQuery(name = "Aportacion.findByDescripcion", query = "SELECT m FROM Aportacion m WHERE m.descripcion = :descripcion"),
    @NamedQuery(name = "Aportacion.findByImporte", query = "SELECT m FROM Aportacion m WHERE m.importe = :importe"),
    @NamedQuery(name = "Aportacion.findById", query = "SELECT m FROM Aportacion m WHERE m.id = :id"),
    @NamedQuery(name = "Aportacion.findByFecha", query = "SELECT m FROM Aportacion m WHERE m.fecha = :fecha"),
    @NamedQuery(name = "Aportacion.findByModificacion", query = "SELECT m FROM Aportacion m WHERE m.modificacion = :modificacion")})
@NamedNativeQueries(
        @NamedNativeQuery(
                name = "Aportacion.ntByFechaUsuario",
                query = "  select *\n" +
                        "  from aportacion A"+
                        "  where date_trunc('day', A.fecha) = date_trunc('day',?::timestamp)    and A.crea_uid = ? \n"
                ,
                resultClass = Aportacion.class
        )
)
public class Aportacion implements Serializable {
    private static final long serialVersionUID = 1L;

    // Fixed labels for the kind of contribution; tipo itself is a plain String column, and setTipo
    // stores whatever value it receives.
    public static final String TYPE_CAPITAL = "capital";
    public static final String TYPE_SURPLUS = "surplus";
    public static final String TYPE_DELIVER = "deliver";

    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "importe")
    private BigDecimal importe;
    // allocationSize 1 means one value is drawn from aportacion_seq per insert, so the sequence
    // must increment by 1 to match the ids the provider expects.
    @SequenceGenerator(name = "aportacion_seq", sequenceName = "aportacion_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "aportacion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "tipo")
    private String tipo;
    // The branch and both audit users are optional lazy links and may be null.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // The payment form is the only required link (optional = false) and is loaded lazily on first
    // access.
    @JoinColumn(name = "forma_de_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private FormaDePago formaDePagoId;

    // Runs inside defaultTemplate.execute, which passes the callback an EntityManager. It binds
    // the date as positional parameter 1 and the user's id as parameter 2 of ntByFechaUsuario. The
    // query truncates both the row's fecha and the given date to the day, so a date at 17:40
    // matches rows stamped at 09:15 on that same day. The result is an untyped List of Aportacion
    // entities built from the query's resultClass. usuario must not be null, because its id is
    // read.
    public static List listByFechaUsuario(Date date, Usuario usuario) throws DataAccessException {
        return (List)TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query qs = manager.createNamedQuery("Aportacion.ntByFechaUsuario");
            qs.setParameter(1, date);
            qs.setParameter(2, usuario.getId());
            return qs.getResultList();
        });

    }

    public Aportacion() {
    }

    // Sets only the id; useful for building a reference to an existing row without loading it.
    public Aportacion(Integer id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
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

    // The hash uses the id alone, so it is 0 before an id is assigned and changes after persist
    // assigns one.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids only: same id means equal regardless of amount or links, and two null ids count
    // as equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Aportacion)) {
            return false;
        }
        Aportacion other = (Aportacion) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Shows only the qualified class name and id and never loads the lazy relations.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Aportacion[ id=" + id + " ]";
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public FormaDePago getFormaDePagoId() {
        return formaDePagoId;
    }

    public void setFormaDePagoId(FormaDePago formaDePagoId) {
        this.formaDePagoId = formaDePagoId;
    }
}
