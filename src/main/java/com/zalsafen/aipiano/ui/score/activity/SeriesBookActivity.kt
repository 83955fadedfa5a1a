/*
 * Shows the categories of one book type in a vertical list and that category's books in a paged,
 * two-row horizontal grid that opens a score list when a book is tapped. Requests go through
 * SeriesBookActivityViewModel, whose books and errorTip LiveData are observed here. The counters
 * pageNum, isLoading and isLastPage are shared between the request method, the scroll listener and
 * both observers. Tapping a category resets paging and loads its first page, and scrolling to the
 * grid's end loads the next page.
 */
package com.zalsafen.aipiano.ui.score.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.pxl.databinding.ActivitySeriesBookBinding
import com.zalsafen.aipiano.ui.score.adapter.BookCategoryAdapter
import com.zalsafen.aipiano.ui.score.adapter.RecentBookListAdapter
import com.zalsafen.aipiano.ui.score.bean.BookListBean
import com.zalsafen.aipiano.ui.score.bean.BookTypeBean
import com.zalsafen.aipiano.ui.score.vm.SeriesBookActivityViewModel
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.SoundPlayUtils
import com.lanvavel.common.BaseActivity
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast

class SeriesBookActivity : BaseActivity<ActivitySeriesBookBinding>() {
    private val TAG = "SeriesBookNewActivity"
    private lateinit var viewModel: SeriesBookActivityViewModel

    private var bottomListAdapter: RecentBookListAdapter? = null
    /**
     * Last requested page, raised before each request so the first request asks for page 1; the
     * error observer lowers it again.
     */
    private var pageNum = 0

    /**
     * Keeps the scroll listener from starting a second request; set by getBookList and cleared by
     * either observer.
     */
    var isLoading = false
    var isLastPage = false
    /**
     * Index into bookTypeBeans.list of the selected category, starting at the first one.
     */
    var positionCurrent = 0
    private var bookTypeBeans: BookTypeBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeriesBookBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(SeriesBookActivityViewModel::class.java)
        // Observers are registered before initView because initView sends the first request at
        // once.
        registerDataObserver()
        initView()
    }


    /**
     * Sends a request for the next page of 12 books, using the selected entry's id and the book
     * type's id; the request is only made when bookTypeBeans is non-null.
     */
    fun getBookList(positionCurrent: Int) {
        isLoading = true
        KplLoadingDialog.showLoadingDialog(this, "加载中", 1, false)
        pageNum++
        val epid = bookTypeBeans?.id
        bookTypeBeans?.apply {
            viewModel.getBookList(pageNum, 12, list!![positionCurrent].id, epid!!)
        }
    }

    private fun initView() {
        // The "booktype" extra may be missing, which leaves this null.
        bookTypeBeans = intent.extras?.get("booktype") as BookTypeBean?
        binding.recycleCategory.layoutManager = LinearLayoutManager(this)
        val bookCategoryAdapter = BookCategoryAdapter(this,bookTypeBeans?.list)
        binding.recycleCategory.adapter = bookCategoryAdapter
        bookCategoryAdapter.setOnitemClickLintener {
            position-> LogUtil.e(TAG," category="+bookTypeBeans?.list?.get(position))
            // With pageNum at 0, the next request asks for page 1, which the books observer takes
            // as a fresh list.
            pageNum=0
            isLastPage=false
            positionCurrent = position
            getBookList(position)
        }

        binding.back.setOnClickListener { v: View? ->
            SoundPlayUtils.play(2)
            finish()
        }
        val manager = GridLayoutManager(this, 2)
        manager.orientation = GridLayoutManager.HORIZONTAL
        binding.recycleBook.layoutManager = manager
        binding.recycleBook.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount
                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                if (!isLoading && !isLastPage) {
                    // Loads more once the last item is on screen. For example, with 12 items, the
                    // first visible at 8 and 4 visible, 8 + 4 >= 12 triggers a load. Checking
                    // firstVisibleItemPosition >= 0 skips the -1 reported when nothing is laid
                    // out.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                        && firstVisibleItemPosition >= 0
                    ) {
                        getBookList( positionCurrent)
                    }
                }
            }
        })
        // First load, for the category at index 0.
        getBookList( positionCurrent)
    }


    private fun registerDataObserver() {
        viewModel.errorTip.observe(this,
            { s ->
                KplLoadingDialog.hideLoadingDialog()
                isLoading = false
                // Undoes the increment from getBookList so the same page is requested again on the
                // next scroll.
                pageNum--
                KplToast.postInfo(s)
            })

        viewModel.books.observe(this,
            { recordBook ->
                isLoading = false
                // For example, a reply with pages = 3 marks the end once page 3 has arrived, which
                // stops the scroll listener.
                isLastPage = recordBook.pages == pageNum
                // The first reply creates the adapter and its click handler, which opens
                // ScoreListActivity with the book's id, cover and name as extras.
                if (bottomListAdapter == null) {
                    bottomListAdapter = RecentBookListAdapter(this, recordBook.list)
                    binding.recycleBook.adapter = bottomListAdapter
                    bottomListAdapter!!.setOnitemClickLintener(object : RecentBookListAdapter.OnitemClick {
                        override fun onItemClick(positionOut: Int, recordBean: BookListBean.RecordBean?) {
                            LogUtil.e(TAG, recordBean.toString())
                            val intents =
                                Intent(this@SeriesBookActivity, ScoreListActivity::class.java)
                            intents.putExtra("bookid", recordBean!!.id)
                            intents.putExtra("ivurl", recordBean.cover)
                            intents.putExtra("name", recordBean.name)
                            Log.e(TAG, recordBean.name)
                            startActivity(intents)
                        }
                    })
                } else {
                    // Page 1 means a new category, so the list is replaced and scrolled back to
                    // the start; later pages are appended.
                    if (pageNum == 1) {
                        bottomListAdapter!!.setNewData(recordBook.list)
                        binding.recycleBook.scrollToPosition(0)
                    } else {
                        bottomListAdapter!!.addData(recordBook.list)
                    }
                }
                KplLoadingDialog.hideLoadingDialog()
            })
    }
}
