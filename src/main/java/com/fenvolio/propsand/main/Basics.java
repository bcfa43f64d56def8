package com.fenvolio.propsand.main;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Basics {

    /**
     * Upper-case hex MD5 of the UTF-8 bytes, or null if hashing fails; a null argument throws.
     */
    public static String getPasswordMD5(String clear) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(clear.getBytes("UTF-8"));
            // toString drops leading zeros: a digest starting with byte 0x0F gives 31 characters,
            // not 32.
            BigInteger bigInt = new BigInteger(1, result);
            return bigInt.toString(16).toUpperCase();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
            Logger
                    .getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
        return null;
    }

    /**
     * MD5 of an image's bytes in upper-case hex, the same form as getPasswordMD5; used as the
     * image's file name in the local image cache. No image gives no hash (null).
     */
    public static String getImageHash(byte[] data) {
        if (data == null)
            return null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The same leading-zero rule as getPasswordMD5 applies here.
            return new BigInteger(1, digest.digest(data)).toString(16).toUpperCase();
        } catch (NoSuchAlgorithmException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
        return null;
    }
}
