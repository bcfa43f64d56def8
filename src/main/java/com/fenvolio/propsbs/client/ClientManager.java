/*
 * Creates and updates persisted records through AppConfig.transactionRunner, and wraps one Cliente
 * with a Session for client-level work. The static methods share one pattern: a null last argument
 * means build and persist a new entity, otherwise copy the arguments onto the given one and merge
 * it, returning the managed result. An instance holds the cliente, the session and optional image
 * and fingerprint streams. setImage and setFingerprint must run before saveCliente for their bytes
 * to be stored, and saveCliente writes one ClienteLog row per changed field in the same entity
 * manager as the update. The other instance methods read the wrapped cliente to format text, check
 * credit and manage calendar days, avals and route visits.
 */
package com.fenvolio.propsbs.client;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.util.CommonUtils;
import com.fenvolio.propsbs.persist.CatPais;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.CatRegImpuesto;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cheque;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteAval;
import com.fenvolio.propsbs.persist.ClienteCalendario;
import com.fenvolio.propsbs.persist.ClienteEstado;
import com.fenvolio.propsbs.persist.ClienteLog;
import com.fenvolio.propsbs.persist.Embarque;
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
import com.fenvolio.propsbs.sale.SaleDocument2;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;

public class ClientManager {
	/**
	 * The wrapped client. It is null with the Session-only constructor until saveCliente builds
	 * one, and afterwards it holds the persisted or merged instance.
	 */
	private Cliente cliente;
	/**
	 * Image bytes to copy into the client on the next saveCliente; null leaves the stored image
	 * unchanged.
	 */
	private ByteArrayOutputStream imageStream;
	/**
	 * Fingerprint data copied into the client on the next saveCliente; null leaves the stored
	 * fingerprint unchanged.
	 */
	private ByteArrayInputStream fingerprintStream;
	/**
	 * Supplies the branch for new clients and route lookups and the user for change logs. It stays
	 * null with the Cliente-only constructor, so those paths need one of the other constructors.
	 */
	private Session session;
	
	/**
	 * Creates a ClienteEstado when clienteEstado is null, otherwise updates it. On update the
	 * setters change the caller's own instance and the merged copy is returned, so callers should
	 * keep the returned object.
	 */
	public static ClienteEstado saveClienteEstado(String nombre, boolean vender, boolean credito, boolean estatus, ClienteEstado clienteEstado) throws AppException {
		boolean newClienteEstado = clienteEstado == null;
		
		// The transaction runner supplies the entity manager and returns whatever the lambda
		// returns.
		return AppConfig.transactionRunner.execute(entityManager ->{
			ClienteEstado persistentClienteEstado;
			
			if(newClienteEstado)
				persistentClienteEstado = new ClienteEstado();
			else
				persistentClienteEstado = clienteEstado;
			
			persistentClienteEstado.setNombre(nombre);
			persistentClienteEstado.setVender(vender);
			persistentClienteEstado.setCredito(credito);
			persistentClienteEstado.setEstatus(estatus);
			
			// persist makes the new object itself managed, while merge returns a managed copy,
			// which is why only the update branch reassigns.
			if(newClienteEstado)
				entityManager.persist(persistentClienteEstado);
			else
				persistentClienteEstado = entityManager.merge(persistentClienteEstado);
			
			return persistentClienteEstado;
			
		});
	}
	
	/**
	 * Same create-or-update pattern as saveClienteEstado; limite is the ceiling that
	 * exceedsCreditLimit compares a client's debt against.
	 */
	public static TipoCredito saveTipoCredito(String nombre, boolean estatus, BigDecimal limite, Integer dias, TipoCredito tipoCredito) throws AppException {
		boolean newTipoCredito = tipoCredito == null;
		
		return AppConfig.transactionRunner.execute(entityManager ->{
			TipoCredito persistentTipoCredito;
			
			if(newTipoCredito)
				persistentTipoCredito = new TipoCredito();
			else
				persistentTipoCredito = tipoCredito;
			
			persistentTipoCredito.setNombre(nombre);
			persistentTipoCredito.setEstatus(estatus);
			persistentTipoCredito.setLimite(limite);
			persistentTipoCredito.setDias(dias);
			
			if(newTipoCredito)
				entityManager.persist(persistentTipoCredito);
			else
				persistentTipoCredito = entityManager.merge(persistentTipoCredito);
			
			return persistentTipoCredito;
			
		});
	}
	
	/**
	 * Create-or-update of a financing plan with the same null-means-new rule; the price list is
	 * stored as given, including null.
	 */
	public static CatPlanFinanciamiento saveCatPlanFinanciamiento(String nombre, boolean estatus, Integer plazo, ListaDePrecio listaDePrecio, CatPlanFinanciamiento catPlanFinanciamiento) throws AppException {
		boolean newCatPlanFinanciamiento = catPlanFinanciamiento == null;
		
		return AppConfig.transactionRunner.execute(entityManager ->{
			CatPlanFinanciamiento persistentCatPlanFinanciamiento;
			
			if(newCatPlanFinanciamiento)
				persistentCatPlanFinanciamiento = new CatPlanFinanciamiento();
			else
				persistentCatPlanFinanciamiento = catPlanFinanciamiento;
			
			persistentCatPlanFinanciamiento.setNombre(nombre);
			persistentCatPlanFinanciamiento.setEstatus(estatus);
			persistentCatPlanFinanciamiento.setPlazo(plazo);
			persistentCatPlanFinanciamiento.setListaDePrecio(listaDePrecio);
			
			if(newCatPlanFinanciamiento)
				entityManager.persist(persistentCatPlanFinanciamiento);
			else
				persistentCatPlanFinanciamiento = entityManager.merge(persistentCatPlanFinanciamiento);
			
			return persistentCatPlanFinanciamiento;
			
		});
	}
	
	/**
	 * Create-or-update of an Rfcs record; the address and fiscal text fields are always
	 * overwritten, including with null.
	 */
	public static Rfcs saveRfcs(String rfc, boolean estatus, String razonSocial, CatRegImpuesto catRegImpuesto, String calle, String noExterior, String noInterior, String colonia, String localidad, String municipio, String estado, String pais, String codigoPostal, String referencia, ByteArrayOutputStream fielKeyStream, ByteArrayOutputStream fielCerStream, char[] fielPassword, Integer satAnoAprobacion, Boolean personaMoral, Rfcs existingRfcs) throws AppException {
		boolean newRecord = existingRfcs == null;
				
		return AppConfig.transactionRunner.execute(entityManager ->{
			Rfcs persistentRfcs;
			
			if(newRecord)
				persistentRfcs = new Rfcs();
			else
				persistentRfcs = existingRfcs;
			
			persistentRfcs.setRfc(rfc);
			persistentRfcs.setEstatus(estatus);
			persistentRfcs.setRazonSocial(razonSocial);
			persistentRfcs.setCatRegImpuesto(catRegImpuesto);
			persistentRfcs.setCalle(calle);
			persistentRfcs.setNoExterior(noExterior);
			persistentRfcs.setNoInterior(noInterior);
			persistentRfcs.setColonia(colonia);
			persistentRfcs.setLocalidad(localidad);
			persistentRfcs.setMunicipio(municipio);
			persistentRfcs.setEstado(estado);
			persistentRfcs.setPais(pais);
			persistentRfcs.setCodigoPostal(codigoPostal);
			persistentRfcs.setReferencia(referencia);
			
			// A null key or certificate stream keeps the bytes already stored, so an update can
			// change other fields without resending the files.
			if(fielKeyStream != null)
				persistentRfcs.setFielKey(fielKeyStream.toByteArray());
			if(fielCerStream != null)
				persistentRfcs.setFielCer(fielCerStream.toByteArray());
			
			// The password array is converted without a null check, so callers must always pass a
			// non-null array.
			persistentRfcs.setFielPassword(new String(fielPassword));
			
			persistentRfcs.setSatAnoAprobacion(satAnoAprobacion);
			persistentRfcs.setPersonaMoral(personaMoral);
			
			if(newRecord)
				entityManager.persist(persistentRfcs);
			else
				persistentRfcs = entityManager.merge(persistentRfcs);
			
			return persistentRfcs;
			
		});
	}
	
	/**
	 * Marks a cheque as delivered with the current time and merges it. existingCheque must be
	 * non-null, and the caller's instance is changed as well as the returned managed copy.
	 */
	public static Cheque deliverCheque(Cheque existingCheque) throws AppException {
		return AppConfig.transactionRunner.execute(entityManager ->{
			existingCheque.setEntregado(true);
			existingCheque.setFechaEntrega(new Date());
			
			return entityManager.merge(existingCheque);
			
		});
	}
	
	/**
	 * Always builds a new shipment for the sale with no lookup of an existing one, so repeated
	 * calls create separate rows.
	 */
	public static Embarque createEmbarque(Date fecha, String observacion, Venta venta) throws AppException {
		return AppConfig.transactionRunner.execute(entityManager ->{
			Embarque embarque = new Embarque();
			
			embarque.setFecha(fecha);
			embarque.setObservacion(observacion);
			embarque.setVenta(venta);
			
			entityManager.persist(embarque);
			
			return embarque;
		});
	}
	
	/**
	 * Create-or-update; on update only nombre and activo change, and usuario and sucursal are
	 * ignored.
	 */
	public static Publicidad savePublicidad(String nombre, boolean activo, Usuario usuario, Sucursal sucursal, Publicidad publicidad) throws AppException {
		boolean newRecord = publicidad == null;
				
		return AppConfig.transactionRunner.execute(entityManager ->{
			Publicidad persistentPublicidad;
			
			if(newRecord)
				persistentPublicidad = new Publicidad();
			else
				persistentPublicidad = publicidad;
			
			persistentPublicidad.setNombre(nombre);
			persistentPublicidad.setActivo(activo);
			
			// Creation date, creator and branch are set only here, so later edits keep the
			// original values.
			if(newRecord) {
				persistentPublicidad.setFecha(new Date());
				persistentPublicidad.setCreaUid(usuario);
				persistentPublicidad.setSucursalId(sucursal);
				entityManager.persist(persistentPublicidad);
			}else
				persistentPublicidad = entityManager.merge(persistentPublicidad);
			
			return persistentPublicidad;
			
		});
	}
	
	/**
	 * Create-or-update of a term with every rate and fee stored exactly as passed. Nothing here is
	 * computed from another value, so totals such as costoAnualTotal must already agree with the
	 * rates when they are passed in.
	 */
	public static Plazo savePlazo(String nombre, boolean activo, BigDecimal porcIva, BigDecimal porcInteres, Integer diasDePlazo, Integer diasParaComercializacion, BigDecimal valorComercial, BigDecimal porcGastos, BigDecimal gastos, BigDecimal porcIvaGastos, BigDecimal porcAlmacenaje, BigDecimal almacenaje, BigDecimal porcIvaAlmacenaje, BigDecimal porcMoratorioDiario, BigDecimal moratorioDiario, BigDecimal costoAnualTotal, BigDecimal costoMensualTotal, BigDecimal costoDiarioTotal, BigDecimal tasaDeInteresAnual, BigDecimal comisionPorcAlmacenaje, BigDecimal comisionAvaluo, BigDecimal comisionPorcComercializacion, BigDecimal comisionReposicionDeContrato, BigDecimal comisionPorcDesempenoExtemporaneo, BigDecimal comisionAdministracion, Usuario usuario, Sucursal sucursal, Plazo existingPlazo) throws AppException {
		boolean newRecord = existingPlazo == null;
				
		return AppConfig.transactionRunner.execute(entityManager ->{
			Plazo persistentPlazo;
			
			if(newRecord)
				persistentPlazo = new Plazo();
			else
				persistentPlazo = existingPlazo;
			
			persistentPlazo.setNombre(nombre);
			persistentPlazo.setActivo(activo);
			persistentPlazo.setPorcIva(porcIva);
			persistentPlazo.setPorcInteres(porcInteres);
			persistentPlazo.setDiasDePlazo(diasDePlazo);
			persistentPlazo.setDiasParaComercializacion(diasParaComercializacion);
			persistentPlazo.setValorComercial(valorComercial);
			persistentPlazo.setPorcGastos(porcGastos);
			persistentPlazo.setGastos(gastos);
			persistentPlazo.setPorcIvaGastos(porcIvaGastos);
			persistentPlazo.setPorcAlmacenaje(porcAlmacenaje);
			persistentPlazo.setAlmacenaje(almacenaje);
			persistentPlazo.setPorcIvaAlmacenaje(porcIvaAlmacenaje);
			persistentPlazo.setPorcMoratorioDiario(porcMoratorioDiario);
			persistentPlazo.setMoratorioDiario(moratorioDiario);
			persistentPlazo.setCostoAnualTotal(costoAnualTotal);
			persistentPlazo.setCostoMensualTotal(costoMensualTotal);
			persistentPlazo.setCostoDiarioTotal(costoDiarioTotal);
			persistentPlazo.setTasaDeInteresAnual(tasaDeInteresAnual);
			persistentPlazo.setComisionPorcAlmacenaje(comisionPorcAlmacenaje);
			persistentPlazo.setComisionAvaluo(comisionAvaluo);
			persistentPlazo.setComisionPorcComercializacion(comisionPorcComercializacion);
			persistentPlazo.setComisionReposicionDeContrato(comisionReposicionDeContrato);
			persistentPlazo.setComisionPorcDesempenoExtemporaneo(comisionPorcDesempenoExtemporaneo);
			persistentPlazo.setComisionAdministracion(comisionAdministracion);
			
			if(newRecord) {
				entityManager.persist(persistentPlazo);
			}else
				persistentPlazo = entityManager.merge(persistentPlazo);
			
			return persistentPlazo;
			
		});
	}
	
	/**
	 * For creating a new client: cliente stays null, so saveCliente takes the creation path.
	 */
	public ClientManager(Session session) {
		this.session = session;
	}

	public ClientManager(Cliente cliente, Session session) {
		this.cliente = cliente;
		this.session = session;
	}
	
	/**
	 * Leaves session null, so it only suits methods that never read session, such as the address
	 * formatting and the credit check.
	 */
	public ClientManager(Cliente cliente) {
		this.cliente = cliente;
	}
	
	/**
	 * Returns true only when the client's status allows credit, a credit type is set and the
	 * branch debt from Cliente.getDebt is strictly above the limit. With a limit of 5000, a debt
	 * of 5000 gives false and 5000.01 gives true.
	 */
	public boolean exceedsCreditLimit(Sucursal sSucursal) throws AppException {
		if (!this.cliente.getClienteEstado().isCredito())
			return false;
		if(this.cliente.getTipoCredito() == null)
			return false;
		
		BigDecimal debt = Cliente.getDebt(cliente, sSucursal);
		return debt.compareTo(this.cliente.getTipoCredito().getLimite()) > 0;
	}
	
	/**
	 * Clients without a credit type report false without querying sales; otherwise Venta.hasSales
	 * decides for the branch.
	 */
	public boolean hasSales(Sucursal sSucursal) throws AppException {
		if(this.cliente.getTipoCredito() == null)
			return false;
		
		return Venta.hasSales(cliente, sSucursal);
	}
	
	/**
	 * Builds street, numbers and postal code. With calle Juarez, exterior 12, no interior and CP
	 * 44100, the result is "Juarez # 12 CP: 44100".
	 */
	public String getAddress() {
		String address = this.cliente.getCalle();

		if (this.cliente.getNoExterior() != null)
			address += " # " + this.cliente.getNoExterior();
		if (this.cliente.getNoInterior() != null)
			address += " Int: # " + this.cliente.getNoInterior();

		address += " CP: " + this.cliente.getCodigoPostal();
		
		return address;
	}

	/**
	 * Colony is optional and adds its own trailing comma; municipio and estado are concatenated as
	 * they are, so a null one shows as the text null.
	 */
	public String getColonyTownState() {
		String address = "";
		if (this.cliente.getColonia() != null)
			address += "Col: " + this.cliente.getColonia() + ", ";
		address += this.cliente.getMunicipio() + ", " + this.cliente.getEstado();
		
		return address;
	}
	
	/**
	 * Joins the two parts with one space, so the colony or town follows the postal code that ends
	 * getAddress.
	 */
	public String getFullAddress() {
		return getAddress() + " " + getColonyTownState();
	}

	/**
	 * Both labels are always present even when a number is missing; telefono null and movil 555
	 * gives "Tel: Cel: 555".
	 */
	public String getPhones() {
		String phones = "Tel:";

		if (this.cliente.getTelefono() != null)
			phones += " " + this.cliente.getTelefono();
		phones += " Cel:";
		if (this.cliente.getMovil() != null)
			phones += " " + this.cliente.getMovil();

		return phones;
	}
	
	/**
	 * Lookups rely on exact type strings; co-owner and beneficiary are the ones the save methods
	 * below write.
	 */
	public ClienteAval getFamilyAval() throws AppException {
		return ClienteAval.findByTypeAndCliente("family", cliente);
	}
	
	public ClienteAval getReferenceAval() throws AppException {
		return ClienteAval.findByTypeAndCliente("reference", cliente);
	}
	
	public ClienteAval getSecondReferenceAval() throws AppException {
		return ClienteAval.findByTypeAndCliente("reference two", cliente);
	}
	
	/**
	 * Prefixes 1 and pads the id with zeros to twelve characters. For id 345 the loop runs 12 - 1
	 * - 3 = 8 times, giving "100000000345". An id of eleven or more digits gets no zeros, so the
	 * result is then longer than twelve characters.
	 */
	public String getPaddedId() {
		int maxCharacters = 12;
		String id = cliente.getId() + "";
		String paddedId = "1";
		for(int i = 0 ; i < maxCharacters - 1 - id.length() ; i++)
			paddedId += "0";
		paddedId += id;
		
		return paddedId;
		
	}	
	
	public Cliente getCliente() {
		return cliente;
	}
	
	/**
	 * True only when a calendar record exists and its day string is non-empty; it runs the same
	 * lookup as getCalendarDays on each call.
	 */
	public Boolean hasCalendarDays() throws AppException {
		String days = getCalendarDays();
		
		return days != null && !days.isEmpty();
	}
	
	/**
	 * Returns null both when no calendar record exists and when its dias field is null.
	 */
	public String getCalendarDays() throws AppException {
		ClienteCalendario clienteCalendario = ClienteCalendario.findByCliente(cliente);
		
		if(clienteCalendario == null)
			return null;
		
		return clienteCalendario.getDias();
		
	}
	
	/**
	 * Upserts the calendar in one transaction. The lookup uses the transaction's entity manager,
	 * and sSucursal is written only when the record is first created.
	 */
	public void saveCalendarDays(String calendarDays, Sucursal sSucursal) throws AppException {
		AppConfig.transactionRunner.run(entityManager ->{
			ClienteCalendario clienteCalendario = ClienteCalendario.findByClienteIn(cliente, entityManager);
			
			if(clienteCalendario == null) {
				clienteCalendario = new ClienteCalendario();
				clienteCalendario.setClienteId(cliente);
				clienteCalendario.setSucursalId(sSucursal);
				clienteCalendario.setDias(calendarDays);
				entityManager.persist(clienteCalendario);
			}else {
				clienteCalendario.setDias(calendarDays);
				entityManager.merge(clienteCalendario);
			}
			
		});
	}
	
	/**
	 * Null-safe, unlike the other accessors, which read cliente directly.
	 */
	public Integer getId() {
		if(cliente != null)
			return cliente.getId();
		
		return null;
	}
	
	/*
	 *The save cliente method saves a new cliente or modifies an existing one. It returns whether it created a new cliente or modified an existing one. 
	 */
	public boolean saveCliente(String nombre, String nombreLargo, boolean estatus, String calle, String noExterior, String noInterior, String referencia, String colonia, String localidad, String codigoPostal, String municipio, String estado, CatPais catPais, String email, String telefono, String movil, String rfc, CatUsoCfdi catUsoCfdi, String nota, TipoCredito tipoCredito, ClienteEstado clienteEstado, ListaDePrecio listaDePrecio, Ruta ruta, BigDecimal credito, BigDecimal enganche, BigDecimal saldoInicial, String tipoIdentificacion, String numeroIdentificacion, Publicidad publicidad, Boolean personaMoral, CatRegImpuesto catRegImpuesto, String nombreFiscal, String codigoPostalFiscal) throws AppException {
		// The create-or-update choice is fixed here, before the transaction. The new Cliente is
		// assigned first so the lambda and logChange both see it.
		boolean newCliente = cliente == null;
		if(newCliente)
			this.cliente = new Cliente();
		AppConfig.transactionRunner.run(entityManager ->{
			/*Log the update*/
			if(!newCliente) {//Not a new record
				if(!cliente.getNombre().equals(nombre))
					logChange(cliente.getNombre(), nombre, "name", entityManager);
				if(!cliente.getNombreLargo().equals(nombreLargo))
					logChange(cliente.getNombreLargo(), nombreLargo, "large name", entityManager);
				if(cliente.isEstatus() != estatus)
					logChange(cliente.isEstatus() ? "active" : "inactive", estatus ? "active" : "inactive", "status", entityManager);
				if(!cliente.getCalle().equals(calle))
					logChange(cliente.getCalle(), calle, "street", entityManager);
				if(!cliente.getNoExterior().equals(noExterior))
					logChange(cliente.getNoExterior(), noExterior, "exterior no", entityManager);
				// Optional text fields use Objects.equals, so either side may be null and a change
				// to or from null is logged.
				if(!Objects.equals(cliente.getNoInterior(), noInterior))
					logChange(cliente.getNoInterior(), noInterior, "interior no", entityManager);
				if(!Objects.equals(cliente.getReferencia(), referencia))
					logChange(cliente.getReferencia(), referencia, "reference", entityManager);
				if(!Objects.equals(cliente.getColonia(), colonia))
					logChange(cliente.getColonia(), colonia, "colony", entityManager);
				if(!cliente.getLocalidad().equals(localidad))
					logChange(cliente.getLocalidad(), localidad, "location", entityManager);
				if(!cliente.getCodigoPostal().equals(codigoPostal))
					logChange(cliente.getCodigoPostal(), codigoPostal, "postal code", entityManager);
				if(!cliente.getMunicipio().equals(municipio))
					logChange(cliente.getMunicipio(), municipio, "town", entityManager);
				if(!cliente.getEstado().equals(estado))
					logChange(cliente.getEstado(), estado, "state", entityManager);
				if(!cliente.getCatPais().equals(catPais))
					logChange(cliente.getCatPais().getId() + " " + cliente.getCatPais().getDescripcion(), catPais.getId() + " " + catPais.getDescripcion(), "country code", entityManager); /*CatPais*/
				// Email, phone and mobile are logged only when a stored value exists, so filling
				// one in for the first time writes no log row.
				if(cliente.getEmail() != null && !cliente.getEmail().equals(email))
					logChange(cliente.getEmail(), email, "email", entityManager);
				if(cliente.getTelefono() != null && !cliente.getTelefono().equals(telefono))
					logChange(cliente.getTelefono(), telefono, "phone", entityManager);
				if(cliente.getMovil() != null && !cliente.getMovil().equals(movil))
					logChange(cliente.getMovil(), movil, "movil", entityManager);
				if(!cliente.getRfc().equals(rfc))
					logChange(cliente.getRfc(), rfc, "rfc", entityManager);
				// Catalog references are compared with equals and logged as id plus description.
				// The inner null check on the old value always passes here, while a null new value
				// logs an empty string.
				if(cliente.getCatUsoCfdi() != null && !cliente.getCatUsoCfdi().equals(catUsoCfdi)) {
					String previusRecord = "";
					String newRecord = "";
					if(cliente.getCatUsoCfdi() != null)
						previusRecord = cliente.getCatUsoCfdi().getId() + " " + cliente.getCatUsoCfdi().getDescripcion();
					if(catUsoCfdi != null)
						newRecord = catUsoCfdi.getId() + " " + catUsoCfdi.getDescripcion();
					
					logChange(previusRecord, newRecord, "cat cfdi", entityManager);
				}
				if(!Objects.equals(cliente.getNota(), nota))
					logChange(cliente.getNota(), nota, "note", entityManager);
				if(cliente.getTipoCredito() != null && !cliente.getTipoCredito().equals(tipoCredito)) {
					String previusRecord = "";
					String newRecord = "";
					if(cliente.getTipoCredito() != null)
						previusRecord = cliente.getTipoCredito().getId() + " " + cliente.getTipoCredito().getNombre();
					if(tipoCredito != null)
						newRecord = tipoCredito.getId() + " " + tipoCredito.getNombre();
					
					logChange(previusRecord, newRecord, "credit type", entityManager);
				}
				// clienteEstado must be non-null here because its id and name are read for the log
				// text.
				if(!cliente.getClienteEstado().equals(clienteEstado))
					logChange(cliente.getClienteEstado().getId() + " " + cliente.getClienteEstado().getNombre(), clienteEstado.getId() + " " + clienteEstado.getNombre(), "client status", entityManager); /*Client Status*/
				if(cliente.getListaDePrecio() != null && !cliente.getListaDePrecio().equals(listaDePrecio)) {
					String previusRecord = "";
					String newRecord = "";
					if(cliente.getListaDePrecio()!= null)
						previusRecord = cliente.getListaDePrecio().getId() + " " + cliente.getListaDePrecio().getNombre();
					if(listaDePrecio != null)
						newRecord = listaDePrecio.getId() + " " + listaDePrecio.getNombre();
					logChange(previusRecord, newRecord, "price list", entityManager);
				}
				if(cliente.getRuta() != null && !cliente.getRuta().equals(ruta)) {
					String previusRecord = "";
					String newRecord = "";
					if(cliente.getRuta() != null)
						previusRecord = cliente.getRuta().getId() + " " + cliente.getRuta().getNombre();
					if(ruta != null)
						newRecord = ruta.getId() + " " + ruta.getNombre();
					logChange(previusRecord, newRecord, "route", entityManager);
				}
				// Logged when either side is non-null and the two differ. BigDecimal.equals also
				// compares scale, so a stored 100.00 against an incoming 100.0 counts as a change.
				if(cliente.getCredito() != null && !cliente.getCredito().equals(credito) || credito != null && !credito.equals(cliente.getCredito())){
					String previusRecord = "";
					String newRecord = "";
					if(cliente.getCredito() != null)
						previusRecord = cliente.getCredito().toString();
					if(credito != null)
						newRecord = credito.toString();
					logChange(previusRecord, newRecord, "credit import", entityManager);
				}
				if(cliente.getEnganche() != null && !cliente.getEnganche().equals(enganche) || enganche != null && !enganche.equals(cliente.getEnganche())) {
					String previusRecord = "";
					String newRecord = "";
					if(cliente.getEnganche() != null)
						previusRecord = cliente.getEnganche().toString();
					if(enganche != null)
						newRecord = enganche.toString();
					
					logChange(previusRecord, newRecord, "hitch", entityManager);
				}
				// Identification, publicity, regime and fiscal fields follow the same rule: they
				// are logged only when a stored value exists.
				if(cliente.getTipoIdentificacion() != null && !cliente.getTipoIdentificacion().equals(tipoIdentificacion))
					logChange(cliente.getTipoIdentificacion(), tipoIdentificacion, "identification type", entityManager);
				if(cliente.getNumeroIdentificacion() != null && !cliente.getNumeroIdentificacion().equals(numeroIdentificacion))
					logChange(cliente.getNumeroIdentificacion(), numeroIdentificacion, "identification numbere", entityManager);
				if(cliente.getPublicidad() != null && !cliente.getPublicidad().equals(publicidad)) {
					String previusRecord = "";
					String newRecord = "";
					if(cliente.getPublicidad() != null)
						previusRecord = cliente.getPublicidad().getId() + " " + cliente.getPublicidad().getNombre();
					if(publicidad != null)
						newRecord = publicidad.getId() + " " + publicidad.getNombre();
					logChange(previusRecord, newRecord, "publicity", entityManager);
				}
				// personaMoral is unboxed here, so it cannot be null; the log reuses the active
				// and inactive labels for its two states.
				if(cliente.isPersonaMoral() != personaMoral.booleanValue()) {
					logChange(cliente.isPersonaMoral() ? "active" : "inactive", personaMoral ? "active" : "inactive", "moral person", entityManager);
				}
				if(cliente.getCatRegImpuesto() != null && !cliente.getCatRegImpuesto().equals(catRegImpuesto)) {
					String previusRecord = "";
					String newRecord = "";
					if(cliente.getCatRegImpuesto() != null)
						previusRecord = cliente.getCatRegImpuesto().getId() + " " + cliente.getCatRegImpuesto().getDescripcion();
					if(catRegImpuesto != null)
						newRecord = catRegImpuesto.getId() + " " + catRegImpuesto.getDescripcion();
					logChange(previusRecord, newRecord, "regime", entityManager);
				}
				if(cliente.getNombreFiscal() != null && !cliente.getNombreFiscal().equals(nombreFiscal))
					logChange(cliente.getNombreFiscal(), nombreFiscal, "fiscal name", entityManager);
				if(cliente.getCodigoPostalFiscal() != null && !cliente.getCodigoPostalFiscal().equals(codigoPostalFiscal))
					logChange(cliente.getCodigoPostalFiscal(), codigoPostalFiscal, "fiscal postal code", entityManager);
			}
			
			cliente.setNombre(nombre);
			cliente.setNombreLargo(nombreLargo);
			cliente.setEstatus(estatus);
			cliente.setCalle(calle);
			cliente.setNoExterior(noExterior);
			cliente.setNoInterior(noInterior);
			cliente.setReferencia(referencia);
			cliente.setColonia(colonia);
			cliente.setLocalidad(localidad);
			cliente.setCodigoPostal(codigoPostal);
			cliente.setMunicipio(municipio);
			cliente.setEstado(estado);
			cliente.setCatPais(catPais);
			// pais keeps a text copy of the country description alongside the catalog reference.
			cliente.setPais(catPais.getDescripcion());
			cliente.setEmail(email);
			cliente.setTelefono(telefono);
			cliente.setMovil(movil);
			cliente.setRfc(rfc);
			cliente.setCatUsoCfdi(catUsoCfdi);
			// When catUsoCfdi is null, the reference is cleared but the stored usage key is left
			// as it was.
			if(catUsoCfdi != null)
				cliente.setClaveUsoCfdi(catUsoCfdi.getUsoCfdi());
			cliente.setNota(nota);
			cliente.setTipoCredito(tipoCredito);
			cliente.setClienteEstado(clienteEstado);
			cliente.setListaDePrecio(listaDePrecio);
			cliente.setRuta(ruta);
			cliente.setCredito(credito);
			cliente.setEnganche(enganche);
			cliente.setTipoIdentificacion(tipoIdentificacion);
			cliente.setNumeroIdentificacion(numeroIdentificacion);
			cliente.setPublicidad(publicidad);
			cliente.setPersonaMoral(personaMoral);
			cliente.setCatRegImpuesto(catRegImpuesto);
			cliente.setNombreFiscal(nombreFiscal);
			cliente.setCodigoPostalFiscal(codigoPostalFiscal);
			
			// Image and fingerprint bytes are written only when their setters were called before
			// this save.
			if(imageStream != null)
				cliente.setImagen(imageStream.toByteArray());
			
			if(fingerprintStream != null) {
				// available() gives the remaining byte count of the in-memory stream, used as the
				// initial buffer size for the copy.
				ByteArrayOutputStream fingerprintStream0 = new ByteArrayOutputStream(
						fingerprintStream.available());
				CommonUtils.copyStream(fingerprintStream, fingerprintStream0);
				cliente.setHuella(fingerprintStream0.toByteArray());
			}
			
			// The saldoInicial argument applies only to new clients; on update the stored value is
			// kept.
			if(newCliente)
				this.cliente.setSaldoInicial(saldoInicial);
			//Check if we are going to add an opening ballance
			boolean openingBallance = this.cliente.getSaldoInicial() != null && this.cliente.getSaldoInicial().compareTo(BigDecimal.ZERO) >= 0;
			if(!openingBallance)
				this.cliente.setSaldoInicial(null);
			
			// New clients get the current date and the session branch. The opening balance
			// document is created after persist through the same entity manager, so it can refer
			// to the persisted client.
			if(newCliente) {
				cliente.setFecha(new Date());
				this.cliente.setSucursalId(session.branch);
				entityManager.persist(cliente);
				if(openingBallance) {
					SaleDocument2 saleDocument = new SaleDocument2(session);
					saleDocument.createOpeningBalance(cliente, entityManager);
				}
			}else
				cliente = entityManager.merge(cliente);
			
		});
		
		return newCliente; 
	}

	/*Add the client to today's visit if any*/
	public void assignToRouteVisit() throws AppException {
		List<RutaVisita> routeVisits = RutaVisita.findByRutaAndSucursal(cliente.getRuta(), session.branch);
		for (RutaVisita rutaVisita : routeVisits) {
			RouteVisitManager rutaVisitaManager = new RouteVisitManager(rutaVisita, session);
			if (rutaVisitaManager.isVisitDay(new Date())) {
				rutaVisitaManager.addClients(Arrays.asList(cliente));
				break;
			}
		}
	}
	
	/**
	 * Each entry stores the field label, the old and new text, the current time, the client and
	 * the session user. It is persisted through the caller's entity manager, so it is written
	 * within that same transaction.
	 */
	private void logChange(String previousValue, String currentValue, String description, EntityManager entityManager) {
		ClienteLog clienteLog = new ClienteLog();
		
		clienteLog.setValor(previousValue);
		clienteLog.setNuevoValor(currentValue);
		clienteLog.setCampo(description);
		clienteLog.setFecha(new Date());
		clienteLog.setClienteId(cliente);
		clienteLog.setCreaUid(session.user);
		
		entityManager.persist(clienteLog);
	}
	
	/**
	 * Only stores the stream; saveCliente reads it.
	 */
	public void setFingerprint(ByteArrayInputStream fingerprintStream) {
		this.fingerprintStream = fingerprintStream;
	}

	/**
	 * Upserts the single co-owner record for the client. The lookup does not receive the
	 * transaction's entity manager, so an existing record is written back through merge.
	 */
	public void saveCoOwnerAval(String coOwnerName, String coOwnerAddress) throws AppException {
		AppConfig.transactionRunner.run(entityManager ->{
			ClienteAval clienteAval = getCoOwnerAval();
			if(clienteAval == null) {
				clienteAval = new ClienteAval();
				clienteAval.setTipo("co-owner");
				clienteAval.setNombre(coOwnerName);
				clienteAval.setDomicilio(coOwnerAddress);
				clienteAval.setClienteId(cliente);
				entityManager.persist(clienteAval);
			}else {
				clienteAval.setNombre(coOwnerName);
				clienteAval.setDomicilio(coOwnerAddress);
				entityManager.merge(clienteAval);
			}
		});
	}

	/**
	 * Same upsert as saveCoOwnerAval, keyed on the beneficiary type.
	 */
	public void saveBeneficiaryAval(String beneficiaryName, String beneficiaryAddress) throws AppException {
		AppConfig.transactionRunner.run(entityManager ->{
			ClienteAval clienteAval = getBeneficiaryAval();
			if(clienteAval == null) {
				clienteAval = new ClienteAval();
				clienteAval.setTipo("beneficiary");
				clienteAval.setNombre(beneficiaryName);
				clienteAval.setDomicilio(beneficiaryAddress);
				clienteAval.setClienteId(cliente);
				entityManager.persist(clienteAval);
			}else {
				clienteAval.setNombre(beneficiaryName);
				clienteAval.setDomicilio(beneficiaryAddress);
				entityManager.merge(clienteAval);
			}
		});
	}
	
	public ClienteAval getCoOwnerAval() throws AppException {
		return ClienteAval.findByTypeAndCliente("co-owner", cliente);
	}
	
	public ClienteAval getBeneficiaryAval() throws AppException {
		return ClienteAval.findByTypeAndCliente("beneficiary", cliente);
	}

	/**
	 * Only keeps the stream; saveCliente copies its bytes with toByteArray when it runs, so
	 * anything written to it before then is included.
	 */
	public void setImage(ByteArrayOutputStream byteArrayOutputStream) {
		this.imageStream = byteArrayOutputStream;
	}
}
