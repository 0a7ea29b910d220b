/*
 * LoadSir callback whose view is the empty-state layout loadsir_empty_layout.
 */
package com.lorretec;

import com.XNF5015.osd.R;
import com.kingja.loadsir.callback.Callback;

public class EmptyCallback extends Callback {
    @Override
    public int onCreateView() {
        return R.layout.loadsir_empty_layout;
    }
}
