/*
 * A View that the user can drag within its parent; after a real drag it bounces horizontally to
 * the nearer side edge. On touch-down it caches the parent's size and window top. Each move shifts
 * the view by the finger's change since the previous event and clamps it inside the parent,
 * keeping a 70dp strip free at the bottom. On release the edge is chosen from the last finger
 * position. Dragging and snapping can each be turned off through two boolean XML attributes, both
 * defaulting to true.
 */
package com.kx.taojin.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.kx.taojin.R;

/**
 * @Description 可以拖动，吸附到边框的悬浮按钮
 */

public class AttachButton extends View {

    private final String logTag = AttachButton.class.getSimpleName();
    private boolean snapToEdge;
    private boolean draggable;
    private float touchDownX;
    private float touchDownY;
    private boolean moved = false;
    private int parentWidth = 0;
    private int parentHeight = 0;
    private int parentTop = 0;
    private Context context;

    public AttachButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttachButton);
        // Indexes 0 and 1 follow the order of the attributes in the AttachButton styleable.
        snapToEdge = typedArray.getBoolean(0, true);
        draggable = typedArray.getBoolean(1, true);
        typedArray.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true whatever super returns keeps the rest of each gesture coming to this
        // view.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggable) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    moved = false;

                    touchDownX = rawX;
                    touchDownY = rawY;

                    // The parent's size is read again at every touch-down, so the limits follow
                    // layout changes between gestures. With no parent, the previous values stay.
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    if (viewGroup != null) {
                        int[] location = new int[2];
                        viewGroup.getLocationInWindow(location);
                        parentHeight = viewGroup.getMeasuredHeight();
                        parentWidth = viewGroup.getMeasuredWidth();
                        parentTop = location[1];
                    }
                }
                break;

                case MotionEvent.ACTION_MOVE:
                    // Moves whose raw point lies outside the parent are ignored. The x test treats
                    // the parent as starting at screen x 0, while the y test uses the parent's
                    // window top.
                    if (rawX < 0 || rawX > parentWidth || (rawY < parentTop || rawY > parentTop + parentHeight))
                        break;

                    float moveDiffX = rawX - touchDownX;
                    float moveDiffY = rawY - touchDownY;

                    // touchDownX and touchDownY are updated after every move, so the 2-pixel test
                    // compares consecutive events, not total travel. For example, repeated steps
                    // of (1,1) measure about 1.41 each and keep counting as a click.
                    if (!moved) {
                        // move distance less than 2 will be regard as click event
                        double move_distance = Math.sqrt(moveDiffX * moveDiffX + moveDiffY * moveDiffY);
                        moved = move_distance >= 2;
                    }

                    /*physically fix position*/
                    float newPositionX = getX() + moveDiffX;
                    float newPositionY = getY() + moveDiffY;
                    float maxPositionX = parentWidth - getWidth();
                    // Example: a parent 1920 px high, a view 150 px high and density 3 give a
                    // maximum Y of 1920 - 150 - 210 = 1560.
                    float maxPositionY = parentHeight - getHeight() - dp2px(context, 70);

                    if (newPositionX < 0) {
                        newPositionX = 0;
                    } else if (newPositionX > maxPositionX) {
                        newPositionX = maxPositionX;
                    }

                    if (newPositionY < 0) {
                        newPositionY = 0;
                    } else if (newPositionY > maxPositionY) {
                        newPositionY = maxPositionY;
                    }

                    setX(newPositionX);
                    setY(newPositionY);

                    // remember this touch position for the next move
                    touchDownX = rawX;
                    touchDownY = rawY;
                    break;

                case MotionEvent.ACTION_UP:
                    if (snapToEdge && moved) {
                        // This is integer division: a parent 1081 px wide gives a center of 540.
                        float horizontalCenter = parentWidth / 2;

                        // touchDownX holds the raw x of the last move, so the edge is chosen by
                        // where the finger lifted, measured in screen coordinates against the
                        // parent's width.
                        if (touchDownX <= horizontalCenter) {
                            animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(0).start();
                        } else {
                            animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(parentWidth - getWidth()).start();
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        // Once the gesture counts as a drag, super never sees the event, so releasing does not
        // fire a click. Otherwise the normal click handling runs.
        return moved ? moved : super.onTouchEvent(event);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 70dp at density
     * 2.75 gives 192.5 + 0.5, which truncates to 193 px.
     */
    public int dp2px(Context context, float dipValue)
    {
        float m=context.getResources().getDisplayMetrics().density;
        return (int)(dipValue*m+0.5f) ;
    }

}
