/*
 * Maps the tipo_credito table to an entity holding a name, a day count, a decimal limit, an active
 * flag, timestamps and the Usuario references for creation and last change, plus the inverse list
 * of Cliente rows that point at it. Named JPQL queries select by single columns. findAll loads
 * every row through AppConfig.entityRunner with no filter on estatus, so inactive rows come back
 * too. Equality and hashing use id only.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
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
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "tipo_credito")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TipoCredito.findAll", query = "SELECT t FROM TipoCredito t"),
    @NamedQuery(name = "TipoCredito.findById", query = "SELECT t FROM TipoCredito t WHERE t.id = :id"),
    @NamedQuery(name = "TipoCredito.findByNombre", query = "SELECT t FROM TipoCredito t WHERE upper(t.nombre) like upper(:nombre)"),
    @NamedQuery(name = "TipoCredito.findByDias", query = "SELECT t FROM TipoCredito t WHERE t.dias = :dias"),
    @NamedQuery(name = "TipoCredito.findByLimite", query = "SELECT t FROM TipoCredito t WHERE t.limite = :limite"),
    @NamedQuery(name = "TipoCredito.findByEstatus", query = "SELECT t FROM TipoCredito t WHERE t.estatus = :estatus"),
    @NamedQuery(name = "TipoCredito.findByFecha", query = "SELECT t FROM TipoCredito t WHERE t.fecha = :fecha"),
    @NamedQuery(name = "TipoCredito.findByModificacion", query = "SELECT t FROM TipoCredito t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(
      name = "TipoCredito.trById"
      ,query = "select *  "
         + "from tipo_credito "
         + "where id = ? "
      ,resultSetMapping = "TipoCreditoRS"
    ),})
public class TipoCredito implements Serializable {
    private static final long serialVersionUID = 1L;
    @SequenceGenerator(name="tipo_credito_seq",sequenceName="tipo_credito_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE,generator = "tipo_credito_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    // dias and limite are declared non-optional. dias is a primitive and starts at 0. limite is an
    // object and stays null on a new instance unless the full constructor or setLimite fills it,
    // so set it before the row is saved.
    @Basic(optional = false)
    @Column(name = "dias")
    private int dias;
    // BigDecimal keeps the limit exact; compare values in Java with compareTo rather than equals,
    // because equals also weighs scale, so 100.0 and 100.00 are not equal.
    @Basic(optional = false)
    @Column(name = "limite")
    private BigDecimal limite;
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // This is the inverse side owned by the tipoCreditoId field of Cliente. Assigning a type is
    // done on the Cliente, and this list only reflects it once read.
    @OneToMany(mappedBy = "tipoCreditoId",fetch = FetchType.LAZY)
    private List<Cliente> clienteList;

    // This returns a raw List whose elements are TipoCredito instances, so callers cast each one.
    // Unlike Talla.findAllActive, no read-only hint is set.
    public static List findAll() throws com.fenvolio.propsbs.core.AppException{
        return AppConfig.entityRunner.execute(entityManager -> {
            Query q = entityManager.createNamedQuery("TipoCredito.findAll");
            return q.getResultList();
        });
    } 

    public TipoCredito() {
    }

    public TipoCredito(Integer id) {
        this.id = id;
    }

    // The arguments cover every non-optional column. The timestamps and user references stay null.
    public TipoCredito(Integer id, String nombre, int dias, BigDecimal limite, boolean estatus) {
        this.id = id;
        this.nombre = nombre;
        this.dias = dias;
        this.limite = limite;
        this.estatus = estatus;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getDias() {
        return dias;
    }

    public void setDias(int dias) {
        this.dias = dias;
    }

    public BigDecimal getLimite() {
        return limite;
    }

    public void setLimite(BigDecimal limite) {
        this.limite = limite;
    }

    public boolean isEstatus() {
        return estatus;
    }

    public void setEstatus(boolean estatus) {
        this.estatus = estatus;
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

    @XmlTransient
    public List<Cliente> getClienteList() {
        return clienteList;
    }

    public void setClienteList(List<Cliente> clienteList) {
        this.clienteList = clienteList;
    }

    @Override
    public int hashCode() {
        // Id 12 hashes to 12 and a null id hashes to 0. The value changes when an id is assigned,
        // so keep unsaved instances out of hash-based collections until they have one.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TipoCredito)) {
            return false;
        }
        TipoCredito other = (TipoCredito) object;
        // This returns true for two instances that both lack an id, and for any pair sharing an id
        // even if their names or limits differ.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // This shows nombre, which is null on an instance built with only an id.
        return nombre;
    }
    
}
