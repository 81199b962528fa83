// Local stand-in for the PushDownAnim library, which no package registry serves. It holds only what
// this app calls: a view shrinks while pressed and springs back on release, and clicks go to the
// given listener.
package com.thekhaeng.pushdownanim;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class PushDownAnim implements View.OnTouchListener {

    private static final long DURATION = 80;

    private final View view;
    private float scale = 0.9f;

    private PushDownAnim(View view) {
        this.view = view;
    }

    /**
     * Starts the press animation on view and returns the object that configures it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static PushDownAnim setPushDownAnimTo(View view) {
        PushDownAnim anim = new PushDownAnim(view);
        view.setOnTouchListener(anim);
        return anim;
    }

    /**
     * Mode 0: scale is the fraction of its size the view shrinks to while pressed (0.9f = 90%).
     * It is the only mode this stand-in has.
     */
    public PushDownAnim setScale(int mode, float scale) {
        this.scale = scale;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Animates only; returns false so the view still handles the touch and reports the click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                break;
            default:
                break;
        }
        return false;
    }
}
