/*
 * Maps the puesto table to a JPA entity that describes a position: salary and bonus amounts, a
 * period type, working days and hours, one or two entry and exit times with a tolerance, and audit
 * data. listActive runs the named query Puesto.findAllActive through a callback handed to
 * TransactionRunner.defaultTemplate, which supplies the EntityManager. The position is the inverse
 * side of its PuestoBonoDia rows, whose puestoId field holds the foreign key. The two
 * WithTolerance methods shift the stored entry times by tolerancia minutes. Equality and hashing
 * use only the id.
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "puesto")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Puesto.findAll", query = "SELECT p FROM Puesto p")
   ,@NamedQuery(name = "Puesto.findAllActive", query = "SELECT p FROM Puesto p WHERE p.estatus = true ORDER BY p.nombre ")
   ,@NamedQuery(name = "Puesto.findById", query = "SELECT p FROM Puesto p WHERE p.id = :id")
   
   ,@NamedQuery(name = "Puesto.findByNombreLike",
     query =   "  SELECT p "
             + "  FROM Puesto p "
             + " WHERE upper(p.nombre) like upper(:nombre) "
             + "   AND (p.estatus = :estatus or p.estatus = :estatus2) "
             + " ORDER BY p.nombre")
   
   , @NamedQuery(name = "Puesto.findBySalario", query = "SELECT p FROM Puesto p WHERE p.salario = :salario")
   , @NamedQuery(name = "Puesto.findByHoraExtra", query = "SELECT p FROM Puesto p WHERE p.horaExtra = :horaExtra")
   , @NamedQuery(name = "Puesto.findByDiaExtra", query = "SELECT p FROM Puesto p WHERE p.diaExtra = :diaExtra")
   , @NamedQuery(name = "Puesto.findByTipo", query = "SELECT p FROM Puesto p WHERE p.tipo = :tipo")
   , @NamedQuery(name = "Puesto.findByDiasDeTrabajo", query = "SELECT p FROM Puesto p WHERE p.diasDeTrabajo = :diasDeTrabajo")
   , @NamedQuery(name = "Puesto.findByEstatus", query = "SELECT p FROM Puesto p WHERE p.estatus = :estatus")
   , @NamedQuery(name = "Puesto.findByHorasDeTrabajo", query = "SELECT p FROM Puesto p WHERE p.horasDeTrabajo = :horasDeTrabajo")
   , @NamedQuery(name = "Puesto.findByFecha", query = "SELECT p FROM Puesto p WHERE p.fecha = :fecha")
   , @NamedQuery(name = "Puesto.findByModificacion", query = "SELECT p FROM Puesto p WHERE p.modificacion = :modificacion")})
         
         
@NamedNativeQueries({         
   // Native lookup by one positional id parameter. Rows are turned into objects through the
   // result-set mapping named PuestoRS rather than through the entity class.
   @NamedNativeQuery(name = "Puesto.trById", 
         query = "select * "
               + " from puesto"
               + " where id = ? ",resultSetMapping = "PuestoRS")
                 
})   
public class Puesto implements Serializable
{
   private static final long serialVersionUID = 1L;

   // Period keywords published as constants. tipo is a plain String column, so nothing in this
   // class limits it to these four values.
   public static final String TYPE_DAY = "day";
   public static final String TYPE_HOUR = "hour";
   public static final String TYPE_WEEK = "week";
   public static final String TYPE_MONTH = "month";
   
   // Returns active positions sorted by nombre. The result of execute is cast unchecked to a raw
   // List.
   public static List listActive () throws DataAccessException
   {
       return  (List)TransactionRunner.defaultTemplate.execute( new EntityManagerCallback()
      {
          @Override
          public Object doInEntityManager(EntityManager manager) throws Exception
          {
             Query query = manager.createNamedQuery("Puesto.findAllActive");
             return query.getResultList();
          }
      });      
   }
   
   
   // These Boolean and BigDecimal fields carry no optional false mark and can be null, so callers
   // must check them before unboxing or doing arithmetic.
   @Column(name = "prima_dominical")
   private Boolean primaDominical;
   @Column(name = "bono_productividad")
   private BigDecimal bonoProductividad;
   @Column(name = "pagar_descanso")
   private Boolean pagarDescanso;
   // allocationSize 1 draws one puesto_seq value per insert rather than reserving a block.
   @SequenceGenerator(name="puesto_seq",sequenceName="puesto_seq",allocationSize=1)
   @Id
   @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="puesto_seq")
   @Basic(optional = false)
   @Column(name = "id")
   private Integer id;
   @Basic(optional = false)
   @Column(name = "nombre")
   private String nombre;
   @Basic(optional = false)
   @Column(name = "salario")
   private BigDecimal salario;
   @Column(name = "hora_extra")
   private BigDecimal horaExtra;
   @Column(name = "dia_extra")
   private BigDecimal diaExtra;
   @Basic(optional = false)
   @Column(name = "tipo")
   private String tipo;
   // diasDeTrabajo, estatus and horasDeTrabajo are primitives. A new object holds 0 or false in
   // them until they are set, and their getters never return null.
   @Basic(optional = false)
   @Column(name = "dias_de_trabajo")
   private int diasDeTrabajo;
   
   
   @Column(name = "bono_puntualidad")
   private BigDecimal bonoPuntualidad;
   @Basic(optional = false)
   @Column(name = "estatus")
   private boolean estatus;
   @Basic(optional = false)
   @Column(name = "horas_de_trabajo")
   private int horasDeTrabajo;
   
   @Column(name = "hora_entrada")
   private LocalTime horaEntrada;
   
   @Column(name = "hora_salida")
   private LocalTime horaSalida;
   
   // Second entry and exit pair next to the first. Of the four times, the WithTolerance methods
   // read only horaEntrada and horaEntrada2.
   @Column(name = "hora_entrada2")
   private LocalTime horaEntrada2;
   
   @Column(name = "hora_salida2")
   private LocalTime horaSalida2;
   
   @Column(name = "tolerancia") //Tolerancia en minutos
   private Integer tolerancia;

   @Column(name = "segunda_entrada")
   private Boolean segundaEntrada;
   
   @Column(name = "horas_comida")
   private BigDecimal horasComida;
   
   @Column(name = "fecha")
   private LocalDateTime fecha;
   
   @Column(name = "modificacion")
   private LocalDateTime modificacion;
   
   @JoinColumn(name = "crea_uid", referencedColumnName = "id")
   @ManyToOne(fetch = FetchType.LAZY)
   private Usuario creaUid;
   
   @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
   @ManyToOne(fetch = FetchType.LAZY)
   private Usuario modificaUid;
         
   
   // Inverse side of the relation: PuestoBonoDia.puestoId owns the puesto_id foreign key, so
   // adding to this list alone writes nothing. The rows load lazily on first access.
   @OneToMany(mappedBy = "puestoId", fetch = FetchType.LAZY)
   private List<PuestoBonoDia> puestoBonoDiaList;

   public Puesto()
   {
   }

   public Puesto(Integer id)
   {
      this.id = id;
   }

   // Sets id plus every column marked optional false, so an object built this way holds all
   // required values while the nullable ones stay null.
   public Puesto(Integer id, String nombre, BigDecimal salario, String tipo, int diasDeTrabajo, boolean estatus, int horasDeTrabajo)
   {
      this.id = id;
      this.nombre = nombre;
      this.salario = salario;
      this.tipo = tipo;
      this.diasDeTrabajo = diasDeTrabajo;
      this.estatus = estatus;
      this.horasDeTrabajo = horasDeTrabajo;
   }

   public Integer getId()
   {
      return id;
   }

   public void setId(Integer id)
   {
      this.id = id;
   }

   public String getNombre()
   {
      return nombre;
   }

   public void setNombre(String nombre)
   {
      this.nombre = nombre;
   }

   public BigDecimal getSalario()
   {
      return salario;
   }

   public void setSalario(BigDecimal salario)
   {
      this.salario = salario;
   }

   public BigDecimal getHoraExtra()
   {
      return horaExtra;
   }

   public void setHoraExtra(BigDecimal horaExtra)
   {
      this.horaExtra = horaExtra;
   }

   public BigDecimal getDiaExtra()
   {
      return diaExtra;
   }

   public void setDiaExtra(BigDecimal diaExtra)
   {
      this.diaExtra = diaExtra;
   }

   public String getTipo()
   {
      return tipo;
   }

   public void setTipo(String tipo)
   {
      this.tipo = tipo;
   }

   // Boxes the primitive, so this never returns null. The setter takes int, so passing it a null
   // Integer throws on unboxing.
   public Integer getDiasDeTrabajo()
   {
      return diasDeTrabajo;
   }

   public void setDiasDeTrabajo(int diasDeTrabajo)
   {
      this.diasDeTrabajo = diasDeTrabajo;
   }

   public BigDecimal getBonoPuntualidad()
   {
      return bonoPuntualidad;
   }

   public void setBonoPuntualidad(BigDecimal bonoPuntualidad)
   {
      this.bonoPuntualidad = bonoPuntualidad;
   }

   public boolean isEstatus()
   {
      return estatus;
   }

   public void setEstatus(boolean estatus)
   {
      this.estatus = estatus;
   }

   // Same boxing as getDiasDeTrabajo: never null.
   public Integer getHorasDeTrabajo()
   {
      return horasDeTrabajo;
   }

   public void setHorasDeTrabajo(int horasDeTrabajo)
   {
      this.horasDeTrabajo = horasDeTrabajo;
   }

   public LocalDateTime getFecha()
   {
      return fecha;
   }

   public void setFecha(LocalDateTime fecha)
   {
      this.fecha = fecha;
   }

   public LocalDateTime getModificacion()
   {
      return modificacion;
   }

   public void setModificacion(LocalDateTime modificacion)
   {
      this.modificacion = modificacion;
   }

   public Usuario getCreaUid()
   {
      return creaUid;
   }

   public void setCreaUid(Usuario creaUid)
   {
      this.creaUid = creaUid;
   }

   public Usuario getModificaUid()
   {
      return modificaUid;
   }

   public void setModificaUid(Usuario modificaUid)
   {
      this.modificaUid = modificaUid;
   }

   // Left out of XML output. This keeps the lazy list from loading during marshalling and blocks
   // the cycle through each PuestoBonoDia's puestoId back to this position.
   @XmlTransient
   public List<PuestoBonoDia> getPuestoBonoDiaList()
   {
      return puestoBonoDiaList;
   }

   public void setPuestoBonoDiaList(List<PuestoBonoDia> puestoBonoDiaList)
   {
      this.puestoBonoDiaList = puestoBonoDiaList;
   }

   @Override
   public int hashCode()
   {
      int hash = 0;
      // The hash is the id's hash, or 0 for a null id, in step with equals.
      hash += (id != null ? id.hashCode() : 0);
      return hash;
   }

   @Override
   public boolean equals(Object object)
   {
      // TODO: Warning - this method won't work in the case the id fields are not set
      if(!(object instanceof Puesto))
      {
         return false;
      }
      Puesto other = (Puesto)object;
      // Equal when both ids are null or both ids are equal, whatever the other fields hold.
      if((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id)))
      {
         return false;
      }
      return true;
   }

   @Override
   public String toString()
   {
      // Returns nombre. It is a required column, but it is still null on an object that has not
      // been filled in.
      return this.nombre;
   }

   public Boolean getPagarDescanso()
   {
      return pagarDescanso;
   }

   public void setPagarDescanso(Boolean pagarDescanso)
   {
      this.pagarDescanso = pagarDescanso;
   }

   public BigDecimal getBonoProductividad()
   {
      return bonoProductividad;
   }

   public void setBonoProductividad(BigDecimal bonoProductividad)
   {
      this.bonoProductividad = bonoProductividad;
   }

   public Boolean getPrimaDominical()
   {
      return primaDominical;
   }

   public void setPrimaDominical(Boolean primaDominical)
   {
      this.primaDominical = primaDominical;
   }

   public LocalTime getHoraEntrada()
   {
      return horaEntrada;
   }

   public void setHoraEntrada(LocalTime horaEntrada)
   {
      this.horaEntrada = horaEntrada;
   }

   public LocalTime getHoraSalida()
   {
      return horaSalida;
   }

   public void setHoraSalida(LocalTime horaSalida)
   {
      this.horaSalida = horaSalida;
   }

   public LocalTime getHoraEntrada2()
   {
      return horaEntrada2;
   }

   public void setHoraEntrada2(LocalTime horaEntrada2)
   {
      this.horaEntrada2 = horaEntrada2;
   }

   public LocalTime getHoraSalida2()
   {
      return horaSalida2;
   }

   public void setHoraSalida2(LocalTime horaSalida2)
   {
      this.horaSalida2 = horaSalida2;
   }

   public Integer getTolerancia()
   {
      return tolerancia;
   }

   public void setTolerancia(Integer tolerancia)
   {
      this.tolerancia = tolerancia;
   }

   public Boolean getSegundaEntrada()
   {
      return segundaEntrada;
   }

   public void setSegundaEntrada(Boolean segundaEntrada)
   {
      this.segundaEntrada = segundaEntrada;
   }

   public BigDecimal getHorasComida()
   {
      return horasComida;
   }

   public void setHorasComida(BigDecimal horasComida)
   {
      this.horasComida = horasComida;
   }

   // Adds tolerancia minutes to horaEntrada, so 08:00 with 15 gives 08:15. Both values must be
   // set: a null horaEntrada, or a null tolerancia when it is unboxed, throws
   // NullPointerException. LocalTime wraps past midnight, so 23:55 plus 10 gives 00:05.
   public LocalTime getHoraEntradaWithTolerance()
   {
       return this.horaEntrada.plusMinutes(this.tolerancia);
   }    
   
   // Same rule for the second entry. horaEntrada2 and tolerancia must both be set, and the same
   // tolerance applies to both entries.
   public LocalTime getHoraEntrada2WithTolerance()
   {
       return this.horaEntrada2.plusMinutes(this.tolerancia);
   }    
   
}
