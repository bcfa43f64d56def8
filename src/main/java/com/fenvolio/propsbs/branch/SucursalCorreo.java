package com.fenvolio.propsbs.branch;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.mail.MailSettings;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.Arrays;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * Per-branch mail sender with its own SMTP password, encrypted at rest with a
 * per-database key.
 */
@Entity
@Table(name = "sucursal_correo")
public class SucursalCorreo
{

    @Id
    @Column(name = "sucursal_id")
    private Integer sucursalId;

    @Column(name = "correo")
    private String correo;

    @Column(name = "servidor")
    private String servidor;

    @Column(name = "puerto")
    private int puerto;

    @Column(name = "seguridad")
    private String seguridad;

    @Column(name = "contrasena_cifrada")
    private String contrasenaCifrada;

    public static SucursalCorreo findByBranch(Sucursal paramBranch) throws DataAccessException
    {
        if (paramBranch == null || paramBranch.getId() == null) return null;

        return TransactionRunner.defaultTemplate.execute(paramEntityManager -> {
            return paramEntityManager.find(SucursalCorreo.class, paramBranch.getId());
        });
    }

    public static MailSettings findSettingsByBranch(Sucursal paramBranch) throws DataAccessException
    {
        if (paramBranch == null || paramBranch.getId() == null) return null;

        return TransactionRunner.defaultTemplate.execute(paramEntityManager -> {
            SucursalCorreo var = paramEntityManager.find(SucursalCorreo.class, paramBranch.getId());
            return var == null ? null : var.toMailSettings(paramEntityManager);
        });
    }

    public static void save(EntityManager paramEntityManager, Sucursal paramBranch, String paramCorreo, char[] paramPassword, String paramServidor, int paramPuerto, String paramSeguridad) throws DataAccessException
    {
        final String varCorreo = paramCorreo == null ? "" : paramCorreo.trim();
        final SucursalCorreo varExisting = paramEntityManager.find(SucursalCorreo.class, paramBranch.getId());

        if (varCorreo.isEmpty()) {
            if (varExisting != null) {
                // An existing sender cannot be cleared.
                throw new DataAccessException("Indique el correo remitente de la sucursal.");
            }

            if (paramPassword != null && paramPassword.length > 0
                    || paramServidor != null && !paramServidor.trim().isEmpty()) {
                throw new DataAccessException("Indique el correo remitente de la sucursal.");
            }

            // No sender and no other settings: nothing to store.
            return;
        }

        try {
            InternetAddress varAddress = new InternetAddress(varCorreo, true);
            varAddress.validate();

            if (!varCorreo.equals(varAddress.getAddress()) || paramServidor == null || paramServidor.trim().isEmpty()
                    || paramPuerto < 1 || paramPuerto > 65535
                    || !"STARTTLS".equals(paramSeguridad) && !"SSL".equals(paramSeguridad)) {
                throw new IllegalArgumentException("invalid SMTP settings");
            }
        } catch (AddressException | IllegalArgumentException paramException) {
            throw new DataAccessException("Revise el correo, servidor, puerto y seguridad SMTP.");
        }

        final boolean varPasswordProvided = paramPassword != null && paramPassword.length > 0;

        if (!varPasswordProvided && (varExisting == null || !varCorreo.equals(varExisting.correo))) {
            // A new or changed sender needs its password; an unchanged one may keep its own.
            throw new DataAccessException("Indique la contraseña de la cuenta de correo.");
        }

        String varCipher = null;

        if (varPasswordProvided) {
            varCipher = MailCrypto.encrypt(paramPassword, paramEntityManager);
        }

        boolean varNew = varExisting == null;
        SucursalCorreo varPersisted = varExisting;

        if (varNew) {
            varPersisted = new SucursalCorreo();
            varPersisted.sucursalId = paramBranch.getId();
        }

        varPersisted.correo = varCorreo;
        varPersisted.servidor = paramServidor.trim();
        varPersisted.puerto = paramPuerto;
        varPersisted.seguridad = paramSeguridad;

        if (varPasswordProvided) {
            varPersisted.contrasenaCifrada = varCipher;
            Arrays.fill(paramPassword, '\u0000');
        }

        if (varNew) {
            // An existing entry is managed and flushes on its own.
            paramEntityManager.persist(varPersisted);
        }
    }

    private MailSettings toMailSettings(EntityManager paramEntityManager) throws DataAccessException
    {
        return new MailSettings(
                this.correo,
                MailCrypto.decrypt(this.contrasenaCifrada, paramEntityManager),
                this.servidor,
                this.puerto,
                "SSL".equals(this.seguridad));
    }

    public String getCorreo()    { return this.correo; }
    public String getServidor()  { return this.servidor; }
    public int getPuerto()       { return this.puerto; }
    public String getSeguridad() { return this.seguridad; }
}
