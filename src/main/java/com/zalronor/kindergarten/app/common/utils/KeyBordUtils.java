/*
 * Hides the soft keyboard for the window that holds the given view, using the context's input
 * method service.
 */
package com.zalronor.kindergarten.app.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBordUtils {
	public static void closeBoard(Context mcontext, View v){
		 InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);    
	   		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
