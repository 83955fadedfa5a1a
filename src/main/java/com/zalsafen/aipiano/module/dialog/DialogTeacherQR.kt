/*
 * Shows the user's teacher with a name, a QR image and an avatar. The constructor's orientation
 * picks the layout: portrait uses dialog_teacher_qr, and any other value uses dialog_teacher_qr2.
 * onCreate wires the close button and immediately requests the teacher info with an empty
 * parameter map. The success callback parses the JSON body and fills the views.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.image.KplImageLoader
import org.json.JSONObject

class DialogTeacherQR(context: Context, private val orientation: Int = Configuration.ORIENTATION_PORTRAIT) : FullScreenDialog(context, R.style.room_guide_dialog) {
    override fun getLayoutId(): Int {
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) R.layout.dialog_teacher_qr else R.layout.dialog_teacher_qr2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.ivClose).click {
            dismiss()
        }
        getQR()
    }

    private fun getQR() {
        val netUtil = NetUtil.getInstance()
        // An empty map is passed so the request carries no extra parameters.
        netUtil.addParams(LinkedHashMap<String, String>())
        netUtil.get("https://api.piano.example/app/user/teacher/info", object : NetCallback<String>() {
            override fun onSuccess(t: String, ts: Long) {
                // org.json getString throws when a key is missing, so a response without name,
                // codeUrl or avatar stops the view updates at that point.
                val jsonObject = JSONObject(t)
                val nameS = jsonObject.getString("name")
                val qrUrl = jsonObject.getString("codeUrl")
                val avatarUrl = jsonObject.getString("avatar")
                findViewById<TextView>(R.id.tvName).text = nameS
                KplImageLoader.getInstance().load(qrUrl).into(findViewById<ImageView>(R.id.ivQR))
                // Only the avatar has a fallback image on load error; a failed QR load has none.
                KplImageLoader.getInstance().load(avatarUrl).error(R.mipmap.dialog_teacher_avatar).into(findViewById<ImageView>(R.id.ivAvatar))
            }
        })
    }
}
