/*
 * Keeps a horizontal list from losing its drag to the parent. Once a move passes 13 raw pixels
 * horizontally from the down point, the parent is asked not to intercept the rest of the gesture.
 */
package com.android.tvremoteime.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView
{
    private int downX,downY,moveX,moveY;
    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX=(int)ev.getRawX();
                downY=(int)ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX=(int)ev.getRawX();
                moveY=(int)ev.getRawY();
                // Distance is measured in screen coordinates and only along the X axis. The
                // vertical positions are stored but never compared.
                int x=Math.abs(moveX-downX);
                // Ignore small horizontal moves; otherwise keep the parent from intercepting the scroll
                if( x<14) return false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
