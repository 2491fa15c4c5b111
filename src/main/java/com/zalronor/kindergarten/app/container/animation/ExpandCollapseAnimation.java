/*
 * Animates a view sliding open or shut inside a LinearLayout by stepping its bottom margin between
 * minus the end height and zero, while fading its alpha. The constructor picks an end height from
 * the measured height, or 90dp when the view is unmeasured. initialize replaces that height with
 * the framework-supplied one when it is nonzero. applyTransformation then drives each frame and
 * calls the AnimationComplete callback once at the end.
 */
package com.zalronor.kindergarten.app.container.animation;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.zalronor.kindergarten.lib.common.utils.DensityUtil;

/**
 * 实现控件的展开和收缩的动画效果
 *
 */
public class ExpandCollapseAnimation extends Animation {

    public static final int  EXPAND = 0 ;     //展开动画
    public static final int  COLLAPSE = 1 ;   //收缩动画
    private int animationDuration = 300;   //collapse or expand speed
    private int mType  ;      //expand or collapse
    private int mEndHeight  ;
    private View mAnimatedView ;
    private AnimationComplete animationComplete ;
    private LinearLayout.LayoutParams  mLayoutParams ;
    private int endTag = 0 ;

    public ExpandCollapseAnimation( View mAnimatedView, int type,AnimationComplete animationComplete) {
        this.mAnimatedView = mAnimatedView ;
        this.mType = type  ;
        this.animationComplete = animationComplete ;
        // An unmeasured view reports 0, so a 90dp fallback keeps the slide distance nonzero until
        // initialize supplies a real height.
        if(mAnimatedView.getMeasuredHeight() == 0){
            //should dynamic set
            mEndHeight = DensityUtil.dip2px(mAnimatedView.getContext() , 90 );
        }else{
            mEndHeight = mAnimatedView.getMeasuredHeight();
        }
    }

    @Override
    public void initialize(int width , int height , int parentWidth , int parentHeight){
        super.initialize(width , height , parentWidth  , parentHeight );
        // A zero height leaves the constructor's estimate in place.
        if(height != 0){
            this.mEndHeight = height ;
        }
    }

    @Override
    public void setAnimationListener(AnimationListener listener){
        super.setAnimationListener(listener);

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        //first init
        if(interpolatedTime == 0){
            // Layout params are cached only on the frame whose time is exactly 0, and later frames
            // reuse them. The cast needs the view's parent to be a LinearLayout.
            mLayoutParams =  (LinearLayout.LayoutParams) mAnimatedView.getLayoutParams() ;
            if (mType  == EXPAND){
                mLayoutParams.bottomMargin = -mEndHeight ;
            }else{
                mLayoutParams.bottomMargin = 0 ;
            }

            mAnimatedView.requestLayout();
            mAnimatedView.setVisibility(View.VISIBLE);
        }
        Log.d("Animation --- " , "time :" + interpolatedTime);
        if(interpolatedTime < 1.0f){   //process
            if(mType == EXPAND){
                // With an end height of 120 at time 0.25, expand gives a margin of -120+30 = -90
                // and alpha 0.25, while the collapse branch gives -30 and alpha 0.75.
                mLayoutParams.bottomMargin = -mEndHeight + (int)((mEndHeight * interpolatedTime));
                t.setAlpha(interpolatedTime);
            }else{
                mLayoutParams.bottomMargin = -(int)(mEndHeight * interpolatedTime);
                t.setAlpha(1.f - interpolatedTime);
            }
            Log.d("ExpandCollapseAnimation","anim height " + mLayoutParams.bottomMargin);
            mAnimatedView.requestLayout();
        }else{  //finish
            // endTag is never reset, so the end state and the callback run at most once per
            // instance even if the final frame repeats.
            if(endTag < 1){
                if(mType == EXPAND){
                    t.setAlpha(1.f);
                    mLayoutParams.bottomMargin = 0 ;
                    mAnimatedView.requestLayout();
                    if(animationComplete != null){
                        animationComplete.onExecuteComplete();
                    }
                }else{
                    t.setAlpha(0.f);
                    // Collapse ends by setting the view to GONE rather than resetting the margin,
                    // which takes the view out of layout.
                    mAnimatedView.setVisibility(View.GONE);
                    if(animationComplete != null){
                        animationComplete.onExecuteComplete();
                    }
                }
                endTag ++ ;
            }

        }
    }

    /**
     * 动画执行完接口回调
     *
     */
    public interface AnimationComplete{

        public void onExecuteComplete() ;

    }


}
