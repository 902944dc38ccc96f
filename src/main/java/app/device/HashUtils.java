/*
 * Keeps a static key set by setKey, hands the arguments of decode and key back unchanged, and
 * forwards hash to Md5Util for the MD5 hex digest.
 */
package app.device;

import app.compat.Md5Util;

/**
 * Digests, and the hidden-string calls of the tree. The strings passed to decode and key are hidden in this copy
 * of the code (they are empty); they are handed back as given, nothing is decoded.
 */
public class HashUtils {

    public static String secret;

    public static void setKey(String key) {
        secret = key;
    }

    public static String decode(String s) {
        return s;
    }

    public static String key(String s) {
        return s;
    }

    /** The MD5 hex digest. */
    public static String hash(String s) {
        return Md5Util.md5(s);
    }
}
