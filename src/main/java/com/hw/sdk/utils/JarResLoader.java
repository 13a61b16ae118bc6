/*
 * Loads images packed on the class path and prefers a locale-tagged variant of the requested file.
 * getBitmap builds candidate names and hands each to _getBitmap, which opens it through
 * getInputStream and decodes it. getBitmapDrawable wraps the result and sets its density from the
 * current activity's display metrics. Errors are logged and end as null, not as exceptions.
 */
package com.hw.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.util.Locale;

public class JarResLoader {
	/**
	 * 获取本地化对应的bitmap
	 */
	public static final Bitmap getBitmap(Context context,String path){
		try{
			String language = Locale.getDefault().getLanguage().toLowerCase();
			String country = Locale.getDefault().getCountry().toLowerCase();
			String ext;

			// Chinese splits on country: zh_TW gets "zhTw" and any other Chinese country gets
			// "zh". Every other language uses its lowercase code.
			if ("zh".equalsIgnoreCase(language)){
				if ("tw".equalsIgnoreCase(country)){
					ext = "zhTw";
				} else {
					ext = "zh";
				}
			} else {
				ext = language;
			}

			try {
				int _index = path.lastIndexOf("/");
				int _indexOfPoint = path.indexOf(".", _index);
				
				String dir = path.substring(0,_index);//  获取目录
				String simpleName = path.substring(_index,_indexOfPoint);//  获取纯文件名称
				
				// The suffix goes before the extension. For "res/img/btn.png" under zh_TW, _index
				// is 7 and _indexOfPoint is 11, so dir is "res/img" and simpleName is "/btn",
				// giving "res/img/btn_zhTw.png".
				String _path = dir+simpleName+"_"+ext+path.substring(_indexOfPoint);
				// A missing variant yields null rather than an exception, so control moves on.
				// Chinese locales then go straight to the unsuffixed path, while others first try
				// "_en".
				Bitmap bitmap = _getBitmap(context,_path);
				if(null != bitmap){
					return bitmap;
				}
			} catch (Exception e) {
				// 本地化图片不存在时继续尝试默认图片
			}
			
			// 默认语言
			if(!language.toLowerCase().equals("zh")){
				// Non-Chinese locales try the "_en" variant before the unsuffixed path. A path
				// lacking "/", or a "." after it, throws here, and the outer catch then returns null.
				int _index = path.lastIndexOf("/");
				int _indexOfPoint = path.indexOf(".", _index);
				
				String dir = path.substring(0,_index);//  获取目录
				String simpleName = path.substring(_index,_indexOfPoint);//  获取纯文件名称
				
				String _path = dir+simpleName+"_en"+path.substring(_indexOfPoint);
				Bitmap bitmap = _getBitmap(context,_path);
				if(null != bitmap){
					return bitmap;
				}
			}
			
			// 直接返回
			return _getBitmap(context,path);
		}catch(Exception ex){
			Logger.printStackTrace(ex);
		}
		return null;
	}

	/**
	 * 获取jar中的图片
	 * @return 返回图片Bitmap
	 */
	private static final Bitmap _getBitmap(Context context,String path){
		InputStream is = null;
		try {
			is = getInputStream(context,path);
			if(null == is){
				return null;
			}
			Bitmap btp = BitmapFactory.decodeStream(is);
			if(null != is){
				is.close();
			}
			return btp;
		} 
		catch (Exception ex) {
			Logger.printStackTrace(ex);
		}
		return null;
	}

	/**
	 * 获取图片的Bitmap转换为系统相关的Drawable.
	 * @param context 应用程序的内容
	 * @param path 从根路径算起
	 * @return 该图片对应的BitmapDrawable对象.
	 */
	public static final BitmapDrawable getBitmapDrawable(Context context, String path){
		try{
			Bitmap bitmap = getBitmap(context, path);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			DisplayMetrics dm = Sysgetter.getDisplayMetrics();
	        // DONUT is API level 4. setTargetDensity makes the drawable scale from the bitmap's
	        // density to the screen's.
	        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.DONUT){
	        	bitmapDrawable.setTargetDensity(dm);
	        }
			return bitmapDrawable;
		}catch(Exception ex){
			Logger.printStackTrace(ex);
		}
		return null;
	}
	
	public static final InputStream getInputStream(Context context,String path){
		try {
			// Resolves path against the root of the class loader that loaded this class, so it
			// reads files packed in the jar, not app assets.
			return JarResLoader.class.getClassLoader().getResourceAsStream(path);
		} 
		catch (Exception ex) {
			Logger.printStackTrace(ex);
		}
		return null;
	}
}
