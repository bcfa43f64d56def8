/*
 * Maps the ofertas_det table, where each row is one product's entry in an offer with its own
 * percentages and quantity limits. Two static finders read these rows: findActiveOferta works
 * inside the caller's EntityManager and picks the single best matching active line for a product,
 * price list and branch, while findByOfertas runs through TransactionRunner's default template and
 * lists an offer's lines sorted by product name. The matching and ranking rules live in the native
 * query OfertasDet.ntActivaByProductoYLista. This class owns the ofertas_id foreign key that
 * Ofertas.ofertasDetList mirrors.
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
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "ofertas_det")
@XmlRootElement
@NamedQueries({
    // JPQL lookups by a single column, each using equality.
    @NamedQuery(name = "OfertasDet.findAll", query = "SELECT o FROM OfertasDet o"),
    @NamedQuery(name = "OfertasDet.findById", query = "SELECT o FROM OfertasDet o WHERE o.id = :id"),
    @NamedQuery(name = "OfertasDet.findByFecha", query = "SELECT o FROM OfertasDet o WHERE o.fecha = :fecha"),
    @NamedQuery(name = "OfertasDet.findByModificacion", query = "SELECT o FROM OfertasDet o WHERE o.modificacion = :modificacion")})
@NamedNativeQueries({
        // Matches lines of offers whose status is 'active' and where the current time is at or
        // after fecha_inicio and either at or before fecha_fin or infinito is true. The product
        // must match exactly, and the price list and branch must each equal the given id or be
        // null. Rows are ranked so that a specific price list beats null, then a specific branch
        // beats null, then newest fecha, then highest id, and limit 1 keeps only the top row. For
        // example, an offer with list 5 and no branch outranks one with no list and branch 3,
        // because the list column is compared first.
        @NamedNativeQuery(
            name = "OfertasDet.ntActivaByProductoYLista",
            query = "  select B.*\n" +
                    "  from ofertas A join ofertas_det B\n" +
                    "                   on B.ofertas_id = A.id\n" +
                    " where estatus = 'active'\n" +
                    "   and (current_timestamp  >= A.fecha_inicio           and (current_timestamp <= A.fecha_fin or A.infinito = true)) \n" +
                    "   and B.producto_id = ?" +
                    "    and (A.lista_de_precio_id = ? or A.lista_de_precio_id is null)" +
                    "    and (A.sucursal_id = ? or A.sucursal_id is null)" +
                    "  order by A.lista_de_precio_id nulls last, A.sucursal_id nulls last," +
                    "           A.fecha desc nulls last, A.id desc" +
                    "  limit 1 ",    
            resultClass = OfertasDet.class) ,
        @NamedNativeQuery(
            name = "OfertasDet.ntByOfertas",
            query = "  select A.* \n" +
                    "  from ofertas_det A join producto B" +
                    "                        on B.id = A.producto_id" +
                    "  where A.ofertas_id = ?" +                    
                    "  order by B.nombre ",    
            resultClass = OfertasDet.class) ,    
        @NamedNativeQuery(
            name = "OfertasDet.trById",
            query = "select *  "
            + "from ofertas_det "
            + "where id = ? ",
            resultSetMapping = "OfertasDetRS") })
        

public class OfertasDet implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // The three ? markers are bound by position in the order product, price list, branch. All
    // three arguments must be non-null, since getId is called on each. The query runs in the
    // caller's EntityManager and transaction rather than the default template.
    public static OfertasDet findActiveOferta (Producto  producto, ListaDePrecio  lista, Sucursal sucursal, EntityManager em){
        Query qry = em.createNamedQuery("OfertasDet.ntActivaByProductoYLista");
        qry.setParameter(1, producto.getId());
        qry.setParameter(2, lista.getId());
        qry.setParameter(3, sucursal.getId());
        
        // The query runs once to test for a row and again to fetch it. The empty check keeps
        // getSingleResult from raising NoResultException, and limit 1 keeps it from seeing more
        // than one row.
        if (!qry.getResultList().isEmpty()){
            return (OfertasDet)qry.getSingleResult();
        }else{
            // No matching active line yields null, so callers must test the result before reading
            // percentages from it.
            return null;
        }    
    }

    // ofertas must be non-null and should already have an id. Lines come back ordered by the
    // joined product's nombre, and a line whose product row is absent is dropped by the inner
    // join.
    public static List<OfertasDet> findByOfertas (final Ofertas ofertas) throws DataAccessException{
        
        return  TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List<OfertasDet>>(){
                    public List<OfertasDet> doInEntityManager(EntityManager em) {
                            Query qry = em.createNamedQuery("OfertasDet.ntByOfertas");
                            qry.setParameter(1, ofertas.getId());
                            return qry.getResultList();
                    }
                }); 
    }
    
    /** Campos de la tabla. ********************************************************************************************/
    
    @Column(name = "cantidad_maxima")
    private BigDecimal cantidadMaxima;
    
    // Per-line quantity fields, both nullable. Nothing in this class reads them.
    @Column(name = "cantidad_con_descuento")
    private BigDecimal cantidadConDescuento;

    // Line-level percentages, both nullable. hasPorcentaje reports whether either is set.
    @Column(name = "porcentaje_d1")
    private BigDecimal porcentajeD1;
    
    @Column(name = "porcentaje_d2")
    private BigDecimal porcentajeD2;
    
    @SequenceGenerator(name = "ofertas_det_seq", sequenceName = "ofertas_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ofertas_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Owning side of the link to Ofertas. Setting this field is what writes ofertas_id, and adding
    // a line to Ofertas.ofertasDetList alone does not. It is required.
    @JoinColumn(name = "ofertas_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Ofertas ofertasId;
    // Required product, used by the lookup's B.producto_id filter and by findByOfertas's sort by
    // product name.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    

    /** Constructors. **************************************************************************************************/
    
    public OfertasDet() {
    }

    public OfertasDet(Integer id) {
        this.id = id;
    }

    /** Getters & Setters/ *********************************************************************************************/

    public BigDecimal getPorcentajeD1() {
        return porcentajeD1;
    }

    public void setPorcentajeD1(BigDecimal porcentajeD1) {
        this.porcentajeD1 = porcentajeD1;
    }

    public BigDecimal getPorcentajeD2() {
        return porcentajeD2;
    }

    public void setPorcentajeD2(BigDecimal porcentajeD2) {
        this.porcentajeD2 = porcentajeD2;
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

    public Ofertas getOfertasId() {
        return ofertasId;
    }

    public void setOfertasId(Ofertas ofertasId) {
        this.ofertasId = ofertasId;
    }

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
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

    /** Metodos de Bean. ************************************************************************************************/ 
    
    @Override
    public int hashCode() {
        int hash = 0;
        // Hash depends only on id, so unsaved lines all hash to 0 and the value changes when
        // persist assigns the id.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof OfertasDet)) {
            return false;
        }
        OfertasDet other = (OfertasDet) object;
        // Two lines with null ids compare equal. Otherwise equality needs equal non-null ids.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.OfertasDet[ id=" + id + " ]";
    }

    // True when either percentage is non-null, whatever its value. With porcentajeD1 null and
    // porcentajeD2 zero, it returns true.
    public boolean hasPorcentaje() {
        return (porcentajeD1 != null || porcentajeD2 != null);
    }

    public BigDecimal getCantidadMaxima() {
        return cantidadMaxima;
    }

    public void setCantidadMaxima(BigDecimal cantidadMaxima) {
        this.cantidadMaxima = cantidadMaxima;
    }

    public BigDecimal getCantidadConDescuento() {
        return cantidadConDescuento;
    }

    public void setCantidadConDescuento(BigDecimal cantidadConDescuento) {
        this.cantidadConDescuento = cantidadConDescuento;
    }
    
}
