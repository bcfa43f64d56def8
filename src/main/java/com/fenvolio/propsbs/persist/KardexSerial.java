/*
 * Maps kardex_serial, a link row that ties one Kardex movement to one InventarioSerial row. Static
 * queries find links by joining back to kardex on tipo and origen_det_id and to inventario_serial,
 * optionally filtering on its estatus. The status query comes in two forms. One runs inside
 * TransactionRunner.defaultTemplate; the other takes an EntityManager the caller already holds, so
 * it runs in whatever persistence context the caller has open.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.order.SerialStatus;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Query;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Entity
@Table(name = "kardex_serial")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "KardexSerial.findAll", query = "SELECT k FROM KardexSerial k"),
    @NamedQuery(name = "KardexSerial.findById", query = "SELECT k FROM KardexSerial k WHERE k.id = :id")})
public class KardexSerial implements Serializable { 

    private static final long serialVersionUID = 1L;

    // Wraps queryByStatusTypeOrigin in TransactionRunner.defaultTemplate, which supplies the
    // EntityManager.
    public static List<KardexSerial> findByStatusTypeOrigin(SerialStatus status, String type, 
                                                            Integer originDetId) 
                                                                throws DataAccessException 
    {
        return (List) TransactionRunner.defaultTemplate.execute(manager -> {
            return queryByStatusTypeOrigin(status, type, originDetId, manager);
        });
    }
    
    // Selects kardex_serial rows whose kardex has the given tipo and origen_det_id and whose
    // inventario_serial estatus equals the text from status.name(). status must be non-null, since
    // name() is called on it. A null type or originDetId compares as SQL NULL and matches nothing.
    public static List<KardexSerial> queryByStatusTypeOrigin(SerialStatus status, String type, 
                                                             Integer originDetId, EntityManager manager) 
    {
            // The inner joins drop any kardex_serial row whose kardex or inventario_serial row is
            // absent.
            Query query = manager.createNativeQuery(
                  "select B.* \n"
                + "  from kardex A join kardex_serial B\n"
                + "                  on B.kardex_id = A.id\n"
                + "                join inventario_serial C"
                + "                  on C.id = B.inventario_serial_id "
                + " where C.estatus = ? " 
                + "   and A.tipo = ?\n"
                + "   and A.origen_det_id = ?", KardexSerial.class
            );
            query.setParameter(1, status.name());
            query.setParameter(2, type);
            query.setParameter(3, originDetId);
            return query.getResultList();
    }
    
    // Same as the status query without the estatus filter. inventario_serial is still joined, so
    // only links with an existing serial row are returned.
    public static List<KardexSerial> findByTypeOrigin(String type, Integer originDetId) 
                                                             throws DataAccessException 
    {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            Query query = manager.createNativeQuery(
                  "select B.* \n"
                + "  from kardex A join kardex_serial B\n"
                + "                  on B.kardex_id = A.id\n"
                + "                join inventario_serial C"
                + "                  on C.id = B.inventario_serial_id "
                + " where A.tipo = ?\n"
                + "   and A.origen_det_id = ?", KardexSerial.class
            );
            query.setParameter(1, type);
            query.setParameter(2, originDetId);
            return query.getResultList();
        });
    }
    
    // IDENTITY generation means the database assigns id when the insert runs, so id stays null
    // until then and equals and hashCode change afterwards.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Long id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both links are required; the queries above reach kardex and inventario_serial through these
    // columns.
    @JoinColumn(name = "inventario_serial_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private InventarioSerial inventarioSerialId;
    @JoinColumn(name = "kardex_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Kardex kardexId;
    // Declared non-optional; the three-argument constructor sets creaUid but not modificaUid.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // No-argument constructor needed by JPA.
    public KardexSerial() { }

    public KardexSerial(Long id) {
        this.id = id;
    }

    // Builds a new link stamped with the current time; id, modificacion and modificaUid stay null.
    public KardexSerial(InventarioSerial inventarioSerialId, Kardex kardexId, Usuario creaUid) {
        this.inventarioSerialId = inventarioSerialId;
        this.kardexId = kardexId;
        this.creaUid = creaUid;
        this.fecha = new Date();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public InventarioSerial getInventarioSerialId() {
        return inventarioSerialId;
    }

    public void setInventarioSerialId(InventarioSerial inventarioSerialId) {
        this.inventarioSerialId = inventarioSerialId;
    }

    public Kardex getKardexId() {
        return kardexId;
    }

    public void setKardexId(Kardex kardexId) {
        this.kardexId = kardexId;
    }

    // Hash comes from id alone. Long.hashCode folds the high and low 32 bits together, so a small
    // id such as 9 hashes to 9, and an unsaved link hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality by id only; null and non-KardexSerial arguments fail the instanceof test.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof KardexSerial)) {
            return false;
        }
        KardexSerial other = (KardexSerial) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.KardexSerial[ id=" + id + " ]";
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
    
}
