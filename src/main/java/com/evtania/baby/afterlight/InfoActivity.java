/*
 * Shows an info screen with a banner ad, the app version in the title, and three actions: send
 * feedback by email, rate the app in the store, and share a store link. onCreate finds the views,
 * starts the ad request, sizes the three action icons from the screen width, then reads the
 * package version. That version string is shared with the feedback handler. The pause, resume and
 * destroy overrides pass each lifecycle step on to the ad view.
 */
package com.evtania.baby.afterlight;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evtania.baby.afterlight.commonhelps.QTSConst;
import com.evtania.baby.afterlight.commonhelps.QTSRun;

public class InfoActivity extends Activity {

	private LinearLayout llGroupFeedback;
	private LinearLayout llGroupShare;
	private LinearLayout llGroupRate;
	private ImageView ivClose;
    TextView lbLogo;
	private ImageView ivShare;
	private ImageView ivRate;
	private ImageView ivFeedback;
	private TextView lbShare;
	private TextView lbRate;
	private TextView lbFeedback;
	private TextView lbTitle;
	private TextView lbInfo;
	
	private int width;
	private AdView mAdView;

	/**
	 * Filled by the package lookup in onCreate. If the lookup fails, version stays empty, and the
	 * feedback text then carries an empty version.
	 */
	PackageInfo pInfo = null;
	String version = "";
	int verCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		llGroupFeedback = findViewById(R.id.ll_group_feedback);
		llGroupShare = findViewById(R.id.ll_group_share);
		llGroupRate = findViewById(R.id.ll_group_rateapp);

		ivClose = findViewById(R.id.btnback);
        lbLogo = findViewById(R.id.ivLogoTop);
		ivFeedback = findViewById(R.id.ivFeedback);
		ivRate = findViewById(R.id.ivRate);
		ivShare = findViewById(R.id.ivShare);
		
		lbTitle = findViewById(R.id.lbTitle);
		lbInfo = findViewById(R.id.lb_textinfo);
		lbFeedback = findViewById(R.id.lbfeedback);
		lbRate = findViewById(R.id.lbRate);
		lbShare = findViewById(R.id.lbShare);
		mAdView = findViewById(R.id.adView);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);

		width = QTSRun.getWidthDevice(getApplicationContext());

        QTSRun.setFontTV(getApplicationContext(), lbLogo, QTSConst.FONT_FLEUR);
		// Each icon becomes a square a quarter of the screen width wide; on a 1080 px wide screen
		// that is 270 × 270. Integer division drops any remainder.
		QTSRun.setLayoutView(ivFeedback, width / 4, width / 4);
		QTSRun.setLayoutView(ivShare, width / 4, width / 4);
		QTSRun.setLayoutView(ivRate, width / 4, width / 4);

		// If NameNotFoundException is thrown, the title keeps its layout text and version keeps
		// its empty default.
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
			verCode = pInfo.versionCode;
			lbTitle.setText("Baby Pic v" + version);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		llGroupFeedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto URI offers only apps that handle mail. The body
				// records the app version, device model and Android release so a report says where
				// it came from.
				Intent emailIntent = new Intent(
						Intent.ACTION_SENDTO,
						Uri.fromParts("mailto", "feedback@mail.example", null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Baby AfterLight app Feedback");
				emailIntent
						.putExtra(Intent.EXTRA_TEXT,
								"--------------------"
										+ "\nBaby AfterLight v"
										+ version
										+ "\nDevice:"
										+ Build.MODEL
										+ "\nAndroid version: "
										+ Build.VERSION.RELEASE
										+ "\n---------------------");
				startActivity(Intent.createChooser(emailIntent, "Feedback"));

			}
		});

		llGroupRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The market scheme opens the store app. When no app handles it, startActivity
				// throws ActivityNotFoundException, and the catch opens the same listing over
				// https.
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ getApplicationContext()
											.getPackageName())));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ getApplicationContext()
											.getPackageName())));
				}
			}
		});

		// Share app
		llGroupShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share text is the text_shareApp string followed by a web link to this
				// package's store page.
				QTSRun.shareApp(InfoActivity.this, getResources().getString(
						R.string.text_shareApp)
						+ "\nhttps://play.google.com/store/apps/details?id="
						+ getApplicationContext().getPackageName());
			}
		});

		// Close info
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	/**
	 * The ad view is paused before the activity's own pause step.
	 */
	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// The ad view is resumed only after the activity has resumed.
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/**
	 * The ad view is released before the activity is torn down.
	 */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

}
