/*
 * Computes a file's MD5 digest and renders it as lowercase hexadecimal. It returns null when the
 * path is not a regular file or reading fails.
 */
package plugin.loader;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class FileHasher {

    public static String md5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1 KB chunks, so large files are hashed without loading them whole into
            // memory.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
        return toHexString(digest.digest());
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder("");
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns a signed byte into 0..255. For example, byte -1 gives 255
            // and prints as "ff", while byte 10 gives "a", which is padded below to "0a", so each
            // byte yields exactly two characters.
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }
}
