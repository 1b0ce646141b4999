// Stand-in for the com.ms.banner Transformer class: only the field this app uses, a page animation
// that the Banner instantiates.
package com.ms.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    /** The scale-right animation. */
    public static Class<? extends ViewPager.PageTransformer> ScaleRight = ScaleRightTransformer.class;

    /** Pages leaving or entering shrink towards their right edge. */
    public static class ScaleRightTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            float scale = position < -1 || position > 1 ? 0.85f : 1 - 0.15f * Math.abs(position);
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
