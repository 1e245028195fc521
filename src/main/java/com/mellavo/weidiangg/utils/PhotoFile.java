package com.mellavo.weidiangg.utils;

import java.io.File;

/**
 * One picked photo in PhotoManager: the path it was picked from, the file that is uploaded (a
 * compressed copy, or the photo itself) and, once uploaded, its URL on the server.
 */
public class PhotoFile {

    private String srcPath;
    private File file;
    private String webUrl;

    public PhotoFile(String srcPath, File file) {
        this.srcPath = srcPath;
        this.file = file;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public File getFile() {
        return file;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public boolean isUploaded() {
        return webUrl != null;
    }
}
