/*
 * Shows a horizontal list of adventure maps above a scrollable map image whose stages can be
 * tapped. onViewCreated subscribes to several LiveDataBus channels and then requests the map list.
 * A map-list event picks a map, fills the adapter and requests that map's levels and gifts. A
 * levels event downloads and decodes the map background into a GameMapInfo, and the image's
 * onReady callback centres the view on the current stage. selectObj has to be set before any
 * levels event arrives, because the levels observers key mapWithLevels by its id.
 */
package com.zalsafen.aipiano.module.home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.opensource.svgaplayer.SVGACallback
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.home.adapter.AdventureMapAdapter
import com.zalsafen.aipiano.module.home.bean.AdventureMapBean
import com.zalsafen.aipiano.module.home.bean.AdventureMapBeanItem
import com.zalsafen.aipiano.module.home.bean.GameMapInfo
import com.zalsafen.aipiano.module.home.bean.StoreyBean
import com.zalsafen.aipiano.module.home.vm.AdventureViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentAdventureBinding
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.util.DoubleTouch
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdventureFragment : BaseFragment<FragmentAdventureBinding>() {
    private val vm by viewModels<AdventureViewModel>()
    private var mapAdapter: AdventureMapAdapter? = null
    /**
     * Levels per map, keyed by the selected map's id; each levels event overwrites the entry for
     * that map.
     */
    private val mapWithLevels = HashMap<Int,StoreyBean>()
    private var selectIndex = 0
    private var selectObj: AdventureMapBeanItem? = null
    /**
     * Assigned by both levels observers and indexed by the tap handler, so it must be set before
     * any stage is tapped.
     */
    private lateinit var selectLevels: StoreyBean
    /**
     * Stays null until the first background has been decoded in initMap; refreshes and
     * setLevelsPosition check this.
     */
    var gameMapInfo: GameMapInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateView(R.layout.fragment_adventure)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.e(TAG,"onHiddenChanged--"+hidden)
        // A refresh happens only after a map has been built, so re-showing the fragment before the
        // first load does nothing.
        if (!hidden && gameMapInfo != null){
            vm.getAdventureMaps(isRefresh = true)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.e(TAG,"onViewCreated: ")
        LiveDataBus.with("AdventureMaps").observe(this,
            object : Observer<AdventureMapBean> {
                override fun onChanged(value: AdventureMapBean) {
                    // Select the map in the current stage, or the first one if none is
                    val firstIndex = value.indexOfFirst { it.currStage == 1 }
                    // On an empty list selectIndex keeps its previous value, and the adapter is
                    // still updated before the early return below.
                    if (value.isNotEmpty()) {
                        selectIndex = if (firstIndex == -1) 0 else firstIndex
                    }
                    // The first event creates the adapter with the initial selection; later events
                    // reuse it and move the selection.
                    if (mapAdapter == null){
                        mapAdapter = AdventureMapAdapter(value,selectIndex)
                        binding.rvMapLevel.adapter = mapAdapter
                    }else{
                        mapAdapter!!.refreshData(value)
                        mapAdapter!!.setSelection(selectIndex)
                    }
                    if (value.isEmpty()) return
                    selectObj = value[selectIndex]
                    vm.getLevelsByMap(selectObj!!.id)
                    // 获取奖励
                    vm.getStoreyGift(requireContext(),selectObj!!.id)
                }
            })
        LiveDataBus.with("RefreshAdventureMaps").observe(this,
            object : Observer<AdventureMapBean> {
                override fun onChanged(value: AdventureMapBean) {
                    if (value.size <= 0){
                        return
                    }
                    // This path uses mapAdapter with !!, so it needs an earlier AdventureMaps
                    // event to have created the adapter.
                    selectIndex = value.indexOfFirst { it.currStage == 1 }
                    selectIndex = if (selectIndex == -1) 0 else selectIndex
                    mapAdapter!!.refreshData(value)
                    mapAdapter!!.setSelection(selectIndex)
                    selectObj = value[selectIndex]
                    vm.getLevelsByMap(selectObj!!.id,false)
                    // 获取奖励
                    vm.getStoreyGift(requireContext(),selectObj!!.id)
                }
            })
        LiveDataBus.with("MapLevels").observe(this) { levels: StoreyBean ->
            //插入当前map的所有levels(迭代中地图地址有可能变，地图level有可能变)
            mapWithLevels[selectObj!!.id] = levels
            selectLevels = levels
            // Sort of the last unlocked level, 1 if none is unlocked
            val currLevel = levels.lastOrNull { it.unLocked == 1 }?.sort ?: 1
            // Stage overlays are cleared while the new background loads; setLevelsPosition
            // installs them again once the image is ready.
            binding.touchView.setStageList(null)
            // With three levels whose unLocked flags are 1, 1, 0 and whose sorts are 1, 2, 3,
            // currLevel is 2, so the map is later centred on the second stage.
            initMap(selectObj!!.backgroundUrl, levels.size, currLevel,levels)
        }

        // The event carries the tapped map's index in the adapter; the SVGA view stays visible
        // until its animation finishes.
        LiveDataBus.with("ClickMap").observe(this){ it: Int ->
            binding.svgaSwitchLevel.callback= object : SVGACallback{
                override fun onPause() {}

                override fun onFinished() {
                    binding.svgaSwitchLevel.visibility = View.GONE
                }

                override fun onRepeat() {}

                override fun onStep(frame: Int, percentage: Double) {}

            }
            binding.svgaSwitchLevel.visibility = View.VISIBLE
            KPLAnimateUtil.playAnim(requireContext(),"deer_game_start.svga",binding.svgaSwitchLevel)
            lifecycleScope.launch(Dispatchers.Main) {
                // The selection changes and levels are requested 800 ms after the animation
                // starts, so the map swap happens while it plays.
                delay(800)
                selectIndex = it
                selectObj = (binding.rvMapLevel.adapter as AdventureMapAdapter).getItemData(it)
                vm.getLevelsByMap(selectObj!!.id)
            }
        }
        // Updates the existing GameMapInfo in place without downloading the background again, so
        // gameMapInfo must already exist.
        LiveDataBus.with("RefreshMapLevels").observe(this) { levels: StoreyBean ->
            //插入当前map的所有levels(迭代中地图地址有可能变，地图level有可能变)
            mapWithLevels[selectObj!!.id] = levels
            selectLevels = levels
            //修改之前持有的map level引用
            gameMapInfo!!.refreshStages(levels)
            binding.touchView.setStageList(gameMapInfo!!.stagesInfo)
        }
        binding.rvMapLevel.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false)
        setListener()

        LiveDataBus.with("GoToChallenge").observe(this){
            LogUtil.e(TAG,"GoToChallenge isVisible="+isVisible)
            //刷新地图数据
            if (gameMapInfo != null && isVisible){
                vm.getAdventureMaps(isRefresh = true)
            }
        }
        // The bottom cloud takes the passed visibility value for 600 ms and is then forced back to
        // VISIBLE.
        LiveDataBus.with("HideCloud").observe(this){ it: Int ->
            LogUtil.e(TAG,"HideCloud visibility="+it)
            binding.bottomCloud.visibility = it
            lifecycleScope.launch(Dispatchers.Main) {
                delay(600)
                binding.bottomCloud.visibility = View.VISIBLE
            }
        }

        // Requested only after every observer above is registered.
        vm.getAdventureMaps()
    }

    /**
     * Disables zoom and caps the scale at 1. Glide downloads the image as a file, which is decoded
     * and cropped on the IO dispatcher, and the result is handed to the view on Main. preTime is
     * reused to time the download and then the decoding.
     */
    private fun initMap(url: String, sumLevel: Int, currLevel: Int,bean: StoreyBean) {
        binding.touchView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
        binding.touchView.setZoomEnabled(false)
        binding.touchView.maxScale = 1.0f
        var preTime = System.currentTimeMillis()
        Glide.with(requireContext()).asFile().load(url).into(object : SimpleTarget<File>(){
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                LogUtil.e(TAG,"下载地图耗时：${System.currentTimeMillis() - preTime} fileName=${resource.absolutePath}")
                preTime = System.currentTimeMillis()
                lifecycleScope.launch(Dispatchers.IO){
                    val decodeOptions = BitmapFactory.Options()
                    // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving the
                    // memory used by the long map image.
                    decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565
                    val orgBitmap = BitmapFactory.decodeFile(resource.absolutePath,decodeOptions)//2D长图
                    LogUtil.e(TAG,"bitmapHeight=${orgBitmap.height} bitmapWidth=${orgBitmap.width} rgb=${orgBitmap.config.name}")
                    // Drops only the leftmost pixel column: a 1080-pixel-wide image becomes 1079
                    // wide, starting at x = 1.
                    val processedBitmap = Bitmap.createBitmap(orgBitmap,1,0,orgBitmap.width-1,orgBitmap.height)//去边处理，防止有白边
                    orgBitmap.recycle()
                    LogUtil.e(TAG,"处理地图背景耗时：${System.currentTimeMillis() - preTime}")
                    // gameMapInfo is assigned before the image is set, so it already exists when
                    // onReady calls setLevelsPosition.
                    gameMapInfo = GameMapInfo(processedBitmap,sumLevel,currLevel,requireContext(),bean)
                    launch(Dispatchers.Main){
                        binding.touchView.setImage(ImageSource.bitmap(processedBitmap))
                    }
                }

            }

        })
    }

    /**
     * Runs when the image reports ready. It centres the view at scale 1 on the horizontal middle
     * of the source image and on the current stage's bottom edge, then hands the stage list to the
     * view for drawing and hit testing.
     */
    private fun setLevelsPosition() {
        if (gameMapInfo == null){
            return
        }
        LogUtil.e(TAG,"setLevelsPosition stagesInfoSize=${gameMapInfo!!.stagesInfo.size} currLevel=${gameMapInfo!!.currLevel}")
        if (gameMapInfo!!.stagesInfo.size <= 0){
            return
        }
        // Converts the 1-based current level into a stage index. With 10 stages, level 3 gives
        // index 2 and level 10 index 9. A level above 10 falls back to index 0.
        val position = if (gameMapInfo!!.currLevel > gameMapInfo!!.stagesInfo.size) 0 else gameMapInfo!!.currLevel - 1
        // Stage rectangles are in source-image coordinates, matching the centre point passed to
        // setScaleAndCenter.
        val bottom = gameMapInfo!!.stagesInfo[position].position.bottom
        binding.touchView.setScaleAndCenter(
            1.0f, PointF(
                (binding.touchView.sWidth/2).toFloat(),
                bottom.toFloat()
            )
        )
        binding.touchView.setStageList(gameMapInfo!!.stagesInfo)
    }

    private fun setListener() {
        val gestureListener = object :GestureDetector.SimpleOnGestureListener(){
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                // Taps are ignored until the image is ready and while DoubleTouch reports a double
                // touch.
                if (binding.touchView.isReady && !DoubleTouch.getIsDoubleTouch()){
                    // Converts the tap into source-image coordinates so it can be compared with
                    // the stage rectangles.
                    val screenPointF = binding.touchView.viewToSourceCoord(e!!.x,e.y)
                    LogUtil.e(TAG,"x=${screenPointF!!.x} y=${screenPointF.y}")
                    for (levelInfo in gameMapInfo?.stagesInfo!!){
                        if (levelInfo.position.contains(screenPointF.x.toInt(), screenPointF.y.toInt()))
                        {
                            // When the user is not logged in, the tap is consumed without opening
                            // anything.
                            if (AuthPreferences.isNoLogin(requireContext())) return true
                            // Stage numbers are 1-based, so a tap on stage 3 reads
                            // selectLevels[2].
                            val clickLevel = selectLevels[levelInfo.currLevel-1]
                            val nextLevelId = if (levelInfo.currLevel < selectLevels.size) selectLevels[levelInfo.currLevel].id else null//可能有末位级
                            vm.checkCanOpen(requireContext(),clickLevel)
                            break
                        }
                    }
                    // Once the image is ready, the tap counts as handled whether or not it hit a
                    // stage.
                    return true
                }
                return false
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return true
            }

            // A double tap goes through the same stage hit test as a single tap, so quick repeated
            // taps still open a stage.
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                LogUtil.e("onDoubleTap qb_px_12=${resources.getDimension(R.dimen.qb_px_12)}")
                return onSingleTapConfirmed(e)
            }
        }
        val detector1 = GestureDetector(requireContext(),gestureListener)
        binding.touchView.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Every touch event goes to the gesture detector first, and the detector's result
                // is returned to the view.
                val result = detector1.onTouchEvent(event)
                // When the finger lifts, the map springs back to scale 1 and to the horizontal
                // centre, keeping the current vertical position, after 30 ms and over 200 ms.
                // Without a centre, as before the image is ready, nothing is animated.
                if (event.action == MotionEvent.ACTION_UP){
                    LogUtil.e(TAG,"滑动后抬起，action=${event.action} handler=$result")
                    val center = binding.touchView.center ?: return result
                    val currY = center.y
                    lifecycleScope.launch(Dispatchers.Main){
                        //回弹耗时
                        delay(30)
                        binding.touchView.animateScaleAndCenter(1f,
                            PointF((binding.touchView.sWidth/2).toFloat(),
                                currY))
                            ?.withDuration(200)!!
                            .start()
                    }
                }
                return result
            }

        })
        // A tile load error shows its message in a toast, and readiness triggers the stage
        // positioning.
        binding.touchView.setOnImageEventListener(object :SubsamplingScaleImageView.DefaultOnImageEventListener(){
            override fun onTileLoadError(e: Exception?) {
                KplToast.postInfo(e?.message.toString())
            }

            override fun onReady() {
                setLevelsPosition()
            }
        })



    }

}
