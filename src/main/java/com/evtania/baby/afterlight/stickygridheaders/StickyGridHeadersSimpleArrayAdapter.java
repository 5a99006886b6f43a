/*
 * Feeds a header-grouped grid from a caller-supplied list of StickerObject items. Each cell shows
 * a sticker's name, id, asset folder and an image decoded from assets, and each item's header text
 * is its grouping key. Item and header layouts come from resource ids passed to the constructor,
 * and their child views are reused through view-holder tags.
 */
package com.evtania.baby.afterlight.stickygridheaders;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtania.baby.afterlight.R;
import com.evtania.baby.afterlight.commonhelps.QTSRun;
import com.evtania.baby.afterlight.objects.StickerObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickyGridHeadersSimpleArrayAdapter<T> extends BaseAdapter
        implements StickyGridHeadersSimpleAdapter {
    private Context mContext;

    private LayoutInflater mInflater;

    private int mHeaderResId;

    private int mItemResId;

    /**
     * Stored as given, so later changes the caller makes to the list are seen by getCount and
     * getItem.
     */
    private ArrayList<StickerObject> mData;

    public StickyGridHeadersSimpleArrayAdapter(
            Context context, int headerResId,
            int itemResId, ArrayList<StickerObject> data) {
        init(context, headerResId, itemResId, data);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list view ask isEnabled for each position; BaseAdapter's
        // isEnabled returns true for each one.
        return false;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CharSequence getHeaderId(int position) {
        StickerObject item = getItem(position);
        return item.getHeader();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        // With no recycled view, the header layout is inflated and its holder stored as the tag; a
        // recycled view gets its holder back from the tag instead.
        if (convertView == null) {
            convertView = mInflater.inflate(mHeaderResId, parent, false);
            holder = new HeaderViewHolder();
            holder.titleHeader = convertView.findViewById(
                    R.id.item_header);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView
                    .getTag();
        }

        StickerObject item = getItem(position);

        holder.titleHeader.setText(item.getHeader());
        return convertView;
    }

    @Override
    public StickerObject getItem(int position) {
        // A negative position yields null, and a position at or past the list size throws from
        // ArrayList.get.
        return (position > -1) ? this.mData
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids hold only while the list order stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(mItemResId, parent, false);
            holder = new ViewHolder();

            holder.nameSticker = convertView.findViewById(
                    R.id.item_nameStick);
            holder.id_Sticker = convertView.findViewById(
                    R.id.item_id_Stick);
            holder.ivItem = convertView.findViewById(
                    R.id.item_stick);
            holder.filePath = convertView.findViewById(
                    R.id.item_filepath);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView
                    .getTag();

        }

        StickerObject item = getItem(position);
        holder.nameSticker.setText(item.getName());
        // Prefixing an empty string turns the number into text, because setText with an int would
        // be read as a string resource id.
        holder.id_Sticker.setText("" + item.getId());
        holder.filePath.setText("" + item.getFilepathFd());

        // The image is decoded from assets on every bind, including binds of recycled views.
        holder.ivItem.setImageBitmap(getBitmapFromAsset(
                item.getFilepathFd(), item.getName()));
        // This gives a square image view, half the width reported by getWidthDevice on each side.
        QTSRun.setLayoutView(holder.ivItem, (QTSRun.getWidthDevice(mContext) / 2),
                (QTSRun.getWidthDevice(mContext) / 2));
        return convertView;
    }

    private void init(Context context, int headerResId, int itemResId,
            ArrayList<StickerObject> data) {
        this.mContext = context;
        this.mHeaderResId = headerResId;
        this.mItemResId = itemResId;
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
    }

    private Bitmap getBitmapFromAsset(String file_path, String strName) {
        AssetManager assetManager = mContext.getAssets();

        InputStream istr = null;
        try {
            // The folder and file name are joined with no separator, so the folder value must end
            // with one for the path to resolve.
            istr = assetManager.open(file_path + strName);
        } catch (IOException e) {
            // If opening fails, the stack trace is printed and decoding goes ahead with a null
            // stream.
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null)
                istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Caches the header's title view so recycled header views skip the lookup.
     */
    protected class HeaderViewHolder {
        public TextView titleHeader;

        protected HeaderViewHolder() {
        }
    }

    /**
     * Caches the four child views of an item cell, found once when its layout is inflated.
     */
    protected class ViewHolder {
        public ImageView ivItem;

        public TextView nameSticker;
        public TextView id_Sticker;
        public TextView filePath;

        protected ViewHolder() {

        }
    }
}
