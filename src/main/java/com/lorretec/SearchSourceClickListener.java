/*
 * On click, opens a source-selection dialog on the search screen. Only sources whose
 * isSearchable() is true are offered, and the activity's checkedSources is passed along with them.
 * The new dialog is stored in the activity's sourceDialog field before it is shown.
 */
package com.lorretec;

import android.content.DialogInterface;
import android.view.View;

import com.github.tvbox.osc.bean.SourceBean;
import com.github.tvbox.osc.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchSourceClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchSourceClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Read afresh from ApiConfig on every click, so the offered list reflects the current
        // configuration.
        List<SourceBean> sourceBeanList = ApiConfig.get().getSourceBeanList();
        ArrayList<SourceBean> arrayList = new ArrayList<>();
        for (SourceBean sourceBean : sourceBeanList) {
            if (sourceBean.isSearchable()) {
                arrayList.add(sourceBean);
            }
        }
        SearchActivity searchActivity = this.activity;
        SearchActivity dialogOwner = this.activity;
        // A new dialog is built on every click and replaces whatever sourceDialog held before.
        searchActivity.sourceDialog = new SourceSelectDialog(dialogOwner, arrayList, dialogOwner.checkedSources);
        // The dismiss listener does nothing, so closing the dialog changes no state here.
        this.activity.sourceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Nothing to do on dismiss.
            }
        });
        this.activity.sourceDialog.show();
    }
}
