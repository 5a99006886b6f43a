package com.evtania.baby.afterlight.editors;

import android.os.Bundle;

import com.evtania.baby.afterlight.R;
import com.evtania.baby.afterlight.graphics.command.FlipCommand;
import com.evtania.baby.afterlight.graphics.command.RotateCommand;

/**
 * Turns by 90° and flips; each step works on the preview as it stands, so they add up.
 */
public class RotateActivity extends EditorActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addButton(R.drawable.btn_rotate_left);
		addButton(R.drawable.btn_rotate_right);
		addButton(R.drawable.btn_flip_h);
		addButton(R.drawable.btn_flip_v);
	}

	@Override
	protected void onTool(int drawable) {
		// a tap while the last step runs would work on the image before it
		if (mBusy) {
			return;
		}
		switch (drawable) {
		case R.drawable.btn_rotate_left:
			run(new RotateCommand(-90), mCurrent);
			break;
		case R.drawable.btn_rotate_right:
			run(new RotateCommand(90), mCurrent);
			break;
		case R.drawable.btn_flip_h:
			run(new FlipCommand(FlipCommand.FLIP_HORIZONTAL), mCurrent);
			break;
		case R.drawable.btn_flip_v:
			run(new FlipCommand(FlipCommand.FLIP_VERTICAL), mCurrent);
			break;
		}
	}
}
