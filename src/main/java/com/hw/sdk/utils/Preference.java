/*
 * Wraps one named SharedPreferences file, private to the app, as a string key-value store, and a
 * null or empty name selects "data". Each call fetches the file through the application context.
 * Writes use commit, so they are on disk before the method returns.
 */
package com.hw.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Preference {

	private String Name = "data";
	private Context context = null; 
	
	public Preference(Context context, String NAME){
		this.context = context;
		this.Name = NAME; 
		if(NAME == null || NAME.equals("")) {
			Name = "data";
		}
	}
	
	private SharedPreferences  getSharedPreferences(){
		return context.getApplicationContext().getSharedPreferences(Name, Context.MODE_PRIVATE);
	}
	
	public void put(String key, String value){
		SharedPreferences share = this.getSharedPreferences();
		SharedPreferences.Editor edit  = share.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	public String get(String key){
		SharedPreferences  share = this.getSharedPreferences();
		// A missing key reads as "".
		return share.getString(key, "");
	}
	
	public HashMap<String, String> getAll(){
		SharedPreferences share = this.getSharedPreferences();
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) share.getAll();
		return map;		
	}
	
	public Set<String> KeySet() {
		return (this.getAll()).keySet();
	}
	
	/**
	 * Inserting at index 0 reverses the iteration order: keys seen as a, b, c come back as [c, b,
	 * a].
	 */
	public List<String> Keys(){
		Set<String> set = (this.getAll()).keySet();
		List<String> list = new ArrayList<String>();
		for(String key : set){
			list.add(0, key);
		}
		return list;
	}
	
	public void remove(String key){
		SharedPreferences share = this.getSharedPreferences();
		SharedPreferences.Editor edit  = share.edit();
		edit.remove(key);
		edit.commit();
	}

	public void clear(){
		SharedPreferences share = this.getSharedPreferences();
		SharedPreferences.Editor edit  = share.edit();
		edit.clear();
		edit.commit();
	}
}
