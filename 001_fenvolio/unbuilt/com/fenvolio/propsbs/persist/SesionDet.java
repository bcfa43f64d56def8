/*
 * Maps rows of sesion_det, each tied to one Sesion and one Programa, with a required entrada
 * timestamp, an optional salida timestamp, free-text observacion and creator and modifier users
 * and timestamps. Rows are read through the JPQL named queries or through the native trById query,
 * which returns through the SesionDetRS mapping. The class holds no query methods and no version
 * column, so JPA applies no optimistic lock check to it. Hashing and equality rest on id alone.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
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
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Detalle de sesion - tbl maestro sesion
 *
 */
@Entity
@Table(name = "sesion_det")
@XmlRootElement
@NamedQueries({
    // Since entrada and salida are mapped as TIMESTAMP, findByEntrada and findBySalida match exact
    // instants, including time of day.
    @NamedQuery(name = "SesionDet.findAll", query = "SELECT s FROM SesionDet s"),
    @NamedQuery(name = "SesionDet.findById", query = "SELECT s FROM SesionDet s WHERE s.id = :id"),
    @NamedQuery(name = "SesionDet.findByEntrada", query = "SELECT s FROM SesionDet s WHERE s.entrada = :entrada"),
    @NamedQuery(name = "SesionDet.findBySalida", query = "SELECT s FROM SesionDet s WHERE s.salida = :salida"),
    @NamedQuery(name = "SesionDet.findByObservacion", query = "SELECT s FROM SesionDet s WHERE s.observacion = :observacion"),
    @NamedQuery(name = "SesionDet.findByFecha", query = "SELECT s FROM SesionDet s WHERE s.fecha = :fecha"),
    @NamedQuery(name = "SesionDet.findByModificacion", query = "SELECT s FROM SesionDet s WHERE s.modificacion = :modificacion")})
@NamedNativeQueries({
    // dp devuelve en formato RS (diferente de resultClass)
    @NamedNativeQuery(name="SesionDet.trById", query="select *"
    		                                           + "  from sesion_det"
    		                                           + " where id = ? ", resultSetMapping="SesionDetRS"),
})    
public class SesionDet implements Serializable {
	private static final long serialVersionUID = 1L;
    // Uses the SEQUENCE strategy with the sesion_det_seq generator and allocation size 1, so each
    // new detail takes the next id in its turn.
    @SequenceGenerator(name="sesion_det_seq", sequenceName="sesion_det_seq",  allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="sesion_det_seq")
	@Basic(optional = false)
    @Column(name = "id")
    private Integer id;

    // entrada is non-optional while salida may be null, so a row can be stored with entrada alone;
    // nothing here checks salida against entrada.
    @Basic(optional = false)
    @Column(name = "entrada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date entrada;

    @Column(name = "salida")
    @Temporal(TemporalType.TIMESTAMP)
    private Date salida;

    @Column(name = "observacion")
    private String observacion;

    // Audit timestamps are stored with time of day, and this class never fills them itself.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Programa and Sesion are required, lazily loaded references that must be set before persist;
    // their getters return the entities, not their ids.
    @JoinColumn(name = "programa_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private Programa programaId;

    @JoinColumn(name = "sesion_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private Sesion sesionId;

    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario modificaUid;


    public SesionDet() {
    }

    public SesionDet(Integer id) {
        this.id = id;
    }

    // Sets id and the only required basic column; programaId and sesionId still need their setters
    // before persist.
    public SesionDet(Integer id, Date entrada) {
        this.id = id;
        this.entrada = entrada;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getEntrada() {
        return entrada;
    }

    public void setEntrada(Date entrada) {
        this.entrada = entrada;
    }

    public Date getSalida() {
        return salida;
    }

    public void setSalida(Date salida) {
        this.salida = salida;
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

    public Programa getPrograma() {
        return programaId;
    }

    public void setPrograma(Programa programaId) {
        this.programaId = programaId;
    }

    public Sesion getSesion() {
        return sesionId;
    }

    public void setSesion(Sesion sesionId) {
        this.sesionId = sesionId;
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

    // The hash comes from id alone and is 0 while id is unset, which keeps it consistent with
    // equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // instanceof rejects null and other types; two details match when their ids are equal or both
    // null.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SesionDet)) {
            return false;
        }
        SesionDet other = (SesionDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // For id 12 this returns the fully qualified class name followed by [ id=12 ].
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.SesionDet[ id=" + id + " ]";
    }
}
