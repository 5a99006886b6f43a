/*
 * Opens the Info screen by the editor's route: Next, then the share dialog's Info button. It then
 * checks the title, and that feedback, rating, sharing and back each lead where expected.
 */
package com.evtania.baby.afterlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	/**
	 * Store-link suffix the rate and share checks require; only the end is compared, so any scheme
	 * and host before it pass.
	 */
	private static final String STORE = "details?id=com.evtania.baby.afterlight";

	/** The Info screen, opened from the editor's share dialog. */
	private static InfoActivity info() throws Exception {
		AddStickerActivity editor = TestApp.editor();
		editor.findViewById(R.id.btnNext).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnInfo).performClick();
		return TestApp.started(editor, InfoActivity.class);
	}

	@Test
	public void titleShowsTheVersion() throws Exception {
		assertEquals("Baby Pic v1.0", ((TextView) info().findViewById(R.id.lbTitle)).getText().toString());
	}

	@Test
	public void feedbackChoosesAMailApp() throws Exception {
		InfoActivity info = info();
		info.findViewById(R.id.ll_group_feedback).performClick();
		// Only the data scheme of the intent returned by TestApp.chosen is checked, not any
		// address.
		assertEquals("mailto", TestApp.chosen(info).getData().getScheme());
	}

	@Test
	public void rateOpensTheStoreLink() throws Exception {
		InfoActivity info = info();
		info.findViewById(R.id.ll_group_rateapp).performClick();
		Intent rate = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertTrue(rate.getDataString().endsWith(STORE));
	}

	@Test
	public void shareSendsTheTextAndStoreLink() throws Exception {
		InfoActivity info = info();
		info.findViewById(R.id.ll_group_share).performClick();
		String text = TestApp.chosen(info).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text must begin with the text_shareApp string and end with the store link;
		// anything between them is allowed.
		assertTrue(text.startsWith(info.getString(R.string.text_shareApp)));
		assertTrue(text.endsWith(STORE));
	}

	@Test
	public void backCloses() throws Exception {
		InfoActivity info = info();
		info.findViewById(R.id.btnback).performClick();
		assertTrue(info.isFinishing());
	}
}
