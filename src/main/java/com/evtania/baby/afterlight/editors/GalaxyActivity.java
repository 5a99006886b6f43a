package com.evtania.baby.afterlight.editors;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.SeekBar;

import com.evtania.baby.afterlight.R;
import com.evtania.baby.afterlight.graphics.command.GalaxyCommand;

/**
 * A row of overlays and a bar for their strength (0 to 255), laid on the image as it was on opening.
 */
public class GalaxyActivity extends EditorActivity {

	private Bitmap mOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addButton(R.drawable.galaxy_violet);
		addButton(R.drawable.galaxy_sun);
		showSeekBar(255, 128);
	}

	@Override
	protected void onTool(int drawable) {
		mOverlay = BitmapFactory.decodeResource(getResources(), drawable);
		onSeek(((SeekBar) findViewById(R.id.seek_bar)).getProgress());
	}

	@Override
	protected void onSeek(int progress) {
		// nothing to lay until an overlay is picked
		if (mOverlay != null) {
			run(new GalaxyCommand(this, mOverlay, progress), mOriginal);
		}
	}
}
