/*
 * Hosts the adventure screen: binds its layout, makes the back button close it with a custom exit
 * animation, and puts AdventureFragment into the content container.
 */
package com.zalsafen.aipiano.module.adventure

import android.os.Bundle
import com.zalsafen.aipiano.module.home.AdventureFragment
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityAdventureGameBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt

class AdventureGameActivity : BaseActivityKt<ActivityAdventureGameBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBindingContentView(R.layout.activity_adventure_game)
        binding.ivBack.click {
            finish()
            overridePendingTransition(0, R.anim.close_finish)
        }
        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_Content, AdventureFragment::class.java, null)
                .commit()
        }
    }

}
