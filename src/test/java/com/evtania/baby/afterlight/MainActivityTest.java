/*
 * Checks that a picked photo becomes MainActivity.bmp_main, the same instance ImageProcessor
 * holds, and opens the editor, while a cancelled pick starts nothing.
 */
package com.evtania.baby.afterlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import com.evtania.baby.afterlight.graphics.ImageProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void pickedPhotoOpensTheEditor() throws Exception {
		MainActivity main = TestApp.pick(TestApp.photo(60, 40));
		// The 60 px width and red corner show the picked photo arrived at its own size.
		assertEquals(60, MainActivity.bmp_main.getWidth());
		assertEquals(Color.RED, MainActivity.bmp_main.getPixel(0, 0));
		assertSame(MainActivity.bmp_main, ImageProcessor.getInstance().getBitmap());
		TestApp.started(main, AddStickerActivity.class);
	}

	@Test
	public void cancelledPickStartsNothing() {
		assertNull(shadowOf(TestApp.pick(null)).getNextStartedActivity());
	}
}
