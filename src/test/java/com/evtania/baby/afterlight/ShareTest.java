/*
 * Checks the share dialog that the editor's Next button opens. Its preview, the saved JPEG, the
 * generic share and the email path must all show the photo with a red sticker on top. share()
 * builds that state and fills the editor and sticker fields, so every test calls it first. Saved
 * files are read back through the paths the media scanner shadow recorded.
 */
package com.evtania.baby.afterlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private AddStickerActivity editor;
	private Rect sticker;

	/** The share dialog of an editor holding the photo and one red square sticker. */
	private Dialog share() throws Exception {
		editor = TestApp.editor();
		editor.findViewById(R.id.btn_Artwork).performClick();
		// The Artwork button's started intent is answered directly with a sticker id, name and
		// folder, as if the picker had returned. The looper is then idled so the editor adds the
		// sticker before its rect is read.
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("id_sticker", 101).putExtra("item_name", "Birthdays 2.png")
						.putExtra("file_path", "DATES/Birthdays/"));
		shadowOf(Looper.getMainLooper()).idle();
		sticker = editor.mStickers.get(0).getContentRect();
		editor.findViewById(R.id.btnNext).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** True where the picture shows the sticker's red inside it and the photo's blue beside it. */
	private void assertComposite(Bitmap picture) {
		// Reads the picture in the sticker's content-rect coordinates. The blue probe sits halfway
		// to the left edge, so the sticker must sit clear of x 0; otherwise left/2 falls inside
		// it.
		int red = picture.getPixel(sticker.centerX(), sticker.centerY());
		int blue = picture.getPixel(sticker.left / 2, sticker.centerY());
		assertTrue(Color.red(red) > 200 && Color.blue(red) < 100);
		assertTrue(Color.blue(blue) > 200 && Color.red(blue) < 50);
	}

	private static String scanned() {
		// Takes the first path the media scanner was asked to scan as the saved file.
		return ShadowMediaScannerConnection.getSavedPaths().iterator().next();
	}

	@Test
	public void nextShowsThePhotoWithTheSticker() throws Exception {
		ImageView preview = share().findViewById(R.id.ivShare);
		assertComposite(((BitmapDrawable) preview.getDrawable()).getBitmap());
	}

	@Test
	public void saveWritesAScannedJpeg() throws Exception {
		share().findViewById(R.id.btnSave).performClick();
		assertTrue(scanned().endsWith(".jpg"));
		assertComposite(BitmapFactory.decodeFile(scanned()));
	}

	@Test
	public void moreSharesTheSavedFile() throws Exception {
		share().findViewById(R.id.btnMore).performClick();
		Intent send = TestApp.chosen(editor);
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(scanned(), new File(stream.getPath()).getPath());
		assertComposite(BitmapFactory.decodeFile(scanned()));
	}

	@Test
	public void emailGoesToTheMailApp() throws Exception {
		Dialog dialog = share();
		// Two apps answer a JPEG send. The email button must pick the mail one, and the composite
		// must also be left as baby_afterlight.png at the storage root.
		sendApp("com.example.chat");
		sendApp("com.example.mail");
		dialog.findViewById(R.id.btnEmail).performClick();
		assertEquals("com.example.mail", TestApp.chosen(editor).getPackage());
		assertComposite(BitmapFactory.decodeFile(
				new File(Environment.getExternalStorageDirectory(), "baby_afterlight.png").getPath()));
	}

	@Test
	public void emailWithoutAMailAppSaysSo() throws Exception {
		Dialog dialog = share();
		sendApp("com.example.chat");
		dialog.findViewById(R.id.btnEmail).performClick();
		assertEquals("Mail app is not installed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	/**
	 * Registers a fake activity named after the package plus ".Send" with Robolectric's package
	 * manager, so queries for an image/jpeg ACTION_SEND list it.
	 */
	private void sendApp(String packageName) {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = packageName;
		app.activityInfo.name = packageName + ".Send";
		shadowOf(editor.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("image/jpeg"), app);
	}
}
