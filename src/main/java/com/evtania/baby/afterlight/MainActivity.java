/*
 * Asks the system for an image through a content picker and decodes the chosen one into a full
 * bitmap. It stores that bitmap in a static field and hands it to the ImageProcessor singleton,
 * then opens AddStickerActivity. Control runs from the button tap to the picker, then to
 * onActivityResult, the decoding and the editor.
 */
package com.evtania.baby.afterlight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.evtania.baby.afterlight.graphics.ImageProcessor;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start: picks a photo from the gallery and opens the sticker editor on it.
 */
public class MainActivity extends Activity {

	private static final int PICK_IMAGE = 1;

	// the picked photo, shown by AddStickerActivity
	public static Bitmap bmp_main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, a missing result or another request's result leaves this screen as it
		// is, and nothing is decoded.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
			return;
		}
		// The stream is closed even when decoding fails. An IOException returns early, so the
		// editor does not open after a failed read.
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			bmp_main = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// The editors read the image from here. setBitmap also marks it as modified.
		ImageProcessor.getInstance().setBitmap(bmp_main);
		startActivity(new Intent(this, AddStickerActivity.class));
	}
}
