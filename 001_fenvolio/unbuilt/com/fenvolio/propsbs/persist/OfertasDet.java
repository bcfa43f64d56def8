/*
 * Maps one row of ofertas_det, a line of an offer that ties a product to its offer header with up
 * to two discount percentages. It also holds the queries other code uses to reach those rows.
 * findActiveByProducto works inside an EntityManager the caller already holds, while findByOfertas
 * receives its EntityManager from AppConfig.transactionRunner. Both run native SQL and get
 * entities back through resultClass. Identity for equals and hashCode rests only on the generated
 * id.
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
import javax.persistence.EntityManager;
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
@Table(name = "ofertas_det")
@XmlRootElement
@NamedQueries({
            @NamedQuery(name = "OfertasDet.findAll", query = "SELECT o FROM OfertasDet o"),
            @NamedQuery(name = "OfertasDet.findById", query = "SELECT o FROM OfertasDet o WHERE o.id = :id"),
            @NamedQuery(name = "OfertasDet.findByFecha", query = "SELECT o FROM OfertasDet o WHERE o.fecha = :fecha"),
            @NamedQuery(name = "OfertasDet.findByModificacion", query = "SELECT o FROM OfertasDet o WHERE o.modificacion = :modificacion") })
@NamedNativeQueries({
    // Finds a detail row for the product bound to positional parameter 1 whose header has estatus
    // 'active' and whose time window contains the current database time, with both fecha_inicio
    // and fecha_fin inclusive. limit 1 keeps at most one row when several such offers overlap.
    @NamedNativeQuery(
        name = "OfertasDet.ntActivaByProducto",
        query = "  select B.*\n" +
                "  from ofertas A join ofertas_det B\n" +
                "                   on B.ofertas_id = A.id\n" +
                " where estatus = 'active'\n" +
                "   and current_timestamp  >= A.fecha_inicio \n" +
                "   and current_timestamp <= A.fecha_fin \n" +
                "   and B.producto_id = ?  limit 1 ",
        resultClass = OfertasDet.class
    ),
    @NamedNativeQuery(
        name = "OfertasDet.ntByOfertas",
        query = "  select A.* \n" +
                "  from ofertas_det A join producto B" +
                "                        on B.id = A.producto_id " +
                " where A.ofertas_id = ? " +
                " order by B.nombre ",
        resultClass = OfertasDet.class
    ),
    @NamedNativeQuery(
        name = "OfertasDet.trById",
        query = "select * " +
                " from ofertas_det" +
                " where id = ? ",
        resultSetMapping = "OfertasDetRS"
    )
})
public class OfertasDet implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    // Returns the active offer line for a product, or null when none matches. It runs in the
    // caller's EntityManager, and productoP must be non-null because its id is read at once.
    public static OfertasDet findActiveByProducto(Producto productoP, EntityManager emP)
    {
        OfertasDet       result = null;
        Query            query = null;
        
        query = emP.createNamedQuery("OfertasDet.ntActivaByProducto");
        query.setParameter(1, productoP.getId());

        // getSingleResult throws NoResultException on an empty result, so this list check turns
        // the no-offer case into a null return. The query then runs a second time to fetch the
        // single row.
        if ( !query.getResultList().isEmpty() )
        {
            result = (OfertasDet) query.getSingleResult();
        }
       
        return (result);
    }

    // Lists the lines of one offer in product-name order. An offer without lines yields an empty
    // list, and ofertas must be non-null because its id is bound as the parameter.
    public static List<OfertasDet> findByOfertas(Ofertas ofertas) throws AppException
    {
        return(AppConfig.transactionRunner.callInTransaction( (EntityManager emP) ->
        {
            List<OfertasDet> result = null;
            Query            query = null;

            query = emP.createNamedQuery( "OfertasDet.ntByOfertas" );
            query.setParameter( 1, ofertas.getId() );

            result = query.getResultList();

            return( result );
        }));
    }
    
    // Each of the two discount percentages may be null; hasPorcentaje looks at both.
    @Column(name = "porcentaje_d1")
    private BigDecimal porcentajeD1;
    @Column(name = "porcentaje_d2")
    private BigDecimal porcentajeD2;
    // A SEQUENCE generation strategy draws ids from the sequence declared through @SequenceGenerator;
    // allocationSize 1 asks for one id per insert.
    @SequenceGenerator(name = "ofertas_det_seq",  sequenceName = "ofertas_det_seq", allocationSize = 1)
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
    // The offer header and the product are required links (optional = false), loaded lazily on
    // first access.
    @JoinColumn(name = "ofertas_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Ofertas ofertasId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // The creating and modifying users are optional links, also loaded lazily.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public OfertasDet() {
    }

    public OfertasDet(Integer id) {
        this.id = id;
    }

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

    @Override
    public int hashCode() {
        // The hash comes from id alone, matching equals; an entity with a null id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof OfertasDet)) {
            return false;
        }
        OfertasDet other = (OfertasDet) object;
        // Objects are unequal when exactly one id is null or when both are set but differ. Two
        // instances that both have null ids fall through and compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.OfertasDet[ id=" + id + " ]";
    }

	// True when at least one percentage is set. For example, D1 = 10 with D2 null gives true; both
	// null gives false.
	public boolean hasPorcentaje()
	{
		return(porcentajeD1 != null || porcentajeD2 != null);
	}
}
