/*
 * Holds one row of pedido_de_compra_det_precio: the price values that a ListaDePrecio gives a
 * PedidoDeCompraDet, exposed through PriceValues. Only importe, porcentaje, precioUnit and the D1
 * group are stored, and every other PriceValues getter returns null. findByPriceListAndDetail
 * loads the row for a list and detail pair with the caller's EntityManager. hasPositiveValue tells
 * whether any of the three main values is above zero. equals and hashCode rest on id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.pricing.PriceValues;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
@Table(name = "pedido_de_compra_det_precio")
@XmlRootElement
@NamedQueries({
    // Each JPQL query filters one field by equality through a named parameter of the same name, so
    // a caller binds for example :importe before running it.
    @NamedQuery(name = "PedidoDeCompraDetPrecio.findAll", query = "SELECT p FROM PedidoDeCompraDetPrecio p")
    , @NamedQuery(name = "PedidoDeCompraDetPrecio.findByImporte", query = "SELECT p FROM PedidoDeCompraDetPrecio p WHERE p.importe = :importe")
    , @NamedQuery(name = "PedidoDeCompraDetPrecio.findByPorcentaje", query = "SELECT p FROM PedidoDeCompraDetPrecio p WHERE p.porcentaje = :porcentaje")
    , @NamedQuery(name = "PedidoDeCompraDetPrecio.findByPrecioUnit", query = "SELECT p FROM PedidoDeCompraDetPrecio p WHERE p.precioUnit = :precioUnit")
    , @NamedQuery(name = "PedidoDeCompraDetPrecio.findById", query = "SELECT p FROM PedidoDeCompraDetPrecio p WHERE p.id = :id")
    , @NamedQuery(name = "PedidoDeCompraDetPrecio.findByFecha", query = "SELECT p FROM PedidoDeCompraDetPrecio p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PedidoDeCompraDetPrecio.findByModificacion", query = "SELECT p FROM PedidoDeCompraDetPrecio p WHERE p.modificacion = :modificacion")})
// --------------------------------------------------------
@NamedNativeQueries({
//   buscar por lista de precio y detalle de la orden de compra
    @NamedNativeQuery(
            name = "PedidoDeCompraDetPrecio.ntByPriceListDetail", 
            query = "  select *\n"
                  + "  from pedido_de_compra_det_precio\n"
                  + " where lista_de_precio_id = ? "
                  + "   and pedido_de_compra_det_id = ? ",
            resultClass = PedidoDeCompraDetPrecio.class),
//  buscar por ID
    @NamedNativeQuery(
            name = "PedidoDeCompraDetPrecio.trById", 
            query = "select * "
                  + " from pedido_de_compra_det_precio "
                  + "where id = ? ",
            resultSetMapping = "PedidoDeCompraDetPrecioRS")
 })
// --------------------------------------------------------
public class PedidoDeCompraDetPrecio implements PriceValues, Serializable {

    private static final long serialVersionUID = 1L;

    // importe, porcentaje and precioUnit are the three values that hasPositiveValue inspects; any
    // of them may be null.
    @Column(name = "importe")
    private BigDecimal importe;

    @Column(name = "porcentaje")
    private BigDecimal porcentaje;

    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    
    // The D1 group is the only set of D or L values kept in this table, which is why
    // getCantidadD1, getImporteD1 and getPorcentajeD1 return fields while the D2, D3 and L1 to L3
    // getters return null.
    @Column(name = "cantidad_d1")
    private BigDecimal cantidadD1;

    @Column(name = "importe_d1")
    private BigDecimal importeD1;
    
    @Column(name = "porcentaje_d1")
    private BigDecimal porcentajeD1;

    // The id is assigned by the persistence provider on persist, so it stays null on a new
    // instance until then, and equals and hashCode depend on that.
    @SequenceGenerator(name = "pedido_de_compra_det_precio_seq", sequenceName = "pedido_de_compra_det_precio_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "pedido_de_compra_det_precio_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;

    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // Both required links are fetched lazily: the related ListaDePrecio or PedidoDeCompraDet is
    // loaded on first access rather than with the row.
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;

    @JoinColumn(name = "pedido_de_compra_det_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PedidoDeCompraDet pedidoDeCompraDetId;

    // Optional users stored in crea_uid and modifica_uid; either may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;


    // Binds the ids of priceList and det to positional parameters 1 and 2 of ntByPriceListDetail,
    // so neither argument may be null. The query runs on the given EntityManager and is executed
    // twice, once by getResultList to test for rows and once by getSingleResult to return one.
    // getSingleResult throws NonUniqueResultException if the pair matches more than one row, so
    // the method expects at most one row per list and detail. It returns null when none matches.
    public static PedidoDeCompraDetPrecio findByPriceListAndDetail(ListaDePrecio priceList, PedidoDeCompraDet det, EntityManager em) 
            throws AppException {

        Query myQuery = em.createNamedQuery("PedidoDeCompraDetPrecio.ntByPriceListDetail");
        myQuery.setParameter(1, priceList.getId());
        myQuery.setParameter(2, det.getId());
        // Testing for an empty result first keeps getSingleResult from throwing NoResultException
        // when the pair has no row.
        if( ! myQuery.getResultList().isEmpty() )
            return (PedidoDeCompraDetPrecio) myQuery.getSingleResult();
        return null;
    }

    // JPA needs this no-argument constructor to build instances from query results.
    public PedidoDeCompraDetPrecio() {
    }

    // Sets only the id; every value and both required links stay null.
    public PedidoDeCompraDetPrecio(Integer id) {
        this.id = id;
    }

    /**
     * @return the importe
     */
    @Override
    public BigDecimal getImporte() {
        // The @Override getters implement PriceValues; the setters belong to this class alone.
        return importe;
    }

    /**
     * @param importe the importe to set
     */
    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    /**
     * @return the porcentaje
     */
    @Override
    public BigDecimal getPorcentaje() {
        return porcentaje;
    }

    /**
     * @param porcentaje the porcentaje to set
     */
    public void setPorcentaje(BigDecimal porcentaje) {
        this.porcentaje = porcentaje;
    }

    /**
     * @return the precioUnit
     */
    @Override
    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }

    /**
     * @param precioUnit the precioUnit to set
     */
    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = precioUnit;
    }

    /**
     * @return the cantidadD1
     */
    @Override
    public BigDecimal getCantidadD1() {
        return cantidadD1;
    }

    /**
     * @param cantidadD1 the cantidadD1 to set
     */
    public void setCantidadD1(BigDecimal cantidadD1) {
        this.cantidadD1 = cantidadD1;
    }

    /**
     * @return the importeD1
     */
    @Override
    public BigDecimal getImporteD1() {
        return importeD1;
    }

    /**
     * @param importeD1 the importeD1 to set
     */
    public void setImporteD1(BigDecimal importeD1) {
        this.importeD1 = importeD1;
    }

    /**
     * @return the porcentajeD1
     */
    @Override
    public BigDecimal getPorcentajeD1() {
        return porcentajeD1;
    }

    /**
     * @param porcentajeD1 the porcentajeD1 to set
     */
    public void setPorcentajeD1(BigDecimal porcentajeD1) {
        this.porcentajeD1 = porcentajeD1;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the fecha
     */
    public Date getFecha() {
        return fecha;
    }

    /**
     * @param fecha the fecha to set
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     * @return the modificacion
     */
    public Date getModificacion() {
        return modificacion;
    }

    /**
     * @param modificacion the modificacion to set
     */
    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    /**
     * @return the listaDePrecioId
     */
    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    /**
     * @param listaDePrecioId the listaDePrecioId to set
     */
    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }

    /**
     * @return the pedidoDeCompraDetId
     */
    public PedidoDeCompraDet getPedidoDeCompraDetId() {
        return pedidoDeCompraDetId;
    }

    /**
     * @param pedidoDeCompraDetId the pedidoDeCompraDetId to set
     */
    public void setPedidoDeCompraDetId(PedidoDeCompraDet pedidoDeCompraDetId) {
        this.pedidoDeCompraDetId = pedidoDeCompraDetId;
    }

    /**
     * @return the creaUid
     */
    public Usuario getCreaUid() {
        return creaUid;
    }

    /**
     * @param creaUid the creaUid to set
     */
    public void setCreaUid(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    /**
     * @return the modificaUid
     */
    public Usuario getModificaUid() {
        return modificaUid;
    }

    /**
     * @param modificaUid the modificaUid to set
     */
    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    // The hash uses only id, so an unsaved instance hashes to 0 and gets a new hash once an id is
    // assigned. Do not assign the id while the instance is in a hash-based collection.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDeCompraDetPrecio)) {
            return false;
        }
        PedidoDeCompraDetPrecio other = (PedidoDeCompraDetPrecio) object;
        // Two instances with null ids compare equal; otherwise the ids must be equal. Ids 5 and 5
        // give true, while 5 and null give false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PedidoDeCompraDetPrecio[ id=" + id + " ]";
    }
    
    /**
     * Indica si uno de los campos tiene un valor positivo
     * mayor que cero
     * @return true si importe, porcentaje o precioUnit es mayor que cero
     */
    public boolean hasPositiveValue() {
        // Tests importe, then porcentaje, then precioUnit, and returns true at the first that is
        // strictly above zero. Nulls, zeros and negatives are passed over. compareTo ignores
        // scale, so 0.00 counts as zero. For example, importe null, porcentaje 0 and precioUnit
        // 12.5 give true; all null gives false.
        if( importe != null && importe.compareTo(BigDecimal.ZERO) > 0 )
            return true;
        if( porcentaje != null && porcentaje.compareTo(BigDecimal.ZERO) > 0 )
            return true;
        if( precioUnit != null && precioUnit.compareTo(BigDecimal.ZERO) > 0 )
            return true;
        return false;
    }

    // los siguientes valores no se guardan en esta entidad

    @Override
    public BigDecimal getCantidadL1() {
        // Callers reading the L1 to L3 values through PriceValues always get null from this class
        // and must handle it themselves.
        return null;
    }

    @Override
    public BigDecimal getImporteL1() {
        return null;
    }

    @Override
    public BigDecimal getPorcentajeL1() {
        return null;
    }

    @Override
    public BigDecimal getCantidadL2() {
        return null;
    }

    @Override
    public BigDecimal getImporteL2() {
        return null;
    }

    @Override
    public BigDecimal getPorcentajeL2() {
        return null;
    }

    @Override
    public BigDecimal getCantidadL3() {
        return null;
    }

    @Override
    public BigDecimal getImporteL3() {
        return null;
    }

    @Override
    public BigDecimal getPorcentajeL3() {
        return null;
    }

    // D2 and D3 likewise return null; only the D1 group reads stored fields.
    @Override
    public BigDecimal getCantidadD2() {
        return null;
    }

    @Override
    public BigDecimal getImporteD2() {
        return null;
    }

    @Override
    public BigDecimal getPorcentajeD2() {
        return null;
    }

    @Override
    public BigDecimal getCantidadD3() {
        return null;
    }

    @Override
    public BigDecimal getImporteD3() {
        return null;
    }

    @Override
    public BigDecimal getPorcentajeD3() {
        return null;
    }

}
