package com.evtania.baby.afterlight.graphics;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one holder of the image being edited, and the runner of the editors' commands.
 */
public class ImageProcessor {

	private static ImageProcessor instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private Bitmap bitmap;
	private boolean modified = false;

	public static synchronized ImageProcessor getInstance() {
		if (instance == null) {
			instance = new ImageProcessor();
		}
		return instance;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		modified = true;
	}

	public boolean isModified() {
		return modified;
	}

	public void resetModificationFlag() {
		modified = false;
	}

	/**
	 * Runs the command on src off the UI thread, on one worker that takes the commands in the order asked for;
	 * onProcessEnd gets the result on the UI thread.
	 */
	public void runCommand(final ImageProcessingCommand command, final Bitmap src,
			final ImageProcessorListener listener) {
		listener.onProcessStart();
		worker.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap output = command.process(src);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onProcessEnd(output);
					}
				});
			}
		});
	}
}
