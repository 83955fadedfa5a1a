/*
 * Shows mode cards in a RecyclerView, each with title, description, a selection highlight, a
 * success or fail icon and an optional fruit count, and reports taps through the click callback.
 * When a card is bound and its description is taller than its scroll box, an endless up-and-back
 * auto-scroll starts. A per-holder bind counter drops stale posted starts. Recycling cancels the
 * scroll, and detaching from and reattaching to the window pauses and resumes it.
 */
package com.zalsafen.aipiano.module.hanon.adapter

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.module.hanon.bean.ModeCardBean
import com.zalsafen.aipiano.pxl.R

class ModeCardAdapter(
    private val modeCards: List<ModeCardBean>,
    private val onCardClick: (ModeCardBean) -> Unit
) : RecyclerView.Adapter<ModeCardAdapter.ModeCardViewHolder>() {

    inner class ModeCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivHighlightBg: ImageView = itemView.findViewById(R.id.ivHighlightBg)
        private val ivStatusIcon: ImageView = itemView.findViewById(R.id.ivStatusIcon)
        private val tvModeTitle: TextView = itemView.findViewById(R.id.tvModeTitle)
        private val svModeDesc: ScrollView = itemView.findViewById(R.id.svModeDesc)
        private val tvModeDesc: TextView = itemView.findViewById(R.id.tvModeDesc)
        private val llFruitCount: LinearLayout = itemView.findViewById(R.id.llFruitCount)
        private val tvFruitCount: TextView = itemView.findViewById(R.id.tvFruitCount)
        private val ivBottomLight: ImageView = itemView.findViewById(R.id.ivBottomLight)

        private var scrollAnimator: ValueAnimator? = null
        /**
         * Bumped on every bind. A posted start captures the value and runs only if no later bind
         * has happened, so a reused holder never starts an animator for an old card.
         */
        private var bindGeneration: Int = 0

        init {
            // Pausing rather than cancelling lets the scroll pick up from the same offset when the
            // card comes back on screen.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    scrollAnimator?.resume()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    scrollAnimator?.pause()
                }
            })
        }

        fun bind(modeCard: ModeCardBean) {
            tvModeTitle.text = modeCard.topBarBean.title
            tvModeDesc.text = modeCard.topBarBean.desc
            ivHighlightBg.visibility = if (modeCard.isSelected) View.VISIBLE else View.GONE
            ivBottomLight.visibility = if (modeCard.isSuccess) View.VISIBLE else View.GONE
            ivStatusIcon.setImageResource(
                if (modeCard.isSuccess) R.mipmap.icon_select_mode_card_change_success
                else R.mipmap.icon_select_mode_card_change_fail
            )

            // A count of zero or below hides the badge. For example, 3 shows "x3".
            if (modeCard.fruitCount > 0) {
                llFruitCount.visibility = View.VISIBLE
                tvFruitCount.text = "x${modeCard.fruitCount}"
            } else {
                llFruitCount.visibility = View.GONE
            }

            itemView.setOnClickListener { onCardClick(modeCard) }

            // The old animator must stop and the scroll must reset before new text shows;
            // otherwise the previous card's animation would keep moving this card's description.
            stopScrollAnimation()
            svModeDesc.scrollTo(0, 0)
            val generation = ++bindGeneration
            // Deferred until after layout, because the heights read below are zero or stale until
            // the new text is measured.
            svModeDesc.post {
                if (generation != bindGeneration) return@post
                // For example, text 300px tall in a 120px box gives 180, so the view scrolls 0→180
                // in 2.5s and back forever. Zero or negative means the text fits, so nothing
                // animates.
                val scrollRange = tvModeDesc.height - svModeDesc.height
                if (scrollRange > 0) {
                    val animator = ValueAnimator.ofInt(0, scrollRange)
                    animator.duration = 2500L
                    animator.repeatMode = ValueAnimator.REVERSE
                    animator.repeatCount = ValueAnimator.INFINITE
                    animator.interpolator = LinearInterpolator()
                    animator.addUpdateListener {
                        svModeDesc.scrollTo(0, it.animatedValue as Int)
                    }
                    animator.start()
                    scrollAnimator = animator
                }
            }
        }

        /**
         * Called from bind and onViewRecycled, and does nothing when no animator is running.
         */
        fun stopScrollAnimation() {
            scrollAnimator?.cancel()
            scrollAnimator = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModeCardViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_mode_card, parent, false)
        return ModeCardViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ModeCardViewHolder, position: Int) {
        holder.bind(modeCards[position])
    }

    override fun getItemCount(): Int = modeCards.size

    /**
     * Cancels the scroll so an animator is not left driving a view that has left the list.
     */
    override fun onViewRecycled(holder: ModeCardViewHolder) {
        super.onViewRecycled(holder)
        holder.stopScrollAnimation()
    }
}
