/*
 * Keeps one member for a terminal and handles saving it, recording check-in and check-out, and
 * finding the membership that counts today. save fills the member from form values plus any photo
 * or fingerprint streams set beforehand through setPhotoOutput and setFingerprintInput, then
 * persists a new member or merges an existing one. The attendance, expiry and venue methods work
 * on the member given to the constructor or created by save, each running in the default
 * transaction template. getActiveMembership, getDaysUntilExpiry and hasVenue all rely on
 * findActiveMembership.
 */
package com.fenvolio.propsbs.membership;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.CatPais;
import com.fenvolio.propsbs.persist.Membresia;
import com.fenvolio.propsbs.persist.MembresiaTipoRecinto;
import com.fenvolio.propsbs.persist.Recinto;
import com.fenvolio.propsbs.persist.Socio;
import com.fenvolio.propsbs.persist.SocioAsistencia;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.util.AppUtils;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.List;

public class MemberAccess {

	/**
	 * Image bytes copied into the member's photo on save only when set, so leaving it null keeps
	 * the stored photo.
	 */
	private ByteArrayOutputStream photoOutput;
	private ByteArrayInputStream fingerprintInput;
	/**
	 * Null until the constructor supplies it or save creates it; after a save of an existing
	 * member it holds the merged instance.
	 */
	private Socio socio;
	private TerminalConfig context;

	public MemberAccess(Socio s, TerminalConfig context) {
		this.socio = s;
		this.context = context;
	}

	public MemberAccess(TerminalConfig context) {
		this.context = context;
	}

	public Socio getSocio() { return socio; }

	public void setFingerprintInput(ByteArrayInputStream fingerprint) {
		fingerprintInput = fingerprint;
	}

	public void save(String name, boolean active, String address, String numInterno, String numExterno,
			String referencia, String colonia, String location, String cp, String delegacion, String state,
			CatPais country,
			String tel1, String tel2, String email, String notes) throws DataAccessException {

		// Decided before the transaction starts: a null member means a new record is built and
		// later persisted instead of merged.
		boolean newrec = socio == null;
		if (newrec) socio = new Socio();

		TransactionRunner.defaultTemplate.execute(
				manager -> {

					socio.setNombre(name);
					socio.setActivo(active);
					socio.setDireccion(address);
					socio.setNumInterno(numInterno);
					socio.setNumExterno(numExterno);
					socio.setReferencia(referencia);
					socio.setColonia(colonia);
					socio.setLocalidad(location);
					socio.setCp(cp);
					socio.setDelegacion(delegacion);
					socio.setEstado(state);
					socio.setPaisId(country);
					// The country's name is copied alongside its reference, so country must not be
					// null here.
					socio.setPaisNombre(country.getNombre());

					socio.setTelefono1(tel1);
					socio.setTelefono2(tel2);
					socio.setEmail(email);
					socio.setNotas(notes);

					if ( photoOutput != null)
						socio.setFoto(photoOutput.toByteArray());

					if ( fingerprintInput != null ) {
						// The fingerprint stream is rewound and read to the end, so a second save
						// writes the same template. It is stored in huella, where the fingerprint
						// verifier reads it.
						fingerprintInput.reset();
						// Sized from available(), the bytes left after the reset, so the copy
						// needs no growth.
						ByteArrayOutputStream output = new ByteArrayOutputStream(fingerprintInput.available());
						AppUtils.copyStream(fingerprintInput, output);
						socio.setHuella(output.toByteArray());
					}

					// Only new members get creation date, user and branch; an existing one is
					// merged and the field takes the managed copy so later calls use it.
					if (newrec) {
						socio.setFecha(new Date());
						socio.setCreaUid(context.user);
						socio.setSucursalId(context.branch);
						manager.persist(socio);
					} else
						socio = manager.merge(socio);
		});
	}

	/**
	 * Acts as a toggle: if findNotOutputByFechaSocioSucursal returns an attendance for this date,
	 * member and branch, its exit time is set; otherwise a new attendance is opened and may use up
	 * a visit.
	 */
	public SocioAsistencia registerAttendance(Date date) throws DataAccessException {

		return TransactionRunner.defaultTemplate.execute(
				manager -> {
					SocioAsistencia sa = SocioAsistencia.findNotOutputByFechaSocioSucursal(date, socio, context.branch, manager);
					if ( sa == null ) {
						sa = new SocioAsistencia();
						sa.setEntrada(new Date());
						sa.setSocioId(socio);
						sa.setFecha(new Date());
						sa.setCreaUid(context.user);
						sa.setSucursalId(context.branch);
						manager.persist(sa);

						// Establece que ya se asistio a las membresias activas
						Membresia m = findActiveMembership(manager);
						if (m != null && m.getVisitas() != null) {
							List<SocioAsistencia> list =
									SocioAsistencia.findAllByFechaSocioSucursal(date, socio, context.branch, manager);
							// A visit is deducted only when exactly one attendance is found for
							// the date, member and branch, meaning this is the first entry of the
							// day; e.g. a membership with 5 visits goes to 4.
							if (list.size() == 1) {
								m.setVisitas(m.getVisitas()-1);
								manager.merge(m);
							}
						}
					} else {
						sa.setSalida(new Date());
						manager.merge(sa);
					}


					return sa;
				});
	}

	public Membresia getActiveMembership() throws DataAccessException {
		return TransactionRunner.defaultTemplate.execute(
				manager -> { return findActiveMembership(manager); });
	}

	/**
	 * Returns the first membership in query order that passes either test: its start and end days
	 * enclose today inclusively, or it has visits left and no end or an end after today. Example:
	 * start yesterday and end today is returned by the first test.
	 */
	public Membresia findActiveMembership(EntityManager manager) throws DataAccessException {
		List<Membresia> list;
		Date start = null;
		Date end = null;

		Date today = AppUtils.startOfToday();

		list = Membresia.findActiveBySocioSucursal(socio, context.branch, manager);

		for (Membresia o : list) {

			start = null;
			end = null;

			// Both bounds are cut to the start of their day so the comparisons with today ignore
			// the time of day.
			if (o.getFechaInicio() != null) start = AppUtils.startOfDay( o.getFechaInicio());
			if (o.getFechaFin() != null) end = AppUtils.startOfDay( o.getFechaFin());

			if ( start != null && end != null &&
					(start.equals(today) || start.before(today)) &&
					(end.equals(today) || end.after(today)))
				return o;
			else {
				// Visit memberships need visits left and either no end date or an end after today.
				if ( o.getVisitas() != null && o.getVisitas().intValue() > 0 && (end == null || end.after(today)))
					return o;
			}
		}

		return null;
	}

	public void setPhotoOutput(ByteArrayOutputStream imgOutput) {
		this.photoOutput = imgOutput;
	}

	/**
	 * Returns -1 when there is no active membership or it has no end date; otherwise whole days
	 * between the starts of both days, e.g. an end three days ahead gives 3 and an end today gives
	 * 0.
	 */
	public long getDaysUntilExpiry() throws DataAccessException {
		Membresia o;
		long result;

		o = getActiveMembership();

		if (o == null || o.getFechaFin() == null) return -1;

		Date endDate = AppUtils.startOfDay(o.getFechaFin());
		Date now = AppUtils.startOfToday();

		// milliseconds to days
		result = (endDate.getTime() - now.getTime()) / 1000 / 60 / 60 / 24;

		return result;
	}

	public boolean hasVenue(Recinto venue) throws DataAccessException {
		Membresia o;

		o = getActiveMembership();
		if (o != null) {
			// True when any venue link of the active membership's type points to this venue; with
			// no active membership the answer is false.
			for (MembresiaTipoRecinto r : o.getMembresiaTipoId().getMembresiaTipoRecintoList())
				if (r.getRecintoId().equals(venue))
					return true;
		}

		return false;
	}

}
