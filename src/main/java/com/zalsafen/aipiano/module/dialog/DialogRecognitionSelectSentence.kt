/*
 * Builds a full-screen dialog for choosing the whole piece or a single phrase, together with a
 * hand, when the score is set again. The title is built from idx and handPos. A RecyclerView lists
 * sentenceBeans through DialogRoomSelectSentenceAdapter, which receives the listener, the title
 * view and the current positions. When customBean is present, a row of hand buttons is enabled
 * according to customBean.hand, and the button matching handPos is highlighted. The hand buttons
 * and the custom-location button report through the listener with sentence index -1. Every close
 * path goes through the overridden dismiss, which fades the background before the window really
 * closes.
 */
package com.zalsafen.aipiano.module.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.dialog.DialogRoomSelectSentence
import com.zalsafen.aipiano.dialog.adapter.DialogRoomSelectSentenceAdapter
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.pianoRoom.bean.CustomSentenceBean
import com.zalsafen.aipiano.utils.click
import com.lanvavel.aliyun.bean.ScoreBean

/**
 * 重新定谱—选择小节
 */
class DialogRecognitionSelectSentence(

    context: Context,
    listener: DialogRoomSelectSentence.OnSelectSentenceListener,
    isSelectHand: Boolean,
    idx: Int, sentencePos: Int, handPos: Int,
    sentenceBeans: ArrayList<ScoreBean.SentenceBean>,
    customBean: CustomSentenceBean?

) : Dialog(context, R.style.room_guide_dialog) {

    private var adapter: DialogRoomSelectSentenceAdapter
    private var list: MutableList<String?> = ArrayList()

    init {
        setContentView(R.layout.dialog_recognition_select_sentence)
        window!!.also {
            it.setGravity(Gravity.CENTER)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            it.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN)
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // On API 28 and above, the content may extend into the display cutout along the short
            // edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = it.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                it.attributes = lp
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //解决全屏时，Dialog不遮挡导航栏
                ViewCompat.setOnApplyWindowInsetsListener(it.decorView) { v, insets -> insets.consumeSystemWindowInsets() }
            }
        }
        // Tapping the outer view closes the dialog through the overridden dismiss, so the fade-out
        // still runs.
        findViewById<View>(R.id.main_view).setOnClickListener { dismiss() }
        // An idx of -1 shows the whole-piece title with no hand text. Otherwise idx fills the
        // phrase format and the hand text is appended; for example, idx=3 and handPos=2 give the
        // phrase string with "3" followed by two spaces and the right-hand string.
        findViewById<TextView>(R.id.tv_title).text =
            if (idx == -1) PianoApplication.getTopContext().getString(R.string.read_page_whole_piece) else String.format(
                (PianoApplication.getTopContext().getString(R.string.read_page_phrase)),
                idx.toString()
            ) + getHandTxt(handPos)
        findViewById<RecyclerView>(R.id.rv_sentence).layoutManager = LinearLayoutManager(context)
        adapter = DialogRoomSelectSentenceAdapter(
            this,
            isSelectHand,
            sentenceBeans,
            listener,
            findViewById(R.id.tv_title),
            sentencePos,
            handPos
        )
        findViewById<RecyclerView>(R.id.rv_sentence).adapter = adapter

        // In custom mode the custom label replaces the title set above, and only the hand text
        // follows it.
        if (customBean != null) {
            findViewById<TextView>(R.id.tv_title).text =
                PianoApplication.getTopContext().getString(R.string.custom) + "  " + getHandTxt(handPos)
            findViewById<RelativeLayout>(R.id.rlCustomHands).visibility = View.VISIBLE
            // Hand 1 enables only the left button, 2 enables only the right, and 3 enables all
            // three; the others get greyed icons. Values outside 1–3 leave the layout's own icons
            // and enabled states unchanged.
            when (customBean.hand) {
                1 -> {
                    setHandIconAndEnable(findViewById<LinearLayout>(R.id.llSmallLeft), R.mipmap.small_left_hand_unselect, true)
                    setHandIconAndEnable(findViewById<LinearLayout>(R.id.llSmallBoth), R.mipmap.small_both_hand_unclick, false)
                    setHandIconAndEnable(findViewById<LinearLayout>(R.id.llSmallRight), R.mipmap.small_right_hand_unclick, false)
                }
                2 -> {
                    setHandIconAndEnable(findViewById<LinearLayout>(R.id.llSmallLeft), R.mipmap.small_left_hand_unclick, false)
                    setHandIconAndEnable(findViewById<LinearLayout>(R.id.llSmallBoth), R.mipmap.small_both_hand_unclick, false)
                    setHandIconAndEnable(findViewById<LinearLayout>(R.id.llSmallRight), R.mipmap.small_right_hand_unselect, true)
                }
                3 -> {
                    setHandIconAndEnable(findViewById<LinearLayout>(R.id.llSmallLeft), R.mipmap.small_left_hand_unselect, true)
                    setHandIconAndEnable(findViewById<LinearLayout>(R.id.llSmallBoth), R.mipmap.small_both_hand_unselect, true)
                    setHandIconAndEnable(findViewById<LinearLayout>(R.id.llSmallRight), R.mipmap.small_right_hand_unselect, true)
                }
            }
            // The current hand's icon is then swapped for its selected variant, using the same
            // codes as getHandTxt: 1 left, 2 right, 3 both.
            when (handPos) {
                1 -> setHandIconAndEnable(findViewById(R.id.llSmallLeft), R.mipmap.small_left_hand_select, true)
                2 -> setHandIconAndEnable(findViewById(R.id.llSmallRight), R.mipmap.small_right_hand_select, true)
                3 -> setHandIconAndEnable(findViewById(R.id.llSmallBoth), R.mipmap.small_both_hand_select, true)

            }
            // the hand value is read from the clicked view's tag
            findViewById<LinearLayout>(R.id.llSmallLeft).click {
                // The index -1 marks the custom section rather than a listed sentence. The tag is
                // assigned just below, after the listener is registered, but it is read only at
                // click time, so it is already set by then.
                listener.sentenceHandClick(-1, it.tag as Int)
                dismiss()

            }
            // The tags carry the hand codes: left 1, both 3, right 2.
            findViewById<LinearLayout>(R.id.llSmallLeft).tag = 1
            findViewById<LinearLayout>(R.id.llSmallBoth).click {
                listener.sentenceHandClick(-1, it.tag as Int)
                dismiss()

            }
            findViewById<LinearLayout>(R.id.llSmallBoth).tag = 3
            findViewById<LinearLayout>(R.id.llSmallRight).click {
                listener.sentenceHandClick(-1, it.tag as Int)
                dismiss()

            }
            findViewById<LinearLayout>(R.id.llSmallRight).tag = 2

        }
        // This button is wired whether or not customBean exists, and it always reports sentence
        // index -1.
        findViewById<TextView>(R.id.tvCustomLocation).click {
            listener.sentenceClick(-1)
            dismiss()
        }
        // The background fades in over 500 ms, matching the 500 ms fade in dismiss.
        ObjectAnimator.ofFloat(findViewById(R.id.viewBg), View.ALPHA, 0f, 1f).setDuration(500).start()
    }

    /**
     * Prefixes two spaces so the result can be appended straight to a title. Any other handPos
     * yields an empty string, so despite the nullable return type this method never returns null.
     */
    private fun getHandTxt(handPos: Int): String? {
        return when (handPos) {
            1 -> "  " + PianoApplication.getTopContext().getString(R.string.lefthand)
            2 -> "  " + PianoApplication.getTopContext().getString(R.string.righthand)
            3 -> "  " + PianoApplication.getTopContext().getString(R.string.bothhand)
            else -> ""
        }
    }

    /**
     * Expects the first child of parent to be an ImageView; any other child type makes the cast
     * throw.
     */
    private fun setHandIconAndEnable(parent: ViewGroup, iconResource: Int, isEnable: Boolean) {
        val imageView = parent.getChildAt(0) as ImageView
        imageView.setImageResource(iconResource)
        parent.isEnabled = isEnable
    }

    /**
     * The sentence list is hidden at once, then the background fades out over 500 ms, and only
     * after that does the window actually close.
     */
    override fun dismiss() {
        findViewById<LinearLayout>(R.id.llSentenceContainer).visibility = View.GONE
        ObjectAnimator.ofFloat(findViewById(R.id.viewBg), View.ALPHA, 1f, 0f).setDuration(500)
            .also {
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // The qualified super call reaches Dialog.dismiss. A plain dismiss() here
                        // would re-enter this override and start another fade each time it
                        // finished.
                        super@DialogRecognitionSelectSentence.dismiss()

                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }.start()

    }

}
