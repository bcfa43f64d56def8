/*
 * Creates and updates Cliente records and several catalog entities (ClienteEstatus, TipoCredito,
 * CatPlanFinanciamiento, Rfcs, Plazo, FormaDePago, Publicidad, Embarque and Cheque), running each
 * write as one EntityManager callback through TransactionRunner.defaultTemplate. Most static save
 * methods share one rule: a null entity argument means build and persist a new one; otherwise the
 * given entity is overwritten and merged, and the managed copy is returned. An instance wraps one
 * Cliente and a TerminalConfig whose branch and user stamp new records and change logs, and it
 * reads balances, credit state, address text, calendar notes and ClienteAval rows for that client.
 * saveClient either inserts a new client or first writes a ClienteLog row for each changed field
 * and then merges. Photo streams set beforehand through setPhotoOutput and setPhotoInput are
 * copied into the picture during that save.
 */
package com.fenvolio.propsbs.balance;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.CatPais;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.CatRegImpuesto;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cheque;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteAval;
import com.fenvolio.propsbs.persist.ClienteCalendario;
import com.fenvolio.propsbs.persist.ClienteEstatus;
import com.fenvolio.propsbs.persist.ClienteLog;
import com.fenvolio.propsbs.persist.Embarque;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Plazo;
import com.fenvolio.propsbs.persist.Publicidad;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.RutaVisita;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.TipoCredito;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.route.RouteVisitManager;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.util.AppUtils;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

public class ClientEditor 
{
	
	/**
	 * The client being edited. It is null after the one-argument constructor until saveClient
	 * creates one, and saveClient replaces it with the managed copy after each merge.
	 */
	private Cliente 		client;
	/**
	 * Its branch becomes the branch of new clients, change logs and route visit lookups, and its
	 * user is recorded as the creator of each change log.
	 */
	private TerminalConfig 	context;
	/**
	 * Picture bytes set through setPhotoOutput. Nothing here clears the field, so every later
	 * saveClient copies them into imagen again.
	 */
	private ByteArrayOutputStream photoOutput;
	/**
	 * Picture stream set through setPhotoInput. It stays set after a save, so each later
	 * saveClient reads it again from its reset position.
	 */
	private ByteArrayInputStream photoInput;
	
	/**
	 * A null clienteEstatus means insert: a new ClienteEstatus gets the four values and is
	 * persisted. Otherwise the given instance is overwritten and merged, and the merged copy is
	 * returned instead of the argument, so callers should keep the return value.
	 */
	public static ClienteEstatus saveClientStatus( final boolean status, final boolean add_balance, final boolean auto_credit, final String name, ClienteEstatus clienteEstatus ) throws DataAccessException 
	{
		final boolean create = clienteEstatus == null;
		return TransactionRunner.defaultTemplate.execute( new EntityManagerCallback<ClienteEstatus>()
		{
			@Override
			public ClienteEstatus doInEntityManager(EntityManager em) throws Exception
			{
				ClienteEstatus clienteEstatus2 = (create ? new ClienteEstatus() : clienteEstatus);
				clienteEstatus2.setEstatus( status );
				clienteEstatus2.setAgregaSaldo(add_balance);
				clienteEstatus2.setCredito( auto_credit );
				clienteEstatus2.setNombre( name );
				// persist makes the new object itself managed, while merge returns a separate
				// managed instance. That is why only the update path reassigns the variable.
				if( create )
					em.persist( clienteEstatus2 );
				else
					clienteEstatus2 = em.merge( clienteEstatus2 );
				return clienteEstatus2;
			}
		});
	}
	
	/**
	 * Same insert-or-merge rule as saveClientStatus, for a credit type. limite is the ceiling that
	 * isWithinCreditLimit compares against.
	 */
	public static TipoCredito saveCreditType( final String nombre, final boolean estatus, final BigDecimal limite, final Integer dias, TipoCredito tipo ) throws DataAccessException 
	{
		final boolean create = tipo == null;
		return TransactionRunner.defaultTemplate.execute( new EntityManagerCallback<TipoCredito>()
		{
					@Override
					public TipoCredito doInEntityManager(EntityManager em) throws Exception
								{
									TipoCredito tipoCredito = (create ? new TipoCredito() : tipo );
									tipoCredito.setNombre( nombre );
									tipoCredito.setEstatus( estatus );
									tipoCredito.setLimite( limite );
									tipoCredito.setDias( dias );
									if( create )
										em.persist( tipoCredito );
									else
										tipoCredito = em.merge( tipoCredito );
									return tipoCredito;
								}
		});
	}

	/**
	 * Same insert-or-merge rule, storing nombre, estatus, plazo and the linked ListaDePrecio. A
	 * null listaPrecio clears the link on update.
	 */
	public static CatPlanFinanciamiento saveFinancingPlan( final String nombre,  final boolean estatus,  final Integer plazo, final ListaDePrecio listaPrecio, CatPlanFinanciamiento planFinanciamiento ) throws DataAccessException 
	{
		final boolean create = planFinanciamiento == null;
		return TransactionRunner.defaultTemplate.execute( new EntityManagerCallback<CatPlanFinanciamiento>()
		{
					@Override
					public CatPlanFinanciamiento doInEntityManager(EntityManager em) throws Exception
								{
									CatPlanFinanciamiento catPlanFinanciamiento = (create ? new CatPlanFinanciamiento() : planFinanciamiento );
									catPlanFinanciamiento.setNombre( nombre );
									catPlanFinanciamiento.setEstatus( estatus );
									catPlanFinanciamiento.setPlazo( plazo );
									catPlanFinanciamiento.setListaDePrecioId( listaPrecio );
									if( create )
										em.persist( catPlanFinanciamiento );
									else
										catPlanFinanciamiento = em.merge( catPlanFinanciamiento );
									return catPlanFinanciamiento;
								}
		});
	}
	
	/**
	 * Same insert-or-merge rule for an Rfcs row; idEnEntidad is written to both idEnEntidad and
	 * rfc. pass must not be null, because new String(char[]) throws NullPointerException on a null
	 * array.
	 */
	public static Rfcs saveRfc(final String idEnEntidad, final boolean estatus, final String razonSocial, final CatRegImpuesto catRegImpuesto, final String calle, final String no_exterior, final String no_interior, final String colonia, final String localidad, final String municipio, final String estado, final String pais, final String cp, final String referencias, final ByteArrayOutputStream key, final ByteArrayOutputStream cer, final char[] pass, final Integer anioAprobacion, final Boolean personaMoral, Rfcs rfcs ) throws DataAccessException 
	{
		final boolean create = rfcs == null;
		return TransactionRunner.defaultTemplate.execute( new EntityManagerCallback<Rfcs>()
				{
							@Override
							public Rfcs doInEntityManager(EntityManager em) throws Exception
										{
											Rfcs rfc2 = (create ? new Rfcs() : rfcs );
											rfc2.setIdEnEntidad( idEnEntidad );
											rfc2.setRfc( idEnEntidad );
											rfc2.setEstatus( estatus );
											rfc2.setRazonSocial(razonSocial);
											rfc2.setCatRegImpuesto( catRegImpuesto );
											rfc2.setCalle(calle);
											rfc2.setNoExterior( no_exterior );
											rfc2.setNoInterior( no_interior );
											rfc2.setColonia( colonia );
											rfc2.setLocalidad( localidad );
											rfc2.setMunicipio( municipio );
											rfc2.setEstado(estado);
											rfc2.setPais(pais);
											rfc2.setCp(cp);
											rfc2.setReferencias( referencias );
											// A null key or cer stream leaves the stored bytes
											// untouched, so an update can change the address
											// without resending them. A non-null stream replaces
											// the stored bytes with its whole content.
											if( key != null )
												rfc2.setKey( key.toByteArray() );
											if( cer != null )
												rfc2.setCer( cer.toByteArray() );
											rfc2.setPass(new String(pass) );
											rfc2.setAnioAprobacion(anioAprobacion);
											rfc2.setPersonaMoral( personaMoral );
											if( create )
												em.persist( rfc2 );
											else
												rfc2 = em.merge( rfc2 );
											return rfc2;
										}
				});
	}

	/**
	 * Sets cobrado to true and fechaCobro to now, then merges the given cheque and returns the
	 * managed copy. Unlike the other save methods, it has no create flag.
	 */
	public static Cheque saveCheque( final Cheque cheque ) throws DataAccessException 
	{
		return TransactionRunner.defaultTemplate.execute( new EntityManagerCallback<Cheque>()
		{
					@Override
					public Cheque doInEntityManager(EntityManager em) throws Exception
								{
									cheque.setCobrado(true);
									cheque.setFechaCobro(new Date());
									return em.merge( cheque );
								}
		});
	}

	/**
	 * Always builds and persists a new Embarque for the given Venta; it never updates an existing
	 * one.
	 */
	public static Embarque saveShipment(final Date fecha, final String observaciones, final Venta venta) throws DataAccessException 
	{
		return TransactionRunner.defaultTemplate.execute( new EntityManagerCallback<Embarque>()
				{
							@Override
							public Embarque doInEntityManager(EntityManager em) throws Exception
										{
											Embarque embarque = new Embarque();
											embarque.setFecha(fecha);
											embarque.setObservacion(observaciones);
											embarque.setVentaId(venta);
											em.persist( embarque );
											return embarque;
										}
				});
	}

	/**
	 * Same insert-or-merge rule, but fecha, creaUid and sucursalId are set only on insert. On
	 * update, usuario and sucursal are ignored, and the original creator, date and branch stay.
	 */
	public static Publicidad savePublicity( final String nombre, final boolean estatus, final Usuario usuario, final Sucursal sucursal, Publicidad publicidad ) throws DataAccessException 
	{
		final boolean create = publicidad == null;
		return TransactionRunner.defaultTemplate.execute( new EntityManagerCallback<Publicidad>()
				{
							@Override
							public Publicidad doInEntityManager(EntityManager em) throws Exception
										{
											Publicidad publicidad2 = (create ? new Publicidad() : publicidad );
											publicidad2.setNombre( nombre );
											publicidad2.setEstatus( estatus );
											if( create )
											{
												publicidad2.setFecha(new Date());
												publicidad2.setCreaUid(usuario);
												publicidad2.setSucursalId(sucursal);
												em.persist( publicidad2 );
											}
											else
												publicidad2 = em.merge( publicidad2 );
											return publicidad2;
										}
				});
	}

	/**
	 * Same insert-or-merge rule over nine plazo and descuento pairs plus the summary amounts.
	 * Every field is overwritten on update, so a null argument clears that field rather than
	 * keeping the stored value.
	 */
	public static Plazo savePaymentTerm(final String nombre, final boolean estatus, final BigDecimal cobranza_real, final BigDecimal pago_inicial, final Integer numero_pagos, final Integer diferimiento, final BigDecimal plazo1, final BigDecimal descuento1, final BigDecimal plazo2, final BigDecimal descuento2, final BigDecimal plazo3, final BigDecimal descuento3, final BigDecimal plazo4, final BigDecimal descuento4, final BigDecimal plazo5, final BigDecimal descuento5, final BigDecimal plazo6, final BigDecimal descuento6, final BigDecimal plazo7, final BigDecimal descuento7, final BigDecimal plazo8, final BigDecimal descuento8, final BigDecimal plazo9, final BigDecimal descuento9, final BigDecimal importeFinal, final Usuario usuario, final Sucursal sucursal, Plazo plazo ) throws DataAccessException 
	{
		final boolean create = plazo == null;
		return TransactionRunner.defaultTemplate.execute( new EntityManagerCallback<Plazo>()
				{
							@Override
							public Plazo doInEntityManager(EntityManager em) throws Exception
										{
											Plazo nuevoPlazo = (create ? new Plazo() : plazo );
											nuevoPlazo.setNombre( nombre );
											nuevoPlazo.setEstatus( estatus );
											nuevoPlazo.setCobranzaReal( cobranza_real );
											nuevoPlazo.setPagoInicial( pago_inicial );
											nuevoPlazo.setNumeroPagos( numero_pagos );
											nuevoPlazo.setDiferimiento( diferimiento );
											nuevoPlazo.setPlazo1( plazo1 );
											nuevoPlazo.setDescuento1( descuento1 );
											nuevoPlazo.setPlazo2( plazo2 );
											nuevoPlazo.setDescuento2( descuento2 );
											nuevoPlazo.setPlazo3( plazo3 );
											nuevoPlazo.setDescuento3( descuento3 );
											nuevoPlazo.setPlazo4( plazo4 );
											nuevoPlazo.setDescuento4( descuento4 );
											nuevoPlazo.setPlazo5( plazo5 );
											nuevoPlazo.setDescuento5( descuento5 );
											nuevoPlazo.setPlazo6( plazo6 );
											nuevoPlazo.setDescuento6( descuento6 );
											nuevoPlazo.setPlazo7( plazo7 );
											nuevoPlazo.setDescuento7( descuento7 );
											nuevoPlazo.setPlazo8( plazo8 );
											nuevoPlazo.setDescuento8( descuento8 );
											nuevoPlazo.setPlazo9( plazo9 );
											nuevoPlazo.setDescuento9( descuento9 );
											nuevoPlazo.setImporteFinal( importeFinal );
											if( create )
											{
												em.persist( nuevoPlazo );
											}
											else
												nuevoPlazo = em.merge( nuevoPlazo );
											return nuevoPlazo;
										}
				});
	}

	/**
	 * Same insert-or-merge rule. deSistema is forced to false and fechaAlta is set to now only for
	 * new rows, so an update keeps the deSistema and fechaAlta the entity already had.
	 */
	public static FormaDePago savePaymentMethod( final boolean estatus, final String cuenta, final String nombre, final String codigoSat, final boolean aplica_venta, final boolean aplica_nd, final boolean aplica_factura, FormaDePago formaDePago ) throws DataAccessException 
	{
		final boolean create = formaDePago == null;
		return TransactionRunner.defaultTemplate.execute( new EntityManagerCallback<FormaDePago>()
				{
							@Override
							public FormaDePago doInEntityManager(EntityManager em) throws Exception
										{
											FormaDePago formaDePago2 = (create ? new FormaDePago() : formaDePago );
											formaDePago2.setEstatus( estatus );
											formaDePago2.setCuenta(cuenta);
											formaDePago2.setNombre( nombre );
											formaDePago2.setCodigoSat( codigoSat );
											formaDePago2.setAplicaVenta( aplica_venta );
											formaDePago2.setAplicaNd( aplica_nd );
											formaDePago2.setAplicaFactura( aplica_factura );
											if( create )
											{
												formaDePago2.setDeSistema( false );
												formaDePago2.setFechaAlta(new Date());
												em.persist( formaDePago2 );
											}
											else
												formaDePago2 = em.merge( formaDePago2 );
											return formaDePago2;
										}
				});
	}

	/**
	 * Starts without a client, so getId returns null and saveClient inserts a new one. The other
	 * instance methods read client without a null check and need one set first.
	 */
	public ClientEditor(TerminalConfig context)
	{
		this.context = context;
	}
	
	/**
	 * Wraps an existing client, so saveClient on this instance updates it and writes change logs.
	 */
	public ClientEditor(Cliente client, TerminalConfig context)
	{
		this.client = client;
		this.context = context;
	}
	
	public BigDecimal getBalance(Date date, String depto, Sucursal store) throws DataAccessException
	{
		// Balance as of the given date, for one department and store, computed entirely by
		// Cliente.calcularSaldoAFecha.
		return Cliente.calcularSaldoAFecha(date, depto, client, store);
	}
	
	public BigDecimal getCurrentBalance( Sucursal store ) throws DataAccessException
	{
		// Current balance for this store, computed by Cliente.calcularSaldo; isWithinCreditLimit
		// builds on it.
		return Cliente.calcularSaldo(client, store);
	}
	
	/**
	 * Returns false for a client with no credit type. Otherwise the current balance plus amount
	 * must stay strictly below limite. With limite 1000 and balance 700, an amount of 299 passes,
	 * but 300 gives compareTo 0 and returns false.
	 */
	public boolean isWithinCreditLimit(BigDecimal amount, Sucursal store) throws DataAccessException
	{
		if(client.getTipoCreditoId() == null)
			return false;
		AppUtils.nextDay(AppUtils.startOfToday());
		BigDecimal balance = getCurrentBalance(store);
		return client.getTipoCreditoId().getLimite().compareTo( balance.add(amount)) > 0;
	}
	
	/**
	 * A client without a credit type is never reported overdue; otherwise Venta.isCreditOverdue
	 * decides for this store.
	 */
	public boolean hasOverdueCredit(Sucursal store) throws DataAccessException
	{
		if(client.getTipoCreditoId() == null)
			return false;
		
		return Venta.isCreditOverdue(client, store);
	}
	
	/**
	 * Joins street, " # " and the exterior number, the interior part, then " CP: " and the postal
	 * code. For calle Reforma, exterior 12, no interior and cp 06000, the result is "Reforma # 12
	 * CP: 06000". A null street or postal code is appended by Java as the text null.
	 */
	public String getStreetAddress()
	{
		String addressString = client.getCalle();
		if(client.getNoExterior() != null)
			addressString +=" # " + client.getNoExterior();
		if(client.getNoInterior() != null)
			addressString +="Int: # " + client.getNoInterior();
		addressString +=" CP: " + client.getCp();
		return addressString;
	}
	
	/**
	 * Prefixes "Col: " plus colonia and ", " only when colonia is set, then always appends
	 * municipio and estado separated by a comma.
	 */
	public String getLocality()
	{
		String locality = "";
		if(client.getColonia() != null)
			locality = "Col: " + client.getColonia() +", ";
		locality += client.getMunicipio() + ", " + client.getEstado(); 
		return locality;
	}
	
	public String getFullAddress()
	{
		return getStreetAddress() + " " + getLocality();
	}
	
	/**
	 * Each aval getter looks up one ClienteAval for this client by a fixed tipo string.
	 * saveCoOwnerAval and saveBeneficiaryAval write rows with the tipo values their getters search
	 * for.
	 */
	public ClienteAval getFamilyAval() throws DataAccessException
	{
		return ClienteAval.findByTipoAndCliente("family", client);
	}
	
	public ClienteAval getReferenceAval() throws DataAccessException
	{
		return ClienteAval.findByTipoAndCliente("reference", client);
	}
	
	public ClienteAval getSecondReferenceAval() throws DataAccessException
	{
		return ClienteAval.findByTipoAndCliente("reference two", client);
	}
	
	// 12 characters: a leading "1", zero padding, then the client id
	public String getPaddedClientNumber()
	{
		int size = 12;
		String clientid = "" + client.getId();
		String clientNumber = "1"; 
		// pads is the count of zeros between the leading 1 and the id: id 345 gives 12 - 1 - 3 = 8
		// zeros, so the result is 100000000345. An id with more than 11 digits makes pads zero or
		// negative, so the loop is skipped and the result is longer than 12.
		int pads = size - 1 - clientid.length();
		for(int i = 0; i < pads; i++)
			clientNumber += "0";
		clientNumber += clientid;
		return clientNumber;
	}
	
	public Cliente getClient()
	{
		return client;
	}
	
	/**
	 * True only when a calendar row exists and its dias text is non-empty.
	 */
	public Boolean hasCalendar() throws DataAccessException
	{
		String dias = getCalendarNote();
		return (dias != null && !dias.isEmpty());
	}
	
	/**
	 * Reads through ClienteCalendario.findByCliente outside any transaction; null means the client
	 * has no calendar row.
	 */
	public String getCalendarNote() throws DataAccessException
	{
		ClienteCalendario calendario = ClienteCalendario.findByCliente(client);
		if(calendario == null)
			return null;
		return calendario.getDias();
		
	}
	
	/**
	 * Upserts this client's calendar row in one transaction, looking it up through the callback's
	 * em. store is written only when the row is created, so an update keeps the original branch.
	 */
	public void setCalendarNote(final String notes, final Sucursal store) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute( new ManagerAction()
				{
					@Override
					public void execute(EntityManager em) throws Exception
							{
								ClienteCalendario calendario = ClienteCalendario.queryByCliente(client, em);
								if(calendario == null)
								{
									calendario = new ClienteCalendario();
									calendario.setClienteId(client);
									calendario.setSucursalId(store);
									calendario.setDias(notes);
									em.persist(calendario);
								}
								else
								{
									calendario.setDias(notes);
									
									em.merge(calendario);
									
								}
							}
				});
	}

	public Integer getId()
	{
		if(client != null)
			return client.getId();
		return null;
	}
	
	/**
	 * Inserts a new client when client is null, else updates it. Returns true for an insert and
	 * false for an update; failures surface as exceptions. country and estatus must not be null,
	 * and the unboxed persona_moral and crear_saldo must not be null either. On update, the stored
	 * name, large name, country and status must be non-null, since they are compared unchecked.
	 */
	public boolean saveClient
	(	
 final String clientName, 
 final String fiscalName, 
 final boolean active, 
 final String street, 
 final String extNumber, 
 final String intNumber, 
 final String reference, 
 final String district, 
 final String area,
 final String postalCode,
 final String city, 
 final String state, 
 final CatPais country, 
 final String email, 
 final String phone, 
 final String rfc, 
 final CatUsoCfdi usoCfdi, 
 final String notes, 
 final TipoCredito tipoCredito, 
 final ClienteEstatus estatus, 
 final ListaDePrecio listaDePrecio, 
 final Ruta ruta, 
 final BigDecimal creditAmount, 
 final BigDecimal downPayment,
 final Boolean crear_saldo,
 final BigDecimal saldo_inicial,
 final String identification_type,
 final String identification_number,
 Publicidad publicitySource,
 final Boolean persona_moral,
 final CatRegImpuesto catRegImpuesto,
 final String razon_social,
 final String codigo_postal,
 final Boolean uso_default
 )
	throws DataAccessException 
	{
		// The new Cliente is assigned to the field before the transaction, so the callback and
		// logChange work on it.
		final boolean create = client == null;
		if(create)
			client = new Cliente();
		boolean saved = false;
		try
		{
		
		TransactionRunner.defaultTemplate.execute( new ManagerAction()
				{
					@Override
					public void execute(EntityManager em) throws Exception
							{
								// record each changed field before overwriting an existing client
								if(!create)
								{
									if(!client.getNombre().equals(clientName))
									{
										logChange(client.getNombre(), clientName, "name", em);
									}
									if(!client.getNombreLargo().equals(fiscalName))
									{
										logChange(client.getNombreLargo(), fiscalName, "large name", em);
									}
									// The boolean fields are logged with the words active or
									// inactive rather than true or false.
									if(client.isEstatus() != active)
									{
										String cambio, nuevo;
										cambio = client.isEstatus() ? "active" : "inactive" ;
										nuevo = active ? "active" : "inactive" ;
										logChange(cambio, nuevo, "status", em);
									}
									// Most string fields are logged only when the stored value is
									// non-null and differs. A field going from null to a value
									// writes no log, while a value cleared to null is logged with
									// a null new value.
									if( client.getCalle() != null && 
										!client.getCalle().equals(street))
									{
										logChange(client.getCalle(), street, "street", em);
									}
									if( client.getNoExterior() != null && 
										!client.getNoExterior().equals(extNumber))
									{
										logChange(client.getNoExterior(), extNumber, "exterior no", em);
									}
									if( client.getNoInterior() != null && 
										!client.getNoInterior().equals(intNumber))
									{
										logChange(client.getNoInterior(), intNumber, "interior no", em);
									}
									if( client.getReferencia() != null &&
										!client.getReferencia().equals(reference))
									{
										logChange(client.getReferencia(), reference, "reference", em);
									}
									if( client.getColonia() != null &&
										!client.getColonia().equals(district))
									{
										logChange(client.getColonia(), district, "colony", em);
									}
									if( client.getLocalidad() != null &&
											!client.getLocalidad().equals(area))
									{
										logChange(client.getLocalidad(), area, "location", em);
									}
									if( client.getCp() != null &&
										!client.getCp().equals(postalCode))
									{
										logChange(client.getCp(), postalCode, "postal code", em);
									}
									if( client.getMunicipio() != null &&
										!client.getMunicipio().equals(city))
									{
										logChange(client.getMunicipio(), city, "town", em);
									}
									if( client.getEstado() != null &&
										!client.getEstado().equals(state))
									{
										logChange(client.getEstado(), state, "state", em);
									}
									// The country entity is compared with equals and logged as id
									// plus descripcion.
									if(!client.getCatPaisId().equals(country))
									{
										logChange
										(   client.getCatPaisId().getId() + " " + client.getCatPaisId().getDescripcion(), 
											country.getId() + " " + country.getDescripcion(), 
											"country code", em);
									}
									if( client.getEmail() != null &&
										!client.getEmail().equals(email))
									{
										logChange(client.getEmail(), email, "email", em);
									}
									if( client.getTelefono() != null &&
										!client.getTelefono().equals(phone))
									{
										logChange(client.getTelefono(), phone, "phone", em);
									}
									if( client.getRfc() != null &&
										!client.getRfc().equals(rfc))
									{
										logChange(client.getRfc(), rfc, "rfc", em);
									}
									// Linked entities are logged as "id name" or "id descripcion"
									// text, and a null new entity gives an empty new text.
									if( client.getUsoCfdiId() != null &&
										!client.getUsoCfdiId().equals(usoCfdi))
									{
										String cambio = "";
										String nuevo = "";
										
										if(client.getUsoCfdiId() != null)
											cambio = client.getUsoCfdiId().getId() + " " + client.getUsoCfdiId().getDescripcion();
										if(usoCfdi != null)
											nuevo = usoCfdi.getId() + " " + usoCfdi.getDescripcion();
										logChange(cambio, nuevo, "cat cfdi", em);
									}
									if( client.getNotas() != null &&
										!client.getNotas().equals(notes))
									{
										logChange(client.getNotas(), notes, "note", em);
									}
									if( client.getTipoCreditoId() != null &&
										!client.getTipoCreditoId().equals(tipoCredito))
									{
										String cambio = "";
										String nuevo = "";
										if(client.getTipoCreditoId() != null)
											cambio = client.getTipoCreditoId().getId() + " " + client.getTipoCreditoId().getNombre();
										if(tipoCredito != null)
											nuevo = tipoCredito.getId() + " " + tipoCredito.getNombre();
										logChange(cambio, nuevo, "credit type", em);
									}
									// Status is compared without a null check on either side, so
									// both the stored and the new status must be set.
									if(!client.getClienteEstatusId().equals(estatus))
									{
										logChange
										(   client.getClienteEstatusId().getId() + " " + client.getClienteEstatusId().getNombre(), 
											estatus.getId() + " " + estatus.getNombre(), 
											"client status", em);
									}
									if( client.getListaDePrecioId() != null &&
										!client.getListaDePrecioId().equals(listaDePrecio))
									{
										String cambio = "";
										String nuevo = "";
										if(client.getListaDePrecioId() != null)
											cambio = client.getListaDePrecioId().getId() + " " + client.getListaDePrecioId().getNombre();
										if(listaDePrecio != null)
											nuevo = listaDePrecio.getId() + " " + listaDePrecio.getNombre();
										logChange(cambio, nuevo, "price list", em);
									}
									if( client.getRutaId() != null &&
										!client.getRutaId().equals(ruta))
									{
										String cambio = "";
										String nuevo = "";
										if(client.getRutaId() != null)
											cambio = client.getRutaId().getId() + " " + client.getRutaId().getNombre();
										if(ruta != null)
											nuevo = ruta.getId() + " " + ruta.getNombre();
										logChange(cambio, nuevo, "route", em);
									}
									// Credit amount and down payment are checked in both
									// directions, so null to 500 logs "" to "500".
									// BigDecimal.equals also compares scale, so a stored 500
									// against a new 500.00 is logged as a change.
									if( client.getImporteCredito() != null &&
										!client.getImporteCredito().equals(creditAmount)||
										creditAmount     != null &&
										!creditAmount.equals(client.getImporteCredito()))
									{
										String cambio = "";
										String nuevo = "";
										if(client.getImporteCredito() != null)
											cambio = client.getImporteCredito().toString();
										if(creditAmount != null)
											nuevo = creditAmount.toString();
										logChange(cambio, nuevo, "credit import", em);
									}
									if( client.getEnganche() != null &&
										!client.getEnganche().equals(downPayment) || 
										downPayment       != null &&
										!downPayment.equals(client.getEnganche()))
									{
										String cambio = "";
										String nuevo = "";
										if(client.getEnganche() != null)
											cambio = client.getEnganche().toString();
										if(downPayment != null)
											nuevo = downPayment.toString();
										logChange(cambio, nuevo, "hitch", em);
									}
									if( client.getTipoIdentificacion() != null &&
										!client.getTipoIdentificacion().equals(identification_type))
									{
										logChange(client.getTipoIdentificacion(), identification_type, "identification type", em);
									}
									if( client.getNumeroIdentificacion() != null &&
											!client.getNumeroIdentificacion().equals(identification_number))
									{
										logChange(client.getNumeroIdentificacion(), identification_number, "identification numbere", em);
									}
									if( client.getPublicidadId() != null &&
										!client.getPublicidadId().equals(publicitySource))
									{
										String cambio = "";
										String nuevo = "";
										if(client.getPublicidadId() != null)
											cambio = client.getPublicidadId().getId() + " " + client.getPublicidadId().getNombre();
										if(publicitySource != null)
											nuevo = publicitySource.getId() + " " + publicitySource.getNombre();
										logChange(cambio, nuevo, "publicity", em);
										
									}
									// The persona moral flag is unboxed for the comparison and
									// logged with the same active and inactive words as the
									// status.
									if( client.isPersonaMoral() != persona_moral )
									{
										String cambio, nuevo;
										cambio = client.isPersonaMoral() ? "active" : "inactive" ;
										nuevo = persona_moral ? "active" : "inactive" ;
										logChange(cambio, nuevo, "moral person", em);
									}
									if( client.getCatRegImpuesto() != null &&
										!client.getCatRegImpuesto().equals(catRegImpuesto))
									{
										String cambio = "";
										String nuevo = "";
										if(client.getCatRegImpuesto() != null)
											cambio = client.getCatRegImpuesto().getId() + " " + client.getCatRegImpuesto().getDescripcion();
										if(catRegImpuesto != null)
											nuevo = catRegImpuesto.getId() + " " + catRegImpuesto.getDescripcion();
										logChange(cambio, nuevo, "regime", em);
									}
									if( client.getRazonSocial() != null &&
										!client.getRazonSocial().equals( razon_social ) )
									{
										logChange( client.getRazonSocial(), razon_social, "fiscal name", em );
									}
									if( client.getCodigoPostalFiscal() != null &&
										!client.getCodigoPostalFiscal().equals( codigo_postal ))
									{
										logChange( client.getCodigoPostalFiscal(), codigo_postal, "fiscal postal code", em );
									}
								}
								// Every field is then overwritten from the arguments on both
								// paths, so a null argument clears the stored value.
								client.setNombre(clientName);
								client.setNombreLargo(fiscalName);
								client.setEstatus(active);
								client.setCalle(street);
								client.setNoExterior(extNumber);
								client.setNoInterior(intNumber);
								client.setReferencia(reference);
								client.setColonia(district);
								client.setLocalidad(area);
								client.setCp(postalCode);
								client.setMunicipio(city);
								client.setEstado(state);
								client.setCatPaisId(country);
								// The country descripcion is also copied into pais and
								// paisDescripcion, which needs a non-null country on insert as
								// well as on update.
								client.setPais(country.getDescripcion());
								client.setPaisDescripcion(country.getDescripcion());
								client.setEmail(email);
								client.setTelefono(phone);
								client.setRfc(rfc);
								client.setUsoCfdiId(usoCfdi);
								// The usoCfdi code text is refreshed only for a non-null usoCfdi.
								// With a null one, the reference is cleared but the earlier code
								// text stays.
								if( usoCfdi != null )
									client.setUsoCfdi(usoCfdi.getUsoCfdi());
								client.setNotas(notes);
								client.setTipoCreditoId(tipoCredito);
								client.setClienteEstatusId(estatus);
								client.setListaDePrecioId(listaDePrecio);
								client.setRutaId(ruta);
								client.setImporteCredito(creditAmount);
								client.setEnganche(downPayment);
								client.setTipoIdentificacion(identification_type);
								client.setNumeroIdentificacion(identification_number);
								client.setPublicidadId(publicitySource);
								client.setPersonaMoral(persona_moral);
								client.setCatRegImpuesto(catRegImpuesto);
								client.setRazonSocial( razon_social );
								client.setCodigoPostalFiscal( codigo_postal );
								client.setUsoDefault(uso_default);
								// The photo output bytes and then the photo input bytes go
								// to imagen. Each is written only when its stream has been set,
								// otherwise the stored picture is kept.
								if(photoOutput!=null)
									client.setImagen(photoOutput.toByteArray());
								if(photoInput!=null)
								{
									// The input stream is rewound and read to its end here, so a
									// second save with the same stream copies the same picture.
									photoInput.reset();
									// After reset, available returns the stream's full length, so
									// the buffer is sized once for the whole picture.
									ByteArrayOutputStream output = new ByteArrayOutputStream(photoInput.available());
									AppUtils.copyStream(photoInput, output);
									client.setImagen(output.toByteArray());
								}
								// Only a new client gets fechaAlta and the context branch; an
								// update keeps its registration date and branch.
								if(create)
								{
									client.setFechaAlta(new Date());
									client.setSucursalId( context.branch );
									em.persist( client );
								}
								else
									client = em.merge( client );
								
								// An opening balance is created only when crear_saldo is true and
								// saldo_inicial is above zero, on updates as well as inserts; an
								// amount of 0 is skipped. It runs after persist or merge with the
								// same em, so it joins this transaction and refers to the saved
								// client.
								if(crear_saldo && saldo_inicial != null && saldo_inicial.compareTo(BigDecimal.ZERO) > 0)
								{
									new SaleOperation(context).createInitialBalance("", saldo_inicial, client, em);
								}
							}

				});
		
			saved = true;
		}
		finally
		{
			// If the transaction throws after a new Cliente was assigned, the field goes back to
			// null. The editor then stays in create mode, and a retry inserts again.
			if(create && !saved)
				client = null;
		}
		return create;
	}
	
	/**
	 * Loads the visits for the client's route in the context branch and adds the client to the
	 * first visit whose isVisitDay is true for today. break stops after one visit, and nothing
	 * happens when none matches.
	 */
	public void assignToVisit() throws DataAccessException
	{
		for(RutaVisita rutaVisita : RutaVisita.findByRutaSucursal(client.getRutaId(), context.branch))
		{
			RouteVisitManager visitOperation = new RouteVisitManager(rutaVisita, context);
			if(visitOperation.isVisitDay(new Date()))
			{
				visitOperation.addClients(Arrays.asList(client));
				break;
			}
		}
	}
	
	/**
	 * Persists one ClienteLog through the caller's em, so log rows commit or roll back together
	 * with the client change. Each row records the current time, this client, and the context user
	 * and branch.
	 */
	private void logChange(String before, String now, String label, EntityManager em)
	{
		ClienteLog clienteLog = new ClienteLog();
		clienteLog.setValor(before);
		clienteLog.setNuevoValor(now);
		clienteLog.setCampo(label);
		clienteLog.setFecha(new Date());
		clienteLog.setClienteId(client);
		clienteLog.setCreaUid(context.user);
		clienteLog.setSucursalId(context.branch);
		em.persist(clienteLog);
	}
	
	/**
	 * Must be set before saveClient is called. When photoOutput is also set, this stream's picture
	 * is the one that ends up stored.
	 */
	public void setPhotoInput(ByteArrayInputStream photoInput) 
	{
		this.photoInput = photoInput;
	}
	
	/**
	 * Upserts the co-owner row. The existing row is found through getCoOwnerAval, which does not
	 * take em, so the found instance is changed and then merged into this transaction. A new row
	 * is persisted with tipo co-owner and linked to this client.
	 */
	public void saveCoOwnerAval( final String nombre, final String direccion) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute( new ManagerAction()
				{

						@Override
						public void execute(EntityManager em) throws DataAccessException
									{
										ClienteAval clienteAval = getCoOwnerAval();
										if( clienteAval == null )
										{
											clienteAval = new ClienteAval();
											clienteAval.setTipo("co-owner");
											clienteAval.setNombre(nombre);
											clienteAval.setDireccion(direccion);
											clienteAval.setClienteId(client);
											em.persist(clienteAval);
										}
										else
										{
											clienteAval.setNombre(nombre);
											clienteAval.setDireccion(direccion);
											em.merge(clienteAval);
											
										}
									}
				});
	}
	
	/**
	 * Same upsert as saveCoOwnerAval, for the row with tipo beneficiary.
	 */
	public void saveBeneficiaryAval( final String nombre, final String direccion) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute( new ManagerAction()
				{

						@Override
						public void execute(EntityManager em) throws DataAccessException
									{
										ClienteAval clienteAval = getBeneficiaryAval();
										if( clienteAval == null )
										{
											clienteAval = new ClienteAval();
											clienteAval.setTipo("beneficiary");
											clienteAval.setNombre(nombre);
											clienteAval.setDireccion(direccion);
											clienteAval.setClienteId(client);
											em.persist(clienteAval);
										}
										else
										{
											clienteAval.setNombre(nombre);
											clienteAval.setDireccion(direccion);
											em.merge(clienteAval);
											
										}
									}
				});
	}
	
	public ClienteAval getCoOwnerAval() throws DataAccessException
	{
		return ClienteAval.findByTipoAndCliente("co-owner", client);
	}
	
	public ClienteAval getBeneficiaryAval() throws DataAccessException
	{
		return ClienteAval.findByTipoAndCliente("beneficiary", client);
	}
	
	/**
	 * Must be set before saveClient is called. Its bytes are written first, then replaced by the
	 * photoInput picture if that stream is also set.
	 */
	public void setPhotoOutput(ByteArrayOutputStream photoOutput) 
	{
		this.photoOutput = photoOutput;
	}
}
