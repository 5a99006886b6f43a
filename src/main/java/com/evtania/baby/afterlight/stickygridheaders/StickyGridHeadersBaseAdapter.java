package com.evtania.baby.afterlight.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Headers are counted up front here. getCountForHeader over all getNumHeaders headers tells how
 * the items split among them.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    /**
     * Get the number of headers in the data set.
     * 
     * @return
     */
    int getNumHeaders();
    
    /**
     * Get the number of items associated with the specified header.
     * 
     * @param header - the header index
     * @return
     */
    int getCountForHeader(int header);

    /**
     * Get a View that displays the specified header.
     * 
     * @param header - the header index
     * @param convertView
     * @param parent
     * @return
     */
    View getHeaderView(int header, View convertView, ViewGroup parent);
}
