/*
 * Base for the editor screens: it reads the shared image from ImageProcessor on opening, previews
 * results and writes back only through finishWith. Subclasses add tool buttons or a seek bar and
 * override onTool, onSeek or onOk. run calls onProcessStart at once and onProcessEnd later on the
 * UI thread, and mBusy stays true between the two.
 */
package com.evtania.baby.afterlight.editors;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.evtania.baby.afterlight.R;
import com.evtania.baby.afterlight.graphics.ImageProcessingCommand;
import com.evtania.baby.afterlight.graphics.ImageProcessor;
import com.evtania.baby.afterlight.graphics.ImageProcessorListener;

/**
 * What every editor shares: the preview, OK and Cancel, the tool buttons and the seek bar.
 * OK puts the previewed image into ImageProcessor; Cancel and Back leave it as it was.
 */
public abstract class EditorActivity extends Activity implements ImageProcessorListener,
		View.OnClickListener {

	// the image as it was on opening, and the one the preview shows
	protected Bitmap mOriginal;
	protected Bitmap mCurrent;
	protected ImageView mPreview;
	protected boolean mBusy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor_activity);
		// Both fields start as the same bitmap. mCurrent then follows each result, while mOriginal
		// stays the opening image for editors that restart from it.
		mOriginal = mCurrent = ImageProcessor.getInstance().getBitmap();
		mPreview = findViewById(R.id.preview);
		mPreview.setImageBitmap(mCurrent);
		findViewById(R.id.ok_button).setOnClickListener(this);
		findViewById(R.id.cancel_button).setOnClickListener(this);
	}

	// A tool button showing the drawable; the drawable's id is also the button's id.
	protected void addButton(int drawable) {
		ImageButton button = new ImageButton(this);
		// onClick passes this id to onTool, so a subclass switches on the drawable it added.
		button.setId(drawable);
		button.setImageResource(drawable);
		button.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Width 0 with weight 1 makes the buttons share the row equally; three buttons get a third
		// each.
		button.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.controls)).addView(button,
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	protected void showSeekBar(int max, int progress) {
		SeekBar bar = findViewById(R.id.seek_bar);
		bar.setVisibility(View.VISIBLE);
		bar.setMax(max);
		bar.setProgress(progress);
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser is ignored, so changes made in code also run onSeek. The listener is
				// set after setProgress, so the initial value runs no command.
				onSeek(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	protected void run(ImageProcessingCommand command, Bitmap src) {
		ImageProcessor.getInstance().runCommand(command, src, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok_button) {
			onOk();
		} else if (v.getId() == R.id.cancel_button) {
			// Finishing without setResult gives the caller RESULT_CANCELED and leaves
			// ImageProcessor's image untouched.
			finish();
		} else {
			onTool(v.getId());
		}
	}

	protected void onTool(int drawable) {
	}

	protected void onSeek(int progress) {
	}

	protected void onOk() {
		finishWith(mCurrent);
	}

	protected void finishWith(Bitmap result) {
		ImageProcessor.getInstance().setBitmap(result);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onProcessStart() {
		mBusy = true;
	}

	@Override
	public void onProcessEnd(Bitmap output) {
		mBusy = false;
		// The output replaces mCurrent, so a later run on mCurrent, or the default onOk, builds on
		// this result.
		mCurrent = output;
		mPreview.setImageBitmap(output);
	}
}
