/*
 * Runs the photo decoration screen. The edited picture from MainActivity.bmp_main is shown in an
 * image view, and two kinds of overlay are added as StickerView children of that view's parent:
 * asset stickers chosen in CategorySticker, and text typed in a dialog. Touch, the color strip and
 * the alpha seek bar all share the selection held in pos_sticker and id_choose, which decides
 * which overlay a color or alpha change reaches. Text overlays also keep an ObjView record in
 * mListTv holding their rendered bitmap, color and alpha. Editor buttons start editor activities
 * for a result and reload the picture from the ImageProcessor singleton when they return OK. The
 * share dialog flattens the picture and every overlay into one bitmap and stores it in
 * ImageProcessor; from there it is saved to storage, sent to a mail app or handed to a system
 * share chooser.
 */
package com.evtania.baby.afterlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evtania.baby.afterlight.adapter.FontAdapter;
import com.evtania.baby.afterlight.commonhelps.QTSConst;
import com.evtania.baby.afterlight.commonhelps.QTSRun;
import com.evtania.baby.afterlight.customviews.HorizontalScrollviewCustomColors;
import com.evtania.baby.afterlight.customviews.StickerView;
import com.evtania.baby.afterlight.editors.BrightnessActivity;
import com.evtania.baby.afterlight.editors.DrawActivity;
import com.evtania.baby.afterlight.editors.FrameActivity;
import com.evtania.baby.afterlight.editors.GalaxyActivity;
import com.evtania.baby.afterlight.editors.RotateActivity;
import com.evtania.baby.afterlight.graphics.ImageProcessor;
import com.evtania.baby.afterlight.graphics.ImageScannerAdapter;
import com.evtania.baby.afterlight.objects.ObjView;
import com.evtania.baby.afterlight.util.SaveToStorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that also serves as the click listener for every toolbar and tool button registered in
 * setProperties, dispatching on the view id in onClick.
 */
public class AddStickerActivity extends Activity implements OnClickListener {
	private ImageView imageView;
	TextView lbLogo;
	private ImageButton ivBack,ivNext;
	private SeekBar sbAlpha;
	private ImageView  btn_Artwork,btn_Text,btnColor;
	private AbsoluteLayout rl_group_main;
	/**
	 * w is the device width in pixels, set in setProperties and used to size the square work area,
	 * the tool buttons and the share dialog buttons.
	 */
	private int w, h;
	private CustomListAdapter colorsListAdapter;
	private ImageButton brightnessButton;
	private ImageButton rotateButton;
	private ImageButton frameButton;
	private ImageButton galaxyButton;
	private ImageButton drawButton;
	// list mStickers
	List<StickerView> mStickers = new ArrayList<StickerView>();
	/**
	 * Interstitial ad created and loaded in onCreate; its listener shows it as soon as loading
	 * finishes.
	 */
	InterstitialAd mInterstitialAd;

	/**
	 * The selected sticker's picker or text id; -1 means none is selected. The alpha and color
	 * changes go to the sticker whose id_choose matches id_choose below, which no sticker matches
	 * until one is added or touched.
	 */
	int pos_sticker = -1;
	/**
	 * True while the alpha seek bar is shown in place of the color strip; btnColor toggles it, and
	 * adding a sticker or a text resets it to false.
	 */
	boolean isAlpha = false;
	/**
	 * Counter for text sticker ids. It is incremented before each use, so the first text sticker
	 * gets 5001, which keeps text ids above the 5000 split that the alpha and color handlers test.
	 */
	int midItem = 5000 ;
	/**
	 * Count of overlays ever added, of both kinds; it becomes each new overlay's id_choose and is
	 * not lowered when one is deleted.
	 */
	int id_child = 0;
	/**
	 * id_choose of the selected overlay; the starting 0 matches no sticker because id_child is
	 * incremented before it is handed out.
	 */
	int id_choose = 0;
	// list Text BMP
	List<ObjView> mListTv = new ArrayList<ObjView>();
	/**
	 * Request code shared by every editor activity started through runEditorActivity.
	 */
	private static final int EDITOR_FUNCTION = 1;
	Toolbar toolbar;

	/**
	 * Request code for the sticker picker; its result carries the id_sticker, item_name and
	 * file_path extras.
	 */
	private final int RESULT_ITEM = 121;
	HorizontalScrollviewCustomColors centerLockHorizontalScrollview;
	/**
	 * Typeface asset path for the next text sticker; the font picker sets it and adding a text
	 * sticker resets it to Arial.
	 */
	String font_type = QTSConst.FONT_ARIAL;

	/**
	 * Inflates the layout, starts the ad load, binds and sizes the views, then installs the alpha
	 * seek bar listener. initComponents must run before setProperties, because setProperties uses
	 * the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sticker_activity);
		mInterstitialAd = new InterstitialAd(this);
		// Defined Ad unit ad mob
		mInterstitialAd.setAdUnitId(getString(R.string.ad_publisher_key));

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		mInterstitialAd.loadAd(adRequest);
        initComponents();
		setProperties();
		// The listener is attached after loadAd is called, and onAdLoaded shows the ad the moment
		// it fires.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()) {
					Log.e("ListCategoryActivity", "show ads");
					mInterstitialAd.show();
				} else {
					Log.e("ListCategoryActivity", "No show ads");
				}
			}
		});

		// seek bar alpha
		sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Last progress value reported by onProgressChanged; it is applied only when the
			// finger lifts, so dragging does not rebuild a bitmap on every step.
			int alpha = 0;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Only the sticker whose id_choose equals the selected id changes. Ids below 5000
				// are asset stickers, which are re-read from assets so the alpha starts from the
				// asset image with the sticker's stored color. Text stickers take the bitmap
				// rendered when they were added, found in mListTv by pos_sticker.
				if (mStickers != null) {
					for (StickerView stickerView : mStickers) {
						if (stickerView.getId_choose() == id_choose) {
							if (pos_sticker < 5000) {
								Bitmap bitmap = getBitmapFromAsset(
										stickerView.getFile_path(),
										stickerView.getName());

								stickerView.makeTransparent(bitmap,
										stickerView.getColor(), alpha);
								// Focus is cleared on every sticker and given back to the edited
								// one, so it is the only focusable sticker afterwards.
								resetStickersFocus();
								stickerView.setFocusable(true);
								stickerView.setAlphabmp(alpha);
							} else {
								for (ObjView obje : mListTv) {
									if (obje.getId() == pos_sticker) {
										Bitmap bitmap = obje.getBitmap();
										stickerView.makeTransparent(bitmap,obje.getColor(),alpha);
										resetStickersFocus();
										stickerView.setFocusable(true);
										// Alpha is recorded on both the ObjView and the sticker so
										// that a later swatch tap in CustomListAdapter reapplies
										// the same value.
										obje.setAlpha(alpha);
										stickerView.setAlphabmp(alpha);
									}
								}
							}
						}
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				alpha = progress;

			}
		});

	}

    /**
     * Looks up all views; the logo and the back and next buttons live inside the toolbar. The
     * picture shown first is the static MainActivity.bmp_main, while editor results later load the
     * ImageProcessor bitmap.
     */
    private void initComponents() {
		toolbar =  findViewById(R.id.toolbar);
		rl_group_main =  findViewById(R.id.rl_group_main);
		imageView =  findViewById(R.id.image_View);
		lbLogo =  toolbar.findViewById(R.id.ivLogoTop);
		ivNext =  toolbar.findViewById(R.id.btnNext);
		ivBack =  toolbar.findViewById(R.id.btnback);
		btn_Artwork =  findViewById(R.id.btn_Artwork);
		btn_Text =  findViewById(R.id.btn_Text);
		btnColor =  findViewById(R.id.btnColor);
		sbAlpha =  findViewById(R.id.sbAlpha);
		brightnessButton =  findViewById(R.id.brightness_button);
		rotateButton =  findViewById(R.id.rotate_button);
		frameButton =  findViewById(R.id.frame_button);
		galaxyButton =  findViewById(R.id.galaxy_button);
		drawButton =  findViewById(R.id.draw_button);
		centerLockHorizontalScrollview = findViewById(R.id.scrollView);
		imageView.setImageBitmap(MainActivity.bmp_main);
	}

	// setproperties
	private void setProperties() {
		// display metrix
		w = QTSRun.getWidthDevice(getApplicationContext());

		// The work area is a square as wide as the screen, and each tool button is a square one
		// eighth of that; with w = 1080 the buttons are 135 pixels wide.
		QTSRun.setLayoutView(rl_group_main, w, w);
		QTSRun.setLayoutView(btn_Artwork, w / 8, w / 8);
		QTSRun.setLayoutView(btn_Text, w / 8, w / 8);
		QTSRun.setLayoutView(brightnessButton, w / 8, w / 8);
		QTSRun.setLayoutView(rotateButton, w / 8, w / 8);
		QTSRun.setLayoutView(frameButton, w / 8, w / 8);
		QTSRun.setLayoutView(galaxyButton, w / 8, w / 8);
		QTSRun.setLayoutView(drawButton, w / 8, w / 8);

		// set font
		QTSRun.setFontTV(getApplicationContext(), lbLogo, QTSConst.FONT_FLEUR);
        // The color strip is filled from the colorNumberList integer array; each entry is a color
        // value that CustomListAdapter paints as one swatch.
        arrIntColors = getApplicationContext().getResources().getIntArray(R.array.colorNumberList);
		colorsListAdapter = new CustomListAdapter(this,R.layout.item_color, arrIntColors);
		centerLockHorizontalScrollview.setAdapter(this, colorsListAdapter);

		// ClickEven
		ivBack.setOnClickListener(this);
		ivNext.setOnClickListener(this);
		btn_Artwork.setOnClickListener(this);
		btn_Text.setOnClickListener(this);
		btnColor.setOnClickListener(this);
		brightnessButton.setOnClickListener(this);
		rotateButton.setOnClickListener(this);
		frameButton.setOnClickListener(this);
		galaxyButton.setOnClickListener(this);
		drawButton.setOnClickListener(this);
	}

	// show the interstitial ad if it has loaded
	private void showInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	// set layout add imageview
	private void addStickerItem(int pos, String nameSticker, String file_path) {
		// Adds an asset sticker as a full-width overlay over the picture and selects it. id_child
		// is incremented first so the new sticker gets a fresh id_choose, and focus is cleared on
		// the existing stickers before the new one joins the list.
		id_child++;
		resetStickersFocus();
		StickerView stickerView = new StickerView(this, pos, nameSticker,
				file_path, id_child,"",false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Aligning top and bottom to image_View gives the overlay the same vertical extent as the
		// picture.
		params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image_View);
		params.addRule(RelativeLayout.ALIGN_TOP, R.id.image_View);
		((ViewGroup) imageView.getParent()).addView(stickerView, params);
		// New stickers start fully opaque with a transparent tint, the values the color and alpha
		// handlers read back later.
		stickerView.setAlphabmp(255);
		stickerView.setColor(getResources().getColor(R.color.transparent));
		stickerView.setWaterMark(getBitmapFromAsset(file_path, nameSticker));
		mStickers.add(stickerView);
		// Selecting the new sticker lets the next color or alpha change reach it without a touch;
		// the controls also switch back to the color strip.
		pos_sticker = pos;
		id_choose = id_child;
		sbAlpha.setVisibility(View.GONE);
		isAlpha = false;
		btnColor.setBackgroundResource(R.drawable.btn_alpha);
		rl_group_main.setVisibility(View.VISIBLE);
		centerLockHorizontalScrollview.setVisibility(View.VISIBLE);
		btnColor.setVisibility(View.VISIBLE);
		stickerView
				.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
					// when click close button to remove stickerview
					@Override
					public void onDelete(StickerView stickerView) {
						// Deletion only drops the sticker from mStickers; after that, touches,
						// color and alpha changes and the share composite no longer see it.
						if (mStickers.contains(stickerView)) {
							mStickers.remove(stickerView);
						}
					}
				});
	}

	// get immage from asset resource
	private Bitmap getBitmapFromAsset(String file_path, String strName) {
		// Opens the asset at file_path concatenated with strName, so file_path must end with a
		// separator. An open failure is only logged, and whatever decoding yields is returned.
		AssetManager assetManager = getApplicationContext().getAssets();

		InputStream istr = null;
		try {
			istr = assetManager.open(file_path + strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			if (istr != null)
				istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Marks every sticker as not focusable; callers then give focus back to the one they select.
	 */
	private void resetStickersFocus() {
		for (StickerView stickerV : mStickers) {
			stickerV.setFocusable(false);
		}
	}

	// reset all imageview
	private void resetDisplay() {
		// clear stickerlist
		mStickers.clear();
		ViewGroup viewgroup = (ViewGroup) (imageView.getParent());
		final int childCount = viewgroup.getChildCount();
		if (childCount > 1) {
			viewgroup.removeViews(1, childCount - 1);
		}
	}

	// Ontouch
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each finger down, converts the touch to sticker coordinates by subtracting the
		// toolbar height and the picture's top. With a 168 pixel toolbar and the picture at y 40,
		// a touch at y 500 becomes 292. Every sticker whose content rect contains the point is
		// selected in turn, so when rects overlap the last one added wins. The event always goes
		// on to super, so the stickers still receive it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// stickers
			int x = (int) ev.getX();
			// offset layout
			int y = (int) ev.getY()
					- (int) (toolbar.getMeasuredHeight() + imageView.getY());
			Log.e("AddStickerActivity", " Ontouch  Event:"
					+ x + ":" + y);

			for (StickerView stickerView : mStickers) {

				boolean contains = stickerView.getContentRect().contains(x, y);
				if (contains) {
					Log.e("AddStickerActivity",
							" Sticker  Event:"
									+ stickerView.getContentRect().width() + ":"
									+ stickerView.getContentRect().height());

					resetStickersFocus();
					stickerView.setShowDrawController(true);
					stickerView.setFocusable(true);
					pos_sticker = stickerView.getIdSt();
					id_choose = stickerView.getId_choose();
				}
			}
		}

		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Routes every registered button by view id. Back asks for confirmation, next opens the share
	 * dialog, btnColor swaps the strip for the seek bar, and the editor buttons open their
	 * activity. Text and artwork hide the color strip before opening their input.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// back main
		case R.id.btnback:
			dialogBack();
			break;

		// open the share dialog
		case R.id.btnNext:

			dialogShare();

			break;

		// Display seekbar to set alpha
		case R.id.btnColor:
			// Toggles between the color strip and the alpha seek bar, keeping isAlpha and the
			// button background in step with which one is visible.
			if (isAlpha) {
				isAlpha = false;
				btnColor.setBackgroundResource(R.drawable.btn_alpha);
				centerLockHorizontalScrollview.setVisibility(View.VISIBLE);
				sbAlpha.setVisibility(View.GONE);
			} else {
				isAlpha = true;
				btnColor.setBackgroundResource(R.drawable.btn_color);
				centerLockHorizontalScrollview.setVisibility(View.GONE);
				sbAlpha.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.frame_button:
			runEditorActivity(FrameActivity.class);
			break;
		case R.id.galaxy_button:
			runEditorActivity(GalaxyActivity.class);
			break;
		case R.id.brightness_button:
			runEditorActivity(BrightnessActivity.class);
			break;
		case R.id.rotate_button:
			runEditorActivity(RotateActivity.class);
			break;

		// open dialog text
		case R.id.btn_Text:
			centerLockHorizontalScrollview.setVisibility(View.GONE);
			dialogInputText();
			break;

		// open category sticker
		case R.id.btn_Artwork:
			centerLockHorizontalScrollview.setVisibility(View.GONE);
			Intent i = new Intent(this, CategorySticker.class);
			startActivityForResult(i, RESULT_ITEM);
			break;
		case R.id.draw_button:
			runEditorActivity(DrawActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * All editors share EDITOR_FUNCTION, so onActivityResult handles them alike by reloading the
	 * picture from ImageProcessor.
	 */
	private void runEditorActivity(Class<?> activityClass) {
		Intent i = new Intent(this, activityClass);
		startActivityForResult(i, EDITOR_FUNCTION);
	}

	// save image sticker on background
	private void saveImageToGallery() {
		Canvas canvas = new Canvas();
		canvas.drawBitmap(ImageProcessor.getInstance().getBitmap(), 0, 0, null);

		for (StickerView stickerView : mStickers) {
			Bitmap bmSticker = stickerView.getBitmap();
			canvas.drawBitmap(bmSticker, 0, 0, null);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		MediaStore.Images.Media.insertImage(getContentResolver(),
				ImageProcessor.getInstance().getBitmap(), "Baby Pic",
				"Photo created from Baby Pic app");
		QTSRun.showToast(getApplicationContext(), "Saved");
	}

	// handle results from the editors and the sticker picker
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are told apart only by request code: the editors on one side, the sticker picker
		// on the other.
		switch(requestCode) {
			// edit function
			case EDITOR_FUNCTION:
				// Only an OK result replaces the shown picture; existing overlays stay in place on
				// top of it.
				if(resultCode == RESULT_OK) {
					imageView.setImageBitmap(ImageProcessor.getInstance().getBitmap());
				}
				break;
			case RESULT_ITEM:

				if (resultCode == RESULT_OK) {

					// A missing id extra becomes 0, which is below 5000 and so is handled as an
					// asset sticker.
					int id = data.getIntExtra("id_sticker", 0);
					String nameSticker = data.getStringExtra("item_name");
					String file_path = data.getStringExtra("file_path");
					Log.e("add Sticker",
							"on result:" + nameSticker);
					addStickerItem(id, nameSticker, file_path);
				}
				break;
		}
	}

	int[] arrIntColors;

	/**
	 * Does nothing when no view has focus, since the window token comes from the focused view.
	 */
	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
					Activity.INPUT_METHOD_SERVICE);
			// A keyboard opened explicitly by the user stays up.
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	/**
	 * Path of the last file written by saveImage; null or empty means nothing has been saved yet.
	 */
	private String savedImagePath;
	private boolean imageIsAlreadySaved() {
		return (savedImagePath != null && !savedImagePath.equals(""));
	}

	/**
	 * Writes the ImageProcessor bitmap to storage and asks the media scanner to index it. It then
	 * clears the modification flag, so sharedButtonClicked can reuse the file.
	 */
	private void saveImage() {
		savedImagePath = SaveToStorageUtil.save(ImageProcessor.getInstance().getBitmap(), this);
		ImageScannerAdapter adapter = new ImageScannerAdapter(this);
		adapter.scanImage(savedImagePath);
		ImageProcessor.getInstance().resetModificationFlag();
	}

	/**
	 * Saves only when no file exists yet or the image changed since the last save, then shares
	 * that file through a chooser as a file URI.
	 */
	private void sharedButtonClicked() {
		if (!imageIsAlreadySaved() || ImageProcessor.getInstance().isModified()){
			saveImage();
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + savedImagePath));
		startActivity(Intent.createChooser(share, "Share Image"));

	}

	// Dialog Share
	private void dialogShare() {
		// Builds the full-screen share dialog. Before showing it, the picture and all stickers are
		// flattened into one bitmap and stored in ImageProcessor, so save and share act on the
		// decorated image rather than the bare picture.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.share_activity);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// header
		Toolbar toolbar = dialog.findViewById(R.id.toolbar);
		TextView lbTitle = toolbar.findViewById(R.id.lbTitle);
		ImageView btnbackDialog = toolbar.findViewById(R.id.btnbackDialog);
		ImageButton btnInfo = toolbar.findViewById(R.id.btnInfo);

		// body
		ImageView ivShare = dialog.findViewById(R.id.ivShare);
		ImageView btnFacebook = dialog.findViewById(R.id.btnFaceBook);
		ImageView btnTwitter = dialog.findViewById(R.id.btnTwitter);
		ImageView btnEmail = dialog.findViewById(R.id.btnEmail);
		ImageView btnSave = dialog.findViewById(R.id.btnSave);
		ImageView btnShare = dialog.findViewById(R.id.btnMore);

		// set layout image
		QTSRun.setLayoutView(btnEmail, w / 6, w / 6);
		QTSRun.setLayoutView(btnSave, w / 6, w / 6);
		QTSRun.setLayoutView(btnShare, w / 6, w / 6);

		// The picture is read back from the image view's drawing cache and copied before the cache
		// is destroyed, so the composite starts from what is on screen.
		imageView.setDrawingCacheEnabled(true);
		imageView.buildDrawingCache();
		Bitmap bmBg = imageView.getDrawingCache();
		bmBg = Bitmap.createBitmap(bmBg, 0, 0, bmBg.getWidth(), bmBg.getHeight());
		imageView.destroyDrawingCache();
		Canvas canvas = new Canvas(bmBg);
		canvas.drawBitmap(bmBg, 0, 0, null);
		// Each sticker bitmap is drawn unscaled at the canvas origin in list order, so later
		// stickers cover earlier ones.
		for (StickerView stickerView : mStickers) {
			Bitmap bmSticker = stickerView.getBitmap();
			canvas.drawBitmap(bmSticker, 0, 0, null);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		// The composite stored here is what saveImage and sharedButtonClicked later read.
		ImageProcessor.getInstance().setBitmap(bmBg);
		ivShare.setImageBitmap(bmBg);

		btnbackDialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent i = new Intent(AddStickerActivity.this, InfoActivity.class);
				startActivity(i);
			}
		});

		btnEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mail goes through initShareIntent, which matches apps whose package or activity
				// name contains mail.
				initShareIntent("mail");
				dialog.dismiss();
			}
		});

		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveImage();
				dialog.dismiss();
			}
		});

		btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sharedButtonClicked();
				dialog.dismiss();
			}
		});

		// Not cancelable, so the dialog closes only through its back, info, email, save or share
		// buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	// share more
	private void shareMoreIntent() {
		// create Bitmap baground and tv or sticker// gallerry set
		imageView.setDrawingCacheEnabled(true);
		imageView.buildDrawingCache();
		Bitmap bmBg = imageView.getDrawingCache();
		bmBg = Bitmap.createBitmap(bmBg, 0, 0, bmBg.getWidth(), bmBg.getHeight());
		imageView.destroyDrawingCache();
		Canvas canvas = new Canvas(bmBg);
		canvas.drawBitmap(bmBg, 0, 0, null);
		for (StickerView stickerView : mStickers) {
			Bitmap bmSticker = stickerView.getBitmap();
			canvas.drawBitmap(bmSticker, 0, 0, null);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		ImageProcessor.getInstance().setBitmap(bmBg);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");

		// save image in sdcard ANd share add intentrar
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		bmBg.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "baby_afterlight.png");
		try {
			f.createNewFile();
			try (FileOutputStream fo = new FileOutputStream(f)) {
				fo.write(bytes.toByteArray());
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		share.putExtra(Intent.EXTRA_SUBJECT,
				"Check out this photo created by Baby Pic app");
		share.putExtra(Intent.EXTRA_TEXT, "");
		share.putExtra(Intent.EXTRA_TITLE, "");
		share.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file:///sdcard/baby_afterlight.png"));
		startActivity(Intent.createChooser(share, "Share Photo"));

	}

	// share with the first app whose package or activity name contains type
	@SuppressLint("DefaultLocale")
	private void initShareIntent(String type) {
		// Composites the picture and stickers the same way as dialogShare and writes them as PNG
		// to baby_afterlight.png in external storage. It then looks for the first app that handles
		// image/jpeg sends whose lowercased package or activity name contains type.
		boolean found = false;

		// create Bitmap baground and tv or sticker// gallerry set
		imageView.setDrawingCacheEnabled(true);
		imageView.buildDrawingCache();
		Bitmap bmBg = imageView.getDrawingCache();
		bmBg = Bitmap.createBitmap(bmBg, 0, 0, bmBg.getWidth(), bmBg.getHeight());
		imageView.destroyDrawingCache();
		Canvas canvas = new Canvas(bmBg);
		canvas.drawBitmap(bmBg, 0, 0, null);
		for (StickerView stickerView : mStickers) {
			Bitmap bmSticker = stickerView.getBitmap();
			canvas.drawBitmap(bmSticker, 0, 0, null);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		ImageProcessor.getInstance().setBitmap(bmBg);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");

		// save image in sdcard
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		bmBg.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		// The file is rewritten on each call, so only the latest composite exists under this name;
		// a write failure is logged and the method returns without sharing.
		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "baby_afterlight.png");
		try {
			f.createNewFile();
			try (FileOutputStream fo = new FileOutputStream(f)) {
				fo.write(bytes.toByteArray());
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// When no activity can handle the intent at all, nothing is shown or started.
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(
				share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				// type is a lowercase fragment; for example mail matches any package or class name
				// containing it, and the first match in the returned order wins.
				if (info.activityInfo.packageName.toLowerCase().contains(type)
						|| info.activityInfo.name.toLowerCase().contains(type)) {
					share.putExtra(Intent.EXTRA_SUBJECT,
							"Check out this photo created by Baby Pic app");
					share.putExtra(Intent.EXTRA_TEXT, "");
					share.putExtra(Intent.EXTRA_TITLE, "");
					share.putExtra(
							Intent.EXTRA_STREAM,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory()
									+ File.separator + "baby_afterlight.png")));
					// Setting the package limits the chooser to the matched app.
					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			// Known fragments get a not-installed message; any other type returns silently.
			if (!found) {
				switch (type) {
				case "face":
					QTSRun.showToast(getApplicationContext(),
							"Facebook app is not installed");
					break;
				case "twit":
					QTSRun.showToast(getApplicationContext(),
							"Twitter app is not installed");
					break;
				case "inst":
					QTSRun.showToast(getApplicationContext(),
							"Instagram app is not installed");
					break;
				case "mail":
					QTSRun.showToast(getApplicationContext(),
							"Mail app is not installed");
					break;
				default:
					break;
				}

				return;
			}
			startActivity(Intent.createChooser(share, "Select"));
		}
	}

	// Dialog input text
	private void dialogInputText() {
		// Shows the non-cancelable text dialog; OK renders the typed text to a bitmap and adds it
		// as a text sticker, and close just dismisses.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dl_input_text);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// init Toolbar
		Toolbar toolbar = dialog.findViewById(R.id.toolbar);
		ImageView btnClose = toolbar.findViewById(R.id.btnClose);
		ImageView btnOk = toolbar.findViewById(R.id.btnOk);
		final EditText edText = dialog.findViewById(R.id.edit_TextMask);
		final TextView lbFont = dialog.findViewById(R.id.font_stype);
		// The label and the input start in Arial, matching the default font_type.
		lbFont.setText("Arial Rounded MT Bold");
		QTSRun.setFontEditText(getApplicationContext(),edText,QTSConst.FONT_ARIAL);
		QTSRun.setFontTV(getApplicationContext(), lbFont, QTSConst.FONT_ARIAL);
		// Opens a second, cancelable dialog listing fonts; a pick turns the list entry into
		// fonts/<name>.ttf and applies it to the input, the label and font_type.
		lbFont.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(AddStickerActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.layout_list_fontdialog);

				ImageView btnClose = dialog.findViewById(R.id.btnClose);
				ListView lv = dialog.findViewById(R.id.list_font);
				FontAdapter adapter = new FontAdapter(getApplicationContext());
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						QTSRun.setFontEditText(getApplicationContext(), edText,
								"fonts/"+ parent.getItemAtPosition(position).toString()+ ".ttf");
						font_type = "fonts/"+ parent.getItemAtPosition(position).toString()+ ".ttf";
						lbFont.setText(""+ parent.getItemAtPosition(position).toString());
						QTSRun.setFontTV(getApplicationContext(), lbFont,
								"fonts/"+ parent.getItemAtPosition(position).toString()+ ".ttf");
						dialog.dismiss();

					}
				});

				btnClose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.setCancelable(true);
				dialog.show();
			}
		});
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Blank or whitespace-only text only shows a toast and leaves the dialog open.
				if (edText.getText().toString().trim().length() > 0) {
					// Both counters advance: midItem gives the text id tested by the alpha and
					// color handlers, and id_child gives the selection id.
					midItem++;
					id_child++;
					TextView tv = new TextView(AddStickerActivity.this);
					QTSRun.setFontTV(getApplicationContext(), tv, font_type);
					// Each line is measured at the input's text size times screen density, and a
					// line at least as wide as the screen scales the size by screen width over
					// line width. With a 1080 pixel screen and a 1350 pixel line, a size of 50
					// becomes 40. Lines are checked in order using the already reduced size, and
					// the test adds a trailing space while the ratio uses the bare line.
					String[] lines = edText.getText().toString().trim().split("\n");
					float textsize = edText.getTextSize();
					for (int i = 0; i < lines.length; i++) {
						if (calculateWidthFromFontSize(lines[i] + " ",
								(int) (textsize * getApplicationContext()
										.getResources()
										.getDisplayMetrics().density)) >= QTSRun.getWidthDevice(getApplicationContext())) {
							textsize *= (float) QTSRun.getWidthDevice(getApplicationContext())
									/ calculateWidthFromFontSize(lines[i],(int) (textsize * getApplicationContext()
											.getResources().getDisplayMetrics().density));
						}
					}
					tv.setText(edText.getText().toString().trim());
					tv.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					tv.setTextSize(textsize);
					tv.setAlpha(1f);
					// A raw 10 carries no MeasureSpec mode bits, so both specs are UNSPECIFIED and
					// the view measures to its natural text size, which then sizes the bitmap
					// below.
					tv.measure(10, 10);
					tv.setTextColor(Color.WHITE);
					tv.setBackgroundColor(Color.TRANSPARENT);

					// add tv text to list img

					resetStickersFocus();
					// The name built from midItem plus Text_mark and the empty file path set this
					// sticker apart from asset stickers; its text is passed in so the edit
					// listener can return it.
					StickerView stickerView = new StickerView(
							AddStickerActivity.this, midItem, midItem
									+ "Text_mark", "", id_child,
							tv.getText().toString(), false);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image_View);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.image_View);
					((ViewGroup)imageView.getParent()).addView(stickerView,
							id_child,params);
					// The text view is laid out at its measured size and drawn into an ARGB
					// bitmap. That bitmap becomes both the sticker's image and the ObjView's
					// stored bitmap, which later color and alpha changes start from.
					Bitmap bitmap = Bitmap.createBitmap(
							tv.getMeasuredWidth(), tv.getMeasuredHeight(),
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					tv.layout(0, 0, tv.getMeasuredWidth(),
							tv.getMeasuredHeight());
					tv.draw(canvas);

					// add BMP and boolean to list
					ObjView objBitmap = new ObjView();
					// ObjView ties the rendered bitmap to the sticker: its id matches the
					// sticker's idSt and its id_choose the selection id, with the same starting
					// alpha and tint as asset stickers.
					objBitmap.setId(midItem);
					objBitmap.setBitmap(bitmap);
					objBitmap.setTvStick(tv);
					objBitmap.setId_choose(id_child);
					objBitmap.setAlpha(255);
					objBitmap.setColor(getResources().getColor(R.color.transparent));
					stickerView.setWaterMark(bitmap);
					mListTv.add(objBitmap);
					mStickers.add(stickerView);

					// close view stickerview
					stickerView.setOnStickerDeleteListener(
							new StickerView.OnStickerDeleteListener() {
								@Override
								public void onDelete(StickerView stickerView) {
									Log.e("Click to Delete", "StickerView clicked 1");
									if (mStickers.contains(stickerView)) {
										mStickers.remove(stickerView);
									}

									// remove item in listobjview
									for (int i = 0; i < mListTv.size(); i++) {
										// The matching ObjView is dropped as well, so the color
										// and alpha handlers no longer find it.
										if (stickerView.getIdSt() == mListTv.get(i).getId()) {
											mListTv.remove(i);
										}
									}
								}
							});

					// Edit selects this sticker and copies its text into the input field, with the
					// cursor at the end.
					stickerView
							.setOnStickerEditListener(new StickerView.OnStickerEditListener() {
								@Override
								public void onEdit(StickerView stickerView) {
									pos_sticker = stickerView.getIdSt();
									id_choose = stickerView.getId_choose();
									Log.e("Click to Edit", "StickerView clicked 1:"
											+ id_choose);
									edText.setText(stickerView.getTextSticker());
									edText.setSelection(edText.getText().length());

								}
							});

					// After adding, the controls return to color mode and font_type resets to
					// Arial for the next text.
					sbAlpha.setVisibility(View.GONE);
					isAlpha = false;
					btnColor.setBackgroundResource(R.drawable.btn_alpha);
					centerLockHorizontalScrollview.setVisibility(View.VISIBLE);
					btnColor.setVisibility(View.VISIBLE);
					font_type = QTSConst.FONT_ARIAL;
					dialog.dismiss();
				} else
					QTSRun.showToast(getApplicationContext(),"Please input your text!");

			}
		});

		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setCancelable(false);
		dialog.show();
	}

	// Dialog confirm leaving the editor
	private void dialogBack() {
		// Confirms leaving: OK dismisses the dialog and finishes the activity, and cancel only
		// dismisses; it is not cancelable, so one of the two must be chosen.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dl_start_over);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		Button btnCancel = dialog.findViewById(R.id.btnCancel);
		Button btnOk = dialog.findViewById(R.id.btnOK_over);
		TextView lbDialog = dialog.findViewById(R.id.lbdialog);

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// close sticker add shape
				dialog.dismiss();
				finish();
			}
		});

		dialog.setCancelable(false);
		dialog.show();
	}

	// calculatewidthmetris
	private int calculateWidthFromFontSize(String testString, int currentSize) {
		// Returns the pixel width of the tight text bounds at the given size, measured with a
		// fresh Paint and its default typeface.
		Rect bounds = new Rect();
		Paint paint = new Paint();
		paint.setTextSize(currentSize);
		paint.getTextBounds(testString, 0, testString.length(), bounds);
		return (int) Math.ceil(bounds.width());
	}

	private int calculateHeightFromFontSize(String testString, int currentSize) {
		Rect bounds = new Rect();
		Paint paint = new Paint();
		paint.setTextSize(currentSize);
		paint.getTextBounds(testString, 0, testString.length(), bounds);
		return (int) Math.ceil(bounds.height());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// click back
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is not passed to super, which would track it and finish the activity on release.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			super.onKeyDown(keyCode, event);

		// Back always opens the leave dialog and returns true to consume the key; other keys go to
		// super, but the method returns false for them.
		boolean onkey = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dialogBack();
			onkey = true;
			break;

		}

		return onkey;
	}

	// set Custom List adapter color

	public class CustomListAdapter extends BaseAdapter {
		public View view;
		public int currPosition = 0;
		Context context;
		int layoutId;
		private int[] arrInt;
		/**
		 * holder is a field, so it refers to the row handled by the most recent getView call.
		 */
		Holder holder;

		
		/**
		 * colors is the integer array loaded in setProperties, and the layout must contain an
		 * imgColor view.
		 */
		public CustomListAdapter(Context context,int layoutResourceId,
				int[] colors) {
			this.context = context;
			this.arrInt = colors;
			this.layoutId = layoutResourceId;

		}

		@Override
		public int getCount() {
			// One swatch per color entry.
			return arrInt.length;
		}

		@Override
		public Object getItem(int position) {
			return arrInt[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the row when one is given, reading its Holder from the tag, then paints the
		 * swatch and installs a new click listener that captures this position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LinearLayout layout;
			if (convertView == null) {
				layout = (LinearLayout) View.inflate(context,
						 layoutId,null);
				holder = new Holder();
				holder.imageView = layout.findViewById(R.id.imgColor);
				layout.setTag(holder);
			} else {
				layout = (LinearLayout) convertView;
				view = layout;
				holder = (Holder) layout.getTag();
			}
			holder.imageView.setBackgroundColor(arrInt[position]);
			holder.imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mStickers != null) {
						Log.e("Click", "da click:" + pos_sticker);
						for (StickerView stickerView : mStickers) {

							// A swatch tap tints only the selected sticker. Asset stickers below
							// 5000 are re-read from assets and recolored with their own alpha;
							// text stickers use their ObjView bitmap and alpha. The new color is
							// stored so that a later alpha change keeps it.
							if (stickerView.getId_choose() == id_choose) {
								if (pos_sticker < 5000) {
									Log.e("Show Alpha", stickerView.getAlphabmp()+ " color:" + arrInt[position]);
									Bitmap bitmap = getBitmapFromAsset(stickerView.getFile_path(),stickerView.getName());
									stickerView.setColor(arrInt[position]);
									stickerView.changeBitmapColor(bitmap,arrInt[position],stickerView.getAlphabmp());
									resetStickersFocus();
									stickerView.setFocusable(true);
								} else {
									for (ObjView obje : mListTv) {
										if (obje.getId() == pos_sticker) {
											Bitmap bitmap = obje.getBitmap();
											Log.e("Show Alpha", obje.getAlpha()+ " color:" + arrInt[position]);
											obje.setColor(arrInt[position]);
											stickerView.setColor(arrInt[position]);
											stickerView.changeBitmapColor(bitmap,arrInt[position],obje.getAlpha());
											resetStickersFocus();
											stickerView.setFocusable(true);

										}
									}
								}
							}
						}
					}
				}
			});
			return layout;
		}

		public int getCurrentPosition() {
			return currPosition;
		}



		private class Holder {
			public ImageView imageView;

		}

	}

}
