/*
 * Checks the sticker editor's screen under Robolectric. It opens on the photo picked in the main
 * screen, with a square work area and buttons sized from the display width. The colour button
 * swaps the swatch strip for the alpha bar and back. Leaving asks first through a dialog, whether
 * from the on-screen back button or the Back key. Each test starts a fresh editor from
 * TestApp.editor().
 */
package com.evtania.baby.afterlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorScreenTest {

	@Test
	public void opensOnThePickedPhoto() throws Exception {
		AddStickerActivity editor = TestApp.editor();
		ImageView photo = editor.findViewById(R.id.image_View);
		assertSame(MainActivity.bmp_main, ((BitmapDrawable) photo.getDrawable()).getBitmap());
		int w = editor.getResources().getDisplayMetrics().widthPixels;
		View group = editor.findViewById(R.id.rl_group_main);
		assertEquals(w, group.getWidth());
		assertEquals(w, group.getHeight());
		// The divide is integer, so at a display width of 1080 the draw button must be exactly 135
		// px wide.
		assertEquals(w / 8, editor.findViewById(R.id.draw_button).getWidth());
		ViewGroup strip = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.scrollView)).getChildAt(0);
		// The strip's single child must hold one swatch for each entry of the colorNumberList
		// resource array.
		assertEquals(editor.getResources().getIntArray(R.array.colorNumberList).length, strip.getChildCount());
	}

	@Test
	public void colourButtonSwapsTheStripForTheAlphaBar() throws Exception {
		AddStickerActivity editor = TestApp.editor();
		View button = editor.findViewById(R.id.btnColor);
		View strip = editor.findViewById(R.id.scrollView);
		View alpha = editor.findViewById(R.id.sbAlpha);
		button.performClick();
		assertEquals(View.GONE, strip.getVisibility());
		assertEquals(View.VISIBLE, alpha.getVisibility());
		assertTrue(shows(button, R.drawable.btn_color));
		button.performClick();
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(View.GONE, alpha.getVisibility());
		assertTrue(shows(button, R.drawable.btn_alpha));
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		AddStickerActivity editor = TestApp.editor();
		editor.findViewById(R.id.btnback).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(editor.isFinishing());
		// A full press, down then up, goes through the activity's normal key handling, and the
		// latest dialog is looked up again instead of reusing the one already dismissed.
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(editor.isFinishing());
		dialog.findViewById(R.id.btnOK_over).performClick();
		assertTrue(editor.isFinishing());
	}

	/**
	 * Compares pixel by pixel through sameAs against a fresh decode of the resource; the cast
	 * throws if the background is not a BitmapDrawable.
	 */
	private static boolean shows(View view, int drawable) {
		return ((BitmapDrawable) view.getBackground()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(view.getResources(), drawable));
	}
}
