/*
 * Forces the soft keyboard open when a search input is tapped. It sets a static flag on
 * SearchActivity, clears the window flag that blocks input method interaction, and requests the
 * keyboard after a 50 ms delay.
 */
package com.lorretec;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.github.tvbox.osc.ui.activity.SearchActivity;

public class SearchInputClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchInputClickListener(SearchActivity targetActivity) {
        this.activity = targetActivity;
    }

    @Override
    public void onClick(View view) {
        SearchActivity.showKeyboard = true;
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The delayed request targets whichever view has focus when it runs; a Handler created
        // here uses the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchActivity searchActivity = SearchInputClickListener.this.activity;
                InputMethodManager imm = (InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchActivity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            }
        }, 50L);
        // The soft input mode is set at once, before the delayed show request runs.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
