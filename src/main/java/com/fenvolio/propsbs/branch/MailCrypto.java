/*
 * encrypt always writes values of the form "v2:iv:ciphertext" under the database key, creating
 * that key on first use. decrypt chooses the key by that prefix: the correo_clave key for v2
 * values, the environment key for any other value. Both routes end in decryptWithKey, which parses
 * the value and checks it. Raw key bytes are zeroed in finally blocks once each call ends, and
 * every failure surfaces as DataAccessException with a message telling the user what to do.
 */
package com.fenvolio.propsbs.branch;

import jakarta.persistence.EntityManager;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM encryption for sucursal SMTP passwords. v2 values use a per-database
 * key kept in the correo_clave table; older values use the key from the
 * BSPOS_MAIL_KEY environment variable and are only read.
 */
public final class MailCrypto
{

    /**
     * One generator serves both the 32-byte keys and the 12-byte IVs.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String VERSION_PREFIX = "v2";

    private MailCrypto()
    {
    }

    /**
     * Returns the 32-byte key from row 1, and the caller must zero it. Only encrypt passes
     * paramCreate as true, so reading never creates a key.
     */
    private static byte[] loadOrCreateKey(EntityManager paramEntityManager, boolean paramCreate) throws com.fenvolio.common.persistence.DataAccessException
    {
        CorreoClave varValue = paramEntityManager.find(CorreoClave.class, Short.valueOf((short) 1));

        if (varValue == null && paramCreate) {
            // Counts stored v2 values. If any exist while row 1 is missing, no new key is made.
            long varCiphers = ((Number) paramEntityManager.createNativeQuery("select count(*) from sucursal_correo where contrasena_cifrada like 'v2:%'").getSingleResult()).longValue();

            if (varCiphers > 0) {
                // Existing v2 values need the original key; a new key would
                // leave them unreadable.
                throw new com.fenvolio.common.persistence.DataAccessException("Falta la clave de correo de esta base de datos. Restaure correo_clave desde una copia de seguridad.");
            }

            byte[] varKey = new byte[32];
            RANDOM.nextBytes(varKey);
            String varEncoded = Base64.getEncoder().encodeToString(varKey);
            // Only the local byte copy is wiped; the Base64 string is what gets stored.
            Arrays.fill(varKey, (byte) 0);

            // "on conflict do nothing" keeps a row that already exists instead of failing. The key
            // is then re-read from the table, so the bytes returned are whatever row 1 holds, not
            // necessarily the ones just generated.
            paramEntityManager.createNativeQuery("insert into correo_clave (id, clave) values (1, ?1) on conflict (id) do nothing")
                    .setParameter(1, varEncoded)
                    .executeUpdate();

            varValue = paramEntityManager.find(CorreoClave.class, Short.valueOf((short) 1));
        }

        if (varValue == null) {
            throw new com.fenvolio.common.persistence.DataAccessException("Falta la clave de correo de esta base de datos. Vuelva a capturar la contraseña de la sucursal.");
        }

        try {
            byte[] varKey = Base64.getDecoder().decode(varValue.getClave());

            // AES-256 needs exactly 32 bytes, so any other decoded length is reported as an
            // invalid key.
            if (varKey.length != 32) {
                throw new IllegalArgumentException("key length");
            }

            return varKey;
        } catch (IllegalArgumentException paramException) {
            throw new com.fenvolio.common.persistence.DataAccessException("La clave de correo de la base de datos no es válida.", paramException);
        }
    }

    public static String encrypt(char[] paramPassword, EntityManager paramEntityManager) throws com.fenvolio.common.persistence.DataAccessException
    {
        byte[] varKey = MailCrypto.loadOrCreateKey(paramEntityManager, true);

        try {
            return encryptWithKey(paramPassword, varKey);
        } finally {
            Arrays.fill(varKey, (byte) 0);
        }
    }

    static String encryptWithKey(char[] paramPassword, byte[] paramKey) throws com.fenvolio.common.persistence.DataAccessException
    {
        // A fresh random 12-byte IV per call makes two encryptions of the same password differ.
        // GCM appends a 16-byte tag, since the tag length is 128 bits.
        byte[] varIv = new byte[12];
        RANDOM.nextBytes(varIv);

        try {
            Cipher varCipher = Cipher.getInstance("AES/GCM/NoPadding");
            varCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(paramKey, "AES"), new GCMParameterSpec(128, varIv));
            byte[] varCipherText = varCipher.doFinal(new String(paramPassword).getBytes(StandardCharsets.UTF_8));

            // For an 8-character ASCII password the ciphertext is 8 + 16 = 24 bytes. The stored
            // value is then "v2:" plus 16 Base64 characters for the IV, ":" and 32 Base64
            // characters.
            return VERSION_PREFIX + ":" + Base64.getEncoder().encodeToString(varIv) + ":" + Base64.getEncoder().encodeToString(varCipherText);
        } catch (GeneralSecurityException paramException) {
            throw new com.fenvolio.common.persistence.DataAccessException("No se pudo proteger la contraseña del correo.", paramException);
        }
    }

    public static String decrypt(String paramValue, EntityManager paramEntityManager) throws com.fenvolio.common.persistence.DataAccessException
    {
        boolean varV2 = paramValue != null && paramValue.startsWith(VERSION_PREFIX + ":");

        // Values without the "v2:" prefix are treated as legacy and use the BSPOS_MAIL_KEY
        // environment key.
        byte[] varKey = varV2 ? loadOrCreateKey(paramEntityManager, false) : MailCrypto.loadLegacyKey();

        try {
            return MailCrypto.decryptWithKey(paramValue, varKey);
        } finally {
            Arrays.fill(varKey, (byte) 0);
        }
    }

    static String decryptWithKey(String paramValue, byte[] paramKey) throws com.fenvolio.common.persistence.DataAccessException
    {
        try {
            // v2 values are "v2:iv:ciphertext", legacy values "iv:ciphertext"
            String[] varParts = paramValue.split(":", 3);

            // Base64 never contains ":", so splitting with limit 3 gives [v2, iv, ct] for
            // "v2:iv:ct" and [iv, ct] for a legacy "iv:ct". Three parts whose first is not "v2"
            // fail the check below.
            boolean varV2 = varParts.length == 3 && VERSION_PREFIX.equals(varParts[0]);

            if (!varV2 && varParts.length != 2 || varV2 && varParts.length != 3) {
                throw new IllegalArgumentException("ciphertext format");
            }

            byte[] varIv = Base64.getDecoder().decode(varParts[varV2 ? 1 : 0]);
            byte[] varCipherText = Base64.getDecoder().decode(varParts[varV2 ? 2 : 1]);

            Cipher varCipher = Cipher.getInstance("AES/GCM/NoPadding");
            // doFinal verifies the GCM tag. A wrong key or altered text throws a
            // GeneralSecurityException, which becomes the re-entry message.
            varCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(paramKey, "AES"), new GCMParameterSpec(128, varIv));
            return new String(varCipher.doFinal(varCipherText), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException paramException) {
            throw new com.fenvolio.common.persistence.DataAccessException("No se pudo leer la contraseña del correo. Vuelva a capturarla en la sucursal.", paramException);
        }
    }

    /**
     * The legacy key must be the Base64 form of 32 bytes. A missing, empty, malformed or wrongly
     * sized value stops the decryption with a message asking for the password again.
     */
    private static byte[] loadLegacyKey() throws com.fenvolio.common.persistence.DataAccessException
    {
        String varKey = System.getenv("BSPOS_MAIL_KEY");

        if (varKey == null || varKey.isEmpty()) {
            throw new com.fenvolio.common.persistence.DataAccessException("Esta contraseña se guardó con la configuración anterior. Vuelva a capturarla en la sucursal.");
        }

        try {
            byte[] varBytes = Base64.getDecoder().decode(varKey);

            if (varBytes.length != 32) {
                throw new IllegalArgumentException("key length");
            }

            return varBytes;
        } catch (IllegalArgumentException paramException) {
            throw new com.fenvolio.common.persistence.DataAccessException("La clave anterior del correo no es válida.", paramException);
        }
    }
}
