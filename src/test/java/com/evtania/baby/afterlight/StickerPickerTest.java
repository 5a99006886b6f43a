/*
 * Walks the sticker picker. The editor's Artwork button opens the category list, a tapped category
 * opens a grid of stickers under sticky headers, and a tapped sticker travels back through both
 * results into the editor. Other tests check the ten category names, that closing the grid cancels
 * back to the list, the grid's header rows and pinned header, and that an unknown category gives
 * an empty grid.
 */
package com.evtania.baby.afterlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtania.baby.afterlight.objects.StickerObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {

	/** The category list, from the editor's Artwork button. */
	static CategorySticker list(AddStickerActivity editor) {
		editor.findViewById(R.id.btn_Artwork).performClick();
		return TestApp.started(editor, CategorySticker.class);
	}

	/** Taps category i and opens its grid. */
	static GridStickerAct grid(CategorySticker list, int i) {
		ListView lv = list.findViewById(R.id.list_category);
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		return TestApp.started(list, GridStickerAct.class);
	}

	/**
	 * Exact specs force the grid to 320 px wide and the given height, so its laid-out children
	 * depend only on that height.
	 */
	static void layout(View view, int height) {
		view.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		view.layout(0, 0, 320, height);
	}

	@Test
	public void tappedStickerGoesOverThePhoto() throws Exception {
		AddStickerActivity editor = TestApp.editor();
		CategorySticker list = list(editor);
		GridStickerAct grid = grid(list, 0);
		GridView view = grid.findViewById(R.id.gridSticker);
		View cell = view.getChildAt(2);
		// The tap lands 9 px inside the top-left of the grid's third child. Down and up are 10 ms
		// apart, and idling one second of looper time lets delayed click handling and finishing
		// run.
		int x = cell.getLeft() + 9, y = cell.getTop() + 9;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(grid.isFinishing());
		// Each result is handed up one level by hand, grid to list and then list to editor, which
		// must end holding one sticker with id 100.
		TestApp.result(list, grid);
		assertTrue(list.isFinishing());
		TestApp.result(editor, list);
		assertEquals(1, editor.mStickers.size());
		assertEquals(100, editor.mStickers.get(0).getIdSt());
	}

	@Test
	public void closedGridReturnsToTheList() throws Exception {
		AddStickerActivity editor = TestApp.editor();
		CategorySticker list = list(editor);
		ListAdapter names = ((ListView) list.findViewById(R.id.list_category)).getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < names.getCount(); i++) {
			shown.add(names.getItem(i).toString());
		}
		assertEquals(Arrays.asList("DATES", "HOLIDAYS", "FIRSTS", "ON THE DAILY", "HUMOUR", "BIG KIDS",
				"DOODLES", "ANNOUNCEMENTS", "FRIENDS AND FAMILY", "ZODIAC SIGNS"), shown);
		GridStickerAct grid = grid(list, 0);
		grid.findViewById(R.id.btnClose).performClick();
		assertTrue(grid.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(grid).getResultCode());
		TestApp.result(list, grid);
		assertFalse(list.isFinishing());
		assertTrue(editor.mStickers.isEmpty());
	}

	@Test
	public void eachHeaderStandsOverItsOwnStickers() throws Exception {
		GridView view = grid(list(TestApp.editor()), 0).findViewById(R.id.gridSticker);
		ListAdapter cells = view.getAdapter();
		int height = view.getHeight();
		layout(view, 3000); // tall enough for every row
		List<String> headers = new ArrayList<String>();
		// With every row laid out, child index p matches adapter position p throughout this loop.
		for (int p = 0; p < cells.getCount(); p++) {
			View cell = view.getChildAt(p);
			TextView title = cell.findViewById(R.id.item_header);
			// A cell has an item_header view exactly when the adapter reports it disabled, fillers
			// included.
			assertEquals(title == null, cells.isEnabled(p));
			if (cell.getVisibility() != View.VISIBLE) {
				continue; // fillers
			} else if (title != null) {
				headers.add(title.getText().toString());
				assertEquals(320, cell.getWidth());
				// A header spans the full 320 px, and the next row starts at child p+2 directly
				// under it, so a header takes two child slots.
				assertEquals(cell.getBottom(), view.getChildAt(p + 2).getTop());
			} else {
				// Each sticker must carry the text of the last header seen above it.
				assertEquals(headers.get(headers.size() - 1), ((StickerObject) cells.getItem(p)).getHeader());
			}
		}
		assertEquals(Arrays.asList("Birthdays", "Days", "Due Dates", "Months", "Weeks", "Weeks By Fruit"),
				headers);
		// scrolled past the first header, its header stays pinned at the top
		layout(view, height);
		// After restoring the real height and scrolling 100 px, pixel (1,1) must be the bar
		// colour, so a header is still drawn at the top.
		view.scrollListBy(100);
		Bitmap shot = Bitmap.createBitmap(320, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		assertEquals(view.getResources().getColor(R.color.bar), shot.getPixel(1, 1));

		// An unknown category name gives a grid with no cells at all, not even headers.
		Intent nope = new Intent(view.getContext(), GridStickerAct.class).putExtra("category_name", "NOPE");
		GridView none = Robolectric.buildActivity(GridStickerAct.class, nope).setup().get()
				.findViewById(R.id.gridSticker);
		assertEquals(0, none.getCount());
	}
}
