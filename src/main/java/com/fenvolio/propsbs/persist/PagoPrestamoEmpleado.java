/*
 * Maps a row of pago_prestamo_empleado, an employee loan payment tied to an employee, a branch and
 * a payment method. It also hosts two static reports that run native SQL against this table.
 * findLoanHistory merges loans from prestamo_empleado with payments from this table into
 * LedgerEntry rows over a date range, while findBalance sums the payments made before a given day.
 * Both run their query inside a callback handed to TransactionRunner.defaultTemplate, which
 * supplies the EntityManager and passes back the callback's result. Detail rows in
 * PagoPrestamoEmpleadoDet point back to a payment through their own foreign key, and that side
 * owns the link.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.employee.LedgerEntry;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "pago_prestamo_empleado")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PagoPrestamoEmpleado.findAll", query = "SELECT p FROM PagoPrestamoEmpleado p")
    , @NamedQuery(name = "PagoPrestamoEmpleado.findByImporte", query = "SELECT p FROM PagoPrestamoEmpleado p WHERE p.importe = :importe")
    , @NamedQuery(name = "PagoPrestamoEmpleado.findByObservacion", query = "SELECT p FROM PagoPrestamoEmpleado p WHERE p.observacion = :observacion")
    , @NamedQuery(name = "PagoPrestamoEmpleado.findById", query = "SELECT p FROM PagoPrestamoEmpleado p WHERE p.id = :id")
    , @NamedQuery(name = "PagoPrestamoEmpleado.findByFecha", query = "SELECT p FROM PagoPrestamoEmpleado p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PagoPrestamoEmpleado.findByModificacion", query = "SELECT p FROM PagoPrestamoEmpleado p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({
    @NamedNativeQuery(name = "PagoPrestamoEmpleado.trById",
            query = "select *  from pago_prestamo_empleado where id = ? ",
            resultSetMapping="PagoPrestamoEmpleadoRS"),
    
   @NamedNativeQuery(name = "PagoPrestamoEmpleado.ntBalanceByEmpleadoFecha", 
           query = "select round(sum(importe), 2)  from pago_prestamo_empleado A join empleado B\n" +
                   "                                  on B.id = A.empleado_id\n" +
                   "where A.fecha < date_trunc('day', ?::timestamp)   and A.empleado_id = ? "),
   
   @NamedNativeQuery(name = "PagoPrestamoEmpleado.ntHistoryByPeriodoEmpleado", 
           query =  "  select 'loan' tipo_movimiento, A.fecha, A.observacion, B.usuario,\n" +
                    "       A.importe, 'loan' tipo\n" +
                    "  from prestamo_empleado A join usuario B\n" +
                    "                             on B.id = A.crea_uid\n" +
                    "where A.fecha between ? and ? \n" +
                    "  and A.empleado_id = ? union\n" +
                    "select 'pay', A.fecha, '', B.usuario,\n" +
                    "       A.importe * -1, '' \n" +
                    "  from pago_prestamo_empleado A join usuario B\n" +
                    "                                  on B.id = A.crea_uid\n" +
                    "where A.fecha between ? and ? \n" +
                    "  and A.empleado_id = ?\n" +
                    " order by 2",
            resultSetMapping = "LoanHistoryRS")
    
    
})

@SqlResultSetMappings({
          // Builds one LedgerEntry per row through its constructor, passing the five listed
          // columns in this order; the query's sixth column, tipo, is not passed.
          @SqlResultSetMapping(name="LoanHistoryRS",
          classes={ @ConstructorResult(
                  targetClass=LedgerEntry.class,
                  columns={
                      @ColumnResult(type=String.class, name="tipo_movimiento"),
                      @ColumnResult(type=Date.class, name="fecha"),
                      @ColumnResult(type=String.class, name="observacion"),
                      @ColumnResult(type=String.class, name="usuario"),
                      @ColumnResult(type=BigDecimal.class, name="importe")
                  })})
})

public class PagoPrestamoEmpleado implements Serializable {

    private static final long serialVersionUID = 1L;

    // Returns the ledger rows for empleado between the two dates, inclusive at both ends as
    // BETWEEN is. empleado must be non-null, since its id is read for binding. Each list element
    // is a LedgerEntry because of the LoanHistoryRS mapping the query names.
    public static List<LedgerEntry> findLoanHistory (final Date _startDate, final Date _endDate, final Empleado empleado) throws DataAccessException{
        
        return TransactionRunner.defaultTemplate.execute((EntityManager entityManager) -> {   
    
            Query query =  entityManager.createNamedQuery("PagoPrestamoEmpleado.ntHistoryByPeriodoEmpleado");
            query.setParameter(1, _startDate);
            query.setParameter(2, _endDate);
            query.setParameter(3, empleado.getId());
            // Parameters 4 to 6 repeat 1 to 3 for the payments half of the union; changing the
            // query's placeholder order means changing both groups.
            query.setParameter(4, _startDate);
            query.setParameter(5, _endDate);
            query.setParameter(6, empleado.getId());
                  
            return  query.getResultList();
      
            });
            
    }
    
    // Returns the rounded total paid by empleado before the day of endDate, or zero when nothing
    // was paid.
    public static BigDecimal findBalance (final Date endDate, final Empleado empleado) throws DataAccessException{
    
        return TransactionRunner.defaultTemplate.execute((EntityManager entityManager) -> {
        
            BigDecimal balance;
            Query query =  entityManager.createNamedQuery("PagoPrestamoEmpleado.ntBalanceByEmpleadoFecha");
            // The time of endDate does not matter: day D at 14:30 becomes a cutoff of D at 00:00,
            // so a payment at 09:00 on D is left out.
            query.setParameter(1, endDate);  
            query.setParameter(2, empleado.getId());
            
            // The cast expects the driver to return the numeric sum as BigDecimal. A SUM over no
            // rows gives NULL, which is turned into zero below so callers never receive null.
            balance = (BigDecimal)query.getSingleResult();    
            if(balance == null){
                balance = BigDecimal.ZERO;
            }
            
            return balance;
         
    
        });

    }
    
    // Required payment amount; findBalance and the history query read this column.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Column(name = "observacion")
    private String observacion;
    // Ids come one at a time from pago_prestamo_empleado_seq because allocationSize is 1.
    @SequenceGenerator(name = "pago_prestamo_empleado_seq", sequenceName = "pago_prestamo_empleado_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pago_prestamo_empleado_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of the link held by PagoPrestamoEmpleadoDet.pagoPrestamoEmpleadoId. Adding to
    // this list alone writes nothing; the detail's own field must be set. Only refresh cascades,
    // so details are persisted and removed separately.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pagoPrestamoEmpleadoId", fetch = FetchType.LAZY)
    private List<PagoPrestamoEmpleadoDet> pagoPrestamoEmpDetList;
    // Employee, branch and payment method are required links, all loaded lazily.
    @JoinColumn(name = "empleado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Empleado empleadoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "forma_de_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private FormaDePago formaDePagoId;

    public PagoPrestamoEmpleado() {
    }

    public PagoPrestamoEmpleado(Integer id) {
        this.id = id;
    }

    public PagoPrestamoEmpleado(Integer id, BigDecimal importe) {
        this.id = id;
        this.importe = importe;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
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

    // Left out of XML output, so a serialised payment does not include its detail rows.
    @XmlTransient
    public List<PagoPrestamoEmpleadoDet> getPagoPrestamoEmpDetList() {
        return pagoPrestamoEmpDetList;
    }

    public void setPagoPrestamoEmpDetList(List<PagoPrestamoEmpleadoDet> pagoPrestamoEmpDetList) {
        this.pagoPrestamoEmpDetList = pagoPrestamoEmpDetList;
    }

    public Empleado getEmpleadoId() {
        return empleadoId;
    }

    public void setEmpleadoId(Empleado empleadoId) {
        this.empleadoId = empleadoId;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash rests on id only, so it is 0 until the id is assigned and changes once the
        // entity is persisted.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PagoPrestamoEmpleado)) {
            return false;
        }
        PagoPrestamoEmpleado other = (PagoPrestamoEmpleado) object;
        // Equal when both ids are null or both are equal; all other fields are ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PagoPrestamoEmp[ id=" + id + " ]";
    }

    public FormaDePago getFormaDePagoId() {
        return formaDePagoId;
    }

    public void setFormaDePagoId(FormaDePago formaDePagoId) {
        this.formaDePagoId = formaDePagoId;
    }
    
}
