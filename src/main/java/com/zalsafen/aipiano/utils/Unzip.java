/*
 * Extracts each zip entry into a directory, creating folders as needed, and returns the folder
 * that holds index.html. Entries are read in order from one ZipInputStream, and extractFile copies
 * each file's bytes before the next entry is fetched.
 */
package com.zalsafen.aipiano.utils;

import com.lanvavel.util.log.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Unzip {
    private static final String TAG = "Unzip";
    /**
     * Copies the current entry until read returns -1 at its end, overwriting any existing file;
     * only the output is closed, leaving the zip stream open for the next entry.
     */
    private static void extractFile(ZipInputStream in, String outdir) throws IOException {
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outdir));
        try {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        } finally {
            out.close();
        }
    }

    public static String unzip(String zipname, String outdir) throws IOException {
        String indexDir = null;
        ZipInputStream in = null;
        ZipEntry entry = null;
        File file = null, dir = null;
        int count = 0;
        if (!((file = new File(outdir)).exists())) {
            file.mkdir();
        }
        // The trailing separator keeps a sibling such as out2 from matching out.
        String rootPath = new File(outdir).getCanonicalPath() + File.separator;
        in = new ZipInputStream(new FileInputStream(zipname));
        try {
        while ((entry = in.getNextEntry()) != null) {
            String outPath = outdir + File.separator + entry.getName();
            file = new File(outPath);
            // skip entries that would land outside the target directory
            if (!file.getCanonicalPath().startsWith(rootPath)) {
                continue;
            }
            dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            if (entry.isDirectory()) {
                file.mkdirs();
            } else {
                count++;
                extractFile(in, outPath);
                // If several index.html files exist, the last one extracted wins; null is returned
                // when there is none.
                if ("index.html".equals(file.getName())) {
                    indexDir = dir.getAbsolutePath();
                }
            }
        }
        } finally {
            in.close();
        }
        LogUtil.e(TAG, "解压完毕。。。共" + count + "个文件");
        return indexDir;
    }
}
