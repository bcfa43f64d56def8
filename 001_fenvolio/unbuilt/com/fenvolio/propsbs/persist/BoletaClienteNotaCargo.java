/*
 * JPA entity for table boleta_cliente_nota_cargo. Each row links a Boleta to a ClienteNotaCargo
 * and holds the amounts interes, gasto, almacenaje and iva, plus timestamps and the creating and
 * modifying users. The two static finders each run their own unit of work through
 * AppConfig.transactionRunner and a native query. For one boleta, both pick a row whose
 * ClienteNotaCargo has tipo 'ballot'. They split those rows on gasto: above zero for the interest
 * finder, exactly zero for the charge finder. Equality and hashing use the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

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

@Entity
@Table(name = "boleta_cliente_nota_cargo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "BoletaClienteNotaCargo.findAll", query = "SELECT b FROM BoletaClienteNotaCargo b")
    , @NamedQuery(name = "BoletaClienteNotaCargo.findById", query = "SELECT b FROM BoletaClienteNotaCargo b WHERE b.id = :id")
    , @NamedQuery(name = "BoletaClienteNotaCargo.findByFecha", query = "SELECT b FROM BoletaClienteNotaCargo b WHERE b.fecha = :fecha")
    , @NamedQuery(name = "BoletaClienteNotaCargo.findByModificacion", query = "SELECT b FROM BoletaClienteNotaCargo b WHERE b.modificacion = :modificacion")})
@NamedNativeQueries({
    // Joins to cliente_nota_cargo to keep only rows whose type is 'ballot' and whose gasto is
    // positive. The boleta id is bound as positional parameter 1, and limit 1 caps the result at
    // one row. A row with null gasto fails both this test and the gasto = 0 test of the next
    // query, so neither finder returns it.
    @NamedNativeQuery(name = "BoletaClienteNotaCargo.ntInterestByBoleta", resultClass = BoletaClienteNotaCargo.class, query = 
"  select A.*   from boleta_cliente_nota_cargo A join cliente_nota_cargo B                                      on B.id = A.cliente_nota_cargo_id  where B.tipo = 'ballot'    and A.gasto > 0    and A.boleta_id = ?  limit 1 "
)
, @NamedNativeQuery(name = "BoletaClienteNotaCargo.ntChargeByBoleta", resultClass = BoletaClienteNotaCargo.class, query = 
"  select A.*   from boleta_cliente_nota_cargo A join cliente_nota_cargo B                                      on B.id = A.cliente_nota_cargo_id  where B.tipo = 'ballot'    and A.gasto = 0    and A.boleta_id = ?  limit 1 "
)
})
public class BoletaClienteNotaCargo implements Serializable {

    private static final long serialVersionUID = 1L;
    @SequenceGenerator(name = "boleta_cliente_nota_cargo_seq", sequenceName = "boleta_cliente_nota_cargo_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "boleta_cliente_nota_cargo_seq")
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
    // Lazy reference to the owning Boleta. Its boleta_id column is the value both native queries
    // filter on. Reading it outside an open manager may fail to load.
    @JoinColumn(name = "boleta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Boleta boletaId;
    // Lazy link to the ClienteNotaCargo whose tipo column decides whether this row is seen by the
    // two finders.
    @JoinColumn(name = "cliente_nota_cargo_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ClienteNotaCargo clienteNotaCargoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    
    
    // Runs inside transactionRunner.execute and binds boleta.getId(), so a null boleta fails with
    // a NullPointerException inside the lambda. The query runs twice: once to test for rows, then
    // again to fetch one. Returns null when the boleta has no 'ballot' row with positive gasto.
    public static BoletaClienteNotaCargo findInterestByBoleta (Boleta boleta) throws AppException {
        return AppConfig.transactionRunner.execute(manager -> {
            Query ntInterestByBoleta = manager.createNamedQuery("BoletaClienteNotaCargo.ntInterestByBoleta");
            ntInterestByBoleta.setParameter(1, boleta.getId());
            // getSingleResult throws NoResultException on zero rows, so emptiness is checked
            // first. Because of limit 1, the second execution cannot return several rows.
            if(!ntInterestByBoleta.getResultList().isEmpty()) {
                return (BoletaClienteNotaCargo) ntInterestByBoleta.getSingleResult();
            }else{
                return null;
            }
            
        });
    }
    
    // Mirror of findInterestByBoleta using the gasto = 0 query. Returns the single matching row,
    // or null if none exists.
    public static BoletaClienteNotaCargo findChargeByBoleta (Boleta boleta) throws AppException {
        return AppConfig.transactionRunner.execute(manager -> {
            Query ntChargeByBoleta = manager.createNamedQuery("BoletaClienteNotaCargo.ntChargeByBoleta");
            ntChargeByBoleta.setParameter(1, boleta.getId());
            if(!ntChargeByBoleta.getResultList().isEmpty()) {
                return (BoletaClienteNotaCargo) ntChargeByBoleta.getSingleResult();
            }else{
                return null;
            }
        });
    }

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

    // Returns the Boleta entity itself, not its id, despite the field name boletaId.
    public Boleta getBoleta() {
        return boletaId;
    }

    public void setBoleta(Boleta boletaId) {
        this.boletaId = boletaId;
    }

    public ClienteNotaCargo getClienteNotaCargo() {
        return clienteNotaCargoId;
    }

    public void setClienteNotaCargo(ClienteNotaCargo clienteNotaCargoId) {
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

    // Hash comes only from id, so every unsaved instance (null id) hashes to 0. Changing the id
    // after putting the entity in a hash set would strand it in the wrong bucket.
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
        // Worked cases: ids 5 and 5 are equal; 5 and 7 are not; 5 and null are not; null and null
        // are equal. So any two unsaved instances count as the same object.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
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
