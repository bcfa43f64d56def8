package com.fenvolio.propsbs.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.common.mail.SmtpStub;
import com.fenvolio.propsbs.backup.DatabaseBackup;
import com.fenvolio.propsbs.branch.BranchMailer;
import com.fenvolio.propsbs.branch.SucursalCorreo;
import com.fenvolio.propsbs.branch.SucursalEditor;
import com.fenvolio.propsbs.cache.CacheWarmer;
import com.fenvolio.propsbs.cache.ImageCache;
import com.fenvolio.propsbs.company.CompanyEditor;
import com.fenvolio.propsbs.notification.NotificationPoller;
import com.fenvolio.propsbs.notification.Notifier;
import com.fenvolio.propsbs.offline.DataSync;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.persist.GrupoDeUsuario;
import com.fenvolio.propsbs.persist.GrupoDeUsuarioPrograma;
import com.fenvolio.propsbs.persist.Notificacion;
import com.fenvolio.propsbs.persist.Autorizacion;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.UsuarioSucursal;
import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.services.ServiceProvider;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.AppPaths;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.user.UserException;
import com.fenvolio.propsbs.user.UserGroupAccess;
import com.fenvolio.propsbs.user.UserService;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The core jobs against PostgreSQL: log-in and session, groups, the terminal session and its
 * pending-work sync, notifications and their poller, company data, branch mail and the backup.
 */
class CoreJobsDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CoreDb.connect();
    }

    @Test
    void logInSessionTokenAndLogOut() throws Exception {
        assertThrows(UserException.class, () -> new UserService("nobody-" + System.nanoTime()));
        UserService service = new UserService(CoreDb.login);
        assertFalse(service.verifyPassword("wrong"));
        assertTrue(service.verifyPassword(CoreDb.PASSWORD));
        assertFalse(service.isDefaultPassword());

        service.startSession(CoreDb.branch);
        assertTrue(service.hasActiveSession());
        service.renewToken();
        assertNotNull(service.getToken());
        service.refreshCurrentSession();
        assertTrue(service.isSessionValid());

        service.closeCurrentSession();
        assertFalse(service.hasActiveSession());
    }

    @Test
    void groupProgramsAndPermissions() throws Exception {
        GrupoDeUsuario group = UserGroupAccess.saveGroup(true, true, false, "Supervisores " + System.nanoTime(), true, null);
        UserGroupAccess.grantProgram(CoreDb.program, group);
        assertNotNull(TransactionRunner.defaultTemplate.execute(em ->
                GrupoDeUsuarioPrograma.findByProgramaAndGrupoDeUsuario(CoreDb.program, group, em)));
        UserGroupAccess.revokeProgram(CoreDb.program, group);
        GrupoDeUsuarioPrograma revoked = TransactionRunner.defaultTemplate.execute(em ->
                GrupoDeUsuarioPrograma.findByProgramaAndGrupoDeUsuario(CoreDb.program, group, em));
        assertNull(revoked);
        assertFalse(UserService.canAccessProgram("anything", null));
    }

    @Test
    void terminalSessionSyncAndNotifications() throws Exception {
        TerminalConfig terminal = new TerminalConfig(CoreDb.user, CoreDb.branch);
        assertEquals(CoreDb.warehouse.getId(), terminal.warehouse.getId());
        TerminalConfig before = TransactionRunner.terminal;
        TransactionRunner.terminal = terminal;
        try {
            TerminalConfig.syncPending();
        } finally {
            TransactionRunner.terminal = before;
        }

        long count = Notificacion.countActiveByDirigida(CoreDb.user);
        new Notifier(terminal).notifyUser("Revise el corte", "corte", CoreDb.user);
        assertEquals(count + 1, Notificacion.countActiveByDirigida(CoreDb.user).longValue());

        java.util.List<com.fenvolio.propsbs.persist.Usuario> groupOne = TransactionRunner.defaultTemplate
                .execute(em -> com.fenvolio.propsbs.persist.Usuario.findGroup1Users(em));
        java.util.List<Long> before1 = new java.util.ArrayList<>();
        for (com.fenvolio.propsbs.persist.Usuario u : groupOne) {
            before1.add(Notificacion.countActiveByDirigida(u));
        }
        new Notifier(terminal).notifyGroup1("Nuevo pedido", "pedido", 7, null);
        for (int i = 0; i < groupOne.size(); i++) {
            assertEquals(before1.get(i) + 1, Notificacion.countActiveByDirigida(groupOne.get(i)).longValue());
        }

        JButton button = new JButton("avisos");
        NotificationPoller poller = new NotificationPoller(button);
        poller.setUser(CoreDb.user);
        Thread thread = new Thread(poller);
        thread.setDaemon(true);
        thread.start();
        boolean red = false;
        for (int i = 0; i < 40 && !red; i++) {
            Thread.sleep(100);
            red = Color.RED.equals(button.getForeground());
        }
        poller.stop();
        poller.stopBlinker();
        assertTrue(red, "the button blinks while there are unread notifications");
    }

    @Test
    void companyDataIsSaved() throws Exception {
        Empresa company = Empresa.findFirst();
        new CompanyEditor(company).updateCompany("Empresa Norte", "ticket", "ticket", 2, 2, "1",
                "general", false, false, false, false, 3, 5, 6, 30,
                "10", "", "", "2.5", "", "", "", false, "/tmp", false, false, 15, 1, new Date(),
                "C-1", 2, false, false, false, false, "lunes", "ticket", false, 2, "ticket", 4);
        Empresa saved = Empresa.findFirst();
        assertEquals("Empresa Norte", saved.getNombre());
        assertEquals(3, saved.getToleranciaDePago());
        assertEquals(0, new BigDecimal("2.5").compareTo(saved.getInteresMoratorio()));
        assertEquals(4, saved.getRespaldosNumero().intValue());
    }

    @Test
    void branchMailIsStoredEncryptedAndSent() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            TransactionRunner.defaultTemplate.execute(em -> {
                SucursalCorreo.save(em, CoreDb.branch, "sucursal@example.com", "secreta".toCharArray(),
                        "127.0.0.1", server.getLocalPort(), "STARTTLS");
            });
            SucursalCorreo stored = SucursalCorreo.findByBranch(CoreDb.branch);
            assertEquals("sucursal@example.com", stored.getCorreo());
            assertEquals("secreta", SucursalCorreo.findSettingsByBranch(CoreDb.branch).getPassword());

            CompletableFuture<String> session = SmtpStub.receiveOne(server);
            BranchMailer.sendMail(CoreDb.branch, null, "Estado de cuenta", "Saldo al dia", "cliente@example.com");
            String text = session.get(10, TimeUnit.SECONDS);
            assertTrue(text.contains("RCPT TO:<cliente@example.com>"), text);
            assertTrue(text.contains("Saldo al dia"), text);
        }
    }

    @Test
    void backupDumpsTheDatabaseAndKeepsTheNewest() throws Exception {
        String pgDump = null;
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            if (new File(dir, "pg_dump").canExecute()) {
                pgDump = new File(dir).getCanonicalPath();
                break;
            }
        }
        org.junit.jupiter.api.Assumptions.assumeTrue(pgDump != null, "pg_dump is not installed");
        String dumpDir = pgDump;
        TransactionRunner.defaultTemplate.execute(em -> {
            Empresa e = em.find(Empresa.class, Empresa.findFirst().getId());
            e.setPgDumpPath(dumpDir);
        });
        File dir = Files.createTempDirectory("backup").toFile();
        new File(dir, TransactionRunner.currentUserName + "01-01-2020.backup").createNewFile();
        new File(dir, TransactionRunner.currentUserName + "01-01-2020.backup").setLastModified(1000);
        new File(dir, TransactionRunner.currentUserName + "02-01-2020.backup").createNewFile();
        new File(dir, TransactionRunner.currentUserName + "02-01-2020.backup").setLastModified(2000);

        DatabaseBackup backup = new DatabaseBackup();
        backup.dumpDatabase(dir.getPath(), TransactionRunner.serverAddress, TransactionRunner.licenseNumber,
                TransactionRunner.password, TransactionRunner.currentUserName);
        File[] dumps = dir.listFiles((d, name) -> name.endsWith(".backup") && !name.contains("2020"));
        assertEquals(1, dumps.length);
        assertTrue(dumps[0].length() > 0);

        backup.pruneBackups(2, dir.getPath(), TransactionRunner.currentUserName);
        assertEquals(2, dir.listFiles().length);
        assertTrue(dumps[0].exists());
    }

    @Test
    void offlineSnapshotIsWrittenAndRead() throws Exception {
        new DataSync().run();
        assertNotNull(DataSync.loadCompany());
        boolean found = false;
        for (Object o : DataSync.loadBranches()) {
            found |= ((Sucursal) o).getId().equals(CoreDb.branch.getId());
        }
        assertTrue(found, "the branch is in the offline snapshot");
        assertFalse(DataSync.loadUsers().isEmpty());
        assertNotNull(DataSync.loadPrograms());
        assertNotNull(DataSync.loadCreditCharges());
    }

    @Test
    void cacheWarmerWritesTheLogoImages() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        File logo = new File(AppPaths.SALE_IMAGE_FILE);
        File banner = new File(AppPaths.TICKET_IMAGE_FILE);
        byte[] logo0 = logo.exists() ? Files.readAllBytes(logo.toPath()) : null;
        byte[] banner0 = banner.exists() ? Files.readAllBytes(banner.toPath()) : null;
        try {
            new CacheWarmer(jpeg.toByteArray(), jpeg.toByteArray()).run();
            assertNotNull(ImageCache.openLogoStream());
            assertNotNull(ImageCache.openBannerStream());
        } finally {
            restore(logo, logo0);
            restore(banner, banner0);
        }
    }

    private static void restore(File file, byte[] bytes) throws Exception {
        if (bytes == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), bytes);
        }
    }

    @Test
    void userIsSavedWithHisBranchWarehouse() throws Exception {
        String name = "cajero" + System.nanoTime();
        UserService service = new UserService();
        service.saveUser(true, name, 10f, 1, true, false, CoreDb.branch, CoreDb.group, null,
                Basics.getPasswordMD5("otra"), true, false, null, false, CoreDb.warehouse, false,
                CoreDb.branch, null, null);
        UsuarioSucursal assignment = UsuarioSucursal.findByUsuarioAndSucursal(service.getCurrentUser(), CoreDb.branch);
        assertEquals(CoreDb.warehouse.getId(), assignment.getAlmacenId().getId());
        assertTrue(new UserService(name).verifyPassword("otra"));
        TerminalConfig terminal = new TerminalConfig(service.getCurrentUser(), CoreDb.branch);
        assertEquals(CoreDb.warehouse.getId(), terminal.warehouse.getId());
    }

    @Test
    void authorizationIsRequestedGrantedAndUsedOnce() throws Exception {
        TerminalConfig terminal = new TerminalConfig(CoreDb.user, CoreDb.branch);
        long notices = Notificacion.countActiveByDirigida(CoreDb.user);
        UserService.requestAuthorization("descuento mayor", CoreDb.program, CoreDb.user, terminal);
        assertEquals(notices + 1, Notificacion.countActiveByDirigida(CoreDb.user).longValue());

        Autorizacion request = TransactionRunner.defaultTemplate.execute(em -> (Autorizacion) em
                .createQuery("SELECT a FROM Autorizacion a WHERE a.creaUid = :u AND a.permitir IS NULL")
                .setParameter("u", CoreDb.user).getResultList().get(0));
        UserService cashier = new UserService(CoreDb.login);
        assertFalse(cashier.useAuthorization(CoreDb.program.getNombre()));
        new UserService(CoreDb.user).setAuthorizationStatus(true, request.getId());
        assertTrue(cashier.useAuthorization(CoreDb.program.getNombre()));
        assertFalse(cashier.useAuthorization(CoreDb.program.getNombre()), "an authorization is used once");
    }

    @Test
    void serviceProviderHandsOutTheServices() throws Exception {
        ServiceProvider provider = new ServiceProvider(new TerminalConfig(CoreDb.user, CoreDb.branch));
        assertNotNull(provider.getStockService());
        assertNotNull(provider.getProcessService());
        assertNotNull(provider.getProcessOrderService());
        assertThrows(IllegalArgumentException.class, () -> new ServiceProvider(null));
    }

    @Test
    void newBranchGetsItsWarehouseStockRowsAndMailSender() throws Exception {
        String suffix = Long.toString(System.nanoTime(), 36);
        Date now = new Date();
        SucursalEditor editor = new SucursalEditor();
        editor.save(
                false, false, false, "", BigDecimal.ZERO, "", false, false, "Almacen",
                "Sucursal nueva " + suffix, true, false, "", "", "", "", "", "", "", "", "", "", "",
                CoreDb.client, 1, 1, 1, 1, 1, now, now, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, null, null, null, null, null,
                false, 1, null, "16", "", 1, false, false, false, false, "", "", "", "", "", "", now, now,
                "", "", now, now, BigDecimal.ZERO, false, 1, BigDecimal.ZERO, false, 1, 1, 1, false, 1,
                false, 1, "", false, false, false, false, "nueva@example.com", "clave".toCharArray(),
                "127.0.0.1", 465, "SSL");
        Sucursal saved = Sucursal.findById(editor.getBranch().getId());
        assertEquals("Sucursal nueva " + suffix, saved.getNombre());
        assertNotNull(saved.getAlmacenId());
        long products = TransactionRunner.defaultTemplate.execute(em ->
                ((Number) em.createNativeQuery("select count(*) from producto").getSingleResult()).longValue());
        long stock = TransactionRunner.defaultTemplate.execute(em ->
                ((Number) em.createNativeQuery("select count(*) from stock where sucursal_id = ?1")
                        .setParameter(1, saved.getId()).getSingleResult()).longValue());
        assertEquals(products, stock);
        assertEquals("nueva@example.com", SucursalCorreo.findByBranch(saved).getCorreo());
        assertEquals("clave", SucursalCorreo.findSettingsByBranch(saved).getPassword());
        assertTrue(SucursalCorreo.findSettingsByBranch(saved).isSsl());
    }
}
