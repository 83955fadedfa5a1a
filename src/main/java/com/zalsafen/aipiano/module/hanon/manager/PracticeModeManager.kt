/*
 * Cross-fades between a single fun-mode view and a list of professional-mode views, keeping the
 * current mode in isFunMode and reporting each switch through onModeChanged. Each switch fades one
 * side out and the other side in at the same time, both over 300 ms. The hide animators are kept
 * in fields so that a later show can cancel a fade-out that is still running. A hide listener only
 * sets its views to GONE when its animation was not cancelled.
 */
package com.zalsafen.aipiano.module.hanon.manager

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * 练习模式管理器
 * 负责专业模式和娱乐模式的切换
 */
class PracticeModeManager(
    private val funModeView: View,
    private val professionalViews: List<View>,
    private val onModeChanged: (isFunMode: Boolean) -> Unit
) {
    // 当前是否为娱乐模式
    private var isFunMode = false
    
    // 动画持续时间
    private val animationDuration = 300L
    
    // 当前的娱乐模式隐藏动画
    private var funModeHideAnimator: Animator? = null
    
    // 当前的专业模式隐藏动画
    private var professionalHideAnimator: Animator? = null
    
    /**
     * 获取当前是否为娱乐模式
     */
    fun isFunMode(): Boolean = isFunMode
    
    /**
     * 切换模式
     */
    fun toggleMode() {
        // Each call flips the mode, so the private switch methods are reached only through here.
        if (isFunMode) {
            switchToProfessionalMode()
        } else {
            switchToFunMode()
        }
    }
    
    /**
     * 切换到娱乐模式
     */
    private fun switchToFunMode() {
        if (isFunMode) return // 已经是娱乐模式，无需切换
        
        // 隐藏所有专业模式所需View并显示娱乐模式View
        hideProfessionalViews()
        // The hide starts before the show, so both fades overlap into a cross-fade rather than
        // running one after the other.
        showFunModeView()
        
        // 更新状态
        isFunMode = true
    }
    
    /**
     * 切换到专业模式
     */
    private fun switchToProfessionalMode() {
        if (!isFunMode) return // 已经是专业模式，无需切换
        
        // 隐藏娱乐模式并显示专业模式所需View
        hideFunModeView()
        showProfessionalViews()
        
        // 更新状态
        isFunMode = false
        // Professional mode is reported here, at once, while fun mode is reported later from
        // inside the post block in showFunModeView.
        onModeChanged(false)
    }
    
    /**
     * 隐藏专业模式View
     */
    private fun hideProfessionalViews() {
        val animators = professionalViews.map {
            ObjectAnimator.ofFloat(it, "alpha", 1f, 0f)
        }
        
        val animatorSet = AnimatorSet().apply {
            playTogether(animators)
            duration = animationDuration
            addListener(object : Animator.AnimatorListener {
                // Android calls onAnimationEnd after onAnimationCancel as well, so this flag stops
                // a cancelled fade-out from setting GONE on views that a show has just made
                // visible again.
                private var canceled = false
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled) professionalViews.forEach { it.visibility = View.GONE }
                }
                override fun onAnimationCancel(animation: Animator) { canceled = true }
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        
        // Kept so that showProfessionalViews can cancel this fade-out if the user toggles back
        // within the 300 ms.
        professionalHideAnimator = animatorSet
        animatorSet.start()
    }
    
    /**
     * 显示专业模式View
     */
    private fun showProfessionalViews() {
        // Cancelling first keeps the old fade-out from hiding these views after they are set to
        // VISIBLE below.
        professionalHideAnimator?.cancel()
        professionalViews.forEach { 
            it.visibility = View.VISIBLE
        }
        
        // The fade always starts from 0, so a view left half-faded by a cancelled hide jumps to
        // transparent and then fades in.
        val animators = professionalViews.map {
            ObjectAnimator.ofFloat(it, "alpha", 0f, 1f)
        }
        
        val animatorSet = AnimatorSet().apply {
            playTogether(animators)
            duration = animationDuration
        }
        
        animatorSet.start()
    }
    
    /**
     * 隐藏娱乐模式View
     */
    private fun hideFunModeView() {
        val animator = ObjectAnimator.ofFloat(funModeView, "alpha", 1f, 0f).apply {
            duration = animationDuration
            addListener(object : Animator.AnimatorListener {
                private var canceled = false
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled) funModeView.visibility = View.GONE
                }
                override fun onAnimationCancel(animation: Animator) { canceled = true }
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        
        funModeHideAnimator = animator
        animator.start()
    }
    
    /**
     * 显示娱乐模式View
     */
    private fun showFunModeView() {
        funModeHideAnimator?.cancel()
        // Setting alpha to 0 before VISIBLE keeps the view from flashing at full opacity before
        // the fade-in starts.
        funModeView.alpha = 0f
        funModeView.visibility = View.VISIBLE
        
        // 确保View完全初始化后再启动动画
        funModeView.post {
            // 首先通知模式已切换
            onModeChanged(true)
            
            // 然后执行显示动画
            ObjectAnimator.ofFloat(funModeView, "alpha", 0f, 1f).apply {
                // This runs inside post, after onModeChanged(true), so listeners see fun mode as
                // the view starts to fade in.
                duration = animationDuration
                start()
            }
        }
    }
    
    /**
     * 释放资源
     */
    fun destroy() {
        // 当前没有需要释放的资源
    }
}
