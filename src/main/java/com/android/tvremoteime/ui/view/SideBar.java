/*
 * Vertical letter index drawn as a column of 28 labels: a star, A to Z and #. Touches are mapped
 * to a label by their y position. When the label changes, the listener and an optional hint
 * TextView are updated, and the label gets a circular highlight until the finger lifts. The
 * caller-supplied existMap can hold a negative value for a letter to suppress its callback and
 * hint. Letters missing from the map are treated as position 0 and do report.
 */
package com.android.tvremoteime.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yiqikan.tv.mobile.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 右侧字母导航
 */
public class SideBar extends View {
    // 触摸事件
    private OnLetterChangedListener letterListener;

    /**
     * Public and mutable; touch mapping and drawing both divide the view height by its length.
     */
    public static String[] LETTERS = {"☆", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};

    /**
     * -1 means no label is highlighted.
     */
    private int selectedIndex = -1;

    private Paint textPaint = new Paint();

    private Paint circlePaint = new Paint();

    private TextView hintView;

    private Map<String, Integer> existMap = new HashMap<>();

    private int textSize = 28;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 滑动 的y坐标
        final int oldChoose = selectedIndex;
        // The height is split into equal slices, one per label; a y of 100 on a 560 px tall bar
        // gives 100 / 560 × 28 = 5, which is E. Touches above or below the view produce indices
        // outside the array and are ignored below.
        final int newChoose = (int) (y / getHeight() * LETTERS.length);// 滑动的位置 转化成
        // 字母表中字母顺序
        switch (action) {
            // Lifting the finger clears the highlight and hides the hint; every other action,
            // including cancel, goes through the default branch.
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Only a change of label triggers work, so moving within one slice does not repeat
                // the callback.
                if (oldChoose != newChoose) {
                    if (newChoose >= 0 && newChoose < LETTERS.length) {

                        // 判断缓存中字母所对应的坐标，不小于0则回调选中的字母
                        if (letterListener != null) {
                            int position = existMap.containsKey(LETTERS[newChoose]) ?
                                    existMap.get(LETTERS[newChoose]) : 0;
                            if (position >= 0){
                                letterListener.onLetterChanged(LETTERS[newChoose]);
                                if (hintView != null) {
                                    hintView.setText(LETTERS[newChoose]);
                                    hintView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // The highlight moves even when a negative map value suppressed the
                        // callback.
                        selectedIndex = newChoose;
                        invalidate();
                    }
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view after the first
        // down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取当前控件高度
        int width = getWidth(); // 获取当前控件宽度
        int singleHeight = height / LETTERS.length;// 获取每一个字母的高度
        // 绘制圆形背景（当前选中的字母有背景）
        circlePaint.setColor(getResources().getColor(R.color.ornament_color));
        circlePaint.setTypeface(Typeface.DEFAULT);
        circlePaint.setAntiAlias(true);
        //绘制文本
        for (int i = 0; i < LETTERS.length; i++) {
            float xPos = width / 2 - textPaint.measureText(LETTERS[i]) / 2;
            // The text baseline is at the bottom of label i's slice. For the selected label, the
            // highlight circle is centered a quarter slice above that baseline with radius
            // textSize / 2 × 1.5, which is 21 px at the default size of 28.
            float yPos = singleHeight * i + singleHeight;
            // 画文本
            textPaint.setColor(getResources().getColor(R.color.text_content_level_1));
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (i == selectedIndex) {
                textPaint.setColor(getResources().getColor(com.just.agentweb.R.color.white));
                textPaint.setFakeBoldText(true);
                // 选中的状态
                canvas.drawCircle(xPos, yPos-singleHeight/4, textSize/2 * 1.5f , circlePaint);
            }
            canvas.drawText(LETTERS[i], xPos, yPos, textPaint);
            // Resetting after each label keeps the selected white bold style from carrying over to
            // the next one.
            textPaint.reset();
        }
    }

    /**
     * 导航栏文字更新
     *
     * @param existMap
     */
    public void setExistMap(Map<String, Integer> existMap) {
        // Replaces the lookup that decides whether a touched letter is reported, then redraws.
        this.existMap = existMap;
        invalidate();
    }

    /**
     * 向外公开的方法
     *
     * @param onLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(
            OnLetterChangedListener onLetterChangedListener) {
        this.letterListener = onLetterChangedListener;
    }

    /**
     * Optional; when set, it shows the current letter while touching and is hidden on release.
     */
    public void setTextView(TextView textView) {
        hintView = textView;
    }


    /**
     * 接口
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

}
