/*
 * Drives each photo editor opened from the sticker editor (rotate, brightness, frame, galaxy and
 * draw) and checks the image the sticker editor gets back. The helpers form one path: open clicks
 * an editor button and returns the started activity, and click or seek act on that activity, then
 * poll until its preview changes. ok then confirms, hands the result back and returns the image
 * the sticker editor now shows. The assertions expect a 200×100 test photo, red at (0,0) and blue
 * elsewhere.
 */
package com.evtania.baby.afterlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evtania.baby.afterlight.editors.BrightnessActivity;
import com.evtania.baby.afterlight.editors.DrawActivity;
import com.evtania.baby.afterlight.editors.FrameActivity;
import com.evtania.baby.afterlight.editors.GalaxyActivity;
import com.evtania.baby.afterlight.editors.RotateActivity;
import com.evtania.baby.afterlight.graphics.ImageProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

	static Bitmap shown(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	static <T extends Activity> T open(AddStickerActivity e, int button, Class<T> cls) {
		e.findViewById(button).performClick();
		return TestApp.started(e, cls);
	}

	/** Clicks the view, then waits until the preview shows a new image or the editor finished. */
	static void click(Activity a, int id) throws InterruptedException {
		a.findViewById(id).performClick();
		waitFor(a);
	}

	/**
	 * Polls at most 500 times, about five seconds of sleeping, running the main looper each round
	 * so posted work can land. On timeout it returns quietly, so a preview that never changed only
	 * shows up in later assertions.
	 */
	static void waitFor(Activity a) throws InterruptedException {
		Object d = ((ImageView) a.findViewById(R.id.preview)).getDrawable();
		for (int i = 0; i < 500 && !a.isFinishing()
				&& d == ((ImageView) a.findViewById(R.id.preview)).getDrawable(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	static void seek(Activity a, int progress) throws InterruptedException {
		((SeekBar) a.findViewById(R.id.seek_bar)).setProgress(progress);
		waitFor(a);
	}

	/**
	 * The editor must be finishing after OK before its result is delivered; the returned bitmap is
	 * what the main image view shows afterwards.
	 */
	static Bitmap ok(AddStickerActivity e, Activity a) throws InterruptedException {
		click(a, R.id.ok_button);
		assertTrue(a.isFinishing());
		TestApp.result(e, a);
		return shown(e, R.id.image_View);
	}

	@Test
	public void rotateAndFlipAddUp() throws Exception {
		AddStickerActivity e = TestApp.editor();
		RotateActivity r = open(e, R.id.rotate_button, RotateActivity.class);
		// Turning right maps (x,y) to (99−y, x) on the 200×100 photo, so the red corner lands at
		// (99,0) of a 100×200 image.
		click(r, R.drawable.btn_rotate_right);
		Bitmap b = ok(e, r);
		assertEquals(100, b.getWidth());
		assertEquals(200, b.getHeight());
		assertEquals(Color.RED, b.getPixel(99, 0));
		// Turning left undoes the first turn, and the horizontal flip then moves red from (0,0) to
		// (199,0), leaving (0,0) blue. This only holds if each session starts from the image the
		// last one returned.
		r = open(e, R.id.rotate_button, RotateActivity.class);
		click(r, R.drawable.btn_rotate_left);
		click(r, R.drawable.btn_flip_h);
		b = ok(e, r);
		assertEquals(200, b.getWidth());
		assertEquals(Color.RED, b.getPixel(199, 0));
		assertEquals(Color.BLUE, b.getPixel(0, 0));
	}

	@Test
	public void cancelAndBackChangeNothing() throws Exception {
		AddStickerActivity e = TestApp.editor();
		Bitmap photo = ImageProcessor.getInstance().getBitmap();
		RotateActivity r = open(e, R.id.rotate_button, RotateActivity.class);
		click(r, R.drawable.btn_rotate_right);
		click(r, R.id.cancel_button);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(r).getResultCode());
		TestApp.result(e, r);
		r = open(e, R.id.rotate_button, RotateActivity.class);
		click(r, R.drawable.btn_flip_v);
		r.onBackPressed();
		assertTrue(r.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(r).getResultCode());
		TestApp.result(e, r);
		assertSame(photo, ImageProcessor.getInstance().getBitmap());
		assertSame(photo, shown(e, R.id.image_View));
	}

	@Test
	public void brightnessStartsFromTheOpenedImage() throws Exception {
		AddStickerActivity e = TestApp.editor();
		Bitmap photo = shown(e, R.id.image_View);
		BrightnessActivity b = open(e, R.id.brightness_button, BrightnessActivity.class);
		// Going to 200 and then 0 would lose detail if each step built on the last preview.
		// Getting back the exact photo at 100 shows that every step works from the opened image
		// and that 100 is neutral.
		seek(b, 200);
		seek(b, 0);
		assertTrue(Color.blue(shown(b, R.id.preview).getPixel(5, 5)) < 255);
		seek(b, 100);
		assertTrue(photo.sameAs(shown(b, R.id.preview)));
		seek(b, 150);
		// At 150 the pixel, blue in the photo, keeps blue at its 255 ceiling while red and green
		// rise from 0.
		int p = ok(e, b).getPixel(5, 5);
		assertTrue(Color.red(p) > 0 && Color.green(p) > 0 && Color.blue(p) == 255);
	}

	@Test
	public void frameTakesTheEdges() throws Exception {
		AddStickerActivity e = TestApp.editor();
		FrameActivity f = open(e, R.id.frame_button, FrameActivity.class);
		// The red frame replaces the green one. The right edge (199,50) and bottom edge (100,99)
		// take the frame colour, while the centre keeps the photo's blue.
		click(f, R.drawable.frame_green);
		click(f, R.drawable.frame_red);
		Bitmap b = ok(e, f);
		assertEquals(0xFFE53935, b.getPixel(199, 50));
		assertEquals(0xFFE53935, b.getPixel(100, 99));
		assertEquals(Color.BLUE, b.getPixel(100, 50));
	}

	@Test
	public void galaxyBlendsByStrength() throws Exception {
		AddStickerActivity e = TestApp.editor();
		Bitmap photo = shown(e, R.id.image_View);
		GalaxyActivity g = open(e, R.id.galaxy_button, GalaxyActivity.class);
		// no overlay is picked yet, so moving the bar runs nothing to wait for
		((SeekBar) g.findViewById(R.id.seek_bar)).setProgress(0);
		click(g, R.drawable.galaxy_violet);
		assertTrue(photo.sameAs(ok(e, g)));
		g = open(e, R.id.galaxy_button, GalaxyActivity.class);
		((SeekBar) g.findViewById(R.id.seek_bar)).setProgress(128);
		click(g, R.drawable.galaxy_violet);
		int p = ok(e, g).getPixel(100, 50);
		// Red above 0 and blue below 255 show the pixel moved off the photo's pure blue; the other
		// two bounds cap how far.
		assertTrue(Color.red(p) > 0 && Color.red(p) < 123);
		assertTrue(Color.blue(p) > 162 && Color.blue(p) < 255);
	}

	@Test
	public void drawPaintsOnlyUnderTheStroke() throws Exception {
		AddStickerActivity e = TestApp.editor();
		DrawActivity d = open(e, R.id.draw_button, DrawActivity.class);
		// the stroke from photo pixel (20,50) to (180,50), in window coordinates
		ImageView preview = d.findViewById(R.id.preview);
		// The image matrix turns photo pixels into view coordinates, and the view's window offset
		// then turns them into window coordinates for dispatchTouchEvent.
		float[] p = { 20, 50, 180, 50 };
		preview.getImageMatrix().mapPoints(p);
		int[] at = new int[2];
		preview.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			d.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i],
					p[i == 0 ? 0 : 2] + at[0], p[i == 0 ? 1 : 3] + at[1], 0));
		}
		Bitmap b = ok(e, d);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 100; y++) {
				int c = x == 0 && y == 0 ? Color.RED : Color.BLUE;
				// The stroke must cover y 48 to 52 along its whole length. A margin of six pixels
				// around it is not checked, and everything beyond that must still be the photo.
				if (x >= 20 && x <= 180 && y >= 48 && y <= 52) {
					assertEquals(Color.YELLOW, b.getPixel(x, y));
				} else if (x < 14 || x > 186 || y < 44 || y > 56) {
					assertEquals(c, b.getPixel(x, y));
				}
			}
		}
	}
}
