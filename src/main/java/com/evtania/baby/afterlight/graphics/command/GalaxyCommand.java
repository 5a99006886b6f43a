/*
 * Blends a supplied overlay bitmap onto a copy of the source at a fixed opacity and returns the
 * result. The overlay is stretched to the source's dimensions first. process reads the overlay and
 * alpha that only the three-argument constructor sets.
 */
package com.evtania.baby.afterlight.graphics.command;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.evtania.baby.afterlight.graphics.ImageProcessingCommand;

/**
 * Команда наложения полупрозрачного изображения поверх исходного
 *
 */
public class GalaxyCommand implements ImageProcessingCommand {
	private Context mContext;
	private static final String ID = "com.afterlight.free.graphics.commands.GalaxyComand";

	private Bitmap bmp = null;
	private Bitmap overlay;
	private int alpha = 0;

	public GalaxyCommand() {
	}

	public GalaxyCommand(Context context, Bitmap overlay, int alpha) {
		this.mContext = context;
		this.overlay = overlay;
		this.alpha = alpha;
	}

	@Override
	public Bitmap process(Bitmap src) {

		// get new canvas
		Bitmap bmOverlay = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				src.getConfig());
		Canvas comboImage = new Canvas(bmOverlay);

		Bitmap out = Bitmap.createScaledBitmap(overlay, src.getWidth(),
				src.getHeight(), false);

		 Paint paint = new Paint();
		 // Paint alpha runs from 0 to 255: at 128 the overlay is drawn at about half opacity, and
		 // at 0 the source shows through unchanged.
		 paint.setAlpha(alpha);

		comboImage.drawBitmap(src, new Matrix(), null);
		comboImage.drawBitmap(out, new Matrix(), paint);
		return bmOverlay;
	}

	@Override
	public String getId() {
		return ID;
	}

}
