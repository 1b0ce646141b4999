package com.kx.taojin.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.transition.Fade;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.kx.taojin.R;

/**
 * A PopupWindow built by PopupBuilder: shown at the bottom or the centre of an activity, or below
 * an anchor view, optionally dimming the activity behind it while it shows.
 */
public class CommonPopup {

    private final PopupWindow popupWindow;
    private final boolean backgroundDark;
    private Activity dimmed;

    private CommonPopup(PopupWindow popupWindow, boolean backgroundDark, final PopupWindow.OnDismissListener onDismiss) {
        this.popupWindow = popupWindow;
        this.backgroundDark = backgroundDark;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDim(null);
                if (onDismiss != null) onDismiss.onDismiss();
            }
        });
    }

    /** Shows the popup at the bottom of the activity. */
    public void show(Activity activity) {
        showAt(activity, Gravity.BOTTOM);
    }

    public void showAtCenter(Activity activity) {
        showAt(activity, Gravity.CENTER);
    }

    /** Shows the popup below the anchor. */
    public void show(View anchor) {
        if (anchor.getContext() instanceof Activity) setDim((Activity) anchor.getContext());
        popupWindow.showAsDropDown(anchor);
    }

    private void showAt(Activity activity, int gravity) {
        setDim(activity);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
    }

    /** Dims the given activity's window, or restores the one dimmed before when given null. */
    private void setDim(Activity activity) {
        if (!backgroundDark) return;
        Activity target = activity != null ? activity : dimmed;
        if (target == null) return;
        WindowManager.LayoutParams params = target.getWindow().getAttributes();
        params.alpha = activity != null ? 0.5f : 1f;
        target.getWindow().setAttributes(params);
        dimmed = activity;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static class PopupBuilder {
        private View contentView;
        private int width = -2, height = -2;
        private boolean focusable, outsideTouchable, touchable = true, clippingEnabled = true;
        private boolean backgroundDark, enterAnimation, exitAnimation;
        private int animationStyle = -1;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupBuilder(Context context) {
        }

        public PopupBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** Width and height in pixels, or MATCH_PARENT (-1) / WRAP_CONTENT (-2). */
        public PopupBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupBuilder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public PopupBuilder setClippingEnabled(boolean clippingEnabled) {
            this.clippingEnabled = clippingEnabled;
            return this;
        }

        /** Dims the activity behind the popup while it shows. */
        public PopupBuilder enableBackgroundDark(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        /** The app's slide animation (popwin_anim_style) when true, none when false. */
        public PopupBuilder setAnimationEnabled(boolean enabled) {
            animationStyle = enabled ? R.style.popwin_anim_style : 0;
            return this;
        }

        public PopupBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /** Whether the popup fades in (API 23 and up). */
        public PopupBuilder setEnterAnimation(boolean enterAnimation) {
            this.enterAnimation = enterAnimation;
            return this;
        }

        /** Whether the popup fades out (API 23 and up). */
        public PopupBuilder setExitAnimation(boolean exitAnimation) {
            this.exitAnimation = exitAnimation;
            return this;
        }

        public PopupBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public CommonPopup build() {
            PopupWindow window = new PopupWindow(contentView, width, height, focusable);
            window.setOutsideTouchable(outsideTouchable);
            window.setTouchable(touchable);
            window.setClippingEnabled(clippingEnabled);
            // A background is what lets an outside touch dismiss the window.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (animationStyle != -1) window.setAnimationStyle(animationStyle);
            if (Build.VERSION.SDK_INT >= 23) {
                if (enterAnimation) window.setEnterTransition(new Fade(Fade.IN));
                if (exitAnimation) window.setExitTransition(new Fade(Fade.OUT));
            }
            return new CommonPopup(window, backgroundDark, onDismissListener);
        }
    }
}
