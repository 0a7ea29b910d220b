/*
 * Shows the watch history in a five-column grid and lets the user remove rows one at a time or all
 * at once. The rows are read once, when the screen opens, through HistoryUtils.getHistory with 100
 * passed in. Clicks on rows go to a TaggedDelegate bound to this screen. The clear button only
 * opens a confirm dialog, whose positive button is handled by a DeleteDialogClickListener bound to
 * this screen.
 */
package com.github.tvbox.osc.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.SourceBean;
import com.github.tvbox.osc.bean.VodInfo;
import com.lorretec.ApiConfig;
import com.lorretec.BaseAdapter;
import com.lorretec.DeleteDialogClickListener;
import com.lorretec.DialogClickAction;
import com.lorretec.HistoryUtils;
import com.lorretec.ImageLoader;
import com.lorretec.ImageUrls;
import com.lorretec.BaseViewHolder;
import com.lorretec.TaggedDelegate;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * The watch history: its rows are the videos watched, newest first; a click opens the detail page
 * and marks the row visited, in delete mode it removes the row; "clear" empties the history.
 */
public class HistoryActivity extends BaseActivity {
    /** Read by the history's tasks before they touch the screen. */
    public static int classInit;
    /** Read by the clear dialog's cancel button. */
    public static int instanceFlag;
    /**
     * Each row's note is the source's name from the current config, or the raw sourceKey when the
     * config has no such source.
     */
    public final BaseAdapter<VodInfo, BaseViewHolder> historyAdapter = new BaseAdapter<VodInfo, BaseViewHolder>(R.layout.item_grid, null) {
        @Override
        public void convert(BaseViewHolder holder, VodInfo item) {
            holder.setText(R.id.tvName, item.name);
            SourceBean source = ApiConfig.get().getSource(item.sourceKey);
            holder.setText(R.id.tvNote, source == null ? item.sourceKey : source.getName());
            // A visited row's name is grey.
            ((TextView) holder.getView(R.id.tvName)).setTextColor(item.hasClicked ? Color.GRAY : Color.WHITE);
            ImageView thumb = holder.getView(R.id.ivThumb);
            // The placeholder is set first because row views are reused, so a row without a
            // picture would otherwise keep an earlier video's image.
            thumb.setImageResource(R.drawable.img_loading_placeholder);
            if (item.pic != null && !item.pic.isEmpty()) {
                ImageLoader.getInstance().load(ImageUrls.resolve(item.pic)).placeholder(R.drawable.img_loading_placeholder)
                        .error(R.drawable.img_loading_placeholder).into(thumb, null);
            }
        }
    };
    /**
     * Switched by the delete button; in this class only the button text and the tip follow it.
     */
    public boolean delMode;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        TvRecyclerView gridView = findViewById(R.id.mGridView);
        gridView.setLayoutManager(new GridLayoutManager(this, 5));
        gridView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new TaggedDelegate(this, 1));
        TextView tvDelete = findViewById(R.id.tvDelete);
        View tvDelTip = findViewById(R.id.tvDelTip);
        tvDelete.setOnClickListener(v -> {
            delMode = !delMode;
            tvDelete.setText(delMode ? "完成" : "删除");
            tvDelTip.setVisibility(delMode ? View.VISIBLE : View.GONE);
        });
        // The negative button is a shared action from DialogClickAction; nothing in this class
        // changes the adapter when the history is cleared.
        findViewById(R.id.tvClear).setOnClickListener(v -> new AlertDialog.Builder(this).setMessage("确定清空全部历史记录吗？")
                .setPositiveButton("确定", new DeleteDialogClickListener(this, 0))
                .setNegativeButton("取消", DialogClickAction.HISTORY_CLICK).show());
        // The adapter gets its data only here; later changes to the rows come from outside this
        // method.
        historyAdapter.setNewData(HistoryUtils.getHistory(100));
    }
}
