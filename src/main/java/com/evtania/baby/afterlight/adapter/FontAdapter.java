/*
 * Builds a plain one-line list of font names, reading the "fonts" asset folder once when the
 * adapter is made.
 */
package com.evtania.baby.afterlight.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the names of the font files "fonts/<name>.ttf" in the assets.
 */
public class FontAdapter extends ArrayAdapter<String> {

	public FontAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1, fontNames(context));
	}

	private static List<String> fontNames(Context context) {
		List<String> names = new ArrayList<String>();
		try {
			for (String file : context.getAssets().list("fonts")) {
				if (file.endsWith(".ttf")) {
					// For example, "Fleur.ttf" becomes "Fleur". The suffix check is
					// case-sensitive, so a file ending in ".TTF" is skipped.
					names.add(file.substring(0, file.length() - ".ttf".length()));
				}
			}
		} catch (IOException e) {
			// An unreadable folder leaves the list empty, or partly filled.
			e.printStackTrace();
		}
		return names;
	}
}
