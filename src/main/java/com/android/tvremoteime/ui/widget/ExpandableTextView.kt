/*
 * Shows text that is either collapsed to a set number of lines or fully expanded, with a toggle
 * icon beside the last visible line. Two child views from the inflated layout share the work:
 * tvFirst holds the whole text and shows all but the last visible line, and tvSecond, a
 * ClickRightTextView, shows that last line's text next to the icon. Each change to the text, the
 * expand state or the line count goes through refreshText. refreshText lays out tvFirst with no
 * line limit and posts updateLines, so the split is worked out from a finished layout. Tapping the
 * icon flips the state through setExpand.
 */
package com.android.tvremoteime.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.yiqikan.tv.mobile.R
import com.yiqikan.tv.mobile.R as MobileR

class ExpandableTextView : ConstraintLayout {

    private lateinit var mContext: Context
    private var text: String = ""
    private var textColor: Int = 0
    private var textSize: Float = 0f
    /**
     * Collapsed height in lines, counting tvSecond's line; the constructor and setShowLines keep
     * it at 1 or more.
     */
    private var showLines: Int = 3
    private var expanded: Boolean = false
    private var expandDrawable: Drawable? = null
    private var collapseDrawable: Drawable? = null

    private var collapsedText: String = ""
    private var expandedText: String = ""
    private var expandStates: SparseBooleanArray? = null
    private var expandListener: ExpandListener? = null
    private var position: Int = 0
    /**
     * Line count of tvFirst with no line limit, as read in updateLines.
     */
    private var lineCount: Int = 0

    val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context) : this(context, null)

    /**
     * The layout is inflated before the attributes are read because setTextColor and setTextSize
     * write straight into its child views.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        LayoutInflater.from(context).inflate(MobileR.layout.widget_expand_textview, this)

        // attribute indices within R.styleable.ExpandableTextView
        val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
        text = a.getString(4) ?: ""
        textColor = a.getColor(
            5,
            ContextCompat.getColor(mContext, MobileR.color.bg_gray)
        )
        setTextColor(textColor)
        // The default is 14sp converted to pixels, because setTextSize applies its argument as raw
        // pixels.
        textSize = a.getDimension(6,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14F, resources.displayMetrics)
        )
        setTextSize(textSize)
        showLines = a.getInteger(3, 3)
        if (showLines < 1) showLines = 1
        expanded = a.getBoolean(2, false)
        expandDrawable = a.getDrawable(1)
        collapseDrawable = a.getDrawable(0)
        if (expandDrawable == null) {
            expandDrawable = ContextCompat.getDrawable(context, MobileR.drawable.icon_expand)
        }
        if (expandDrawable != null) {
            // Bounds are set here because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws with the drawable's current bounds.
            expandDrawable!!.setBounds(0, 0, expandDrawable!!.intrinsicWidth, expandDrawable!!.intrinsicHeight)
        }
        if (collapseDrawable == null) {
            collapseDrawable = ContextCompat.getDrawable(context, MobileR.drawable.icon_collapse)
        }
        if (collapseDrawable != null) {
            collapseDrawable!!.setBounds(0, 0, collapseDrawable!!.intrinsicWidth, collapseDrawable!!.intrinsicHeight)
        }

        // setText reuses the expanded flag read above, so the first layout already follows the
        // initial state.
        setText(text)
        findCachedView<ClickRightTextView>(R.id.tvSecond).setOnClickRightListener(object : ClickRightTextView.OnClickRightListener {
            override fun onClickRight() {
                // The new state is the opposite of the current flag; setExpand then notifies the
                // listener and stores it.
                expandStates?.put(position, !expanded)
                setExpand(!expanded)
            }
        })
        a.recycle()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        // Each id is looked up with findViewById once and afterwards served from viewCache.
        var target = viewCache[id] as? T
        target = target ?: findViewById<T?>(id)?.also { viewCache[id] = it }
        return target as T
    }

    private fun refreshText() {
        // Lifting the limit first lets tvFirst lay out every line, so updateLines counts the whole
        // text rather than the previous clamp.
        findCachedView<TextView>(R.id.tvFirst).maxLines = Int.MAX_VALUE
        findCachedView<TextView>(R.id.tvFirst).text = text
        // Posting waits until tvFirst has been measured, so that its layout and lineCount are
        // valid.
        findCachedView<TextView>(R.id.tvFirst).post { updateLines(this) }
    }

    fun setTextAndExpand(text: String, expand: Boolean) {
        this.text = text
        setExpand(expand)
    }

    fun setExpand(expand: Boolean) {
        if (expand) {
            findCachedView<ClickRightTextView>(R.id.tvSecond).setCompoundDrawables(null, null, collapseDrawable, null)
        } else {
            findCachedView<ClickRightTextView>(R.id.tvSecond).setCompoundDrawables(null, null, expandDrawable, null)
        }
        // The listener fires and the flag changes only on a real transition, with the listener
        // running before expanded is updated. The icon and text are refreshed in either case.
        if (!expanded && expand || expanded && !expand) {
            if (expandListener != null) expandListener!!.onExpandChanged(expand)
            expanded = expand
        }
        refreshText()
    }


    fun setShowLines(lines: Int) {
        // Values below 1 are ignored, and the previous count stays.
        if (lines < 1) return
        showLines = lines
        refreshText()
    }

    fun setText(text: String) {
        setTextAndExpand(text, expanded)
    }

    fun setTextColor(color: Int) {
        this.textColor = color
        findCachedView<TextView>(R.id.tvFirst).setTextColor(color)
        findCachedView<ClickRightTextView>(R.id.tvSecond).setTextColor(color)
    }

    fun setTextSize(size: Float) {
        this.textSize = size
        // The size is taken as pixels, so callers must convert sp or dp themselves.
        findCachedView<TextView>(R.id.tvFirst).setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        findCachedView<ClickRightTextView>(R.id.tvSecond).setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    interface ExpandListener {
        fun onExpandChanged(expanded: Boolean)
    }

    private fun updateLines(view: ExpandableTextView) {
        view.lineCount = view.findCachedView<TextView>(R.id.tvFirst).lineCount
        // Text that fits within showLines needs no toggle, so tvSecond is hidden and tvFirst shows
        // every line.
        if (view.lineCount <= view.showLines) {
            view.findCachedView<ClickRightTextView>(R.id.tvSecond).visibility = View.GONE
            view.findCachedView<TextView>(R.id.tvFirst).setLines(view.findCachedView<TextView>(R.id.tvFirst).lineCount)
        } else {
            view.findCachedView<ClickRightTextView>(R.id.tvSecond).visibility = View.VISIBLE
            val layout = view.findCachedView<TextView>(R.id.tvFirst).layout
            if (view.expanded) {
                // Expanded: with 5 lines, tvFirst shows 4 and tvSecond gets the text of line index
                // 4, beside the collapse icon.
                view.expandedText = view.text.substring(layout.getLineStart(view.lineCount - 1), layout.getLineEnd(view.lineCount - 1))
                view.findCachedView<TextView>(R.id.tvFirst).setLines(view.lineCount - 1)
                view.findCachedView<ClickRightTextView>(R.id.tvSecond).maxLines = 2
                view.findCachedView<ClickRightTextView>(R.id.tvSecond).text = view.expandedText
            } else {
                view.findCachedView<TextView>(R.id.tvFirst).setLines(view.showLines - 1)
                val targetLineStart = layout.getLineStart(view.showLines - 1)
                val targetLineEnd = layout.getLineEnd(view.showLines - 1)
                // These offsets come from tvFirst's layout yet index into text; they match because
                // refreshText gave tvFirst this same string.
                view.collapsedText = view.text.substring(targetLineStart, targetLineEnd)
                view.findCachedView<ClickRightTextView>(R.id.tvSecond).maxLines = 1
                view.findCachedView<ClickRightTextView>(R.id.tvSecond).text = view.collapsedText

            }
        }
    }
}
