/*
 * Process-wide holder that keeps the main activity and an ordered list of pager activities, and
 * exposes the shared typeface. getPagerActivity looks activities up by the order in which they
 * were registered. exitApplication finishes every registered pager activity and then ends the
 * process. On low memory it empties the image loader's memory cache.
 */
package com.zalronor.kindergarten.app.common.system;

import android.app.Activity;
import android.graphics.Typeface;

import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.app.common.activity.BaseActivity;
import com.zalronor.kindergarten.app.common.loadimage.AsynImageLoader;
import com.zalronor.kindergarten.lib.common.system.App;

import java.util.ArrayList;
import java.util.List;

public class ApplicationContext extends App {

    /**
     * 全局字体 typeface
     */
    public static Typeface typeface;

    /**
     * 主Activity
     */
    private MainActivity mainActivity;

    /**
     * Registration order is the index used by getPagerActivity, so to rebuild the list, call
     * clearPagerActivity before registering the activities again.
     */
    private List<BaseActivity> pagerActivity = new ArrayList<BaseActivity>();

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void registMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public BaseActivity getPagerActivity(int position) {
        // A position outside 0..size-1 makes List.get throw IndexOutOfBoundsException.
        return pagerActivity.get(position);
    }

    public void clearPagerActivity() {
        this.pagerActivity.clear();
    }

    public void registPagerActivity(BaseActivity pagerActivity) {
        this.pagerActivity.add(pagerActivity);
    }

    /**
     * 退出应用
     */
    public void exitApplication() {
        for (Activity activity : pagerActivity) {
            activity.finish();
        }
        // Only activities in the pager list are finished before the process exits. The main
        // activity is finished here only if it was also registered as a pager activity.
        System.exit(0);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees bitmaps held in memory by the image loader. They can be loaded again later.
        AsynImageLoader.getInstance(this).getMemoryCache().clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
