package com.evtania.baby.afterlight.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.evtania.baby.afterlight.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveToStorageUtil {

	/**
	 * Writes the image as a JPEG into the app's folder of the public Pictures directory and
	 * returns the file's absolute path.
	 */
	public static String save(Bitmap bitmap, Context context) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}
}
