/*
 * Helpers for building File objects; only createDirectory touches the disk, creating any missing
 * parent folders.
 */
package core.util;

import java.io.File;

public class Directory {

    public static File createDirectory(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }

    public static File createFile(File dir, String name) {
        return new File(dir, name);
    }
}
