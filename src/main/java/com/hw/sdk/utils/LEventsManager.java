/*
 * Forwards activity results to registered OnActivityResultListener objects in list order. All
 * three methods lock the class, so other threads wait instead of overlapping a dispatch.
 * isDealing, addTmps and rmTmps handle a listener that adds or removes listeners from inside its
 * own callback, and they hold those changes until the loop ends.
 */
package com.hw.sdk.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LEventsManager {
	private static final List<OnActivityResultListener> __activityResultListeners = Collections.synchronizedList(new ArrayList<OnActivityResultListener>());

	private static final AtomicBoolean isDealing = new AtomicBoolean(false);
	private static final List<OnActivityResultListener> addTmps = new ArrayList<>();
	private static final List<OnActivityResultListener> rmTmps = new ArrayList<>();

	/**
	 * 注册 OnActivityResultListener.
	 */
	public static synchronized void addOnActivityResultListener(OnActivityResultListener ls){
		Logger.i("addOnActivityResultListener:");
		// 如果正在处理事件-则添加到临时添加，等待处理结束后一次性添加！
		if(isDealing.get()){
			addTmps.add(ls);
		}else{
			__activityResultListeners.add(ls);
		}
	}
	/**
	 * 注销 OnActivityResultListener.
	 */
	public static synchronized void rmOnActivityResultListener(OnActivityResultListener ls){
		Logger.i("rmOnActivityResultListener:");
		// 如果正在处理事件-则添加到临时移除，等待处理结束后一次性移除！
		if(isDealing.get()){
			rmTmps.add(ls);
		}else{
			__activityResultListeners.remove(ls);
		}
	}

	public static synchronized void sendOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
		Logger.i("sendOnActivityResult:");
		// A send made from inside a listener during dispatch finds the flag already set and is
		// dropped, not queued.
		if(isDealing.getAndSet(true)){
			// 正在处理当前消息
		}else {
			try {
				for (int i = 0; i < __activityResultListeners.size(); i++) {
					OnActivityResultListener onActivityResultListener = __activityResultListeners.get(i);
					if (onActivityResultListener != null) {
						onActivityResultListener.onActivityResult(activity, requestCode, resultCode, data);
					}
				}
			} catch (Exception e) {
				// 监听器异常时停止分发
			} catch (Throwable e) {
				// An Error clears the flag before it is rethrown, so later sends still dispatch.
				// Queued changes then wait for the next completed send.
				isDealing.set(false);
				throw e;
			}
			isDealing.set(false);
			// Adds are applied before removes, so a listener both added and removed during one
			// dispatch ends up absent. removeAll also drops every duplicate entry of it.
			__activityResultListeners.addAll(addTmps); // 添加新添加的事件！
			__activityResultListeners.removeAll(rmTmps); // 删除要移除的事件！
			addTmps.clear();
			rmTmps.clear();
		}
	}
}
