/*
 * Contract for a danmaku view: it exposes the visible danmakus and the view's x and y offsets, and
 * holds a listener with view, click and long-click callbacks.
 */
package com.lorretec;

public interface IDanmakuView {

    DanmakuCollection getCurrentVisibleDanmakus();

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    float getXOff();

    float getYOff();

    interface OnDanmakuClickListener {
    boolean onDanmakuViewClick(IDanmakuView danmakuView);

    boolean onDanmakuLongClick(DanmakuCollection danmakus);

    boolean onDanmakuClick(DanmakuCollection danmakus);
  }

  OnDanmakuClickListener getOnDanmakuClickListener();
}
