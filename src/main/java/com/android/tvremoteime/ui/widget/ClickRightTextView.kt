/*
 * A text view that tells a registered listener when a tap ends on its right compound drawable,
 * while every touch still goes on to the normal text view handling.
 */
package com.android.tvremoteime.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

//AppCompatTextView 只重写右侧按钮点击属性
class ClickRightTextView : AppCompatTextView {

    private var listener: OnClickRightListener? = null

    val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context) : super(context) {
        ClickRightTextView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // compoundDrawables runs left, top, right, bottom. On lift a tap counts from the
            // drawable's left edge on: for example width 300, paddingRight 10 and a 24-wide
            // drawable give x ≥ 266.
            val drawable = compoundDrawables[2]
            //这里仅判断右边drawable
            if (drawable != null && event.x >= width - paddingRight - drawable.intrinsicWidth) {
                //这里处理右边drawable 的点击事件

                if (listener != null) {
                    listener!!.onClickRight()
                }

            }
        }

        // Returning the superclass result keeps ordinary click and focus handling after a
        // right-drawable hit.
        return super.onTouchEvent(event)
    }

    fun setOnClickRightListener(listener: OnClickRightListener?) {
        this.listener = listener
    }

    interface OnClickRightListener {
        fun onClickRight()
    }
}
