/*
 * Loads a frame image from a drawable resource, stretches it to the source's size and draws it
 * over a copy of the source, returning the new bitmap. process needs the context and resource id
 * that only the two-argument constructor sets.
 */
package com.evtania.baby.afterlight.graphics.command;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.evtania.baby.afterlight.graphics.ImageProcessingCommand;

/**
 * Команда наложения рамки из ресурса поверх изображения
 *
 */
public class FrameCommand implements ImageProcessingCommand {

	private Context mContext;
	private static final String ID = "com.afterlight.free.graphics.commands.FrameComand";

	private Bitmap bmp = null;
	private int angle = 0;
	private int id_bm;

	public FrameCommand() {
	}

	public FrameCommand(Context context, int id_bm) {
		this.mContext = context;
		this.id_bm = id_bm;

	}

	@Override
	public Bitmap process(Bitmap source) {

		// The resource is decoded again on every call and kept in bmp, replacing any earlier
		// decode, so repeated calls each pay the decoding cost.
		bmp = BitmapFactory.decodeResource(mContext.getResources(), id_bm);

		// get new canvas
		Bitmap bmOverlay = Bitmap.createBitmap(source.getWidth(),
				source.getHeight(), source.getConfig());
		Canvas comboImage = new Canvas(bmOverlay);
		Bitmap out = Bitmap.createScaledBitmap(bmp, source.getWidth(),
				source.getHeight(), false);
		comboImage.drawBitmap(source, new Matrix(), null);

		// draw
		comboImage.drawBitmap(out, new Matrix(), null);
		return bmOverlay;
	}

	@Override
	public String getId() {
		return ID;
	}

}
