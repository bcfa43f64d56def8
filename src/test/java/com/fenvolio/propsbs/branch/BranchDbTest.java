/*
 * Covers the branch editor, the branch mail-sender settings and the branch mailer against the
 * database CoreDb prepares. A new branch saved through SucursalEditor.save must get a warehouse,
 * one stock row per product and an encrypted sender password. A mail sent through it must reach a
 * local socket. The other tests cover repeating a save refused for an unknown security mode,
 * colour conversion, refusing to mail without a sender, and the rules for changing a sender.
 */
package com.fenvolio.propsbs.branch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.common.mail.MailAttachment;
import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.mail.MailException;
import com.fenvolio.common.mail.SmtpStub;
import com.fenvolio.propsbs.core.CoreDb;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.awt.Color;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A new branch saved through SucursalEditor gets its warehouse, a stock row per product and its
 * mail sender (password stored encrypted), and mails go out through it; then the colours and a
 * branch without a mail sender.
 */
class BranchDbTest {

    @BeforeAll
    static void start() {
        CoreDb.start();
    }

    @Test
    void newBranchGetsItsWarehouseStockRowsAndMailSenderAndSendsAMail() throws Exception {
        String name = CoreDb.unique("Sucursal nueva ");
        Date now = new Date();
        // Port 0 lets the system pick a free port. The socket stays open for the whole test and
        // try-with-resources closes it, so the branch's sender points at a listening port.
        try (ServerSocket smtp = new ServerSocket(0)) {
            SucursalEditor editor = new SucursalEditor();
            // The final five arguments set the sender address, password, SMTP host (the local
            // socket), port and security mode.
            editor.save(
                    false, false, false, "", BigDecimal.ZERO, "", false, false, "Almacen",
                    name, true, false, "", "", "", "", "", "", "", "", "", "", "",
                    TransactionRunner.terminal.counterCustomer, 1, 1, 1, 1, 1, now, now, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false, false, false, null, null, null, null, null,
                    false, 1, null, "16", "", 1, false, false, false, false, "", "", "", "", "", "", now, now,
                    "", "", now, now, BigDecimal.ZERO, false, 1, BigDecimal.ZERO, false, 1, 1, 1, false, 1,
                    false, 1, "", false, false, false, false, "nueva@example.com", "secreta".toCharArray(),
                    "127.0.0.1", smtp.getLocalPort(), "STARTTLS");
            Sucursal saved = Sucursal.findById(editor.getBranch().getId());
            assertEquals(name, saved.getNombre());
            assertNotNull(saved.getAlmacenId());
            // Every product must get a stock row for the new branch, so the two counts must be
            // equal; each count runs in its own transaction after the save.
            long products = TransactionRunner.defaultTemplate.execute(em ->
                    ((Number) em.createNativeQuery("select count(*) from producto").getSingleResult()).longValue());
            long stock = TransactionRunner.defaultTemplate.execute(em ->
                    ((Number) em.createNativeQuery("select count(*) from stock where sucursal_id = ?1")
                            .setParameter(1, saved.getId()).getSingleResult()).longValue());
            assertEquals(products, stock);

            // The stored column is read natively to see its raw form, which must not contain the
            // plain password, while findSettingsByBranch returns it decrypted.
            String stored = TransactionRunner.defaultTemplate.execute(em -> (String) em.createNativeQuery(
                    "select contrasena_cifrada from sucursal_correo where sucursal_id = ?1")
                    .setParameter(1, saved.getId()).getSingleResult());
            assertFalse(stored.contains("secreta"), "the password is stored encrypted");
            assertEquals("secreta", SucursalCorreo.findSettingsByBranch(saved).getPassword());

            // receiveOne starts before the mail is sent, so the stub is waiting when the mailer
            // connects; get waits at most ten seconds.
            CompletableFuture<String> session = SmtpStub.receiveOne(smtp);
            BranchMailer.sendMail(saved, Arrays.asList(new MailAttachment("estado.txt",
                    "saldo 10.00".getBytes(StandardCharsets.UTF_8), "text/plain")),
                    "Estado de cuenta", "Saldo al dia", "cliente@example.com");
            String text = session.get(10, TimeUnit.SECONDS);
            // The transcript must show the sender, recipient, subject, body and attachment name;
            // each failed check prints the whole transcript.
            assertTrue(text.contains("MAIL FROM:<nueva@example.com>"), text);
            assertTrue(text.contains("RCPT TO:<cliente@example.com>"), text);
            assertTrue(text.contains("Subject: Estado de cuenta"), text);
            assertTrue(text.contains("Saldo al dia"), text);
            assertTrue(text.contains("filename=estado.txt"), text);
        }
    }

    @Test
    void aNewBranchRefusedOnceGetsItsWarehouseWhenSavedAgain() throws Exception {
        SucursalEditor editor = new SucursalEditor();
        // The first save is refused for "SMTPS". The same editor saved again with "SSL" must still
        // create the warehouse, so a refused save leaves the editor reusable.
        assertThrows(DataAccessException.class, () -> saveNew(editor, "SMTPS"), "unknown security");
        saveNew(editor, "SSL");
        assertNotNull(Sucursal.findById(editor.getBranch().getId()).getAlmacenId());
    }

    /**
     * Repeats the save above with a fresh name, a fixed host and port 465, and the security mode
     * chosen by the caller.
     */
    private static void saveNew(SucursalEditor editor, String security) throws Exception {
        Date now = new Date();
        editor.save(
                false, false, false, "", BigDecimal.ZERO, "", false, false, "Almacen",
                CoreDb.unique("Sucursal otra vez "), true, false, "", "", "", "", "", "", "", "", "", "", "",
                TransactionRunner.terminal.counterCustomer, 1, 1, 1, 1, 1, now, now, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, null, null, null, null, null,
                false, 1, null, "16", "", 1, false, false, false, false, "", "", "", "", "", "", now, now,
                "", "", now, now, BigDecimal.ZERO, false, 1, BigDecimal.ZERO, false, 1, 1, 1, false, 1,
                false, 1, "", false, false, false, false, "otra@example.com", "secreta".toCharArray(),
                "smtp.example.com", 465, security);
    }

    @Test
    void coloursAreKeptApartAndABranchWithoutMailSenderIsRefused() throws Exception {
        SucursalEditor editor = new SucursalEditor(new Sucursal());
        // 255, 0, 16 is ff, 00, 10 in hex, hence "#ff0010". The getters convert back, and setting
        // the secondary colour leaves the primary unchanged.
        editor.setPrimaryColor(new Color(255, 0, 16));
        editor.setSecondaryColor(new Color(1, 2, 3));
        assertEquals("#ff0010", editor.getBranch().getVentaColor());
        assertEquals(new Color(255, 0, 16), editor.getPrimaryColor());
        assertEquals(new Color(1, 2, 3), editor.getSecondaryColor());

        // A branch persisted directly gets no sender row, and the mailer must refuse it with this
        // exact message.
        Sucursal bare = new Sucursal();
        bare.setNombre(CoreDb.unique("Sin correo "));
        bare.setEstatus(false);
        bare.setVentaCartaNegro(false);
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(bare);
        });
        MailException refused = assertThrows(MailException.class,
                () -> BranchMailer.sendMail(bare, null, "asunto", "texto", "cliente@example.com"));
        assertEquals("La sucursal no tiene correo remitente configurado.", refused.getMessage());
    }

    @Test
    void mailSenderRules() throws Exception {
        Sucursal branch = new Sucursal();
        branch.setNombre(CoreDb.unique("Correo "));
        branch.setEstatus(false);
        branch.setVentaCartaNegro(false);
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(branch);
        });
        // Order matters: an unknown mode is refused, and a new sender with no password is refused.
        // A sender saved with a password can then be saved again with an empty one and a new mode.
        // Changing or clearing the address without a password is refused, and the first address
        // stays.
        assertThrows(DataAccessException.class, () -> saveMail(branch, "a@example.com", "x", "SMTPS"), "unknown security");
        assertThrows(DataAccessException.class, () -> saveMail(branch, "a@example.com", "", "SSL"), "a new sender needs its password");
        saveMail(branch, "a@example.com", "primera", "SSL");
        saveMail(branch, "a@example.com", "", "STARTTLS");
        assertEquals("primera", SucursalCorreo.findSettingsByBranch(branch).getPassword(), "an unchanged sender keeps his password");
        assertThrows(DataAccessException.class, () -> saveMail(branch, "b@example.com", "", "SSL"), "a changed sender needs his password");
        assertThrows(DataAccessException.class, () -> saveMail(branch, "", "", "SSL"), "a sender cannot be cleared");
        assertEquals("a@example.com", SucursalCorreo.findByBranch(branch).getCorreo());
    }

    /**
     * Each save runs in its own transaction through SucursalCorreo.save.
     */
    private static void saveMail(Sucursal branch, String mail, String password, String security) throws Exception {
        TransactionRunner.defaultTemplate.execute(em -> {
            SucursalCorreo.save(em, branch, mail, password.toCharArray(), "smtp.example.com", 465, security);
        });
    }
}
