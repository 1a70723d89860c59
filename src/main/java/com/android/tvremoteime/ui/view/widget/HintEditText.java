/*
 * Draws short underline bars after the typed text, one for each remaining non-space character of a
 * hint pattern. updateMetrics caches the width of the current text, of a space and of the digit
 * "1", and it runs on every layout and whenever the pattern changes. onDraw then walks the pattern
 * from the current text length, advancing by the cached widths. Bars use the hint text color and
 * sit at half the measured height.
 */
package com.android.tvremoteime.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.DisplayInfo;

public class HintEditText extends AppCompatEditText
{
    private String hintText = "\u2013\u2013\u2013 \u2013\u2013\u2013\u2013 \u2013\u2013\u2013\u2013";
    /**
     * Width of the text as of the last updateMetrics call; onDraw starts its bars here.
     */
    private float textWidth;
    private float spaceWidth;
    private float digitWidth;
    private Paint hintPaint = new Paint();
    private Rect dashRect = new Rect();

    public HintEditText(Context context) {
        super(context);
        hintPaint.setColor(getCurrentHintTextColor());
    }

    public HintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintPaint.setColor(getCurrentHintTextColor());
    }

    public HintEditText(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        hintPaint.setColor(getCurrentHintTextColor());
    }

    public void updateMetrics()
    {
        // Empty text gives 0, so the bars start at the left edge of the text area.
        textWidth = length() > 0 ? getPaint().measureText(getText(), 0, length()) : 0;
        spaceWidth = getPaint().measureText(" ");
        digitWidth = getPaint().measureText("1");
        invalidate();
    }

    public String getHintText(){return this.hintText;}

    // Draws a short underline for every hint character not yet covered by typed text.
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Once the text is as long as the pattern, or longer, nothing is left to draw.
        if(hintText == null || length() >= hintText.length())
            return;
        int textBottom = getMeasuredHeight() / 2;
        float currentPos = textWidth;
        for(int i = length(); i < hintText.length(); i++){
            if(hintText.charAt(i) == ' '){
                currentPos += spaceWidth;
            }
            else{
                // The bar is inset 1dp on each side of a digit-wide cell and is 2dp tall; for
                // example, with currentPos 40, digitWidth 20 and 1dp equal to 1px, it spans 41 to
                // 59.
                dashRect.set((int)currentPos + DisplayInfo.dpToPx(1.0F), textBottom, (int)(currentPos + digitWidth) - DisplayInfo.dpToPx(1.0F), textBottom + DisplayInfo.dpToPx(2.0F));
                canvas.drawRect(dashRect, hintPaint);
                currentPos += digitWidth;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        updateMetrics();
    }

    public void setHintText(String text)
    {
        hintText = text;
        updateMetrics();
        setText(getText());
    }
}
