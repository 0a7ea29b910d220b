/*
 * Binds each DriveFolderFile to an item_drive list row: it sets the name, picks an icon by drive
 * type or file kind, and shows or hides the media label, modified date, config button and delete
 * marker. Every optional view is hidden first and then shown again only in the cases that need it,
 * so no row keeps a view state set for another item. Focus and click handling go to listener
 * objects that hold this adapter and the row's holder.
 */
package com.lorretec;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.DriveFolderFile;

import java.util.ArrayList;

public class DriveFileAdapter extends BaseAdapter {

    public DriveFileAdapter() {
        super(R.layout.item_drive, new ArrayList<>());
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        DriveFolderFile driveFolderFile = (DriveFolderFile) item;
        TextView txtItemName = helper.getView(R.id.txtItemName);
        // A nameless entry that is its own parent shows the text " . . " instead of a null name.
        if (driveFolderFile.name == null && driveFolderFile.parentFolder == driveFolderFile) {
            txtItemName.setText(" . . ");
        } else {
            txtItemName.setText(driveFolderFile.name);
        }
        ImageView imgItem = helper.getView(R.id.imgItem);
        TextView txtMediaName = helper.getView(R.id.txtMediaName);
        // Hidden here; only a file with a non-null file type shows it again below.
        txtMediaName.setVisibility(View.GONE);
        TextView txtModifiedDate = helper.getView(R.id.txtModifiedDate);
        txtModifiedDate.setVisibility(View.GONE);
        ImageView imgConfig = helper.getView(R.id.imgConfig);
        imgConfig.setVisibility(View.GONE);
        LinearLayout mItemLayout = helper.getView(R.id.mItemLayout);
        // The delete marker follows the item's isDelMode flag.
        helper.setVisible(R.id.delDrive, driveFolderFile.isDelMode);

        mItemLayout.setOnFocusChangeListener(new ItemFocusListener(this,txtMediaName,helper));

        mItemLayout.setOnClickListener(new ItemClickListener(this,helper));

        // Drives get an icon by type; a drive of any other type gets no icon and no config button
        // from this branch.
        if (driveFolderFile.isDrive()) {
            // The type constants are reached through a null-cast reference, which Java resolves by
            // type for static fields, so no NullPointerException is thrown.
            if (driveFolderFile.getDriveType() == ((ConfigKinds.ConfigType)null).LOCAL) {
                imgItem.setImageResource(R.drawable.icon_sdcard);
            } else if (driveFolderFile.getDriveType() == ((ConfigKinds.ConfigType)null).WEBDAV) {
                imgItem.setImageResource(R.drawable.icon_circle_node);
                // WebDAV and Alist drives show the config button only outside delete mode, and its
                // click goes to an edit listener holding this item.
                imgConfig.setVisibility(driveFolderFile.isDelMode?View.GONE:View.VISIBLE);
                imgConfig.setOnClickListener(new WebDavEditClickListener(this,driveFolderFile));
            } else if (driveFolderFile.getDriveType() == ((ConfigKinds.ConfigType)null).ALISTWEB) {
                imgItem.setImageResource(R.drawable.icon_alist);
                imgConfig.setVisibility(driveFolderFile.isDelMode?View.GONE:View.VISIBLE);
                imgConfig.setOnClickListener(new AlistEditClickListener(this,driveFolderFile));

            }
        } else {
            // Files and folders, unlike drives, show their formatted last-modified date.
            txtModifiedDate.setText(driveFolderFile.getFormattedLastModified());
            txtModifiedDate.setVisibility(View.VISIBLE);
            if (driveFolderFile.isFile) {
                if (driveFolderFile.fileType != null) {
                    txtMediaName.setText(driveFolderFile.fileType);
                    txtMediaName.setVisibility(View.VISIBLE);
                }

                //判断文件是否视频类型
                if (ConfigKinds.isVideoType(driveFolderFile.fileType)) {
                    imgItem.setImageResource(R.drawable.icon_film);
                } else {
                    imgItem.setImageResource(R.drawable.icon_file);
                }
            } else {
                imgItem.setImageResource(R.drawable.icon_folder);
            }
        }
    }
}
