/*
 * Gives a Dialog typed getters for the views of the challenge result layout, so code that has
 * shown that layout can write dialog.tvTotal instead of a lookup. Each getter runs findViewById
 * again on every read and keeps nothing, so the layout must already be the dialog's content. The
 * property's declared type is the class the found view is taken as.
 */
package kotlinx.android.synthetic.main.dialog_test_challenge_play_result

import android.app.Dialog
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalsafen.aipiano.pxl.R

/*
 * The views of layout dialog_test_challenge_play_result, looked up by id on the dialog that shows it
 * (what the Kotlin Android Extensions plugin generated for
 * `import ...dialog_test_challenge_play_result.*`).
 */

val Dialog.llContent: LinearLayout get() = findViewById(R.id.llContent)
/**
 * Because the getters store nothing, reading the same property twice does two lookups; code that
 * touches one view many times can keep it in a local.
 */
val Dialog.ivResultPic: ImageView get() = findViewById(R.id.ivResultPic)
val Dialog.rlStars: RelativeLayout get() = findViewById(R.id.rlStars)
val Dialog.ivNormalStar1: ImageView get() = findViewById(R.id.ivNormalStar1)
val Dialog.ivNormalStar2: ImageView get() = findViewById(R.id.ivNormalStar2)
val Dialog.ivNormalStar3: ImageView get() = findViewById(R.id.ivNormalStar3)
val Dialog.ivSuccStar1: ImageView get() = findViewById(R.id.ivSuccStar1)
val Dialog.ivSuccStar2: ImageView get() = findViewById(R.id.ivSuccStar2)
val Dialog.ivSuccStar3: ImageView get() = findViewById(R.id.ivSuccStar3)
val Dialog.llResult: LinearLayout get() = findViewById(R.id.llResult)
val Dialog.tvPitch: TextView get() = findViewById(R.id.tvPitch)
val Dialog.tvStable: TextView get() = findViewById(R.id.tvStable)
val Dialog.tvRhythm: TextView get() = findViewById(R.id.tvRhythm)
val Dialog.tvSpeed: TextView get() = findViewById(R.id.tvSpeed)
val Dialog.tvTotal: TextView get() = findViewById(R.id.tvTotal)
val Dialog.tvAgain: TextView get() = findViewById(R.id.tvAgain)
val Dialog.tvNext: TextView get() = findViewById(R.id.tvNext)
