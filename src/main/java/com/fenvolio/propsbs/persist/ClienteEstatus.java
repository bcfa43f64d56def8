/*
 * Maps a row of cliente_estatus: a required name, required contado, credito and estatus flags, an
 * optional agregaSaldo flag, audit users and timestamps, and the lazily loaded clients that point
 * at it. findDefault, findById and findAll each run their lookup in a lambda passed to
 * TransactionRunner.defaultTemplate.execute. findDefaultIn does the default lookup in an
 * EntityManager the caller already holds. toString returns the name, and equality and hashing rest
 * on the generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "cliente_estatus")
@XmlRootElement
@NamedQueries({
	// findByNombreLike upper-cases both sides, so matching ignores case, and the caller supplies
	// any % wildcards; '%ana%' finds 'Mariana'. Binding estatus to true and estatus2 to false
	// returns every matching name, while binding both to true keeps only rows with estatus true.
	// Results sort by nombre.
	@NamedQuery(name = "ClienteEstatus.findAll", query = "SELECT c FROM ClienteEstatus c"), 
	@NamedQuery(name = "ClienteEstatus.findByNombreLike", query = 
		"  SELECT c " +
		"  FROM ClienteEstatus c " +
		" WHERE upper(c.nombre) like upper(:nombre) " +
		"  AND (c.estatus = :estatus" +
		" or c.estatus = :estatus2) " +
		" ORDER BY c.nombre"), 
	@NamedQuery(name = "ClienteEstatus.findByContado", query = "SELECT c FROM ClienteEstatus c WHERE c.contado = :contado"), 
	@NamedQuery(name = "ClienteEstatus.findByCredito", query = "SELECT c FROM ClienteEstatus c WHERE c.credito = :credito"), 
	@NamedQuery(name = "ClienteEstatus.findByEstatus", query = "SELECT c FROM ClienteEstatus c WHERE c.estatus = :estatus"), 
	@NamedQuery(name = "ClienteEstatus.findById", query = "SELECT c FROM ClienteEstatus c WHERE c.id = :id"), 
	@NamedQuery(name = "ClienteEstatus.findByFecha", query = "SELECT c FROM ClienteEstatus c WHERE c.fecha = :fecha"), 
	@NamedQuery(name = "ClienteEstatus.findByModificacion", query = "SELECT c FROM ClienteEstatus c WHERE c.modificacion = :modificacion")})

@NamedNativeQueries({
	@NamedNativeQuery(name = "ClienteEstatus.trById", query = 
		"select * " + 
		" from cliente_estatus " +
		"where id = ? ",
		resultSetMapping = "ClienteEstatusRS"
	)
})
public class ClienteEstatus implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // Delegates to findDefaultIn, so both default lookups use the same key.
    public static ClienteEstatus findDefault() throws DataAccessException{
    	return TransactionRunner.defaultTemplate.execute(em -> findDefaultIn(em));
    }
    
    // Loads the row with primary key 1 from the given manager. EntityManager.find returns null
    // when no such row exists, and that null passes straight to the caller.
    public static ClienteEstatus findDefaultIn(EntityManager manager){
		return manager.find(ClienteEstatus.class, 1);
    }

    // A null id makes EntityManager.find throw IllegalArgumentException, and an id without a row
    // yields null.
    public static ClienteEstatus findById(final Integer id) throws DataAccessException {
    	return TransactionRunner.defaultTemplate.execute(manager -> manager.find(ClienteEstatus.class, id));
    }

    public static List<ClienteEstatus> findAll() throws DataAccessException {
    	return TransactionRunner.defaultTemplate.execute(manager -> {
    		
    		// Returns an unchecked raw list whose order the database decides, since the named
    		// query has no ORDER BY.
    		return manager.createNamedQuery("ClienteEstatus.findAll").getResultList();
    	});
    }

    
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    
    // These primitive booleans are false on new instances and can never hold null, unlike
    // agregaSaldo.
    @Basic(optional = false)
    @Column(name = "contado")
    private boolean contado;
    // Whether sales of a client in this status add to the client's balance (set on the status form).
    @Column(name = "agrega_saldo")
    private Boolean agregaSaldo;
    @Basic(optional = false)
    @Column(name = "credito")
    private boolean credito;
    
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    
    // allocationSize 1 takes one sequence value per insert; id stays null until persist.
    @SequenceGenerator(name = "cliente_estatus_seq",
    	sequenceName = "cliente_estatus_seq",
 		allocationSize = 1)
    
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cliente_estatus_seq")
    @Basic(optional = false)
    @Column(name = "id")    
    private Integer id;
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
    
    // Cliente owns the foreign key through clienteEstatusId. Only REFRESH cascades, so persisting
    // or removing a status is not cascaded to its clients.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteEstatusId", fetch = FetchType.LAZY)
    private List<Cliente> clienteList;

    public ClienteEstatus() {
    }

    public ClienteEstatus(Integer id) {
        this.id = id;
    }

    // Sets id and the four required columns; fecha, modificacion, the audit users and agregaSaldo
    // stay null.
    public ClienteEstatus(Integer id, String nombre, boolean contado, boolean credito, boolean estatus) {
        this.id = id;
        this.nombre = nombre;
        this.contado = contado;
        this.credito = credito;
        this.estatus = estatus;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean isContado() {
        return contado;
    }

    public void setContado(boolean contado) {
        this.contado = contado;
    }

    public boolean isCredito() {
        return credito;
    }

    public void setCredito(boolean credito) {
        this.credito = credito;
    }

    public boolean isEstatus() {
        return estatus;
    }

    public void setEstatus(boolean estatus) {
        this.estatus = estatus;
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

    // @XmlTransient keeps the client list out of JAXB XML output.
    @XmlTransient
    public List<Cliente> getClienteList() {
        return clienteList;
    }

    public void setClienteList(List<Cliente> clienteList) {
        this.clienteList = clienteList;
    }

    // Unsaved statuses hash to 0, and saved ones hash like their id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteEstatus)) {
            return false;
        }
        // Only id is compared, so two statuses with the same name but different ids are not equal.
        ClienteEstatus other = (ClienteEstatus) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name alone, which is null while nombre is unset.
        return nombre;
    }
    


    // Accepts null as well as true and false, since agregaSaldo is a nullable Boolean.
    public void setAgregaSaldo(Boolean agregaSaldo) {
        this.agregaSaldo = agregaSaldo;
    }
}
