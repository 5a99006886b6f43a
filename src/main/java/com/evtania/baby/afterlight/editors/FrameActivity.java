package com.evtania.baby.afterlight.editors;

import android.os.Bundle;

import com.evtania.baby.afterlight.R;
import com.evtania.baby.afterlight.graphics.command.FrameCommand;

/**
 * A row of frames; a tap puts the frame on the image as it was on opening, replacing the last one.
 */
public class FrameActivity extends EditorActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addButton(R.drawable.frame_red);
		addButton(R.drawable.frame_green);
		addButton(R.drawable.frame_blue);
	}

	@Override
	protected void onTool(int drawable) {
		run(new FrameCommand(this, drawable), mOriginal);
	}
}
