/*
 * Shows two linked picker wheels, one for a category and one for the levels inside it, both
 * starting at the given indexes. Picking a category updates categoryIndex and, on a later posted
 * run, reloads the second wheel with that category's son names. Confirm passes the chosen category
 * index and the son entry under the second wheel's picked position to the listener, then
 * dismisses.
 */
package com.zalsafen.aipiano.landscape.dialog

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.landscape.dialog.date.PickerAdapter
import com.zalsafen.aipiano.landscape.dialog.date.PickerLayoutManager
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.setting.bean.MusicLevel
import com.zalsafen.aipiano.module.weiget.MusicLevelPickerPop
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogMusicLevelPickerBinding
import com.zalsafen.aipiano.utils.click

class DialogMusicLevelPicker(
    context: Context,
    var categoryIndex: Int,
    var levelIndex: Int,
    val category: List<String>,
    val levelName: List<String>,
    val data: MusicLevel,
    val listener: MusicLevelPickerPop.MusicPickerClickListener?
) :
    FullScreenBindingDialog<DialogMusicLevelPickerBinding>(context),
    PickerLayoutManager.OnPickerListener, Runnable {

    private val categoryManager: PickerLayoutManager by lazy {
        PickerLayoutManager.Builder(context)
            .build()
    }
    private val categorySubManager: PickerLayoutManager by lazy {
        PickerLayoutManager.Builder(context)
            .build()
    }

    private val categoryAdapter: PickerAdapter by lazy {
        PickerAdapter(ArrayList())
    }
    private val categorySubAdapter: PickerAdapter by lazy {
        PickerAdapter(ArrayList())
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_music_level_picker
    }

    /**
     * Copies the name of each son entry of category cIndex, keeping their order, so row positions
     * on the second wheel match son indexes.
     */
    private fun getNames(cIndex: Int): ArrayList<String> {
        val son = data[cIndex].son
        val list = ArrayList<String>(son.size)
        son.forEach {
            list.add(it.name)
        }
        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        binding.ivClose.click {
            dismiss()
        }
        binding.btnConfirm.click {
            // The level is read from the second wheel at confirm time, since that wheel has no
            // picker listener; its position indexes data[categoryIndex].son.
            listener?.select(categoryIndex, data[categoryIndex].son[categorySubManager.getPickedPosition()])
            dismiss()
        }
        categoryAdapter.resetData(category)
        categorySubAdapter.resetData(getNames(categoryIndex))
        binding.rvCategory.layoutManager = categoryManager
        binding.rvCategory.adapter = categoryAdapter
        binding.rvCategorySub.layoutManager = categorySubManager
        binding.rvCategorySub.adapter = categorySubAdapter
        // Only the category wheel reports picks; level changes are read directly when confirming.
        categoryManager.setOnPickerListener(this)
        binding.rvCategory.scrollToPosition(categoryIndex)
        binding.rvCategorySub.scrollToPosition(levelIndex)
    }

    override fun onPicked(recyclerView: RecyclerView, position: Int) {
        // Removing any pending run before posting means several quick picks trigger a single
        // reload of the level list.
        binding.rvCategory.removeCallbacks(this)
        binding.rvCategory.post(this)
        this.categoryIndex = position
    }

    /**
     * Uses the wheel's current picked position rather than the value given to onPicked, so the
     * reload reflects where the category wheel finally settled.
     */
    override fun run() {
        categorySubAdapter.resetData(getNames(categoryManager.getPickedPosition()))
    }
}
