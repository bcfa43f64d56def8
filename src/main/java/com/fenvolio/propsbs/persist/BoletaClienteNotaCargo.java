/*
 * Maps rows of the boleta_cliente_nota_cargo table, each linking one Boleta to one
 * ClienteNotaCargo with interes, gasto, almacenaje and iva amounts, creator and modifier users and
 * two timestamps. Two static finders each fetch one row for a given Boleta through native SQL.
 * They run inside a callback handed to TransactionRunner.defaultTemplate, which supplies the
 * EntityManager. Both consider only rows whose ClienteNotaCargo has tipo 'ballot':
 * findInterestByBoleta takes the row with positive gasto and findChargeByBoleta the row with gasto
 * zero. Equality and hashing rest on id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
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

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "boleta_cliente_nota_cargo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "BoletaClienteNotaCargo.findAll", query = "SELECT b FROM BoletaClienteNotaCargo b"),
    @NamedQuery(name = "BoletaClienteNotaCargo.findById", query = "SELECT b FROM BoletaClienteNotaCargo b WHERE b.id = :id"),
    @NamedQuery(name = "BoletaClienteNotaCargo.findByFecha", query = "SELECT b FROM BoletaClienteNotaCargo b WHERE b.fecha = :fecha"),
    @NamedQuery(name = "BoletaClienteNotaCargo.findByModificacion", query = "SELECT b FROM BoletaClienteNotaCargo b WHERE b.modificacion = :modificacion")})
@NamedNativeQueries({
    // The two native queries differ only in the gasto test, so a row with gasto 5 is found as
    // interest, one with gasto 0 as charge, and a null or negative gasto matches neither.
    // Positional parameter 1 is the boleta id. limit 1 keeps at most one row, and with no order
    // given, any one of several matching rows may come back.
    @NamedNativeQuery(name = "BoletaClienteNotaCargo.ntInterestByBoleta", resultClass = BoletaClienteNotaCargo.class, query = ""
            + "  select A.*"
            + "   from boleta_cliente_nota_cargo A join cliente_nota_cargo B"
            + "                                      on B.id = A.cliente_nota_cargo_id"
            + "  where B.tipo = 'ballot'"
            + "    and A.gasto > 0"
            + "    and A.boleta_id = ? "
            + " limit 1 "),
    @NamedNativeQuery(name = "BoletaClienteNotaCargo.ntChargeByBoleta", resultClass = BoletaClienteNotaCargo.class, query = ""
            + "  select A.*"
            + "   from boleta_cliente_nota_cargo A join cliente_nota_cargo B"
            + "                                      on B.id = A.cliente_nota_cargo_id"
            + "  where B.tipo = 'ballot'"
            + "    and A.gasto = 0"
            + "    and A.boleta_id = ? "
            + " limit 1 "),
})
public class BoletaClienteNotaCargo implements Serializable
{
    private static final long serialVersionUID = 1L;    
    // Returns the 'ballot' row of this Boleta whose gasto is above zero, or null when there is
    // none. boleta must be non-null, since its id is read inside the callback.
    public static BoletaClienteNotaCargo findInterestByBoleta(Boleta boleta) throws DataAccessException{
        // The cast picks the callback type for the lambda, and the outer cast assumes the lambda
        // returns only a BoletaClienteNotaCargo or null.
        return (BoletaClienteNotaCargo) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em)->{
            Query q = em.createNamedQuery("BoletaClienteNotaCargo.ntInterestByBoleta");
            q.setParameter(1, boleta.getId());
            // The emptiness check comes first because getSingleResult throws when no row matches;
            // limit 1 keeps it from ever seeing two rows.
            if( ! q.getResultList().isEmpty() )
                return (BoletaClienteNotaCargo)q.getSingleResult();
            return null;
        });        
    }
    // Same steps as findInterestByBoleta, but the named query requires gasto equal to zero.
    // Returns null when the Boleta has no such row.
    public static BoletaClienteNotaCargo findChargeByBoleta(Boleta boleta) throws DataAccessException{
        return (BoletaClienteNotaCargo) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em)->{
            Query q = em.createNamedQuery("BoletaClienteNotaCargo.ntChargeByBoleta");
            q.setParameter(1, boleta.getId());
            if( ! q.getResultList().isEmpty() )
                return (BoletaClienteNotaCargo)q.getSingleResult();
            return null;
        });        
    }
    
    // allocationSize 1 makes the provider take one fresh value from boleta_cliente_nota_cargo_seq
    // for each persisted row instead of reserving a block, and id stays null until persist.
    @SequenceGenerator(name = "boleta_cliente_nota_cargo_seq", sequenceName = "boleta_cliente_nota_cargo_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "boleta_cliente_nota_cargo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "interes")
    private BigDecimal interes;
    @Column(name = "gasto")
    private BigDecimal gasto;
    @Column(name = "almacenaje")
    private BigDecimal almacenaje;
    @Column(name = "iva")
    private BigDecimal iva;
    // All four associations are lazy, so the referenced Boleta, ClienteNotaCargo or Usuario is
    // fetched on first access rather than together with this row.
    @JoinColumn(name = "boleta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Boleta boletaId;
    @JoinColumn(name = "cliente_nota_cargo_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ClienteNotaCargo clienteNotaCargoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public BoletaClienteNotaCargo() {
    }

    public BoletaClienteNotaCargo(Integer id) {
        this.id = id;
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

    public Boleta getBoletaId() {
        return boletaId;
    }

    public void setBoletaId(Boleta boletaId) {
        this.boletaId = boletaId;
    }

    public ClienteNotaCargo getClienteNotaCargoId() {
        return clienteNotaCargoId;
    }

    public void setClienteNotaCargoId(ClienteNotaCargo clienteNotaCargoId) {
        this.clienteNotaCargoId = clienteNotaCargoId;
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

    // The hash is the id's own hash, or 0 while id is null; for example id 7 gives 7, matching
    // equals, which also looks only at id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BoletaClienteNotaCargo)) {
            return false;
        }
        BoletaClienteNotaCargo other = (BoletaClienteNotaCargo) object;
        // Equal when both ids are null or both ids match, so ids 7 and 7 are equal whatever their
        // amounts, and a null id never equals a set one; null and other types were already
        // rejected by the instanceof test.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id is printed, so the lazy associations are not touched when the object is
        // logged.
        return "com.fenvolio.propsbs.persist.BoletaClienteNotaCargo[ id=" + id + " ]";
    }

    public BigDecimal getInteres() {
        return interes;
    }

    public void setInteres(BigDecimal interes) {
        this.interes = interes;
    }

    public BigDecimal getGasto() {
        return gasto;
    }

    public void setGasto(BigDecimal gasto) {
        this.gasto = gasto;
    }

    public BigDecimal getAlmacenaje() {
        return almacenaje;
    }

    public void setAlmacenaje(BigDecimal almacenaje) {
        this.almacenaje = almacenaje;
    }

    public BigDecimal getIva() {
        return iva;
    }

    public void setIva(BigDecimal iva) {
        this.iva = iva;
    }
    
}
