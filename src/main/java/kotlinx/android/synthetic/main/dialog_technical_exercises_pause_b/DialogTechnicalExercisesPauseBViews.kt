package kotlinx.android.synthetic.main.dialog_technical_exercises_pause_b

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalsafen.aipiano.pxl.R

/*
 * The views of layout dialog_technical_exercises_pause_b, looked up by id on the dialog that shows it
 * (what the Kotlin Android Extensions plugin generated for `import ...dialog_technical_exercises_pause_b.*`).
 */

val Dialog.llRoot: FrameLayout get() = findViewById(R.id.llRoot)
val Dialog.viewBg: View get() = findViewById(R.id.viewBg)
val Dialog.llMenuContainer: FrameLayout get() = findViewById(R.id.llMenuContainer)
val Dialog.llExit: LinearLayout get() = findViewById(R.id.llExit)
val Dialog.ivExit: ImageView get() = findViewById(R.id.ivExit)
val Dialog.llReload: LinearLayout get() = findViewById(R.id.llReload)
val Dialog.ivReload: ImageView get() = findViewById(R.id.ivReload)
val Dialog.llPlay: LinearLayout get() = findViewById(R.id.llPlay)
val Dialog.llSpeedContainer: LinearLayout get() = findViewById(R.id.llSpeedContainer)
val Dialog.tvSpeed1: TextView get() = findViewById(R.id.tvSpeed1)
val Dialog.tvSpeed2: TextView get() = findViewById(R.id.tvSpeed2)
val Dialog.tvSpeed3: TextView get() = findViewById(R.id.tvSpeed3)
