package com.lorretec;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

/**
 * Each instance creates its own FileDownloadCallback2 and sets that downloader's listener field
 * back to this callback.
 */
public abstract class FileDownloadCallback extends AbstractCallback<File> {
    public FileDownloadCallback2 downloader;
    public FileDownloadCallback(String path, String name) {
        this.downloader = new FileDownloadCallback2(path, name);
        this.downloader.listener = this;
    }
    @Override
    public Object convertResponse(Response response) throws IOException {
        File outputFile = this.downloader.convert(response);
        response.close();
        return outputFile;
    }
}
