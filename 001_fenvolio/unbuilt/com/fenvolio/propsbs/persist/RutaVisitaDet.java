/*
 * Maps rows of ruta_visita_det, each linking one RutaVisita to one Cliente with an integer
 * priority and the same audit users and timestamps as its parent. findByRutaVisita reads one
 * visit's details through a native query inside AppConfig.transactionRunner. The tr* native
 * queries return rows through the RutaVisitaDetRS mapping, either by id or in pages by branch.
 * Hashing and equality rest on id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Detalle de ruta de visita - tbl maestro ruta_visita
 *
 */
@Entity
@Table(name = "ruta_visita_det")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "RutaVisitaDet.findAll", query = "SELECT r FROM RutaVisitaDet r"),
    @NamedQuery(name = "RutaVisitaDet.findByPrioridad", query = "SELECT r FROM RutaVisitaDet r WHERE r.prioridad = :prioridad"),
    @NamedQuery(name = "RutaVisitaDet.findById", query = "SELECT r FROM RutaVisitaDet r WHERE r.id = :id"),
    @NamedQuery(name = "RutaVisitaDet.findByFecha", query = "SELECT r FROM RutaVisitaDet r WHERE r.fecha = :fecha"),
    @NamedQuery(name = "RutaVisitaDet.findByModificacion", query = "SELECT r FROM RutaVisitaDet r WHERE r.modificacion = :modificacion")})
@NamedNativeQueries({
    // trBySuc filters on the parent visit, not the detail. It keeps details whose visit id is
    // greater than the first parameter and whose visit belongs to the branch in the second, then
    // pages with a row count and an offset. With 0, 5, 100 and 200 it returns matching detail rows
    // 201 to 300 for branch 5. Ordering first by B.id, the primary key, gives a total order, so
    // successive offsets neither repeat nor skip rows while the data is unchanged.
    @NamedNativeQuery(name="RutaVisitaDet.ntByRutaVisita", query="select *"
    		                                                    + "  from ruta_visita_det"
    		                                                    + " where ruta_visita_id = ? ", resultClass=RutaVisitaDet.class),
    // dp devuelve en formato RS (diferente de resultClass)
    @NamedNativeQuery(name="RutaVisitaDet.trById", query="select *"
                                                          + "  from ruta_visita_det"
                                                          + " where id = ? ", resultSetMapping="RutaVisitaDetRS"),
    @NamedNativeQuery(name="RutaVisitaDet.trBySuc", query="select B.*"
                                                        + "  from ruta_visita A join ruta_visita_det B"
                                                        + "                       on B.ruta_visita_id = A.id"
                                                        + " where A.id > ?"
                                                        + "   and A.sucursal_id = ?"
                                                        + " order by B.id, B.cliente_id"
                                                        + " limit ? offset ? ", resultSetMapping="RutaVisitaDetRS")
})    
public class RutaVisitaDet implements Serializable {
	private static final long serialVersionUID = 1L;

	// prioridad is primitive and non-optional, so a new detail holds 0 unless set; the
	// two-argument constructor sets it together with id.
	@Basic(optional = false)
    @Column(name = "prioridad")
    private int prioridad;
    // Uses the SEQUENCE strategy with allocation size 1, so each insert takes exactly the next value.
    @SequenceGenerator(name="ruta_visita_det_seq", sequenceName="ruta_visita_det_seq",  allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="ruta_visita_det_seq")
	@Basic(optional = false)
    @Column(name = "id")
    private Integer id;
 
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    // Both the client and the parent visit are required and lazily loaded. rutaVisitaId is the
    // owning side of RutaVisita's detail list, so setting it is what writes ruta_visita_id.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "ruta_visita_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private RutaVisita rutaVisitaId;

    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario modificaUid;

    
    // Binds the parent visit's id as the single parameter, and a null visit fails at getId().
    // ntByRutaVisita has no ORDER BY, so rows come back in whatever order the database gives, not
    // sorted by prioridad.
    @SuppressWarnings("unchecked")
	public static List<RutaVisitaDet> findByRutaVisita(RutaVisita rutaVisita) throws AppException {
    	return (List<RutaVisitaDet>) AppConfig.transactionRunner.execute(em -> {
        	Query query = em.createNamedQuery("RutaVisitaDet.ntByRutaVisita");
        	query.setParameter(1, rutaVisita.getId());
            return query.getResultList();
        });
    }

    
    public RutaVisitaDet() {
    }

    public RutaVisitaDet(Integer id) {
        this.id = id;
    }

    public RutaVisitaDet(Integer id, int prioridad) {
        this.id = id;
        this.prioridad = prioridad;
    }

    public int getPrioridad() {
        return prioridad;
    }

    public void setPrioridad(int prioridad) {
        this.prioridad = prioridad;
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

    // The accessor names drop the field's Id suffix, and each one holds the related entity itself.
    public Cliente getCliente() {
        return clienteId;
    }

    public void setCliente(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public RutaVisita getRutaVisita() {
        return rutaVisitaId;
    }

    public void setRutaVisita(RutaVisita rutaVisitaId) {
        this.rutaVisitaId = rutaVisitaId;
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

    // The hash uses only id and is 0 while id is unset, in step with equals, which also compares
    // only id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // instanceof also rejects null; two details match when their ids are equal or both null.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RutaVisitaDet)) {
            return false;
        }
        RutaVisitaDet other = (RutaVisitaDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // For id 7 the text ends in [ id=7 ]; an unset id prints as null.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.RutaVisitaDet[ id=" + id + " ]";
    }
    
}
