/*
 * Mutable holder for one animation's start time, last-seen time and scale, starting unscaled with
 * both times equal.
 */
package com.lorretec;

/**
 * 动画状态类
 * */
public class AnimationState implements Cloneable {
    /**
     * 启动时间
     */
    public long startTime;

    /**
     * 缩放比例
     */
    public float scale;

    /**
     * 上一次的时间
     */
    public long lastTime;

    public AnimationState(long startTime) {
        this.scale=1;
        this.startTime=startTime;
        this.lastTime=startTime;
    }
}
