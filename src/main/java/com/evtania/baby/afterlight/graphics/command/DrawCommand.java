/*
 * Composites a fixed overlay bitmap over a fresh copy of the source, with the overlay stretched to
 * the source's width and height, and returns the new bitmap while leaving the source untouched.
 */
package com.evtania.baby.afterlight.graphics.command;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.evtania.baby.afterlight.graphics.ImageProcessingCommand;

public class DrawCommand implements ImageProcessingCommand {

	private Context mContext;
	private static final String ID = "com.afterlight.free.graphics.commands.DrawCommand";

	private Bitmap bmp = null;

	public DrawCommand(Context context, Bitmap bmp) {
		this.mContext = context;
		this.bmp = bmp;
	}

	@Override
	public Bitmap process(Bitmap source) {

		Bitmap bmOverlay = Bitmap.createBitmap(source.getWidth(),
				source.getHeight(), source.getConfig());

		Canvas comboImage = new Canvas(bmOverlay);

		// The overlay is scaled to exactly the canvas size, so both draws below can use an
		// identity matrix at the origin and the overlay covers the whole image.
		Bitmap out = Bitmap.createScaledBitmap(bmp, source.getWidth(),
				source.getHeight(), false);

		comboImage.drawBitmap(source, new Matrix(), null);
		comboImage.drawBitmap(out, new Matrix(), null);

		return bmOverlay;
	}

	@Override
	public String getId() {
		return ID;
	}

}
