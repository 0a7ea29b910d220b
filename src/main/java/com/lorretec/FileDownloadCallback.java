package com.lorretec;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

/**
 * Each instance creates its own FileConverter and sets that downloader's listener field
 * back to this callback.
 */
public abstract class FileDownloadCallback extends AbstractCallback<File> {
    public FileConverter downloader;
    public FileDownloadCallback(String path, String name) {
        this.downloader = new FileConverter(path, name);
        this.downloader.listener = this;
    }
    @Override
    public Object convertResponse(Response response) throws IOException {
        File outputFile = this.downloader.convert(response);
        response.close();
        return outputFile;
    }
}
