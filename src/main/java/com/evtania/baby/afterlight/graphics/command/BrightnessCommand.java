package com.evtania.baby.afterlight.graphics.command;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.evtania.baby.afterlight.graphics.ImageProcessingCommand;

/**
 * Brightens or darkens the image by adding the same value to its red, green and blue.
 *
 */
public class BrightnessCommand implements ImageProcessingCommand {

	private static final String ID = "com.evtania.baby.afterlight.graphics.command.BrightnessCommand";

	private int value;

	/**
	 * @param value
	 *            - from -255 (black) to 255 (white); 0 leaves the image as it is
	 */
	public BrightnessCommand(int value) {
		this.value = value;
	}

	@Override
	public Bitmap process(Bitmap src) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				src.getConfig());
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
				1, 0, 0, 0, value,
				0, 1, 0, 0, value,
				0, 0, 1, 0, value,
				0, 0, 0, 1, 0 })));
		new Canvas(out).drawBitmap(src, 0, 0, paint);
		return out;
	}

	@Override
	public String getId() {
		return ID;
	}

}
