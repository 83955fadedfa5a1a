/*
 * Runs a shop tab where the user picks static wallpapers, dynamic wallpapers and avatar frames
 * from a grid and previews them before buying. Tapping a sub-menu calls switchSubMenu, which
 * records the active type and asks the view model for that type's list under the key
 * "RefreshPropFragmentData". The LiveDataBus observer then fills whichever adapter matches the
 * type that is current when the list arrives. Grid taps store the pick in cart, one slot per type,
 * and drive the preview area. The submit buttons pass the slot to a payment dialog and, on any
 * result other than -1, clear it and reload.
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
import com.hjq.gson.factory.GsonFactory
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.DialogPreviewWallpaper
import com.zalsafen.aipiano.landscape.dialog.DialogWallpaperSubmitPay
import com.zalsafen.aipiano.landscape.fruit.adapter.PropAvatarFrameAdapter
import com.zalsafen.aipiano.landscape.fruit.adapter.PropWallpaperAdapter
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateBean
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateCartMode
import com.zalsafen.aipiano.landscape.fruit.bean.DressUpType
import com.zalsafen.aipiano.landscape.fruit.bean.PropPreviewCart
import com.zalsafen.aipiano.landscape.fruit.vm.FruitMallViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentFruitmallPropBinding
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import kotlinx.coroutines.delay

class PropFragment : BaseFragment<FragmentFruitmallPropBinding>() {

    /**
     * Used by switchSubMenu and the submit callbacks, so it has to be set before the first
     * switchSubMenu call, which the coroutine in onViewCreated makes about 50 ms after the view is
     * created.
     */
    lateinit var vm: FruitMallViewModel
    /**
     * The sub-menu tab currently highlighted; switchSubMenu checks isInitialized before un-styling
     * it, since on the first call there is no previous tab.
     */
    lateinit var mSubMenu: TextView
    /**
     * Holds a DressUpType ordinal rather than the enum, because the same Int goes straight to
     * getPressUpListByType and is compared against ordinals in the click and data handlers.
     */
    var mSubMenuType = DressUpType.Wallpaper.ordinal

    private var mAvatarFrameAdapter = PropAvatarFrameAdapter(arrayListOf())
    /**
     * Shared by the static and dynamic wallpaper tabs; its contents are replaced each time the
     * list for the active type arrives.
     */
    private var mWallpaperAdapter = PropWallpaperAdapter(arrayListOf())

    /**
     * Keeps one pending selection per type; each entry stores the adapter position beside the item
     * so the highlight can be restored when the user returns to that tab.
     */
    var cart = PropPreviewCart()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateView(R.layout.fragment_fruitmall_prop)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLiveDataListener()

        // The stored user JSON is parsed on each view creation so the avatar-frame preview shows
        // the user's own avatar under the frame.
        val userInfo = GsonFactory.getSingletonGson()
            .fromJson(AuthPreferences.getUserJson(), UserInfo::class.java)
        KplImageLoader.getInstance().load(userInfo.avatar).into(binding.incAvatar.ivAvatar)

        with(binding) {
            tvSubMenuWallpaper.click {
                tvTip.setText(R.string.fruitmall_prop_wallpaper_tip1)
                incWallpaper.root.visibility = View.VISIBLE
                incAvatar.root.visibility = View.GONE
                tvTip.visibility = View.VISIBLE
                rvWallpaper.visibility = View.VISIBLE
                rvAvatarFrame.visibility = View.GONE
                // Restores the highlight from the cart before the list reloads; with no static
                // wallpaper picked the index becomes -1, so nothing is highlighted.
                mWallpaperAdapter.mSelectIndex = cart.wallpaper?.index ?: -1
                // Resets to the default images first, so a dynamic wallpaper's preview does not
                // linger when no static wallpaper is in the cart.
                clearPreviewWallpaper()
                previewWallPaper()
                switchSubMenu(tvSubMenuWallpaper, DressUpType.Wallpaper.ordinal)
            }

            tvSubMenuAvatarFrame.click {
                incWallpaper.root.visibility = View.GONE
                incAvatar.root.visibility = View.VISIBLE
                tvTip.visibility = View.GONE
                rvWallpaper.visibility = View.GONE
                rvAvatarFrame.visibility = View.VISIBLE
                // Avatar frames use their own adapter and preview, so the wallpaper highlight and
                // preview are left as they are.
                switchSubMenu(tvSubMenuAvatarFrame, DressUpType.AvatarFrame.ordinal)
            }

            tvSubMenuDynamicWallpaper.click {
                tvTip.setText(R.string.fruitmall_prop_wallpaper_tip2)
                incWallpaper.root.visibility = View.VISIBLE
                incAvatar.root.visibility = View.GONE
                tvTip.visibility = View.VISIBLE
                rvWallpaper.visibility = View.VISIBLE
                rvAvatarFrame.visibility = View.GONE
                mWallpaperAdapter.mSelectIndex = cart.dynamicWallpaper?.index ?: -1
                clearPreviewWallpaper()
                previewDynWallPaper()
                switchSubMenu(tvSubMenuDynamicWallpaper, DressUpType.DynamicWallpaper.ordinal)
            }

            rvWallpaper.run {
                layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = mWallpaperAdapter
                val space = resources.getDimensionPixelSize(R.dimen.qb_px_16)
                addItemDecoration(GridSpaceItemDecoration(2, space, space))
            }

            rvAvatarFrame.run {
                layoutManager = GridLayoutManager(requireContext(), 3)
                adapter = mAvatarFrameAdapter
                val space = resources.getDimensionPixelSize(R.dimen.qb_px_12)
                addItemDecoration(GridSpaceItemDecoration(3, space, space))
            }

            // A position of -1 is read as a deselection and empties the cart slot of the active
            // wallpaper tab; any other position stores that item and refreshes the preview.
            mWallpaperAdapter.setItemClickListener { _, _, viewPosition, _ ->
                viewPosition.takeIf { it != -1 }?.run {
                    val data = DecorateCartMode(viewPosition, mWallpaperAdapter.getItemData(viewPosition))
                    // mSubMenuType, not the adapter, decides which slot to write, since both
                    // wallpaper tabs share mWallpaperAdapter.
                    if (mSubMenuType == DressUpType.Wallpaper.ordinal) {
                        cart.wallpaper = data
                        previewWallPaper()
                    } else {
                        cart.dynamicWallpaper = data
                        previewDynWallPaper()
                    }
                } ?: run {
                    if (mSubMenuType == DressUpType.Wallpaper.ordinal) {
                        cart.wallpaper = null
                    } else {
                        cart.dynamicWallpaper = null
                    }
                    clearPreviewWallpaper()
                }
            }

            mAvatarFrameAdapter.setItemClickListener { _, _, viewPosition, _ ->
                viewPosition.takeIf { it != -1 }?.run {
                    cart.avatarframe = DecorateCartMode(viewPosition, mAvatarFrameAdapter.getItemData(viewPosition))
                } ?: run {
                    cart.avatarframe = null
                }
                // Runs for both selection and deselection, so the frame preview and price always
                // follow the cart slot.
                saveAvatarFrame()
            }

            hsSubMenu.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the scale is computed once, from the first layout pass that
                    // gives hsSubMenu a width.
                    hsSubMenu.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val width = hsSubMenu.width
                    // Ratio of the actual menu width to a reference dimension; for example, a
                    // width of 834 px against a dimension resolving to 417 px gives 2.0, which
                    // both adapters receive.
                    val scale = width / resources.getDimensionPixelSize(R.dimen.qb_px_417).toFloat()
                    LogUtil.e(TAG, "onGlobalLayout width=$width  scale=$scale")
                    mAvatarFrameAdapter.adaptationScale = scale
                    mWallpaperAdapter.adaptationScale = scale
                }
            })
        }

        // The first list request goes through the same switchSubMenu path as a tab tap, after a
        // short delay, with static wallpapers as the starting tab.
        lifecycleScope.launchWhenCreated {
            delay(50L)
            switchSubMenu(binding.tvSubMenuWallpaper, DressUpType.Wallpaper.ordinal)
        }

        setCartViewClick()
    }

    private fun bindLiveDataListener() {
        // The key must match the one switchSubMenu passes to the view model. The list is routed by
        // mSubMenuType at delivery time, so a reply that arrives after a tab change fills the
        // newly active tab's adapter.
        LiveDataBus.with<DecorateBean>("RefreshPropFragmentData")
            .observe(viewLifecycleOwner) {
                if (mSubMenuType == DressUpType.Wallpaper.ordinal) {
                    mWallpaperAdapter.resetData(it.list)
                    // Scrolls to the restored highlight so a previously picked wallpaper is
                    // visible after the list is replaced.
                    if (mWallpaperAdapter.mSelectIndex > -1) {
                        binding.rvWallpaper.scrollToPosition(mWallpaperAdapter.mSelectIndex)
                    }
                } else if (mSubMenuType == DressUpType.AvatarFrame.ordinal) {
                    mAvatarFrameAdapter.resetData(it.list)
                } else if (mSubMenuType == DressUpType.DynamicWallpaper.ordinal) {
                    mWallpaperAdapter.resetData(it.list)
                    if (mWallpaperAdapter.mSelectIndex > -1) {
                        binding.rvWallpaper.scrollToPosition(mWallpaperAdapter.mSelectIndex)
                    }
                }
                // The empty-state images go into the wallpaper previews whatever the tab,
                // including the avatar-frame tab, where that area is hidden.
                if (it.list.isEmpty()) {
                    showEmptyView()
                    binding.incWallpaper.ivPreview1.setImageResource(R.mipmap.fruitmall_wallpaper_nodata_bg)
                    binding.incWallpaper.ivPreview2.setImageResource(R.mipmap.fruitmall_wallpaper_nodata_bg)
                } else {
                    binding.llEmpty.visibility = View.GONE
                }
            }
    }

    /**
     * 清除购物车预览资源
     */
    fun clearPreviewWallpaper() {
        binding.incWallpaper.ivPreview1.setImageResource(R.mipmap.fruitmall_wallpaper_default_bg)
        binding.incWallpaper.ivPreview2.setImageResource(R.mipmap.fruitmall_wallpaper_default_bg)
        // The SVGA views are cleared as well as the images, so nothing from the previous selection
        // stays in the preview area.
        binding.incWallpaper.svgaPreview1.clear()
        binding.incWallpaper.svgaPreview2.clear()
        binding.incWallpaper.tvTotalFruit.text = "0"
    }

    /**
     * 预览动态壁纸
     */
    private fun previewDynWallPaper() {
        // Does nothing when the slot is empty. Only the first two extInfo entries are shown: with
        // three entries, index 0 goes to ivPreview1, index 1 goes to ivPreview2, and the loop
        // breaks before index 2.
        cart.dynamicWallpaper?.item?.run {
            for (i in extInfo.indices) {
                if (i == 0) {
                    KplImageLoader.getInstance().load(extInfo[i].value).into(binding.incWallpaper.ivPreview1)
                } else if (i == 1) {
                    KplImageLoader.getInstance().load(extInfo[i].value).into(binding.incWallpaper.ivPreview2)
                    break
                }
            }
            binding.incWallpaper.tvTotalFruit.text = "$fruit"
        }
    }

    /**
     * 预览静态壁纸
     */
    private fun previewWallPaper() {
        // Follows the same two-entry rule as previewDynWallPaper but reads the static wallpaper
        // slot.
        cart.wallpaper?.item?.run {
            for (i in extInfo.indices) {
                if (i == 0) {
                    KplImageLoader.getInstance().load(extInfo[i].value).into(binding.incWallpaper.ivPreview1)
                } else if (i == 1) {
                    KplImageLoader.getInstance().load(extInfo[i].value).into(binding.incWallpaper.ivPreview2)
                    break
                }
            }
            binding.incWallpaper.tvTotalFruit.text = "$fruit"
        }
    }

    private fun saveAvatarFrame() {
        // With a frame in the cart, its previewUrl image and price are shown; otherwise the frame
        // image is removed and the price reads 0.
        cart.avatarframe?.item?.run {
            KplImageLoader.getInstance().load(previewUrl).into(binding.incAvatar.ivAvatarFrame)
            binding.incAvatar.tvTotalFruit.text = "$fruit"
        } ?: run {
            binding.incAvatar.ivAvatarFrame.setImageDrawable(null)
            binding.incAvatar.tvTotalFruit.text = "0"
        }
    }

    /**
     * 购物车区域点击事件
     */
    private fun setCartViewClick() {
        with(binding) {
            incAvatar.tvSubmit.click {
                // Tapping submit with no frame in the cart does nothing.
                cart.avatarframe?.run {
                    DialogWallpaperSubmitPay(requireActivity(), this, DressUpType.AvatarFrame) {
                        // Any result other than -1 counts as done: the slot is emptied, the
                        // current tab is re-selected so its list reloads, and getDeerHomeConfig is
                        // called on the view model.
                        if (it != -1) {
                            cart.avatarframe = null
                            incAvatar.ivAvatarFrame.setImageDrawable(null)
                            switchSubMenu(mSubMenu, mSubMenuType)
                            vm.getDeerHomeConfig()
                        }
                    }.show()
                }
            }

            incAvatar.llBackInit.click {
                // Unlike a deselection in the grid, which removes the frame image, this shows the
                // default frame resource.
                incAvatar.ivAvatarFrame.setImageResource(R.mipmap.fruit_mall_avatar_frame_default)
                incAvatar.tvTotalFruit.text = "0"
                cart.avatarframe = null
                val oldIndex = mAvatarFrameAdapter.mSelectIndex
                // Only the previously highlighted row is redrawn, and only when one was
                // highlighted.
                if (oldIndex != -1) {
                    mAvatarFrameAdapter.mSelectIndex = -1
                    mAvatarFrameAdapter.notifyItemChanged(oldIndex)
                }
            }

            incWallpaper.tvSubmit.click {
                // The active tab decides which slot is paid for; if that tab's slot is empty, the
                // button does nothing.
                if (mSubMenuType == DressUpType.Wallpaper.ordinal && cart.wallpaper != null) {
                    DialogWallpaperSubmitPay(requireActivity(), cart.wallpaper!!, DressUpType.Wallpaper) {
                        if (it != -1) {
                            cart.wallpaper = null
                            clearPreviewWallpaper()
                            switchSubMenu(mSubMenu, mSubMenuType)
                            vm.getDeerHomeConfig()
                        }
                    }.show()

                } else if (mSubMenuType == DressUpType.DynamicWallpaper.ordinal && cart.dynamicWallpaper != null) {
                    DialogWallpaperSubmitPay(requireActivity(), cart.dynamicWallpaper!!, DressUpType.DynamicWallpaper) {
                        if (it != -1) {
                            cart.dynamicWallpaper = null
                            clearPreviewWallpaper()
                            switchSubMenu(mSubMenu, mSubMenuType)
                            vm.getDeerHomeConfig()
                        }
                    }.show()
                }
            }

            // Opens DialogPreviewWallpaper with the name and first extInfo value of the active
            // tab's selection; nothing opens when that slot is empty.
            incWallpaper.llPreview1.click {
                if (mSubMenuType == DressUpType.Wallpaper.ordinal && cart.wallpaper != null) {
                    DialogPreviewWallpaper(
                        requireActivity(),
                        cart.wallpaper?.item!!.name,
                        cart.wallpaper?.item!!.extInfo[0].value
                    ).show()
                } else if (mSubMenuType == DressUpType.DynamicWallpaper.ordinal && cart.dynamicWallpaper != null) {
                    DialogPreviewWallpaper(
                        requireActivity(),
                        cart.dynamicWallpaper?.item!!.name,
                        cart.dynamicWallpaper?.item!!.extInfo[0].value
                    ).show()
                }
            }

            // Does nothing unless the selected item's extInfo holds at least two entries.
            incWallpaper.llPreview2.click {
                if (mSubMenuType == DressUpType.Wallpaper.ordinal && cart.wallpaper != null &&
                    (cart.wallpaper?.item?.extInfo?.size ?: 0) > 1
                ) {
                    DialogPreviewWallpaper(
                        requireActivity(),
                        cart.wallpaper?.item!!.name,
                        cart.wallpaper?.item!!.extInfo[1].value
                    ).show()
                } else if (mSubMenuType == DressUpType.DynamicWallpaper.ordinal && cart.dynamicWallpaper != null &&
                    (cart.dynamicWallpaper?.item?.extInfo?.size ?: 0) > 1
                ) {
                    DialogPreviewWallpaper(
                        requireActivity(),
                        cart.dynamicWallpaper?.item!!.name,
                        cart.dynamicWallpaper?.item!!.extInfo[1].value
                    ).show()
                }
            }
        }
    }

    private fun showEmptyView() {
        binding.llEmpty.visibility = View.VISIBLE
    }

    /**
     * Un-styles the previous tab, styles the new one, records both, then requests that type's
     * list; the reply comes back through the observer set up in bindLiveDataListener.
     */
    fun switchSubMenu(menu: TextView, menuType: Int) {
        if (::mSubMenu.isInitialized) {
            mSubMenu.run {
                setTextColor(resources.getColor(R.color.color_FFDC97))
                background = null
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_12).toFloat()
                )
            }
        }

        menu.setTextColor(Color.WHITE)
        menu.setBackgroundResource(R.mipmap.fruit_mall_sub_menu_select_bg)
        menu.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            menu.resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_14).toFloat()
        )

        mSubMenu = menu
        mSubMenuType = menuType
        vm.getPressUpListByType(menuType, "RefreshPropFragmentData")
    }
}
