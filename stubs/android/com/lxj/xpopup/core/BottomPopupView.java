// Stand-in for XPopup's BottomPopupView: the popup's content sits at the bottom, capped at getMaxHeight(), and can be dragged down to close.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    private float downY;
    private View content;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addContent() {
        if (getImplLayoutId() == 0) {
            return;
        }
        content = inflate(getContext(), getImplLayoutId(), new FrameLayout(getContext()));
        content.setClickable(true);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxHeight = getMaxHeight();
        if (content != null && maxHeight > 0 && content.getMeasuredHeight() > maxHeight) {
            content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
    }

    /**
     * The content does not follow the finger here; a release more than a third of the content's
     * height below the press closes the popup, where XPopup drags the content and animates it
     * closed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (popupInfo.enableDrag && content != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > content.getHeight() / 3f) {
                dismiss();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
