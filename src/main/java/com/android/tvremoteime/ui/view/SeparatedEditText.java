/*
 * Code-entry field that draws maxLength separate boxes itself, holding one character per box, or a
 * dot in password mode. Text reaches the drawing through onTextChanged, which stores it, redraws
 * and tells an OnTextLengthListener whether the input is full or partial. onSizeChanged derives a
 * square box size from the view width, and onMeasure then sets the height to one box. onDraw
 * paints borders, characters and cursor in that order. A Timer started on attach toggles the
 * cursor blink every cursorDuration milliseconds and is cancelled on detach. Selection is pinned
 * to the end and the context menu is disabled, so input only appends or deletes at the end.
 */
package com.android.tvremoteime.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.yiqikan.tv.mobile.R;

import java.util.Timer;
import java.util.TimerTask;

import app.util.Logger;

public class SeparatedEditText extends AppCompatEditText {

    /**
     * Callback fired after every text change; exactly one of the two methods is called each time,
     * chosen by whether the length equals maxLength.
     */
    public interface OnTextLengthListener {

        void onTextFull(CharSequence text);

        void onTextPartial(CharSequence text);
    }

    private Paint borderPaint;

    private Paint blockPaint;

    private Paint textPaint;

    private Paint cursorPaint;

    private RectF fullRect;

    private RectF blockRect;

    private TimerTask cursorTask;

    /**
     * Latest text reported to onTextChanged; the draw methods read this field rather than calling
     * getText.
     */
    private CharSequence text;

    private Timer cursorTimer;

    private OnTextLengthListener textChangedListener;

    private boolean password;

    private boolean showCursor;

    /**
     * Flipped by the timer thread; the cursor is drawn while this is false, so it shows during
     * every other period.
     */
    private boolean cursorBlinkOn;

    private int viewWidth;

    private int viewHeight;

    private int blockWidth;

    private int blockHeight;

    private int borderColor;

    private int spacing;

    /**
     * Drawing style. 1 draws an outer rounded frame with vertical dividers and forces spacing to
     * 0; 2 draws filled rounded boxes with a stroke; 3 draws only an underline under each box.
     */
    private int type;

    private int corner;

    private int cursorColor;

    private int blockColor;

    private int textColor;

    private int maxLength;

    private int cursorDuration;

    private int cursorWidth;

    private int borderWidth;

    public SeparatedEditText(Context context) {
        this(context, null);
    }

    public SeparatedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeparatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Long press, text selection and the action-mode callback below are all disabled, so the
        // user cannot select, copy or paste into the boxes.
        setLongClickable(false);
        setTextIsSelectable(false);
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;

            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;

            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // Attributes are read by their index in the styleable array. When an attribute is absent,
        // password is off, the cursor is shown, type is 1, six characters are allowed and the
        // cursor blinks every 500 ms.
        TypedArray t = context.obtainStyledAttributes(attrs, com.yiqikan.tv.mobile.R.styleable.SeparatedEditText);
        password = t.getBoolean(9, false);
        showCursor = t.getBoolean(11, true);
        borderColor = t.getColor(2, ContextCompat.getColor(getContext(),R.color.divider_white_background));
        blockColor = t.getColor(0, ContextCompat.getColor(getContext(),R.color.colorPrimary));
        textColor = t.getColor(12, ContextCompat.getColor(getContext(),R.color.text_content_level_1));
        cursorColor = t.getColor(5, ContextCompat.getColor(getContext(),R.color.colorAccent));
        corner = (int) t.getDimension(4, 0f);
        spacing = (int) t.getDimension(1, 0f);
        type = t.getInt(10, 1);
        maxLength = t.getInt(8, 6);
        cursorDuration = t.getInt(6, 500);
        cursorWidth = (int) t.getDimension(7, 2f);
        borderWidth = (int) t.getDimension(3, 5f);
        t.recycle();

        initPaints();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning true reports every context-menu action, such as paste or cut, as handled
        // without performing it.
        return true;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (text != null) {
            // Any caret or range that is not exactly at the end is moved there. The resulting
            // setSelection call re-enters this method with both ends at the length and then
            // reaches super.
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    private void initPaints() {
        setFocusableInTouchMode(true);
        setFocusable(true);
        // The native caret is hidden because drawCursor paints its own; the length filter stops
        // input beyond the number of boxes.
        requestFocus();
        setCursorVisible(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        blockPaint = new Paint();
        blockPaint.setAntiAlias(true);
        blockPaint.setColor(blockColor);
        blockPaint.setStyle(Paint.Style.FILL);
        blockPaint.setStrokeWidth(1);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(1);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cursorPaint.setStrokeWidth(cursorWidth);

        fullRect = new RectF();
        blockRect = new RectF();

        if(type == 1) {
            spacing = 0;
        }

        cursorTask = new TimerTask() {
            @Override
            public void run() {
                cursorBlinkOn = !cursorBlinkOn;
                postInvalidate();
            }
        };
        cursorTimer = new Timer();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.logArgs("wawa","onSizeChanged",w,h,oldw,oldh);
        viewWidth = w;
        viewHeight = h;
        // Boxes are square and share the width with maxLength + 1 gaps. For example, width 700,
        // spacing 10 and six boxes give (700 - 70) / 6 = 105 px per side and a text size of 52.
        blockHeight = blockWidth = (viewWidth - spacing * (maxLength + 1)) / maxLength;
        fullRect.set(0, 0, viewWidth, viewHeight);
        textPaint.setTextSize(blockWidth / 2);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only after onSizeChanged has computed a box size is the measured height replaced by one
        // box height; the width is kept from the spec.
        if (blockHeight > 0) {
            setMeasuredDimension(width, blockHeight);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled Timer cannot be scheduled again and a TimerTask can only be scheduled once,
        // so both are recreated on every attach.
        cursorTimer.cancel();
        cursorTimer = new Timer();
        cursorTask = new TimerTask() {
            @Override
            public void run() {
                cursorBlinkOn = !cursorBlinkOn;
                postInvalidate();
            }
        };
        // The first toggle happens immediately; cursorDuration must be positive or
        // scheduleAtFixedRate throws.
        cursorTimer.scheduleAtFixedRate(cursorTask, 0, cursorDuration);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the background thread so the detached view is no longer redrawn by the timer.
        cursorTimer.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBorders(canvas);
        drawChars(canvas, text);
        drawCursor(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        this.text = text;
        invalidate();
        if (textChangedListener != null) {
            // Full means exactly maxLength characters; the length filter keeps the text from
            // exceeding that.
            if (text.length() == maxLength) {
                textChangedListener.onTextFull(text);
            } else {
                textChangedListener.onTextPartial(text);
            }
        }
    }

    private void drawBorders(Canvas canvas) {
        for (int i = 0; i < maxLength; i++) {
            // Box i starts after i + 1 gaps and i boxes; with spacing 10 and box width 105, box 2
            // spans x 240 to 345.
            blockRect.set(spacing * (i + 1) + blockWidth * (i), 0, spacing * (i + 1) + blockWidth * (i) + blockWidth, blockHeight);

            if (type == 2) {
                // draw filled rect
                canvas.drawRoundRect(blockRect, corner, corner, blockPaint);
                // draw stroke
                canvas.drawRoundRect(blockRect, corner, corner, borderPaint);
            } else if (type == 3) {
                // draw line
                canvas.drawLine(blockRect.left, blockRect.bottom, blockRect.right, blockRect.bottom, borderPaint);
            } else if (type == 1) {
                // draw separate lines
                if (i == 0 || i == maxLength) {
                    continue;
                }
                canvas.drawLine(blockRect.left, blockRect.top, blockRect.left, blockRect.bottom, borderPaint);
            }
        }
        if (type == 1) {
            canvas.drawRoundRect(fullRect, corner, corner, borderPaint);
        }
    }

    private void drawChars(Canvas canvas, CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            int left = spacing * (i + 1) + blockWidth * (i);
            int top = 0;
            // Centers the glyph horizontally by its measured width, and vertically by subtracting
            // half of descent plus ascent (ascent is negative).
            int textX = (int) (blockWidth / 2 + left - textPaint.measureText(String.valueOf(text.charAt(i))) / 2);
            int textY = (int) (blockHeight / 2 + top - (textPaint.descent() + textPaint.ascent()) / 2);
            int cx = top + left + blockWidth / 2;
            int cy = top + blockHeight / 2;
            // Password dots use one sixth of the box side, 17 px for a 105 px box.
            int radius = Math.min(blockWidth, blockHeight) / (6);
            if (password) {
                canvas.drawCircle(cx, cy, radius, textPaint);
            } else {
                canvas.drawText(String.valueOf(text.charAt(i)), textX, textY, textPaint);
            }
        }
    }

    private void drawCursor(Canvas canvas) {
        // Drawn only while focused, with room left for another character, and in the off phase of
        // the blink.
        if (!cursorBlinkOn && showCursor && text.length() < maxLength && this.hasFocus()) {
            // The cursor sits at the horizontal center of the first empty box; with two
            // characters, spacing 10 and width 105 that is 30 + 210 + 52 = 292. It runs from a
            // quarter to three quarters of the box height, 26 to 79 for a 105 px box.
            int left = (text.length() + 1) * spacing + (text.length()) * blockWidth + blockWidth / 2;
            int top = 0;
            int startX = 0;
            int startY = blockHeight / 4;
            int stopX = 0;
            int stopY = blockHeight - blockHeight / 4;
            canvas.drawLine(top + left + startX, top + startY, top + left + stopX, top + stopY, cursorPaint);
        }
    }

    /**
     * Each setter below only stores the new value and requests a redraw through postInvalidate,
     * which may be called from any thread.
     */
    public void setShowCursor(boolean showCursor) {
        this.showCursor = showCursor;
        postInvalidate();
    }

    public void setPassword(boolean password) {
        this.password = password;
        postInvalidate();
    }

    @Override
    public void setTextColor(int color) {
        this.textColor = color;
        postInvalidate();
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        postInvalidate();
    }

    public void setBlockColor(int color) {
        this.blockColor = color;
        postInvalidate();
    }

    public void setCursorColor(int color) {
        this.cursorColor = color;
        postInvalidate();
    }

    public void setCorner(int corner) {
        this.corner = corner;
        postInvalidate();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        postInvalidate();
    }

    public void setType(int type) {
        this.type = type;
        postInvalidate();
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
        postInvalidate();
    }

    public void setCursorDuration(int duration) {
        this.cursorDuration = duration;
        postInvalidate();
    }

    public void setCursorWidth(int width) {
        this.cursorWidth = width;
        postInvalidate();
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        postInvalidate();
    }

    public void setTextChangedListener(OnTextLengthListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }
}
