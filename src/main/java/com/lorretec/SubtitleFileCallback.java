/*
 * Download callback for a subtitle file. On success it renames the downloaded file to the given
 * prefix plus the original extension, then passes the resulting path to SubtitleHelper to attach
 * to the player. On error it shows the result's message in a long toast.
 */
package com.lorretec;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

public final class SubtitleFileCallback extends FileDownloadCallback {
    public final xyz.doikki.videoplayer.player.AbstractPlayer target;
    public final String prefix;

    public SubtitleFileCallback(String prefix, xyz.doikki.videoplayer.player.AbstractPlayer target, String subtitleUrl) {
        super(subtitleUrl, "");
        this.prefix = prefix;
        this.target = target;
    }

    @Override
    public void onSuccess(CallbackResult<File> result) {
        File file = result != null? result.body: null;
        String fileName = file != null? file.getName(): null;
        String fileExt = fileName != null? fileName.substring(StringSearchUtil.lastIndexOf(fileName, ".", 0, false, 6)): null;
        String subtitleFileName = CommonUtils.appendTwo(new StringBuilder(), prefix, fileExt);

        if (file != null && file.exists()) {
            // Renaming is skipped when the new name is blank or already equals the downloaded
            // file's name.
            if (!com.blankj.utilcode.util.UtilsBridge.isSpace(subtitleFileName) && !subtitleFileName.equals(file.getName())) {
                File subtitleFile = new File(CommonUtils.appendTwo(new StringBuilder().append(file.getParent()), File.separator, subtitleFileName));
                // An existing file with the target name is never overwritten, and the rename's
                // boolean result is ignored.
                if (!subtitleFile.exists()) {
                    file.renameTo(subtitleFile);
                }
            }
        }
        String filePath = file != null? file.getPath(): null;
        // The attached path is built by replacing the old file name with the new one in the
        // download path, whether or not the rename took place.
        SubtitleHelper.Companion.attachSubtitle(target, filePath != null? filePath.replace(fileName, subtitleFileName): null);
    }


    @Override
    public void onError(CallbackResult<File> result) {
        super.onError(result);
        ToastUtils.showLong(result.getMessage());
    }
}
