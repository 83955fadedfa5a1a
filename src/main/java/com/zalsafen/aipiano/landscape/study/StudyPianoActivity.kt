/*
 * Runs a piano study screen with a four-menu filter bar, a list fragment and a preview fragment.
 * The filter state is kept in dialogTag as positions into vm.filterMenus, which are used in the
 * order period, level, genre, special. Each menu opens DialogStudyFilter, and a changed choice
 * calls toSearchRequest. That method turns the positions into names and codes, restyles the bar
 * and passes the codes to the list fragment. Bus events on "RefreshHomeFilterCondition" replace
 * dialogTag and take the same path, while other keys feed the preview fragment or close the
 * screen.
 */
package com.zalsafen.aipiano.landscape.study

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.DialogStudyFilter
import com.zalsafen.aipiano.landscape.study.fragment.StudyListContentFragment
import com.zalsafen.aipiano.landscape.study.fragment.StudyPreviewFragment
import com.zalsafen.aipiano.landscape.study.vm.StudyPianoViewModel
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBeanItem
import com.zalsafen.aipiano.module.home.bean.SelectMenuFilterRecord
import com.zalsafen.aipiano.module.practice.bean.TagList
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityStudyPianoBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt

class StudyPianoActivity : BaseActivityKt<ActivityStudyPianoBinding>() {

    /**
     * Reuses the fragment that the fragment manager already holds in flListContent, if there is
     * one, so a restored instance is not duplicated.
     */
    private val mContentFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.flListContent) as? StudyListContentFragment
            ?: StudyListContentFragment()
    }
    /**
     * Resolved the same way as mContentFragment; the key is set on either the found or the new
     * instance.
     */
    private val mPreviewFragment: StudyPreviewFragment by lazy {
        (supportFragmentManager.findFragmentById(R.id.flPreviewContent) as? StudyPreviewFragment
            ?: StudyPreviewFragment()).apply {
            mPreviewKey = "RefreshStudyPreview"
        }
    }

    private val vm: StudyPianoViewModel by viewModels<StudyPianoViewModel>()
    /**
     * Shared by the menu dialogs, the bus observer and toSearchRequest; tag == -1 makes
     * toSearchRequest reset the bar, single menus use -1 for no choice, and levelIndex allows
     * several levels.
     */
    var dialogTag: SelectMenuFilterRecord = SelectMenuFilterRecord()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, StudyPianoActivity::class.java))
        }
    }

    /**
     * Calls callback once with the position of the first item whose name equals tag; if nothing
     * matches it never calls it, so the caller's dialogTag stays as it was.
     */
    private fun findTag(tag: String, tags: List<ScoreLevelBeanItem>, callback: (Int) -> Unit) {
        tags.forEachIndexed { index, item ->
            if (item.name == tag) {
                callback.invoke(index)
                // A non-local return out of findTag, which stops forEachIndexed after the first
                // match.
                return
            }
        }
    }

    /**
     * Takes drawable resource ids in the bar's order: date, level, genre, special.
     */
    private fun setMenuBg(dateTvBg: Int, levelTvBg: Int, genreTvBg: Int, specialTvBg: Int) {
        binding.tvScoreDate.setBackgroundResource(dateTvBg)
        binding.tvScoreLevel.setBackgroundResource(levelTvBg)
        binding.tvGenre.setBackgroundResource(genreTvBg)
        binding.tvSpecialExercises.setBackgroundResource(specialTvBg)
    }

    /**
     * An empty text shows that menu's placeholder string and plain drawable, and a non-empty one
     * shows the text with the _select_ drawable. For example, ("", "A/B", "", "") styles only the
     * level menu as selected.
     */
    private fun setMenuText(dateTxt: String, levelTxt: String, genreTxt: String, specialTxt: String) {
        var dateTvBg = 0
        var levelTvBg = 0
        var genreTvBg = 0
        var specialTvBg = 0

        if (dateTxt.isEmpty()) {
            binding.tvScoreDate.text = getString(R.string.study_piano_empty_tip9)
            dateTvBg = R.drawable.home_filter_bar_item_d3a7ff_bg //defaultUI
        } else {
            binding.tvScoreDate.text = dateTxt
            dateTvBg = R.drawable.home_filter_bar_item_d3a7ff_select_bg
        }

        if (levelTxt.isEmpty()) {
            binding.tvScoreLevel.text = getString(R.string.study_piano_empty_tip7)
            levelTvBg = R.drawable.home_filter_bar_item_fee60_bg
        } else {
            binding.tvScoreLevel.text = levelTxt
            levelTvBg = R.drawable.home_filter_bar_item_fee60_select_bg
        }

        if (genreTxt.isEmpty()) {
            binding.tvGenre.text = getString(R.string.study_piano_empty_tip8)
            genreTvBg = R.drawable.home_filter_bar_item_7dd9ff_bg
        } else {
            binding.tvGenre.text = genreTxt
            genreTvBg = R.drawable.home_filter_bar_item_7dd9ff_select_bg
        }

        if (specialTxt.isEmpty()) {
            binding.tvSpecialExercises.text = getString(R.string.study_piano_empty_tip10)
            specialTvBg = R.drawable.home_filter_bar_item_95f855_bg
        } else {
            binding.tvSpecialExercises.text = specialTxt
            specialTvBg = R.drawable.home_filter_bar_item_95f855_select_bg
        }

        setMenuBg(dateTvBg, levelTvBg, genreTvBg, specialTvBg)
    }

    /**
     * Starts from empty names, empty codes and empty arrays, fills in only the menus that have a
     * choice, then updates the bar and the list from the same values.
     */
    internal fun toSearchRequest() {
        var periodName = ""
        var periodCode = ""
        var levelCodes: Array<String> = arrayOf()
        var levelNames: Array<String> = arrayOf()
        var genreName = ""
        var genreCode = ""
        var specialName = ""
        var specialCode = ""

        if (dialogTag.tag == -1) { //未选中任何条件，重置菜单
            // Passes the empty defaults, so every menu shows its placeholder and the list gets no
            // codes.
            setMenuText(periodName, levelNames.joinToString("/"), genreName, specialName)
            mContentFragment.setSearchParams(levelCodes, genreCode, periodCode, specialCode)
            return
        }
        dialogTag.also {
            if (it.periodIndex > -1) {
                // Position 0 of filterMenus is read as the period menu, matching the bus observer
                // and the tvScoreDate handler.
                val periodMenu = vm.filterMenus.get(0)
                val periodRecord = periodMenu.sonClassification.get(it.periodIndex)
                periodName = periodRecord.name
                periodCode = periodRecord.code
            }
            if (it.levelIndex.isNotEmpty()) {
                val levelMenu = vm.filterMenus.get(1)
                levelCodes = it.levelIndex.map { levelMenu.sonClassification.get(it).code }.toTypedArray()
                levelNames = it.levelIndex.map { levelMenu.sonClassification.get(it).name }.toTypedArray()
            }

            if (it.genreIndex > -1) {
                val genreMenu = vm.filterMenus.get(2)
                val genreRecord = genreMenu.sonClassification.get(it.genreIndex)
                genreName = genreRecord.name
                genreCode = genreRecord.code
            }

            if (it.specialIndex > -1) {
                val specialMenu = vm.filterMenus.get(3)
                val specialRecord = specialMenu.sonClassification.get(it.specialIndex)
                specialName = specialRecord.name
                specialCode = specialRecord.code
            }
        }

        setMenuText(periodName, levelNames.joinToString("/"), genreName, specialName)
        mContentFragment.setSearchParams(levelCodes, genreCode, periodCode, specialCode)

    }

    /**
     * Only the first menu whose searchTypeName equals the event type is handled, and each handled
     * match replaces dialogTag outright, which clears the choices in the other menus.
     */
    override fun bindLiveDataListener() {
        LiveDataBus
            .with<TagList>("RefreshHomeFilterCondition")
            .observe(this) {
                if (it.type == vm.filterMenus[0].searchTypeName) {
                    // Period, genre and special are matched by name through findTag and get tag
                    // values 1, 3 and 4.
                    findTag(it.tag, vm.filterMenus[0].sonClassification, {index -> dialogTag = SelectMenuFilterRecord(tag = 1, periodIndex = index) })
                } else if (it.type == vm.filterMenus[1].searchTypeName) {
                    // Level is matched by code rather than name; the record gets tag 2 and a
                    // one-element levelIndex.
                    for ((index, scoreLevelBeanItem) in vm.filterMenus[1].sonClassification.withIndex()) {
                        if (it.code == scoreLevelBeanItem.code) {
                            dialogTag = SelectMenuFilterRecord(2, intArrayOf(index))
                            break
                        }
                    }
                } else if (it.type == vm.filterMenus[2].searchTypeName) {
                    findTag(it.tag, vm.filterMenus[2].sonClassification, {index -> dialogTag = SelectMenuFilterRecord(tag = 3, genreIndex = index) })
                } else if (it.type == vm.filterMenus[3].searchTypeName) {
                    findTag(it.tag, vm.filterMenus[3].sonClassification, {index -> dialogTag = SelectMenuFilterRecord(tag = 4, specialIndex = index) })
                }
                // Runs even when no type or item matched, which just re-applies the current
                // dialogTag.
                toSearchRequest()
            }

        LiveDataBus.with<DeerHomeConfig>("DeerHomeConfig").observe(this) {
            mPreviewFragment.loadDeerDecorate(it)
        }
        // The login checks in initView post to this same key, so tapping recent practice or
        // collection while logged out closes this screen.
        LiveDataBus.with<Int>("NotifyNeedLogin").observe(this) {
            finish()
        }
    }

    override fun initData() {
        // Applies the current dialogTag to the bar and list right away, separately from the score
        // dictionary request before it.
        vm.getAllScoreDict()
        toSearchRequest()
        // Uses the same key the bus observer listens on, so filter events from the list fragment
        // come back into this activity.
        mContentFragment.setFilterRefreshKey("RefreshHomeFilterCondition")
        vm.getDeerHomeConfig()
    }

    override fun initView() {
        binding.ivBack.click {
            finish()
        }
        binding.tvSearch.click {
            LandSearchActivity.start(this)
        }
        binding.tvRecentlyPractice.click {
            if (!AuthPreferences.isLogin()) {
                LiveDataBus.with<Int>("NotifyNeedLogin").value = 1
            } else {
                CollectionActivity.start(this, CollectionActivity.PageType.Practice)
            }
        }
        binding.tvCollection.click {
            if (!AuthPreferences.isLogin()) {
                LiveDataBus.with<Int>("NotifyNeedLogin").value = 1
            } else {
                CollectionActivity.start(this, CollectionActivity.PageType.Collected)
            }
        }

        binding.tvScoreLevel.click {
            // The clicked view's tag must be a numeric string; its value tells the dialog which
            // menu it belongs to.
            dialogTag.tag = (it.tag as String).toInt()
            // Takes a snapshot before the dialog can change the record, so the callback can tell
            // whether the selection actually changed.
            var initialIndex = dialogTag.levelIndex
            var levelMenu = vm.filterMenus.get(1)
            DialogStudyFilter(this, levelMenu.sonClassification, dialogTag) {
                // The arrays are compared by content and order, and a search runs only when they
                // differ.
                if (!initialIndex.contentEquals(it.levelIndex)) {
                    dialogTag.levelIndex =it.levelIndex
                    toSearchRequest()
                }
            }.show()
        }
        binding.tvGenre   .click {
            dialogTag.tag = (it.tag as String).toInt()
            var initialIndex = dialogTag.genreIndex
            var mustMenu = vm.filterMenus.get(2)
            DialogStudyFilter(this, mustMenu.sonClassification, dialogTag) {
                // Single-choice menus compare plain positions; picking the current entry again
                // does not trigger a search.
                if (it.genreIndex != initialIndex) {
                    dialogTag.genreIndex = it.genreIndex
                    toSearchRequest()
                }
            }.show()
        }
        binding.tvScoreDate.click  {
            dialogTag.tag = (it.tag as String).toInt()
            var initialIndex = dialogTag.periodIndex
            var periodMenu = vm.filterMenus.get(0)
            DialogStudyFilter(this, periodMenu.sonClassification, dialogTag) {
                if (it.periodIndex != initialIndex) {
                    dialogTag.periodIndex = it.periodIndex
                    toSearchRequest()
                }
            }.show()
        }
        binding.tvSpecialExercises.click  {
            dialogTag.tag = (it.tag as String).toInt()
            var initialIndex = dialogTag.specialIndex
            var specialMenu = vm.filterMenus.get(3)
            DialogStudyFilter(this, specialMenu.sonClassification, dialogTag) {
                if (it.specialIndex != initialIndex) {
                    dialogTag.specialIndex = it.specialIndex
                    toSearchRequest()
                }
            }.show()
        }

        // The listener removes itself before doing anything, so it runs once after the first
        // layout.
        binding.flFilterBarTemp.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.flFilterBarTemp.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                val layoutParams = binding.flFilterBar.layoutParams as FrameLayout.LayoutParams
                // Places flFilterBar over flFilterBarTemp by copying its vertical position and
                // widening it by the qb_px_12 dimension.
                layoutParams.topMargin = binding.flFilterBarTemp.y.toInt()
                layoutParams.width = binding.flFilterBarTemp.width + resources.getDimensionPixelSize(R.dimen.qb_px_12)
                binding.flFilterBar.layoutParams = layoutParams
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model keeps a reference to this activity.
        vm.context = this
        // Gives the list fragment this activity's view model instance, so both work with the same
        // filter menus.
        mContentFragment.vm = vm
        // A preview fragment restored by the fragment manager needs its key before its view is
        // created, as a new one gets it in the lazy block.
        mPreviewFragment.mPreviewKey = "RefreshStudyPreview"
        setBindingContentView(R.layout.activity_study_piano)

        // On a fresh start commitNow attaches both fragments synchronously, so they exist as soon
        // as onCreate returns; on a restore the fragment manager has already brought them back.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flListContent, mContentFragment)
                .add(R.id.flPreviewContent, mPreviewFragment)
                .commitNow()
        }
    }
}
