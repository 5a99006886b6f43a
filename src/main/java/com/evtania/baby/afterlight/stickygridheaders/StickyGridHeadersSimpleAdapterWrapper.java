package com.evtania.baby.afterlight.stickygridheaders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Counts the headers of a simple adapter up front: each run of items with equal header ids is one
 * header. Items keep their positions in the simple adapter.
 */
public class StickyGridHeadersSimpleAdapterWrapper extends BaseAdapter
		implements StickyGridHeadersBaseAdapter {

	private StickyGridHeadersSimpleAdapter mDelegate;

	// position of each header's first item
	private ArrayList<Integer> mFirsts = new ArrayList<Integer>();

	public StickyGridHeadersSimpleAdapterWrapper(StickyGridHeadersSimpleAdapter delegate) {
		mDelegate = delegate;
		for (int i = 0; i < delegate.getCount(); i++) {
			if (i == 0 || !TextUtils.equals(delegate.getHeaderId(i), delegate.getHeaderId(i - 1))) {
				mFirsts.add(i);
			}
		}
	}

	@Override
	public int getNumHeaders() {
		return mFirsts.size();
	}

	@Override
	public int getCountForHeader(int header) {
		int next = header + 1 < mFirsts.size() ? mFirsts.get(header + 1) : mDelegate.getCount();
		return next - mFirsts.get(header);
	}

	@Override
	public View getHeaderView(int header, View convertView, ViewGroup parent) {
		return mDelegate.getHeaderView(mFirsts.get(header), convertView, parent);
	}

	@Override
	public int getCount() {
		return mDelegate.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mDelegate.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mDelegate.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mDelegate.getView(position, convertView, parent);
	}
}
