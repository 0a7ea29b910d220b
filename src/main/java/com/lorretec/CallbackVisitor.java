package com.lorretec;

public class CallbackVisitor extends DanmakuStyle.Visitor {
    public final DanmakuStyle target;

    public CallbackVisitor(DanmakuHost owner, DanmakuStyle danmakuStyle) {
        this.target = danmakuStyle;
    }

    @Override // com.lorretec.DanmakuStyle.Visitor
    public int visit(Object obj) {
        Danmaku danmaku = (Danmaku) obj;
        // Only items that are shown and not filtered reach the listener. The result is always 0.
        if (danmaku.isShown() && !danmaku.isFiltered()) {
            ((Listener) this.target).onItem(danmaku);
        }
        return 0;
    }
}
