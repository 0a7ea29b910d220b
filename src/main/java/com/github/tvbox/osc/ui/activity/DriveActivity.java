/*
 * Lists the drives saved in the config table and browses inside one of them by swapping the grid's
 * data as the user goes down and up. Each opened drive gets a DriveLoader of its own in viewModel,
 * and the folder on screen is that loader's folder field. showDrives clears viewModel, so null
 * means the drive list is showing. open sorts each click into drive, up row, folder or video; goUp
 * and onBackPressed walk the parentFolder links; refreshList asks the loader for the current
 * folder.
 */
package com.github.tvbox.osc.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.DriveFolderFile;
import com.github.tvbox.osc.bean.VodInfo;
import com.lorretec.ActionRunnable;
import com.lorretec.AliLoginDialog;
import com.lorretec.AppDatabase;
import com.lorretec.AppUtils;
import com.lorretec.ConfigEntry;
import com.lorretec.ConfigKinds;
import com.lorretec.DriveDialogFragment;
import com.lorretec.DriveFileAdapter;
import com.lorretec.DriveFolderLoader;
import com.lorretec.DriveLoader;
import com.lorretec.DriveSortClickListener;
import com.lorretec.Event;
import com.lorretec.EventBus;
import com.lorretec.EventSubscribe;
import com.lorretec.FolderPickResult;
import com.lorretec.HistoryUtils;
import com.lorretec.RemoteDriveLoader;
import com.lorretec.WebDavConfigDialog;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The drive browser: the stored drives (local folders, WebDAV, Alist), then the folders of the one
 * opened; a video file opens in the player. sortType is the order of its files.
 */
public class DriveActivity extends BaseActivity {
    /**
     * Read from the "storage_drive_sort" setting in onCreate, 0 when unset; static, so it keeps
     * the value last read by any instance.
     */
    public static int sortType;
    public Context mContext;
    public List<DriveFolderFile> drives = new ArrayList<>();
    public DriveFileAdapter adapter;
    /** The loader of the open drive, null while the drives are listed. */
    public DriveLoader viewModel;
    /**
     * Toggled by the delete button and copied into each drive item by showDrives; open checks it
     * before it enters a drive.
     */
    public boolean delMode;
    private TvRecyclerView mGridView;
    private TextView txtTitle;
    private View tvLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive);
        mContext = this;
        sortType = AppUtils.get("storage_drive_sort", 0);
        txtTitle = findViewById(R.id.txtTitle);
        tvLoading = findViewById(R.id.tvLoading);
        mGridView = findViewById(R.id.mGridView);
        adapter = new DriveFileAdapter();
        adapter.setOnItemClickListener((baseAdapter, view, position) -> open((DriveFolderFile) adapter.getItem(position)));
        mGridView.setAdapter(adapter);
        findViewById(R.id.btnSort).setOnClickListener(new DriveSortClickListener(this));
        findViewById(R.id.btnAddLocal).setOnClickListener(v -> new ChooserDialog(this).withChosenListener(new FolderPickResult(this)).show());
        findViewById(R.id.btnAddWebDav).setOnClickListener(v -> new WebDavConfigDialog(this, null).show());
        findViewById(R.id.btnAddAlist).setOnClickListener(v -> new DriveDialogFragment(null).show(getSupportFragmentManager(), ""));
        findViewById(R.id.btnAli).setOnClickListener(v -> new AliLoginDialog(this).show());
        // Redraws through showDrives, which also clears viewModel, so toggling inside an open
        // folder returns to the drive list.
        findViewById(R.id.btnDelete).setOnClickListener(v -> {
            delMode = !delMode;
            showDrives();
        });
        // Paired with unregister in onDestroy, so the bus keeps no reference to a closed screen.
        EventBus.getDefault().register(this);
        showDrives();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Event 16: a drive was added or changed. */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onDrivesChanged(Event event) {
        if (event.type == 16) {
            showDrives();
        }
    }

    /** The stored drives in the order they were added; in delete mode a click removes one. */
    public void showDrives() {
        // Dropping the loader also makes refreshList ignore an answer still on its way, because
        // its callback compares viewModel with the loader it started with.
        viewModel = null;
        drives = new ArrayList<>();
        // A fresh list each time, so the adapter is handed a new list rather than an edited one.
        for (ConfigEntry entry : HistoryUtils.getConfigs()) {
            DriveFolderFile drive = new DriveFolderFile(entry);
            drive.isDelMode = delMode;
            drives.add(drive);
        }
        txtTitle.setText(delMode ? "点击空间以删除" : "我的空间");
        adapter.setNewData(drives);
        // Hides the loading view, which a folder load cut short by going back would otherwise
        // leave visible.
        showSuccess();
    }

    private void open(DriveFolderFile item) {
        if (item == null) {
            return;
        }
        // The checks run in this order: a drive, the up row (an item whose parentFolder is
        // itself), a folder, then a video file; any other file does nothing.
        if (item.isDrive()) {
            if (delMode) {
                // Deleted by the entry's id, then the list is rebuilt from storage instead of
                // removing the item from the adapter.
                AppDatabase.get().configDao().deleteById(item.getDriveData().getId());
                showDrives();
                return;
            }
            // Local drives get DriveFolderLoader, every other type a RemoteDriveLoader built from
            // the item; folder starts unset, which goUp treats as the drive's root.
            viewModel = item.getDriveType() == ConfigKinds.ConfigType.LOCAL ? new DriveFolderLoader() : new RemoteDriveLoader(item);
            viewModel.drive = item;
            refreshList();
        } else if (item.parentFolder == item) {
            goUp();
        } else if (!item.isFile) {
            // The folder replaces the current one in the same loader; its parentFolder is what
            // goUp returns to later.
            viewModel.folder = item;
            refreshList();
        } else if (ConfigKinds.isVideoType(item.fileType)) {
            play(item);
        }
    }

    /** Above a drive's root are the drives. */
    private void goUp() {
        // Example: in a drive's root folder is null, so parent is null and the drives show; in a
        // subfolder whose parentFolder is the root folder item, that item becomes the folder and
        // is listed again.
        DriveFolderFile parent = viewModel.folder == null ? null : viewModel.folder.parentFolder;
        if (parent == null) {
            showDrives();
        } else {
            viewModel.folder = parent;
            refreshList();
        }
    }

    /** Lists the open folder again in the order of sortType; an answer for a drive left since is dropped. */
    public void refreshList() {
        // Kept in a local so the callback can tell whether the same drive is still open when it
        // answers.
        DriveLoader loader = viewModel;
        if (loader == null) {
            return;
        }
        tvLoading.setVisibility(View.VISIBLE);
        // loadFolder's return value becomes the title at once, before the files arrive in the
        // callback.
        txtTitle.setText(loader.loadFolder((files, cached) -> {
            if (viewModel == loader) {
                adapter.setNewData(files);
                mGridView.post(new ActionRunnable(this, 9));
            }
        }));
    }

    @Override
    public void showSuccess() {
        tvLoading.setVisibility(View.GONE);
    }

    /** Opens the player straight away, as the history does for a drive's video. */
    private void play(DriveFolderFile file) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.sourceKey = "TVBOX_DRIVE";
        // The loader's address for the file serves both as the video id and as the single
        // episode's url.
        vodInfo.id = viewModel.fileUrl(file);
        vodInfo.name = file.name;
        vodInfo.seriesFlags = new ArrayList<>();
        vodInfo.seriesFlags.add(new VodInfo.VodSeriesFlag(vodInfo.sourceKey));
        VodInfo.VodSeries series = new VodInfo.VodSeries();
        series.name = vodInfo.name;
        series.url = vodInfo.id;
        List<VodInfo.VodSeries> list = new ArrayList<>();
        list.add(series);
        vodInfo.seriesMap = new LinkedHashMap<>();
        vodInfo.seriesMap.put(vodInfo.sourceKey, list);
        // The player plays the episode that playFlag and playIndex name: the file, its only one.
        vodInfo.playFlag = vodInfo.sourceKey;
        Bundle bundle = new Bundle();
        bundle.putString("id", vodInfo.id);
        bundle.putString("sourceKey", vodInfo.sourceKey);
        bundle.putString("title", vodInfo.name);
        bundle.putSerializable("VodInfo", vodInfo);
        jumpActivity(PlayActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        // Inside a drive back climbs one folder, or out to the drives from its root; on the drive
        // list it leaves the screen.
        if (viewModel != null) {
            goUp();
        } else {
            super.onBackPressed();
        }
    }
}
