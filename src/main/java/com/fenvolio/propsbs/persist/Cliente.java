/*
 * Maps one client row as a JPA entity and gathers its queries as static methods, each of which
 * opens its own callback on TransactionRunner.defaultTemplate, with EntityManager overloads for
 * callers already inside one. The balance comes from native SQL over venta: the unpaid rest of
 * each active credit sale, either summed or listed row by row as statement rows. The transient
 * saldo is filled only by loadBalance, and the load methods touch lazy relations so they are read
 * while the manager is open. Many accessors are second names for the same column or relation, and
 * identity rests on the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.balance.payment.StatementRow;
import com.fenvolio.propsbs.payment.FolioHolder;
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
import jakarta.persistence.Lob;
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
import jakarta.persistence.Transient;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A client: address, fiscal data, credit limit and type, price list, route, visit days.
 * Table cliente. porcentaje is the client's commission rate (company rate when null).
 */
@Entity
@Table(name = "cliente")
@XmlRootElement
@NamedQueries({
    // Search applies UPPER to both sides, so case is ignored; findByDia uses DISTINCT because one
    // client may have several calendar rows whose dias match, and it keeps only clients whose
    // estatus is true.
    @NamedQuery(name = "Cliente.findAll", query = "SELECT c FROM Cliente c"),
    @NamedQuery(name = "Cliente.findById", query = "SELECT c FROM Cliente c WHERE c.id = :id"),
    @NamedQuery(name = "Cliente.search", query = "SELECT c FROM Cliente c WHERE UPPER(c.nombre) LIKE UPPER(:nombre) ORDER BY c.nombre"),
    @NamedQuery(name = "Cliente.findByDia", query = "SELECT DISTINCT k.clienteId FROM ClienteCalendario k WHERE k.dias LIKE :dia AND k.clienteId.estatus = true")})
@NamedNativeQueries({
    // Both sums take total minus abono for each sale, reading a null abono as 0, and the outer
    // coalesce turns an empty set into 0 instead of null. Example: a sale of 100 with abono 30 and
    // a sale of 50 with no abono give 70 + 50 = 120. Parameters are positional: 1 is the client
    // id, 2 the branch id and, in the dated form, 3 the cutoff, compared with <= so a sale on the
    // cutoff counts.
    @NamedNativeQuery(name = "Cliente.ntSaldo", query = "select coalesce(sum(total - coalesce(abono, 0)), 0) from venta "
            + " where cliente_id = ? and sucursal_id = ? and condicion = 'credit' and estatus = 'active' and pagada = false"),
    @NamedNativeQuery(name = "Cliente.ntSaldoAFecha", query = "select coalesce(sum(total - coalesce(abono, 0)), 0) from venta "
            + " where cliente_id = ? and sucursal_id = ? and condicion = 'credit' and estatus = 'active' and pagada = false "
            + "   and fecha <= ?")})
public class Cliente implements FolioHolder, Serializable {

    private static final long serialVersionUID = 1L;

    // Ids come from cliente_seq one at a time (allocationSize 1), so each insert takes the next
    // sequence value.
    @Id
    @SequenceGenerator(name = "cliente_seq", sequenceName = "cliente_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cliente_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "calle")
    private String calle;
    @Column(name = "codigo_postal")
    private String codigoPostal;
    @Column(name = "colonia")
    private String colonia;
    @Column(name = "municipio")
    private String municipio;
    @Column(name = "estado")
    private String estado;
    @Column(name = "telefono")
    private String telefono;
    // Reached through two accessor pairs, getEMail/setEMail and getEmail/setEmail, which read and
    // write this same field.
    @Column(name = "e_mail")
    private String eMail;
    @Column(name = "rfc")
    private String rfc;
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "no_exterior")
    private String noExterior;
    @Column(name = "no_interior")
    private String noInterior;
    @Column(name = "localidad")
    private String localidad;
    @Column(name = "referencia")
    private String referencia;
    @Column(name = "movil")
    private String movil;
    @Column(name = "credito")
    private BigDecimal credito;
    @Column(name = "enganche")
    private BigDecimal enganche;
    @Column(name = "nota")
    private String nota;
    @Column(name = "saldo_inicial")
    private BigDecimal saldoInicial;
    // JPA optimistic locking: the provider checks and increments this on every update, so writing
    // a copy loaded before another change to the same client fails with an optimistic lock
    // exception.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    // Free-text country, kept apart from the catPaisId relation; setPais and setPaisDescripcion
    // write only this column.
    @Column(name = "pais")
    private String pais;
    // String key for the CFDI use, separate from the catUsoCfdiId relation: setUsoCfdi writes this
    // column, while setUsoCfdiId and setCatUsoCfdiId write the relation.
    @Column(name = "clave_uso_cfdi")
    private String claveUsoCfdi;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "nombre_largo")
    private String nombreLargo;
    // Lazy fetch on a basic column is only a hint in JPA, so whether these bytes stay unread until
    // getHuella is called depends on the provider; the same holds for imagen.
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "huella")
    private byte[] huella;
    @Column(name = "tipo_identificacion")
    private String tipoIdentificacion;
    @Column(name = "numero_identificacion")
    private String numeroIdentificacion;
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "imagen")
    private byte[] imagen;
    @Column(name = "persona_moral")
    private Boolean personaMoral;
    @Column(name = "nombre_fiscal")
    private String nombreFiscal;
    @Column(name = "codigo_postal_fiscal")
    private String codigoPostalFiscal;
    // Every relation below is lazy, so on a detached client only those read beforehand, for
    // example by the load methods, can be used.
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    @JoinColumn(name = "tipo_credito_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoCredito tipoCreditoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "cat_pais_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CatPais catPaisId;
    @JoinColumn(name = "cat_uso_cfdi_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CatUsoCfdi catUsoCfdiId;
    @JoinColumn(name = "ruta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Ruta rutaId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "publicidad_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Publicidad publicidadId;
    @JoinColumn(name = "cat_reg_impuesto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CatRegImpuesto catRegImpuestoId;
    @JoinColumn(name = "cliente_estatus_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ClienteEstatus clienteEstatusId;
    @Column(name = "retiene_isr")
    private Boolean retieneIsr;
    @Column(name = "porcentaje")
    private BigDecimal porcentaje;
    @JoinColumn(name = "cliente_nota_credito_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ClienteNotaCredito clienteNotaCreditoId;
    @Column(name = "uso_default")
    private Boolean usoDefault;

    /** The client's balance, filled by {@link #loadBalance()} (not stored). */
    @Transient
    private BigDecimal saldo;

    // Returns every client in no set order, since the query has no ORDER BY.
    public static List<Cliente> findAll() throws DataAccessException {
        return (List<Cliente>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            return em.createNamedQuery("Cliente.findAll").getResultList();
        });
    }

    // Opens its own callback and delegates to the manager form, so a null id returns null without
    // reaching the database.
    public static Cliente findById(Integer id) throws DataAccessException {
        return (Cliente) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            return findById(id, em);
        });
    }

    /** The client with that id in the given manager, or null for a null or unknown id. */
    public static Cliente findById(Integer id, EntityManager em) {
        // The guard matters because EntityManager.find rejects a null primary key with
        // IllegalArgumentException.
        if (id == null) {
            return null;
        }
        return em.find(Cliente.class, id);
    }

    /** Same as {@link #findById(Integer, EntityManager)}. */
    public static Cliente findByIdWith(Integer id, EntityManager em) {
        // Performs the same find and loads no extra relation; lazy relations still need the load
        // methods or an open manager.
        return findById(id, em);
    }

    /** Clients whose name contains the text (any case), ordered by name; "" gives all. */
    public static List<Cliente> search(String text) throws DataAccessException {
        // The text is wrapped as %text%, so 'ana' matches 'Mariana' and 'ANA'; a % or _ in the
        // text acts as a wildcard, and a null text becomes the pattern %null% through string
        // concatenation.
        return (List<Cliente>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            return em.createNamedQuery("Cliente.search")
                    .setParameter("nombre", "%" + text + "%").getResultList();
        });
    }

    /** Active clients whose visit calendar (ClienteCalendario.dias) holds the day code. */
    public static List<Cliente> findByDia(String dia, EntityManager em) {
        // Runs in the caller's manager, so the returned clients stay managed there; the day code
        // is matched as a substring of dias, wrapped as %dia% in the same way as search.
        return em.createNamedQuery("Cliente.findByDia")
                .setParameter("dia", "%" + dia + "%").getResultList();
    }

    /** Balance of the client's active, unpaid credit sales at the branch. */
    public static BigDecimal calcularSaldo(Cliente cliente, Sucursal sucursal) throws DataAccessException {
        // Needs a non-null client and branch; the aggregate always yields exactly one row, so
        // getSingleResult always finds a row, and toBigDecimal turns whatever numeric type the
        // driver returns into a BigDecimal.
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            Query query = em.createNamedQuery("Cliente.ntSaldo");
            query.setParameter(1, cliente.getId());
            query.setParameter(2, sucursal.getId());
            return toBigDecimal(query.getSingleResult());
        });
    }

    /**
     * Balance of the client's active, unpaid credit sales at the branch dated up to the given
     * date. The department is not kept on the sale, so it does not narrow the result.
     */
    public static BigDecimal calcularSaldoAFecha(Date fecha, String depto, Cliente cliente, Sucursal sucursal) throws DataAccessException {
        // Same binding as calcularSaldo plus the cutoff as parameter 3; as there, the client and
        // the branch must be non-null.
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            Query query = em.createNamedQuery("Cliente.ntSaldoAFecha");
            query.setParameter(1, cliente.getId());
            query.setParameter(2, sucursal.getId());
            query.setParameter(3, fecha);
            return toBigDecimal(query.getSingleResult());
        });
    }

    /**
     * The open credit sales that the where clause selects (alias A = venta), oldest first, as
     * statement rows.
     */
    public static List<StatementRow> findStatementRows(String where) throws DataAccessException {
        // The where text is pasted between OPEN_SALES_SQL and OPEN_SALES_FILTER, and the filter
        // starts with ' and', so the text must be a complete WHERE with at least one condition.
        // Example: ' where A.cliente_id = 5' gives '... from venta A  where A.cliente_id = 5 and
        // A.condicion = 'credit' ... order by A.fecha'.
        return (List<StatementRow>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            List<StatementRow> rows = new ArrayList<>();
            // A native query with several columns returns one Object[] per row, hence the cast.
            for (Object o : em.createNativeQuery(OPEN_SALES_SQL + where + OPEN_SALES_FILTER).getResultList()) {
                Object[] r = (Object[]) o;
                // Indexes follow the select list of OPEN_SALES_SQL, so adding or moving a column
                // there means shifting them here. Total (index 10) is passed twice, and the other
                // trailing arguments are fixed at null, zero and zero rather than read from the
                // row. A null abono at index 11 reaches the row as zero through toBigDecimal.
                rows.add(new StatementRow(toInteger(r[0]), (String) r[1], toInteger(r[2]), toInteger(r[3]), (Date) r[4],
                        (String) r[5], (String) r[6], (String) r[7], toInteger(r[8]), toBigDecimal(r[9]), toBigDecimal(r[10]),
                        toBigDecimal(r[11]), (Date) r[12], (Date) r[13], null, BigDecimal.ZERO, toBigDecimal(r[10]), BigDecimal.ZERO));
            }
            return rows;
        });
    }

    // Fourteen columns, indexes 0 to 13. Saldo is total minus abono with a null abono read as 0,
    // so a sale of 500 with no payment shows 500, and fecha appears twice, at index 4 and again as
    // fecha_inicio at index 12.
    private static final String OPEN_SALES_SQL = "select A.id, A.estatus, A.sucursal_id, A.cliente_id, A.fecha, A.nombre, "
            + " A.observacion, A.serie, A.orden, A.total - coalesce(A.abono, 0) saldo, A.total, A.abono, "
            + " A.fecha fecha_inicio, A.fecha_vence "
            + " from venta A ";
    // Keeps only active, unpaid credit sales; rows are ordered oldest first by fecha, and sales
    // with the same fecha have no defined order among themselves.
    private static final String OPEN_SALES_FILTER = " and A.condicion = 'credit' and A.estatus = 'active' "
            + " and A.pagada = false order by A.fecha ";

    // Null becomes zero, which is what the sums and the abono column need. Other numbers go
    // through toString, so a Long 12 becomes 12 and a Double 0.1 becomes exactly 0.1, not the long
    // binary expansion that new BigDecimal(double) would give.
    private static BigDecimal toBigDecimal(Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    private static Integer toInteger(Object value) {
        // Null stays null; any value that is not a Number throws ClassCastException, and a long
        // outside the int range wraps through intValue.
        return value == null ? null : ((Number) value).intValue();
    }

    /** Reads the balance at the client's branch into {@link #getSaldo()}. */
    public void loadBalance() throws DataAccessException {
        // A client with no branch gets zero without a query; otherwise the sum runs in a new
        // callback, and saldo keeps that value until the next call, whatever sales follow.
        saldo = sucursalId == null ? BigDecimal.ZERO : calcularSaldo(this, sucursalId);
    }

    /** Reads the credit type, so that it is there once the client is detached. */
    public void loadCredit() {
        // Calling a getter on the lazy reference is what makes the provider read it; the value
        // returned is discarded. Call this while the client is still managed.
        if (tipoCreditoId != null) {
            tipoCreditoId.getDias();
        }
    }

    /** Reads the route, so that it is there once the client is detached. */
    public void loadRoutes() {
        // Touches the route in the same way loadCredit touches the credit type; the id read is
        // discarded.
        if (rutaId != null) {
            rutaId.getId();
        }
    }

    /** Reads the price list, so that it is there once the client is detached. */
    public void loadPriceList() {
        // Same pattern for the price list; nothing is returned or stored.
        if (listaDePrecioId != null) {
            listaDePrecioId.getId();
        }
    }

    // Null until loadBalance has run on this instance, since the field is transient and never read
    // from the table.
    public BigDecimal getSaldo() {
        return saldo;
    }

    // JPA needs the no-argument constructor to build the instances it loads.
    public Cliente() {
    }

    // Holds only the id, with every other field null; equals and hashCode already treat it as the
    // client with that id.
    public Cliente(Integer id) {
        this.id = id;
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

    public String getCalle() {
        return calle;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public String getColonia() {
        return colonia;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }

    public String getNoExterior() {
        return noExterior;
    }

    public void setNoExterior(String noExterior) {
        this.noExterior = noExterior;
    }

    public String getNoInterior() {
        return noInterior;
    }

    public void setNoInterior(String noInterior) {
        this.noInterior = noInterior;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getMovil() {
        return movil;
    }

    public void setMovil(String movil) {
        this.movil = movil;
    }

    public BigDecimal getCredito() {
        return credito;
    }

    public void setCredito(BigDecimal credito) {
        this.credito = credito;
    }

    public BigDecimal getEnganche() {
        return enganche;
    }

    public void setEnganche(BigDecimal enganche) {
        this.enganche = enganche;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public BigDecimal getSaldoInicial() {
        return saldoInicial;
    }

    public void setSaldoInicial(BigDecimal saldoInicial) {
        this.saldoInicial = saldoInicial;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getClaveUsoCfdi() {
        return claveUsoCfdi;
    }

    public void setClaveUsoCfdi(String claveUsoCfdi) {
        this.claveUsoCfdi = claveUsoCfdi;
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

    public String getNombreLargo() {
        return nombreLargo;
    }

    public void setNombreLargo(String nombreLargo) {
        this.nombreLargo = nombreLargo;
    }

    public byte[] getHuella() {
        return huella;
    }

    public void setHuella(byte[] huella) {
        this.huella = huella;
    }

    public String getTipoIdentificacion() {
        return tipoIdentificacion;
    }

    public void setTipoIdentificacion(String tipoIdentificacion) {
        this.tipoIdentificacion = tipoIdentificacion;
    }

    public String getNumeroIdentificacion() {
        return numeroIdentificacion;
    }

    public void setNumeroIdentificacion(String numeroIdentificacion) {
        this.numeroIdentificacion = numeroIdentificacion;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public Boolean getPersonaMoral() {
        return personaMoral;
    }

    public void setPersonaMoral(Boolean personaMoral) {
        this.personaMoral = personaMoral;
    }

    public String getNombreFiscal() {
        return nombreFiscal;
    }

    public void setNombreFiscal(String nombreFiscal) {
        this.nombreFiscal = nombreFiscal;
    }

    public String getCodigoPostalFiscal() {
        return codigoPostalFiscal;
    }

    public void setCodigoPostalFiscal(String codigoPostalFiscal) {
        this.codigoPostalFiscal = codigoPostalFiscal;
    }

    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }

    public TipoCredito getTipoCreditoId() {
        return tipoCreditoId;
    }

    public void setTipoCreditoId(TipoCredito tipoCreditoId) {
        this.tipoCreditoId = tipoCreditoId;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public CatPais getCatPaisId() {
        return catPaisId;
    }

    public void setCatPaisId(CatPais catPaisId) {
        this.catPaisId = catPaisId;
    }

    public CatUsoCfdi getCatUsoCfdiId() {
        return catUsoCfdiId;
    }

    public void setCatUsoCfdiId(CatUsoCfdi catUsoCfdiId) {
        this.catUsoCfdiId = catUsoCfdiId;
    }

    public Ruta getRutaId() {
        return rutaId;
    }

    public void setRutaId(Ruta rutaId) {
        this.rutaId = rutaId;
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

    public Publicidad getPublicidadId() {
        return publicidadId;
    }

    public void setPublicidadId(Publicidad publicidadId) {
        this.publicidadId = publicidadId;
    }

    public CatRegImpuesto getCatRegImpuestoId() {
        return catRegImpuestoId;
    }

    public void setCatRegImpuestoId(CatRegImpuesto catRegImpuestoId) {
        this.catRegImpuestoId = catRegImpuestoId;
    }

    public ClienteEstatus getClienteEstatusId() {
        return clienteEstatusId;
    }

    public void setClienteEstatusId(ClienteEstatus clienteEstatusId) {
        this.clienteEstatusId = clienteEstatusId;
    }

    public Boolean getRetieneIsr() {
        return retieneIsr;
    }

    public void setRetieneIsr(Boolean retieneIsr) {
        this.retieneIsr = retieneIsr;
    }

    public BigDecimal getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(BigDecimal porcentaje) {
        this.porcentaje = porcentaje;
    }

    public ClienteNotaCredito getClienteNotaCreditoId() {
        return clienteNotaCreditoId;
    }

    public void setClienteNotaCreditoId(ClienteNotaCredito clienteNotaCreditoId) {
        this.clienteNotaCreditoId = clienteNotaCreditoId;
    }

    public Boolean getUsoDefault() {
        return usoDefault;
    }

    public void setUsoDefault(Boolean usoDefault) {
        this.usoDefault = usoDefault;
    }

    // isActivo and isEstatus give the same answer, and a null estatus counts as inactive.
    public boolean isActivo() {
        return Boolean.TRUE.equals(estatus);
    }

    public boolean isEstatus() {
        return Boolean.TRUE.equals(estatus);
    }

    // A null personaMoral or retieneIsr reads as false in these boolean forms, while the getters
    // above return the raw Boolean.
    public boolean isPersonaMoral() {
        return Boolean.TRUE.equals(personaMoral);
    }

    public boolean isRetieneIsr() {
        return Boolean.TRUE.equals(retieneIsr);
    }

    // getCatRegImpuesto, getCatRegimen and getRegimenFiscal all return the same catRegImpuestoId
    // relation as getCatRegImpuestoId.
    public CatRegImpuesto getCatRegImpuesto() {
        return catRegImpuestoId;
    }

    public CatRegImpuesto getCatRegimen() {
        return catRegImpuestoId;
    }

    public CatRegImpuesto getRegimenFiscal() {
        return catRegImpuestoId;
    }

    public void setCatRegImpuesto(CatRegImpuesto catRegImpuestoId) {
        this.catRegImpuestoId = catRegImpuestoId;
    }

    // Three more names for catUsoCfdiId.
    public CatUsoCfdi getCatUsoCfdi() {
        return catUsoCfdiId;
    }

    public CatUsoCfdi getCfdiUse() {
        return catUsoCfdiId;
    }

    public CatUsoCfdi getUsoCfdiId() {
        return catUsoCfdiId;
    }

    public void setUsoCfdiId(CatUsoCfdi catUsoCfdiId) {
        this.catUsoCfdiId = catUsoCfdiId;
    }

    // Writes the string key claveUsoCfdi, not the catUsoCfdiId relation, unlike setUsoCfdiId just
    // above.
    public void setUsoCfdi(String claveUsoCfdi) {
        this.claveUsoCfdi = claveUsoCfdi;
    }

    // getTipoCredito, getCreditTerms and getPaymentTerm all return tipoCreditoId.
    public TipoCredito getTipoCredito() {
        return tipoCreditoId;
    }

    public TipoCredito getCreditTerms() {
        return tipoCreditoId;
    }

    public TipoCredito getPaymentTerm() {
        return tipoCreditoId;
    }

    public ListaDePrecio getListaDePrecio() {
        return listaDePrecioId;
    }

    // Same field as getCredito and setCredito.
    public BigDecimal getImporteCredito() {
        return credito;
    }

    public void setImporteCredito(BigDecimal credito) {
        this.credito = credito;
    }

    // Same field as getNota and setNota.
    public String getNotas() {
        return nota;
    }

    public void setNotas(String nota) {
        this.nota = nota;
    }

    // Reads and writes nombreFiscal, not nombre or nombreLargo.
    public String getRazonSocial() {
        return nombreFiscal;
    }

    public void setRazonSocial(String nombreFiscal) {
        this.nombreFiscal = nombreFiscal;
    }

    // The plain postal code, not codigoPostalFiscal.
    public String getCp() {
        return codigoPostal;
    }

    public void setCp(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public String getEmail() {
        return eMail;
    }

    public void setEmail(String eMail) {
        this.eMail = eMail;
    }

    // Writes the free-text pais column and leaves catPaisId untouched.
    public void setPaisDescripcion(String pais) {
        this.pais = pais;
    }

    // Returns the raw rate, which may be null.
    public BigDecimal getCommissionRate() {
        return porcentaje;
    }

    // Same relation as getClienteNotaCreditoId and setClienteNotaCreditoId.
    public ClienteNotaCredito getCreditNote() {
        return clienteNotaCreditoId;
    }

    public void setCreditNote(ClienteNotaCredito clienteNotaCreditoId) {
        this.clienteNotaCreditoId = clienteNotaCreditoId;
    }

    // Writes fecha, the same field as setFecha.
    public void setFechaAlta(Date fecha) {
        this.fecha = fecha;
    }

    // The folio for FolioHolder is the id itself, so a client not yet persisted has a null folio.
    public Integer getFolio() {
        return id;
    }

    @Override
    public int hashCode() {
        // Only the id counts: id 42 hashes to 42, and a null id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Cliente)) {
            return false;
        }
        Cliente other = (Cliente) object;
        // False when exactly one id is null, or when both are set and differ; two null ids fall
        // through to true, so any two unsaved clients are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so it reads no lazy relation or LOB.
        return "com.fenvolio.propsbs.persist.Cliente[ id=" + id + " ]";
    }
}
