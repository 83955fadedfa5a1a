/*
 * Shows one book's scores as a paged list, requesting 12 records per page from ScoreListViewModel
 * as the user scrolls near the end. getScoreList sets isLoading and advances pageNum, and the
 * scores or errorTip observer clears isLoading again. Tapping a record stores it in selectBean and
 * calls tryGo. When logged in, tryGo opens the practice room, a message dialog or the pay screen.
 * Otherwise the login screen opens, and tryGo runs again when it returns with request code 1001.
 */
package com.zalsafen.aipiano.ui.score.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalsafen.aipiano.dialog.DialogTrain
import com.zalsafen.aipiano.pxl.databinding.ActivityScoreListBinding
import com.zalsafen.aipiano.ui.PayActivity
import com.zalsafen.aipiano.ui.pianoRoom.ScoreRoomActivity
import com.zalsafen.aipiano.ui.score.adapter.RecentScoreListAdapter
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean
import com.zalsafen.aipiano.ui.score.login.LoginActivity
import com.zalsafen.aipiano.ui.score.vm.ScoreListViewModel
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.SoundPlayUtils
import com.lanvavel.common.BaseActivity
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.widget.KplToast

class ScoreListActivity : BaseActivity<ActivityScoreListBinding>() {
    private val TAG = "ScoreNewListActivity"
    private lateinit var viewModel: ScoreListViewModel

    private var recentScoreListAdapter: RecentScoreListAdapter? = null

    /**
     * Starts at 0 so the first request asks for page 1, then holds the number of the last page
     * requested.
     */
    private var pageNum = 0 //第几页

    private var bookid = 0

    /**
     * isLoading stops the scroll listener from issuing a second request while one is pending, and
     * isLastPage stops paging after the final page arrives.
     */
    var isLoading = false
    var isLastPage = false

    /**
     * pageNum is raised before the request goes out, so the errorTip observer must lower it again
     * for a failed page to be retried.
     */
    private fun getScoreList() {
        KplLoadingDialog.showLoadingDialog(this, "加载中", 1, false)
        isLoading = true
        pageNum++
        viewModel.getScoreList(pageNum, 12, bookid)
    }


    private var selectBean: ScoreListBean.RecordBean? = null

    private fun initView() {
        // Throws if the launching Intent has no extras, and Bundle.getInt gives 0 when the key is
        // absent.
        bookid = intent.extras!!.getInt("bookid")
        val ivurl = intent.extras!!.getString("ivurl")
        val name = intent.extras!!.getString("name")

        binding.title.text = name
        KplImageLoader.getInstance().load(ivurl).into(binding.ivBook)

        binding.back.setOnClickListener {
            SoundPlayUtils.play(2);
            finish()
        }

        val linearLayoutManager: LinearLayoutManager
        linearLayoutManager = LinearLayoutManager(this@ScoreListActivity)

        binding.recycle.layoutManager = linearLayoutManager
        binding.recycle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = linearLayoutManager.childCount
                val totalItemCount = linearLayoutManager.itemCount
                val firstVisibleItemPosition =
                    linearLayoutManager.findFirstVisibleItemPosition()
                // For example, with 5 visible children, the first visible at position 7 and 12
                // items, 5 + 7 >= 12 loads the next page; the position check skips the -1 reported
                // when nothing is shown.
                if (!isLoading && !isLastPage) {
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                        getScoreList()
                    }
                }
            }
        })
        getScoreList()
    }

    private fun registerDataChange() {
        viewModel.errorTip.observe(this) { err ->
            KplLoadingDialog.hideLoadingDialog()
            isLoading = false
            // Undoes the increment from getScoreList so the next scroll asks for the same page
            // again.
            pageNum--

            KplToast.postInfo(err)
        }

        viewModel.scores.observe(this,
            Observer { data: ScoreListBean ->
                KplLoadingDialog.hideLoadingDialog()
                isLoading = false
                // For example, pages 3 after page 3 has loaded ends paging.
                isLastPage = data.pages == pageNum

                binding.tvTotle.text = "《" + data.total + "首曲目》"

                // The first successful page creates the adapter and its click handler, and later
                // pages are appended to the same adapter.
                if (recentScoreListAdapter == null) {
                    recentScoreListAdapter = RecentScoreListAdapter(this, data.records, false, true)
                    binding.recycle.adapter = recentScoreListAdapter
                    recentScoreListAdapter!!.setOnitemClickLintener { position, bean ->

                        selectBean = bean
                        LogUtil.e(TAG, "点击 进入练习 " + bean?.name)

                        // 1001 is matched in onActivityResult, so the record in selectBean is
                        // tried again after login.
                        if (!tryGo()) {

                            val intent = Intent(this, LoginActivity::class.java)
                            startActivityForResult(intent, 1001)
                        }
                    }
                } else {
                    recentScoreListAdapter?.addData(data.records)
                }
            })
    }

    /**
     * Returns true whenever IS_LOGIN is set, whichever screen it opens, and false otherwise.
     * Requires selectBean to be set by an item click. STATUS 1 or 2, or a non-zero free, opens
     * ScoreRoomActivity; otherwise msgShow 1 shows DialogTrain with the record's text and any
     * other value opens PayActivity.
     */
    private fun tryGo(): Boolean {

        if (Prefs.getBoolean("IS_LOGIN", false)) {

            val status: Int = Prefs.getInt("STATUS", 0)
            if (status == 1 || status == 2 || selectBean!!.free != 0) {
                startActivity(Intent(this, ScoreRoomActivity::class.java).apply {
                    putExtra("scoreName", selectBean!!.name)
                    putExtra("scooreid", selectBean!!.id)
                })
            } else {
                if ((selectBean!!.msgShow == 1)) {
                    val dialogTrain = DialogTrain(this, selectBean!!.msgBoxText)
                    dialogTrain.show()
                } else {
                    startActivity(Intent(this, PayActivity::class.java))
                }
            }
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored here, but tryGo reads IS_LOGIN again, so nothing opens if login
        // did not complete.
        if (requestCode == 1001) {
            tryGo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScoreListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this)[ScoreListViewModel::class.java]

        // Observers are registered before initView issues the first page request.
        registerDataChange()
        initView()
    }
}
