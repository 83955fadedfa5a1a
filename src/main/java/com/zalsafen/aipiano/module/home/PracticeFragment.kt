/*
 * Shows the practice home tab: two category tabs (state 1 and 2), a five-column grid of material
 * types for the active tab, a three-column grid of materials and a recent-practice list. Results
 * come back through LiveDataBus rather than as return values. getPracticeTypeData posts the type
 * list, and its observer fills the active type adapter and asks for the materials of the selected
 * type, which then fill the material grid. getHistoryData posts the recent list. whetherRequest
 * counts these callbacks, and state decides which tab each request and result belongs to.
 */
package com.zalsafen.aipiano.module.home

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.dialog.DialogUtils
import com.zalsafen.aipiano.module.home.adapter.MaterialTypeAdapter
import com.zalsafen.aipiano.module.home.adapter.PracticeMaterialAdapter
import com.zalsafen.aipiano.module.home.adapter.SubLatelyPracticeAdapter
import com.zalsafen.aipiano.module.home.vm.PracticeViewModel
import com.zalsafen.aipiano.module.search.SearchActivity
import com.zalsafen.aipiano.module.utils.AppUtils
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentPracticeBinding
import com.zalsafen.aipiano.ui.score.bean.BookListBean
import com.zalsafen.aipiano.ui.score.bean.RecentScoreBean
import com.zalsafen.aipiano.ui.score.bean.StringList
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.util.log.LogUtil

class PracticeFragment : BaseFragment<FragmentPracticeBinding>() {
    private val vm: PracticeViewModel by viewModels()

    /**
     * The type grids for the two tabs both feed the one material grid, so switching tabs reloads
     * that grid from the newly selected type.
     */
    private val levelTypeAdapter by lazy { MaterialTypeAdapter(ArrayList()) }

    private val noLevelTypeAdapter by lazy { MaterialTypeAdapter(ArrayList()) }

    // 已收到的数据回调次数，不足3次时页面重新显示会再次请求
    private var whetherRequest = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.fragment_practice)
    }

    /**
     * Repeats the first load from onViewCreated each time the fragment is shown again. The count
     * is never reset and every later callback also raises it, so once three have arrived the
     * retries stop for good. For example, a logged-out user gets only the type and material
     * callbacks, which makes 2, so each reshow requests again until another callback is counted.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden&&whetherRequest<3){
            vm.getPracticeTypeData(state)
            if(AuthPreferences.isLogin()){
                vm.getHistoryData()
            }else{
                binding.tvLatelyTitle.visibility=View.GONE
                binding.rvLatelyPractice.visibility=View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarPadding(binding.llRoot)
        // 已选中的分类再次点击不处理
        binding.llLevelMaterial.setOnClickListener {
            if(state == 1) return@setOnClickListener
            state = 1
            changeState()
        }
        binding.llNoLevelMaterial.setOnClickListener {
            if(state == 2) return@setOnClickListener
            state = 2
            changeState()
        }
        binding.tvSearch.setOnClickListener {
            startActivity(Intent(context,SearchActivity::class.java))
        }

        binding.vm = vm

        // A tapped type reloads the material grid with the id of the type at the index passed to
        // onConfirmClick.
        levelTypeAdapter.setOnItemClickListener(object :DialogUtils.OnDialogListener{
            override fun onConfirmClick(index: Int) {
                vm.getLevelPracticeData(levelTypeAdapter.getItemData(index).id)
            }
        })
        noLevelTypeAdapter.setOnItemClickListener(object :DialogUtils.OnDialogListener{
            override fun onConfirmClick(index: Int) {
                vm.getNoLevelPracticeData(noLevelTypeAdapter.getItemData(index).id)
            }
        })

        binding.rvLatelyPractice.layoutManager=LinearLayoutManager(requireContext())
        binding.rvLatelyPractice.adapter=  SubLatelyPracticeAdapter(ArrayList())

        // Five columns here match the column count used for the item width in the type-data
        // observer.
        binding.rvLevelMaterialType.layoutManager = GridLayoutManager(requireContext(),5)
        binding.rvLevelMaterialType.addItemDecoration(GridSpaceItemDecoration(5,resources.getDimensionPixelSize(R.dimen.qb_px_5),resources.getDimensionPixelSize(R.dimen.qb_px_5)))
        binding.rvLevelMaterialType.adapter =levelTypeAdapter

        binding.rvNoLevelMaterialType.layoutManager = GridLayoutManager(requireContext(),5)
        binding.rvNoLevelMaterialType.addItemDecoration(GridSpaceItemDecoration(5,resources.getDimensionPixelSize(R.dimen.qb_px_5),resources.getDimensionPixelSize(R.dimen.qb_px_5)))
        binding.rvNoLevelMaterialType.adapter = noLevelTypeAdapter

        // The spacing for this grid is added when the first material data arrives, because it
        // depends on the list's measured width.
        binding.rvMaterialList.layoutManager = GridLayoutManager(requireContext(),3)
        binding.rvMaterialList.adapter = PracticeMaterialAdapter(ArrayList())

        LiveDataBus.with("PracticeMaterialData").observe(viewLifecycleOwner) { bean: BookListBean ->
            if(binding.rvMaterialList.itemDecorationCount<1){
                val coverWidth=AppUtils.getDimenScaleSize(R.dimen.qb_px_106)
                val column=3
                val totalCoverWidth=coverWidth*column // 总封面宽度
                val totalSpaceWidth=binding.rvMaterialList.width-totalCoverWidth //总间距宽度
                val itemSpaceWidth=totalSpaceWidth/column
                binding.rvMaterialList.addItemDecoration(GridSpaceItemDecoration(column,resources.getDimensionPixelSize(R.dimen.qb_px_20),itemSpaceWidth) )
            }
            (binding.rvMaterialList.adapter as PracticeMaterialAdapter).refreshData(bean.list)
            whetherRequest++
        }

        LiveDataBus.with("PracticeMaterialTypeData").observe(viewLifecycleOwner) { it: ArrayList<StringList> ->
            whetherRequest++
            val totalWidth=binding.flTypeContainer.width
            val coverWidth=AppUtils.getDimenScaleSize(R.dimen.qb_px_66)
            val column=5 // 列数
            val spaceWidth=resources.getDimensionPixelSize(R.dimen.qb_px_5)
            val itemWidth=(totalWidth-spaceWidth*(column-1))/ column
            LogUtil.e(TAG,"width=$totalWidth  itemWidth=$itemWidth coverWidth=$coverWidth ")
            // The adapter is picked by state at the time the list arrives, so the result always
            // lands in the tab that is active then.
            if(state == 1){
                levelTypeAdapter.setWidth(itemWidth)
                levelTypeAdapter.refreshData(it)
                // Loads the materials of the selected type. Nothing is loaded when the list holds
                // no entry at the selected index.
                it.getOrNull(levelTypeAdapter.selectIndex)?.let { type -> vm.getLevelPracticeData(type.id) }
            }else{
                noLevelTypeAdapter.setWidth(itemWidth)
                noLevelTypeAdapter.refreshData(it)
                it.getOrNull(noLevelTypeAdapter.selectIndex)?.let { type -> vm.getNoLevelPracticeData(type.id) }
            }
        }

        LiveDataBus.with("PracticeHistoryData").observe(viewLifecycleOwner){it: RecentScoreBean ->
            whetherRequest++
            if(it.total>0){
                binding.tvLatelyTitle.visibility=View.VISIBLE
                binding.rvLatelyPractice.visibility=View.VISIBLE
                (binding.rvLatelyPractice.adapter as SubLatelyPracticeAdapter).refreshData(it.list)
            }else{
                binding.tvLatelyTitle.visibility=View.GONE
                binding.rvLatelyPractice.visibility=View.GONE
            }
        }

        LiveDataBus.with("Logout").observe(viewLifecycleOwner){ // 退出登录后隐藏最近练习
            binding.tvLatelyTitle.visibility=View.GONE
            binding.rvLatelyPractice.visibility=View.GONE
        }

        // The reloaded history comes back through the PracticeHistoryData observer, which also
        // counts toward whetherRequest.
        LiveDataBus.with("RefreshHistory").observe(viewLifecycleOwner){
            // 发生修改就重新刷新
            LogUtil.e(TAG," 进入过弹琴页面 需要刷新弹奏历史 ")
            vm.getHistoryData()
        }

        // The first load asks for type data for the default tab 1. History is requested only for
        // logged-in users, and the section is hidden otherwise.
        vm.getPracticeTypeData(state)
        if(AuthPreferences.isLogin()){
            vm.getHistoryData()
        }else{
            binding.tvLatelyTitle.visibility=View.GONE
            binding.rvLatelyPractice.visibility=View.GONE
        }
    }

    /**
     * 1 selects the level tab and 2 the no-level tab. getPracticeTypeData and the type-data
     * observer both read it, so the click handlers set it before calling changeState.
     */
    private var state = 1
    /**
     * Both helpers expect the tab layout to hold its TextView at child 0 and its underline at
     * child 1. Any other order fails the cast or styles the wrong view.
     */
    private fun selectLevelMaterial(layout:LinearLayout) {
        val tvSelect = (layout.getChildAt(0) as TextView)
        val selectLine = layout.getChildAt(1)
        tvSelect.typeface = Typeface.DEFAULT_BOLD
        selectLine.visibility = View.VISIBLE
    }
    private fun unSelectLevelMaterial(layout:LinearLayout){
        val tvUnselect = layout.getChildAt(0) as TextView
        val unSelectLine = layout.getChildAt(1)
        tvUnselect.typeface = Typeface.DEFAULT
        unSelectLine.visibility = View.GONE
    }

    /**
     * Requests type data for the new state and then switches the tab styling and the visible type
     * grid. The response comes back through the PracticeMaterialTypeData observer, which reads
     * state to pick the adapter.
     */
    fun changeState(){
        vm.getPracticeTypeData(state)
        if(state == 1){
            selectLevelMaterial(binding.llLevelMaterial)
            unSelectLevelMaterial(binding.llNoLevelMaterial)
            binding.rvLevelMaterialType.visibility = View.VISIBLE
            binding.rvNoLevelMaterialType.visibility = View.GONE
        }else{
            selectLevelMaterial(binding.llNoLevelMaterial)
            unSelectLevelMaterial(binding.llLevelMaterial)
            binding.rvLevelMaterialType.visibility = View.GONE
            binding.rvNoLevelMaterialType.visibility = View.VISIBLE
        }
    }
}
