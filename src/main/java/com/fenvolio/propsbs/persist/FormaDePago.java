/*
 * Maps one row of the forma_de_pago table to a payment-method entity and gathers the queries that
 * look such rows up. Static finders either get an EntityManager from defaultTemplate or, in the
 * overloads that take a manager, run inside the caller's one, so a caller already holding a
 * manager can reuse it. Lookups by code go through the findByClave query, which only sees rows
 * marked deSistema. The sale and purchase finders fall back to the cash form when no payment row
 * links to the document. Equality and hashing rest on the id alone.
 */
package com.fenvolio.propsbs.persist;

import static com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.payment.PaymentForm;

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
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents a payment method.
 */
@Entity
@Table(name = "forma_de_pago")
@XmlRootElement
@NamedQueries({
    // The flag queries (active, sale, credit note, invoice) match only rows whose flag is true, so
    // false and null are both left out, and they sort by nombre. findByNombreLike upper-cases both
    // sides, so matching ignores case. It takes two status parameters so one call can ask for one
    // status or both: binding true and false returns active and inactive rows, while binding true
    // twice returns only active ones.
    @NamedQuery(name = "FormaDePago.findAll", query = "SELECT f FROM FormaDePago f")
    ,
    @NamedQuery(name = "FormaDePago.findAllActive", query = "SELECT f FROM FormaDePago f WHERE f.estatus = true ORDER BY f.nombre")
    ,
    @NamedQuery(name = "FormaDePago.findById", query = "SELECT f FROM FormaDePago f WHERE f.id = :id")
    ,
    @NamedQuery(name = "FormaDePago.findByNombre", query = "SELECT f FROM FormaDePago f WHERE f.nombre = :nombre")
    ,
    @NamedQuery(name = "FormaDePago.findByClave", query = ""
            + "  SELECT f "
            + "  FROM FormaDePago f "
            + " WHERE f.deSistema = true "
            + "   AND f.clave = :clave")
    ,
    @NamedQuery(name = "FormaDePago.findByFecha", query = "SELECT f FROM FormaDePago f WHERE f.fecha = :fecha")
    ,
    @NamedQuery(name = "FormaDePago.findByModificacion", query = "SELECT f FROM FormaDePago f WHERE f.modificacion = :modificacion")
    ,
    @NamedQuery(name = "FormaDePago.findByEnVenta", query = "SELECT f FROM FormaDePago f WHERE f.enVenta = true ORDER BY f.nombre")
    ,
    @NamedQuery(name = "FormaDePago.findByEnNotaCredito", query = "SELECT f FROM FormaDePago f WHERE f.enNotaCredito = true ORDER BY f.nombre")
    ,
    @NamedQuery(name = "FormaDePago.findByEnFactura", query = "SELECT f FROM FormaDePago f WHERE f.enFactura = true ORDER BY f.nombre")
    ,
    ///////// búsqueda de elementos por coincidencia
    @NamedQuery(name = "FormaDePago.findByNombreLike", query = ""
            + "  SELECT f "
            + "  FROM FormaDePago f "
            + " WHERE upper(f.nombre) like upper(:nombre) "
            + "   AND (f.estatus = :estatus or f.estatus = :estatus2) "
            + " ORDER BY f.nombre")})
@NamedNativeQueries({
    // The two main-document queries join the payment rows of a sale or purchase back to their
    // forms. They sort by the payment's efectivo column in ascending order and keep a single row
    // with limit 1, so the form of the first payment in that order is returned. Being native SQL,
    // each binds its one parameter by position 1 and uses table column names, not entity field
    // names.
    @NamedNativeQuery(name = "FormaDePago.ntMainByVenta",
            query = ""
            + " select A.* "
            + " from forma_de_pago A join pago B "
            + "                         on B.forma_de_pago_id = A.id "
            + "                       join venta_pago C "
            + "                         on C.pago_id = B.id "
            + "where C.venta_id = ? "
            + "order by B.efectivo "
            + "limit 1 ",
            resultClass = FormaDePago.class)
    ,
    @NamedNativeQuery(name = "FormaDePago.ntMainByCompra",
            query = ""
            + " select A.* "
            + " from forma_de_pago A join pago_proveedor B "
            + "                         on B.forma_de_pago_id = A.id "
            + "                       join compra_pago_proveedor C "
            + "                         on C.pago_proveedor_id = B.id "
            + "where C.compra_id = ? "
            + "order by B.efectivo "
            + "limit 1 ",
            resultClass = FormaDePago.class)
    ,
    @NamedNativeQuery(name = "FormaDePago.trById",
            query = "select * "
            + " from forma_de_pago "
            + "where id = ? ",
            resultSetMapping = "FormaDePagoRS")
})
public class FormaDePago implements Serializable {
   private static final long serialVersionUID = 1L;

   /**
    * Finds the instance of {@code FormaDePago} with matching code.
    * 
    * @param paymentForm A {@link PaymentForm}
    * @return {@code FormaDePago} instance matching the given
    *         {@link PaymentForm}
    * @throws DataAccessException If there's a problem accessing the database.
    */
   public static FormaDePago findByPaymentMethod(PaymentForm paymentForm) throws DataAccessException{
      // Wraps the two-argument overload in a callback so the lookup runs with a manager supplied
      // by defaultTemplate; the cast narrows the template's untyped result.
      return (FormaDePago) defaultTemplate.execute((EntityManagerCallback) (manager) -> {
         return findByPaymentMethod(paymentForm, manager);
      });
   }
   /**
    * Finds the instance of {@code FormaDePago} with matching code.
    * 
    * @param paymentForm A {@link PaymentForm}
    * @param manager An {@link EntityManager}
    * @return {@code FormaDePago} instance matching the given
    *         {@link PaymentForm}
    */
   public static FormaDePago findByPaymentMethod(PaymentForm paymentForm, EntityManager manager){
      // There is no emptiness check here: getSingleResult throws NoResultException when no system
      // row has the code, and NonUniqueResultException when several do.
      Query q = manager.createNamedQuery("FormaDePago.findByClave", FormaDePago.class);
      q.setParameter("clave", paymentForm.getCode());
      return (FormaDePago) q.getSingleResult();
   }
   public static FormaDePago findByClave(String clave) throws DataAccessException{
      return (FormaDePago) defaultTemplate.execute((EntityManagerCallback) (manager) -> {
         Query query = manager.createNamedQuery("FormaDePago.findByClave");
         query.setParameter("clave", clave);
         // Checking the list first turns a missing code into null instead of a NoResultException.
         // The query then runs a second time for getSingleResult, which still throws if more than
         // one system row shares the code.
         return (query.getResultList().isEmpty()) ? null : (FormaDePago) query.getSingleResult();
      });
   }
   public static FormaDePago findById(int id) throws DataAccessException{
      return (FormaDePago) defaultTemplate.execute((EntityManagerCallback) (manager) -> {
         Query query = manager.createNamedQuery("FormaDePago.findById");
         query.setParameter("id", id);
         // Same empty-to-null pattern as findByClave; the primary key match returns at most one
         // row.
         return (query.getResultList().isEmpty()) ? null : (FormaDePago) query.getSingleResult();
      });
   }
   public static List<FormaDePago> findAll() throws DataAccessException{
      // There is no ORDER BY, so the order is whatever the database returns, and inactive rows are
      // included, unlike in findAllActive.
      return (List) defaultTemplate.execute((EntityManagerCallback) (manager) -> {
         Query query = manager.createNamedQuery("FormaDePago.findAll");
         return query.getResultList();
      });
   }
   /**
    * Finds the main payment form used in the given sale, or the one matching
    * {@link PaymentForm#CASH} if the sale has none.
    * 
    * @return {@code FormaDePago} instance of the sale, or the cash one
    */
   public static FormaDePago findMainByVenta(Venta venta, EntityManager manager){
      Query query = manager.createNamedQuery("FormaDePago.ntMainByVenta");
      // The sale's folio, not its id, is bound to venta_id.
      query.setParameter(1, venta.getFolio());
      // Example: a sale with no rows in venta_pago yields an empty list, so the cash form is
      // looked up instead, and that lookup throws if no system row carries the cash code.
      return (query.getResultList().isEmpty()) ? findByPaymentMethod(PaymentForm.CASH, manager) : (FormaDePago) query.getSingleResult();
   }
   public static FormaDePago findMainByCompra(Compra compra, EntityManager manager){
      Query query = manager.createNamedQuery("FormaDePago.ntMainByCompra");
      // Purchases bind their id to compra_id and use the same cash fallback when no supplier
      // payment is linked.
      query.setParameter(1, compra.getId());
      return (query.getResultList().isEmpty()) ? findByPaymentMethod(PaymentForm.CASH, manager) : (FormaDePago) query.getSingleResult();
   }
   
   public static List<FormaDePago> findAllForSale() throws DataAccessException{
      return (List) defaultTemplate.execute((EntityManagerCallback) (manager) -> {
         // Sorted by nombre; estatus is not checked, so an inactive form flagged for sale still
         // appears.
         Query query = manager.createNamedQuery("FormaDePago.findByEnVenta");
         return query.getResultList();
      });
   }
   public static List<FormaDePago> findAllForCreditNote() throws DataAccessException{
      return (List) defaultTemplate.execute((EntityManagerCallback) (manager) -> {
         // As in findAllForSale, but the filter is on enNotaCredito.
         Query query = manager.createNamedQuery("FormaDePago.findByEnNotaCredito");
         return query.getResultList();
      });
   }
   public static List<FormaDePago> findAllForInvoice() throws DataAccessException{
      return (List) defaultTemplate.execute((EntityManagerCallback) (manager) -> {
         // As in findAllForSale, but the filter is on enFactura.
         Query query = manager.createNamedQuery("FormaDePago.findByEnFactura");
         return query.getResultList();
      });
   }
   
   /* PROPIEDADES */
   @Id
   @SequenceGenerator(name = "forma_de_pago_seq", sequenceName = "forma_de_pago_seq", allocationSize = 1)
   @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "forma_de_pago_seq")
   @Basic(optional = false)
   @Column(name = "id")
   private Integer id;
   @Basic(optional = false)
   @Column(name = "nombre")
   private String nombre;
   // clave holds the code that isCashPayment and the findByClave query compare against PaymentForm
   // codes.
   @Basic(optional = false)
   @Column(name = "clave")
   private String clave;
   @Column(name = "alias")
   private String alias;
   @Column(name = "fecha")
   @Temporal(TemporalType.TIMESTAMP)
   private Date fecha;
   // Nullable Boolean; findAllActive keeps only rows where it is true.
   @Column(name = "estatus")
   private Boolean estatus;
   @Column(name = "modificacion")
   @Temporal(TemporalType.TIMESTAMP)
   private Date modificacion;
   // The three en* flags decide which of the sale, credit-note and invoice finders list this form.
   @Column(name = "en_venta")
   private Boolean enVenta;
   @Column(name = "en_nota_credito")
   private Boolean enNotaCredito;
   @Column(name = "en_factura")
   private Boolean enFactura;
   // Only rows with deSistema true can be found by code, so a row with the same clave but
   // deSistema false is invisible to findByClave and findByPaymentMethod.
   @Column(name = "de_sistema")
   private Boolean deSistema;
   @JoinColumn(name = "crea_uid", referencedColumnName = "id")
   @ManyToOne(fetch = FetchType.LAZY)
   private Usuario creaUid;
   @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
   @ManyToOne(fetch = FetchType.LAZY)
   private Usuario modificaUid;

   public FormaDePago() {
   }

   // Leaves the non-optional nombre and clave null; equals and hashCode still work on it because
   // they only read id.
   public FormaDePago(Integer id) {
      this.id = id;
   }

   public FormaDePago(Integer id, String nombre, String clave) {
      this.id = id;
      this.nombre = nombre;
      this.clave = clave;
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

   public String getClave() {
      return clave;
   }

   public void setClave(String clave) {
      this.clave = clave;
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
      int hash = 0;
      // Only id feeds the hash, which keeps it consistent with equals; every instance with a null
      // id hashes to 0.
      hash += (id != null ? id.hashCode() : 0);
      return hash;
   }

   @Override
   public boolean equals(Object object) {
      // TODO: Warning - this method won't work in the case the id fields are not set
      if (!(object instanceof FormaDePago)) {
         return false;
      }
      FormaDePago other = (FormaDePago) object;
      // Two instances are equal when both ids are null or both ids are equal; subclass instances
      // also pass the instanceof test.
      if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
         return false;
      }
      return true;
   }

   @Override
   public String toString() {
      // Example: alias "A1" and nombre "Cash" give "A1 - Cash". With no alias only nombre is
      // shown, and a null nombre prints as "null".
      return ((alias != null) ? alias + " - " : "") + nombre;
   }
   /**
    * Indicates if this payment form is defined as cash payment or not.
    * 
    * @return {@code true} if is cash, {@code false} otherwise
    */
   public boolean isCashPayment(){
      // clave must be non-null: an entity built with the id-only constructor throws
      // NullPointerException here.
      return clave.equals(PaymentForm.CASH.getCode());
   }

   public Boolean getEstatus() {
      return estatus;
   }

   public void setEstatus(Boolean estatus) {
      this.estatus = estatus;
   }

   public String getAlias() {
      return alias;
   }

   public void setAlias(String alias) {
      this.alias = alias;
   }

   public Boolean getEnVenta() {
      return enVenta;
   }

   public void setEnVenta(Boolean enVenta) {
      this.enVenta = enVenta;
   }

   public Boolean getEnNotaCredito() {
      return enNotaCredito;
   }

   public void setEnNotaCredito(Boolean enNotaCredito) {
      this.enNotaCredito = enNotaCredito;
   }

   public Boolean getEnFactura() {
      return enFactura;
   }

   public void setEnFactura(Boolean enFactura) {
      this.enFactura = enFactura;
   }

   public Boolean getDeSistema() {
      return deSistema;
   }

   public void setDeSistema(Boolean deSistema) {
      this.deSistema = deSistema;
   }

    /** The account / short name of the form (alias). */
    public void setCuenta(String cuenta) {
        this.alias = cuenta;
    }

    /** The SAT payment-form key (clave). */
    public void setCodigoSat(String codigoSat) {
        this.clave = codigoSat;
    }

    public void setAplicaVenta(Boolean aplicaVenta) {
        // Writes enVenta, the same field as setEnVenta, so whichever setter runs last wins.
        this.enVenta = aplicaVenta;
    }

    public void setAplicaNd(Boolean aplicaNd) {
        // Writes enNotaCredito, the field the credit-note finder filters on.
        this.enNotaCredito = aplicaNd;
    }

    public void setAplicaFactura(Boolean aplicaFactura) {
        // Writes enFactura, the same field as setEnFactura.
        this.enFactura = aplicaFactura;
    }

    public void setFechaAlta(Date fechaAlta) {
        // Writes fecha, the same field as setFecha.
        this.fecha = fechaAlta;
    }
}
