/*
 * Lets the user pick at most one decoration for each of six slots (hat, necklace, tops, trousers,
 * shoes, wing) and preview them on the incDeer view, with a running fruit total and a pay dialog
 * on submit. Control starts in switchSubMenu, which highlights a tab, records its index and asks
 * the view model to load that tab's items under the "RefreshPressUpData" key. The LiveDataBus
 * observer puts the list into the grid adapter and restores the highlight from the cart. Grid
 * clicks and slot-icon clicks fill or clear cart slots, then resetTotalPrice recomputes the total
 * and redraws the preview. The shared state is cart, mSubMenuType and the adapter's mSelectIndex,
 * and vm must be assigned before the first switchSubMenu call.
 */
package com.zalsafen.aipiano.landscape.fruit.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.DialogSubmitPay
import com.zalsafen.aipiano.landscape.fruit.adapter.PressUpAdapter
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateBean
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateCartMode
import com.zalsafen.aipiano.landscape.fruit.bean.DecoratePreviewCart
import com.zalsafen.aipiano.landscape.fruit.bean.DressUpType
import com.zalsafen.aipiano.landscape.fruit.vm.FruitMallViewModel
import com.zalsafen.aipiano.landscape.utils.SmallDeerHelper
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentFruitmallPressupBinding
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast
import kotlinx.coroutines.delay

class PressUpFragment : BaseFragment<FragmentFruitmallPressupBinding>() {

    /**
     * The tab drawn as selected; switchSubMenu restores its default style when another tab is
     * chosen, so it must be kept in step with mSubMenuType.
     */
    private lateinit var mSubMenu : TextView
    /**
     * Tab index 0..5, also used as the cart slot index in findDecorateCartModeByType,
     * saveDecorateCartModeByType and the slot-icon handlers.
     */
    private var mSubMenuType : Int = 0
    /**
     * Starts empty; items arrive only through the RefreshPressUpData observer.
     */
    private var mAdapter = PressUpAdapter(arrayListOf())
    /**
     * One DecorateCartMode per slot, each holding the adapter position and item picked; backInit
     * replaces the whole object and DialogSubmitPay receives it on submit.
     */
    private var cart = DecoratePreviewCart()
    /**
     * Must be set from outside before switchSubMenu runs, which first happens about 50 ms after
     * onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var vm : FruitMallViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.fragment_fruitmall_pressup)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        click(binding.tvSubMenuHat) {
            switchSubMenu(binding.tvSubMenuHat,0)
        }
        click(binding.tvSubMenuNecklace) {
            switchSubMenu(binding.tvSubMenuNecklace,1)
        }
        click(binding.tvSubMenuTops) {
            switchSubMenu(binding.tvSubMenuTops,2)
        }
        click(binding.tvSubMenuTrousers) {
            switchSubMenu(binding.tvSubMenuTrousers,3)
        }
        click(binding.tvSubMenuShoes) {
            switchSubMenu(binding.tvSubMenuShoes,4)
        }
        click(binding.tvSubMenuWing) {
            switchSubMenu(binding.tvSubMenuWing,5)
        }

        binding.rvDecorate.run {
            // The span count of 3 must match the 3 given to GridSpaceItemDecoration, or the
            // spacing is computed for the wrong column count.
            layoutManager = GridLayoutManager(requireContext(),3)
            adapter = mAdapter
            val spacing = resources.getDimensionPixelSize(R.dimen.qb_px_16)
            addItemDecoration(GridSpaceItemDecoration(3,spacing,spacing))
            mAdapter.setItemClickListener { _, _, position, id ->
                // an id of -1 means the clicked item was deselected
                if(id.toInt() == -1) {
                    // Deselection picks the slot from the item's own type, while selection below
                    // uses the current tab index; both rely on tab order matching the DressUpType
                    // order used in switchSubMenu.
                    val itemType = mAdapter.getItemData(position).type.toInt()
                    when(itemType){
                        DressUpType.Hat.ordinal -> {
                            cart.hat = null
                            binding.incDeer.ivHat.setUnSelect(R.mipmap.fruit_mall_hat_normal)
                        }
                        DressUpType.Necklace.ordinal -> {
                            cart.necklace = null
                            binding.incDeer.ivNecklace.setUnSelect(R.mipmap.fruit_mall_necklace_normal)
                        }
                        DressUpType.Tops.ordinal -> {
                            cart.tops = null
                            binding.incDeer.ivTops.setUnSelect(R.mipmap.fruit_mall_tops_normal)
                        }
                        DressUpType.Trousers.ordinal -> {
                            cart.trousers = null
                            binding.incDeer.ivTrousers.setUnSelect(R.mipmap.fruit_mall_trousers_normal)
                        }
                        DressUpType.Shoes.ordinal -> {
                            cart.shoes = null
                            binding.incDeer.ivShoes.setUnSelect(R.mipmap.fruit_mall_shoes_normal)
                        }
                        DressUpType.Wing.ordinal -> {
                            cart.wing = null
                            binding.incDeer.ivWing.setUnSelect(R.mipmap.fruit_mall_wing_normal)
                        }
                    }
                } else {
                    // The stored position is what the observer later uses to re-highlight the pick
                    // when this tab is reloaded.
                    saveDecorateCartModeByType(mSubMenuType,position)
                }

                // Runs for selection and deselection alike, so the total and preview always
                // reflect the cart after a grid click.
                resetTotalPrice()
            }
        }


        setDeerClickListener()

        bindLiveDataListener()

        binding.hsSubMenu.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the width is measured once, after the
                // first layout pass.
                binding.hsSubMenu.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = binding.hsSubMenu.width
                // The scale compares the measured tab strip to the qb_px_417 size; for example, a
                // width of 834 px against a 417 px dimension gives 2.0 for the adapter.
                val scale = width.toFloat() / resources.getDimensionPixelSize(R.dimen.qb_px_417)
                LogUtil.e(TAG,"onGlobalLayout width=${width}  scale=${scale}")
                mAdapter.adaptationScale = scale
            }
        })

        // Loads the first tab once the fragment is created, after a 50 ms delay.
        lifecycleScope.launchWhenCreated {
            delay(50)
            switchSubMenu(binding.tvSubMenuHat,0)
        }
    }


    /**
     * Empties the cart, resets all six slot icons, clears the grid highlight and redraws the
     * preview with no decorations. The total text is set to "0" directly rather than through
     * resetTotalPrice.
     */
    fun backInit(){
        //重置页面
        binding.incDeer.tvTotalFruit.text = "0"
        cart = DecoratePreviewCart()
        binding.incDeer.ivWing.setUnSelect(R.mipmap.fruit_mall_wing_normal)
        binding.incDeer.ivShoes.setUnSelect(R.mipmap.fruit_mall_shoes_normal)
        binding.incDeer.ivTrousers.setUnSelect(R.mipmap.fruit_mall_trousers_normal)
        binding.incDeer.ivTops.setUnSelect(R.mipmap.fruit_mall_tops_normal)
        binding.incDeer.ivNecklace.setUnSelect(R.mipmap.fruit_mall_necklace_normal)
        binding.incDeer.ivHat.setUnSelect(R.mipmap.fruit_mall_hat_normal)
        // The old index is copied before it is set to -1, so that row can still be redrawn without
        // its highlight; nothing is redrawn when no row was highlighted.
        val mSelectIndex = mAdapter.mSelectIndex
        if(mSelectIndex != -1){
            mAdapter.mSelectIndex = -1
            mAdapter.notifyItemChanged(mSelectIndex)
        }
        SmallDeerHelper.loadDeerDecorate(requireContext(),binding.incDeer.svgaDeerLogo,null,null,null,null,null,null)
    }

    private fun bindLiveDataListener(){
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; the key must
        // match the one passed to getPressUpListByType.
        LiveDataBus.with<DecorateBean>("RefreshPressUpData").observe(viewLifecycleOwner){
            LogUtil.e(TAG,"RefreshPressUpData")
            val findDecorateCartModeByType = findDecorateCartModeByType(mSubMenuType)
            // The highlight is set before resetData so the rebind draws it, with -1 when the
            // current tab's slot is empty. It is restored by position alone, so it points at
            // whatever item now sits at that position.
            mAdapter.mSelectIndex =  findDecorateCartModeByType?.index ?: -1
            mAdapter.resetData(it.list)
            if(mAdapter.mSelectIndex > -1){
                binding.rvDecorate.scrollToPosition(mAdapter.mSelectIndex)
            }
            if(it.list.isEmpty()){
                showEmptyView()
            }else {
                binding.llEmpty.visibility = View.GONE
            }
        }
    }

    /**
     * Tab index to cart slot; any index outside 0..5 gives null.
     */
    private fun findDecorateCartModeByType(type : Int) : DecorateCartMode?{
        return when(type){
            0 -> cart.hat
            1 -> cart.necklace
            2 -> cart.tops
            3 -> cart.trousers
            4 -> cart.shoes
            5 -> cart.wing
            else -> null
        }
    }

    private fun resetTotalPrice(){
        // Empty slots count as 0; for example, a hat costing 30 and shoes costing 20 give a total
        // of 50.
        val totalPrice = (cart.hat?.item?.fruit ?: 0) + (cart.necklace?.item?.fruit ?: 0) + (cart.tops?.item?.fruit ?: 0) + (cart.trousers?.item?.fruit ?: 0) + (cart.shoes?.item?.fruit ?: 0) + (cart.wing?.item?.fruit ?: 0)
        cart.total = totalPrice
        binding.incDeer.tvTotalFruit.text = totalPrice.toString()
        // Empty slots pass null URLs, so only the filled slots are drawn on the preview.
        SmallDeerHelper.loadDeerDecorate(requireContext(),binding.incDeer.svgaDeerLogo,cart.hat?.item?.previewUrl,cart.necklace?.item?.previewUrl,cart.tops?.item?.previewUrl,cart.trousers?.item?.previewUrl,cart.shoes?.item?.previewUrl,cart.wing?.item?.previewUrl)
    }

    /**
     * The type is the tab index and the position indexes the adapter's current list. Any new pick
     * replaces that slot's previous one, and a type outside 0..5 stores nothing.
     */
    private fun saveDecorateCartModeByType(type: Int, position: Int){
        val itemData = mAdapter.getItemData(position)
        when(type){
            0 -> {
                cart.hat = DecorateCartMode(position,itemData)
                // The slot icon uses shopPreviewUrl, while resetTotalPrice draws the preview from
                // previewUrl.
                binding.incDeer.ivHat.setSelect(itemData.shopPreviewUrl)
            }
            1 -> {
                cart.necklace = DecorateCartMode(position,itemData)
                binding.incDeer.ivNecklace.setSelect(itemData.shopPreviewUrl)
            }
            2 -> {
                cart.tops = DecorateCartMode(position,itemData)
                binding.incDeer.ivTops.setSelect(itemData.shopPreviewUrl)
            }
            3 -> {
                cart.trousers = DecorateCartMode(position,itemData)
                binding.incDeer.ivTrousers.setSelect(itemData.shopPreviewUrl)
            }
            4 -> {
                cart.shoes = DecorateCartMode(position,itemData)
                binding.incDeer.ivShoes.setSelect(itemData.shopPreviewUrl)
            }
            5 -> {
                cart.wing = DecorateCartMode(position,itemData)
                binding.incDeer.ivWing.setSelect(itemData.shopPreviewUrl)
            }
        }
    }


    private fun setDeerClickListener(){
        click(binding.incDeer.ivHat){
            binding.incDeer.ivHat.setUnSelect(R.mipmap.fruit_mall_hat_normal)
            // The slot icon is always reset. Only a filled slot also recalculates the total, and
            // clears the adapter highlight and redraws the stored row when its tab is showing.
            val hat = cart.hat
            if(hat != null){
                // The stored index points into this slot's own item list, so the adapter is
                // touched only while that tab is the one shown.
                if(mSubMenuType == 0){
                    mAdapter.mSelectIndex = -1
                    mAdapter.notifyItemChanged(hat.index)
                }
                cart.hat = null
                resetTotalPrice()
            }
        }
        click(binding.incDeer.ivNecklace){
            binding.incDeer.ivNecklace.setUnSelect(R.mipmap.fruit_mall_necklace_normal)
            val necklace = cart.necklace
            if(necklace != null){
                if(mSubMenuType == 1){
                    mAdapter.mSelectIndex = -1
                    mAdapter.notifyItemChanged(necklace.index)
                }
                cart.necklace = null
                resetTotalPrice()
            }
        }
        click(binding.incDeer.ivTops){
            binding.incDeer.ivTops.setUnSelect(R.mipmap.fruit_mall_tops_normal)
            val tops = cart.tops
            if(tops != null){
                if(mSubMenuType == 2){
                    mAdapter.mSelectIndex = -1
                    mAdapter.notifyItemChanged(tops.index)
                }
                cart.tops = null
                resetTotalPrice()
            }
        }
        click(binding.incDeer.ivTrousers){
            binding.incDeer.ivTrousers.setUnSelect(R.mipmap.fruit_mall_trousers_normal)

            val trousers = cart.trousers
            if(trousers != null){
                if(mSubMenuType == 3){
                    mAdapter.mSelectIndex = -1
                    mAdapter.notifyItemChanged(trousers.index)
                }
                cart.trousers = null
                resetTotalPrice()
            }
        }
        click(binding.incDeer.ivShoes){
            binding.incDeer.ivShoes.setUnSelect(R.mipmap.fruit_mall_shoes_normal)
            val shoes = cart.shoes
            if(shoes != null){
                if(mSubMenuType == 4){
                    mAdapter.mSelectIndex = -1
                    mAdapter.notifyItemChanged(shoes.index)
                }
                cart.shoes = null
                resetTotalPrice()
            }
        }
        click(binding.incDeer.ivWing){
            binding.incDeer.ivWing.setUnSelect(R.mipmap.fruit_mall_wing_normal)
            val wing = cart.wing
            if(wing != null){
                if(mSubMenuType == 5){
                    mAdapter.mSelectIndex = -1
                    mAdapter.notifyItemChanged(wing.index)
                }
                cart.wing = null
                resetTotalPrice()
            }
        }
        click(binding.incDeer.tvSubmit){
            // Submitting with all six slots empty shows an error toast and opens no dialog.
            if(cart.hat == null && cart.necklace == null && cart.tops == null && cart.shoes == null && cart.trousers == null && cart.wing == null){
                KplToast.postError("请先选择您喜欢的饰品")
                return@click
            }
            val dialog = DialogSubmitPay(requireActivity(),cart){state->
                if(state==1){
                    backInit()
                    switchSubMenu(mSubMenu,mSubMenuType)
                    vm.getDeerHomeConfig()
                }
            }
            dialog.show()
        }
        click(binding.incDeer.llBackInit){
            backInit()
        }
    }

    private fun showEmptyView(){
        binding.llEmpty.visibility = View.VISIBLE
    }



    /**
     * Restyles the previous tab, styles the new one, records both as the current tab and requests
     * its items. The result arrives later through the RefreshPressUpData observer, not as a return
     * value.
     */
    fun switchSubMenu(menu: TextView, menuType : Int){
        // On the first call no tab has been chosen yet, so there is nothing to restyle.
        if (::mSubMenu.isInitialized) {
            mSubMenu.run {
                setTextColor(resources.getColor(R.color.color_FFDC97))
                background = null
                setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_12).toFloat())
            }
        }

        menu.run {
            setTextColor(Color.WHITE)
            setBackgroundResource(R.mipmap.fruit_mall_sub_menu_select_bg)
            setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_14).toFloat())
        }

        mSubMenu = menu
        mSubMenuType = menuType

        // An index outside 0..5 sends -1 as the type to the view model.
        val type = when(menuType){
            0 -> DressUpType.Hat.ordinal
            1 -> DressUpType.Necklace.ordinal
            2 -> DressUpType.Tops.ordinal
            3 -> DressUpType.Trousers.ordinal
            4 -> DressUpType.Shoes.ordinal
            5 -> DressUpType.Wing.ordinal
            else -> -1
        }

        vm.getPressUpListByType(type,"RefreshPressUpData")
    }
}
