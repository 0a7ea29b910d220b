/*
 * On click, puts every source key shown by the dialog's adapter into its selection map with the
 * value "1", then redraws the list.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.bean.SourceBean;

public class SourceSelectAllListener implements View.OnClickListener {
    public final SourceSelectDialog owner;

    public SourceSelectAllListener(SourceSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Assertions2.checkClick(view);
        // Mark every listed source as selected
        for (SourceBean sourceBean : owner.adapter.items) {
            // Keys already present are overwritten, so a repeated click adds nothing.
            owner.selectedMap.put(sourceBean.getKey(), "1");
        }
        owner.adapter.notifyDataSetChanged();
    }
}
