/*
 * Callback that receives the URL string of a clicked link.
 */
package com.zalronor.kindergarten.app.container.listeners;

/**
 * 链接点击接口监听
 *
 */
public interface OnLinkClickListener {
    public void onLinkClick(String url) ;
}
