package com.evtania.baby.afterlight.editors;

import android.os.Bundle;

import com.evtania.baby.afterlight.graphics.command.BrightnessCommand;

/**
 * A bar from darker to brighter, unchanged in the middle; every change starts from the image
 * as it was on opening.
 */
public class BrightnessActivity extends EditorActivity {

	private static final int MIDDLE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showSeekBar(2 * MIDDLE, MIDDLE);
	}

	@Override
	protected void onSeek(int progress) {
		run(new BrightnessCommand(progress - MIDDLE), mOriginal);
	}
}
