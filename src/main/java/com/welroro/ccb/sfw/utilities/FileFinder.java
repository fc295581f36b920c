package com.welroro.ccb.sfw.utilities;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Finds files given by name: as a path (absolute or relative to the working directory) or as a
 * resource on the class path.
 */
public final class FileFinder {

    private FileFinder() {
    }

    /**
     * Returns the path of a file.
     *
     * @param pFileName the file name or path
     * @return the absolute path of the file, or null if no such file exists
     */
    public static String findFile(String pFileName) {
        File lFile = new File(pFileName);
        if (lFile.isFile()) {
            return lFile.getAbsolutePath();
        }
        ClassLoader lLoader = Thread.currentThread().getContextClassLoader();
        URL lUrl = (lLoader != null ? lLoader : FileFinder.class.getClassLoader()).getResource(pFileName);
        if (lUrl != null && "file".equals(lUrl.getProtocol())) {
            try {
                return new File(lUrl.toURI()).getAbsolutePath();
            } catch (URISyntaxException e) {
                return null;
            }
        }
        return null;
    }
}
