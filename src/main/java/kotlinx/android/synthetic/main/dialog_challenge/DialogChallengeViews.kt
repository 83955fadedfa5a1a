/*
 * Each property's getter runs findViewById on every read, so no view is cached and a view used
 * many times is better kept in a local. The lookups find views only once the dialog's content view
 * has been set.
 */
package kotlinx.android.synthetic.main.dialog_challenge

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalsafen.aipiano.pxl.R

/*
 * The views of layout dialog_challenge, looked up by id on the dialog that shows it
 * (what the Kotlin Android Extensions plugin generated for `import ...dialog_challenge.*`).
 */

val Dialog.flRoot: FrameLayout get() = findViewById(R.id.flRoot)
/**
 * viewBg and rlBG are separate views with their own ids, despite their similar names.
 */
val Dialog.viewBg: View get() = findViewById(R.id.viewBg)
val Dialog.flFlagContainer: FrameLayout get() = findViewById(R.id.flFlagContainer)
val Dialog.rlBG: RelativeLayout get() = findViewById(R.id.rlBG)
val Dialog.viewClose: View get() = findViewById(R.id.viewClose)
val Dialog.llCurrLevel: LinearLayout get() = findViewById(R.id.llCurrLevel)
/**
 * The three star images have separate ids and properties, so they cannot be reached by index here.
 */
val Dialog.ivStar1: ImageView get() = findViewById(R.id.ivStar1)
val Dialog.ivStar2: ImageView get() = findViewById(R.id.ivStar2)
val Dialog.ivStar3: ImageView get() = findViewById(R.id.ivStar3)
val Dialog.tvLevelScoreName: TextView get() = findViewById(R.id.tvLevelScoreName)
val Dialog.tvLevelTip: TextView get() = findViewById(R.id.tvLevelTip)
val Dialog.ivGift: ImageView get() = findViewById(R.id.ivGift)
val Dialog.viewBigAgain: View get() = findViewById(R.id.viewBigAgain)
val Dialog.llNextContainer: LinearLayout get() = findViewById(R.id.llNextContainer)
val Dialog.viewSmallAgain: View get() = findViewById(R.id.viewSmallAgain)
val Dialog.viewNextLevel: View get() = findViewById(R.id.viewNextLevel)
