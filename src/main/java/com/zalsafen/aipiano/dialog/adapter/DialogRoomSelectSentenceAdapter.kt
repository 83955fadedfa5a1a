/*
 * Displays a score's sentences as rows in a dialog list, each with a collapsible panel for
 * choosing which hand to play. Only one panel is open at a time: openView points at the expanded
 * panel so that tapping another row's header can collapse it first. At bind time, selectPos and
 * selectHandPos decide which row starts expanded and which hand icon is highlighted. Tapping a
 * hand passes the row position and the view's tag to the listener, then closes the dialog.
 */
package com.zalsafen.aipiano.dialog.adapter

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.dialog.DialogRoomSelectSentence
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.aliyun.bean.ScoreBean

class DialogRoomSelectSentenceAdapter(
    val context: Dialog,
    private val isSelectHand: Boolean,
    val sentenceBeans: ArrayList<ScoreBean.SentenceBean>,
    val onSelectSentenceListener: DialogRoomSelectSentence.OnSelectSentenceListener,
    private val tvTitle: TextView,
    var selectPos: Int,
    var selectHandPos: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The rlCustomHands panel of the row that is currently expanded, or null when none is. Code
     * that collapses it expects the panel's parent to hold the header at child 0, with the arrow
     * at child 1 of that header.
     */
    var openView: ViewGroup? = null
    private var tempPos = -1
    /**
     * hand decides which buttons can be used: 0 enables only right, 1 only left, and -1 all three.
     * handPos then switches one icon to its selected image: 1 for left, 2 for right, 3 for both.
     * For example, hand 0 with handPos 2 highlights right and disables left and both. Any other
     * value skips its branch, so a recycled row keeps its previous icons.
     */
    fun setHand(viewHolder: ViewHolder, hand: Int, handPos: Int) {
        when (hand) {
            0 -> {
                setHandIconAndEnable(viewHolder.llSmallLeft, R.mipmap.small_left_hand_unclick, false)
                setHandIconAndEnable(viewHolder.llSmallBoth, R.mipmap.small_both_hand_unclick, false)
                setHandIconAndEnable(viewHolder.llSmallRight, R.mipmap.small_right_hand_unselect, true)
            }

            1 -> {
                setHandIconAndEnable(viewHolder.llSmallLeft, R.mipmap.small_left_hand_unselect, true)
                setHandIconAndEnable(viewHolder.llSmallBoth, R.mipmap.small_both_hand_unclick, false)
                setHandIconAndEnable(viewHolder.llSmallRight, R.mipmap.small_right_hand_unclick, false)
            }

            -1 -> {
                setHandIconAndEnable(viewHolder.llSmallLeft, R.mipmap.small_left_hand_unselect, true)
                setHandIconAndEnable(viewHolder.llSmallBoth, R.mipmap.small_both_hand_unselect, true)
                setHandIconAndEnable(viewHolder.llSmallRight, R.mipmap.small_right_hand_unselect, true)
            }
        }
        when (handPos) {
            1 -> {
                setHandIconAndEnable(viewHolder.llSmallLeft, R.mipmap.small_left_hand_select, true)
            }

            2 -> {
                setHandIconAndEnable(viewHolder.llSmallRight, R.mipmap.small_right_hand_select, true)
            }

            3 -> {
                setHandIconAndEnable(viewHolder.llSmallBoth, R.mipmap.small_both_hand_select, true)
            }
        }
    }

    /**
     * The icon is expected to be the container's first child. The enabled flag is set on the
     * container, not on the image.
     */
    private fun setHandIconAndEnable(
        parent: ViewGroup,
        resId: Int,
        enable: Boolean
    ) {
        val img = parent.getChildAt(0) as ImageView
        img.setImageResource(resId)
        parent.isEnabled = enable
    }

    override fun getItemCount(): Int {
        return sentenceBeans.size
    }

    /**
     * Caches each row's views. The hand containers get tags that onBindViewHolder's click handler
     * reads back as the hand choice.
     */
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tvContent: TextView
        var viewBg: ViewGroup
        var llSmallLeft: ViewGroup
        var llSmallBoth: ViewGroup
        var llSmallRight: ViewGroup
        var rlCustomHands: ViewGroup

        init {
            tvContent = itemView.findViewById(R.id.tv_content)
            viewBg = itemView.findViewById(R.id.view_bg)
            llSmallLeft = itemView.findViewById(R.id.llSmallLeft)
            llSmallBoth = itemView.findViewById(R.id.llSmallBoth)
            llSmallRight = itemView.findViewById(R.id.llSmallRight)
            rlCustomHands = itemView.findViewById(R.id.rlCustomHands)
            // Tags carry the hand choice: 1 left, 2 right, 3 both
            llSmallLeft.tag = 1
            llSmallRight.tag = 2
            llSmallBoth.tag = 3
        }
    }

    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
        val holder = holder1 as ViewHolder

        // The last row is always labelled as the whole piece, whatever its idx is.
        if (position == sentenceBeans.size - 1) {
            holder.tvContent.text = PianoApplication.getTopContext()
                .getString(R.string.read_page_whole_piece)
        } else {

        // Other rows show the phrase label filled with the sentence's idx.
        holder.tvContent.text = String.format(PianoApplication.getTopContext()
            .getString(R.string.read_page_phrase), "" + (sentenceBeans[position]!!.idx))
        }

        // Rebinding reopens only the selectPos row. openView is pointed at it so that a later tap
        // elsewhere collapses it.
        if (selectPos == position) {
            holder.rlCustomHands.visibility = View.VISIBLE
            (holder.viewBg.getChildAt(1) as ImageView).setImageResource(R.mipmap.dialog_sentence_up_arrow)
            setHand(holder, sentenceBeans[position].hand, selectHandPos)
            openView = holder.rlCustomHands
        } else {
            holder.rlCustomHands.visibility = View.GONE
            (holder.viewBg.getChildAt(1) as ImageView).setImageResource(R.mipmap.dialog_sentence_down_arrow)
        }

        // Tapping a row's header toggles its panel and flips its arrow between up and down.
        holder.viewBg.click {
            if (holder.rlCustomHands.visibility == View.VISIBLE) {
                holder.rlCustomHands.visibility = View.GONE
                (holder.viewBg.getChildAt(1) as ImageView).setImageResource(R.mipmap.dialog_sentence_down_arrow)
                openView = null
            } else {
                // Before expanding this row, the previously open panel is hidden. Its arrow is
                // reached through the panel's parent, because that row's holder is not kept.
                openView?.let {
                    ((it.parent as ViewGroup).getChildAt(0) as ViewGroup).apply {
                        (getChildAt(1) as ImageView).setImageResource(R.mipmap.dialog_sentence_down_arrow)
                    }
                    it.visibility = View.GONE
                }
                holder.rlCustomHands.visibility = View.VISIBLE
                (holder.viewBg.getChildAt(1) as ImageView).setImageResource(R.mipmap.dialog_sentence_up_arrow)
                // The highlighted hand is shown only when the expanded row is the preselected one.
                // Passing -1 as handPos matches no branch in setHand, so no icon is shown as
                // selected.
                setHand(
                    holder,
                    sentenceBeans[position].hand,
                    if (selectPos == holder.layoutPosition) selectHandPos else -1
                )
                openView = holder.rlCustomHands
            }
        }

        // One listener serves all three hand buttons, and the tag tells them apart. layoutPosition
        // is read at click time, so the reported position matches where the row currently sits.
        val handClick = object : View.OnClickListener {
            override fun onClick(v: View) {
                onSelectSentenceListener.sentenceHandClick(
                    holder.layoutPosition,
                    (v.tag as Int)
                )
                context.dismiss()
            }
        }
        holder.llSmallLeft.click { handClick.onClick(it) }
        holder.llSmallBoth.click { handClick.onClick(it) }
        holder.llSmallRight.click { handClick.onClick(it) }
    }

    /**
     * Rows are inflated with the dialog's own context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context.context)
                .inflate(R.layout.adapter_dialog_room_select_sentence, parent, false)
        )
    }

    private var mListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun sentenceClick(sentencePos: Int)
    }

    fun setOnClickListener(listener: OnItemClickListener) {
        mListener = listener
    }
}
