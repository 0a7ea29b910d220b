package com.lorretec;

/**
 * Redeclares only the shown-listener setter as abstract. The rest of the IDanmakuRenderer
 * contract is left to subclasses.
 */
public abstract class AbstractDanmakuRenderer implements IDanmakuRenderer {
    @Override
    public abstract void setOnDanmakuShownListener(IDanmakuRenderer.DanmakuShownListener danmakuShownListener);
}
