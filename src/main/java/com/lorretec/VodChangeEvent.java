package com.lorretec;

import com.github.tvbox.osc.bean.VodInfo;

/**
 * Another episode of the video was chosen: the players switch to vodInfo's playIndex.
 */
public class VodChangeEvent {
    public VodInfo vodInfo;
}
