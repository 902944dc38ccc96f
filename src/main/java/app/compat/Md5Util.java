/*
 * Produces the lowercase hex MD5 digest of a string.
 */
package app.compat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String raw) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset; a null raw throws NullPointerException
            // here.
            byte[] digestBytes = digest.digest(raw.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (byte b : digestBytes) {
                int cur = b & 0xff;
                // Pads single-digit values so the result is always 32 characters; for example,
                // byte 0x0a gives "0a" and byte -1 gives "ff".
                if (cur < 16) {
                    buffer.append(0);
                }
                buffer.append(Integer.toHexString(cur));
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return null;
    }
}
