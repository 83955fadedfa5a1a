package com.lanvavel.util.storage;

import android.content.Context;

import java.io.File;

/**
 * App file locations: root = app-specific external files dir (internal files dir when there is no
 * external storage) / rootName, then one folder per {@link StorageType}.
 */
public class StorageUtil {
    private static String sRootPath;

    public static void init(Context context, String rootName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File root = new File(base, rootName == null ? "" : rootName);
        if (!root.exists()) {
            root.mkdirs();
        }
        sRootPath = root.getAbsolutePath();
    }

    /**
     * Full path of fileName inside the folder of type; an empty fileName gives the folder itself.
     * The folders up to the returned path's parent are created.
     */
    public static String getWritePath(String fileName, StorageType type) {
        if (sRootPath == null) {
            throw new IllegalStateException("StorageUtil.init has not been called");
        }
        File dir = new File(sRootPath, type.getStoragePath());
        File target = (fileName == null || fileName.isEmpty()) ? dir : new File(dir, fileName);
        File parent = target == dir ? dir : target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return target.getAbsolutePath();
    }

    /** As above; sets the root up from the context (root name "kpl_coach") if init has not run. */
    public static String getWritePath(Context context, String fileName, StorageType type) {
        if (sRootPath == null) {
            init(context, "kpl_coach");
        }
        return getWritePath(fileName, type);
    }

    /** Total size in bytes of a file, or of every file below a folder. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void delAllFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delAllFile(child);
                }
            }
        }
        file.delete();
    }
}
