/*
 * Records, as a JPA entity, which InventarioSerial is chosen for one line of a document. It names
 * the line by a MovementType stored as text plus a plain integer line id, not by a mapped
 * relation. The four-argument constructor builds a new selection stamped with the creator and the
 * current time. listByDocumento reads back every selection for one type-and-line pair through a
 * native query on the caller's EntityManager. Ids come from a database identity column, and
 * equality rests on them.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.document.MovementType;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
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

/**
 * Serial selected for a document line, keyed by document type and line id.
 */
@Entity
@Table(name = "draft_serial_selection")
@XmlRootElement
@NamedQueries({
    // Generic finders by id and timestamp; lookups by document line go through listByDocumento
    // instead.
    @NamedQuery(name = "DraftSerialSelection.findAll", query = "SELECT d FROM DraftSerialSelection d"),
    @NamedQuery(name = "DraftSerialSelection.findById", query = "SELECT d FROM DraftSerialSelection d WHERE d.id = :id"),
    @NamedQuery(name = "DraftSerialSelection.findByFecha", query = "SELECT d FROM DraftSerialSelection d WHERE d.fecha = :fecha"),
    @NamedQuery(name = "DraftSerialSelection.findByModificacion", query = "SELECT d FROM DraftSerialSelection d WHERE d.modificacion = :modificacion")})
public class DraftSerialSelection implements Serializable {
    private static final long serialVersionUID = 1L;

    // IDENTITY generation lets the database assign the id during the insert, so the id is known
    // only after the row has been flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Long id;

    // Stored as the enum constant's name, up to 30 characters, so renaming a MovementType constant
    // leaves existing rows with text that no longer matches any constant.
    @Enumerated(value = EnumType.STRING)
    @Column(name = "documento_tipo", nullable = false, length = 30)
    private MovementType documentoTipo;

    // Plain integer, not mapped as a relation: which line it names depends on documentoTipo.
    @Basic(optional = false)
    @Column(name = "documento_det_id")
    private int documentoDetId;

    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // Required link to the chosen serial; optional=false tells the provider this reference is
    // never null.
    @JoinColumn(name = "inventario_serial_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private InventarioSerial inventarioSerialId;

    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    /** Selections recorded for the given document type and document line. */
    public static List listByDocumento(MovementType documentoTipo, Integer documentoDetId, EntityManager em) {
        Query query;

        // Native SQL with resultClass DraftSerialSelection maps each row to an entity, and select
        // * supplies every mapped column.
        query = em.createNativeQuery(""
                + "select *\n"
                + "  from draft_serial_selection\n"
                + " where documento_tipo = ?\n"
                + "   and documento_det_id = ?", DraftSerialSelection.class);
        // name() gives exactly the text the STRING mapping wrote for that constant, so both
        // columns compare as stored; documentoTipo must not be null, since name() is called on it.
        query.setParameter(1, documentoTipo.name());
        query.setParameter(2, documentoDetId);

        // Raw list of entities, empty when the line has no selections; there is no ORDER BY, so
        // order is not defined.
        return query.getResultList();
    }

    // No-argument constructor that JPA uses to build instances from rows.
    public DraftSerialSelection() {}

    public DraftSerialSelection(Long id) {
        this.id = id;
    }

    // Builds a new selection with fecha set to the current time; id, modificacion and modificaUid
    // stay null.
    public DraftSerialSelection(MovementType documentoTipo, int documentoDetId,
            InventarioSerial inventarioSerialId, Usuario creaUid) {
        this.documentoTipo = documentoTipo;
        this.documentoDetId = documentoDetId;
        this.inventarioSerialId = inventarioSerialId;
        this.creaUid = creaUid;
        this.fecha = new Date();
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public MovementType getDocumentoTipo() {
        return this.documentoTipo;
    }
    public void setDocumentoTipo(MovementType documentoTipo) {
        this.documentoTipo = documentoTipo;
    }

    public int getDocumentoDetId() {
        return this.documentoDetId;
    }
    public void setDocumentoDetId(int documentoDetId) {
        this.documentoDetId = documentoDetId;
    }

    public Date getFecha() {
        return this.fecha;
    }
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getModificacion() {
        return this.modificacion;
    }
    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public InventarioSerial getInventarioSerialId() {
        return this.inventarioSerialId;
    }
    public void setInventarioSerialId(InventarioSerial inventarioSerialId) {
        this.inventarioSerialId = inventarioSerialId;
    }

    public Usuario getCreaUid() {
        return this.creaUid;
    }
    public void setCreaUid(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid() {
        return this.modificaUid;
    }
    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes only from id and is 0 while id is null, so it changes once the insert
        // assigns an id.
        hash += (this.id != null ? this.id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DraftSerialSelection)) {
            return false;
        }
        DraftSerialSelection other = (DraftSerialSelection) object;
        // The first clause rejects a null id against a non-null one, and the second rejects a
        // non-null id that differs. Traced: this 3 with other null fails the second clause; 3 and
        // 3 pass both; two null ids pass both and count as equal.
        return (this.id != null || other.id == null) && (this.id == null || this.id.equals(other.id));
    }

    @Override
    public String toString() {
        // Shows the fully qualified class name and the id only.
        return"com.fenvolio.propsbs.persist.DraftSerialSelection[ id="+this.id+" ]";
    }

    
}
