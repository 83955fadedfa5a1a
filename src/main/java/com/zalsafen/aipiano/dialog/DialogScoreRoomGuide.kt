/*
 * Shows a full-screen guide overlay that highlights one of three practice steps, chosen by
 * handPosition, and plays a spoken prompt chosen by EntranceType. For the chosen step, four views
 * become visible: the step image, the finger animation, the hint text and the hint bar. The same
 * four views of the other two steps are hidden, the entrance text goes into the visible hint, and
 * an SVGA finger animation starts. playAudio starts the matching raw audio at construction, and
 * the dialog dismisses itself when that audio completes, is interrupted or fails. isPlayed stops a
 * second playAudio call from starting overlapping audio, and onStop stops and releases the player.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.opensource.svgaplayer.SVGAImageView
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.lanvavel.media.player.AudioPlayer
import com.lanvavel.media.player.OnPlayListener

class DialogScoreRoomGuide(context: Context, handPosition: Int, entranceType: EntranceType) :
    Dialog(context, R.style.room_guide_dialog) {

    /**
     * Set while a guide clip runs and cleared on completion or interruption, but not on error.
     * After an error, later playAudio calls therefore return without playing.
     */
    private var isPlayed: Boolean = false

    /**
     * Kept so onStop can stop playback. It is null after onStop.
     */
    private var guidePlayer: AudioPlayer? = null

    /**
     * content is written into the visible step's hint TextView, and radioId is the raw audio
     * resource handed to playAudio.
     */
    enum class EntranceType(var content: String, var radioId: Int) {
        TYPE_CONTINUE("我们接着上回继续练习吧",R.raw.step0),
        TYPE_READ_START("我们先从慢弹开始吧",R.raw.step1),
        TYPE_PROMOTE_START("接下来我们进行提升练习",R.raw.step2),
        TYPE_TEST_START("接下来我们进行挑战练习",R.raw.step3),
        TYPE_GUIDE("如果您已经熟悉这首曲子，请选择挑战模式，如果您第一次弹奏这首曲子，请选择慢弹模式，如果您需要分段练习，请选择提升模式!",R.raw.step_yindao),
    }

    init {
        setContentView(R.layout.dialog_score_room_guide)
        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        //适配全面屏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // On Android P and later, content may extend into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }

        // Consuming the insets keeps the decor view from padding the content for the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets -> insets.consumeSystemWindowInsets() }
        }

        // Values 0, 1 and 2 select the read, promote and test steps. Any other value changes no
        // visibility, sets no hint text and starts no animation, but the audio below still plays.
        when(handPosition)
        {
            0->{
                findViewById<ImageView>(R.id.view_room_step_read).visibility = View.VISIBLE
                findViewById<SVGAImageView>(R.id.lav_read).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvReadHint).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivReadHintBar).visibility = View.VISIBLE

                // INVISIBLE rather than GONE keeps the hidden steps' space, so the visible step
                // stays at its place in the layout.
                findViewById<ImageView>(R.id.view_room_step_promote).visibility = View.INVISIBLE
                findViewById<SVGAImageView>(R.id.lav_promote).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvPromoteHint).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivPromoteHintBar).visibility = View.INVISIBLE

                findViewById<ImageView>(R.id.view_room_step_test).visibility = View.INVISIBLE
                findViewById<SVGAImageView>(R.id.lav_test).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvTestHint).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivTestHintBar).visibility = View.INVISIBLE
                // Every branch uses the same hint text and finger_rock.svga animation. Only the
                // target views differ.
                findViewById<TextView>(R.id.tvReadHint).text = entranceType.content
                KPLAnimateUtil.playAnim(context, "finger_rock.svga",findViewById<SVGAImageView>(R.id.lav_read))
            }
            1->{
                findViewById<ImageView>(R.id.view_room_step_read).visibility = View.INVISIBLE
                findViewById<SVGAImageView>(R.id.lav_read).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvReadHint).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivReadHintBar).visibility = View.INVISIBLE

                findViewById<ImageView>(R.id.view_room_step_promote).visibility = View.VISIBLE
                findViewById<SVGAImageView>(R.id.lav_promote).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPromoteHint).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivPromoteHintBar).visibility = View.VISIBLE

                findViewById<ImageView>(R.id.view_room_step_test).visibility = View.INVISIBLE
                findViewById<SVGAImageView>(R.id.lav_test).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvTestHint).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivTestHintBar).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvPromoteHint).text = entranceType.content
                KPLAnimateUtil.playAnim(context, "finger_rock.svga",findViewById<SVGAImageView>(R.id.lav_promote))
            }
            2->{
                findViewById<ImageView>(R.id.view_room_step_read).visibility = View.INVISIBLE
                findViewById<SVGAImageView>(R.id.lav_read).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvReadHint).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivReadHintBar).visibility = View.INVISIBLE

                findViewById<ImageView>(R.id.view_room_step_promote).visibility = View.INVISIBLE
                findViewById<SVGAImageView>(R.id.lav_promote).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvPromoteHint).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivPromoteHintBar).visibility = View.INVISIBLE

                findViewById<ImageView>(R.id.view_room_step_test).visibility = View.VISIBLE
                findViewById<SVGAImageView>(R.id.lav_test).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTestHint).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivTestHintBar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTestHint).text = entranceType.content
                KPLAnimateUtil.playAnim(context, "finger_rock.svga",findViewById<SVGAImageView>(R.id.lav_test))
            }
        }

        // Audio starts during construction, before show(), and its end closes the dialog.
        playAudio(entranceType.radioId)

    }

    fun playAudio(rawId: Int)
    {
        // This guard keeps a second call from starting another player over the running one.
        if(isPlayed)
            return
        isPlayed = true
        val audioPlayer = AudioPlayer(context, rawId, object : OnPlayListener {
            override fun onPrepared() {}
            // When the clip ends, the guide closes. Clearing isPlayed first lets a later playAudio
            // call play again.
            override fun onCompletion() {
                isPlayed = false
                dismiss()
            }

            override fun onPlaying(curPosition: Long) {}
            override fun onInterrupt() {
                isPlayed = false
                dismiss()
            }
            override fun onError(error: String) {
                dismiss()
            }
        })
        // Stored so onStop can stop playback if the dialog stops before the clip ends.
        guidePlayer = audioPlayer
        audioPlayer.start(AudioManager.STREAM_MUSIC)
    }

    override fun onStop() {
        super.onStop()
        // Stopping here covers a dismissal before the clip finishes, and clearing the field drops
        // the player reference.
        guidePlayer?.stop()
        guidePlayer = null
    }


}
