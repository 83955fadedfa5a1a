package kotlinx.android.synthetic.main.dialog_room_piano_breakup

import android.app.Dialog
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalsafen.aipiano.pxl.R

/*
 * The views of layout dialog_room_piano_breakup, looked up by id on the dialog that shows it
 * (what the Kotlin Android Extensions plugin generated for `import ...dialog_room_piano_breakup.*`).
 */

val Dialog.ll_left_hand: LinearLayout get() = findViewById(R.id.ll_left_hand)
val Dialog.ll_right_hand: LinearLayout get() = findViewById(R.id.ll_right_hand)
val Dialog.ll_both_hands: LinearLayout get() = findViewById(R.id.ll_both_hands)
val Dialog.iv_left_hand: ImageView get() = findViewById(R.id.iv_left_hand)
val Dialog.iv_right_hand: ImageView get() = findViewById(R.id.iv_right_hand)
val Dialog.iv_both_hands: ImageView get() = findViewById(R.id.iv_both_hands)
val Dialog.tv_left_hand: TextView get() = findViewById(R.id.tv_left_hand)
val Dialog.tv_right_hand: TextView get() = findViewById(R.id.tv_right_hand)
val Dialog.tv_both_hands: TextView get() = findViewById(R.id.tv_both_hands)
