/*
 * Visits danmaku items and adds each one that is shown and not filtered to the target, which it
 * casts to DanmakuList.
 */
package com.lorretec;

public class CallbackVisitor extends DanmakuCollection.Consumer {
    public final DanmakuCollection target;

    public CallbackVisitor(DanmakuHost owner, DanmakuCollection danmakuStyle) {
        this.target = danmakuStyle;
    }

    @Override // com.lorretec.DanmakuCollection.Consumer
    public int visit(Object obj) {
        Danmaku danmaku = (Danmaku) obj;
        if (danmaku.isShown() && !danmaku.isFiltered()) {
            ((DanmakuList) this.target).addItem(danmaku);
        }
        // Returns 0 for every item, whether or not it was added.
        return 0;
    }
}
