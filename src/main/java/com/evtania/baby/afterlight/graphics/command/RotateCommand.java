/*
 * Rotates a bitmap by a stored angle in degrees and returns a new filtered bitmap. The angle is
 * kept normalized to the range 0 to 359 by setAngle, which the constructor also uses.
 */
package com.evtania.baby.afterlight.graphics.command;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.evtania.baby.afterlight.graphics.ImageProcessingCommand;

/**
 * Команда переворота изображения на заданный угол. Угол установливается в
 * градусах
 *
 */
public class RotateCommand implements ImageProcessingCommand {

	private static final String ID = "com.afterlight.free.graphics.commands.RotateCommand";

	private int angle = 0;

	private static final int FULL_ANGLE = 360;

	/**
	 * Конструктор объекта
	 */
	public RotateCommand() {
	}

	/**
	 * Конструктор
	 *
	 * @param angle
	 *            - угол, на который нужно повернуть
	 */
	public RotateCommand(int angle) {
		setAngle(angle);
	}

	@Override
	public Bitmap process(Bitmap src) {
		Matrix matrix = new Matrix();
		// createBitmap sizes the output to the rotated bounds, so a 90 or 270 degree turn swaps
		// width and height.
		matrix.postRotate(angle);

		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		// Java's % keeps the sign of the dividend: -90 gives -90, and adding 360 yields 270, while
		// 725 reduces to 5.
		int a = angle % FULL_ANGLE;
		this.angle = (a < 0) ? a + FULL_ANGLE : a;
	}

	@Override
	public String getId() {
		return ID;
	}

}
