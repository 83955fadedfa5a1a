/*
 * Runs the search screen: a keyword from the search box or from a history tag goes through
 * getSearch, which records it in the history kept in Prefs and asks SearchViewModel for a page of
 * books and a page of scores. The view model's bookData and scoreData LiveData, observed in
 * onCreate, feed the two adapters, replacing a list on page 1 and appending to it on later pages.
 * Scrolling either list to its end requests the next page, and scorePage and bookPage hold each
 * tab's page counter, with -1 marking a list that has run out. The radio group switches which
 * result list is visible and loads a tab when its list is still empty. Tapping a score checks the
 * login flag and the stored STATUS before ScoreRoomActivity opens.
 */
package com.zalsafen.aipiano.ui.score.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.dialog.DialogTrain
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivitySearchMainBinding
import com.zalsafen.aipiano.ui.PayActivity
import com.zalsafen.aipiano.ui.pianoRoom.ScoreRoomActivity
import com.zalsafen.aipiano.ui.score.adapter.RecentBookListAdapter
import com.zalsafen.aipiano.ui.score.adapter.SearchScoreListAdapter
import com.zalsafen.aipiano.ui.score.bean.BookListBean
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean
import com.zalsafen.aipiano.ui.score.login.LoginActivity
import com.zalsafen.aipiano.ui.score.search.SearchViewModel
import com.zalsafen.aipiano.unkit.WarpLinearLayout
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.SoundPlayUtils
import com.lanvavel.common.BaseActivity
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.widget.KplToast

class SearchMainActivity : BaseActivity<ActivitySearchMainBinding>(), View.OnClickListener {

	private lateinit var viewModel: SearchViewModel
	private val TAG = "SearchMainActivity"
	/**
	 * Search keywords in stored order, loaded from the '#'-joined "History" preference and written
	 * back after every change.
	 */
	private var historyList: MutableList<String> = ArrayList()
	private val scoreAdapter: SearchScoreListAdapter by lazy {
		SearchScoreListAdapter(this, ArrayList(), true, true)
	}
	private val bookAdapter: RecentBookListAdapter by lazy {
		RecentBookListAdapter(this, ArrayList())
	}
	/**
	 * Page counters: set to 1 on a new search and incremented before each next-page request, then
	 * set to -1 by the observers once a later page comes back empty, which stops scroll paging.
	 */
	private var scorePage = 1
	private var bookPage = 1

	/**
	 * A new key is appended to the end of the history, while a repeated key is moved to the front,
	 * and the history is then saved. With reload, both counters go back to 1 and both tabs are
	 * fetched. Otherwise only the checked tab's counter is advanced and that page is fetched, so a
	 * bookPage of 2 requests page 3.
	 */
	private fun getSearch(key: String, reload: Boolean) {
		KplLoadingDialog.showLoadingDialog(this, "加载中", 1, false);
		if (!historyList.contains(key)) {
			historyList.add(key)
		} else {
			historyList.remove(key)
			historyList.add(0, key)
		}
		saveHistoryKeys(historyList)

		if (reload) {
			scorePage = 1
			bookPage = 1
			viewModel.getBookHistory(key, bookPage)
			viewModel.getScoreHistory(key, scorePage)
		} else {
			if (binding.rgSearchType.checkedRadioButtonId == binding.rbBook.id) {
				viewModel.getBookHistory(key, ++bookPage)
			} else {
				viewModel.getScoreHistory(key, ++scorePage)
			}
		}
	}

	private fun initAllListener() {
		binding.rgSearchType.setOnCheckedChangeListener { group, checkedId ->
			SoundPlayUtils.play(1);
			if (checkedId == binding.rbBook.id) {
				binding.rlSearchBookResult.visibility = View.VISIBLE
				binding.llSearchScoreResult.visibility = View.GONE
				binding.rbBook.typeface = Typeface.DEFAULT_BOLD
				binding.rbMusic.typeface = Typeface.DEFAULT
				// Fetches the book tab's current page only when its adapter is still empty, so
				// switching tabs does not refetch a list that is already shown.
				if (!TextUtils.isEmpty(binding.etSearch.text) && bookAdapter.data.size == 0) {//曲谱没数据
					viewModel.getBookHistory(binding.etSearch.text.toString(), bookPage)
				}
			} else {
				binding.rlSearchBookResult.visibility = View.GONE
				binding.llSearchScoreResult.visibility = View.VISIBLE
				binding.rbBook.typeface = Typeface.DEFAULT
				binding.rbMusic.typeface = Typeface.DEFAULT_BOLD
				if (!TextUtils.isEmpty(binding.etSearch.text) && scoreAdapter.data.size == 0) {//曲谱没数据
					viewModel.getScoreHistory(binding.etSearch.text.toString(), scorePage)
				}
			}
		}
		binding.etSearch.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				binding.ivEtDelete.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
			}

			override fun afterTextChanged(s: Editable?) {
			}

		})
		// Only the keyboard's search action is consumed (true), and an empty box consumes it
		// without searching. Other actions return false and get the default handling.
		binding.etSearch.setOnEditorActionListener { v, actionId, event ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (!TextUtils.isEmpty(binding.etSearch.text.toString())) {
					binding.llHistory.visibility = View.GONE
					binding.llSearchResult.visibility = View.VISIBLE
					getSearch(binding.etSearch.text.toString(), true)
					hideSoftKeyboard(this);
				}
				return@setOnEditorActionListener true
			}
			return@setOnEditorActionListener false
		}
		bookAdapter.setOnitemClickLintener(object : RecentBookListAdapter.OnitemClick {
			override fun onItemClick(position: Int, recordBean: BookListBean.RecordBean?) {
				// A null record opens nothing.
				recordBean ?: return
				val intent = Intent(this@SearchMainActivity, ScoreListActivity::class.java)
				intent.putExtra("bookid", recordBean.id)
				intent.putExtra("name", recordBean.name)
				intent.putExtra("ivurl", recordBean.cover)
				startActivity(intent)
			}

		})
		scoreAdapter.setOnitemClickLintener(object : SearchScoreListAdapter.OnitemClick {
			override fun onItemClick(position: Int, recordBean: ScoreListBean.RecordBean?) {
				// A user who is not logged in goes to LoginActivity for a result (request 1001).
				// For a logged-in user, a STATUS other than 1 or 2 on a score whose free is 0
				// blocks opening: the record's message dialog shows when msgShow is 1, and the pay
				// screen opens otherwise.
				if (Prefs.getBoolean("IS_LOGIN", false)) {
					val vip = Prefs.getInt("STATUS", 0)
					if (vip != 1 && vip != 2 && recordBean!!.free == 0) {
						if (recordBean.msgShow == 1) {
							DialogTrain(this@SearchMainActivity, recordBean.msgBoxText).show()
						} else {
							startActivity(Intent(this@SearchMainActivity, PayActivity::class.java))
						}
						return
					}
					val intent = Intent(this@SearchMainActivity, ScoreRoomActivity::class.java)
					intent.putExtra("scoreName",recordBean!!.name)
					intent.putExtra("scooreid", recordBean.id)
					startActivity(intent)
				} else {
					val intent = Intent(this@SearchMainActivity, LoginActivity::class.java)
					startActivityForResult(intent, 1001)
				}

			}
		})

		binding.recycleScore.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				// A counter of -1 means a later page came back empty. Nothing more is requested
				// while viewModel.isLoading is set, so a burst of scroll events does not ask for
				// several pages.
				if(scorePage==-1){
					return;
				}
				if (viewModel.isLoading) {
					return;
				}
				val layoutManager = recyclerView.layoutManager as LinearLayoutManager
				val visibleItemCount = layoutManager.childCount
				val totalItemCount = layoutManager.itemCount
				val pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()

				// True when the last item is on screen: with 5 rows visible from position 15 of
				// 20, 5 + 15 >= 20 requests scorePage + 1. The position check skips NO_POSITION
				// (-1), which is returned when no child is laid out.
				if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
					if (pastVisiblesItems >= 0) {
						val key = binding.etSearch.text.toString();
						viewModel.getScoreHistory(key, ++scorePage)
					}
				}
			}
		});
		binding.recycleBook.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				if(bookPage==-1){
					return;
				}
				if (viewModel.isLoading) {
					return;
				}
				// The cast must match the GridLayoutManager set in onCreate. In the two-row grid,
				// childCount counts cells, and the same end-of-list test asks for the next book
				// page.
				val layoutManager = recyclerView.layoutManager as GridLayoutManager
				val visibleItemCount = layoutManager.childCount
				val totalItemCount = layoutManager.itemCount
				val pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()

				if (visibleItemCount + pastVisiblesItems >= totalItemCount &&pastVisiblesItems >= 0) {
					val key = binding.etSearch.text.toString();
					viewModel.getBookHistory(key, ++bookPage)
				}
			}
		});
	}

	private fun initKeyWordHistory() {
		var keyWords = Prefs.getString("History", null)
		// A missing or empty stored string hides the tag area and leaves historyList empty.
		if (TextUtils.isEmpty(keyWords)) {
			binding.wpLl.visibility = View.GONE
			binding.wpLl.setGrivate(WarpLinearLayout.GRIVATE_LEFT)
			return
		}
		// Splits on '#', the separator that saveHistoryKeys writes.
		historyList = keyWords.split("#").toMutableList()
		setHistoryView(historyList)
	}

	private fun saveHistoryKeys(keys: List<String>) {
		// An empty list stores an empty string, which initKeyWordHistory reads as no history.
		if (keys.isEmpty()) {
			// nothing left to keep: clear the stored history as well
			Prefs.putString("History", "")
			return
		}
		// Joins the non-empty keys with '#' in list order: [a, b] builds "a#b#", and the trailing
		// '#' is cut to store "a#b".
		var buffer = StringBuffer()
		for (item in keys) {
			if (TextUtils.isEmpty(item)) {
				continue
			}
			buffer.append("$item#");
		}
		val real = buffer.removeRange(buffer.length - 1, buffer.length).toString()
		LogUtil.e(TAG, "buffer=$buffer")
		LogUtil.e(TAG, "real=$real")
		Prefs.putString("History", real)
	}

	/**
	 * Rebuilds every tag from scratch. Each delete icon carries its word in its tag, removes that
	 * word from historyList, saves the list, and calls this method again to redraw. Tapping a tag
	 * runs a fresh search and puts the word in the box with the cursor at its end.
	 */
	private fun setHistoryView(tempList: List<String>) {
		binding.wpLl.setGrivate(WarpLinearLayout.GRIVATE_LEFT)
		if (tempList.isEmpty()) {
			binding.wpLl.visibility = View.GONE
			return
		}
		binding.wpLl.visibility = View.VISIBLE
		binding.wpLl.removeAllViews();
		for (word in tempList) {
			if (TextUtils.isEmpty(word)) {
				continue;
			}
			val view = layoutInflater.inflate(R.layout.view_item_grid_search_tag, binding.wpLl, false)
			view.findViewById<TextView>(R.id.tv_history).text = word
			var iv_delete = view.findViewById<ImageView>(R.id.iv_delete)
			iv_delete.tag = word;
			iv_delete.setOnClickListener { v ->
				val word = v.tag as String
				historyList.remove(word)
				saveHistoryKeys(historyList)
				setHistoryView(historyList)
			}
			view.findViewById<LinearLayout>(R.id.llHistory).setOnClickListener {
				binding.llHistory.visibility = View.GONE
				binding.llSearchResult.visibility = View.VISIBLE
				getSearch(word, true)
				binding.etSearch.setText(word)
				binding.etSearch.setSelection(word.length)
			}
			binding.wpLl.addView(view)
		}
	}

	fun hideSoftKeyboard(activity: Activity) {
		// Does nothing when no view has focus, because the window token is taken from the focused
		// view.
		val view = activity.currentFocus
		if (view != null) {
			val inputMethodManager =
				activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
		}
	}

	override fun onClick(v: View) {
		SoundPlayUtils.play(1);
		when (v.id) {
			R.id.back -> {
				finish()
			}
			R.id.iv_et_delete -> {
				binding.etSearch.setText("")
			}
			// The search button repeats the keyboard search path and ignores an empty box.
			R.id.rlSearch -> {
				if (!TextUtils.isEmpty(binding.etSearch.text)) {
					binding.llHistory.visibility = View.GONE
					binding.llSearchResult.visibility = View.VISIBLE
					getSearch(binding.etSearch.text.toString(), true)
				}
			}
		}

	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivitySearchMainBinding.inflate(layoutInflater)
		val view = binding.root
		setContentView(view)
		viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
		// An empty result on page 1 shows the empty view and clears the list. On a later page it
		// sets the counter to -1 and shows a no-more toast, and when the counter is already -1
		// only the toast shows. A non-empty result replaces the list on page 1 and is appended on
		// later pages.
		viewModel.bookData.observe(this, { bean ->
			LogUtil.e(TAG, "on bookList change  size=${bean.list.size}  page=${bookPage}")
			if (bean.list.size == 0) {
				if (bookPage <= 1) {//第一页，一个数据都没有
					if (bookPage == -1) {
						KplToast.postInfo("没有更多了")
						return@observe
					}
					binding.bookEmpty.visibility = View.VISIBLE
					bookAdapter.data.clear()
					bookAdapter.notifyDataSetChanged()
				} else {
					bookPage = -1;
					KplToast.postInfo("没有更多了")
				}
			} else {
				binding.bookEmpty.visibility = View.GONE
				if (bookPage > 1) {
					bookAdapter.addData(bean.list)
				} else {
					bookAdapter.setNewData(bean.list)
				}
			}
		})
		// Mirrors the book observer but reads records instead of list, and uses scorePage and the
		// score views.
		viewModel.scoreData.observe(this, { bean ->
			LogUtil.e(TAG, "on scoreList change size=${bean.records.size}  page=${scorePage}")
			if (bean.records.size == 0) {
				if (scorePage <= 1) {//第一页，一个数据都没有
					if (scorePage == -1) {
						KplToast.postInfo("没有更多了")
						return@observe
					}
					binding.scoreEmpty.visibility = View.VISIBLE
					scoreAdapter.data.clear()
					scoreAdapter.notifyDataSetChanged()
				} else {
					scorePage = -1;
					KplToast.postInfo("没有更多了")
				}
			} else {
				binding.scoreEmpty.visibility = View.GONE
				if (scorePage > 1) {
					scoreAdapter.addData(bean.records)
				} else {
					scoreAdapter.setNewData(bean.records)
				}
			}
		})
		// Any error shows the score tab's empty view, whichever tab is checked.
		viewModel.errorTip.observe(this, {
			KplToast.postError(it)
			binding.scoreEmpty.visibility = View.VISIBLE
		})
		initKeyWordHistory()
		KPLAnimateUtil.playAutoSizeAnimByDimens(this, "search.svga", binding.svgRoomWink, R.dimen.qb_px_114, R.dimen.qb_px_237);
		// The scroll listeners cast these managers to LinearLayoutManager and GridLayoutManager,
		// so changing either type here means changing its listener too.
		binding.recycleScore.layoutManager = LinearLayoutManager(this)
		binding.recycleScore.adapter = scoreAdapter;

		// Two rows that scroll sideways.
		binding.recycleBook.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
		binding.recycleBook.adapter = bookAdapter;
		binding.back.setOnClickListener(this)
		binding.ivEtDelete.setOnClickListener(this);
		binding.rlSearch.setOnClickListener(this)
		initAllListener()
	}

}
