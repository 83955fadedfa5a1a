/*
 * Feedback screen where the user types a description, toggles reason tags, and posts both to the
 * server. onCreate sets up the toolbar, a flex-wrapped tag list backed by FeedbackAdapter, the
 * submit click and a character counter, and then calls getTags. getTags loads the tag dictionary
 * and hands it to the adapter. On submit, the adapter's selected positions are mapped to tag names
 * and sent with the text. A successful post shows a toast and closes the screen.
 */
package com.zalsafen.aipiano.module.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.zalsafen.aipiano.module.feedback.adapter.FeedbackAdapter
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityFeedbackBinding
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.widget.KplToast

class FeedbackActivity : BaseActivityKt<ActivityFeedbackBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    private fun getTags() {
        NetUtil.getInstance().apply {
            addParam("type", "feed_back_tag")
            get("https://api.app.example/app/dict/list", object: NetCallback<String>() {
                override fun onSuccess(result: String, total: Long) {
                    // A literal "null" body means there is no tag data, so parsing is skipped and
                    // the list stays empty.
                    if ("null" == result) {
                        return
                    }
                    val data = Gson().fromJson(result, ScoreLevelBean::class.java)
                    (binding.rvReasons.adapter as FeedbackAdapter).resetData(data)
                }
            })
        }
    }

    private fun submit(feedback: String, tags: Array<String>) {
        NetUtil.getInstance().apply {
            addParams(hashMapOf("feedback" to feedback, "tags" to tags))
            post("https://api.app.example/app/user/feedback/commit", object: NetCallback<String>() {
                override fun onSuccess(result: String, total: Long) {
                    KplToast.postInfo("反馈成功")
                    // Only the success path closes the screen; on failure the user's text stays so
                    // they can retry.
                    finish()
                }
            })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_feedback)
        setStatusBarPadding(binding.clRoot)
        setToolbarBack(binding.incToolBar.findViewById(R.id.ivBackToolBarBack))
        setToolbarTitle(binding.incToolBar.findViewById(R.id.tvBackToolBarTitle), getString(R.string.home_page_feedback))

        // The flexbox layout wraps tag chips onto new lines by their width instead of using a
        // fixed column count.
        binding.rvReasons.layoutManager = FlexboxLayoutManager(this)
        binding.rvReasons.addItemDecoration(GridSpaceItemDecoration(1, resources.getDimensionPixelSize(R.dimen.qb_px_8), 0))
        val adapter = FeedbackAdapter(mutableListOf())
        binding.rvReasons.adapter = adapter

        binding.btnRelease.click {
            // Only an empty field is rejected, so text made of spaces still passes and is
            // submitted.
            if (binding.editInput.text.isNotEmpty()) {
                val selects = mutableListOf<String>()
                // Positions come back in the order they were tapped, so tag names are sent in that
                // order, e.g. tapping tags 3 then 0 sends [name3, name0].
                adapter.getSelect().forEach {
                    selects.add(adapter.getItemData(it).name)
                }
                submit(binding.editInput.text.toString(), selects.toTypedArray())
            } else {
                KplToast.postInfo("请输入描述")
            }
        }

        binding.editInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The counter is rewritten on every change as the current length over 100, e.g. 12
                // characters gives "12/100".
                binding.tvInputCount.text = "${s.length}/100"
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Called after the adapter is attached, because getTags casts rv_reasons.adapter to
        // FeedbackAdapter.
        getTags()
    }
}
