package kotlinx.android.synthetic.main.dialog_room_select_sentence

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.pxl.R

/*
 * The views of layout dialog_room_select_sentence, looked up by id on the dialog that shows it
 * (what the Kotlin Android Extensions plugin generated for `import ...dialog_room_select_sentence.*`).
 */

val Dialog.tv_title: TextView get() = findViewById(R.id.tv_title)
val Dialog.rv_sentence: RecyclerView get() = findViewById(R.id.rv_sentence)
val Dialog.rlCustomHands: RelativeLayout get() = findViewById(R.id.rlCustomHands)
val Dialog.llSmallBoth: LinearLayout get() = findViewById(R.id.llSmallBoth)
val Dialog.llSmallLeft: LinearLayout get() = findViewById(R.id.llSmallLeft)
val Dialog.llSmallRight: LinearLayout get() = findViewById(R.id.llSmallRight)
val Dialog.tvCustomLocation: TextView get() = findViewById(R.id.tvCustomLocation)
