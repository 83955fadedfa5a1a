/*
 * Shows a full-screen grid of custom practice items for one scoreId, fetched from the server. The
 * constructor sets up the window, a four-column grid and an empty adapter that holds the whole
 * listener. Each show() call requests the list, and the callback replaces the adapter's data. A
 * delete click from the adapter runs deleteScore, and when the delete succeeds the list is fetched
 * again. The field num is -1 until the first load finishes, and it gates marking a grown list's
 * first item as new.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zalsafen.aipiano.module.dialog.adapter.DialogCustomScoreAdapter
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.zalsafen.aipiano.utils.click
import com.lanvavel.aliyun.bean.CustomItemBean
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.ScreenUtil
import com.lanvavel.widget.KplToast
import org.json.JSONArray
import org.json.JSONException

class DialogCustomScore(
    context: Context,
    val scoreId: Int,
    title: String?,
    listener: OnDialogCustomScoreClick
) : Dialog(context, R.style.room_guide_dialog) {
    init {
        setContentView(R.layout.dialog_room_custom_score)
        // Fills the screen, hides the status bar, extends into short-edge display cutouts on P and
        // later, and consumes system window insets so the layout is not padded for system bars.
        window!!.run {

            setGravity(Gravity.CENTER)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN

            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes = attributes.apply {
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { v: View?, insets: WindowInsetsCompat ->
                    insets.consumeSystemWindowInsets()
                }
            }
        }

        // Back presses and outside touches do not close the dialog. Only llBack does, and it
        // reports onClose after dismissing.
        setCancelable(false)
        findViewById<TextView>(R.id.tvScoreName).text = title
        findViewById<LinearLayout>(R.id.llBack).click {
            dismiss()
            listener.onClose()
        }
        findViewById<LinearLayout>(R.id.llAdd).click {
            // Caps the list at 10 items: with 10 already shown it posts a toast and stays open
            // instead of handing off to onAdd.
            if (findViewById<RecyclerView>(R.id.customList).adapter?.itemCount!! >= 10) {
                KplToast.postInfo("已达到最大数量 请先删除一些吧！")
                return@click
            }
            dismiss()
            listener.onAdd()
        }
        findViewById<RecyclerView>(R.id.customList).layoutManager =
            GridLayoutManager(context, 4)
        // Spacing left after the two fixed heights and four item heights is split by 4. With those
        // at 50, 32 and 160 px on a 1080 px tall screen, (1080-50-32-640)/4 gives 89 px.
        val space = (ScreenUtil.getScreenHeight() - context.resources.getDimensionPixelSize(R.dimen.qb_px_50)
                - context.resources.getDimensionPixelSize(R.dimen.qb_px_32)
                - 4 * context.resources.getDimensionPixelSize(R.dimen.qb_px_160)) / 4
        findViewById<RecyclerView>(R.id.customList).addItemDecoration(
            GridSpaceItemDecoration(
                4,
                context.resources.getDimensionPixelSize(R.dimen.qb_px_18),
                space
            )
        )
        // Starts empty; rows arrive only once show() triggers getData.
        val list = ArrayList<CustomItemBean>()
        findViewById<RecyclerView>(R.id.customList).adapter =
            DialogCustomScoreAdapter(list, listener) {
                deleteScore(it)
            }
    }

    private fun getData() {
        NetUtil.getInstance().run {
            addParam("scoreId", scoreId.toString())
            get(
                "https://api.service.example/app/special/practice/list",
                object : NetCallback<String>() {
                    override fun onSuccess(result: String, timestamp: Long) {
                        val itemList = ArrayList<CustomItemBean>()
                        val gson = Gson()
                        try {
                            // The body is parsed as a bare JSON array. On a JSONException, items
                            // parsed before the error are kept and the rest are dropped.
                            val array = JSONArray(result)
                            for (i in 0 until array.length()) {
                                val item = array[i]
                                val bean =
                                    gson.fromJson(item.toString(), CustomItemBean::class.java)
                                // specialStep is clamped to at most 2, so a value of 5 is shown as
                                // 2.
                                if (bean.specialStep > 2) bean.specialStep = 2
                                itemList.add(bean)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        if (itemList.size < 1) {
                            findViewById<LinearLayout>(R.id.llEmpty)!!.visibility = View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.llEmpty)!!.visibility = View.GONE
                            // On the first load num is -1, so nothing is marked. On later loads,
                            // if the list grew (say from 3 shown to 4 fetched), the first fetched
                            // item is flagged isNew.
                            if (num != -1) {
                                if (itemList.size > findViewById<RecyclerView>(R.id.customList).adapter?.itemCount!!) {
                                    (itemList[0] as CustomItemBean).isNew = true
                                }
                            }
                        }
                        (findViewById<RecyclerView>(R.id.customList).adapter as DialogCustomScoreAdapter).refreshData(itemList)
                        // Any finished load sets num to a non-negative count, which enables the
                        // new-item check on later loads.
                        num = itemList.size
                    }
                })
        }
    }

    private var num = -1
    fun deleteScore(specId: Int){
        NetUtil.getInstance().run {
            addParam("", "")
            get(
                "https://api.service.example/app/special/practice/delete?specialId=" + specId,
                object : NetCallback<String>(){
                    override fun onSuccess(result: String, timestamp: Long) {
                        // A successful delete fetches the whole list again instead of removing the
                        // row locally, so the empty view and num are updated too.
                        getData()
                    }
                })
        }
    }

    override fun show() {
        // The request starts before the dialog appears and completes asynchronously, so every
        // showing reloads the list.
        getData()
        super.show()
    }

    interface OnDialogCustomScoreClick {
        fun onAdd()
        fun onItemClick(item: CustomItemBean)
        fun onClose()
    }
}
