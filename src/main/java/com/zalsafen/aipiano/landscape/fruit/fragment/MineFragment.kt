/*
 * Shows the user's owned dress-up items in three sub-menus and lets them preview, wear or clear
 * each item. The sub-menus are the deer outfit (hat, necklace, tops, trousers, shoes and wing in a
 * 3-column grid), the props with child menus for wallpaper, avatar frame and dynamic wallpaper,
 * and skin in a 2-column grid. The first switchSubMenu call asks the view model for all ten types,
 * and the answer arrives on the "RefreshMyPressUpData" bus event, which fills allData and
 * tab1Data. Choices are kept in decorateCart (deer slots) and propCart (props), mirrored by the
 * adapters' selection indices. Save buttons send worn ids and cleared categories through
 * vm.submitPressUp.
 */
package com.zalsafen.aipiano.landscape.fruit.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.gson.factory.GsonFactory
import com.zalnerio.common.R as CommonR
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.fruit.adapter.Mine2ColumnAdapter
import com.zalsafen.aipiano.landscape.fruit.adapter.Mine3ColumnAdapter
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateBean
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateCartMode
import com.zalsafen.aipiano.landscape.fruit.bean.DecoratePreviewCart
import com.zalsafen.aipiano.landscape.fruit.bean.DressUpType
import com.zalsafen.aipiano.landscape.fruit.bean.PropPreviewCart
import com.zalsafen.aipiano.landscape.fruit.vm.FruitMallViewModel
import com.zalsafen.aipiano.landscape.utils.SmallDeerHelper
import com.zalsafen.aipiano.module.weiget.StateTextView
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentFruitmallMineBinding
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import kotlinx.coroutines.delay

class MineFragment : BaseFragment<FragmentFruitmallMineBinding>() {

    /**
     * Never assigned in this class; it is lateinit, so any bus event or click handler here that
     * reaches it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var vm: FruitMallViewModel
    /**
     * Shared by the deer outfit and the avatar frame. Deer mode tracks six slots in mSelectIndexs,
     * in the order hat, necklace, tops, trousers, shoes, wing. Avatar-frame mode uses the single
     * mSelectIndex, and mType switches between the two.
     */
    private val mColumn3Adapter = Mine3ColumnAdapter(arrayListOf())
    /**
     * Shared by wallpaper, dynamic wallpaper and skin, which all use the single mSelectIndex; only
     * the list passed to resetData changes between them.
     */
    private val mColumn2Adapter = Mine2ColumnAdapter(arrayListOf())
    /**
     * Child menu currently highlighted under sub-menu 2. It stays uninitialized until the first
     * switchChildMenu, which is why the code checks it with isInitialized.
     */
    private lateinit var mChildMenu: LinearLayout
    /**
     * Holds the chosen wallpaper, dynamic wallpaper, avatar frame and skin, each with its position
     * in its own allData list. It lives for the fragment, so choices survive switching tabs.
     */
    private val propCart = PropPreviewCart()
    /**
     * A var because the deer reset button replaces it with a fresh, empty cart instead of nulling
     * each slot.
     */
    private var decorateCart = DecoratePreviewCart()
    /**
     * DressUpType ordinal of the list on screen: Hat for sub-menu 1 and Skin for sub-menu 3. For
     * sub-menu 2 it is briefly -1 and then the child menu's type. It decides which list an
     * exchange refresh reloads and which prop the wallpaper panel submits or clears.
     */
    private var mSubMenuType = 0
    /**
     * Set when an exchange notification triggers a reload. The next refresh event then only
     * reloads the visible grid and leaves carts and selections untouched.
     */
    private var exchangeRefresh = false
    /**
     * Null until the first switchSubMenu call; that null state is what triggers the initial data
     * load and loading dialog.
     */
    private var mSubMenu: TextView? = null

    /**
     * Both subscriptions are bound to viewLifecycleOwner, so they stop delivering once the
     * fragment's view is destroyed.
     */
    private fun bindLiveDataListener() {
        // After an exchange elsewhere, the flag is raised and the same ten types are requested
        // again; the answer comes back through the refresh event below.
        LiveDataBus.with("NotifyOfDressUpExchange").observe(viewLifecycleOwner) {
            exchangeRefresh = true
            LogUtil.e(TAG, "NotifyOfDressUpExchange mSubMenuType=$mSubMenuType")
            vm.getMyPressUpListByType(
                arrayListOf(
                    DressUpType.Hat,
                    DressUpType.Necklace,
                    DressUpType.AvatarFrame,
                    DressUpType.Wallpaper,
                    DressUpType.Tops,
                    DressUpType.Trousers,
                    DressUpType.Shoes,
                    DressUpType.Wing,
                    DressUpType.DynamicWallpaper,
                    DressUpType.Skin
                ),
                hashMapOf()
            )
        }

        // Receives the full type-to-items map produced by getMyPressUpListByType and rebuilds
        // every list derived from it.
        LiveDataBus.with("RefreshMyPressUpData")
            .observe(viewLifecycleOwner) { it: HashMap<DressUpType, List<DecorateBean.DecorateItemBean>> ->
                allData = it
                // Concatenated in the order Hat, Necklace, Tops, Trousers, Shoes, Wing; grid
                // positions and cart indices for deer items index into this combined list. Each
                // `!!` throws if one of the six keys is absent. Example: with 2 hats, 1 necklace
                // and 3 tops, the second top sits at combined index 4.
                tab1Data =
                    allData[DressUpType.Hat]!! + allData[DressUpType.Necklace]!! + allData[DressUpType.Tops]!! + allData[DressUpType.Trousers]!! +
                            allData[DressUpType.Shoes]!! + allData[DressUpType.Wing]!!
                // Exchange path: refresh only the grid for the current view, then return.
                // Selections, previews and the submit button state are not recomputed here.
                if (exchangeRefresh) {
                    exchangeRefresh = false
                    LogUtil.e(TAG, "mSubMenuType=$mSubMenuType")
                    // Any value not matched below, including the Hat ordinal for the deer tab and
                    // -1, falls through to the combined deer list.
                    if (mSubMenuType == DressUpType.Wallpaper.ordinal)
                        mColumn2Adapter.resetData(allData[DressUpType.Wallpaper] ?: arrayListOf())
                    else if (mSubMenuType == DressUpType.DynamicWallpaper.ordinal)
                        mColumn2Adapter.resetData(
                            allData[DressUpType.DynamicWallpaper] ?: arrayListOf()
                        )
                    else if (mSubMenuType == DressUpType.Skin.ordinal)
                        mColumn2Adapter.resetData(
                            allData[DressUpType.Skin] ?: arrayListOf()
                        )
                    else if (mSubMenuType == DressUpType.AvatarFrame.ordinal)
                        mColumn3Adapter.resetData(allData[DressUpType.AvatarFrame] ?: arrayListOf())
                    else
                        mColumn3Adapter.resetData(tab1Data)
                    return@observe
                }
                // Normal path: mark every item the server reports as worn. The index i is the
                // combined index, matching the positions setPressUpDatas later shows. Example: a
                // worn top at combined index 4 sets mSelectIndexs[2] = 4 and decorateCart.tops to
                // index 4.
                for (i in tab1Data.indices) {
                    val item = tab1Data[i]
                    if (item.isUsed == "1") {
                        // The server type string is parsed and compared with enum ordinals, so
                        // types must be numeric strings equal to the ordinals. If several items of
                        // one type are worn, the last one in the list wins.
                        when (item.type.toInt()) {
                            DressUpType.Hat.ordinal -> {
                                mColumn3Adapter.mSelectIndexs[0] = i
                                decorateCart.hat = DecorateCartMode(i, item)
                                binding.incDeer.ivHat.setSelect(item.shopPreviewUrl)
                            }

                            DressUpType.Necklace.ordinal -> {
                                mColumn3Adapter.mSelectIndexs[1] = i
                                decorateCart.necklace = DecorateCartMode(i, item)
                                binding.incDeer.ivNecklace.setSelect(item.shopPreviewUrl)
                            }

                            DressUpType.Tops.ordinal -> {
                                mColumn3Adapter.mSelectIndexs[2] = i
                                decorateCart.tops = DecorateCartMode(i, item)
                                binding.incDeer.ivTops.setSelect(item.shopPreviewUrl)
                            }

                            DressUpType.Trousers.ordinal -> {
                                mColumn3Adapter.mSelectIndexs[3] = i
                                decorateCart.trousers = DecorateCartMode(i, item)
                                binding.incDeer.ivTrousers.setSelect(item.shopPreviewUrl)
                            }

                            DressUpType.Shoes.ordinal -> {
                                mColumn3Adapter.mSelectIndexs[4] = i
                                decorateCart.shoes = DecorateCartMode(i, item)
                                binding.incDeer.ivShoes.setSelect(item.shopPreviewUrl)
                            }

                            DressUpType.Wing.ordinal -> {
                                mColumn3Adapter.mSelectIndexs[5] = i
                                decorateCart.wing = DecorateCartMode(i, item)
                                binding.incDeer.ivWing.setSelect(item.shopPreviewUrl)
                            }
                        }
                    }
                }
                // Props use positions within their own list, found with indexOf on the first worn
                // item. If no item of a type is worn, the previous cart entry is left as it was.
                allData[DressUpType.Wallpaper]?.find { it.isUsed == "1" }?.let {
                    val index = allData[DressUpType.Wallpaper]!!.indexOf(it)
                    propCart.wallpaper = DecorateCartMode(index, it)
                }
                allData[DressUpType.DynamicWallpaper]?.find { it.isUsed == "1" }?.let {
                    val index = allData[DressUpType.DynamicWallpaper]!!.indexOf(it)
                    propCart.dynamicWallpaper = DecorateCartMode(index, it)
                }

                allData[DressUpType.AvatarFrame]?.find { it.isUsed == "1" }?.let {
                    val index = allData[DressUpType.AvatarFrame]!!.indexOf(it)
                    propCart.avatarframe = DecorateCartMode(index, it)
                }

                allData[DressUpType.Skin]?.find { it.isUsed == "1" }?.let {
                    val index = allData[DressUpType.Skin]!!.indexOf(it)
                    propCart.skin = DecorateCartMode(index, it)
                }
                // With no deer items, the empty view is shown and saving is disabled; otherwise
                // the empty view is hidden and saving is enabled.
                if (tab1Data.isEmpty()) {
                    showEmptyView(R.string.fruitmall_master_menu_dressup)
                    binding.incDeer.tvSubmit.isEnabled = false
                } else {
                    binding.llEmpty.visibility = GONE
                    binding.incDeer.tvSubmit.isEnabled = true
                }
                // Always switches the 3-column adapter back to deer mode with the combined list,
                // whichever tab is visible.
                setPressUpDatas()
                // Hides the dialog that the first switchSubMenu call shows.
                KplLoadingDialog.hideLoadingDialog()

            }
    }

    /**
     * Drops the avatar-frame choice, restores the default frame image and blanks the name. It
     * leaves the adapter's selection to the caller.
     */
    private fun clearAvatarFrame() {
        propCart.avatarframe = null
        binding.incAvatar.ivAvatarFrame.setImageResource(R.mipmap.fruit_mall_avatar_frame_default)
        binding.incAvatar.tvName.text = ""
    }

    /**
     * Wallpaper, dynamic wallpaper and skin share the incWallpaper panel, so this resets both
     * preview images and clears both SVGA players for all three.
     */
    private fun clearPreviewWallpaper() {
        binding.incWallpaper.ivPreview1.setImageResource(R.mipmap.fruitmall_wallpaper_default_bg)
        binding.incWallpaper.ivPreview2.setImageResource(R.mipmap.fruitmall_wallpaper_default_bg)
        binding.incWallpaper.svgaPreview1.clear()
        binding.incWallpaper.svgaPreview2.clear()
    }

    /**
     * Hides every panel, the child-menu row, both grids and the empty view; tab handlers then
     * reveal only what they need.
     */
    private fun goneAll() {
        binding.incDeer.root.visibility = GONE
        binding.incAvatar.root.visibility = GONE
        binding.incWallpaper.root.visibility = GONE
        binding.llChildMenuContainer.visibility = GONE
        binding.rv3Column.visibility = GONE
        binding.llEmpty.visibility = GONE
        binding.rv2Column.visibility = GONE
    }

    /**
     * Does nothing when no frame is chosen, so the old image stays; callers that deselect use
     * clearAvatarFrame first.
     */
    fun previewAvatarFrame() {
        propCart.avatarframe?.let { cart ->
            cart.item?.let { item ->
                KplImageLoader.getInstance().load(item.previewUrl).into(binding.incAvatar.ivAvatarFrame)
                binding.incAvatar.tvName.text = "当前：${item.name}"
            }
        }
    }

    /**
     * For each slot, shows the item's shop icon on the slot button and collects its previewUrl.
     * Empty slots yield null. The six URLs go to loadDeerDecorate in the fixed order hat,
     * necklace, tops, trousers, shoes, wing.
     */
    private fun previewDeer() {
        val hatUrl = decorateCart.hat?.item?.let {
            binding.incDeer.ivHat.setSelect(it.shopPreviewUrl)
            it.previewUrl
        }
        val necklaceUrl = decorateCart.necklace?.item?.let {
            binding.incDeer.ivNecklace.setSelect(it.shopPreviewUrl)
            it.previewUrl
        }

        val topsUrl = decorateCart.tops?.item?.let {
            binding.incDeer.ivTops.setSelect(it.shopPreviewUrl)
            it.previewUrl
        }
        val trousersUrl = decorateCart.trousers?.item?.let {
            binding.incDeer.ivTrousers.setSelect(it.shopPreviewUrl)
            it.previewUrl
        }
        val shoesUrl = decorateCart.shoes?.item?.let {
            binding.incDeer.ivShoes.setSelect(it.shopPreviewUrl)
            it.previewUrl
        }
        val wingUrl = decorateCart.wing?.item?.let {
            binding.incDeer.ivWing.setSelect(it.shopPreviewUrl)
            it.previewUrl
        }
        SmallDeerHelper.loadDeerDecorate(
            requireContext(),
            binding.incDeer.svgaDeerLogo,
            hatUrl, necklaceUrl, topsUrl, trousersUrl, shoesUrl, wingUrl
        )
    }

    /**
     * Loads the first two extInfo values into the two preview images and ignores later ones; with
     * one entry, the second preview keeps the default. With nothing chosen and a missing or empty
     * list (`isEmpty() != false` is true for null too), both previews show the no-data image. With
     * nothing chosen but items present, they keep the default image.
     */
    fun previewDynWallPaper() {
        clearPreviewWallpaper()
        val item = propCart.dynamicWallpaper?.item
        if (item != null) {
            for (index in item.extInfo.indices) {
                when (index) {
                    0 -> KplImageLoader.getInstance().load(item.extInfo[index].value).into(binding.incWallpaper.ivPreview1)
                    1 -> {
                        KplImageLoader.getInstance().load(item.extInfo[index].value).into(binding.incWallpaper.ivPreview2)
                        break
                    }
                }
            }
        } else if (allData[DressUpType.DynamicWallpaper]?.isEmpty() != false) {
            binding.incWallpaper.ivPreview1.setImageResource(R.mipmap.fruitmall_wallpaper_nodata_bg)
            binding.incWallpaper.ivPreview2.setImageResource(R.mipmap.fruitmall_wallpaper_nodata_bg)
        }
    }

    /**
     * Same two-image preview as previewDynWallPaper, driven by the skin cart and the skin list.
     */
    private fun previewSkin() {
        clearPreviewWallpaper()
        val item = propCart.skin?.item
        if (item != null) {
            for (index in item.extInfo.indices) {
                when (index) {
                    0 -> KplImageLoader.getInstance().load(item.extInfo[index].value).into(binding.incWallpaper.ivPreview1)
                    1 -> {
                        KplImageLoader.getInstance().load(item.extInfo[index].value).into(binding.incWallpaper.ivPreview2)
                        break
                    }
                }
            }
        } else if (allData[DressUpType.Skin]?.isEmpty() != false) {
            binding.incWallpaper.ivPreview1.setImageResource(R.mipmap.fruitmall_wallpaper_nodata_bg)
            binding.incWallpaper.ivPreview2.setImageResource(R.mipmap.fruitmall_wallpaper_nodata_bg)
        }
    }

    /**
     * Same two-image preview as previewDynWallPaper, driven by the static wallpaper cart and list.
     */
    fun previewWallPaper() {
        clearPreviewWallpaper()
        val item = propCart.wallpaper?.item
        if (item != null) {
            for (index in item.extInfo.indices) {
                when (index) {
                    0 -> KplImageLoader.getInstance().load(item.extInfo[index].value).into(binding.incWallpaper.ivPreview1)
                    1 -> {
                        KplImageLoader.getInstance().load(item.extInfo[index].value).into(binding.incWallpaper.ivPreview2)
                        break
                    }
                }
            }
        } else if (allData[DressUpType.Wallpaper]?.isEmpty() != false) {
            binding.incWallpaper.ivPreview1.setImageResource(R.mipmap.fruitmall_wallpaper_nodata_bg)
            binding.incWallpaper.ivPreview2.setImageResource(R.mipmap.fruitmall_wallpaper_nodata_bg)
        }
    }

    /**
     * Switches the 3-column adapter into avatar-frame mode and restores the highlight from the
     * cart index, -1 when none is chosen. The `!!` requires the key to exist;
     * setWallpaperMenuSelectState only calls this when the list is non-empty.
     */
    fun setAvatarFrameData() {
        mColumn3Adapter.mType = DressUpType.AvatarFrame
        mColumn3Adapter.mSelectIndex = -1
        propCart.avatarframe?.let { mColumn3Adapter.mSelectIndex = it.index }
        mColumn3Adapter.resetData(allData[DressUpType.AvatarFrame]!!)
        previewAvatarFrame()
    }

    /**
     * Tapping a slot button on the deer takes that piece off: it clears the slot's grid index and
     * cart entry, resets the icon, redraws the whole grid and redraws the deer.
     */
    private fun setDeerClickListener() {
        binding.incDeer.ivHat.click {
            mColumn3Adapter.mSelectIndexs[0] = -1
            decorateCart.hat = null
            binding.incDeer.ivHat.setUnSelect(R.mipmap.fruit_mall_hat_normal)
            mColumn3Adapter.notifyDataSetChanged()
            previewDeer()
        }
        binding.incDeer.ivNecklace.click {
            mColumn3Adapter.mSelectIndexs[1] = -1
            decorateCart.necklace = null
            binding.incDeer.ivNecklace.setUnSelect(R.mipmap.fruit_mall_necklace_normal)
            mColumn3Adapter.notifyDataSetChanged()
            previewDeer()
        }
        binding.incDeer.ivTops.click {
            mColumn3Adapter.mSelectIndexs[2] = -1
            decorateCart.tops = null
            binding.incDeer.ivTops.setUnSelect(R.mipmap.fruit_mall_tops_normal)
            mColumn3Adapter.notifyDataSetChanged()
            previewDeer()
        }
        binding.incDeer.ivTrousers.click {
            mColumn3Adapter.mSelectIndexs[3] = -1
            decorateCart.trousers = null
            binding.incDeer.ivTrousers.setUnSelect(R.mipmap.fruit_mall_trousers_normal)
            mColumn3Adapter.notifyDataSetChanged()
            previewDeer()
        }
        binding.incDeer.ivShoes.click {
            mColumn3Adapter.mSelectIndexs[4] = -1
            decorateCart.shoes = null
            binding.incDeer.ivShoes.setUnSelect(R.mipmap.fruit_mall_shoes_normal)
            mColumn3Adapter.notifyDataSetChanged()
            previewDeer()
        }
        binding.incDeer.ivWing.click {
            mColumn3Adapter.mSelectIndexs[5] = -1
            decorateCart.wing = null
            binding.incDeer.ivWing.setUnSelect(R.mipmap.fruit_mall_wing_normal)
            mColumn3Adapter.notifyDataSetChanged()
            previewDeer()
        }
    }

    /**
     * Restores the highlight from the cart before resetData, so the grid draws with the chosen
     * position marked; -1 means none.
     */
    fun setDynamicWallpaper() {
        mColumn2Adapter.mSelectIndex = -1
        propCart.dynamicWallpaper?.let { mColumn2Adapter.mSelectIndex = it.index }
        mColumn2Adapter.resetData(allData[DressUpType.DynamicWallpaper]!!)
        previewDynWallPaper()
    }

    /**
     * Keeps mSelectIndexs as they are, so deer choices survive leaving and re-entering the tab.
     */
    private fun setPressUpDatas() {
        mColumn3Adapter.mType = DressUpType.Hat
        mColumn3Adapter.resetData(tab1Data)
        previewDeer()
    }

    /**
     * Wires the save and reset buttons of all three preview panels.
     */
    private fun setPreviewSaveClick() {
        binding.incDeer.tvSubmit.click {
            // Each of the six slots ends up in exactly one list. ArrayList.add returns true, so
            // the `?:` branch runs only when the slot or its item is null. Example: only hat and
            // wing chosen gives wearedIds = [hatId, wingId] and unWearedCategorys = the Necklace,
            // Tops, Trousers and Shoes ordinals.
            val wearedIds = arrayListOf<Int>()
            val unWearedCategorys = arrayListOf<Int>()
            decorateCart.hat?.item?.let {
                wearedIds.add(it.id)
            } ?: unWearedCategorys.add(DressUpType.Hat.ordinal)
            decorateCart.necklace?.item?.let {
                wearedIds.add(it.id)
            } ?: unWearedCategorys.add(DressUpType.Necklace.ordinal)
            decorateCart.tops?.item?.let {
                wearedIds.add(it.id)
            } ?: unWearedCategorys.add(DressUpType.Tops.ordinal)
            decorateCart.trousers?.item?.let {
                wearedIds.add(it.id)
            } ?: unWearedCategorys.add(DressUpType.Trousers.ordinal)
            decorateCart.shoes?.item?.let {
                wearedIds.add(it.id)
            } ?: unWearedCategorys.add(DressUpType.Shoes.ordinal)
            decorateCart.wing?.item?.let {
                wearedIds.add(it.id)
            } ?: unWearedCategorys.add(DressUpType.Wing.ordinal)
            vm.submitPressUp(wearedIds.toIntArray(), unWearedCategorys.toIntArray())
        }
        // A chosen frame is worn by id; with none chosen, the AvatarFrame category is cleared.
        binding.incAvatar.tvSubmit.click {
            submitLocalDecorate(propCart.avatarframe?.item, DressUpType.AvatarFrame)
        }
        // One button serves three prop types, so mSubMenuType picks the cart; any other value
        // sends nothing.
        binding.incWallpaper.tvSubmit.click {
            when (mSubMenuType) {
                DressUpType.Wallpaper.ordinal ->
                    submitLocalDecorate(propCart.wallpaper?.item, DressUpType.Wallpaper)

                DressUpType.DynamicWallpaper.ordinal ->
                    submitLocalDecorate(propCart.dynamicWallpaper?.item, DressUpType.DynamicWallpaper)

                DressUpType.Skin.ordinal ->
                    submitLocalDecorate(propCart.skin?.item, DressUpType.Skin)

            }
        }
        // Reset only changes local state: it empties the cart, restores the six slot icons, draws
        // a bare deer and sets all six grid indices to -1. Nothing is submitted until save is
        // pressed.
        binding.incDeer.llBackInit.click {
            decorateCart = DecoratePreviewCart()
            binding.incDeer.ivHat.setUnSelect(R.mipmap.fruit_mall_hat_normal)
            binding.incDeer.ivNecklace.setUnSelect(R.mipmap.fruit_mall_necklace_normal)
            binding.incDeer.ivTops.setUnSelect(R.mipmap.fruit_mall_tops_normal)
            binding.incDeer.ivTrousers.setUnSelect(R.mipmap.fruit_mall_trousers_normal)
            binding.incDeer.ivShoes.setUnSelect(R.mipmap.fruit_mall_shoes_normal)
            binding.incDeer.ivWing.setUnSelect(R.mipmap.fruit_mall_wing_normal)
            SmallDeerHelper.loadDeerDecorate(
                requireContext(),
                binding.incDeer.svgaDeerLogo,
                null,
                null,
                null,
                null,
                null,
                null
            )
            mColumn3Adapter.mSelectIndexs = intArrayOf(-1, -1, -1, -1, -1, -1)
            mColumn3Adapter.notifyDataSetChanged()
        }
        // Only the previously highlighted row is redrawn, and only when there was one.
        binding.incAvatar.llBackInit.click {
            clearAvatarFrame()
            val preIndex = mColumn3Adapter.mSelectIndex
            mColumn3Adapter.mSelectIndex = -1
            if (preIndex != -1)
                mColumn3Adapter.notifyItemChanged(preIndex)
        }
        // Clears only the prop that matches mSubMenuType, then redraws just the previously
        // highlighted row.
        binding.incWallpaper.llBackInit.click {
            clearPreviewWallpaper()
            when (mSubMenuType) {
                DressUpType.Wallpaper.ordinal ->
                    propCart.wallpaper = null

                DressUpType.DynamicWallpaper.ordinal ->
                    propCart.dynamicWallpaper = null

                DressUpType.Skin.ordinal ->
                    propCart.skin = null
            }
            val preIndex = mColumn2Adapter.mSelectIndex
            mColumn2Adapter.mSelectIndex = -1
            if (preIndex != -1)
                mColumn2Adapter.notifyItemChanged(preIndex)
        }
    }

    /**
     * Restores the skin highlight from the cart, loads the skin list (the `!!` requires the key to
     * exist) and refreshes the preview.
     */
    private fun setSkinData() {
        mColumn2Adapter.mSelectIndex = -1
        propCart.skin?.let { mColumn2Adapter.mSelectIndex = it.index }
        mColumn2Adapter.resetData(allData[DressUpType.Skin]!!)
        previewSkin()
    }

    /**
     * Restores the wallpaper highlight from the cart, loads the wallpaper list and refreshes the
     * preview.
     */
    fun setWallpaperData() {
        mColumn2Adapter.mSelectIndex = -1
        propCart.wallpaper?.let { mColumn2Adapter.mSelectIndex = it.index }
        mColumn2Adapter.resetData(allData[DressUpType.Wallpaper]!!)
        previewWallPaper()
    }

    /**
     * Shared switch for the three child menus. It shows the given panel and the child-menu row and
     * highlights the child menu. An empty list gets the empty view, a disabled save and a no-data
     * preview; otherwise the grid is shown and loaded.
     */
    private fun setWallpaperMenuSelectState(
        childMenu: LinearLayout,
        menuType: DressUpType,
        tvSubmit: StateTextView,
        root: View,
        dataList: RecyclerView,
        setData: () -> Unit,
        preview: () -> Unit,
    ) {
        goneAll()
        root.visibility = VISIBLE
        binding.llChildMenuContainer.visibility = VISIBLE
        switchChildMenu(childMenu, menuType.ordinal)
        if (allData[menuType].isNullOrEmpty()) {
            showEmptyView(R.string.fruitmall_prop_wallpaper)
            tvSubmit.isEnabled = false
            preview()
        } else {
            dataList.visibility = VISIBLE
            tvSubmit.isEnabled = true
            setData()
        }
    }

    /**
     * Shows the empty-state layout and hides its second child view.
     */
    private fun showEmptyView(@StringRes tip: Int) {
        binding.llEmpty.visibility = VISIBLE
        binding.llEmpty.getChildAt(1).visibility = GONE
    }

    /**
     * Wears the given item by id; with null, sends the type's ordinal as a category to clear
     * instead.
     */
    private fun submitLocalDecorate(item: DecorateBean.DecorateItemBean?, type: DressUpType) {
        item?.let {
            vm.submitPressUp(intArrayOf(it.id), intArrayOf())
        } ?: vm.submitPressUp(intArrayOf(), intArrayOf(type.ordinal))
    }

    /**
     * Child menus are expected to hold a TextView at child 0 and an underline view at child 1. The
     * previous menu is un-bolded and its line removed, the new one bolded and underlined, and the
     * menu type becomes mSubMenuType.
     */
    private fun switchChildMenu(childMenu: LinearLayout, menuType: Int) {
        if (::mChildMenu.isInitialized) mChildMenu.let {
            val preTv = it.getChildAt(0) as TextView
            val preLine = it.getChildAt(1)
            preTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            preLine.background = null
        }
        val tv = childMenu.getChildAt(0) as TextView
        val line = childMenu.getChildAt(1)
        tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        line.setBackgroundResource(R.drawable.fruitmall_mine_menu_line)
        mChildMenu = childMenu
        mSubMenuType = menuType
    }

    /**
     * Only the very first call, when no sub-menu was selected yet, shows the loading dialog and
     * requests all ten types. Later calls just restore the previous tab's colour, background and
     * 12-size font before styling the new one with white text and the 14-size font.
     */
    private fun switchSubMenu(menu: TextView, menuType: Int) {
        if (mSubMenu != null) {
            mSubMenu!!.setTextColor(mSubMenu!!.resources.getColor(R.color.color_FFDC97))
            mSubMenu!!.background = null
            mSubMenu!!.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                mSubMenu!!.resources.getDimensionPixelSize(CommonR.dimen.font_size_12)
                    .toFloat()
            )
        } else {
            KplLoadingDialog.showVNormal(requireContext())
            vm.getMyPressUpListByType(
                arrayListOf(
                    DressUpType.Hat,
                    DressUpType.Necklace,
                    DressUpType.AvatarFrame,
                    DressUpType.Wallpaper,
                    DressUpType.Tops,
                    DressUpType.Trousers,
                    DressUpType.Shoes,
                    DressUpType.Wing,
                    DressUpType.DynamicWallpaper,
                    DressUpType.Skin
                ),
                hashMapOf()
            )
        }
        menu.setTextColor(Color.WHITE)
        menu.setBackgroundResource(R.mipmap.fruit_mall_sub_menu_select_bg)
        menu.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            menu.resources.getDimensionPixelSize(CommonR.dimen.font_size_14).toFloat()
        )
        mSubMenu = menu
        // For sub-menu 2 this writes -1, which switchChildMenu then overwrites with the child
        // menu's type; that is why callers run this before setWallpaperMenuSelectState.
        mSubMenuType = menuType
    }

    /**
     * Latest type-to-items map from the refresh event; it starts empty, so lookups before the
     * first refresh yield null.
     */
    private var allData: HashMap<DressUpType, List<DecorateBean.DecorateItemBean>> = hashMapOf()
    /**
     * Deer items for the six slots in one list; see the refresh handler for the order.
     */
    private var tab1Data: List<DecorateBean.DecorateItemBean> = arrayListOf()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflateView(R.layout.fragment_fruitmall_mine)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the first fetch, which runs 50 ms later from the
        // coroutine below.
        bindLiveDataListener()
        // The avatar image comes from the stored user JSON, parsed with Gson into UserInfo.
        val info =
            GsonFactory.getSingletonGson().fromJson(AuthPreferences.getUserJson(), UserInfo::class.java)
        KplImageLoader.getInstance().load(info.avatar).into(binding.incAvatar.ivAvatar)
        // Deer tab: show the deer panel, then either the empty view with saving disabled or the
        // 3-column grid with the combined list.
        binding.tvSubMenu1.click {
            goneAll()
            binding.incDeer.root.visibility = VISIBLE
            switchSubMenu(binding.tvSubMenu1, DressUpType.Hat.ordinal)
            if (tab1Data.isEmpty()) {
                showEmptyView(R.string.fruitmall_master_menu_dressup)
                binding.incDeer.tvSubmit.isEnabled = false
            } else {
                binding.rv3Column.visibility = VISIBLE
                setPressUpDatas()
                binding.incDeer.tvSubmit.isEnabled = true
            }
        }
        // Reopens the child menu last chosen under this tab, defaulting to wallpaper on the first
        // visit.
        binding.tvSubMenu2.click {
            switchSubMenu(binding.tvSubMenu2, -1)
            if (!::mChildMenu.isInitialized) {
                setWallpaperMenuSelectState(
                    binding.llChildMenu1,
                    DressUpType.Wallpaper,
                    binding.incWallpaper.tvSubmit,
                    binding.incWallpaper.root,
                    binding.rv2Column,
                    ::setWallpaperData,
                    ::previewWallPaper
                )
            } else if (mChildMenu == binding.llChildMenu1) {
                setWallpaperMenuSelectState(
                    binding.llChildMenu1,
                    DressUpType.Wallpaper,
                    binding.incWallpaper.tvSubmit,
                    binding.incWallpaper.root,
                    binding.rv2Column,
                    ::setWallpaperData,
                    ::previewWallPaper
                )
            } else if (mChildMenu == binding.llChildMenu2) {
                setWallpaperMenuSelectState(
                    binding.llChildMenu2,
                    DressUpType.AvatarFrame,
                    binding.incAvatar.tvSubmit,
                    binding.incAvatar.root,
                    binding.rv3Column,
                    ::setAvatarFrameData,
                    ::previewAvatarFrame
                )
            } else if (mChildMenu == binding.llChildMenu3) {
                setWallpaperMenuSelectState(
                    binding.llChildMenu3,
                    DressUpType.DynamicWallpaper,
                    binding.incWallpaper.tvSubmit,
                    binding.incWallpaper.root,
                    binding.rv2Column,
                    ::setDynamicWallpaper,
                    ::previewDynWallPaper
                )
            }
        }
        // Skin tab: it has no child menus, so the row stays hidden, and mSubMenuType becomes Skin
        // for save and reset.
        binding.tvSubMenu3.click {
            goneAll()
            binding.incWallpaper.root.visibility = VISIBLE
            switchSubMenu(binding.tvSubMenu3, DressUpType.Skin.ordinal)
            if (allData[DressUpType.Skin].isNullOrEmpty()) {
                showEmptyView(R.string.fruitmall_master_menu_skin)
                binding.incWallpaper.tvSubmit.isEnabled = false
                previewSkin()
            } else {
                binding.rv2Column.visibility = VISIBLE
                binding.incWallpaper.root.visibility = VISIBLE
                setSkinData()
                binding.incWallpaper.tvSubmit.isEnabled = true
            }
        }
        // Re-tapping the highlighted child menu does nothing, so the grid is not reloaded
        // needlessly.
        binding.llChildMenu1.click {
            if (mChildMenu == binding.llChildMenu1) return@click
            setWallpaperMenuSelectState(
                binding.llChildMenu1,
                DressUpType.Wallpaper,
                binding.incWallpaper.tvSubmit,
                binding.incWallpaper.root,
                binding.rv2Column,
                ::setWallpaperData,
                ::previewWallPaper
            )
        }
        binding.llChildMenu2.click {
            if (mChildMenu == binding.llChildMenu2) return@click
            setWallpaperMenuSelectState(
                binding.llChildMenu2,
                DressUpType.AvatarFrame,
                binding.incAvatar.tvSubmit,
                binding.incAvatar.root,
                binding.rv3Column,
                ::setAvatarFrameData,
                ::previewAvatarFrame
            )
        }
        binding.llChildMenu3.click {
            if (mChildMenu == binding.llChildMenu3) return@click
            setWallpaperMenuSelectState(
                binding.llChildMenu3,
                DressUpType.DynamicWallpaper,
                binding.incWallpaper.tvSubmit,
                binding.incWallpaper.root,
                binding.rv2Column,
                ::setDynamicWallpaper,
                ::previewDynWallPaper
            )
        }
        // One-shot listener: it removes itself on the first layout. It then sets the scale as the
        // row's width divided by the qb_px_417 dimension. Example: a row twice that dimension wide
        // gives a scale of 2.0, passed to both adapters.
        binding.hsSubMenu.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.hsSubMenu.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val screenWidth = binding.hsSubMenu.width
                val scale =
                    screenWidth / resources.getDimensionPixelSize(R.dimen.qb_px_417).toFloat()
                LogUtil.e(TAG, "onGlobalLayout width=${screenWidth}  scale=$scale")
                mColumn2Adapter.adaptationScale = scale
                mColumn3Adapter.adaptationScale = scale
            }
        })
        // 3-column grid with qb_px_16 spacing, used for deer items and avatar frames.
        binding.rv3Column.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = mColumn3Adapter
            addItemDecoration(
                GridSpaceItemDecoration(
                    3,
                    resources.getDimensionPixelSize(R.dimen.qb_px_16),
                    resources.getDimensionPixelSize(R.dimen.qb_px_16)
                )
            )
        }
        // 2-column grid with qb_px_16 spacing, used for wallpaper, dynamic wallpaper and skin.
        binding.rv2Column.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = mColumn2Adapter
            addItemDecoration(
                GridSpaceItemDecoration(
                    2,
                    resources.getDimensionPixelSize(R.dimen.qb_px_16),
                    resources.getDimensionPixelSize(R.dimen.qb_px_16)
                )
            )
        }
        // After a 50 ms delay, selects the deer tab. Because mSubMenu is still null, this is the
        // call that loads all data and shows the loading dialog.
        lifecycleScope.launchWhenCreated {
            delay(50)
            switchSubMenu(binding.tvSubMenu1, DressUpType.Hat.ordinal)
        }
        // An id of -1 from the adapter means the tapped item was deselected; otherwise it was
        // chosen. The position is the index in the current list, which matches the cart index used
        // to restore the highlight.
        mColumn2Adapter.setItemClickListener { view, pressBean, position, id ->
            val itemData = mColumn2Adapter.getItemData(position)
            if (id.toInt() != -1) {
                when (itemData.type.toInt()) {
                    DressUpType.Wallpaper.ordinal -> {
                        propCart.wallpaper = DecorateCartMode(position, itemData)
                        previewWallPaper()
                    }

                    DressUpType.DynamicWallpaper.ordinal -> {
                        propCart.dynamicWallpaper = DecorateCartMode(position, itemData)
                        previewDynWallPaper()
                    }

                    DressUpType.Skin.ordinal -> {
                        propCart.skin = DecorateCartMode(position, itemData)
                        previewSkin()
                    }
                }
            } else {
                when (itemData.type.toInt()) {
                    DressUpType.Wallpaper.ordinal -> propCart.wallpaper = null

                    DressUpType.DynamicWallpaper.ordinal ->
                        propCart.dynamicWallpaper = null

                    DressUpType.Skin.ordinal ->
                        propCart.skin = null
                }
                clearPreviewWallpaper()
            }
        }

        // Handles both modes of the 3-column grid. For deer items, the position is the index in
        // the combined list, and each type writes its own slot in mSelectIndexs.
        mColumn3Adapter.setItemClickListener { view, pressBean, position, id ->
            val itemData = mColumn3Adapter.getItemData(position)
            if (id.toInt() != -1) {
                when (itemData.type.toInt()) {
                    DressUpType.AvatarFrame.ordinal -> {
                        propCart.avatarframe = DecorateCartMode(position, itemData)
                    }

                    DressUpType.Hat.ordinal -> {
                        mColumn3Adapter.mSelectIndexs[0] = position
                        decorateCart.hat = DecorateCartMode(position, itemData)
                    }

                    DressUpType.Necklace.ordinal -> {
                        mColumn3Adapter.mSelectIndexs[1] = position
                        decorateCart.necklace = DecorateCartMode(position, itemData)
                    }

                    DressUpType.Tops.ordinal -> {
                        mColumn3Adapter.mSelectIndexs[2] = position
                        decorateCart.tops = DecorateCartMode(position, itemData)
                    }

                    DressUpType.Trousers.ordinal -> {
                        mColumn3Adapter.mSelectIndexs[3] = position
                        decorateCart.trousers = DecorateCartMode(position, itemData)
                    }

                    DressUpType.Shoes.ordinal -> {
                        mColumn3Adapter.mSelectIndexs[4] = position
                        decorateCart.shoes = DecorateCartMode(position, itemData)
                    }

                    DressUpType.Wing.ordinal -> {
                        mColumn3Adapter.mSelectIndexs[5] = position
                        decorateCart.wing = DecorateCartMode(position, itemData)
                    }
                }
                // Only the preview that matches the tapped item's type is redrawn.
                if (itemData.type.toInt() == DressUpType.AvatarFrame.ordinal)
                    previewAvatarFrame()
                else
                    previewDeer()
            } else {
                // Deselecting resets the slot or frame. For avatar frames, clearAvatarFrame also
                // restores the default image, so no separate preview call is made.
                when (itemData.type.toInt()) {
                    DressUpType.AvatarFrame.ordinal ->
                        clearAvatarFrame()

                    DressUpType.Hat.ordinal -> {
                        mColumn3Adapter.mSelectIndexs[0] = -1
                        decorateCart.hat = null
                        binding.incDeer.ivHat.setUnSelect(R.mipmap.fruit_mall_hat_normal)
                    }

                    DressUpType.Necklace.ordinal -> {
                        mColumn3Adapter.mSelectIndexs[1] = -1
                        decorateCart.necklace = null
                        binding.incDeer.ivNecklace.setUnSelect(R.mipmap.fruit_mall_necklace_normal)
                    }

                    DressUpType.Tops.ordinal -> {
                        mColumn3Adapter.mSelectIndexs[2] = -1
                        decorateCart.tops = null
                        binding.incDeer.ivTops.setUnSelect(R.mipmap.fruit_mall_tops_normal)
                    }

                    DressUpType.Trousers.ordinal -> {
                        mColumn3Adapter.mSelectIndexs[3] = -1
                        decorateCart.trousers = null
                        binding.incDeer.ivTrousers.setUnSelect(R.mipmap.fruit_mall_trousers_normal)
                    }

                    DressUpType.Shoes.ordinal -> {
                        mColumn3Adapter.mSelectIndexs[4] = -1
                        decorateCart.shoes = null
                        binding.incDeer.ivShoes.setUnSelect(R.mipmap.fruit_mall_shoes_normal)
                    }

                    DressUpType.Wing.ordinal -> {
                        mColumn3Adapter.mSelectIndexs[5] = -1
                        decorateCart.wing = null
                        binding.incDeer.ivWing.setUnSelect(R.mipmap.fruit_mall_wing_normal)
                    }
                }
                if (itemData.type.toInt() != DressUpType.AvatarFrame.ordinal)
                    previewDeer()
            }
            // Avatar-frame taps stop here. Deer taps redraw the whole grid because choosing one
            // item may move a slot's highlight away from another row.
            if (itemData.type.toInt() == DressUpType.AvatarFrame.ordinal)
                return@setItemClickListener
            mColumn3Adapter.notifyDataSetChanged()
        }
        // Save, reset and slot buttons are wired after the grids, so every handler finds its
        // adapter already set up.
        setPreviewSaveClick()
        setDeerClickListener()
    }
}
