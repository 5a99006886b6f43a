package com.evtania.baby.afterlight.stickygridheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView that shows its items grouped under headers. Each header takes a full row above its
 * items, and the header of the group at the top stays pinned while the grid scrolls.
 */
public class StickyGridHeadersGridView extends GridView {

	// Set by GridView's constructor through setNumColumns, so it has no initial value here.
	private int mColumns;

	private Cells mCells;

	// the pinned header
	private View mSticky;

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		mColumns = numColumns;
	}

	/** Takes a StickyGridHeadersSimpleAdapter; GridView gets the cells built from it. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		mCells = new Cells(new StickyGridHeadersSimpleAdapterWrapper(
				(StickyGridHeadersSimpleAdapter) adapter));
		super.setAdapter(mCells);
	}

	private int innerWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mCells == null || getChildCount() == 0) {
			return;
		}
		// Draws the top group's header over the cells, at the top of the grid.
		mCells.locate(getFirstVisiblePosition());
		mSticky = mCells.mAdapter.getHeaderView(mCells.mHeader, mSticky, this);
		mSticky.measure(MeasureSpec.makeMeasureSpec(innerWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mSticky.layout(0, 0, mSticky.getMeasuredWidth(), mSticky.getMeasuredHeight());
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		mSticky.draw(canvas);
		canvas.restore();
	}

	/**
	 * The cells GridView lays out. Each group takes a header row (the header cell, then fillers)
	 * and its items, with fillers ending its last row. Fillers are invisible copies of a cell in
	 * their row, so every row keeps its height, and they take no clicks.
	 */
	private class Cells extends BaseAdapter {

		StickyGridHeadersBaseAdapter mAdapter;

		// set by locate: the cell's group, and the item it shows (-1 in the header row)
		int mHeader;
		int mItem;

		Cells(StickyGridHeadersBaseAdapter adapter) {
			mAdapter = adapter;
		}

		private int cells(int count) {
			return (1 + (count + mColumns - 1) / mColumns) * mColumns;
		}

		/** Finds the cell at position; false for a filler. */
		boolean locate(int position) {
			int first = 0;
			for (mHeader = 0; ; mHeader++) {
				int count = mAdapter.getCountForHeader(mHeader);
				if (position < cells(count)) {
					int i = position - mColumns;
					mItem = i < 0 ? -1 : first + Math.min(i, count - 1);
					return i < 0 ? i == -mColumns : i < count;
				}
				position -= cells(count);
				first += count;
			}
		}

		@Override
		public int getCount() {
			int count = 0;
			for (int h = 0; h < mAdapter.getNumHeaders(); h++) {
				count += cells(mAdapter.getCountForHeader(h));
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return locate(position) && mItem >= 0 ? mAdapter.getItem(mItem) : null;
		}

		@Override
		public long getItemId(int position) {
			return locate(position) && mItem >= 0 ? mAdapter.getItemId(mItem) : -1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return locate(position) && mItem >= 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			locate(position);
			return mItem < 0 ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			boolean shown = locate(position);
			View view;
			if (mItem >= 0) {
				view = mAdapter.getView(mItem, convertView, parent);
			} else {
				HeaderCell cell = convertView == null ? new HeaderCell(getContext())
						: (HeaderCell) convertView;
				View header = mAdapter.getHeaderView(mHeader, cell.getChildAt(0), cell);
				cell.removeAllViews();
				cell.addView(header);
				view = cell;
			}
			view.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
			return view;
		}
	}

	/** Holds a header view and spans the grid's full width, over the other cells of its row. */
	private class HeaderCell extends FrameLayout {

		HeaderCell(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(innerWidth(), MeasureSpec.EXACTLY),
					heightMeasureSpec);
		}
	}
}
