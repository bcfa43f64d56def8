/*
 * Maps a payment method row in forma_de_pago, holding a name, a clave key, and audit dates and
 * users. It adds static lookups that tie a row to PaymentMethod values and to sales.
 * findByPaymentMethod, findByClave and findAll each open their own unit of work through
 * Transaction.INSTANCE.execute. queryByPaymentMethod and findMainByVenta instead take an
 * EntityManager the caller already holds, so they can run inside a larger transaction. isCash
 * compares the stored clave with the key of PaymentMethod.CASH.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.Transaction;
import com.fenvolio.propsbs.payment.PaymentMethod;

import java.io.Serializable;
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
import javax.persistence.TypedQuery;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "forma_de_pago")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "FormaDePago.findAll", query = "SELECT f FROM FormaDePago f")
    , @NamedQuery(name = "FormaDePago.findById", query = "SELECT f FROM FormaDePago f WHERE f.id = :id")
    , @NamedQuery(name = "FormaDePago.findByNombre", query = "SELECT f FROM FormaDePago f WHERE f.nombre = :nombre")
    , @NamedQuery(name = "FormaDePago.findByClave", query = "SELECT f FROM FormaDePago f WHERE f.clave = :clave")
    , @NamedQuery(name = "FormaDePago.findByFecha", query = "SELECT f FROM FormaDePago f WHERE f.fecha = :fecha")
    , @NamedQuery(name = "FormaDePago.findByModificacion", query = "SELECT f FROM FormaDePago f WHERE f.modificacion = :modificacion")})
@NamedNativeQueries({
	// Joins the method to its pago rows and, through venta_pago, to one sale. The ascending sort
	// on B.efectivo with limit 1 keeps only the first such method, returned as a full FormaDePago
	// entity; the sale id is a positional parameter.
	@NamedNativeQuery(name = "FormaDePago.ntMainByVenta", query = " select A.* "
			+ " from forma_de_pago A join pago B "
			+ "                        on B.forma_de_pago_id = A.id "
			+ "                      join venta_pago C "
			+ "                        on C.pago_id = B.id "
			+ "where C.venta_id = ? "
			+ "order by B.efectivo "
			+ "limit 1 ", resultClass = FormaDePago.class),
	@NamedNativeQuery(name = "FormaDePago.trById", query = "select *  from forma_de_pago where id = ? ", resultSetMapping = "FormaDePagoRS")
})
public class FormaDePago implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @SequenceGenerator(name = "forma_de_pago_seq", 
    		sequenceName = "forma_de_pago_seq", 
    		allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "forma_de_pago_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @Basic(optional = false)
    @Column(name = "clave")
    private String clave;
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

    // Runs queryByPaymentMethod with the EntityManager that Transaction.INSTANCE.execute supplies
    // and returns its result.
    public static FormaDePago findByPaymentMethod(PaymentMethod clave) throws AppException {
    	return Transaction.INSTANCE.execute(em -> {
    		return queryByPaymentMethod(clave, em);
		});
    	
	}

	// Matches clave against the PaymentMethod's key; getSingleResult throws NoResultException when
	// no row has that key and NonUniqueResultException when more than one does.
	public static FormaDePago queryByPaymentMethod(PaymentMethod clave, EntityManager em) {
		
		TypedQuery<FormaDePago> createNamedQuery = em.createNamedQuery("FormaDePago.findByClave", FormaDePago.class);
		createNamedQuery.setParameter("clave", clave.getKey());
		return createNamedQuery.getSingleResult();
	}

	// Returns null when no row has the given clave; otherwise getSingleResult runs the query a
	// second time and expects exactly one match.
	public static FormaDePago findByClave(String clave) throws AppException {
    	var A = Transaction.INSTANCE.execute(em -> {
    		Query byClave = em.createNamedQuery("FormaDePago.findByClave");
    		byClave.setParameter("clave", clave);
    		return byClave.getResultList().isEmpty() ? null : 
    			(FormaDePago) byClave.getSingleResult();
		});
    	return A;
		
	}

	// Returns every row, with no ordering applied.
	public static List<FormaDePago> findAll() throws AppException {
		var A = Transaction.INSTANCE.execute(em -> {
    		Query byClave = em.createNamedQuery("FormaDePago.findAll");
    		return byClave.getResultList();
		});
    	return A;
	}

	// Falls back to cash when the sale has no payments.
	public static FormaDePago findMainByVenta(Venta venta, EntityManager em) {
    	// venta must already have an id, which is bound to the first positional parameter.
    	Query namedQuery = em.createNamedQuery("FormaDePago.ntMainByVenta");
    	namedQuery.setParameter(1, venta.getId());
    	var resultList = namedQuery.getResultList();
		// Because of limit 1 a non-empty list holds one row, so getSingleResult re-runs the query
		// and returns it. The empty case defers to queryByPaymentMethod, which throws if no cash
		// row exists.
		return resultList.isEmpty() ? queryByPaymentMethod(PaymentMethod.CASH, em) :
			(FormaDePago) namedQuery.getSingleResult() ;
	}

	public FormaDePago() {
    }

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

    // Hash of id, or 0 before an id is assigned; the value changes once the provider sets the id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FormaDePago)) {
            return false;
        }
        FormaDePago other = (FormaDePago) object;
        // Two instances with null ids compare equal; otherwise equality follows id.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns nombre as the display text; an instance built without a name yields null.
        return nombre;
    }

	// Throws NullPointerException when clave is null, for example on an instance built with only
	// an id.
	public boolean isCash() {
		return clave.equals(PaymentMethod.CASH.getKey());
	}
     
}
