package kotlinx.android.synthetic.main.item_fruitmall_pressup.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.view.StrokeTextView

/*
 * The views of layout item_fruitmall_pressup, looked up by id under the view that holds them
 * (what the Kotlin Android Extensions plugin generated for `import ...item_fruitmall_pressup.view.*`).
 */

val View.ivLeftIcon: ImageView get() = findViewById(R.id.ivLeftIcon)
val View.ivRightIcon: ImageView get() = findViewById(R.id.ivRightIcon)
val View.ivOrnamentIcon: ImageView get() = findViewById(R.id.ivOrnamentIcon)
val View.tvOrnamentName: StrokeTextView get() = findViewById(R.id.tvOrnamentName)
val View.ivFruitIcon: ImageView get() = findViewById(R.id.ivFruitIcon)
val View.tvOrnamentPrice: TextView get() = findViewById(R.id.tvOrnamentPrice)
val View.tvLockTip: TextView get() = findViewById(R.id.tvLockTip)
