/*
 * Runs a search screen that stacks a history-and-recommendation fragment over a result fragment in
 * one container and switches between them. A keyword typed in the field, entered from the keyboard
 * or posted on the "SearchKeyWord" bus channel goes through isCanSearch. isCanSearch hides the
 * history fragment, shows the results and publishes the keyword on SearchFragment.saveKey so the
 * history fragment records it. The search button's tag holds the mode: 1 runs a search, and 2
 * shows "cancel" and closes the screen.
 */
package com.zalsafen.aipiano.module.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import com.zalnerio.common.R
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.pxl.databinding.ActivitySearchBinding
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.uikit.ClearAbleEditTextWithIcon

class SearchActivity : BaseActivityKt<ActivitySearchBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(com.zalsafen.aipiano.pxl.R.layout.activity_search)

        setStatusBarPadding(binding.llRoot)

        // Fragments are added only on a fresh start. After recreation the manager restores them,
        // and the lazy lookups below find them by tag, so no duplicates are added.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(com.zalsafen.aipiano.pxl.R.id.fl_result, searchResultFragment, TAG_RESULT).commit()
            // The search fragment is added second, so it is drawn above the result fragment until
            // isCanSearch hides it.
            supportFragmentManager.beginTransaction().add(com.zalsafen.aipiano.pxl.R.id.fl_result, searchFragment, TAG_SEARCH).commit()
        }

        // 去掉输入框自带的下划线
        binding.etKeyword.setShowBaseline(false)

        binding.ivBack.setOnClickListener { finish() }
        binding.tvSearch.tag = 1
        binding.tvSearch.setOnClickListener {
            // The tag is compared as a boxed Int. Once isCanSearch has set it to 2, tapping the
            // button finishes the activity instead of searching.
            if (binding.tvSearch.tag != 1) {
                finish()
                return@setOnClickListener
            }
            isCanSearch()
        }

        LiveDataBus.with("SearchKeyWord").observe(this, { it: String ->
            binding.etKeyword.text = Editable.Factory().newEditable(it)
            isCanSearch()
        })

        binding.etKeyword.setOnClearListener(object : ClearAbleEditTextWithIcon.OnActionChangeListener {

            override fun onClear() {
                // Clearing the field returns the button to search mode.
                binding.tvSearch.tag = 1
                binding.tvSearch.text = getString(com.zalsafen.aipiano.pxl.R.string.search)
            }

            override fun onEnter() {
                isCanSearch()
                hideSoftKeyboard(this@SearchActivity)
            }
        })
    }

    /**
     * Looking up the fragment by tag first reuses the instance restored after recreation. A new
     * fragment is created only when none exists.
     */
    private val searchFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAG_SEARCH) as? SearchFragment ?: SearchFragment()
    }
    private val searchResultFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAG_RESULT) as? SearchResultFragment ?: SearchResultFragment()
    }

    private companion object {
        const val TAG_SEARCH = "search"
        const val TAG_RESULT = "search_result"
    }

    /**
     * An empty field returns with no change. For "abc" the button switches to cancel mode, the
     * result fragment is shown and "abc" goes to the history fragment.
     */
    fun isCanSearch() {
        val key = binding.etKeyword.text.toString()
        if (TextUtils.isEmpty(key)) return
        binding.tvSearch.tag = 2
        binding.tvSearch.text = getString(R.string.cancel)

        supportFragmentManager.beginTransaction().hide(searchFragment).commit()
        supportFragmentManager.beginTransaction().show(searchResultFragment).commit()
        LiveDataBus.with(SearchFragment.saveKey).setValue(key)

        hideSoftKeyboard(this@SearchActivity)
    }

    /**
     * Results are forwarded by hand so the result fragment receives them even when the request
     * went through the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        searchResultFragment.onActivityResult(requestCode, resultCode, data)
    }
}
