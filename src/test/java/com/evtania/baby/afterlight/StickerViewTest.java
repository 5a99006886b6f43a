/*
 * Checks how stickers placed on the photo react to touch and colour: dragging, the resize and
 * delete corners, and which of two overlapping stickers takes a touch. It also covers tinting from
 * a swatch, fading from the alpha bar, and what getBitmap returns. Stickers arrive through the
 * editor's picker result. Touches go to the whole activity, so its own hit testing picks the view.
 * The artwork is expected to show the colour in RED.
 */
package com.evtania.baby.afterlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtania.baby.afterlight.customviews.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
	private static final int RED = 0xFFE53935;
	private AddStickerActivity ed;

	/** A sticker from DATES/Birthdays added through the picker's result, laid out. */
	private StickerView add(String name) throws Exception {
		// Ids run 100, 101 and on by how many stickers the editor already holds.
		return add(name, ed == null ? 100 : 100 + ed.mStickers.size());
	}

	private StickerView add(String name, int id) throws Exception {
		// JUnit makes a new test instance for each test, so each test creates its editor on its
		// first add.
		if (ed == null)
			ed = TestApp.editor();
		ed.findViewById(R.id.btn_Artwork).performClick();
		shadowOf(ed).receiveResult(shadowOf(ed).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
				.putExtra("id_sticker", id).putExtra("item_name", name).putExtra("file_path", "DATES/Birthdays/"));
		shadowOf(Looper.getMainLooper()).idle();
		return ed.mStickers.get(ed.mStickers.size() - 1);
	}

	/** A finger on the screen at x,y of v, moving to each next point, lifted at the last. */
	private void touch(View v, float... xy) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Coordinates are local to v and shifted by its window position, and xy needs an even
		// length. A single pair gives just down then up, a tap; the last point gets both a move
		// and the up.
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			ed.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + xy[i], at[1] + xy[i + 1], 0));
		}
		int n = xy.length;
		ed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + xy[n - 2], at[1] + xy[n - 1], 0));
	}

	private void swatch(int i) {
		ViewGroup row = (ViewGroup) ((ViewGroup) ed.findViewById(R.id.scrollView)).getChildAt(0);
		row.getChildAt(i).findViewById(R.id.imgColor).performClick();
	}

	// channel by channel, within rounding and the asset's colour conversion on decoding
	private static void near(int want, int got) {
		// Shifts 0, 8, 16 and 24 take blue, green, red and alpha in turn, each allowed to differ
		// by up to 4.
		for (int sh = 0; sh < 32; sh += 8)
			assertEquals(want >>> sh & 255, got >>> sh & 255, 4);
	}

	@Test
	public void dragMovesIt() throws Exception {
		StickerView s = add("Birthdays 1.png");
		Rect r = s.getContentRect();
		touch(s, 160, 160, 175, 170, 190, 180);
		r.offset(30, 20);
		assertEquals(r, s.getContentRect());
	}

	@Test
	public void resizeControlGrowsIt() throws Exception {
		StickerView s = add("Birthdays 1.png");
		Rect r = s.getContentRect();
		touch(s, 160, 160);
		// After one tap on the sticker, dragging its bottom-right corner 40 px each way must scale
		// it by 1.5 about an unmoved centre, so a 100 px wide sticker would end 150 px wide.
		touch(s, r.right, r.bottom, r.right + 40, r.bottom + 40);
		assertEquals(r.width() * 1.5, s.getContentRect().width(), 1);
		assertEquals(r.centerX(), s.getContentRect().centerX());
	}

	@Test
	public void deleteControlHidesIt() throws Exception {
		StickerView s = add("Birthdays 1.png");
		Rect r = s.getContentRect();
		touch(s, 160, 160);
		// A tap on the top-left corner hides the sticker and drops it from mStickers, yet leaves
		// it attached to its parent.
		touch(s, r.left, r.top);
		assertEquals(View.GONE, s.getVisibility());
		assertNotNull(s.getParent());
		assertFalse(ed.mStickers.contains(s));
	}

	@Test
	public void touchSelectsTheLastStickerUnderIt() throws Exception {
		StickerView a = add("Birthdays 1.png");
		touch(a, 160, 160, 130, 130, 100, 100);
		StickerView b = add("Birthdays 2.png");
		touch(a, 150, 50, 150, 40); // on a only: b on top passes it on
		assertEquals(a.getIdSt(), ed.pos_sticker);
		// a moved up 60 and then 10, so a top of 10 here means it started at 80.
		assertEquals(10, a.getContentRect().top);
		// At (120,120) both overlap, and the later-added b wins and takes focus from a.
		touch(a, 120, 120);
		assertEquals(b.getIdSt(), ed.pos_sticker);
		assertTrue(b.isFocusable());
		assertFalse(a.isFocusable());
	}

	@Test
	public void swatchTintsVisiblePixels() throws Exception {
		StickerView first = add("Birthdays 1.png", 100);
		// Both stickers share id 100 and the artwork, and tinting the selected one must leave the
		// other red. first is probed with s's rect, which assumes both were placed alike.
		StickerView s = add("Birthdays 1.png", 100); // the same artwork again
		swatch(6);
		Bitmap b = s.getBitmap();
		Rect r = s.getContentRect();
		near(ed.arrIntColors[6], b.getPixel(r.centerX(), r.centerY()));
		assertEquals(0, b.getPixel(r.left + 2, r.top + 2));
		near(RED, first.getBitmap().getPixel(r.centerX(), r.centerY()));
	}

	@Test
	public void alphaBarFadesItAndSwatchKeepsIt() throws Exception {
		StickerView s = add("Birthdays 1.png");
		ed.findViewById(R.id.btnColor).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View bar = ed.findViewById(R.id.sbAlpha);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2, 5, 0));
		int alpha = s.getAlphabmp();
		assertTrue(alpha > 100 && alpha < 155);
		// With alpha 128, for example, the expected pixel is 0x80E53935: RED's colour bits with
		// the alpha byte replaced.
		near(RED & 0xFFFFFF | alpha << 24, s.getBitmap().getPixel(160, 160));
		swatch(6);
		near(ed.arrIntColors[6] & 0xFFFFFF | alpha << 24, s.getBitmap().getPixel(160, 160));
	}

	@Test
	public void getBitmapHoldsOnlyTheSticker() throws Exception {
		StickerView s = add("Birthdays 1.png");
		touch(s, 160, 160, 130, 140);
		Bitmap b = s.getBitmap();
		Rect r = s.getContentRect();
		assertEquals(s.getWidth(), b.getWidth());
		near(RED, b.getPixel(r.centerX(), r.centerY()));
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				if (!r.contains(x, y))
					assertEquals(0, b.getPixel(x, y) >>> 24);
	}
}
