package com.evtania.baby.afterlight.editors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtania.baby.afterlight.graphics.command.DrawCommand;

/**
 * The finger paints over the photo; OK merges the strokes into it.
 */
public class DrawActivity extends EditorActivity {

	// photo-sized and transparent, so each stroke keeps its place on the photo
	private Bitmap mStrokes;
	private Canvas mCanvas;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mX, mY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mStrokes = Bitmap.createBitmap(mOriginal.getWidth(), mOriginal.getHeight(),
				Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mStrokes);
		mPaint.setColor(Color.YELLOW);
		mPaint.setStrokeWidth(8);
		mPaint.setStrokeCap(Paint.Cap.ROUND);

		// lies exactly over the preview and shows the strokes through the preview's image matrix
		((ViewGroup) mPreview.getParent()).addView(new View(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				canvas.drawBitmap(mStrokes, mPreview.getImageMatrix(), null);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// from view to photo coordinates
				float[] p = { event.getX(), event.getY() };
				Matrix inverse = new Matrix();
				mPreview.getImageMatrix().invert(inverse);
				inverse.mapPoints(p);
				if (event.getAction() != MotionEvent.ACTION_DOWN) {
					mCanvas.drawLine(mX, mY, p[0], p[1], mPaint);
					invalidate();
				}
				mX = p[0];
				mY = p[1];
				return true;
			}
		});
	}

	@Override
	protected void onOk() {
		run(new DrawCommand(this, mStrokes), mOriginal);
	}

	@Override
	public void onProcessEnd(Bitmap output) {
		finishWith(output);
	}
}
