/*
 * Builds view animations that lead into a follow-up step when they finish: a slide-up that starts
 * a second animation on the same view, and a fade-out that runs a callback. Neither method starts
 * its animation; each only returns it with a listener attached, and the follow-up runs from
 * onAnimationEnd.
 */
package com.briberio.speed.util

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object AnimUtil {

    /**
     * 描述: TranslateAnimation位移动画 从下至上位移，结束后执行 result 返回的动画
     */
    fun toPositionTranslate(v: View, result: () -> Animation): TranslateAnimation {
        // The view becomes visible as soon as the animation is built, before the caller starts it.
        v.visibility = View.VISIBLE
        // The Y offset runs from 1.0 to 0 of the parent's height, so with a 1000 px parent the
        // view starts 1000 px below its place and rises into it, while X stays fixed.
        return TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f
        ).apply {
            duration = 2000
            interpolator = AccelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    // result is called only here, so the next animation is built at the end and
                    // replaces this one on v.
                    v.startAnimation(result())
                }

                override fun onAnimationStart(animation: Animation) {

                }
            })
        }

    }

    /**
     * 描述: AlphaAnimation渐变动画
     */
    fun toAlphaTranslate(result: () -> Unit): AlphaAnimation {

        val alphaAnimation = AlphaAnimation(1.0f, 0f)
        //动画结束后保持最终状态
        alphaAnimation.fillAfter = true
        //持续的时间
        alphaAnimation.duration = 1000
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(arg0: Animation) {
                result()
            }

            override fun onAnimationRepeat(arg0: Animation) {}
            override fun onAnimationStart(arg0: Animation) {}
        })
        return alphaAnimation
    }
}
