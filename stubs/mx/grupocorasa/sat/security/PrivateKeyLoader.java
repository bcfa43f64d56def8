package mx.grupocorasa.sat.security;

/*
 * Stand-in for mx.grupocorasa.sat.security.PrivateKeyLoader of the grupocorasa CFDI library (not
 * served on Maven Central): reads the issuer's private key (the SAT ".key" file, a
 * password-protected PKCS#8 key, DER or PEM) with not-yet-commons-ssl's PKCS8Key (PBES1, and
 * PBES2 with HMAC-SHA1 as SAT issues them) or, failing that, the JDK (PBES2 with AES).
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.apache.commons.ssl.PKCS8Key;

public class PrivateKeyLoader {

    private final PrivateKey key;

    /**
     * Reads and decrypts the key at once; a wrong password or an unreadable key is refused with
     * IllegalArgumentException.
     */
    public PrivateKeyLoader(InputStream keyInputStream, String password) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            keyInputStream.transferTo(bytes);
            char[] pwd = password == null ? null : password.toCharArray();
            key = read(bytes.toByteArray(), pwd);
        }
        catch (GeneralSecurityException | IOException | RuntimeException e) {
            throw new IllegalArgumentException("the private key or its password are incorrect", e);
        }
    }

    private static PrivateKey read(byte[] bytes, char[] password) throws GeneralSecurityException, IOException {
        try {
            return new PKCS8Key(bytes, password).getPrivateKey();
        }
        catch (GeneralSecurityException | RuntimeException first) {
            try {
                EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(bytes);
                String algorithm = info.getAlgParameters().toString();
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.DECRYPT_MODE,
                            SecretKeyFactory.getInstance(algorithm).generateSecret(new PBEKeySpec(password)),
                            info.getAlgParameters());
                return KeyFactory.getInstance("RSA").generatePrivate(info.getKeySpec(cipher));
            }
            catch (GeneralSecurityException | IOException | RuntimeException second) {
                first.addSuppressed(second);
                throw first;
            }
        }
    }

    public PrivateKey getKey() {
        return key;
    }
}
