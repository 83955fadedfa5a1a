/*
 * Shows a challenge screen with a horizontal list of adventure maps, a horizontally scrolling map
 * image with stage markers, and a star progress bar with three gift boxes. initData asks the view
 * model for maps. The "AdventureMaps" bus event picks the open map and requests its levels. The
 * "MapLevels" event counts stars and the current level, then initMap downloads and scales the
 * background, builds gameMapInfo and hands the bitmap to touchView, whose onReady places and
 * scrolls to the stages. Taps on the scroll view are mapped onto stage rectangles to open
 * LevelDetailsActivity, and returning from another screen re-requests data through the refresh
 * events.
 */
package com.zalsafen.aipiano.landscape.challenge

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.opensource.svgaplayer.SVGACallback
import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.utils.SmallDeerHelper
import com.zalsafen.aipiano.module.home.adapter.AdventureMapAdapter
import com.zalsafen.aipiano.module.home.bean.AdventureMapBean
import com.zalsafen.aipiano.module.home.bean.AdventureMapBeanItem
import com.zalsafen.aipiano.module.home.bean.GameMapInfo
import com.zalsafen.aipiano.module.home.bean.Reward
import com.zalsafen.aipiano.module.home.bean.StoreyBean
import com.zalsafen.aipiano.module.home.vm.AdventureViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityChallengeGameBinding
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.util.DoubleTouch
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

class ChallengeGameActivity : BaseActivityKt<ActivityChallengeGameBinding>() {

    private val vm: AdventureViewModel by viewModels()
    /**
     * Starts with an empty map list; refreshData fills it each time a map list arrives on the bus.
     */
    private var mapAdapter = AdventureMapAdapter(AdventureMapBean(), -1)
    /**
     * Null until the first background bitmap has been decoded; assigned from the IO coroutine in
     * initMap and read later on the main thread.
     */
    var gameMapInfo: GameMapInfo? = null
    /**
     * Index into the most recently delivered map list; selectObj is the item at this index.
     */
    var selectIndex = 0
    var selectObj: AdventureMapBeanItem? = null
    /**
     * Keyed by map id; each levels event overwrites the entry of the currently selected map.
     */
    private val mapWithLevels = HashMap<Int, StoreyBean>()
    /**
     * Holds every running shake animator so clearShakeAnimation can stop them all before gifts are
     * recomputed.
     */
    private val animatorList = ArrayList<ObjectAnimator>()
    /**
     * Set in onStop, so the next onStart reloads data after the user comes back from another
     * screen; false on the very first start, when initData has already made the request.
     */
    private var refreshPage = false

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChallengeGameActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_challenge_game)
    }

    override fun initData() {
        vm.getAdventureMaps()
        SmallDeerHelper.loadDeerDecorate(this, binding.svgaDeerLogo)
    }

    override fun initView() {
        binding.ivBack.click { finish() }
        val lm = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMapLevel.layoutManager = lm
        binding.rvMapLevel.adapter = mapAdapter
    }

    override fun onStart() {
        super.onStart()
        // Skips the refresh until a map has been built, because the refresh events update an
        // existing gameMapInfo.
        if (refreshPage && gameMapInfo != null) {
            vm.getAdventureMaps(true)
        }
        refreshPage = false
    }

    override fun onStop() {
        super.onStop()
        refreshPage = true
    }

    /**
     * Returns all three gifts to the normal, unrotated, unclickable state, so a gift from the
     * previous map or previous star count cannot keep shaking or keep an old click listener.
     */
    private fun clearShakeAnimation() {
        animatorList.forEach {
            it.end()
        }
        animatorList.clear()

        // Rotation is reset explicitly, so whatever angle end() leaves on the infinite animators
        // is overwritten.
        binding.ivGift1.rotation = 0f
        binding.ivGift2.rotation = 0f
        binding.ivGift3.rotation = 0f
        binding.ivGift1.setOnClickListener(null)
        binding.ivGift2.setOnClickListener(null)
        binding.ivGift3.setOnClickListener(null)
        binding.ivGift1.setImageResource(R.mipmap.challenge_game_gift_normal)
        binding.ivGift2.setImageResource(R.mipmap.challenge_game_gift_normal)
        binding.ivGift3.setImageResource(R.mipmap.challenge_game_gift_normal)
    }

    /**
     * Zoom is disabled and max scale is 1 so the view shows the pre-scaled bitmap pixel for pixel,
     * with scrolling done by the surrounding scroll view.
     */
    private fun initMap(url: String?, stageCount: Int, currlevel: Int, levels: StoreyBean) {
        binding.touchView.setZoomEnabled(false)
        binding.touchView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
        binding.touchView.maxScale = 1f
        var startTime = System.currentTimeMillis()
        // Glide downloads the image as a file, and the decode happens in a separate coroutine
        // rather than through Glide's bitmap pipeline.
        Glide.with(this).asFile().load(url)
            .into(object : SimpleTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    LogUtil.e(
                        TAG, "下载地图耗时：${(System.currentTimeMillis() - startTime)}" +
                                " fileName=${resource.absolutePath}"
                    )
                    // Resets the timer so the next log measures only decoding and scaling.
                    startTime = System.currentTimeMillis()
                    lifecycleScope.launch(Dispatchers.IO) {
                        val opts = BitmapFactory.Options()
                        // RGB_565 uses 2 bytes per pixel instead of 4, halving the memory of a
                        // wide map image.
                        opts.inPreferredConfig = Bitmap.Config.RGB_565
                        val sourceBmp = BitmapFactory.decodeFile(resource.absolutePath, opts);
                        LogUtil.e(
                            TAG, "bitmapHeight=${sourceBmp.height} " +
                                    "bitmapWidth=${sourceBmp.width}" +
                                    " rgb=${sourceBmp.config.name}"
                        )
                        val screenHeight = ScreenUtil.getScreenRealSize(this@ChallengeGameActivity).y
                        // Scales the map so its height equals the real screen height while keeping
                        // aspect ratio, e.g. a 4000x1500 image on a 1080-high screen gives scale
                        // 0.72 and a 2880x1080 bitmap.
                        val scale = (screenHeight * 1.0f / sourceBmp.height)
                        val targetBmp = Bitmap.createScaledBitmap(
                            sourceBmp, (sourceBmp.width * scale).toInt(),
                            screenHeight, true
                        )
                        // createScaledBitmap can return the source itself when the size is
                        // unchanged, so the source is recycled only when a new bitmap was made.
                        if (targetBmp != sourceBmp) {
                            sourceBmp.recycle()
                        }
                        LogUtil.e(
                            TAG, "处理地图背景耗时：${(System.currentTimeMillis() - startTime)}" +
                                    " 缩放后地图宽=${targetBmp.width} 高=${targetBmp.height} scale=${scale}"
                        )
                        gameMapInfo = GameMapInfo(
                            targetBmp, stageCount, currlevel, this@ChallengeGameActivity, levels
                        )

                        // View calls must run on the main thread; the icon scale receives the same
                        // factor that was applied to the bitmap.
                        launch(Dispatchers.Main) {
                            binding.touchView.setIconScale(scale)
                            binding.touchView.setImage(ImageSource.bitmap(targetBmp))
                        }
                    }
                }
            })
    }

    /**
     * Progress is measured against the star requirement of the last reward rather than the full
     * total when rewards exist. E.g. bar width 600, 9 stars, last reward at 12 stars gives 450 px;
     * values past the requirement are clamped to the full width.
     */
    private fun setGiftStateByStar(obtainStar: Int, totalStar: Int) {
        clearShakeAnimation()
        val totalWidth = binding.flLevelClip.width

        val realTotal = if (selectObj?.rewards?.isNotEmpty() == true) {
            selectObj!!.rewards.last().star
        } else totalStar
        val progressWidth = totalWidth * (obtainStar * 1.0f / realTotal)
        LogUtil.e(
            TAG,
            "已获得星星：$obtainStar 总星星：$totalStar realTotal=${realTotal} totalWidth=$totalWidth progressWidth=${progressWidth}"
        )
        val pLp = binding.viewProgress.layoutParams
        pLp.width = progressWidth.toInt().coerceAtMost(totalWidth)
        binding.viewProgress.layoutParams = pLp

        // Status 0 shows an active, shaking, clickable gift whose claim call reloads the map list;
        // any other status shows it opened. Gifts whose star threshold is not reached keep the
        // normal look from clearShakeAnimation.
        fun setImage(reward: Reward, iv: ImageView) {
            if (reward.status == 0) {
                iv.setImageResource(R.mipmap.challenge_game_gift_active)
                shakeIcon(iv)
                iv.setOnClickListener {
                    vm.reviewStageGift(selectObj!!.id, reward, activity) {
                        vm.getAdventureMaps(true)
                    }
                }
            } else {
                iv.setImageResource(R.mipmap.challenge_game_gift_opened)
            }
        }

        // At most the first three rewards are shown, one per gift view, each only once its star
        // threshold is reached.
        selectObj?.apply {
            if (rewards.isNotEmpty() && obtainStar >= rewards[0].star) {
                setImage(rewards[0], binding.ivGift1)
            }
            if (rewards.size > 1 && obtainStar >= rewards[1].star) {
                setImage(rewards[1], binding.ivGift2)
            }
            if (rewards.size > 2 && obtainStar >= rewards[2].star) {
                setImage(rewards[2], binding.ivGift3)
            }
        }
    }

    /**
     * Assigned by each levels event; taps read it, and stages can only be tapped once the map is
     * ready, which follows a levels event.
     */
    private lateinit var selectLevels: StoreyBean
    /**
     * Called from the image's onReady. A current level beyond the stage count falls back to the
     * first stage. The stage's left edge is then turned into a scroll offset that places it at
     * screen center, e.g. left 1500 with screen width 1080 gives 960, and max keeps it from going
     * negative.
     */
    private fun setLevelsPosition() {
        // 测试跳转到需要滚动到的位置
        gameMapInfo?.apply {
            val stagesInfoSize = stagesInfo.size
            LogUtil.e(TAG, "setLevelsPosition stagesInfoSize=$stagesInfoSize currLevel=$currLevel")
            if (stagesInfo.size > 0) {
                // 获取当前的关卡间比例位置
                var selectLevelIndex = if (currLevel > stagesInfo.size) 0
                else currLevel - 1
                // 跳转到当前关卡位置
                selectLevelIndex = stagesInfo[selectLevelIndex].position.left - ScreenUtil.screenWidth / 2
                binding.touchView.setScaleAndCenter(1f, PointF(0f, 0f))
                binding.touchView.setStageList(stagesInfo)
                // The scroll is deferred by 50 ms so it runs after the stage list and scale have
                // been applied to the view.
                lifecycleScope.launch {
                    delay(50)
                    binding.hsvScrollView.smoothScrollTo(
                        max(0, selectLevelIndex),
                        binding.hsvScrollView.scrollY
                    )
                }
            }
        }
    }

    private fun setListener() {
        val detector = GestureDetector(this,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // Returning true reports flings as handled by the detector, whose result is
                    // returned from the scroll view's touch listener.
                    return true
                }

                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    // Taps are ignored until the image is loaded or while the double-touch guard
                    // is active.
                    if (!binding.touchView.isReady || DoubleTouch.getIsDoubleTouch()) {
                        return false
                    }
                    // Converts the tap from viewport to map coordinates by adding the horizontal
                    // scroll offset, e.g. x 300 with scrollX 960 hits map x 1260; y needs no
                    // offset because scrolling is horizontal only.
                    val x = e!!.x + binding.hsvScrollView.scrollX
                    val pointF = PointF(x, e.y)
                    LogUtil.e(TAG, "x=${pointF.x} y=${pointF.y}")
                    for (stageInfo in gameMapInfo!!.stagesInfo) {
                        if (stageInfo.position.contains(pointF.x.toInt(), pointF.y.toInt())) {
                            // Logged-out users' taps are consumed with no action.
                            if (AuthPreferences.isNoLogin(this@ChallengeGameActivity)) {
                                return true
                            }
                            // A stage with a lock bitmap is locked, so a toast is shown instead of
                            // opening it.
                            if (stageInfo.lockBM != null) {
                                KplToast.postInfo(getString(R.string.challenge_t1))
                                return true
                            }
                            // 点击对应的关卡 跳转
                            LevelDetailsActivity.start(this@ChallengeGameActivity,
                                selectLevels[stageInfo.currLevel - 1])
                            break
                        }
                    }

                    return true
                }

                // A double tap is handled as a single tap, so quick repeated taps still open a
                // stage.
                override fun onDoubleTap(e: MotionEvent?): Boolean {
                    LogUtil.e("onDoubleTap qb_px_12=${resources.getDimension(R.dimen.qb_px_12)}")
                    return onSingleTapConfirmed(e)
                }
            })
        binding.hsvScrollView.setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
        }

        binding.touchView.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
            // Fires whenever a new map image is ready, so stages are placed and scrolled after
            // every map change.
            override fun onReady() {
                setLevelsPosition()
            }

            override fun onTileLoadError(e: java.lang.Exception?) {
                KplToast.postInfo(e?.message.toString())
            }
        })
    }

    /**
     * 抖动动画
     */
    private fun shakeIcon(view: ImageView) {
        // Swings between 0, 5 and -5 degrees back and forth forever; the animator is stored so
        // clearShakeAnimation can end it.
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 5f, -5f)
        animator.duration = 500
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
        animatorList.add(animator)
    }

    override fun bindLiveDataListener() {
        LiveDataBus.with<AdventureMapBean>("AdventureMaps").observe(this) {
            // An empty list is ignored and the current map stays on screen.
            if (it.size <= 0) return@observe
            // 获取当前处于开放的地图
            selectIndex = 0
            // Selects the first map with currStage 1, or the first map if none matches.
            for ((i, item) in it.withIndex()) {
                if (item.currStage == 1) {
                    selectIndex = i
                    break
                }
            }
            mapAdapter.refreshData(it)
            mapAdapter.setSelection(selectIndex)
            selectObj = it[selectIndex]
            vm.getLevelsByMap(selectObj!!.id)
            vm.getStoreyGift(this, selectObj!!.id)
        }
        // 刷新页面
        LiveDataBus.with<AdventureMapBean>("RefreshAdventureMaps").observe(this) {
            // Same selection rule as the first load, but levels are requested with false and the
            // result is used to refresh the current screen.
            if (it.size <= 0) return@observe
            // 获取当前处于开放的地图
            var currIndex = 0
            val currOpendEntry = it.withIndex().find { entry ->
                entry.value.currStage == 1
            }
            // 记录当前最新解锁的地图位置坐标
            if (currOpendEntry == null) {
                currIndex = 0
            } else {
                currIndex = currOpendEntry.index
            }
            selectIndex = currIndex
            mapAdapter.refreshData(it)
            mapAdapter.setSelection(selectIndex)
            selectObj = it[selectIndex]
            vm.getLevelsByMap(selectObj!!.id, false)
            vm.getStoreyGift(this, selectObj!!.id)
        }
        // currLevel becomes the sort of the last unlocked stage in list order and stars are summed
        // at up to 3 per stage. E.g. 10 stages, the first 4 unlocked with sorts 1 to 4 and stars
        // 3, 3, 2, 0 give currLevel 4 and the label "8/30".
        LiveDataBus.with<StoreyBean>("MapLevels").observe(this) {
            // 某个地图中的关卡信息
            mapWithLevels[selectObj!!.id] = it
            selectLevels = it
            var obtainStar = 0
            var currLevel = 1
            it.forEachIndexed { index, storeyBean ->
                if (storeyBean.unLocked == 1) {
                    currLevel = storeyBean.sort
                }
                obtainStar += storeyBean.star
            }
            // Clears the old markers so the previous map's stages are not shown on the new image
            // while it loads.
            binding.touchView.setStageList(null)
            initMap(selectObj!!.backgroundUrl, it.size, currLevel, selectLevels)
            binding.tvLevelTotal.text =
                "${obtainStar}/${it.size * 3}"
            setGiftStateByStar(obtainStar, it.size * 3)
        }
        mapAdapter.setItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Clicks are ignored while the switch animation is visible, and it is hidden again
                // when it finishes.
                if (binding.svgaSwitchLevel.visibility == View.VISIBLE) {
                    return
                }
                mapAdapter.setSelection(position)
                binding.svgaSwitchLevel.callback = object : SVGACallback {
                    override fun onFinished() {
                        binding.svgaSwitchLevel.visibility = View.GONE
                    }

                    override fun onPause() {

                    }

                    override fun onRepeat() {

                    }

                    override fun onStep(frame: Int, percentage: Double) {

                    }
                }
                binding.svgaSwitchLevel.visibility = View.VISIBLE
                KPLAnimateUtil.playAnim(
                    this@ChallengeGameActivity, "deer_game_start.svga",
                    binding.svgaSwitchLevel
                )
                // The new map's levels are requested 800 ms later, so loading happens behind the
                // animation; the gift request made on first load is not repeated here.
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(800)
                    selectIndex = position
                    selectObj =
                        (binding.rvMapLevel.adapter as AdventureMapAdapter).getItemData(selectIndex)
                    vm.getLevelsByMap(selectObj!!.id)
                }
            }
        })
        // Updates stage states on the existing gameMapInfo without downloading the background
        // again, so it needs a map already built.
        LiveDataBus.with<StoreyBean>("RefreshMapLevels").observe(this) {
            // 某个地图中的关卡信息
            mapWithLevels[selectObj!!.id] = it
            selectLevels = it
            gameMapInfo!!.refreshStages(selectLevels)
            binding.touchView.setStageList(gameMapInfo!!.stagesInfo)
        }

        setListener()
        // Applies the posted visibility to the bottom cloud, then forces it visible again after
        // 600 ms.
        LiveDataBus.with<Int>("HideCloud").observe(this) {
            LogUtil.e(TAG, "HideCloud visibility=$it")
            binding.bottomCloud.visibility = it
            lifecycleScope.launch(Dispatchers.Main) {
                delay(600)
                binding.bottomCloud.visibility = View.VISIBLE
            }
        }

        // Any score-switch event closes this screen.
        LiveDataBus.with<PracticeRecentBean>("ChallengeSwitchScore").observe(this) {
            LogUtil.e(TAG, "切换曲谱：$it")
            finish()
        }
    }
}
