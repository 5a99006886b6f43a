/*
 * Plain mutable holder grouping a bitmap, a text view, two integer ids, an alpha and a color, each
 * with a matching getter and setter that performs no checks.
 */
package com.evtania.baby.afterlight.objects;

import android.graphics.Bitmap;
import android.widget.TextView;

public class ObjView
{
	/**
	 * Unset int fields read back as 0 and unset references as null.
	 */
	private int id;
	private int id_choose;
	private Bitmap bitmap;
	private TextView tvStick;
	private int alpha;
	private int color;
	public void setId(int id){
		this.id=id;
	}
	public int getId(){
		return id;
	}	
	
	public void setId_choose(int id_choose){
		this.id_choose=id_choose;
	}
	public int getId_choose(){
		return id_choose;
	}	
	public void setBitmap(Bitmap bitmap){
		this.bitmap=bitmap;
	}
	public Bitmap getBitmap(){
		return bitmap;
	}	
	
	public void setTvStick(TextView tvStick){
		this.tvStick=tvStick;
	}
	public TextView getTvStick(){
		return tvStick;
	}
	public void setAlpha(int alpha){
		this.alpha=alpha;
	}
	public void setColor(int color){
		this.color=color;
	}
	public int getAlpha(){
		return alpha;
	}
	public int getColor(){
		return color;
	}
}
