package com.evtania.baby.afterlight.graphics.command;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.evtania.baby.afterlight.graphics.ImageProcessingCommand;

/**
 * Команда изпереворота изображения по отношению к одной из главных осей. В
 * вертикельном или горизонтальном положении.
 * 
 */
public class FlipCommand implements ImageProcessingCommand {

	private static final String ID = "com.afterlight.free.graphics.commands.FlipCommand";

	/**
	 * Only these two values flip; any other type makes process return null instead of a bitmap.
	 */
	public static final int FLIP_VERTICAL = 1;
	public static final int FLIP_HORIZONTAL = 2;

	private int type;

	/**
	 * Конструктор
	 * 
	 * @param type
	 *            - задает расположения оси, к которой будет перевернуто
	 *            изображение
	 */
	public FlipCommand(int type) {
		this.type = type;
	}

	@Override
	public Bitmap process(Bitmap src) {
		Matrix matrix = new Matrix();
		if (type == FLIP_VERTICAL) {
			// A vertical flip mirrors top to bottom. The filtered copy below keeps the original
			// width and height.
			matrix.preScale(1.0f, -1.0f);
		} else if (type == FLIP_HORIZONTAL) {
			matrix.preScale(-1.0f, 1.0f);
		} else {
			return null;
		}

		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

	@Override
	public String getId() {
		return ID;
	}

}
