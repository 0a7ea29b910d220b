/*
 * A ViewPager transformer that leaves every page as it is, so pages slide with no added effect.
 */
package com.lorretec;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NoOpPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
    }
}
