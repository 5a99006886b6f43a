/*
 * Static helpers the screens call directly: screen width, view sizing, asset fonts, short toasts
 * and a share chooser. None of them keeps state between calls.
 */
package com.evtania.baby.afterlight.commonhelps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Small helpers shared by the screens: sizes, fonts, toasts and sharing the app.
 */
public class QTSRun {

	// screen width in pixels
	public static int getWidthDevice(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static void setLayoutView(View view, int w, int h) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A view that is not yet laid out in a parent may have no layout params, so new ones are
		// made to make the size stick.
		if (params == null) {
			params = new ViewGroup.LayoutParams(w, h);
		}
		params.width = w;
		params.height = h;
		view.setLayoutParams(params);
	}

	// font is an asset path such as QTSConst.FONT_ARIAL
	public static void setFontTV(Context context, TextView tv, String font) {
		// The font file is loaded from the assets on each call, and a path that is missing from
		// them throws.
		tv.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
	}

	public static void setFontEditText(Context context, EditText editText, String font) {
		// An EditText is a TextView, so the same font code applies to it.
		setFontTV(context, editText, font);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void shareApp(Activity activity, String text) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser lists every app that accepts plain text, and the user picks one.
		activity.startActivity(Intent.createChooser(share, "Share"));
	}
}
