/*
 * Builds a fresh horizontal row with one view per adapter item, made once with no view recycling,
 * and sets that row as the scroll view's only child.
 */
package com.evtania.baby.afterlight.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal strip that shows one view per adapter item in a row.
 */
public class HorizontalScrollviewCustomColors extends HorizontalScrollView {

	public HorizontalScrollviewCustomColors(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Context context, ListAdapter adapter) {
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < adapter.getCount(); i++) {
			row.addView(adapter.getView(i, null, row));
		}
		// A HorizontalScrollView holds a single child, so the old row goes first. Calling
		// setAdapter again replaces the whole strip.
		removeAllViews();
		addView(row);
	}
}
