/*
 * Maps the producto_log table: the string columns tipo, nota, campo, valor and nuevo_valor, a
 * Producto in producto_id, a second Producto in producto_destino_id, a Sucursal, the creating and
 * modifying Usuario, and two timestamps. findLogByOrigen is the only static lookup. It runs a
 * native query inside a TransactionRunner.defaultTemplate callback and returns one product's rows
 * newest first. The JPQL named queries offer exact-match searches on single columns, and equality
 * and hashing use only the id.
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
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Logs de cambios en productos
 */
@Entity
@Table(name = "producto_log")
@XmlRootElement
@NamedQueries({
    // Each query compares one column for exact equality, so findByValor and findByNuevoValor match
    // whole stored strings, not fragments.
    @NamedQuery(name = "ProductoLog.findAll", query = "SELECT f FROM ProductoLog f"), 
    @NamedQuery(name = "ProductoLog.findByCampo", query = "SELECT f FROM ProductoLog f WHERE f.campo = :campo"), 
    @NamedQuery(name = "ProductoLog.findByValor", query = "SELECT f FROM ProductoLog f WHERE f.valor = :valor"), 
    @NamedQuery(name = "ProductoLog.findByNuevoValor", query = "SELECT f FROM ProductoLog f WHERE f.nuevoValor = :nuevoValor"), 
    @NamedQuery(name = "ProductoLog.findById", query = "SELECT f FROM ProductoLog f WHERE f.id = :id"), 
    @NamedQuery(name = "ProductoLog.findByFecha", query = "SELECT f FROM ProductoLog f WHERE f.fecha = :fecha"), 
    @NamedQuery(name = "ProductoLog.findByModificacion", query = "SELECT f FROM ProductoLog f WHERE f.modificacion = :modificacion")})
@NamedNativeQueries(value = {
    @NamedNativeQuery(name = "ProductoLog.ntLogByOrigen", 
            query = "  select *\n"
                    + "  from producto_log\n"
                    + " where producto_id = ?\n"
                    + " order by fecha desc",
            resultClass = ProductoLog.class)
})
public class ProductoLog implements Serializable {
    
    public final static String TYPE_FACTOR = "factor";
    public final static String TYPE_PRICE = "price";
    public final static String TYPE_CATALOG = "catalog";
    
    // Binds origen.getId() to the single placeholder, so origen must be non-null. Rows come back
    // as ProductoLog instances ordered by fecha descending, newest first, and the list is empty
    // when the product has no entries.
    public static List findLogByOrigen(Producto origen) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager->{
            Query query = manager.createNamedQuery("ProductoLog.ntLogByOrigen");
            query.setParameter(1, origen.getId());
            return query.getResultList();
        });
    }

    private static final long serialVersionUID = 1L;
    // valor and nuevo_valor are String columns, so numbers or dates must be converted to text
    // before they are stored here and parsed back when read.
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "nota")
    private String nota;
    @Column(name = "campo")
    private String campo;
    @Column(name = "valor")
    private String valor;
    @Column(name = "nuevo_valor")
    private String nuevoValor;
    // With allocationSize 1, each insert takes its id directly from producto_log_seq. The
    // generator appears before @Id, and annotation order does not change the mapping.
    @SequenceGenerator(name = "producto_log_seq",sequenceName = "producto_log_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE,generator = "producto_log_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // productoId is the column findLogByOrigen filters on. productoDestinoId maps a separate
    // Producto through producto_destino_id. Like the Sucursal and Usuario links below, both may be
    // loaded on first access rather than with the row.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "producto_destino_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Producto productoDestinoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ProductoLog() {
    }

    public ProductoLog(Integer id) {
        this.id = id;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getNuevoValor() {
        return nuevoValor;
    }

    public void setNuevoValor(String nuevoValor) {
        this.nuevoValor = nuevoValor;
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

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    public Producto getProductoDestinoId() {
        return productoDestinoId;
    }

    public void setProductoDestinoId(Producto productoDestinoId) {
        this.productoDestinoId = productoDestinoId;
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

    // Consistent with equals comparing only ids: id 3 gives hash 3, and a null id gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Null-id instances compare equal to each other and all hash to 0. Unsaved log entries added
    // to a HashSet therefore collapse into one until they are persisted and receive ids.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProductoLog)) {
            return false;
        }
        ProductoLog other = (ProductoLog) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.FactorLog[ id=" + id + " ]";
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
    
}
