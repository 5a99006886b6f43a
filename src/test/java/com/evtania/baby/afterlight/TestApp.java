package com.evtania.baby.afterlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Drives the app from its start, as a user and the system would. */
final class TestApp {

	/** A photo of size w×h, blue with a red top-left pixel, written as a PNG file. */
	static File photo(int w, int h) throws IOException {
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.BLUE);
		bmp.setPixel(0, 0, Color.RED);
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Starts MainActivity, taps its button and answers the gallery's pick with the photo, or cancels it. */
	static MainActivity pick(File photo) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnPick).performClick();
		Intent request = shadowOf(main).getNextStartedActivity();
		assertEquals("image/*", request.getType());
		shadowOf(main).receiveResult(request, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
		return main;
	}

	/** The editor, opened on a 200×100 photo from the app's own start. */
	static AddStickerActivity editor() throws IOException {
		return started(pick(photo(200, 100)), AddStickerActivity.class);
	}

	/** Starts the activity that from asked for last, as the system would. */
	static <T extends Activity> T started(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Hands child's result back to from, which started it for a result. */
	static void result(Activity from, Activity child) {
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The intent inside the chooser that the activity started last. */
	static Intent chosen(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}
}
