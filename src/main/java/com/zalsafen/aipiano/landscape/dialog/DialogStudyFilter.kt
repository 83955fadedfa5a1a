/*
 * Presents a picker for one filter category chosen by tag.tag (1 practice, 2 difficulty, 3 genre,
 * 4 special) and reports the edited SelectMenuFilterRecord through callback. onCreate must build
 * mAdapter before setMenuDisplay, which loads the scoreLevelBean options and the stored selection
 * into it. Reset clears the category's selection, and Confirm copies the adapter's selection into
 * tag; both then pass that same tag object to callback and dismiss. For category 4, non-VIP users
 * are sent to login or a VIP purchase instead.
 */
package com.zalsafen.aipiano.landscape.dialog

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.dialog.adapter.DialogMenuFilterAdapter
import com.zalsafen.aipiano.module.dialog.adapter.DialogMenuSingleFilterAdapter
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBean
import com.zalsafen.aipiano.module.home.bean.SelectMenuFilterRecord
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogStudyFilterBinding
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences

/**
 * tag 标签 1表示练琴筛选 2表示难度筛选 3表示曲风筛选
 */
class DialogStudyFilter(
    context: Context,
    val scoreLevelBean: ScoreLevelBean,
    var tag: SelectMenuFilterRecord,
    var callback: (filterRecord: SelectMenuFilterRecord) -> Unit
): FullScreenBindingDialog<DialogStudyFilterBinding>(context, R.style.room_guide_dialog) {
    override fun getLayoutId(): Int = R.layout.dialog_study_filter
    /**
     * Assigned in onCreate; because it is lateinit, reading it earlier throws.
     */
    private lateinit var mAdapter: DialogMenuFilterAdapter

    //设置标题
    private fun setMenuDisplay() {
        // Each case sets the title and seeds the adapter with the options and that category's
        // saved selection; any other tag value leaves both unchanged.
        when (tag.tag) {
            1 -> {//练琴筛选
                binding.tvTitle.setText(getString(R.string.study_piano_empty_tip9))
                mAdapter.resetData(scoreLevelBean, tag.periodIndex)
            }
            2 -> {//难度筛选
                binding.tvTitle.setText(getString(R.string.study_piano_empty_tip7))
                mAdapter.resetData(scoreLevelBean, tag.levelIndex, false)
            }
            3 -> {//曲风筛选
                binding.tvTitle.setText(getString(R.string.study_piano_empty_tip8))
                mAdapter.resetData(scoreLevelBean, tag.genreIndex)
            }
            4 -> {
                binding.tvTitle.setText(getString(R.string.study_piano_empty_tip10))
                mAdapter.resetData(scoreLevelBean, tag.specialIndex)
            }
        }
    }

    //多列显示
    fun multipleColumn(): Boolean {
        return tag.tag == 2 || tag.tag == 4
    }

    //多项选择
    fun multipleSelect(): Boolean {
        return tag.tag == 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back key cannot close the dialog; tapping the root dismisses it without calling
        // callback.
        setCancelable(false)

        binding.root.click { dismiss() }
        //重置
        binding.tvReset.click {
            // -1, or an empty array for difficulty, marks no selection; callback gets the mutated
            // tag itself.
            when (tag.tag) {
                1 -> {
                    tag.periodIndex = -1
                }
                2 -> {
                    tag.levelIndex = intArrayOf()
                }
                3 -> {
                    tag.genreIndex = -1
                }
                4 -> {
                    tag.specialIndex = -1
                }
            }
            callback.invoke(tag)
            dismiss()
        }
        //确定
        binding.tvConfirm.click {
            // In this case the selection is never saved: a logged-out user triggers the
            // NotifyNeedLogin bus event, a logged-in user gets the VIP dialog, and this dialog
            // stays open.
            if (tag.tag == 4 && !AuthPreferences.isVip()) {
                if (!AuthPreferences.isLogin()) {
                    LiveDataBus.with("NotifyNeedLogin").value = 1
                } else {
                    DialogVipProduct(context, object : OnBuyVipListener() {
                        override fun onBuySuccess() {
                            AuthPreferences.saveUserStatus(1)
                        }
                    }).show()
                }
                return@click
            }
            // singleIndex serves categories 1, 3 and 4; selectPos holds category 2's multiple
            // picks.
            when (tag.tag) {
                1 -> {
                    tag.periodIndex = mAdapter.singleIndex
                }
                2 -> {
                    tag.levelIndex = mAdapter.selectPos
                }
                3 -> {
                    tag.genreIndex = mAdapter.singleIndex
                }
                4 -> {
                    tag.specialIndex = mAdapter.singleIndex
                }
            }
            callback.invoke(tag)
            dismiss()
        }

        //列表渲染
        when {
            multipleColumn() -> {
                binding.rvFilter.setLayoutManager(GridLayoutManager(context, 3))
                mAdapter = DialogMenuFilterAdapter(mutableListOf())
                binding.rvFilter.setAdapter(mAdapter)
                binding.rvFilter.addItemDecoration(
                    GridSpaceItemDecoration(3, 0, context.getResources().getDimensionPixelSize(R.dimen.qb_px_8))
                )
            }
            else -> {
                binding.rvFilter.setLayoutManager(LinearLayoutManager(context))
                // Because this is stored in mAdapter, it is a DialogMenuFilterAdapter subtype, so
                // reset and confirm work with either adapter.
                mAdapter = DialogMenuSingleFilterAdapter(mutableListOf())
                binding.rvFilter.setAdapter(mAdapter)
            }
        }

        setMenuDisplay()

        // Checked once at creation, so buying VIP while the dialog is open leaves this
        // login-or-purchase click listener in place.
        if (tag.tag == 4 && !AuthPreferences.isVip()) {
            mAdapter.setItemClickListener { _, _, _, _ ->
                if (!AuthPreferences.isLogin()) {
                    LiveDataBus.with("NotifyNeedLogin").value = 1
                } else {
                    DialogVipProduct(context, object : OnBuyVipListener() {
                        override fun onBuySuccess() {
                            AuthPreferences.saveUserStatus(1)
                        }
                    }).show()
                }
            }
        }
    }

}
