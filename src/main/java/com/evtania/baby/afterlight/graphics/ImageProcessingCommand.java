package com.evtania.baby.afterlight.graphics;

import android.graphics.Bitmap;

/**
 * Интерфейс комманд обработки изображения
 *
 */
public interface ImageProcessingCommand {

	/**
	 * Метод обработки изображения, возвращает новое изображение
	 *
	 * @param src - исходное изображение
	 * @return новое изображение
	 */
	Bitmap process(Bitmap src);

	/**
	 * Метод получения идентификатора обработчика.
	 *
	 * @return идентификатор
	 */
	String getId();

}
