/*
 * Manages the saved repository addresses in a dialog. The constructor loads the stored list and
 * marks the entry matching the saved selection. handleRemotePush checks and fetches a new address,
 * and handleResult merges what that address yields into the list and stores it through
 * StoreAdapter.save. The loading view is shown before the fetch and hidden when handleResult runs.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.XNF5015.osd.R;
import com.blankj.utilcode.util.SpanUtils;
import com.github.tvbox.osc.bean.MoreSourceBean;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The repository dialog: the saved repositories ("custom_store_house"), the one in use
 * ("custom_store_house_selected") and a form to add a repository address. A multi-repository
 * address answers {"storeHouse": [{"sourceName", "sourceUrl"}]} and adds each one; any other
 * answer adds the address itself. A long press on the title deletes all.
 */
public class StoreHouseDialog extends BaseDialog {
    public final Context context;
    /**
     * host and context hold the same activity, kept under both types.
     */
    public final Activity host;
    public final StoreAdapter adapter = new StoreAdapter();
    public TextView titleView;
    public TvRecyclerView recyclerView;
    public EditText urlInput;
    public EditText nameInput;
    public View loadingView;
    public TextView permissionTarget;
    public MoreSourceBean selectedSource;

    public StoreHouseDialog(Activity host) {
        super(host);
        this.host = host;
        this.context = host;
        setContentView(R.layout.dialog_store_house);
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.list);
        urlInput = findViewById(R.id.input_source_url);
        nameInput = findViewById(R.id.input_sourceName);
        loadingView = findViewById(R.id.play_loading);
        permissionTarget = findViewById(R.id.permission_Submit);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new StoreHouseDialogListener(this));
        findViewById(R.id.inputSubmit).setOnClickListener(new RepoDialogClickListener(this, 1));
        // When storage access is already granted, the permission link is hidden; otherwise a click
        // on it is handled with kind 0.
        if (PermissionRequest.granted(host, PermissionGroups.Storage.ALL)) {
            AppUtils.hide(permissionTarget);
        } else {
            permissionTarget.setOnClickListener(new RepoDialogClickListener(this, 0));
        }
        titleView.setOnLongClickListener(new LongClickDispatcher(this, 1));
        // The title takes the focus only after the list has had it first.
        titleView.post(new ActionRunnable(this, 14));
        List<MoreSourceBean> stored = AppUtils.readList("custom_store_house", MoreSourceBean.class);
        String selected = AppUtils.getString("custom_store_house_selected", null, 2);
        // The selection is stored as a whole bean in JSON, but only its address is compared. An
        // entry is therefore marked by address alone, and with no selection stored, no entry is
        // marked.
        String selectedUrl = selected == null ? null : GsonUtils.fromJsonClass(selected, MoreSourceBean.class).getSourceUrl();
        for (MoreSourceBean bean : stored) {
            if (bean.getSourceUrl().equals(selectedUrl)) {
                bean.setSelected(true);
                // If several entries share the selected address, each one is marked and the last
                // becomes selectedSource.
                selectedSource = bean;
            }
        }
        adapter.setNewData(stored);
    }

    public StoreAdapter getAdapter() {
        return adapter;
    }

    public StoreAdapter getStore() {
        return adapter;
    }

    public void setSourceList(List<MoreSourceBean> list) {
        adapter.setNewData(list);
    }

    /** Event 14 brings an address to add; it is fetched to see whether it lists repositories. */
    public void handleRemotePush(Event event) {
        if (event.type != 14) {
            return;
        }
        MoreSourceBean bean = (MoreSourceBean) event.obj;
        String url = bean.getSourceUrl().trim();
        // The startsWith check accepts http and https addresses alike; anything else is refused
        // before the loading view appears.
        if (!url.startsWith("http") && !url.startsWith("clan://")) {
            Toast.makeText(getContext(), "不支持当前格式", Toast.LENGTH_LONG).show();
            return;
        }
        bean.setSourceUrl(url);
        loadingView.setVisibility(View.VISIBLE);
        // With REQUEST_FAILED_READ_CACHE and the key STORE_KEY plus the address, a failed fetch
        // can still be answered from an earlier saved response for the same address.
        new GetRequest<String>(url.startsWith("clan://") ? ApiConfig.clanToAddress(url) : url)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).cacheKey("STORE_KEY" + url).execute(new MoreSourceCallback(this, bean));
    }

    public static void handleResult(StoreHouseDialog owner, MoreSourceBean bean, CallbackResult<String> result) {
        AppUtils.hide(owner.loadingView);
        List<MoreSourceBean> added = new ArrayList<>();
        try {
            // Any parse failure sends the address itself down the single-repository path: a body
            // that is not JSON, one without storeHouse, or an entry without sourceUrl.
            JSONArray houses = new JSONObject(result.body).getJSONArray("storeHouse");
            for (int i = 0; i < houses.length(); i++) {
                MoreSourceBean house = new MoreSourceBean();
                house.setSourceName(houses.getJSONObject(i).optString("sourceName"));
                house.setSourceUrl(houses.getJSONObject(i).getString("sourceUrl"));
                house.setServer(true);
                added.add(house);
            }
        } catch (Exception notMulti) {
            if (bean.getSourceName().isEmpty()) {
                // A nameless address is numbered after the current list; for example, three saved
                // entries give it number 4.
                bean.setSourceName("自定义仓库" + (owner.adapter.data.size() + 1));
            }
            added.add(bean);
        }
        List<MoreSourceBean> list = new ArrayList<>(owner.adapter.data);
        for (MoreSourceBean house : added) {
            // Entries matched by the SameSourceFilter built on the new one are removed before it
            // is appended, so a re-added repository moves to the end.
            AppUtils.removeAll(list, new SameSourceFilter(house));
            list.add(house);
        }
        // Saving writes the merged list to custom_store_house, the key the constructor reads.
        owner.getStore().save(list);
        owner.urlInput.setText("");
        owner.nameInput.setText("");
    }

    /** The repository rows: name (or address), a mark on the one in use and a delete button. */
    public static class StoreAdapter extends BaseAdapter<MoreSourceBean, BaseViewHolder> {
        public StoreAdapter() {
            super(R.layout.item_dialog_api_history, null);
        }

        @Override
        public BaseViewHolder createBaseViewHolder(View view) {
            // Clicks on the name and delete views go to the child-click listener set in the
            // dialog's constructor.
            return super.createBaseViewHolder(view).addOnClickListener(R.id.tvName).addOnClickListener(R.id.tvDel);
        }

        @Override
        public void convert(BaseViewHolder holder, MoreSourceBean bean) {
            String name = bean.getSourceName().isEmpty() ? bean.getSourceUrl() : bean.getSourceName();
            TextView tvName = holder.getView(R.id.tvName);
            // The selected row gets an icon the size of the text height before its name. The else
            // branch sets plain text, so a recycled row loses any earlier icon.
            if (bean.isSelected()) {
                SpanUtils span = new SpanUtils(tvName);
                span.type = 1;
                span.imageDrawable = ContextCompat.getDrawable(tvName.getContext(), R.drawable.ic_select_fill);
                span.imageDrawable.setBounds(0, 0, (int) tvName.getTextSize(), (int) tvName.getTextSize());
                span.append(" " + name);
                span.create();
            } else {
                tvName.setText(name);
            }
        }

        /** Shows the list and keeps it. */
        public void save(List<MoreSourceBean> list) {
            setNewData(list);
            AppUtils.putObject("custom_store_house", list);
        }
    }
}
