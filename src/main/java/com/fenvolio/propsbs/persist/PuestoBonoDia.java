/*
 * Maps puesto_bono_dia rows, each a day number with a bonus amount tied to one position, plus
 * audit data. listBonoDtos runs a callback through TransactionRunner.defaultTemplate, loads the
 * rows with findByPuestoId using the EntityManager that callback receives, and copies each row's
 * day and bonus into a BonusDayInput. findByPuestoId needs a live EntityManager from its caller,
 * so outside listBonoDtos it must run inside another callback or an open context. Equality and
 * hashing use only the database-generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.employee.BonusDayInput;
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
import jakarta.persistence.Query;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Entity
@Table(name = "puesto_bono_dia")
@XmlRootElement
public class PuestoBonoDia implements Serializable
{

   private static final long serialVersionUID = 1L;

   /**
    * Regresa el dia y el bono de cada registro del puesto
    * como objetos BonusDayInput.
    * 
    * @param puestoId id del puesto
    * @return lista de dias con su bono, ordenada por dia
    * @throws DataAccessException 
    */
   public static List<BonusDayInput> listBonoDtos(final Integer puestoId) throws DataAccessException
   {
      return (List<BonusDayInput>)TransactionRunner.defaultTemplate.execute(new EntityManagerCallback()
      {
         @Override
         public Object doInEntityManager(EntityManager manager) throws Exception
         {
            // The native query is ordered by dia and the loop keeps that order, so the output is
            // sorted by day. No rows give an empty list.
            List<PuestoBonoDia> puestoBonoDias = findByPuestoId(puestoId, manager);
            // Sized to the row count, because exactly one BonusDayInput is made per row.
            List<BonusDayInput> bonusDays = new ArrayList<>(puestoBonoDias.size());
            BonusDayInput bonusDay;


            for (PuestoBonoDia puestoBonoDia : puestoBonoDias)
            {
               
               // A fresh object per row is needed, because reusing one instance would make every
               // list entry the same object holding the last row's values.
               bonusDay = new BonusDayInput();
               
               bonusDay.setDay(puestoBonoDia.getDia());
               bonusDay.setBonus(puestoBonoDia.getBono());
             
               bonusDays.add(bonusDay);
            }      

            return bonusDays;

         }
      });
   }

   /**
    * Binds puestoId to positional parameter 1 and maps each row to this entity class. A null
    * puestoId matches nothing, since SQL equality with null is never true, so the list comes back
    * empty.
    */
   public static List<PuestoBonoDia> findByPuestoId(Integer puestoId, EntityManager manager) throws DataAccessException
   {
      Query query = manager.createNativeQuery("  select * from  puesto_bono_dia p where p.puesto_id = ? order by dia", PuestoBonoDia.class);
      query.setParameter(1, puestoId);
      return query.getResultList();
   }
   @Column(name = "dia")
   private Short dia;
   @Column(name = "bono")
   private BigDecimal bono;
   /**
    * With IDENTITY, id stays null until the database assigns it on insert, so equals and hashCode
    * change once a new row is flushed.
    */
   @Id
   @GeneratedValue(strategy = GenerationType.IDENTITY)
   @Basic(optional = false)
   @Column(name = "id")
   private Long id;
   @Column(name = "fecha")
   @Temporal(TemporalType.TIMESTAMP)
   private Date fecha;
   @Column(name = "modificacion")
   @Temporal(TemporalType.TIMESTAMP)
   private Date modificacion;
   /**
    * Owning side of the link to Puesto, whose puestoBonoDiaList mirrors it. Setting this field is
    * what stores puesto_id, and the Puesto is read lazily.
    */
   @JoinColumn(name = "puesto_id", referencedColumnName = "id")
   @ManyToOne(fetch = FetchType.LAZY)
   private Puesto puestoId;
   @JoinColumn(name = "crea_uid", referencedColumnName = "id")
   @ManyToOne(fetch = FetchType.LAZY)
   private Usuario creaUid;
   @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
   @ManyToOne(fetch = FetchType.LAZY)
   private Usuario modificaUid;

   public PuestoBonoDia()
   {
   }

   public PuestoBonoDia(Long id)
   {
      this.id = id;
   }

   public Short getDia()
   {
      return dia;
   }

   public void setDia(Short dia)
   {
      this.dia = dia;
   }

   public BigDecimal getBono()
   {
      return bono;
   }

   public void setBono(BigDecimal bono)
   {
      this.bono = bono;
   }

   public Long getId()
   {
      return id;
   }

   public void setId(Long id)
   {
      this.id = id;
   }

   public Date getFecha()
   {
      return fecha;
   }

   public void setFecha(Date fecha)
   {
      this.fecha = fecha;
   }

   public Date getModificacion()
   {
      return modificacion;
   }

   public void setModificacion(Date modificacion)
   {
      this.modificacion = modificacion;
   }

   public Puesto getPuestoId()
   {
      return puestoId;
   }

   public void setPuestoId(Puesto puestoId)
   {
      this.puestoId = puestoId;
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

   @Override
   public int hashCode()
   {
      int hash = 0;
      hash += (id != null ? id.hashCode() : 0);
      return hash;
   }

   @Override
   public boolean equals(Object object)
   {
      // TODO: Warning - this method won't work in the case the id fields are not set
      if(!(object instanceof PuestoBonoDia))
      {
         return false;
      }
      PuestoBonoDia other = (PuestoBonoDia)object;
      // Equal when both ids are null or both ids are equal, so two unsaved rows compare equal
      // until their ids are assigned.
      if((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id)))
      {
         return false;
      }
      return true;
   }

   @Override
   public String toString()
   {
      // Prints only the id, for example com.fenvolio.propsbs.persist.PuestoBonoDia[ id=7 ], or
      // id=null before insert.
      return "com.fenvolio.propsbs.persist.PuestoBonoDia[ id=" + id + " ]";
   }
   
}
