package kotlinx.android.synthetic.main.item_adventure_level.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zalsafen.aipiano.pxl.R

/*
 * The views of layout item_adventure_level, looked up by id under the view that holds them
 * (what the Kotlin Android Extensions plugin generated for `import ...item_adventure_level.view.*`).
 */

val View.ivPicture: ImageView get() = findViewById(R.id.ivPicture)
val View.tvMapName: TextView get() = findViewById(R.id.tvMapName)
val View.flShadow: FrameLayout get() = findViewById(R.id.flShadow)
