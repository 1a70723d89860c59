/*
 * Shows a three-column grid of 100 generated items in a RecyclerView, where each item carries its
 * own precomputed width, height and decoration offsets. onCreate binds the views and then calls
 * setupRecycler, which computes the column insets. loadItems runs after that and copies those
 * insets into each item's offset rect. The item decoration reads that rect back through
 * getItemOffsets, so the layout takes all spacing from the list data.
 */
package com.android.tvremoteime.ui.test;

import android.graphics.Rect;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.Test2Item;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import app.adapter.TestListAdapter;
import app.spacing.OffsetItemDecoration;
import util.ScreenUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestActivity3 extends BaseLoginLoadingActivity {
	private TextView line1;
	private TextView line2;
	private TextView line3;
	private TextView line4;

	private RecyclerView recyclerView;
	private GridLayoutManager layoutManager;
	private float marginStart;
	private float itemMargin;
	private float insetColumn0;
	private float insetColumn1;
	private float insetColumn2;
	private int screenWidth = 0;
	private int spanCount = 0;

	/**
	 * Both caches are keyed by the span argument and never cleared, so each size is computed once,
	 * from the screen width and margins read when it is first requested.
	 */
	private HashMap<Integer, Integer> itemWidthCache = new HashMap<>();
	private HashMap<Integer, Integer> itemHeightCache = new HashMap<>();
	private TestListAdapter adapter;
	private List<Test2Item> mList = new ArrayList<>();

	private int itemMarginTop;
	private float insetColumn3;


	private void setupRecycler() {
		screenWidth = ScreenUtils.getScreenWidth(this);
		spanCount = 3;
		adapter = new TestListAdapter();

		// spanCount, the margins and screenWidth must all be set before the first getItemWidth
		// call below, because that call caches its result for good.
		marginStart = (int) getResources().getDimension(R.dimen.test_3_margin_start);
		itemMargin = (int) getResources().getDimension(R.dimen.test_3_margin_item);
		itemMarginTop = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin_top);


		// Horizontal insets that keep each of the three columns centred in its span
		insetColumn0 = (float) screenWidth / spanCount - (marginStart+getItemWidth(1));
		insetColumn1 = itemMargin - insetColumn0;
		// Example with screenWidth 1080, marginStart 30 and itemMargin 20: the item width is 326,
		// insetColumn0 is 360-356=4, insetColumn1 is 16, insetColumn2 is 720-702=18 and
		// insetColumn3 is 2, so columns 0 and 1 each fill 30+326+4 and 16+326+18 = 360.
		insetColumn2 = (float) screenWidth / spanCount * 2 - (marginStart+getItemWidth(1)+itemMargin+getItemWidth(1));

		insetColumn3 = itemMargin - insetColumn2;
		logDebug("marginStart",itemMargin,insetColumn1,insetColumn3);

		layoutManager = new GridLayoutManager(this, spanCount);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {

				// Every position takes exactly one of the three spans, so items wrap three to a
				// row.
				return 1;
			}
		});
		recyclerView.setLayoutManager(layoutManager);

		OffsetItemDecoration decoration = new OffsetItemDecoration(new OffsetItemDecoration.OffsetProvider() {
			@Override
			public Rect getOffsetRect(int position) {
				return getItemOffsets(position);
			}
		});

		recyclerView.addItemDecoration(decoration);


		// set the adapter
		recyclerView.setAdapter(adapter);

		adapter.setListener(new TestListAdapter.TestClickListener() {
		});
	}

	private int getItemWidth(int maxSpan) {
		Integer itemWidth = itemWidthCache.get(maxSpan);
		if (itemWidth != null) {
			return itemWidth;
		}
		// With spanCount 3 and maxSpan 1 this calls calcItemWidth(3), which splits the screen
		// among three columns.
		itemWidth = calcItemWidth(spanCount/maxSpan);
		itemWidthCache.put(maxSpan, itemWidth);
		return itemWidth;
	}



	public Rect getItemOffsets(int pos) {
		if (StringUtils.isValidIndex(pos, mList)) {
			Rect rect = mList.get(pos).getItemDecorationOutRect();
			return rect;
		}
		// Positions outside mList return null instead of a rect.
		return null;
	}
	public int calcItemWidth(int maxSpan) {
		// Subtracts two outer margins and (n-1) gaps between items, then divides by n; for example
		// (1080 - 20*2 - 30*2)/3 = 326 after truncation.
		return (int) ((screenWidth - itemMargin * (maxSpan - 1) - marginStart * 2) / maxSpan);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test3);

		bindViews2();
		loadItems();
	}

	private void loadItems() {
		for (int i = 0; i < 100; i++) {
			Test2Item item = new Test2Item();
			item.setTypeTitle("" + i);

			int left = (int) marginStart;
			int top = itemMarginTop;
			int right = 0;
			int bottom = 0;
			// i % 3 gives the column, and each column gets its own left and right inset computed
			// in setupRecycler.
			switch (i % 3) {
				case 0:
					left = (int) marginStart;
					right = (int) insetColumn0;
					break;
				case 1:
					left = (int) insetColumn1;
					right = (int) insetColumn2;
					break;
				case 2:
					left = (int) insetColumn3;
					right = (int) marginStart;
					break;
			}
			// The first row gets no top gap. Every row has a bottom inset of 0.
			if (i < 3) top = 0;
			item.setSpanSize(spanCount);
			item.setItemWidth(getItemWidth(1));
			item.setItemHeight(computeItemHeight(item.getItemWidth(), 1));
			item.setItemDecorationOutRect(new Rect(left, top, right, bottom));
			logDebug("getItemOffsets eeeee setItemWidth",item.getItemWidth(),item.getItemHeight());
			mList.add(item);
		}

		adapter.setItems(mList);
	}

	private int computeItemHeight(int width, int maxSpan) {
		Integer itemHeight = itemHeightCache.get(maxSpan);
		if(itemHeight == null){
			// The width is multiplied by 1.38 (326 gives 449) and cached by maxSpan. Later calls
			// with the same key return this height whatever width they pass.
			itemHeight = (int) (width * 1.38F);
			itemHeightCache.put(maxSpan, itemHeight);
		}

		return itemHeight;
	}

	private void bindViews2() {
		line1 = (TextView) findViewById(com.youth.banner.R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);
		line3 = (TextView) findViewById(com.youth.banner.R.id.line3);
		line4 = (TextView) findViewById(R.id.line4);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// setupRecycler runs here so the insets exist before onCreate calls loadItems.
		setupRecycler();

	}
}
