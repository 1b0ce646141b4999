package com.kx.taojin.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Endless attention animations: a sideways shake for the activation hint of the home tabs and a
 * pulse for the "立即领取" button of the Me tab. Each call replaces the view's running animation.
 */
public final class ViewAnimUtils {

    private ViewAnimUtils() {
    }

    /** Shakes the view sideways by a few pixels, over and over. */
    public static void startHintAnim(View view) {
        TranslateAnimation shake = new TranslateAnimation(-6f, 6f, 0f, 0f);
        shake.setDuration(120);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(Animation.INFINITE);
        view.startAnimation(shake);
    }

    /** Grows the image to 110 % around its centre and back, over and over. */
    public static void startLijilingquAnimation(View view) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }
}
