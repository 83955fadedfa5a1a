/*
 * Shows the knowledge screen and, when its GO view is tapped, asks the server for a
 * recent-practice record. The reply is parsed into a PracticeRecentBean, and its score file path
 * and id go to AIDownloadHelper together with RecognitionModeActivity as the screen to open. The
 * fragment keeps no state of its own.
 */
package com.zalsafen.aipiano.module.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.module.helper.AIDownloadHelper
import com.zalsafen.aipiano.module.room.RecognitionModeActivity
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentKnowledgeBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil

class KnowledgeFragment : BaseFragment<FragmentKnowledgeBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.fragment_knowledge)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarPadding(binding.llRoot)
        binding.tvGO.click {
            gotoHanon()
        }
    }

    private fun gotoHanon() {
        NetUtil.getInstance().apply {
            // The score id is fixed, so every tap requests the same record.
            addParam("scoreId", "1308069")
            get("https://api.piano-app.example/piano/practice/recent",object :NetCallback<String>(){
                override fun onSuccess(msg: String, bgTime: Long) {
                    // The reply can arrive after the fragment has left its activity; then nothing
                    // is parsed or downloaded.
                    val act = activity ?: return
                    // Gson throws on a body that is not valid JSON for this bean.
                    val parse = Gson().fromJson(msg, PracticeRecentBean::class.java)
                    AIDownloadHelper.downloadPianoFiles(
                        act,
                        parse.score.aiFilePath,
                        parse.score.id,
                        parse,
                        false,
                       RecognitionModeActivity::class.java
                    )
                }
            })
        }
    }
}
