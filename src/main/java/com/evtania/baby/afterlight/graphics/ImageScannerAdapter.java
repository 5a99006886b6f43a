package com.evtania.baby.afterlight.graphics;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Hands a saved image to the media scanner, so that galleries list it.
 */
public class ImageScannerAdapter {
	private Context mContext;

	public ImageScannerAdapter(Context context) {
		this.mContext = context;
	}

	public void scanImage(String path) {
		MediaScannerConnection.scanFile(mContext, new String[] { path },
				new String[] { "image/jpeg" }, null);
	}
}
