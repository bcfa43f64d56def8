/*
 * Drives fingerprint enrolment and identification through the DigitalPersona capture classes; the
 * samples here are built from text bytes. enrol feeds four samples to a FingerprintEnrollment and
 * returns its serialized template, which the employee, member and user services store when they
 * save. Each verifier is then started, touched with a sample of the same person, and stopped; it
 * hands the match, or null, to a callback. touch waits on the Swing event thread after every
 * hand-in, so listener fields and callback results can be asserted right after it.
 */
package com.fenvolio.propsbs.huella;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.employee.EmployeeService;
import com.fenvolio.propsbs.membership.MemberAccess;
import com.fenvolio.propsbs.persist.CatPais;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.Socio;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.user.UserService;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Enrolment through the stand-in reader, the template saved with the employee, member or user,
 * and identification of each by a later touch.
 */
class FingerprintDbTest {

    /**
     * nanoTime written in base 36, so each run's names and samples differ from those of earlier
     * runs.
     */
    static final String SUFFIX = Long.toString(System.nanoTime(), 36);

    @BeforeAll
    static void start() {
        TestProgram.start();
    }

    static DPFPSample sample(String who, int i) {
        // A sample's bytes are the person, the run suffix and the touch index. The same person and
        // index build an equal sample later, for example empleado with index 2 when identifying.
        return new DPFPSample((who + SUFFIX + "#" + i).getBytes());
    }

    /** Hands a sample to the reader and waits until the Swing thread has processed it. */
    static void touch(DPFPSample sample) throws Exception {
        DPFPCapture.handIn(sample);
        // The task is empty: invokeAndWait returns only after the events queued before it have
        // run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Records what enrolment reports. ready stays null until the first template status arrives,
     * and images counts the captured images.
     */
    static class Listener implements EnrollmentListener {
        final List<String> messages = new ArrayList<>();
        Boolean ready;
        int images;

        @Override
        public void onImageCaptured(Image image) {
            images++;
        }

        @Override
        public void showMessage(String string) {
            messages.add(string);
        }

        @Override
        public void onTemplateStatus(boolean b) {
            ready = b;
        }
    }

    /** Enrols four touches of the finger and returns the template to be stored. */
    static ByteArrayInputStream enrol(String who) throws Exception {
        Listener listener = new Listener();
        FingerprintEnrollment enrollment = new FingerprintEnrollment(listener);
        enrollment.startCapture();
        for (int i = 0; i < 3; i++) {
            touch(sample(who, i));
        }
        // After three touches no status has been reported and no template can be serialized. The
        // fourth touch completes the template, with the needed-samples message reaching 0.
        assertNull(listener.ready);
        assertNull(enrollment.serializeTemplate());
        touch(sample(who, 3));
        assertEquals(Boolean.TRUE, listener.ready);
        assertEquals(4, listener.images);
        assertTrue(listener.messages.contains("Muestras necesarias para guardar 0"));
        return enrollment.serializeTemplate();
    }

    @Test
    void enrolAndIdentifyEmployeeMemberAndUser() throws Exception {
        EmployeeService employees = new EmployeeService(TransactionRunner.terminal);
        employees.setFingerprint(enrol("empleado"));
        Empleado employee = employees.saveEmployee(new BigDecimal("300"), new BigDecimal("300"), "Huella " + SUFFIX,
                true, "A", "B", "1", "C", "XAXX010101000", "D", "1", null, TransactionRunner.terminal.branch, "1", "C",
                "H" + SUFFIX, new Date());

        CatPais country = CatPais.findByPais();
        MemberAccess members = new MemberAccess(TransactionRunner.terminal);
        members.setFingerprintInput(enrol("socio"));
        members.save("Socio " + SUFFIX, true, "Calle", "1", "2", "", "Centro", "Mty", "64000", "", "NL", country,
                "1", "2", "s@x.mx", "");
        Socio member = members.getSocio();

        UserService users = new UserService();
        users.setFingerprint(enrol("usuario"));
        users.saveUser(true, "U" + SUFFIX, 0f, 1, true, false, TransactionRunner.terminal.branch,
                TransactionRunner.terminal.user.getGrupoDeUsuarioId(), null, "1234", false, false, null, false,
                TransactionRunner.terminal.warehouse, false, TransactionRunner.terminal.branch, null, null);
        Usuario user = users.getCurrentUser();

        AtomicReference<Empleado> foundEmployee = new AtomicReference<>();
        // The true flag turns verification on. The last test shows that with false, a touch never
        // reaches the callback.
        EmpleadoVerifier employeeReader = new EmpleadoVerifier(foundEmployee::set, true);
        employeeReader.startCapture();
        // Index 2 was one of the enrolled touches, and a single matching sample is enough to
        // identify the employee.
        touch(sample("empleado", 2));
        employeeReader.stopCapture();
        assertNotNull(foundEmployee.get());
        assertEquals(employee.getId(), foundEmployee.get().getId());

        AtomicReference<Socio> foundMember = new AtomicReference<>();
        SocioVerifier memberReader = new SocioVerifier(foundMember::set, true);
        memberReader.startCapture();
        touch(sample("socio", 0));
        memberReader.stopCapture();
        assertEquals(member.getId(), foundMember.get().getId());

        List<Usuario> foundUsers = new ArrayList<>();
        UsuarioVerifier userReader = new UsuarioVerifier(foundUsers::add, true);
        userReader.startCapture();
        touch(sample("usuario", 1));
        // A person who was never enrolled still reaches the callback, as null. So two touches give
        // the user first and then null.
        touch(sample("nadie", 1));
        userReader.stopCapture();
        assertEquals(2, foundUsers.size());
        assertEquals(user.getId(), foundUsers.get(0).getId());
        assertNull(foundUsers.get(1));
    }

    @Test
    void aPoorSampleIsDroppedAndAStoppedReaderIdentifiesNobody() throws Exception {
        Listener listener = new Listener();
        FingerprintEnrollment enrollment = new FingerprintEnrollment(listener);
        enrollment.startCapture();
        // An empty sample raises neither an image nor a message. The four good touches after it
        // still complete the template, so the empty sample was not counted.
        touch(new DPFPSample(new byte[0]));
        assertEquals(0, listener.images);
        assertTrue(listener.messages.isEmpty());
        for (int i = 0; i < 4; i++) {
            touch(sample("pobre", i));
        }
        assertEquals(Boolean.TRUE, listener.ready);
        assertEquals(4, listener.images);

        // a verifier built without verification does not read the reader
        List<Empleado> found = new ArrayList<>();
        EmpleadoVerifier off = new EmpleadoVerifier(found::add, false);
        off.startCapture();
        touch(sample("pobre", 0));
        assertTrue(found.isEmpty());
    }
}
