package kotlinx.android.synthetic.main.adapter_dialog_technical_speed_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalsafen.aipiano.pxl.R

/*
 * The views of layout adapter_dialog_technical_speed_item, looked up by id under the view that holds them
 * (what the Kotlin Android Extensions plugin generated for `import ...adapter_dialog_technical_speed_item.view.*`).
 */

val View.view_bg: View get() = findViewById(R.id.view_bg)
val View.tvSpeed: TextView get() = findViewById(R.id.tvSpeed)
val View.tvLx: TextView get() = findViewById(R.id.tvLx)
val View.ivStar1: ImageView get() = findViewById(R.id.ivStar1)
val View.ivStar2: ImageView get() = findViewById(R.id.ivStar2)
val View.ivStar3: ImageView get() = findViewById(R.id.ivStar3)
