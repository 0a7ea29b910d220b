/*
 * Builds 37 keys, A to Z, 0 to 9 and DELETE, into a six-column RecyclerView grid that fills this
 * layout. A click looks up the key by its position in keys and passes both to searchKeyListener;
 * with no listener set, the press is dropped. focusChangeListener scales a view to 1.1 over 200 ms
 * on focus and back to 1.0 when focus leaves.
 */
package com.github.tvbox.osc.ui.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.KeyboardAttachListener;
import com.lorretec.SubtitleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's keyboard for the remote: letters, digits and a delete key in a grid. A
 * key press goes to the OnSearchKeyListener; the focused key grows.
 */
public class SearchKeyboard extends FrameLayout {
    public static final String DELETE = "删除";

    public interface OnSearchKeyListener {
        void onSearchKey(int position, String key);
    }

    public final View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> {
        float scale = hasFocus ? 1.1f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
    };
    public final List<String> keys = new ArrayList<>();
    public OnSearchKeyListener searchKeyListener;

    public SearchKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char key : "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".toCharArray()) {
            keys.add(String.valueOf(key));
        }
        keys.add(DELETE);
        RecyclerView keyList = new RecyclerView(context);
        // Six columns put the 36 letters and digits in six full rows, leaving DELETE alone on a
        // seventh.
        keyList.setLayoutManager(new GridLayoutManager(context, 6));
        keyList.addOnChildAttachStateChangeListener(new KeyboardAttachListener(this));
        SubtitleAdapter adapter = new SubtitleAdapter(8);
        // The raw cast lets the String list pass as the adapter's data, so adapter positions line
        // up with keys.
        adapter.setNewData((List) keys);
        adapter.setOnItemClickListener((a, view, position) -> {
            if (searchKeyListener != null) {
                // DELETE arrives as its label, so the listener can tell it apart by comparing key
                // with DELETE.
                searchKeyListener.onSearchKey(position, keys.get(position));
            }
        });
        keyList.setAdapter(adapter);
        addView(keyList);
    }
}
