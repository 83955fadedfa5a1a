/*
 * Binds score records into adapter_score_list rows through BaseQuickAdapter, filling the name, a
 * free marker and, when isShowBookname is set, the book name. Each bound row wires three taps:
 * gohome plays a sound and passes the position and item to the OnitemClick listener, tvPreView
 * opens a DialogScoreItem, and ivRanking opens the ranking page or LoginActivity. None of the
 * three taps does anything until setOnitemClickLintener has stored a non-null listener. The
 * constructor list is copied by toMutableList, so later edits to the passed ArrayList do not reach
 * the adapter.
 */
package com.zalsafen.aipiano.ui.score.adapter

import android.content.Context
import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalsafen.aipiano.dialog.DialogScoreItem
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.InteractionClassActivity
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean
import com.zalsafen.aipiano.ui.score.login.LoginActivity
import com.zalsafen.aipiano.utils.SoundPlayUtils
import com.lanvavel.util.storage.Prefs

class SearchScoreListAdapter(private val context: Context, private var list: ArrayList<ScoreListBean.RecordBean?>,
                             private val isShowBookname: Boolean, private val isShowRanking: Boolean) :
    BaseQuickAdapter<ScoreListBean.RecordBean?, BaseViewHolder>(
        R.layout.adapter_score_list,
        list.toMutableList()
    ) {
    private var onitemClick: OnitemClick? = null
    /**
     * Read once when the adapter is created, so later changes to the stored STATUS value are not
     * seen here.
     */
    private val status: Int = Prefs.getInt("STATUS", 0)
    protected override fun convert(helper: BaseViewHolder, item: ScoreListBean.RecordBean?) {
        // A null record binds nothing, so a recycled row keeps whatever the previous record put in
        // its views.
        if (item != null) {
            helper.setText(R.id.tv_score_name, item.name)
            // Any non-zero free value, not only 1, takes the first branch.
            if (item.free != 0) {
                helper.setGone(R.id.tvFree, true)
            } else {
                helper.setGone(R.id.tvFree, false)
            }
            if (isShowBookname) {
                helper.setText(R.id.tv_book_name, item.bookName)
                helper.setGone(R.id.tv_book_name, true)
            } else {
                helper.setGone(R.id.tv_book_name, false)
            }
            helper.setOnClickListener(R.id.gohome, View.OnClickListener {
                if (onitemClick != null) {
                    SoundPlayUtils.play(1)
                    // layoutPosition is read when the tap happens, so it matches the row's current
                    // place even after items move.
                    onitemClick!!.onItemClick(helper.layoutPosition, item)
                }
            })
            helper.setOnClickListener(R.id.tvPreView, View.OnClickListener {
                if (onitemClick != null) {
                    val dialogScoreItem = DialogScoreItem(
                        context,
                        item.aiImage,
                        item.free,
                        item.id,
                        item.name,
                        "",
                        item.msgShow,
                        item.msgBoxText
                    )
                    dialogScoreItem.show()
                }
            })
            helper.setOnClickListener(R.id.ivRanking, View.OnClickListener {
                if (onitemClick != null) {
                    // The login flag is read on every tap, so logging in takes effect without
                    // rebinding the row.
                    if (Prefs.getBoolean("IS_LOGIN", false)) {
                        InteractionClassActivity.start(context, item.rankingUrl, "排行榜")
                    } else {
                        val intent = Intent(context, LoginActivity::class.java)
                        context.startActivity(intent)
                    }
                }
            })
        }
    }

    private var onimageClick: OnImageClick? = null

    fun setOnImageClickLintener(onitemClick: OnImageClick?) {
        this.onimageClick = onitemClick
    }

    fun setOnitemClickLintener(onitemClick: OnitemClick?) {
        this.onitemClick = onitemClick
    }

    interface OnImageClick {
        fun onImageClick(position: Int, recordBean: ScoreListBean.RecordBean?)
    }

    interface OnitemClick {
        fun onItemClick(position: Int, recordBean: ScoreListBean.RecordBean?)
    }
}
