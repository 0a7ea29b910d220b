/*
 * Handles list clicks and permission results for a live-source dialog. Tapping the delete control
 * removes the source from the stored history, clears the stored current source when its unique key
 * matches, evicts the source's cache entry and removes the row. Tapping the name stores that
 * source as current, dismisses the dialog and loads it, then either restarts the live-play screen
 * or posts an event. A successful list callback hides the dialog's permission submit view; a
 * failure does nothing.
 */
package com.lorretec;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.LiveSourceBean;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;
import java.util.List;

public final class LiveSourceDialogListener implements BaseAdapter.OnItemChildClickListener, ListCallback{
    public final LiveSourceDialog owner;
    public LiveSourceDialogListener(LiveSourceDialog dialog){
        owner = dialog;
    }
    @Override
    public void onSuccess(List list, boolean all) {
        Checks.checkNotNullParameter(owner, "this$0");
        AppUtils.hide(owner.getPermissionSubmit());
    }

    @Override
    public void onItemChildClick(BaseAdapter adapter, View view, int position) {
        Checks.checkNotNullParameter(owner, "this$0");
        int id = view.getId();
        if (id == R.id.tvDel) {
            LiveSourceBean livesource = owner.getAdapter().data.get(position);
            // History is stored as a JSON list under live_source_url_history; an unparsable value
            // is deleted and treated as an empty list.
            String urls = AppUtils.getString("live_source_url_history", null, 2);
            List<LiveSourceBean> sources = null;
            try {
                sources = (List<LiveSourceBean>) GsonUtils.fromJsonType(urls, GsonUtils.listTypeOf(LiveSourceBean.class));
            } catch (Exception e) {
                AppUtils.remove("live_source_url_history");
            }

            if (sources == null)
                sources = (List<LiveSourceBean>) (new ArrayList<LiveSourceBean>());

            // Drops each history entry that SameSourceMatcher matches against the deleted source.
            AppUtils.removeAll(sources, new SameSourceMatcher(livesource));
            // Starts from a blank bean so the key comparison below still runs when no current
            // source is stored or it fails to parse.
            LiveSourceBean source_current = new LiveSourceBean();
            String source_url_current = AppUtils.getString("live_source_url_current", null, 2);
            Boolean isEmpty;
            if (source_url_current == null || source_url_current.length() == 0)
                isEmpty = Boolean.valueOf(true);
            else
                isEmpty = Boolean.valueOf(false);
            if (!isEmpty.booleanValue())
                try {
                    source_current = (LiveSourceBean) GsonUtils.fromJsonClass(source_url_current, LiveSourceBean.class);
                } catch (Exception e) {
                    AppUtils.remove("live_source_url_current");
                }
            // Deleting the currently selected source also clears the stored selection.
            if (Checks.areEqual(livesource.getUniKey(), source_current.getUniKey()))
                AppUtils.remove("live_source_url_current");
            AppUtils.putObject("live_source_url_history", sources);
            LiveSourceCache cache = LiveSourceCache.Holder.INSTANCE;
            // The cache key is the source URL, unless an ext query value is present, in which case
            // that value (decoded first when base64) is the key.
            String sourceUrl = livesource.getSourceUrl();
            // A base64 "ext" query parameter carries the real source address
            String queryParameter = Uri.parse(sourceUrl).getQueryParameter("ext");
            if (ApiConfig.get().isBase64Url(queryParameter)) {
                // Decodes with the URL-safe base64 alphabet and no line wrapping.
                byte[] bytes = Base64.decode(queryParameter, Base64.URL_SAFE | Base64.NO_WRAP);
                queryParameter = new String(bytes, CharsetConstants.DEFAULT);
            }
            if (!TextUtils.isEmpty(queryParameter)) {
                // An absent or empty ext leaves the original source URL as the key.
                sourceUrl = queryParameter == null ? "" : queryParameter;
            }
            cache.remove(sourceUrl);
            // The row is removed last, so position still matched the bean read at the top of this
            // branch.
            owner.getAdapter().remove(position);
        } else if (id == R.id.tvName) {
            LiveSourceBean livesource = owner.getAdapter().data.get(position);
            // Saves the chosen bean as the current source, the value the delete branch compares
            // keys against.
            AppUtils.putObject("live_source_url_current", livesource);
            owner.dismiss();
            ApiConfig.get().selectLiveUrlAndLoad(livesource);
            // On the live-play screen the top activity is finished and a fresh live-play activity
            // is started; elsewhere the chosen bean is posted in an event.
            if (owner.getActivity() instanceof LivePlayActivity) {
                com.blankj.utilcode.util.ActivityUtils.getTopActivity().finish();
                Intent intent = new Intent(owner.getContext(), LivePlayActivity.class);
                intent.setFlags(335544320);
                owner.getContext().startActivity(intent);
            } else {
                EventBus.getDefault().post(new Event(19, livesource));
            }

        }
    }

    @Override
    public void onFailure(List list, boolean all) {
    }

}
