/*
 * Joins a directory and a name into an absolute path, and tests existence with a null path
 * counting as missing.
 */
package app.device;

import java.io.File;

public class FileUtils {

    public static String getPath(String dir, String name) {
        return new File(dir, name).getAbsolutePath();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
