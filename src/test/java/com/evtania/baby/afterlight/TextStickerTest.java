/*
 * Robolectric tests for the editor's text stickers, each starting from the app's own launch
 * through TestApp and opening the Text dialog with typed. After the dialog's OK, the tests read
 * the editor's mListTv and mStickers lists directly. One test picks a font from a second dialog,
 * one taps a shown sticker twice, and one checks that blank text adds nothing.
 */
package com.evtania.baby.afterlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtania.baby.afterlight.customviews.StickerView;
import com.evtania.baby.afterlight.objects.ObjView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

	/**
	 * Set only by typed, so each test calls typed before it reads the editor.
	 */
	private AddStickerActivity editor;

	/** The editor's text dialog, opened with its Text button, holding the text typed. */
	private Dialog typed(String text) throws Exception {
		editor = TestApp.editor();
		editor.findViewById(R.id.btn_Text).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_TextMask)).setText(text);
		return dialog;
	}

	@Test
	public void twoLinesInAChosenFontBecomeATextSticker() throws Exception {
		Dialog dialog = typed("Hello\nBaby");
		dialog.findViewById(R.id.font_stype).performClick();
		ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.list_font);
		// Scans the font list by each item's text until it reads Mono; the loop has no bound of
		// its own, so the list must hold Mono.
		int mono = 0;
		while (!"Mono".equals(fonts.getItemAtPosition(mono).toString())) {
			mono++;
		}
		fonts.performItemClick(null, mono, mono);
		assertEquals("Mono", ((TextView) dialog.findViewById(R.id.font_stype)).getText().toString());
		dialog.findViewById(R.id.btnOk).performClick();

		assertEquals(1, editor.mListTv.size());
		ObjView text = editor.mListTv.get(0);
		assertEquals(5001, text.getId());
		assertEquals(text.getId(), editor.mStickers.get(0).getIdSt());
		assertSame(Typeface.createFromAsset(editor.getAssets(), "fonts/Mono.ttf"), text.getTvStick().getTypeface());
		assertEquals(2, text.getTvStick().getLineCount());
		Bitmap image = text.getBitmap();
		assertEquals(text.getTvStick().getMeasuredWidth(), image.getWidth());
		assertTrue(hasWhite(image));
	}

	@Test
	public void aSecondTapOnTheShownTextStickerEditsIt() throws Exception {
		Dialog dialog = typed("Hi");
		EditText edit = dialog.findViewById(R.id.edit_TextMask);
		dialog.findViewById(R.id.btnOk).performClick();
		// Runs the tasks posted to the main looper, so the work queued by OK is done before the
		// sticker is read and tapped.
		shadowOf(Looper.getMainLooper()).idle();
		// Empties the field, so the later checks show whether a tap filled it again with the
		// sticker's text.
		edit.setText("");
		StickerView sticker = editor.mStickers.get(0);
		tap(sticker);
		assertEquals("", edit.getText().toString());
		// Draws the whole window into an off-screen bitmap, so that before the second tap the
		// sticker has been drawn.
		View screen = editor.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		tap(sticker);
		assertEquals("Hi", edit.getText().toString());
	}

	/**
	 * Sends a down then an up at the centre of the sticker's content rect in window coordinates; a
	 * sticker at (10, 20) with a rect centre of (50, 30) is tapped at (60, 50).
	 */
	private void tap(StickerView sticker) {
		int[] at = new int[2];
		sticker.getLocationInWindow(at);
		Rect r = sticker.getContentRect();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + r.centerX(), at[1] + r.centerY(), 0));
		}
	}

	@Test
	public void blankTextAddsNothing() throws Exception {
		// Only spaces and a newline, which the dialog treats as blank.
		Dialog dialog = typed("  \n ");
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals("Please input your text!", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.btnClose).performClick();
		assertTrue(editor.mStickers.isEmpty());
		assertTrue(editor.mListTv.isEmpty());
	}

	/**
	 * Checks each pixel, column by column, and returns at the first exact opaque white; an image
	 * with no white pixel gives false.
	 */
	private static boolean hasWhite(Bitmap image) {
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (image.getPixel(x, y) == Color.WHITE) {
					return true;
				}
			}
		}
		return false;
	}
}
