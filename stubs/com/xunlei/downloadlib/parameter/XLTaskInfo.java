// Stand-in for Xunlei's XLTaskInfo: a task's status (2 done, 3 failed).
package com.xunlei.downloadlib.parameter;

public class XLTaskInfo {
    public int mTaskStatus;
}
