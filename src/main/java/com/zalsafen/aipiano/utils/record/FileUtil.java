package com.zalsafen.aipiano.utils.record;

import java.io.File;

/**
 * Where AudioRecorder keeps its files: ROOT/pcm/NAME.pcm and ROOT/wav/NAME.wav.
 */
public class FileUtil {

    private static String rootPath = "";

    /**
     * Sets the folder that the next recordings are written under.
     */
    public static void setRootPath(String path) {
        rootPath = path;
    }

    public static String getPcmFileAbsolutePath(String fileName) {
        return getFilePath("pcm", fileName + ".pcm");
    }

    public static String getWavFileAbsolutePath(String fileName) {
        return getFilePath("wav", fileName + ".wav");
    }

    // The folder is made here, so a writer can open the returned path at once.
    private static String getFilePath(String dirName, String fileName) {
        File dir = new File(rootPath, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
