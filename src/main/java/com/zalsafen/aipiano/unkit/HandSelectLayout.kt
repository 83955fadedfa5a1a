/*
 * Shows three hand choices as the layout's first three children and forwards taps on them to one
 * OnHandSelectListener as left, both or right selections. Each hand can be switched between a
 * normal image and an unavailable one. The unavailable state also disables that child, so it stops
 * delivering clicks. Child click listeners are attached only in setOnSelectListener, so taps on
 * the hands do nothing until it has been called.
 */
package com.zalsafen.aipiano.unkit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.zalsafen.aipiano.pxl.R

class HandSelectLayout:LinearLayout,View.OnClickListener{
    /**
     * Children are looked up by index on first use, so the layout must already hold ImageViews in
     * the order left, both, right before any method here runs; otherwise the cast fails.
     */
    private val leftHand by lazy { getChildAt(0) as ImageView }
    private val bothHand by lazy { getChildAt(1) as ImageView }
    private val rightHand by lazy { getChildAt(2) as ImageView }

    constructor(context: Context?):this(context,null)
    constructor(context: Context?,attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context?,attrs: AttributeSet?,defStyleAttr:Int):super(context,attrs,defStyleAttr){
        setOnClickListener(this)
    }
    private var listener:OnHandSelectListener? = null

    override fun onClick(v: View) {
        when(v){
            leftHand->{listener?.onLeftSelect()}
            rightHand->{listener?.onRightSelect()}
            bothHand->{listener?.onBothSelect()}
        }
    }

    fun setBothAvailable(){
        bothHand.setImageResource(R.mipmap.both_hand_normal)
        bothHand.setEnabled(true)
    }
    fun setBothUnavailable(){
        bothHand.setImageResource(R.mipmap.both_hand_unavailable)
        bothHand.setEnabled(false)
    }

    fun setLeftAvailable(){
        leftHand.setImageResource(R.mipmap.left_hand_normal)
        leftHand.setEnabled(true)
    }
    fun setLeftUnavailable(){
        leftHand.setImageResource(R.mipmap.left_hand_unavailable)
        leftHand.setEnabled(false)
    }
    fun setOnSelectListener(selectListener: OnHandSelectListener){
        listener = selectListener
        leftHand.setOnClickListener(this)
        bothHand.setOnClickListener(this)
        rightHand.setOnClickListener(this)
    }

    fun setRightAvailable(){
        rightHand.setImageResource(R.mipmap.right_hand_normal)
        rightHand.setEnabled(true)
    }
    fun setRightUnavailable(){
        rightHand.setImageResource(R.mipmap.right_hand_unavailable)
        rightHand.setEnabled(false)
    }
    interface OnHandSelectListener{
        fun onLeftSelect()
        fun onRightSelect()
        fun onBothSelect()
    }
}
