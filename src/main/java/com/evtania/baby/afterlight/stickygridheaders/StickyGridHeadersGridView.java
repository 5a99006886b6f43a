package com.evtania.baby.afterlight.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// PLACEHOLDER: to be written (issue 5)
public class StickyGridHeadersGridView extends GridView {
	public StickyGridHeadersGridView(Context context, AttributeSet attrs) { super(context, attrs); }
}
