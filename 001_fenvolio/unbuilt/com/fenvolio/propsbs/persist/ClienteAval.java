/*
 * Maps one row of the cliente_aval table: a record tied to a required Cliente that holds a name,
 * address parts, phones, workplace, salary, credit-company details, a type string and creation and
 * modification timestamps with the users behind them. The JPQL named queries each filter on a
 * single attribute. The native ntByTipo query looks a row up by type and client id, and
 * findByTypeAndCliente runs it through AppConfig.transactionRunner to return that row or null.
 * Equality and hashing rest on id alone, so instances compare by primary key.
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
@Table(name = "cliente_aval")
@XmlRootElement
@NamedQueries({
    // Each JPQL query here compares one mapped attribute by exact equality against a named
    // parameter spelled like the field, for example :codigoPostal for codigoPostal. Relations such
    // as clienteId have no finder in this list.
    @NamedQuery(name = "ClienteAval.findAll", query = "SELECT c FROM ClienteAval c")
    , @NamedQuery(name = "ClienteAval.findByNombre", query = "SELECT c FROM ClienteAval c WHERE c.nombre = :nombre")
    , @NamedQuery(name = "ClienteAval.findByDomicilio", query = "SELECT c FROM ClienteAval c WHERE c.domicilio = :domicilio")
    , @NamedQuery(name = "ClienteAval.findByColonia", query = "SELECT c FROM ClienteAval c WHERE c.colonia = :colonia")
    , @NamedQuery(name = "ClienteAval.findByDelegacion", query = "SELECT c FROM ClienteAval c WHERE c.delegacion = :delegacion")
    , @NamedQuery(name = "ClienteAval.findByPoblacion", query = "SELECT c FROM ClienteAval c WHERE c.poblacion = :poblacion")
    , @NamedQuery(name = "ClienteAval.findByCodigoPostal", query = "SELECT c FROM ClienteAval c WHERE c.codigoPostal = :codigoPostal")
    , @NamedQuery(name = "ClienteAval.findByTelefono", query = "SELECT c FROM ClienteAval c WHERE c.telefono = :telefono")
    , @NamedQuery(name = "ClienteAval.findByMovil", query = "SELECT c FROM ClienteAval c WHERE c.movil = :movil")
    , @NamedQuery(name = "ClienteAval.findByEmpresaTrabajo", query = "SELECT c FROM ClienteAval c WHERE c.empresaTrabajo = :empresaTrabajo")
    , @NamedQuery(name = "ClienteAval.findByEmpresaTrabajoDomicilio", query = "SELECT c FROM ClienteAval c WHERE c.empresaTrabajoDomicilio = :empresaTrabajoDomicilio")
    , @NamedQuery(name = "ClienteAval.findByEmpresaTrabajoTelefono", query = "SELECT c FROM ClienteAval c WHERE c.empresaTrabajoTelefono = :empresaTrabajoTelefono")
    , @NamedQuery(name = "ClienteAval.findByPuesto", query = "SELECT c FROM ClienteAval c WHERE c.puesto = :puesto")
    , @NamedQuery(name = "ClienteAval.findBySueldo", query = "SELECT c FROM ClienteAval c WHERE c.sueldo = :sueldo")
    , @NamedQuery(name = "ClienteAval.findByEmpresaCredito", query = "SELECT c FROM ClienteAval c WHERE c.empresaCredito = :empresaCredito")
    , @NamedQuery(name = "ClienteAval.findByEmpresaCreditoDomicilio", query = "SELECT c FROM ClienteAval c WHERE c.empresaCreditoDomicilio = :empresaCreditoDomicilio")
    , @NamedQuery(name = "ClienteAval.findByEmpresaCreditoTelefono", query = "SELECT c FROM ClienteAval c WHERE c.empresaCreditoTelefono = :empresaCreditoTelefono")
    , @NamedQuery(name = "ClienteAval.findByObservacion", query = "SELECT c FROM ClienteAval c WHERE c.observacion = :observacion")
    , @NamedQuery(name = "ClienteAval.findByParentesco", query = "SELECT c FROM ClienteAval c WHERE c.parentesco = :parentesco")
    , @NamedQuery(name = "ClienteAval.findById", query = "SELECT c FROM ClienteAval c WHERE c.id = :id")
    , @NamedQuery(name = "ClienteAval.findByTipo", query = "SELECT c FROM ClienteAval c WHERE c.tipo = :tipo")
    , @NamedQuery(name = "ClienteAval.findByCredito", query = "SELECT c FROM ClienteAval c WHERE c.credito = :credito")
    , @NamedQuery(name = "ClienteAval.findByFecha", query = "SELECT c FROM ClienteAval c WHERE c.fecha = :fecha")
    , @NamedQuery(name = "ClienteAval.findByModificacion", query = "SELECT c FROM ClienteAval c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // ntByTipo binds positional parameters, 1 to the tipo text and 2 to the client's id column,
    // and maps rows straight to ClienteAval through resultClass. trById instead reads by primary
    // key and maps through the result set mapping named ClienteAvalRS.
    @NamedNativeQuery(
            name = "ClienteAval.ntByTipo",
            query = "  select *"
            + "   from cliente_aval "
            + " where tipo = ?    "
            + "and cliente_id = ? ",
            resultClass = ClienteAval.class
    ),
    @NamedNativeQuery(
            name = "ClienteAval.trById",
            query = "select *  "
            + "from cliente_aval "
            + "where id = ? ",
            resultSetMapping = "ClienteAvalRS"
    )
})
public class ClienteAval implements Serializable {

    private static final long serialVersionUID = 1L;
    // Fixed type strings. Wherever one of them is used as tipo, ntByTipo matches it as exact text,
    // so the spelling, case and the space in "reference two" must match what is stored.
    public static final String TYPE_FAMILY = "family";
    public static final String TYPE_REFERENCE = "reference";
    public static final String TYPE_REFERENCE_TWO = "reference two";
    public static final String TYPE_CO_OWNER = "co-owner";
    public static final String TYPE_BENEFICIARY = "beneficiary";
    // Declared non-optional, so the provider may reject a persist or flush while nombre is null.
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "domicilio")
    private String domicilio;
    @Column(name = "colonia")
    private String colonia;
    @Column(name = "delegacion")
    private String delegacion;
    @Column(name = "poblacion")
    private String poblacion;
    @Column(name = "codigo_postal")
    private String codigoPostal;
    @Column(name = "telefono")
    private String telefono;
    @Column(name = "movil")
    private String movil;
    @Column(name = "empresa_trabajo")
    private String empresaTrabajo;
    @Column(name = "empresa_trabajo_domicilio")
    private String empresaTrabajoDomicilio;
    @Column(name = "empresa_trabajo_telefono")
    private String empresaTrabajoTelefono;
    @Column(name = "puesto")
    private String puesto;
    // BigDecimal keeps the exact decimal value read from the column, with no binary rounding as a
    // double would bring.
    @Column(name = "sueldo")
    private BigDecimal sueldo;
    @Column(name = "empresa_credito")
    private String empresaCredito;
    @Column(name = "empresa_credito_domicilio")
    private String empresaCreditoDomicilio;
    @Column(name = "empresa_credito_telefono")
    private String empresaCreditoTelefono;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "parentesco")
    private String parentesco;
    // Boolean rather than boolean, so a NULL column reads back as null and not false; callers must
    // check for null before unboxing.
    @Column(name = "aval")
    private Boolean aval;

    // Primary key. equals and hashCode read only this field, so changing it after the object is
    // placed in a hash-based collection leaves it filed under the old hash.
    @SequenceGenerator(name = "cliente_aval_seq", sequenceName = "cliente_aval_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "cliente_aval_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Non-optional like nombre, and the column that ntByTipo filters on through its first
    // parameter.
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "credito")
    private BigDecimal credito;
    // TIMESTAMP keeps both date and time of day for fecha, and modificacion below is mapped the
    // same way.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Lazy to-one links: the referenced Usuario may be a proxy whose fields load only on first
    // access, which needs the persistence context that read this row to still be open.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Required owner link stored in cliente_id. optional=false means a row cannot be persisted
    // without a Cliente, and ntByTipo filters on this column.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;

    // Returns the row whose tipo equals type and whose cliente_id equals cliente's id, or null
    // when there is none. cliente must not be null, since its id is read to bind the query.
    public static ClienteAval findByTypeAndCliente(
            String type, Cliente cliente) throws AppException {
        // The lambda receives an EntityManager from the runner, and its return value becomes this
        // method's result. AppException from the runner passes straight to the caller.
        return AppConfig.transactionRunner.execute((em) -> {
            Query query = em.createNamedQuery("ClienteAval.ntByTipo");
            // Positional parameters follow the order of the ? marks in ntByTipo: first tipo, then
            // cliente_id.
            query.setParameter(1, type);
            query.setParameter(2, cliente.getId());
            // The list call only checks for an empty result, so the query runs twice when a row
            // exists. With zero rows the method returns null instead of letting getSingleResult
            // throw NoResultException.
            if (!query.getResultList().isEmpty()) {
                // If two or more rows share the same tipo and client, getSingleResult throws
                // NonUniqueResultException rather than picking one. For example, two rows with
                // tipo "family" for client 12 make this call fail.
                return (ClienteAval) query.getSingleResult();
            }
            return null;
        });
    }

    // JPA needs a no-argument constructor to create instances when it loads rows.
    public ClienteAval() {
    }

    public ClienteAval(Integer id) {
        this.id = id;
    }

    // Fills id, the name and address fields and tipo, including the two non-optional columns.
    // clienteId, also required, still has to be set before a persist.
    public ClienteAval(Integer id, String nombre, String domicilio, String colonia, String delegacion, String poblacion, String codigoPostal, String tipo) {
        this.id = id;
        this.nombre = nombre;
        this.domicilio = domicilio;
        this.colonia = colonia;
        this.delegacion = delegacion;
        this.poblacion = poblacion;
        this.codigoPostal = codigoPostal;
        this.tipo = tipo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDomicilio() {
        return domicilio;
    }

    public void setDomicilio(String domicilio) {
        this.domicilio = domicilio;
    }

    public String getColonia() {
        return colonia;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public String getDelegacion() {
        return delegacion;
    }

    public void setDelegacion(String delegacion) {
        this.delegacion = delegacion;
    }

    public String getPoblacion() {
        return poblacion;
    }

    public void setPoblacion(String poblacion) {
        this.poblacion = poblacion;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getMovil() {
        return movil;
    }

    public void setMovil(String movil) {
        this.movil = movil;
    }

    public String getEmpresaTrabajo() {
        return empresaTrabajo;
    }

    public void setEmpresaTrabajo(String empresaTrabajo) {
        this.empresaTrabajo = empresaTrabajo;
    }

    public String getEmpresaTrabajoDomicilio() {
        return empresaTrabajoDomicilio;
    }

    public void setEmpresaTrabajoDomicilio(String empresaTrabajoDomicilio) {
        this.empresaTrabajoDomicilio = empresaTrabajoDomicilio;
    }

    public String getEmpresaTrabajoTelefono() {
        return empresaTrabajoTelefono;
    }

    public void setEmpresaTrabajoTelefono(String empresaTrabajoTelefono) {
        this.empresaTrabajoTelefono = empresaTrabajoTelefono;
    }

    public String getPuesto() {
        return puesto;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    public BigDecimal getSueldo() {
        return sueldo;
    }

    public void setSueldo(BigDecimal sueldo) {
        this.sueldo = sueldo;
    }

    public String getEmpresaCredito() {
        return empresaCredito;
    }

    public void setEmpresaCredito(String empresaCredito) {
        this.empresaCredito = empresaCredito;
    }

    public String getEmpresaCreditoDomicilio() {
        return empresaCreditoDomicilio;
    }

    public void setEmpresaCreditoDomicilio(String empresaCreditoDomicilio) {
        this.empresaCreditoDomicilio = empresaCreditoDomicilio;
    }

    public String getEmpresaCreditoTelefono() {
        return empresaCreditoTelefono;
    }

    public void setEmpresaCreditoTelefono(String empresaCreditoTelefono) {
        this.empresaCreditoTelefono = empresaCreditoTelefono;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getParentesco() {
        return parentesco;
    }

    public void setParentesco(String parentesco) {
        this.parentesco = parentesco;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getCredito() {
        return credito;
    }

    public void setCredito(BigDecimal credito) {
        this.credito = credito;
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

    @Override
    public int hashCode() {
        // The hash is the id's own hash, or 0 while id is null. For example, id 7 gives 7, and
        // every unsaved instance gives 0, which matches equals treating them as equal.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false without reaching the id
        // comparison.
        if (!(object instanceof ClienteAval)) {
            return false;
        }
        ClienteAval other = (ClienteAval) object;
        // Two objects differ only when exactly one id is null or both ids are set but unequal. So
        // two instances with null ids count as equal, and ids 5 and 5 match whatever the other
        // fields hold.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns only nombre, which is null on an instance built without it.
        return nombre;
    }

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public Boolean getAval() {
        return aval;
    }

    public void setAval(Boolean aval) {
        this.aval = aval;
    }

}
