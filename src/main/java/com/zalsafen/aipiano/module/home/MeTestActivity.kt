/*
 * Test screen that shows a full-screen, vertically paged ViewPager2 turned upside down, with page
 * motion driven by TwoLevelTransformer.
 */
package com.zalsafen.aipiano.module.home

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.zalsafen.aipiano.module.home.adapter.VerticalViewPagerAdapter
import com.zalsafen.aipiano.module.weiget.TwoLevelTransformer
import com.zalsafen.aipiano.pxl.R

class MeTestActivity:AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_me_test)
        // Translucent status and navigation bars let the pager draw behind the system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // Assigning systemUiVisibility replaces any earlier flags with the light-status-bar flag
        // alone.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val vpContainer = findViewById<ViewPager2>(R.id.viewPager2)
        vpContainer.adapter = VerticalViewPagerAdapter(this)
        vpContainer.orientation = ViewPager2.ORIENTATION_VERTICAL

        // A 180 degree rotation reverses the swipe direction, so the next page is reached by
        // swiping the other way.
        vpContainer?.rotation = 180f

//颠倒后 禁止滧到头
        vpContainer?.overScrollMode = View.OVER_SCROLL_NEVER

        // The transformer is handed the pager itself.
        vpContainer?.setPageTransformer(TwoLevelTransformer(vpContainer))
    }
}
