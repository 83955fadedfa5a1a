/*
 * Toggle switch drawn as a rounded track with a circular knob. A touch down followed by an up
 * calls setCheck, which flips the state and snaps the visuals to the new end. An animator then
 * moves the knob centre between x = radius and x = width - radius while blending the track colour.
 * onCheckChangeListener fires only when that animation ends. isRunningAnim blocks new toggles
 * during the animation and stops onMeasure from snapping the knob.
 */
package com.zalsafen.aipiano.module.weiget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.annotation.RequiresApi

import com.zalsafen.aipiano.pxl.R
import com.lanvavel.util.ScreenUtil

import kotlin.math.abs

class SwitchButton : View {

    private val TAG = "SwitchButton"
    private var radius: Float = ScreenUtil.dip2px(12f).toFloat()

    private var uncheckedBg: Int = 0xffECEAED.toInt()
    private var checkedBg: Int = 0xFFFF913D.toInt()
    private val mPaintBg: Paint = Paint()
    private val mPaintButton: Paint = Paint()
    private var viewHeight: Int = 0
    private var buttonRadius: Float = 0f
    private var buttonCenterX: Float = 0f
    private var buttonCenterY: Float = 0f

    private var isDown: Boolean = false
    var isCheck: Boolean = false
        private set

    var onCheckChangeListener: ((isCheck: Boolean) -> Unit)? = null
    private var isRunningAnim = false//正在执行动画

    constructor(cn: Context, attr: AttributeSet) : this(cn, attr, 0)
    constructor(cn: Context, attr: AttributeSet, defStyle: Int) : super(cn, attr, defStyle) {
        val typeArray = cn.obtainStyledAttributes(attr, R.styleable.SwitchButton)
        // The default here is 0, not the field's dp value, so the initial value above is always
        // replaced.
        radius = typeArray.getDimensionPixelSize(R.styleable.SwitchButton_sb_radius, 0).toFloat()
        // The knob's vertical centre comes from the android:height attribute, not from the
        // measured height.
        viewHeight = typeArray.getDimensionPixelSize(R.styleable.SwitchButton_android_height, 0)
        uncheckedBg =
            typeArray.getColor(R.styleable.SwitchButton_sb_uncheckedBackground, uncheckedBg)
        checkedBg = typeArray.getColor(R.styleable.SwitchButton_sb_checkedBackground, checkedBg)
        val buttonBackground = typeArray.getColor(R.styleable.SwitchButton_sb_buttonBackground, 0xfffffeff.toInt())

        mPaintBg.color = uncheckedBg
        mPaintBg.isAntiAlias = true
        mPaintButton.color = buttonBackground
        mPaintButton.isAntiAlias = true

        // The knob is 2 dp smaller than the track's corner radius, so a rim of track shows around
        // it.
        buttonRadius = radius - ScreenUtil.dip2px(2f)
        buttonCenterX = radius
        buttonCenterY = viewHeight / 2f

        typeArray.recycle()
    }

    /**
     * Blends each RGB channel linearly by progres / max, and the result is fully opaque. For
     * example, a red channel going from 200 to 100 at 25 of 100 gives 200 - 100 * 25 / 100 = 175.
     */
    private fun changeColor(
        beginColor: Int,
        endColor: Int,
        progres: Float,
        max: Float
    ): Int {
        val beginColor_ = intToColor(beginColor)
        val endColor_ = intToColor(endColor)
        val resultColor = MyColor(0, 0, 0)
        resultColor.r = beginColor_.r - ((beginColor_.r - endColor_.r) * progres / max).toInt()
        resultColor.g = beginColor_.g - ((beginColor_.g - endColor_.g) * progres / max).toInt()
        resultColor.b = beginColor_.b - ((beginColor_.b - endColor_.b) * progres / max).toInt()
        return colorToInt(resultColor)
    }

    data class MyColor(var r: Int, var g: Int, var b: Int)

    private fun colorToInt(color: MyColor): Int {
        /**
         * The alpha 0xff000000 is added in Long arithmetic so the sum cannot overflow Int; it is
         * then truncated back to an ARGB Int.
         */
        return ((color.r shl 16).toLong() + 0xff000000 + (color.g shl 8) + color.b).toInt()
    }

    private fun intToColor(color: Int): MyColor {
        // Extracts the R, G and B bytes; the alpha is dropped and restored as opaque by
        // colorToInt.
        return MyColor(color.shr(16) and 255, color.shr(8) and 255, color and 255)
    }

    /**
     * drawRoundRect with float bounds requires API 21.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onDraw(canvas: Canvas?) {
        canvas?.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, mPaintBg)
        canvas?.drawCircle(buttonCenterX, buttonCenterY, buttonRadius, mPaintButton)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isCheck && !isRunningAnim) {
            // measuredWidth is 0 before the first measure, so a checked state set earlier would
            // leave the knob at -radius; this moves it to the right end once the width is known.
            buttonCenterX = measuredWidth - radius
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The up event only toggles if a down reached this view first.
                isDown = true
                Log.d(TAG, "ACTION_DOWN $isDown")
            }
            MotionEvent.ACTION_UP -> {
                Log.d(TAG, "ACTION_UP $isDown")
                if (isDown && !isRunningAnim) {//防止其他view触发的events时冲突
                    isDown = false
                    isRunningAnim = true

                    val animStartCircularCenterX: Float
                    val animEndCircularCenterX: Float

                    //计算动画参数
                    if (isCheck) {
                        animStartCircularCenterX = (width - radius)
                        animEndCircularCenterX = radius
                    } else {
                        animStartCircularCenterX = radius
                        animEndCircularCenterX = (width - radius)
                    }

                    // This flips isCheck and sets the final position and colour at once; the
                    // animator then overrides them frame by frame. Inside the listeners below,
                    // isCheck already holds the new state.
                    setCheck(!isCheck)

                    val anim: ValueAnimator =
                        ValueAnimator.ofFloat(animStartCircularCenterX, animEndCircularCenterX)
                    anim.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            isRunningAnim = false

                            //动画结束回调
                            onCheckChangeListener?.invoke(isCheck)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }

                    })

                    anim.addUpdateListener {
                        buttonCenterX = it.animatedValue.toString().toFloat()

                        // anim_all is the knob's travel and anim_current is the distance covered
                        // so far. For example, width 100 and radius 20 give ends at 20 and 80, so
                        // anim_all is 60; a knob at 50 has covered 30, which gives the halfway
                        // colour.
                        val anim_all =
                            if (animStartCircularCenterX > animEndCircularCenterX) animStartCircularCenterX - animEndCircularCenterX else animEndCircularCenterX - animStartCircularCenterX
                        val anim_current = abs(buttonCenterX - animStartCircularCenterX)

                        // Because isCheck is already the new state, switching on blends from
                        // unchecked to checked.
                        if (isCheck) {
                            mPaintBg.color = changeColor(
                                uncheckedBg,
                                checkedBg,
                                anim_current, anim_all
                            )
                        } else {
                            mPaintBg.color =
                                changeColor(
                                    checkedBg,
                                    uncheckedBg,
                                    anim_current, anim_all
                                )
                        }

                        invalidate()
                    }
                    anim.start()
                }
            }
        }
        // All events are consumed, so this view keeps receiving the up event that follows a down.
        return true
    }

    /**
     * Jumps straight to the given state without animation and without notifying
     * onCheckChangeListener.
     */
    fun setCheck(value: Boolean) {
        buttonRadius = radius - ScreenUtil.dip2px(2f)
        if (value) {
            buttonCenterX = measuredWidth - radius
            mPaintBg.color = checkedBg
        } else {
            buttonCenterX = radius
            mPaintBg.color = uncheckedBg
        }
        buttonCenterY = viewHeight / 2f

        isCheck = value
        invalidate()
    }

}
