package kotlinx.android.synthetic.main.dialog_technical_exercises_speed

import android.app.Dialog
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.pxl.R

/*
 * The views of layout dialog_technical_exercises_speed, looked up by id on the dialog that shows it
 * (what the Kotlin Android Extensions plugin generated for `import ...dialog_technical_exercises_speed.*`).
 */

val Dialog.main_view: RelativeLayout get() = findViewById(R.id.main_view)
val Dialog.flContent: FrameLayout get() = findViewById(R.id.flContent)
val Dialog.tv_title: TextView get() = findViewById(R.id.tv_title)
val Dialog.rv_menus: RecyclerView get() = findViewById(R.id.rv_menus)
