/*
 * Builds the lab settings dialog: four rows, each titled with the current state of one boolean
 * preference. Each row's type ties it to a preference: 1 to exo_ads_forbid, 3 to
 * search_result_type, 0 to isAutoChangeSource and 4 to forbid_2min_video. A click reads the stored
 * value, negates it, sets the matching title and writes the new value back, so title and stored
 * flag change together.
 */
package com.lorretec;

import android.content.Context;
import android.widget.TextView;

import androidx.media.R;

import java.util.List;

public final class LabDialog extends SelectDialog<LabDialog.LabItem> {

    /**
     * A row: title is its shown text, type picks the preference a click toggles.
     */
    public static final class LabItem {
        public String title = "";
        public int type;

        public final void setTitle(String str) {
            this.title = str;
        }
    }

    public LabDialog(Context context) {
        super(context);
        Checks.checkNotNullParameter(context, "context");
        // These defaults must match the ones the click handler reads, or a key that was never
        // stored would show one state and flip to the same one. With exo_ads_forbid unset, TRUE
        // gives the enabled title; a click reads TRUE, stores false and sets the disabled title.
        String str = AppUtils.getBoolean("exo_ads_forbid", Boolean.TRUE) ? "已开启去广告" : "已关闭去广告";
        String str2 = AppUtils.getBoolean("search_result_type", Boolean.TRUE) ? "搜索结果以影视名匹配" : "搜索结果以影视+演员名匹配";
        String str3 = AppUtils.getBoolean("isAutoChangeSource", Boolean.FALSE) ? "已开启自动换源" : "已关闭自动换源";
        String str4 = AppUtils.getBoolean("forbid_2min_video", Boolean.TRUE) ? "已屏蔽小于2分钟的解析视频" : "小于2分钟的解析视频正常播放";
        LabItem item1 = new LabItem();
        item1.title = str;
        item1.type = 1;
        LabItem item2 = new LabItem();
        item2.title = str2;
        item2.type = 3;
        LabItem item3 = new LabItem();
        item3.title = str3;
        item3.type = 0;
        LabItem item4 = new LabItem();
        item4.title = str4;
        item4.type = 4;
        // Rows appear in this order, not sorted by type.
        List<LabItem> items = AppUtils.listOf(new LabItem[]{item1, item2, item3, item4});
        ((TextView) findViewById(R.id.title)).setText("影视仓实验室");
        setAdapter(new SelectAdapter.OnItemActionListener() {
            // The item's type selects which setting is toggled.
            @Override // com.lorretec.SelectAdapter.OnItemActionListener
            public void onClick(Object obj, int i) {
                LabItem item = (LabItem) obj;
                // A null item leaves valueOf null, so no branch matches and nothing changes.
                Integer valueOf = item != null ? Integer.valueOf(item.type) : null;
                if (valueOf != null && valueOf.intValue() == 0) {
                    boolean z = !AppUtils.getBoolean("isAutoChangeSource", Boolean.FALSE);
                    item.setTitle(z ? "已开启自动换源" : "已关闭自动换源");
                    AppUtils.putBoolean("isAutoChangeSource", z);
                    return;
                }
                if (valueOf != null && valueOf.intValue() == 1) {
                    boolean z2 = !AppUtils.getBoolean("exo_ads_forbid", Boolean.TRUE);
                    item.setTitle(z2 ? "已开启去广告" : "已关闭去广告");
                    AppUtils.putBoolean("exo_ads_forbid", z2);
                    return;
                }
                // Type 2 toggles parse_webview; only when the new value is false does it also open
                // an XwalkDialog.
                if (valueOf != null && valueOf.intValue() == 2) {
                    boolean z3 = !AppUtils.getBoolean("parse_webview", Boolean.TRUE);
                    item.setTitle(z3 ? "系统嗅探" : "xwalk嗅探");
                    AppUtils.putBoolean("parse_webview", z3);
                    if (z3) {
                        return;
                    }
                    new XwalkDialog(LabDialog.this.getContext()).show();
                    return;
                }
                // Types 3 and 4 end the method here; any type without a branch is ignored.
                if (valueOf != null && valueOf.intValue() == 3) {
                    boolean z4 = !AppUtils.getBoolean("search_result_type", Boolean.TRUE);
                    item.setTitle(z4 ? "搜索结果以影视名匹配" : "搜索结果以影视+演员名匹配");
                    AppUtils.putBoolean("search_result_type", z4);
                } else if (valueOf != null && valueOf.intValue() == 4) {
                    boolean z5 = !AppUtils.getBoolean("forbid_2min_video", Boolean.TRUE);
                    item.setTitle(z5 ? "已屏蔽小于2分钟的解析视频" : "小于2分钟的解析视频正常播放");
                    AppUtils.putBoolean("forbid_2min_video", z5);
                }
            }

            @Override // com.lorretec.SelectAdapter.OnItemActionListener
            public String getLabel(Object obj) {
                LabItem item = (LabItem) obj;
                // A null item gives a null title, which Checks.checkNotNull is then called on.
                String title = item != null ? item.title : null;
                Checks.checkNotNull(title);
                return title;
            }
        }, new LabItemDiffCallback(), items, -1);
    }
}
