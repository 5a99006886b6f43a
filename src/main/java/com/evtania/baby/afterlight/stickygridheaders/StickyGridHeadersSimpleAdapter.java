package com.evtania.baby.afterlight.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Headers are not counted up front; they are derived per item position by comparing getHeaderId
 * values.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    /**
     * Get a View that displays the header data at the specified position in the
     * data set.
     * 
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get the id of the header for this item. Items with the same header id
     * will be grouped together.
     * 
     * @param position
     * @return
     */
    public CharSequence getHeaderId(int position);
}
