/*
 * A FrameLayout with one inflated child holding an icon and a title. The title and icon can come
 * from XML attributes or from the setters.
 */
package com.zalsafen.aipiano.module.weiget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.zalsafen.aipiano.pxl.R

class RoomTopMenu : FrameLayout{

    /**
     * Built in code, the menu starts with no icon or title until setIcon or setTitle is called.
     */
    constructor(context: Context) : super(context) {
        addView(inflate(context, R.layout.room_top_menu, null))
    }

    fun setIcon(icon:Drawable){
        findViewById<ImageView>(R.id.ivIcon).setImageDrawable(icon)
    }

    fun setTitle(title:String){
        findViewById<TextView>(com.sobot.chat.R.id.tvTitle).text = title
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    {

        // Reads the drawable at styleable index 0 as the icon and the string at index 1 as the
        // title.
        val attr = context.obtainStyledAttributes(attributeSet, R.styleable.RoomTopMenu)

        val title = attr.getString(1)
        val icon = attr.getDrawable(0)

        attr.recycle()

        // With a null root, the layout's own root layout_ attributes are not applied. The first
        // two children are taken by position as the icon and the title.
        val view = inflate(context, R.layout.room_top_menu, null) as ViewGroup

        val ivIcon = view.getChildAt(0) as ImageView

        ivIcon.setImageDrawable(icon)

        val tvTitle = view.getChildAt(1) as TextView

        tvTitle.text = title

        addView(view)
    }

}
