package com.android.tvremoteime.ui.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Title whose colour switches in one step at mChangePercent instead of blending, and whose
 * typeface toggles between bold and normal.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

	/**
	 * Threshold in the 0..1 range of percent; the colour changes once percent reaches it.
	 */
	private float mChangePercent = 0.5f;

	public ColorFlipPagerTitleView(Context context) {
		super(context);
	}

	@Override
	public void a(int index, int totalCount) {
		super.a(index, totalCount);
		setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	@Override
	public void b(int index, int totalCount, float percent, boolean leftToRight) {
		if (percent >= mChangePercent) {
			setTextColor(a);
		} else {
			setTextColor(b);
		}

	}

	@Override
	public void c(int index, int totalCount) {
		super.c(index, totalCount);
		setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

	@Override
	public void d(int index, int totalCount, float percent, boolean leftToRight) {
		// Colour order is the reverse of b(), so both directions flip at the same threshold.
		if (percent >= mChangePercent) {
			setTextColor(b);
		} else {
			setTextColor(a);
		}
	}

	public float getChangePercent() {
		return mChangePercent;
	}

	public void setChangePercent(float changePercent) {
		mChangePercent = changePercent;
	}
}
