package com.evtania.baby.afterlight.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

// PLACEHOLDER: to be written (issue 4)
public class StickerView extends View {
	public StickerView(Context context, int idSt, String name, String file_path, int id_choose, String textSticker, boolean b) { super(context); }
	public int getIdSt() { return 0; }
	public String getName() { return null; }
	public String getFile_path() { return null; }
	public int getId_choose() { return 0; }
	public String getTextSticker() { return null; }
	public void setWaterMark(Bitmap b) {}
	public void setShowDrawController(boolean b) {}
	public Rect getContentRect() { return new Rect(); }
	public Bitmap getBitmap() { return null; }
	public void setColor(int c) {}
	public int getColor() { return 0; }
	public void setAlphabmp(int a) {}
	public int getAlphabmp() { return 0; }
	public void changeBitmapColor(Bitmap src, int color, int alpha) {}
	public void makeTransparent(Bitmap src, int color, int alpha) {}
	public void setOnStickerDeleteListener(OnStickerDeleteListener l) {}
	public void setOnStickerEditListener(OnStickerEditListener l) {}
	public interface OnStickerDeleteListener { void onDelete(StickerView v); }
	public interface OnStickerEditListener { void onEdit(StickerView v); }
}
