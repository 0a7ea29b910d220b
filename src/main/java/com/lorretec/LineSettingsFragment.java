package com.lorretec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The line setting: shows the line in use; a click opens the line picker, and a pick loads its
 * config (LineSwitchAction).
 */
public class LineSettingsFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView line = new TextView(context);
        line.setFocusable(true);
        line.setTextSize(20);
        line.setText("线路：" + AppUtils.getStringOrDefault("api_url", ""));
        line.setOnClickListener(v -> new SourceSelector(context).loadSelectedSource(new LineSwitchAction(this, 1)));
        return line;
    }
}
