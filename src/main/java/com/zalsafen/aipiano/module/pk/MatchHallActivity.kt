/*
 * Shows a matchmaking screen that waits for a socket "matchSuccess" message, then briefly shows
 * the opponent and opens PkRoomActivity. onCreate draws the user's avatar, starts spinning the
 * opponent's frame, starts the one-second handler ticks, registers as a socket observer and asks
 * the view model to join matching. The shared counter cnt counts seconds up while matching, and
 * counts down from 5 once onMatchSuccess fills bean. When that countdown reaches zero, goPk passes
 * bean on and finishes this screen.
 */
package com.zalsafen.aipiano.module.pk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.module.pk.bean.MatchSuccessBean
import com.zalsafen.aipiano.module.pk.vm.MatchHallViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityMatchHallBinding
import com.smarx.notchlib.NotchScreenManager
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.socket.MessageFilter
import com.lanvavel.net.socket.SocketClient
import com.lanvavel.net.socket.SocketListener
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.widget.KplToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

class MatchHallActivity : BaseActivityKt<ActivityMatchHallBinding>(),
    SocketListener.MessageObserver {
    private val vm: MatchHallViewModel by viewModels()
    /**
     * Seconds elapsed while matching; after a match it holds the seconds left before entering the
     * room.
     */
    private var cnt = 0
    /**
     * Message code for the counting-up ticks while no opponent has been found.
     */
    private val Matching = 1
    /**
     * Message code for the countdown ticks after a match.
     */
    private val Matching_Succ = 2
    /**
     * Set only in onMatchSuccess, so goPk may run only after a match message has been handled.
     */
    private lateinit var bean: MatchSuccessBean
    /**
     * Each message re-posts itself one second later, so only one tick chain runs at a time;
     * onMatchSuccess switches chains by removing Matching before posting Matching_Succ.
     */
    private val timeHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == Matching) {
                //匹配中
                if (cnt == 20) {
                    KplToast.postInfo("匹配失败 请重新匹配")
                    finish()
                } else {
                    cnt++
                    binding!!.tvCountdown.text = formatTime()
                    sendEmptyMessageDelayed(Matching, 1000)
                }
            } else {
                //匹配成功
                cnt--
                binding!!.tvCountdown.text = cnt.toString()
                // Starting from 5, the fifth tick brings cnt to 0 and opens the room.
                if (cnt <= 0) {
                      removeMessages(Matching_Succ)
                    goPk()
                } else {
                    sendEmptyMessageDelayed(Matching_Succ, 1000)
                }
            }
        }
    }

    private fun formatTime(): String {
        // Minutes come from the remainder under an hour; for example cnt 75 gives 1 and 15, shown
        // as "01:15".
        val hours: Int = cnt % 3600 / 60
        val seconds: Int = cnt % 60
        return String.format(Locale.CHINA, "%02d:%02d", hours, seconds)
    }

    private fun goPk() {
        val intent = Intent(this, PkRoomActivity::class.java)
        val bundle = Bundle()
        // Keeps every extra this screen was started with, such as scoreId, and adds the match
        // result on top.
        getIntent().extras?.let { bundle.putAll(it) }
        // A type of 0 marks an AI opponent for the room screen.
        bundle.putBoolean("isAI", bean.type == 0)
        bundle.putSerializable("opponentInfo", bean)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    private fun mockGoPk() {
        val intent = Intent(this, PkRoomActivity::class.java)
        val bundle = Bundle()
        bundle.putAll(getIntent().extras)
        // Always opens the room against an AI whose profile is a copy of the current user's stored
        // profile with a different name.
        bundle.putBoolean("isAI", true)
        val userInfo = Gson().fromJson(AuthPreferences.getUserJson(), UserInfo::class.java)
        userInfo.name = "机器人宝宝1314"
        bundle.putSerializable("opponentInfo", userInfo)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    /**
     * The message nests JSON in strings: the top object's "content" string is parsed again, and
     * its "data" string is the MatchSuccessBean JSON.
     */
    fun onMatchSuccess(json: String) {
        val obj = JSONObject(json)
        val data = JSONObject(obj.getString("content")).getString("data")
        bean = Gson().fromJson(data, MatchSuccessBean::class.java)
        val vo: MatchSuccessBean.MatchUserInfoVO = bean.matchUserInfoVO
        // Hiding the back button leaves no way out during the countdown, since back presses are
        // ignored.
        binding!!.ivBack.visibility = View.GONE
        timeHandler.removeMessages(Matching)
        timeHandler.sendEmptyMessageDelayed(Matching_Succ, 1000)
        // Setting cnt after posting is fine because the first tick only runs a second later on
        // this same thread.
        cnt = 5
        binding!!.tvMatchingTip.text = "匹配成功"
        binding!!.tvCountdown.text = cnt.toString()
        //匹配成功
        binding!!.ivEnemyAvatarFrame.animation.cancel()
        if (!TextUtils.isEmpty(vo.avatar)) {
            KplImageLoader
                .getInstance()
                .load(vo.avatar)
                .into(binding!!.ivEnemyAvatar)
        }
        // Without a frame image the spinning placeholder is hidden; with one, the plain background
        // is hidden and the avatar is moved down to sit inside the frame.
        if (TextUtils.isEmpty(vo.avatarFrame)) {
            binding!!.ivEnemyAvatarFrame.visibility = View.INVISIBLE
        } else {
            binding!!.ivEnemyAvatarBg.visibility = View.INVISIBLE
            val params = binding!!.ivEnemyAvatar.layoutParams as FrameLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(R.dimen.qb_px_5)
            binding!!.ivEnemyAvatar.layoutParams = params
            KplImageLoader
                .getInstance()
                .load(vo.avatarFrame)
                .into(binding!!.ivEnemyAvatarFrame)
        }
        binding!!.tvEnemyName.text = vo.name
        (binding!!.tvEnemyName.parent as ViewGroup).visibility =
            View.VISIBLE
    }

    private fun repeatAnimation() {
        val rotateAnimation = RotateAnimation(
            0F, 360F,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // One full turn every 900 ms, repeated forever with a linear interpolator, so the speed
        // stays even.
        rotateAnimation.duration = 900
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        binding!!.ivEnemyAvatarFrame.startAnimation(rotateAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, because window features must be set before any content is
        // attached.
        windowNoTitle()
        super.onCreate(savedInstanceState)
        NotchScreenManager.getInstance().setDisplayInNotch(this)
        setBindingContentView(R.layout.activity_match_hall)
        binding!!.ivBack.setOnClickListener {
            finish()
        }
        vm.setContext(this)
        binding!!.tvUserName.text = AuthPreferences.getUserName()
        val userInfo = Gson().fromJson(AuthPreferences.getUserJson(), UserInfo::class.java)
        KplImageLoader
            .getInstance()
            .load(userInfo.avatar)
            .into(binding!!.ivAvatar)
        if (!TextUtils.isEmpty(userInfo.avatarFrame)) {
            val params = binding!!.ivAvatar.layoutParams as FrameLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(R.dimen.qb_px_5)
            binding!!.ivAvatar.layoutParams = params
            KplImageLoader
                .getInstance()
                .load(userInfo.avatarFrame)
                .into(binding!!.ivAvatarFrame)
            binding!!.ivAvatarBg.visibility = View.INVISIBLE
        }
        repeatAnimation()
        timeHandler.sendEmptyMessageDelayed(Matching, 1000)
        // Registering before the join request means a quick matchSuccess reply still reaches
        // onNewMessage.
        SocketClient.registerObserver(this)
        vm.joinMatching(getIntent().getIntExtra("scoreId", -1))
    }

    override fun onDestroy() {
        SocketClient.unRegisterObserver(this)
        // Removing both tick chains stops the handler from touching views after the screen is
        // gone.
        timeHandler.removeMessages(Matching)
        timeHandler.removeMessages(Matching_Succ)
        super.onDestroy()
    }

    override fun onNewMessage(text: String) {
        // Work moves to the main thread so view updates are safe whichever thread the socket calls
        // from; the filter lets through only "matchSuccess" messages.
        lifecycleScope.launch(Dispatchers.Main) {
            if (MessageFilter.thisGroupMsg("matchSuccess", text)) {
                this@MatchHallActivity.onMatchSuccess(text)
            }
        }
    }

    /**
     * Left empty, so the system back key never closes this screen; only the back button can.
     */
    override fun onBackPressed() {
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MatchHallActivity::class.java)
            context.startActivity(intent)
        }
    }
}
