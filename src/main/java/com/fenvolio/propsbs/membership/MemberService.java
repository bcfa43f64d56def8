package com.fenvolio.propsbs.membership;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.util.CommonUtils;
import com.fenvolio.propsbs.persist.CatPais;
import com.fenvolio.propsbs.persist.Membresia;
import com.fenvolio.propsbs.persist.Socio;
import com.fenvolio.propsbs.persist.SocioAsistencia;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Clase dedicada a operaciones relativas a administrar el contenido de las
 * tablas socio, asistencia de socios y lo relativo a almacenar o recuperar la
 * fotografía de un socio.
 */
public class MemberService {

    private ByteArrayOutputStream photo;
    private ByteArrayInputStream fingerprint;

    /**
     * La implementación existente de socio o nula si se debe crear un nuevo
     * registro.
     */
    private Socio socio;

    private Session context;

    /**
     * Inicia una instancia de esta clase.
     *
     * @param socio Concrete socio.
     */
    public MemberService(Socio socio, Session context) {
        this.socio = socio;
        this.context = context;
    }

    public MemberService(Session context) {
        this.context = context;
    }

    /**
     * Get the Socio to be operated.
     *
     * @return The socio.
     */
    public Socio getSocio() {
        return this.socio;
    }

    /**
     * Establece la huella digital para guardarla en el campo huella al momento
     * de persistir el socio.
     *
     * @param is El BLOB con la huella.
     *
     */
    public void setFingerprint(ByteArrayInputStream is) {
        this.fingerprint = is;
    }

    public void saveSocio(final String nombre,
            final boolean activo, final String calle, final String numInt, final String numExt,
            final String referencia, final String colonia, final String localidad,
            final String CP, final String municipio, final String estado,
            final CatPais pais, final String telefono, final String movil,
            final String email,
            final String nota) throws AppException {
        // A missing socio at construction means insert, and the new instance is kept for later
        // calls.
        final boolean create = this.socio == null;
        // Create a new instance.
        if (create) {
            this.socio = new Socio();
        }
        AppConfig.transactionRunner.execute((em) -> {
            this.socio.setNombre(nombre);
            this.socio.setActivo(activo);
            this.socio.setCalle(calle);
            this.socio.setNoInterior(numInt);
            this.socio.setNoExterior(numExt);
            this.socio.setReferencia(referencia);
            this.socio.setColonia(colonia);
            this.socio.setLocalidad(localidad);
            this.socio.setCodigoPostal(CP);
            this.socio.setMunicipio(municipio);
            this.socio.setEstado(estado);
            this.socio.setCatPaisId(pais);
            // pais must not be null, since its description is copied into a text field.
            this.socio.setPais(pais.getDescripcion());
            this.socio.setTelefono(telefono);
            this.socio.setMovil(movil);
            this.socio.setEMail(email);
            this.socio.setNota(nota);
            // Fotografía.
            if (this.photo != null) {
                this.socio.setImagen(this.photo.toByteArray());
            }
            // Huella digital.
            if (this.fingerprint != null) {
                // The fingerprint stream is rewound before being read to its end, so a second save
                // without setting it again stores the same fingerprint.
                this.fingerprint.reset();
                ByteArrayOutputStream bais = new ByteArrayOutputStream(
                        this.fingerprint.available());
                CommonUtils.copyStream(this.fingerprint, bais);
                this.socio.setHuella(bais.toByteArray());
            }
            // Crear o modificar el socio.
            if (create) {
                // Creation date, creating user and branch are set only on insert, so they stay
                // unchanged on edit.
                this.socio.setFecha(new Date());
                this.socio.setCreaUid(context.user);
                this.socio.setSucursalId(context.branch);
                em.persist(socio);
            } else {
                this.socio = em.merge(this.socio);
            }
        });
    }

    public SocioAsistencia checkIn(Date date) throws AppException {
        return AppConfig.transactionRunner.execute((em) -> {
            // Encontrar una asistencia sin salida en la fecha especificada.
            SocioAsistencia res = SocioAsistencia.findNotOutputByFechaSocioSucursal(date, socio,
                    context.branch, em);

            // The first call of a day records entry, and a later call with an open entry records
            // exit. A third call starts a new entry.
            if (res == null) {
                res = new SocioAsistencia();
                res.setEntrada(new Date());
                res.setSocioId(socio);
                res.setFecha(new Date());
                res.setCreaUid(context.user);
                res.setSucursalId(context.branch);
                em.persist(res);

                Membresia m = this.findActiveMembresia(em);
                if (m != null && m.getVisitas() != null) {
                    // TODO PARA LA CONFIABILIDAD LO IDEAL SERÍA CREAR UNA CONSULTA NATIVA EN MYSQL PARA HACERLO TODO EN UNA SOLA SENTENCIA:
                    // UPDATE membresia SET visitas=visitas-1 WHERE id=
                    // (SELECT membresia_id FROM socio_asistencia WHERE socio_id=M) AND (SELECT COUNT(id) > 1 FROM socio_asistencia WHERE socio_id=M AND fecha=HOY);
                    List<SocioAsistencia> list = SocioAsistencia.findAllByFechaSocioSucursal(date,
                            socio, context.branch, em);
                    // Visits are deducted only on the first entry of the date, so re-entering the
                    // same day is free. The count and decrement are not atomic, so two concurrent
                    // first entries can both deduct.
                    if (list.size() == 1) {
                        // Nothing stops the count from going below zero here. findActiveMembresia
                        // simply stops treating it as active once it reaches zero.
                        m.setVisitas(m.getVisitas() - 1);
                        em.merge(m);
                    }
                }
            } else {
                res.setSalida(new Date());
                em.merge(res);
            }
            return res;
        });
    }

    /**
     * Obtiene la membresía activa para el socio actual.
     *
     * @return La membresía.
     *
     * @throws AppException
     */
    public Membresia findCurrentMembresia() throws AppException {
        return AppConfig.transactionRunner.query((em) -> {
            return this.findActiveMembresia(em);
        });
    }

    /**
     * Obtiene la membresía activa para el socio actual.
     *
     * @param em La instancia
     *
     * @return La membresía.
     *
     * @throws AppException
     */
    public Membresia findActiveMembresia(EntityManager em
    ) throws AppException {
        Membresia res = null;
        Date today = CommonUtils.today();
        List<Membresia> list = Membresia.findActiveBySocioSucursal(this.socio,
                context.branch, em);

        for (Membresia mem : list) {
            Date fi = null;
            Date ff = null;

            // Dates are truncated to the day, so time of day never affects validity.
            if (mem.getFechaInicio() != null) {
                fi = CommonUtils.startOfDay(mem.getFechaInicio());
            }
            if (mem.getFechaFin() != null) {
                ff = CommonUtils.startOfDay(mem.getFechaFin());
            }

            // IMPORTANTE: OBSERVAR QUE COMPARAMOS CON after en la segunda comparación, 
            // porque si empatan los días en que debe vencer, es el mismo día y se toma como válido.
            if (fi != null && ff != null && (fi.equals(today) || fi.before(today))
                    && (ff.equals(today) || ff.after(today))) {
                res = mem;
                break;
            } else if (mem.getVisitas() != null && mem.getVisitas() > 0) {
                res = mem;
                break;
            }
        }
        return res;
    }

    /**
     * Establece la fotografía para guardarla en la tabla socio al momento de
     * persistirlo.
     *
     * @param bais El BLOB con la fotografía.
     *
     */
    public void setPhoto(ByteArrayOutputStream bais) {
        this.photo = bais;
    }

    /**
     * Obtiene el número de días de vigencia.
     *
     * @return Si no hay membresía activa o no tiene fecha de fin retorna -1.
     *
     * @throws AppException
     */
    public long getDaysRemaining() throws AppException {
        long res = -1;
        // Obtener la membresía del socio.
        Membresia mem = this.findCurrentMembresia();
        if (mem != null && mem.getFechaFin() != null) {
            // The -1 result is also returned for visit-only memberships.
            Date etoday = CommonUtils.today();
            Date ff = CommonUtils.startOfDay(mem.getFechaFin());

            // Calcular el número de días de diferencia. 
            long diff = ff.getTime() - etoday.getTime();
            // Integer division truncates. An end date of today gives 0, and a DST shift of an hour
            // less also rounds down a day.
            res = diff / 1000 / 60 / 60 / 24;
        }
        return res;
    }
}
