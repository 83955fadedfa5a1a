/*
 * Builds a four-tab shop screen. A bottom menu of included tab views drives a ViewPager whose
 * pages are four fragments, and all four share the same activity-scoped FruitMallViewModel.
 * onCreate hands the view model this activity and inflates the layout. The base-class hooks then
 * wire the tab clicks and the pager, request the home config, and listen on LiveDataBus for a
 * DeerHomeConfig whose fruit count is shown in the header. switchMasterMenu is the one place that
 * repaints every tab and moves the pager, so the highlighted tab and the visible page change
 * together.
 */
package com.zalsafen.aipiano.landscape.fruit

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.fruit.fragment.MineFragment
import com.zalsafen.aipiano.landscape.fruit.fragment.PressUpFragment
import com.zalsafen.aipiano.landscape.fruit.fragment.PropFragment
import com.zalsafen.aipiano.landscape.fruit.fragment.SkinFragment
import com.zalsafen.aipiano.landscape.fruit.vm.FruitMallViewModel
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityFruitMallBinding
import com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt

/**
 * 鹿味铺主界面
 */
class FruitMallActivity : BaseActivityKt<ActivityFruitMallBinding>() {
    
    companion object {
        @JvmStatic
        fun start(context: Context) {
            Intent(context, FruitMallActivity::class.java).run {
                context.startActivity(this)
            }
        }
    }
    
    /**
     * Scoped to the activity through the viewModels delegate and created on first access, so the
     * activity and every page given this instance read and write the same state.
     */
    private val viewModel by viewModels<FruitMallViewModel>()
    
    /**
     * Holds -1 until the first switchMasterMenu call, then the position last chosen there; no
     * other method writes it.
     */
    private var menuIndex = -1
    
    /**
     * The order here fixes the pager positions: 0 dress-up, 1 prop, 2 skin, 3 mine, matching the
     * indices passed to switchMasterMenu. The list is built on first use in initView, and each
     * page gets the view model before the adapter hands it out.
     */
    private val fragmentList by lazy {
        arrayListOf(
            PressUpFragment().apply { vm = viewModel },
            PropFragment().apply { vm = viewModel },
            SkinFragment().apply { vm = viewModel },
            MineFragment().apply { vm = viewModel },
        )
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Called before the content view is set, so the view model already holds this activity
        // when the layout and fragments are created.
        viewModel.setContext(this)
        setBindingContentView(R.layout.activity_fruit_mall)
        
        // The back arrow only closes this screen; nothing is returned to the caller.
        binding.ivBack.click {
            finish()
        }
    }
    
    /**
     * Runs for every fragment attached to this activity, whether it came from fragmentList or was
     * recreated after a restore; fragments of any other type are ignored.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Pages restored by the fragment manager are new instances, so they get the shared view
        // model here as well.
        when (fragment) {
            is PressUpFragment -> fragment.vm = viewModel
            is PropFragment -> fragment.vm = viewModel
            is SkinFragment -> fragment.vm = viewModel
            is MineFragment -> fragment.vm = viewModel
        }
    }
    
    /**
     * Tab clicks map to pager positions 0, 1 and 3. Position 2 has no click handler because its
     * tab is hidden below.
     */
    override fun initView() {
        binding.incPressUp.root.click {
            switchMasterMenu(0)
        }
        
        binding.incProp.root.click {
            switchMasterMenu(1)
        }
        
        // GONE removes the skin tab from the layout, but SkinFragment stays in fragmentList, so
        // the other pages keep their positions.
        binding.incSkin.root.visibility = View.GONE
        
        binding.incMine.root.click {
            switchMasterMenu(3)
        }
    
        binding.vpContent.run {
            // With four pages, a limit of four keeps every page's fragment alive once created, so
            // switching tabs does not rebuild them.
            offscreenPageLimit = fragmentList.size
            // getCount and getItem both read fragmentList by position, so its size sets the range
            // of valid pages.
            adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getCount(): Int =
                    fragmentList.size
            
                override fun getItem(position: Int): Fragment =
                    fragmentList[position]
            }
        }
        
        // Selects dress-up as the first tab, which paints all four tabs and moves menuIndex from
        // -1 to 0.
        switchMasterMenu(0)
    }
    
    override fun initData() {
        // Requests the home config. The fruit count reaches this screen through the LiveDataBus
        // listener below, not through a return value.
        viewModel.getDeerHomeConfig()
    }
    
    override fun bindLiveDataListener() {
        // Each DeerHomeConfig posted under the "DeerHomeConfig" key replaces the header text with
        // its fruit value. The observer is registered with this activity as its lifecycle owner.
        LiveDataBus.with("DeerHomeConfig")
            .observe(this) { config: DeerHomeConfig ->
                binding.tvMyFruit.text = config.fruit.toString()
            }
    }
    
    /**
     * Each branch repaints all four tabs: the chosen tab gets its _select icon and the selected
     * style, and the other three get plain icons. For example, switchMasterMenu(1) gives prop the
     * selected icon, white text and the highlighted background, resets dress-up, skin and mine,
     * then shows pager page 1.
     */
    private fun switchMasterMenu(index: Int) {
        when (index) {
            0 -> {
                binding.incPressUp.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_dressup_select,
                        text = getString(R.string.fruitmall_master_menu_dressup),
                        select = true
                    )
                }
                
                binding.incProp.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_prop,
                        text = getString(R.string.fruitmall_master_menu_prop),
                        select = false
                    )
                }
                
                binding.incSkin.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_skin,
                        text = getString(R.string.fruitmall_master_menu_skin),
                        select = false
                    )
                }
    
                binding.incMine.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_mine,
                        text = getString(R.string.fruitmall_master_menu_mine),
                        select = false
                    )
                }
            }
            1 -> {
                binding.incPressUp.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_dressup,
                        text = getString(R.string.fruitmall_master_menu_dressup),
                        select = false
                    )
                }
        
                binding.incProp.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_prop_select,
                        text = getString(R.string.fruitmall_master_menu_prop),
                        select = true
                    )
                }
        
                binding.incSkin.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_skin,
                        text = getString(R.string.fruitmall_master_menu_skin),
                        select = false
                    )
                }
        
                binding.incMine.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_mine,
                        text = getString(R.string.fruitmall_master_menu_mine),
                        select = false
                    )
                }
            }
            // Reached only by a direct call with 2, since no click handler in initView passes it.
            2 -> {
                binding.incPressUp.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_dressup,
                        text = getString(R.string.fruitmall_master_menu_dressup),
                        select = false
                    )
                }
        
                binding.incProp.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_prop,
                        text = getString(R.string.fruitmall_master_menu_prop),
                        select = false
                    )
                }
        
                binding.incSkin.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_skin_select,
                        text = getString(R.string.fruitmall_master_menu_skin),
                        select = true
                    )
                }
        
                binding.incMine.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_mine,
                        text = getString(R.string.fruitmall_master_menu_mine),
                        select = false
                    )
                }
            }
            3 -> {
                binding.incPressUp.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_dressup,
                        text = getString(R.string.fruitmall_master_menu_dressup),
                        select = false
                    )
                }
                
                binding.incProp.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_prop,
                        text = getString(R.string.fruitmall_master_menu_prop),
                        select = false
                    )
                }
                
                binding.incSkin.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_skin,
                        text = getString(R.string.fruitmall_master_menu_skin),
                        select = false
                    )
                }
                
                binding.incMine.run {
                    setMasterMenuViewContent(
                        inc = this,
                        iconRes = R.mipmap.fruit_mall_master_menu_mine_select,
                        text = getString(R.string.fruitmall_master_menu_mine),
                        select = true
                    )
                }
            }
        }
        
        // Runs for every index, including one with no matching branch, in which case no tab is
        // repainted.
        menuIndex = index
        // Setting the pager here keeps the visible page matched to the highlighted tab after each
        // tab click.
        binding.vpContent.currentItem = menuIndex
    }
    
    /**
     * Sets one tab's icon and label, then applies either the selected or the unselected style.
     */
    private fun setMasterMenuViewContent(
        inc: WeigetFruitmallMasterMenuBinding,
        @DrawableRes iconRes: Int,
        text: String,
        select: Boolean
    ) {
        inc.run {
            ivMenuIcon.setImageResource(iconRes)
            tvMenuName.text = text
            
            // A selected tab gets white text on an image background. An unselected tab gets colour
            // resources for both text and background; setting the background colour replaces any
            // earlier background image.
            if (select) {
                tvMenuName.setTextColor(Color.WHITE)
                root.setBackgroundResource(R.mipmap.fruit_mall_master_menu_select_bg)
            } else {
                // getColor resolves to the activity's Context.getColor, because the binding
                // receiver has no such member.
                tvMenuName.setTextColor(getColor(R.color.color_FFDC97))
                root.setBackgroundColor(getColor(R.color.color_4D1503_24))
            }
        }
    }
    
}
