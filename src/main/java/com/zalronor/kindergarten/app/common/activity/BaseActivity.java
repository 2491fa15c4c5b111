/*
 * Shared base for the app's screens, hosted as an ActivityGroup. Each instance gets an async proxy
 * at construction, keyed by its class's simple name. onCreate then fetches the API request
 * scheduler, the application object and the notification service. The logged-in user lives in one
 * static field shared by every activity: setUserEntity fills it and localLogout clears it. The
 * push helpers register that user with JPush (alias is the user id, tag is the class id) and later
 * tear the registration down. backLoginActivity chains push teardown, logout, clearing pager
 * activities and the return to LoginActivity.
 */
package com.zalronor.kindergarten.app.common.activity;

import android.app.ActivityGroup;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.ApiRequestScheduler;
import com.zalronor.kindergarten.api.ApiResourceManager;
import com.zalronor.kindergarten.api.entity.ApiError;
import com.zalronor.kindergarten.api.entity.ApiUserEntity;
import com.zalronor.kindergarten.app.LoginActivity;
import com.zalronor.kindergarten.app.common.system.ApplicationContext;
import com.zalronor.kindergarten.lib.common.async.IAsyncExecuteProxy;
import com.zalronor.kindergarten.lib.common.system.App;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends ActivityGroup {
    /**
     * Assigned in the constructor, before onCreate, so subclasses can use it at any point of the
     * lifecycle; two instances of one subclass ask the manager for the same key.
     */
    private IAsyncExecuteProxy asyncExecuteProxy = null;
    private ApiRequestScheduler apiRequestScheduler;
    /**
     * Static, so a login stored by one activity is seen by all others until localLogout or the
     * next setUserEntity.
     */
    private static ApiUserEntity userEntity;
    private NotificationManager notificationManager;
    private ApplicationContext applicationContext;
    
    public BaseActivity() {
        asyncExecuteProxy = App.getAsyncExecuteProxyManager().getAysncProxy(this.getClass().getSimpleName());
    }
    public void localLogout(){
        userEntity = null;
        
    }
    public static ApiUserEntity getUserEntity() {
        return userEntity;
    }

    public static void setUserEntity(ApiUserEntity userEntity) {
        BaseActivity.userEntity = userEntity;
    }
    public ApiRequestScheduler getApiRequestScheduler() {
        return apiRequestScheduler;
    }

    public IAsyncExecuteProxy getAsyncExecuteProxy() {
        return asyncExecuteProxy;
    }
    @Override
    public ApplicationContext getApplicationContext(){
        return applicationContext;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiResourceManager resourceManager = (ApiResourceManager) App.getCustomManager(ApiResourceManager.NAME);
        // The application is read before the null check so that exitApplication can be called on
        // it.
        applicationContext = (ApplicationContext) this.getApplication();
        if(resourceManager == null){
            applicationContext.exitApplication();
        }
        apiRequestScheduler = resourceManager.getRequestResource();
        notificationManager = (NotificationManager) this.getSystemService(ApplicationContext.NOTIFICATION_SERVICE);
    }
    
    public void cancelAllNotification(){
        notificationManager.cancelAll();
    }
    public abstract void create();
    @Override
    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this);
    }
    public View layoutInflaterById(int id){
        
        // With a null parent, layout parameters declared on the root of the inflated layout are
        // not applied.
        return getLayoutInflater().inflate(id, null, false);
    }
    public void tips(String tips){
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Only AUTH_INVALID leads back to the login screen; every other code is ignored here.
     */
    public void checkToken(ApiError.ErrorCode  code){
        if(code==ApiError.ErrorCode.AUTH_INVALID){
            backLoginActivity();
        }
    }
    public void stopJpush(){
        JPushInterface.clearAllNotifications(this);
        JPushInterface.stopPush(this);
        JPushInterface.setAliasAndTags(this, "", new HashSet<String>());
        cancelAllNotification();
    }
    public void backLoginActivity(){
        // Push is stopped while the user is still set, then the user is cleared, then the pager
        // activities are dropped before the login screen starts.
        stopJpush();
        localLogout();
        getApplicationContext().clearPagerActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP finishes any activities above an existing LoginActivity in the task rather
        // than stacking a new one on them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        // The transition is applied through the parent, because this activity runs inside an
        // ActivityGroup.
        this.getParent().overridePendingTransition(R.anim.slide_in_form_left, R.anim.slide_out_from_right);
        this.finish();
    }
   
    public void resumeJpushService(){
        if(JPushInterface.isPushStopped(this)){//停止的时候打开它
            JPushInterface.resumePush(this);
        }
        Set<String> tagSet = new HashSet<String>();
        // getUserEntity must already be non-null here, so this needs a prior successful
        // setUserEntity.
        tagSet.add(getUserEntity().getClassId());
        JPushInterface.setAliasAndTags(this, getUserEntity().getUserid(), tagSet, new TagAliasCallback(){  
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                // A nonzero code means the combined alias-and-tags call did not succeed, so only
                // the alias (the user id) is set again.
                if(responseCode!=0){
                    JPushInterface.setAlias(BaseActivity.this, getUserEntity().getUserid(), null);
                }
            }
        });  
    }
    /**
     * Default resume re-enables push; BaseActivityImpl overrides it with an empty body.
     */
    public void resume(){
        resumeJpushService();
    }
}
