/*
 * Shows a two-column grid of skin items, lets the user pick one into a preview area, and opens a
 * payment dialog for the chosen skin. Item lists arrive through the LiveDataBus key
 * "RefreshSkinFragmentData", and the view model is asked to fill that key on start and again after
 * a submit. The observer is bound before the first request. The selection lives in cart.skin,
 * which the item click, the submit callback and the preview taps read or reset, and
 * previewWallPaper and clearPreviewWallpaper keep the preview views in step with it.
 */
package com.zalsafen.aipiano.landscape.fruit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.DialogPreviewWallpaper
import com.zalsafen.aipiano.landscape.dialog.DialogWallpaperSubmitPay
import com.zalsafen.aipiano.landscape.fruit.adapter.PropWallpaperAdapter
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateBean
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateCartMode
import com.zalsafen.aipiano.landscape.fruit.bean.DressUpType
import com.zalsafen.aipiano.landscape.fruit.bean.PropPreviewCart
import com.zalsafen.aipiano.landscape.fruit.vm.FruitMallViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentFruitmallSkinBinding
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.util.image.KplImageLoader
import kotlinx.coroutines.delay

class SkinFragment : BaseFragment<FragmentFruitmallSkinBinding>() {

    //获取所有伴随共有数据的VM
    lateinit var vm: FruitMallViewModel

    private val mSkinAdapter = PropWallpaperAdapter(arrayListOf())

    /**
     * Other code can read it, but only this class replaces it. Its skin field holds the current
     * selection as position plus item, or null when nothing is selected.
     */
    var cart: PropPreviewCart = PropPreviewCart()
        private set

    /**
     * 绑定所有LiveBus监听
     */
    private fun bindLiveDataListener() {
        //刷新背景数据
        LiveDataBus.with<DecorateBean>("RefreshSkinFragmentData")
            .observe(viewLifecycleOwner) { data ->
                mSkinAdapter.resetData(data.list)
                // An empty list shows the empty layout and the no-data images. A non-empty list
                // leaves the preview images as they were.
                binding.llEmpty.isVisible = data.list.isEmpty()
                if (data.list.isEmpty()) {
                    binding.incSkin.ivPreview1.setImageResource(R.mipmap.fruitmall_wallpaper_nodata_bg)
                    binding.incSkin.ivPreview2.setImageResource(R.mipmap.fruitmall_wallpaper_nodata_bg)
                }
            }
    }

    /**
     * 清除预览页面皮肤预览图
     */
    fun clearPreviewWallpaper() {
        binding.incSkin.ivPreview1.setImageResource(R.mipmap.fruitmall_wallpaper_default_bg)
        binding.incSkin.ivPreview2.setImageResource(R.mipmap.fruitmall_wallpaper_default_bg)
        binding.incSkin.svgaPreview1.clear()
        binding.incSkin.svgaPreview2.clear()
        binding.incSkin.tvTotalFruit.text = "0"
    }

    /**
     * 执行墙纸预览加载流程
     */
    private fun previewWallPaper() {
        // Only the first two extInfo entries are shown. With a single entry, ivPreview2 shows the
        // default image.
        cart.skin?.item?.let {
            // With zero entries the loop does nothing, so ivPreview1 keeps its previous image
            // while the fruit total still updates.
            val size = it.extInfo.size
            if (size < 2) binding.incSkin.ivPreview2.setImageResource(R.mipmap.fruitmall_wallpaper_default_bg)
            for (i in 0 until size) {
                if (i == 0) {
                    KplImageLoader.getInstance().load(it.extInfo[i].value).into(binding.incSkin.ivPreview1)
                } else if (i == 1) {
                    KplImageLoader.getInstance().load(it.extInfo[i].value).into(binding.incSkin.ivPreview2)
                    break
                }
            }
            binding.incSkin.tvTotalFruit.text = it.fruit.toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateView(R.layout.fragment_fruitmall_skin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLiveDataListener()
        binding.rvSkin.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = mSkinAdapter
            val spaceItemDecoration = GridSpaceItemDecoration(
                2,
                resources.getDimensionPixelSize(R.dimen.qb_px_16),
                resources.getDimensionPixelSize(R.dimen.qb_px_16)
            )
            addItemDecoration(spaceItemDecoration)
        }

        // A click that reports NO_POSITION counts as deselection and empties both the cart and the
        // preview.
        mSkinAdapter.setItemClickListener { _, _, position, _ ->
            if (position != RecyclerView.NO_POSITION) {
                cart.skin = DecorateCartMode(position, mSkinAdapter.getItemData(position))
                previewWallPaper()
            } else {
                cart.skin = null
                clearPreviewWallpaper()
            }
        }

        binding.rvSkin.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first pass, so the scale is computed once,
                // after layout has given the list a real width. Example: a width of 834 px against
                // a dimension of 417 px gives the adapter a scale of 2.0.
                binding.rvSkin.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val parent = binding.rvSkin.width
                val child = resources.getDimensionPixelSize(R.dimen.qb_px_417)
                val scale = parent.toFloat() / child
                mSkinAdapter.adaptationScale = scale
            }
        })
        binding.incSkin.tvSubmit.click {
            if (cart.skin != null) {
                // The cart is emptied only when the dialog callback passes something other than
                // -1. Then the list for this type and the home config are requested again.
                DialogWallpaperSubmitPay(requireActivity(), cart.skin!!, DressUpType.Skin) {
                    if (it != -1) {
                        cart.skin = null
                        clearPreviewWallpaper()
                        //通知刷新背景的信息
                        vm.getPressUpListByType(DressUpType.Skin.ordinal, "RefreshSkinFragmentData")
                        //通知刷新橘子树背景节点信息
                        vm.getDeerHomeConfig()
                    }
                }.show()

            }
        }
        binding.incSkin.llPreview1.click {
            // Only a non-null selection is checked here, and the first extInfo entry is read
            // directly.
            if (cart.skin != null) {
                DialogPreviewWallpaper(
                    requireActivity(),
                    cart.skin?.item!!.name,
                    cart.skin?.item!!.extInfo[0].value
                ).show()
            }
        }
        binding.incSkin.llPreview2.click {
            // The second image opens only when at least two extInfo entries exist, which matches
            // what previewWallPaper loads.
            if ((cart.skin?.item?.extInfo?.size ?: 0) > 1) {
                DialogPreviewWallpaper(
                    requireActivity(),
                    cart.skin?.item!!.name,
                    cart.skin?.item!!.extInfo[1].value
                ).show()
            }
        }

        lifecycleScope.launchWhenCreated {
            // The list is requested after a 50 ms wait. The results come back through the bus
            // observer bound earlier, not as a return value.
            delay(50)
            vm.getPressUpListByType(DressUpType.Skin.ordinal, "RefreshSkinFragmentData")
        }
    }
}
