/*
 * Static helpers that build an explicit Intent and start PayActivity, ShareActivity or
 * EditActivity from the given context. Only the edit screen is started for a result, so that call
 * needs an Activity.
 */
package com.zalsafen.aipiano.ui.helper

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.zalsafen.aipiano.ui.PayActivity
import com.zalsafen.aipiano.ui.mine.EditActivity
import com.zalsafen.aipiano.ui.score.activity.ShareActivity

class Navigator {

    companion object {

        fun navigateToPay(context: Context) {
            val intent = Intent(context, PayActivity::class.java);
            context.startActivity(intent)
        }

        fun navigateToShare(context: Context) {
            val intent = Intent(context, ShareActivity::class.java);
            context.startActivity(intent)
        }


        /**
         * 跳转到用户信息编辑页
         */
        fun navigateToUSerEdit(context: Activity) {

            // Request code 1 is the value the calling Activity's onActivityResult receives when
            // the edit screen closes.
            val intent = Intent(context, EditActivity::class.java)

            /**跳转用户信息编辑页*/
            context.startActivityForResult(intent, 1)
        }

    }

}
