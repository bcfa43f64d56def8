/*
 * Holds one session record as a plain serializable bean with seven fields, each reached through a
 * getter/setter pair named differently from its field, such as getBranchId and setBranchId for
 * sucursalId. The full constructor and the setters keep the given references, so changing a passed
 * Date later also changes the record. Equality and hashing rest on id alone and ignore every other
 * field.
 */
package com.fenvolio.propsbs.user;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class SessionLog implements Serializable
{
	private Integer id;
	private String  estatus;
	private String 	usuario;
	private Integer sucursalId;
	private Date  	entrada;
	private Date  	salida;
	private String 	operacion;
	/**
	 * Kept fixed so serialized instances still load after the class is rebuilt; changing it makes
	 * them fail to deserialize.
	 */
	private static final long serialVersionUID = 8191014785984066419L;

	/**
	 * Leaves every field null, so two such instances are equal and hash to 91.
	 */
	public SessionLog()
	{
		
	}
	
	public SessionLog(Integer id, String estatus, String usuario, Integer sucursalId, Date entrada, Date salida, String operacion)
	{
		this.id 		= id;
		this.estatus 	= estatus;
		this.usuario 	= usuario;
		this.sucursalId = sucursalId;
		this.entrada 	= entrada;
		this.salida 	= salida;
		this.operacion 	= operacion;
	}
	
	public Integer getId()
	{
		return this.id;
	}
	
	public void setId(Integer id)
	{
		this.id = id;
	}
	
	public String getStatus()
	{
		return this.estatus;
	}
	
	public void setStatus(String estatus)
	{
		this.estatus = estatus;
	}
	
	public String getUserName()
	{
		return this.usuario;
	}
	
	public void setUserName(String usuario)
	{
		this.usuario = usuario;
	}
	
	public Integer getBranchId()
	{
		return this.sucursalId;
	}
	
	public void setBranchId(Integer sucursalId)
	{
		this.sucursalId = sucursalId;
	}
	
	public Date getEntryTime()
	{
		return this.entrada;
	}
	
	public void setEntryTime(Date entrada)
	{
		this.entrada = entrada;
	}
	
	public Date getExitTime()
	{
		return this.salida;
	}
	
	public void setExitTime(Date salida)
	{
		this.salida = salida;
	}
	
	public String getOperation()
	{
		return this.operacion;
	}
	
	public void setOperation(String operacion)
	{
		this.operacion = operacion;
	}
	
	@Override
	public int hashCode()
	{
		int hash = 7;
		// Objects.hashCode gives 0 for a null id, so the result is 13 * 7 + 0 = 91; an id of 5
		// gives 96.
		hash 	 = 13 * hash + Objects.hashCode(this.id);
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Exact class comparison means a subclass instance never equals a SessionLog, even with
		// the same id.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final SessionLog other = (SessionLog) obj;
		
		if (!Objects.equals(this.id, other.id))
		{
			return false;
		}
		return true;
	}

	
	
}
