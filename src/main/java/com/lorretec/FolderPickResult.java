/*
 * Receives a folder picked in a file-chooser dialog and adds it to DriveActivity's drives as a
 * local drive, unless one with the same absolute path already exists. Adding saves the config and
 * posts event 16.
 */
package com.lorretec;

import android.widget.Toast;

import com.github.tvbox.osc.bean.DriveFolderFile;
import com.github.tvbox.osc.ui.activity.DriveActivity;
import com.obsez.android.lib.filechooser.ChooserDialog;

import java.io.File;

public class FolderPickResult implements ChooserDialog.Result {

	public final DriveActivity activity;

	public FolderPickResult(final DriveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChoosePath(String dirPath, File file) {
		String path = file.getAbsolutePath();
		boolean canAdd = true;
		// Only drives of the LOCAL type are compared. A match shows a toast saying the folder was
		// already added and stops the loop.
		for (DriveFolderFile mAdapter : activity.drives) {
			if (mAdapter.getDriveType() == ((ConfigKinds.ConfigType) null).LOCAL) {
				if (path.equals(mAdapter.getDriveData().name)) {
					Toast.makeText(
									activity.mContext,
									"此文件夹之前已被添加到空间列表！",
									Toast.LENGTH_SHORT)
							.show();
					canAdd = false;
					break;
				}
			}
		}
		if (canAdd) {
			HistoryUtils.saveConfig(path,
					((ConfigKinds.ConfigType) null).LOCAL, null);
			EventBus.getInstance().post(new Event(16));

		}
	}
}
