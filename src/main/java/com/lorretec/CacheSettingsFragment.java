/*
 * Fills the settings rows from the stored values when the view is made, and opens a dialog from
 * each row. It registers with the event bus in onCreateView and unregisters in onDestroyView, so
 * event 25 can reveal the debug row only while the view exists. The column and tab editors restart
 * home through restartHome. The column dialog does this only when homeCells on dismiss differs
 * from its value when the dialog opened.
 */
package com.lorretec;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.ui.activity.HomeActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The cache, DNS and home settings, the lab and about dialogs, and the developer-mode switch that a
 * long press on "about" reveals.
 */
public class CacheSettingsFragment extends BaseFragment {
    /**
     * Index i stands for i + 1 columns, so a stored count n is read at n - 1. For example, the
     * default 5 gives index 4, "5列". A stored value outside 1..6 would throw
     * IndexOutOfBoundsException.
     */
    public static final List<String> CELL_COUNTS = Arrays.asList("1列", "2列", "3列", "4列", "5列", "6列");
    public TextView cacheTimeText;
    public TextView dohText;
    public TextView tvHomeCells;
    public String homeCells;
    public View debugRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cache_setting, container, false);
        cacheTimeText = root.findViewById(R.id.tvCacheTime);
        dohText = root.findViewById(R.id.tvDoh);
        tvHomeCells = root.findViewById(R.id.tvHomeCells);
        debugRow = root.findViewById(R.id.tvDebug);
        cacheTimeText.setText(AppUtils.getCacheTimeText());
        // The stored doh_url is an index into DohConfig.names, with 0 when unset.
        dohText.setText(DohConfig.names.get(AppUtils.get("doh_url", 0)));
        homeCells = CELL_COUNTS.get(AppUtils.get("HOME_CELLS_COUNT", 5) - 1);
        tvHomeCells.setText(homeCells);
        // Hidden unless the build flag is on; event 25 can still show it later.
        debugRow.setVisibility(BuildConfig.INSTANCE.isEnabled() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.llCacheTime).setOnClickListener(v -> showCacheTimeDialog());
        root.findViewById(R.id.llDoh).setOnClickListener(v -> {
            SelectDialog<String> dialog = new SelectDialog<>(context);
            dialog.getTitleView().setText("安全DNS");
            // The dialog is given the stored index as its current choice.
            dialog.setAdapter(new DohSelectCallback(this), new StringDiffCallback(this), DohConfig.names, AppUtils.get("doh_url", 0));
            dialog.show();
        });
        root.findViewById(R.id.llHomeCells).setOnClickListener(v -> {
            SelectDialog<String> dialog = new SelectDialog<>(context);
            dialog.getTitleView().setText("首页列数");
            dialog.setAdapter(new CellCountSelector(this, new java.util.ArrayList<>(CELL_COUNTS), dialog), new StringDiffCallback(this), CELL_COUNTS, CELL_COUNTS.indexOf(homeCells));
            // Captures the value at open, because homeCells may change while the dialog is up and
            // the dismiss check needs the old value.
            String shown = homeCells;
            dialog.setOnDismissListener(d -> {
                if (!shown.equals(homeCells)) {
                    restartHome();
                }
            });
            dialog.show();
        });
        // The label is built once here. The same list object is handed to TabEditor, which
        // restarts home when done.
        List<String> tabs = AppUtils.readList(TabEditor.KEY, String.class);
        ((TextView) root.findViewById(R.id.tvHomeTabs)).setText(String.join(" ", tabs));
        root.findViewById(R.id.llHomeTabs).setOnClickListener(v -> new TabEditor(context, tabs, this::restartHome).show());
        root.findViewById(R.id.tvLab).setOnClickListener(v -> new LabDialog(context).show());
        View about = root.findViewById(R.id.tvAbout);
        about.setOnClickListener(v -> new AboutDialog(context).show());
        // A long press on about enters developer mode; a long press on the debug row toggles it.
        about.setOnLongClickListener(DeveloperModeClickListener.ENTER_DEVELOPER_MODE);
        debugRow.setOnLongClickListener(DeveloperModeClickListener.TOGGLE_DEVELOPER_MODE);
        // Must stay paired with the unregister in onDestroyView, or events would reach views of a
        // destroyed layout.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /** Event 25: developer mode was turned on. */
    @EventSubscribe
    public void onEvent(Event event) {
        // Any other event type is ignored.
        if (event.type == 25) {
            debugRow.setVisibility(View.VISIBLE);
        }
    }

    /** Home is built again on the loaded config, with the grids' columns and the tabs' order set here. */
    void restartHome() {
        startActivity(HomeActivity.restartIntent(context));
    }

    void showCacheTimeDialog() {
        EditText input = new EditText(context);
        // The hint sets the limit for the typed value, which DialogActionListener reads from input
        // with kind 1 when confirmed.
        input.setHint("天数，最多30，00为永久");
        new AlertDialog.Builder(context)
                .setTitle("线路缓存天数")
                .setView(input)
                .setPositiveButton("确定", new DialogActionListener(this, input, 1))
                .setNegativeButton("取消", null)
                .show();
    }
}
