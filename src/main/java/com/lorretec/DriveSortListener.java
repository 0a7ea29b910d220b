/*
 * Handles a choice in the drive sort dialog. The chosen position becomes the activity's sort type
 * and is saved under "storage_drive_sort", then the dialog closes and the list reloads.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.activity.DriveActivity;

public class DriveSortListener implements SelectAdapter.OnItemActionListener {
  public final DriveActivity activity;
  public final SelectDialog dialog;
  public DriveSortListener(DriveActivity activity, SelectDialog dialog){
    this.activity = activity;
    this.dialog = dialog;
  }
  @Override
  public void onClick(Object data, int position) {
    String item = (String) data;
    // The sort type is set before refreshList so the reload already uses the new order.
    activity.sortType = position;
    AppUtils.putObject("storage_drive_sort", position);
    dialog.dismiss();
    activity.refreshList();
  }

  @Override
  public String getLabel(Object data) {
    String item = (String) data;
    return item;
  }
}
