/*
 * On click, opens a selection dialog over the drive activity. The dialog lists four sort orders,
 * by name or modification time and each ascending or descending, with the saved choice
 * preselected, and a DriveSortListener handles the pick.
 */
package com.lorretec;

import android.view.View;
import android.widget.TextView;

import androidx.media.R;

import com.github.tvbox.osc.ui.activity.DriveActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class DriveSortClickListener implements View.OnClickListener {
    public final DriveActivity activity;

    public DriveSortClickListener(DriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Assertions2.checkClick(v);
        DriveActivity activity = this.activity;
        Objects.requireNonNull(activity);
        List option = Arrays.asList("按名字升序", "按名字降序", "按修改时间升序", "按修改时间降序");
        // The saved sort is an index into option and defaults to 0, name ascending, when nothing
        // is stored.
        int value = AppUtils.get("storage_drive_sort", 0);
        SelectDialog dialog = new SelectDialog<>(activity);
        ((TextView) dialog.findViewById(R.id.title)).setText("请选择列表排序方式");
        dialog.setAdapter(new DriveSortListener(activity, dialog), null, option, value);
        dialog.show();
    }
}
