/*
 * Shows a full-screen preview of one score: its cover image, a play button and a close button. The
 * play button checks login state and membership status in Prefs. When access is allowed, it opens
 * ScoreRoomActivity with the score's id, name and homework id and closes the dialog. Otherwise it
 * shows a DialogTrain message, opens PayActivity or sends the user to LoginActivity, and the
 * dialog stays open. The close button plays a sound and dismisses. Back presses can also cancel
 * this dialog.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.PayActivity
import com.zalsafen.aipiano.ui.pianoRoom.ScoreRoomActivity
import com.zalsafen.aipiano.ui.score.login.LoginActivity
import com.zalsafen.aipiano.utils.NoDoubleClickListener
import com.zalsafen.aipiano.utils.SoundPlayUtils
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.storage.Prefs

/**
 * free, msgShow and msgText are captured by the play-button listener, so they only affect what
 * happens when the button is tapped.
 */
class DialogScoreItem(
    context: Context,
    scoreivurl: String,
    free: Int,
    scooreid: Int,
    scoreName: String,
    homeworkid: String,
    msgShow: Int,
    msgText: String?
) :
    Dialog(context, R.style.room_guide_dialog) {
     /**
      * Holds the cover URL to load. If the given one is empty, the constructor replaces it with a
      * fixed fallback cover.
      */
     var scoreivurl: String
    fun isApkDebugable(context: Context): Boolean {
        return try {
            val info: ApplicationInfo = context.getApplicationInfo()
            // Tests only the FLAG_DEBUGGABLE bit. For example, flags with that bit set give a
            // nonzero AND and return true. Any exception also yields false.
            info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    init {
        this.scoreivurl = scoreivurl
        setContentView(R.layout.activity_score_item)
        val window = window
        window!!.setGravity(Gravity.CENTER)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        //设置全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(
                window.decorView
            ) { v, insets -> insets.consumeSystemWindowInsets() }
        }
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default cover and
        // show a toast saying no score image is available.
        if (TextUtils.isEmpty(this.scoreivurl)) {
            this.scoreivurl =
                "https://static.example/book/cover/24b79267ce72d7.png"
            Toast.makeText(context, "暂无曲谱图片", Toast.LENGTH_SHORT).show()
        }
        KplImageLoader.getInstance().load(this.scoreivurl).into(findViewById(R.id.iv_score))
        findViewById<TextView>(R.id.iv_play).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Users who are not logged in (IS_LOGIN absent defaults to false) go to
                // LoginActivity instead.
                if (Prefs.getBoolean("IS_LOGIN", false)) {
                        val status = Prefs.getInt("STATUS", 0)
                        // STATUS 1 or 2 unlocks every score, and a nonzero free unlocks this one.
                        // For example, STATUS 0 with free 1 opens the room, while STATUS 0 with
                        // free 0 takes the locked branch.
                        if (status == 1 || status == 2 || free != 0) {
                            // The extra keys, including the spelling "scooreid", must match the
                            // keys ScoreRoomActivity reads.
                            val intent = Intent(context, ScoreRoomActivity::class.java)
                            intent.putExtra("scooreid", scooreid)
                            intent.putExtra("scoreName", scoreName)
                            intent.putExtra("homeworkid", homeworkid)
                            context.startActivity(intent)
                            dismiss()
                        } else {
                            // With msgShow 1 a DialogTrain shows msgText, and a null msgText shows
                            // nothing. Any other msgShow opens PayActivity.
                            if (msgShow == 1) {
                                if (msgText != null) {
                                    DialogTrain(getContext(), msgText).show()
                                }
                            } else context.startActivity(Intent(context, PayActivity::class.java))
                        }
                } else {
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                }
            }
        })

        findViewById<ImageView>(R.id.iv_finish).setOnClickListener(object:NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
                // Sound 2 plays before dismiss, so it can still be heard as the dialog closes.
                SoundPlayUtils.play(2)
                dismiss()
            }
        })
    }
}
