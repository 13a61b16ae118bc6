/*
 * Builds Drawables from class-path images loaded through JarResLoader and caches them by path. The
 * single instance keeps the context it was first created with. getDrawable keeps decoded bitmaps
 * in drawables, and getNineDrawable keeps finished nine-patch drawables in draws, both through
 * weak references, so an entry reloads once the collector clears it. Bitmap-based drawables get
 * their target density from getTargetDensity.
 */
package com.hw.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SDKDrawableUtil {

	private Context mContext = null;
	private final HashMap<String, WeakReference<Bitmap>> drawables = new HashMap<String, WeakReference<Bitmap>>();
	private final HashMap<String, WeakReference<Drawable>> draws = new HashMap<String, WeakReference<Drawable>>();
	private static SDKDrawableUtil instance = null;

	private SDKDrawableUtil(Context ctx) {
		this.mContext = ctx;
	}

	/**
	 * Later calls return the existing instance and ignore ctx.
	 */
	public static SDKDrawableUtil getInstance(Context ctx) {
		if (instance == null) {
			instance = new SDKDrawableUtil(ctx);
		}
		return instance;
	}

	public Drawable getDrawable(String id) {
		WeakReference<Bitmap> refDraw;
		// Reloads when the path was never seen or its bitmap was collected. A failed load stores a
		// reference to null, so the next call tries again.
		if (drawables.get(id) == null || drawables.get(id).get() == null) {
			Bitmap draw = JarResLoader.getBitmap(this.mContext,id);
			refDraw = new WeakReference<Bitmap>(draw);
			drawables.put(id, refDraw);
		} else {
			refDraw = drawables.get(id);
		}

		Bitmap bitmap = refDraw.get();
		if(bitmap==null){
			return null;
		}
		// Each call wraps the same cached bitmap in a new BitmapDrawable.
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.DONUT){
                        bitmapDrawable.setTargetDensity(getTargetDensity(mContext));
                }

		return bitmapDrawable;
	}

	public Drawable getDrawable(String id, float scale) {
		WeakReference<Bitmap> refDraw;
		if (drawables.get(id) == null || drawables.get(id).get() == null) {
			Bitmap draw = JarResLoader.getBitmap(this.mContext,id);
			refDraw = new WeakReference<Bitmap>(draw);
			drawables.put(id, refDraw);
		} else {
			refDraw = drawables.get(id);
		}

		Bitmap bitmap = refDraw.get();
		if(bitmap==null){
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// Makes a filtered, scaled copy that is not cached: scale 2 on a 10×20 bitmap gives 20×40,
		// and each call creates a new copy.
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(), bitmap.getHeight(),matrix,true);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(resizeBmp);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.DONUT){
                        bitmapDrawable.setTargetDensity(getTargetDensity(mContext));
                }

		return bitmapDrawable;
	}

	public Bitmap getBitmap(Bitmap bitmap, float scale) {
		if(bitmap == null)
			return bitmap;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(), bitmap.getHeight(),matrix,true);
	}

	
	public Drawable	getNineDrawable(String id){
		WeakReference<Drawable> refDraw;
        if(draws.get(id)==null || draws.get(id).get()==null){
        	Bitmap draw = JarResLoader.getBitmap(this.mContext,id);
			if(draw == null) return null;
			// The chunk comes from the decoded bitmap, and new Rect() gives the drawable zero
			// padding.
			byte[] bs = draw.getNinePatchChunk();
            NinePatchDrawable patchy =
            		new NinePatchDrawable(draw, bs, new Rect(),null);
            refDraw = new WeakReference<Drawable>(patchy);
        	draws.put(id, refDraw);
        }else{
        	refDraw = draws.get(id);
        }
        return refDraw.get();
	}
	
	public void fit(BitmapDrawable draw){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.DONUT){
			draw.setTargetDensity(getTargetDensity(mContext));
		}
	}
	
	private static int getTargetDensity(Context context){ 
		int density = getCurrentDensity(context);
		// 获取最佳匹配的Density. 
		switch (density){
			// Only medium density (160 dpi) is changed, to low (120 dpi). Every other density
			// passes through unchanged.
			case DisplayMetrics.DENSITY_MEDIUM:{
				density = DisplayMetrics.DENSITY_LOW;
				break;
			}
		}

		return density;
	}
	
	@SuppressWarnings("deprecation")
	private static int getCurrentDensity(Context context){ 
		// 1 is returned only below DONUT (API 4), where densityDpi is not read.
		int density=1; 
		DisplayMetrics  dm = context.getApplicationContext().getResources().getDisplayMetrics(); 
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT){
			density = dm.densityDpi; 
		}
		return density; 
	}
}
