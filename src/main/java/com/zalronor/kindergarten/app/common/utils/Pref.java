/*
 * Lazily created singleton over a private SharedPreferences file named "kindergarten" that stores
 * a single integer screen index. getScreen returns -1 until setScreen has been called.
 */
package com.zalronor.kindergarten.app.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
	private static SharedPreferences mSharedPreferences;
	private Context mContext;
	private static Pref instance;

	public static Pref getInstance(Context mContext) {
		if (instance == null) {
			// Uses the application context, so the singleton does not keep the caller's activity
			// alive.
			instance = new Pref(mContext.getApplicationContext());
		}

		return instance;
	}

	private Pref(Context mContext) {
		mSharedPreferences = mContext.getSharedPreferences("kindergarten",
				Context.MODE_PRIVATE);
		this.mContext = mContext;
	}
	
	private static final String KEY_SCREEN_INDEX = "screen_index";
	
	public void setScreen(int index){
		mSharedPreferences.edit().putInt(KEY_SCREEN_INDEX, index).commit();
	}
	
	public int getScreen(){
		return mSharedPreferences.getInt(KEY_SCREEN_INDEX, -1);
	}

}
