/*
 * Tab title view for MagicIndicator that switches abruptly between the normal and selected colours
 * when a swipe passes a threshold fraction, rather than blending them. It also draws the selected
 * title in bold and the others in normal weight.
 */
package com.android.tvremoteime.ui.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorFlipPagerTitleView extends SimplePagerTitleView {

	/**
	 * Fraction of the swipe at which the colour switches; the default 0.5 means halfway.
	 */
	private float mChangePercent = 0.5f;

	public ColorFlipPagerTitleView(Context context) {
		super(context);
	}

	@Override
	public void onDeselected(int index, int totalCount) {
		super.onDeselected(index, totalCount);
		setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	@Override
	public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
		// Example: while a tab is entering, percent 0.4 keeps the normal colour and 0.5 switches
		// to the selected colour. Colour is set only here, without the parent's handling.
		if (percent >= mChangePercent) {
			setTextColor(mSelectedColor);
		} else {
			setTextColor(mNormalColor);
		}

	}

	@Override
	public void onSelected(int index, int totalCount) {
		super.onSelected(index, totalCount);
		setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

	@Override
	public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
		// Colour order is the reverse of onEnter(), so both directions flip at the same threshold.
		if (percent >= mChangePercent) {
			setTextColor(mNormalColor);
		} else {
			setTextColor(mSelectedColor);
		}
	}

	public float getChangePercent() {
		return mChangePercent;
	}

	/**
	 * The value is stored as given; onEnter and onLeave compare percent against it on each call.
	 */
	public void setChangePercent(float changePercent) {
		mChangePercent = changePercent;
	}
}
