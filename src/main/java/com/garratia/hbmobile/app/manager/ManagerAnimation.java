/*
 * Builds preconfigured view animations (translate, scale, rotate, alpha) and a property-animator
 * set for translation, and returns them unstarted so the caller can attach and run them. getMethod
 * hands out one shared instance, but the builders keep no state, so each call returns a new
 * object. Each view-animation builder applies the same timing options: fill-after, duration, start
 * offset, repeat count and repeat mode.
 */
package com.garratia.hbmobile.app.manager;

import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 动画管理类
 */
public class ManagerAnimation {
    /**
     * Shared instance, created by getMethod on its first call and returned on every later call.
     */
    public static ManagerAnimation animationManager;
    public  static  ManagerAnimation getMethod(){
        if(animationManager==null){
            animationManager=new ManagerAnimation();
        }
        return animationManager;
    }

    /**
     * 平移动画
     * @param FromXDelta 目标View x轴移动的起始值
     * @param ToXDelta 目标View x轴移动的结束值
     * @param FromYDelta 目标View y轴移动的起始值
     * @param ToYDelta 目标View y轴移动的结束值
     * @param DrationTime 动画的持续时间
     * @param StartDelayTime 动画延时时间
     * @param Interpolator  动画插值器
     * @param fillAfter 保持动画结束时的状态
     * @param RepeatCount 动画重复次数
     * @param RepeatModel 动画重复模式
     */
    public TranslateAnimation   setTranslateAnimation(float FromXDelta, float ToXDelta, float FromYDelta, float ToYDelta,
                                                      long DrationTime, long StartDelayTime, Interpolator Interpolator, boolean fillAfter,int RepeatCount,int RepeatModel){
        // This constructor reads the deltas as absolute pixel offsets from the view's own
        // position, so 0 to 200 on x slides the view 200 px to the right.
        TranslateAnimation translateAnimation=new TranslateAnimation(FromXDelta, ToXDelta, FromYDelta, ToYDelta);
        translateAnimation.setFillAfter(fillAfter);
        translateAnimation.setDuration(DrationTime);
        translateAnimation.setStartOffset(StartDelayTime);
        translateAnimation.setRepeatCount(RepeatCount);
        translateAnimation.setRepeatMode(RepeatModel);
        // A null interpolator skips this call, so the animation keeps its default interpolator.
        if(Interpolator!=null)translateAnimation.setInterpolator(Interpolator);
        return translateAnimation;
    }
    /**
     * Same as the overload above, but each value is read according to its type, e.g.
     * Animation.RELATIVE_TO_SELF with 0f to 1f moves the view by one of its own widths.
     */
    public TranslateAnimation   setTranslateAnimation(int FromXType,float FromXValue, int ToXType, float ToXValue, int FromYType,float FromYValue, int ToYType, float ToYValue,
                                                      long DrationTime, long StartDelayTime, Interpolator Interpolator, boolean fillAfter,int RepeatCount,int RepeatModel){
        TranslateAnimation translateAnimation = new TranslateAnimation(FromXType, FromXValue, ToXType, ToXValue, FromYType, FromYValue, ToYType, ToYValue);
        translateAnimation.setFillAfter(fillAfter);
        translateAnimation.setDuration(DrationTime);
        translateAnimation.setStartOffset(StartDelayTime);
        translateAnimation.setRepeatCount(RepeatCount);
        translateAnimation.setRepeatMode(RepeatModel);
        if(Interpolator!=null)translateAnimation.setInterpolator(Interpolator);
        return translateAnimation;
    }
    /**
     * Runs translationX and translationY animators side by side. Time is used as the duration of
     * both, and DrationTime as their start delay. The animators are built with no target object,
     * so the caller gives the returned set a target before starting it. Unlike the other builders,
     * this one sets the interpolator without a null check.
     */
    public AnimatorSet setAnimatorSetTranslate(float FromX,float ToX,float FromY,float ToY,long Time,long DrationTime,Interpolator Interpolator){
        AnimatorSet animatorset=new AnimatorSet();
        ObjectAnimator transAnimX = ObjectAnimator.ofFloat(null, "translationX",FromX,ToX);
        ObjectAnimator transAnimY = ObjectAnimator.ofFloat(null, "translationY",FromY,ToY);
        transAnimX.setInterpolator(Interpolator);
        transAnimY.setInterpolator(Interpolator);
        transAnimX.setDuration(Time);
        transAnimY.setDuration(Time);
        transAnimX.setStartDelay(DrationTime);
        transAnimY.setStartDelay(DrationTime);
        animatorset.playTogether(transAnimX,transAnimY);
        return animatorset;
    }

    /**
     * Despite their names, the first four values are scale factors, where 1f is the original size.
     * The pivot type/value pairs fix the point that stays still, e.g. RELATIVE_TO_SELF 0.5f on
     * both axes scales around the view's centre.
     */
    public ScaleAnimation setScaleAnimation(float FromXDelta, float ToXDelta, float FromYDelta, float ToYDelta,int pivotXType, float pivotXValue,int pivotYType, float pivotYValue,
                                            long DrationTime, long StartDelayTime, Interpolator Interpolator, boolean fillAfter,int RepeatCount,int RepeatModel){
        ScaleAnimation scaleAnimation=new ScaleAnimation(FromXDelta, ToXDelta, FromYDelta, ToYDelta,pivotXType,pivotXValue,pivotYType, pivotYValue);
        scaleAnimation.setFillAfter(fillAfter);
        scaleAnimation.setDuration(DrationTime);
        scaleAnimation.setStartOffset(StartDelayTime);
        scaleAnimation.setRepeatCount(RepeatCount);
        scaleAnimation.setRepeatMode(RepeatModel);
        if(Interpolator!=null)scaleAnimation.setInterpolator(Interpolator);
        return scaleAnimation;
    }
    /**
     * The last pivot argument, named FromyType, is passed as the pivot Y value. Positive degrees
     * turn clockwise, so 0 to 360 makes one full turn.
     */
    public RotateAnimation setRotateAnimation(float FromDegrees,float toDegrees,int PibotxType,float PibotxValue,int PibotyType,float FromyType,
                                              long DrationTime,long StartDelayTime,Interpolator Interpolator,boolean fillAfter,int RepeatCount,int RepeatModel){
        RotateAnimation rotateAnimation=new RotateAnimation(FromDegrees, toDegrees,PibotxType, PibotxValue, PibotyType, FromyType);
        rotateAnimation.setFillAfter(fillAfter);
        rotateAnimation.setDuration(DrationTime);
        rotateAnimation.setStartOffset(StartDelayTime);
        if(Interpolator!=null)rotateAnimation.setInterpolator(Interpolator);
        rotateAnimation.setRepeatCount(RepeatCount);
        rotateAnimation.setRepeatMode(RepeatModel);
        return rotateAnimation;
    }
    /**
     * Alpha runs from 0f (transparent) to 1f (opaque), so 1f to 0f with fillAfter true fades the
     * view out and keeps it transparent after the animation ends.
     */
    public AlphaAnimation setAlphaAnimation(float FromAlpha, float ToAlpha,long DrationTime, long StartDelayTime, Interpolator Interpolator, boolean fillAfter,int RepeatCount,int RepeatModel){
        AlphaAnimation alphaAnimation=new AlphaAnimation(FromAlpha, ToAlpha);
        alphaAnimation.setFillAfter(fillAfter);
        alphaAnimation.setDuration(DrationTime);
        alphaAnimation.setStartOffset(StartDelayTime);
        if(Interpolator!=null)alphaAnimation.setInterpolator(Interpolator);
        alphaAnimation.setRepeatCount(RepeatCount);
        alphaAnimation.setRepeatMode(RepeatModel);
        return alphaAnimation;
    }
}
