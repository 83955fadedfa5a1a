/*
 * Shows a full-screen, non-cancelable dialog that pages through the entries of datas in a
 * ViewPager, one icon and name per page. onCreate sizes the window, wires the close button, builds
 * the indicator dots with a first setCircle call, then attaches a page listener and an adapter. On
 * each page change the listener recolours the dots through setCircle and rewrites the page
 * counter, so the dot row and the counter both follow the same zero-based position reported by the
 * pager.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zalsafen.aipiano.module.home.bean.AchievementBean
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil

class DialogNewAchievement(context: Context, val datas: AchievementBean) :
    Dialog(context, R.style.room_guide_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_achievement)
        // Assigning the changed attributes back to the window is what makes it apply the
        // match-parent size.
        window!!.let {
            val attributes = it.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = attributes
        }

        setCancelable(false)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            dismiss()
        }

        // Must run before any page change: this first call finds llCircles empty and creates the
        // dots, with dot 0 highlighted to match the initial "1/" counter.
        setCircle(0)
        findViewById<TextView>(R.id.tvCurrPage).text = "-  1/${datas.size}  -"


        findViewById<ViewPager>(R.id.vpAchievementCover).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // position is zero-based, so the counter adds one: with 5 entries, selecting position
            // 2 shows "-  3/5  -".
            override fun onPageSelected(position: Int) {
                LogUtil.e(this::class.java.simpleName, "onPageSelected--->$position")
                setCircle(position)
                findViewById<TextView>(R.id.tvCurrPage).text =
                    "-  ${position + 1}/${datas.size}  -"
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        findViewById<ViewPager>(R.id.vpAchievementCover).adapter = object : PagerAdapter() {
            // instantiateItem returns the page view itself as the key, so a page belongs to a key
            // only when they are the same view.
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun getCount(): Int {
                return datas.size
            }

            // Removes the same view that instantiateItem added, so pages the pager drops leave the
            // container.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Inflated without attaching so its layout params can be replaced before the
                // explicit addView below.
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_new_achieve, container, false)
                val linearLayout = view as LinearLayout
                linearLayout.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                // Relies on item_new_achieve having a LinearLayout root whose first child is an
                // ImageView and second a TextView; any other structure throws ClassCastException.
                val iv1 = linearLayout.getChildAt(0) as ImageView
                val tv1 = linearLayout.getChildAt(1) as TextView

                KplImageLoader.getInstance().load(datas.get(position).icon).into(iv1)

                tv1.text = datas.get(position).name
                LogUtil.e(
                    this.javaClass.simpleName,
                    "name=" + datas.get(position).name + " " + linearLayout
                )

                container.addView(linearLayout)
                return linearLayout
            }
        }

    }

    /**
     * Highlights the dot at index select and dims the rest. Once dots exist it only recolours them
     * and returns; otherwise it creates one dot per entry in datas, so with an empty datas no dots
     * are ever built.
     */
    private fun setCircle(select: Int) {
        if (findViewById<LinearLayout>(R.id.llCircles).childCount > 0) {
            for (i in 0 until findViewById<LinearLayout>(R.id.llCircles).childCount) {
                val child: View = findViewById<LinearLayout>(R.id.llCircles).getChildAt(i)
                if (i == select) {
                    child.setBackgroundResource(R.drawable.circle_white)
                } else {
                    child.setBackgroundResource(R.drawable.circle_white_10)
                }
            }
            return
        }
        // First call: build one indicator dot per achievement
        var index = 0
        for (item in datas) {
            val view = View(context)
            val width = context.resources.getDimensionPixelSize(R.dimen.qb_px_8)
            val leftMargin = context.resources.getDimensionPixelSize(R.dimen.qb_px_12)
            // The same pixel size is used for width and height, giving square dots separated by
            // the start margin.
            val param = LinearLayout.LayoutParams(width, width)
            if (index == select)
                view.setBackgroundResource(R.drawable.circle_white)
            else
                view.setBackgroundResource(R.drawable.circle_white_10)
            param.marginStart = leftMargin
            view.layoutParams = param
            findViewById<LinearLayout>(R.id.llCircles).addView(view)
            index++
        }


    }
}
