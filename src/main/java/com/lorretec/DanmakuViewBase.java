package com.lorretec;

/**
 * Redeclares only the shown-listener setter as abstract. The rest of the DanmakuController
 * contract is left to subclasses.
 */
public abstract class DanmakuViewBase implements DanmakuController {
    @Override
    public abstract void setOnDanmakuShownListener(DanmakuController.DanmakuShownListener danmakuShownListener);
}
