package com.evtania.baby.afterlight.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evtania.baby.afterlight.R;

/**
 * One sticker over the photo: a view as big as the photo that draws its image under its own
 * matrix (position, scale, angle). When selected (focusable and controller shown) it draws a
 * frame with the delete control at the image's top-left corner and the resize-and-rotate
 * control at the bottom-right one.
 */
public class StickerView extends View {
	private static final int MOVE = 1, RESIZE = 2, DELETE = 3;

	private final int idSt, id_choose;
	private final String name, file_path, textSticker;
	private int mColor = Color.TRANSPARENT;
	private int mAlphabmp = 255;

	private Bitmap mBitmap;
	private final Bitmap mDeleteBmp, mResizeBmp;
	private final Matrix mMatrix = new Matrix();
	// matrix and point at ACTION_DOWN: each move is applied to them, so a gesture never drifts
	private final Matrix mDownMatrix = new Matrix();
	private float mDownX, mDownY;
	private int mMode;
	private boolean mPlaced, mShowController, mFramed, mWasFramed, mMoved;
	private final int mSlop;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnStickerDeleteListener mDeleteListener;
	private OnStickerEditListener mEditListener;

	// the last argument has no use yet
	public StickerView(Context context, int idSt, String name, String file_path, int id_choose, String textSticker, boolean b) {
		super(context);
		this.idSt = idSt;
		this.name = name;
		this.file_path = file_path;
		this.id_choose = id_choose;
		this.textSticker = textSticker;
		mDeleteBmp = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
		mResizeBmp = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_resize);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setColor(Color.WHITE);
		mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public int getIdSt() { return idSt; }
	public String getName() { return name; }
	public String getFile_path() { return file_path; }
	public int getId_choose() { return id_choose; }
	public String getTextSticker() { return textSticker; }
	public void setColor(int color) { mColor = color; }
	public int getColor() { return mColor; }
	public void setAlphabmp(int alpha) { mAlphabmp = alpha; }
	public int getAlphabmp() { return mAlphabmp; }

	public void setWaterMark(Bitmap bitmap) {
		mBitmap = bitmap;
		place();
		invalidate();
	}

	// Once both the image and the view's size are known: centred, fitted into half the view.
	private void place() {
		if (mPlaced || mBitmap == null || getWidth() == 0 || getHeight() == 0)
			return;
		float s = Math.min(getWidth() / 2f / mBitmap.getWidth(), getHeight() / 2f / mBitmap.getHeight());
		mMatrix.setScale(s, s);
		mMatrix.postTranslate((getWidth() - s * mBitmap.getWidth()) / 2, (getHeight() - s * mBitmap.getHeight()) / 2);
		mPlaced = true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		place();
	}

	public void setShowDrawController(boolean show) {
		mShowController = show;
		invalidate();
	}

	// the activity moves the selection with this, so the frame must follow
	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		invalidate();
	}

	private boolean showsController() {
		return isFocusable() && mShowController;
	}

	// the image's corners in view coordinates: top-left, top-right, bottom-right, bottom-left
	private float[] corners() {
		float[] p = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
		mMatrix.mapPoints(p);
		return p;
	}

	public Rect getContentRect() {
		RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		mMatrix.mapRect(r);
		Rect out = new Rect();
		r.roundOut(out);
		return out;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null)
			return;
		canvas.drawBitmap(mBitmap, mMatrix, mPaint);
		// what the user sees as selected, kept for the next touch
		mFramed = showsController();
		if (mFramed) {
			float[] p = corners();
			Path frame = new Path();
			frame.moveTo(p[0], p[1]);
			for (int i = 2; i < 8; i += 2)
				frame.lineTo(p[i], p[i + 1]);
			frame.close();
			canvas.drawPath(frame, mFramePaint);
			canvas.drawBitmap(mDeleteBmp, p[0] - mDeleteBmp.getWidth() / 2f, p[1] - mDeleteBmp.getHeight() / 2f, null);
			canvas.drawBitmap(mResizeBmp, p[4] - mResizeBmp.getWidth() / 2f, p[5] - mResizeBmp.getHeight() / 2f, null);
		}
	}

	// whether x,y falls on the control drawn centred on cx,cy
	private static boolean onControl(Bitmap control, float cx, float cy, float x, float y) {
		return Math.abs(x - cx) <= control.getWidth() / 2f && Math.abs(y - cy) <= control.getHeight() / 2f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float[] p = corners();
			if (showsController() && onControl(mDeleteBmp, p[0], p[1], x, y))
				mMode = DELETE;
			else if (showsController() && onControl(mResizeBmp, p[4], p[5], x, y))
				mMode = RESIZE;
			else if (getContentRect().contains((int) x, (int) y))
				mMode = MOVE;
			else
				return false; // left to the stickers below
			mDownMatrix.set(mMatrix);
			mDownX = x;
			mDownY = y;
			mMoved = false;
			// the activity selects on ACTION_DOWN before this view gets it: use what was shown
			mWasFramed = mFramed;
			break;
		case MotionEvent.ACTION_MOVE:
			mMoved |= Math.hypot(x - mDownX, y - mDownY) > mSlop;
			mMatrix.set(mDownMatrix);
			if (mMode == MOVE) {
				mMatrix.postTranslate(x - mDownX, y - mDownY);
			} else if (mMode == RESIZE) {
				// scale and turn about the centre, as far as the finger is from where it started
				float[] c = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
				mDownMatrix.mapPoints(c);
				float s = (float) (Math.hypot(x - c[0], y - c[1]) / Math.hypot(mDownX - c[0], mDownY - c[1]));
				double turn = Math.atan2(y - c[1], x - c[0]) - Math.atan2(mDownY - c[1], mDownX - c[0]);
				mMatrix.postScale(s, s, c[0], c[1]);
				mMatrix.postRotate((float) Math.toDegrees(turn), c[0], c[1]);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (mMode == DELETE && !mMoved) {
				// hidden, not removed: the activity counts its children
				setVisibility(GONE);
				if (mDeleteListener != null)
					mDeleteListener.onDelete(this);
			} else if (mMode == MOVE && !mMoved && mWasFramed && mEditListener != null) {
				mEditListener.onEdit(this);
			}
			break;
		}
		return true;
	}

	// the sticker alone as shown, on a view-size bitmap
	public Bitmap getBitmap() {
		Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(bmp).drawBitmap(mBitmap, mMatrix, mPaint);
		return bmp;
	}

	// src with its visible pixels in color (none if color is transparent), at alpha
	public void changeBitmapColor(Bitmap src, int color, int alpha) {
		Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		if (Color.alpha(color) != 0)
			paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		paint.setAlpha(alpha);
		new Canvas(bmp).drawBitmap(src, 0, 0, paint);
		mBitmap = bmp;
		invalidate();
	}

	public void makeTransparent(Bitmap src, int color, int alpha) {
		changeBitmapColor(src, color, alpha);
	}

	public void setOnStickerDeleteListener(OnStickerDeleteListener l) { mDeleteListener = l; }
	public void setOnStickerEditListener(OnStickerEditListener l) { mEditListener = l; }

	public interface OnStickerDeleteListener {
		void onDelete(StickerView stickerView);
	}

	public interface OnStickerEditListener {
		void onEdit(StickerView stickerView);
	}
}
