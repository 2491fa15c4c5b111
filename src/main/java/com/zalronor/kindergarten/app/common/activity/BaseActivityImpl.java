/*
 * Concrete default for the screens. It keeps its own ApplicationContext reference and gives create
 * and resume empty bodies, so resume no longer restarts push. The Back key sends the whole task to
 * the background instead of finishing the activity.
 */
package com.zalronor.kindergarten.app.common.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.zalronor.kindergarten.app.common.system.ApplicationContext;

public class BaseActivityImpl extends BaseActivity{
    private ApplicationContext applicationContext;
    public int exitTimes = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applicationContext = (ApplicationContext) getApplication();
    }

    @Override
    public void create() {
    }
    @Override
    public void resume() {
       
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With false, the task is moved only if this activity is the root of its task;
            // returning true consumes the Back event.
            this.moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

   
}
