/*
 * Maps the publicidad table to a JPA entity with a name, a nullable active flag, audit timestamps
 * and lazy links to a branch row and to the creating and modifying users. The static listActive
 * passes a callback to TransactionRunner.defaultTemplate, and that callback receives the
 * EntityManager that runs the named query Publicidad.findAllActive. The other named queries are
 * declared for callers to run by name with their own parameters. Equality and hashing rest only on
 * the generated id.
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
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "publicidad")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Publicidad.findAll", query = "SELECT p FROM Publicidad p")
   ,@NamedQuery(name = "Publicidad.findAllActive", query = "SELECT p FROM Publicidad p WHERE p.estatus = true")
   ,@NamedQuery(name = "Publicidad.findByNombreLike",
     query =   "  SELECT p "
             + "  FROM Publicidad p "
             + " WHERE upper(p.nombre) like upper(:nombre) "
             + "   AND (p.estatus = :estatus or p.estatus = :estatus2) "
             + " ORDER BY p.nombre")
   
    , @NamedQuery(name = "Publicidad.findByNombre", query = "SELECT p FROM Publicidad p WHERE p.nombre = :nombre")
    , @NamedQuery(name = "Publicidad.findByEstatus", query = "SELECT p FROM Publicidad p WHERE p.estatus = :estatus")
    , @NamedQuery(name = "Publicidad.findByVersion", query = "SELECT p FROM Publicidad p WHERE p.version = :version")
    , @NamedQuery(name = "Publicidad.findById", query = "SELECT p FROM Publicidad p WHERE p.id = :id")
    , @NamedQuery(name = "Publicidad.findByFecha", query = "SELECT p FROM Publicidad p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "Publicidad.findByModificacion", query = "SELECT p FROM Publicidad p WHERE p.modificacion = :modificacion")})
public class Publicidad implements Serializable
{
   // Returns each row whose estatus is true, in no declared order, leaving out false and null
   // flags. The result of execute is cast unchecked to a raw List.
   public static List listActive() throws DataAccessException
   {
      return (List)TransactionRunner.defaultTemplate.execute(new EntityManagerCallback(){

         public Object doInEntityManager(EntityManager manager) throws Exception
         {

            Query query = manager.createNamedQuery("Publicidad.findAllActive");
            return query.getResultList();
         }
      });
   }
  
   private static final long serialVersionUID = 1L;
   @Column(name = "nombre")
   private String nombre;
   @Column(name = "estatus")
   private Boolean estatus;
   // JPA optimistic locking column: the provider raises it on each update and rejects an update
   // made from a copy whose version is behind the stored one.
   @Version
   @Basic(optional = false)
   @Column(name = "version")
   private long version;
   // allocationSize 1 makes the provider draw one publicidad_seq value per insert instead of
   // reserving a block.
   @SequenceGenerator(name="publicidad_seq",sequenceName="publicidad_seq",allocationSize=1)
   @Id
   @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="publicidad_seq")
   @Basic(optional = false)
   @Column(name = "id")
   private Integer id;
   @Column(name = "fecha")
   @Temporal(TemporalType.TIMESTAMP)
   private Date fecha;
   @Column(name = "modificacion")
   @Temporal(TemporalType.TIMESTAMP)
   private Date modificacion;
   // All three references are lazy, so each related row is read on first access, which needs the
   // persistence context to still be open.
   @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
   @ManyToOne(fetch = FetchType.LAZY)
   private Sucursal sucursalId;
   @JoinColumn(name = "crea_uid", referencedColumnName = "id")
   @ManyToOne(fetch = FetchType.LAZY)
   private Usuario creaUid;
   @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
   @ManyToOne(fetch = FetchType.LAZY)
   private Usuario modificaUid;

   public Publicidad()
   {
   }

   public Publicidad(Integer id)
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

   public Boolean getEstatus()
   {
      return estatus;
   }

   public void setEstatus(Boolean estatus)
   {
      this.estatus = estatus;
   }

   public Integer getId()
   {
      return id;
   }

   public void setId(Integer id)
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

   public Sucursal getSucursalId()
   {
      return sucursalId;
   }

   public void setSucursalId(Sucursal sucursalId)
   {
      this.sucursalId = sucursalId;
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
      // The hash is the id's hash, or 0 when id is null, which keeps it in step with equals, since
      // equals also looks only at id.
      hash += (id != null ? id.hashCode() : 0);
      return hash;
   }

   @Override
   public boolean equals(Object object)
   {
      // TODO: Warning - this method won't work in the case the id fields are not set
      if(!(object instanceof Publicidad))
      {
         return false;
      }
      Publicidad other = (Publicidad)object;
      // Two instances are equal when both ids are null or both ids are equal. A null id against a
      // set one, or two different ids, gives false. Example: new Publicidad(5) equals new
      // Publicidad(5) whatever their names.
      if((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id)))
      {
         return false;
      }
      return true;
   }

   @Override
   public String toString()
   {
      // Returns nombre as stored, so this gives null when no name is set.
      return this.nombre;
   }
   
}
