package com.lorretec;

import android.content.DialogInterface;
import android.widget.Toast;

import com.github.tvbox.osc.bean.MoreSourceBean;

import java.util.List;

/**
 * The confirmed deletion of one repository of the repository dialog: every saved entry with its
 * address goes, and so does the mark of the one in use when it was that.
 */
public final class DeleteSourceListener implements DialogInterface.OnClickListener {
    public final StoreHouseDialog owner;
    public final int position;

    public DeleteSourceListener(StoreHouseDialog owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MoreSourceBean deleted = owner.getAdapter().data.get(position);
        List<MoreSourceBean> stored = AppUtils.readList("custom_store_house", MoreSourceBean.class);
        AppUtils.removeAll(stored, new SameSourceFilter(deleted));
        AppUtils.putObject("custom_store_house", stored);
        if (deleted == owner.selectedSource) {
            owner.selectedSource = null;
            AppUtils.remove("custom_store_house_selected");
        }
        owner.getAdapter().remove(position);
        Toast.makeText(owner.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
    }
}
