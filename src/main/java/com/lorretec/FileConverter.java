/*
 * Converts an OkHttp response into a file on disk. It settles the target directory and file name,
 * makes sure the directory exists, then streams the body into the file in 8192-byte chunks. When a
 * listener is set, each chunk updates a ProgressInfo, which postProgress posts to the main-thread
 * handler as a DownloadProgressTask.
 */
package com.lorretec;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileConverter implements ResponseConverter<File> {

	/**
	 * Empty means the default external-storage download directory; convert writes the resolved
	 * value back here, as it does for fileName, so a reused converter keeps both.
	 */
	public String saveDir;
	public static final String DOWNLOAD_PATH=File.separator+"download"+File.separator;

	public String fileName;

	public RequestCallback<File> listener;

	public FileConverter(String saveDir, String fileName) {
		this.saveDir = saveDir;
		this.fileName = fileName;
	}

	@Override
	public File convert(Response response) throws IOException {
		String url = response.request().url().toString();
		
		if (TextUtils.isEmpty(saveDir)) {
			saveDir = Environment.getExternalStorageDirectory() + DOWNLOAD_PATH;
		}

		if (TextUtils.isEmpty(fileName)) {
			String name = null;
			String contentDisposition = response.header("Content-Disposition");
			if (contentDisposition != null){
				// Quotes go first: attachment; filename="a.mp3" becomes attachment;
				// filename=a.mp3, and skipping the 9 characters of filename= leaves a.mp3 together
				// with anything that follows it.
				String disposition = contentDisposition.replaceAll("\"", "");
				int index = disposition.indexOf("filename=");
				if (index != -1) {
					name = disposition.substring((index + 9), disposition.length());
				}else {
					// 兼容 attachment; filename*=UTF-8''%E4%BD%A0%E5%A5%BD.mp3 这种类型
					int index2 = disposition.indexOf("filename*=");
					// This branch can match because the asterisk keeps filename*= from containing
					// filename=; 10 is the length of filename*= and 7 the length of the UTF-8''
					// prefix, and percent-escapes are decoded further down.
					if (index2 != -1) {
						name = disposition.substring((index2 + 10), disposition.length());
						if (name.startsWith("UTF-8''")){
							name = name.substring(7, name.length());
						}
					}
				}
			}
			if (TextUtils.isEmpty(name)) {

				// 优先取带？的片段中？前面的部分，取不到再取最后一个/后面的部分
				String[] segments = url.split("/");
				boolean found = false;
				for (String s : segments) {
					if (s.contains("?")) {
						int indexq = s.indexOf("?");
						if (indexq != -1) {
							name = s.substring(0, indexq);
							found = true;
							break;
						}
					}
				}
				if (!found && segments.length > 0) {
					name = segments[segments.length - 1];
				}
			}

			if (TextUtils.isEmpty(name)){
				name = "unknownfile_" + System.currentTimeMillis();
			}

			try {
				// A failed decode is only logged and leaves the name as it was.
				name = URLDecoder.decode(name,("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 只保留文件名部分，防止服务器返回的名称跳出下载目录
			name = new File(name).getName();

			fileName = name;
		}

		File dir = new File(saveDir);
		// A non-directory already at the save path is deleted and replaced by a directory before
		// the file is created.
		if(dir.exists()){
			if(!dir.isDirectory()){
				dir.delete();
				dir.mkdirs();
			}
		}else{
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
        IoUtils.prepareFile(file);

		ResponseBody body = null;
		InputStream is = null;
		byte[] buf = new byte[8192];
		int len = 0;
		FileOutputStream fos = null;
		ProgressInfo task = null;
		try {

			body = response.body();
            // With no body, the method returns null instead of a file.
            if (body == null) return null;
			is = body.byteStream();
			task = new ProgressInfo();
			// OkHttp reports -1 here when the response gives no length.
			task.totalSize = body.contentLength();
			task.fileName = fileName;
			task.filePath = file.getAbsolutePath();
			task.status = 2;
			task.url = url;
			task.tag = url;
			fos = new FileOutputStream(file);
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
				// Progress handling is skipped when no listener is set; the chunk is still
				// written.
				if (listener == null) continue;
				ProgressInfo.changeProgress(task, len, this::postProgress);
			}
			fos.flush();
			return file;
		} finally {
            // Runs on success, on an exception, and after the null-body return alike.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(fos);
		}
	}

	/**
	 * Called back by ProgressInfo.changeProgress; the task is posted to the shared client's main
	 * Handler, so progress is delivered on that handler's thread.
	 */
	private void postProgress(ProgressInfo progressTask) {
		DownloadProgressTask dispatchTask = new DownloadProgressTask(this, progressTask);
		HttpClientHolder.SingletonHolder.INSTANCE.mainHandler.post(dispatchTask);
	}
}
