/*
 * Shows a full-screen dialog that lists the score's sentences in a RecyclerView, titled either for
 * the whole piece or for one phrase and hand. The constructor builds the title and passes the
 * sentences, the listener, the title view and the current positions to
 * DialogRoomSelectSentenceAdapter. When a custom section is given, it also shows three hand
 * buttons whose state follows that section's hand and handPos. Hand codes are 1 left, 2 right and
 * 3 both. The custom controls report sentence position -1 and dismiss the dialog.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.dialog.adapter.DialogRoomSelectSentenceAdapter
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.pianoRoom.bean.CustomSentenceBean
import com.zalsafen.aipiano.utils.click
import com.lanvavel.aliyun.bean.ScoreBean

import kotlinx.android.synthetic.main.dialog_room_select_sentence.*

class DialogRoomSelectSentence : Dialog {

    private var list: List<String> = ArrayList()
    private lateinit var adapter: DialogRoomSelectSentenceAdapter

    constructor(
        context: Context,
        listener: OnSelectSentenceListener,
        isSelectHand: Boolean,
        idx: Int,
        sentencePos: Int,
        handPos: Int,
        sentenceBeans: ArrayList<ScoreBean.SentenceBean>,
        customBean: CustomSentenceBean?
    ) : super(context, R.style.room_guide_dialog) {
        setContentView(R.layout.dialog_room_select_sentence)
        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(
            FLAG_FULLSCREEN,
            FLAG_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        // Consuming the insets lets the content lay out under the system bars instead of being
        // padded away from them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
                insets.consumeSystemWindowInsets()
            }
        }
        val main_view = findViewById<View>(R.id.main_view)
        main_view.setOnClickListener { dismiss() }
        // An idx of -1 stands for the whole piece. Any other value is shown as a phrase number
        // followed by the hand label.
        if (idx == -1){
            tv_title.text = PianoApplication.getTopContext().getString(R.string.read_page_whole_piece)
        }else {
            var desc = PianoApplication.getTopContext().getString(R.string.read_page_phrase)
            // For example, idx 3 with handPos 2 puts "3" into the phrase format's placeholder,
            // then adds two spaces and the right-hand label.
            desc = String.format(desc, "" + idx)
            desc = desc + getHandTxt(handPos)
            tv_title.text = desc
        }
        rv_sentence.layoutManager = LinearLayoutManager(context)
        adapter = DialogRoomSelectSentenceAdapter(this, isSelectHand, sentenceBeans, listener, tv_title, sentencePos, handPos)
        rv_sentence.adapter = adapter
        // A custom section replaces the title set above and shows the hand row.
        if(customBean != null){
            tv_title.setText(PianoApplication.getTopContext().getString(R.string.custom) + "  "+getHandTxt(handPos))
            rlCustomHands.visibility = View.VISIBLE
            // Enables only the hands the section covers: 3 enables all three, 2 only right and 1
            // only left. Any other value leaves the buttons as the layout has them.
            when(customBean.hand){
                3->{
                    setHandIconAndEnable(llSmallLeft, R.mipmap.small_left_hand_unselect, true)
                    setHandIconAndEnable(llSmallBoth, R.mipmap.small_both_hand_unselect, true)
                    setHandIconAndEnable(llSmallRight, R.mipmap.small_right_hand_unselect, true)
                }
                2->{
                    setHandIconAndEnable(llSmallLeft, R.mipmap.small_left_hand_unclick, false)
                    setHandIconAndEnable(llSmallBoth, R.mipmap.small_both_hand_unclick, false)
                    setHandIconAndEnable(llSmallRight, R.mipmap.small_right_hand_unselect, true)
                }
                1->{
                    setHandIconAndEnable(llSmallLeft, R.mipmap.small_left_hand_unselect, true)
                    setHandIconAndEnable(llSmallBoth, R.mipmap.small_both_hand_unclick, false)
                    setHandIconAndEnable(llSmallRight, R.mipmap.small_right_hand_unclick, false)

                }
            }
            // This runs after the enable pass, so the current hand is shown as selected and
            // enabled even if that pass disabled it. For example, hand 1 with handPos 3 leaves
            // both-hands selected.
            when (handPos) {
                3 -> {
                    setHandIconAndEnable(llSmallBoth, R.mipmap.small_both_hand_select, true)
                }
                2 -> {
                    setHandIconAndEnable(llSmallRight, R.mipmap.small_right_hand_select, true)
                }
                1 -> {
                    setHandIconAndEnable(llSmallLeft, R.mipmap.small_left_hand_select, true)
                }
            }
            // The hand mode is carried in each button's tag
            val onHandClick = View.OnClickListener {
                listener.sentenceHandClick(-1, it.tag as Int)
                dismiss()
            }
            llSmallLeft.click { onHandClick.onClick(it) }
            // The tags must stay 1, 3 and 2 to match left, both and right, because onHandClick
            // casts them to Int.
            llSmallLeft.tag = 1
            llSmallBoth.click { onHandClick.onClick(it) }
            llSmallBoth.tag = 3
            llSmallRight.click { onHandClick.onClick(it) }
            llSmallRight.tag = 2
        }
        // This is wired whether or not a custom section exists.
        tvCustomLocation.click {
            listener.sentenceClick(-1)
            dismiss()
        }
    }

    // Returns the label with two leading spaces for codes 1 to 3, or an empty string otherwise.
    private fun getHandTxt(handPos: Int): String{
        var desc = ""
        when (handPos) {
            3 -> desc = "  " + PianoApplication.getTopContext().getString(R.string.bothhand)
            2 -> desc = "  " + PianoApplication.getTopContext().getString(R.string.righthand)
            1 -> desc = "  " + PianoApplication.getTopContext().getString(R.string.lefthand)
        }
        return desc
    }

    // Expects the container's first child to be an ImageView; the cast fails if the layout changes
    // that.
    private fun setHandIconAndEnable(view: ViewGroup, resId: Int, isEnable: Boolean) {
        val imgHand = view.getChildAt(0) as ImageView
        imgHand.setImageResource(resId)
        view.isEnabled = isEnable
    }
    interface OnSelectSentenceListener {

        fun sentenceClick(sentencePos: Int)

        fun sentenceHandClick(sentencePos: Int, handPos: Int)
    }
}
