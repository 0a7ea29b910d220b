package com.lorretec;

import android.content.Context;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.blankj.utilcode.util.SpanUtils;

public final class AboutDialog extends BaseDialog {
    public AboutDialog(Context context) {
        super(context);
        Checks.checkNotNullParameter(context, "context");
        setContentView(R.layout.dialog_about);
        // Builds title1 in several segments on one SpanUtils instance. Each applyLast() call comes
        // before the next segment's field assignments. create() is called once, after the last
        // segment.
        SpanUtils spanUtils = new SpanUtils((TextView) findViewById(R.id.title1));
        spanUtils.applyLast();
        spanUtils.type = 0;
        spanUtils.text = "公众号 示例科技\n☸阿明于2023年12月15日美化☸";
        spanUtils.isBold = true;
        // -65536 is 0xFFFF0000 as a signed 32-bit int.
        spanUtils.foregroundColor = -65536;
        spanUtils.applyLast();
        spanUtils.type = 0;
        spanUtils.text = "";
        spanUtils.applyLast();
        spanUtils.type = 0;
        spanUtils.text = "";
        spanUtils.applyLast();
        spanUtils.type = 0;
        spanUtils.text = "\n5.0.15更新日志:\n1、替换投屏库，解决部分TV设备无法被搜索到的问题\n2、修复alist不显示封面问题\n3、修复阿里原画\n4、尝试修复推送apk安装失败问题\n\n";
        spanUtils.create();
    }
}
