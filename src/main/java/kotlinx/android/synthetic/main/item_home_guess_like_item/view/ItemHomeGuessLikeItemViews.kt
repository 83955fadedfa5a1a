/*
 * Gives a View typed getters for the views of the guess-like item layout, found by id within that
 * view and its descendants. The layout has three slots with the same five roles each (container,
 * cover, name, play count, collection), told apart only by the trailing digit, so filling slot n
 * means reading the getters that end in n. Each read repeats the lookup.
 */
package kotlinx.android.synthetic.main.item_home_guess_like_item.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalsafen.aipiano.pxl.R

/*
 * The views of layout item_home_guess_like_item, looked up by id under the view that holds them
 * (what the Kotlin Android Extensions plugin generated for `import ...item_home_guess_like_item.view.*`).
 */

val View.rlLikeItem1: RelativeLayout get() = findViewById(R.id.rlLikeItem1)
val View.ivCover1: ImageView get() = findViewById(R.id.ivCover1)
val View.tvName1: TextView get() = findViewById(R.id.tvName1)
val View.tvPlayCount1: TextView get() = findViewById(R.id.tvPlayCount1)
val View.tvCollection1: TextView get() = findViewById(R.id.tvCollection1)

/**
 * The second slot, with the same five roles as the first.
 */
val View.rlLikeItem2: RelativeLayout get() = findViewById(R.id.rlLikeItem2)
val View.ivCover2: ImageView get() = findViewById(R.id.ivCover2)
val View.tvName2: TextView get() = findViewById(R.id.tvName2)
val View.tvPlayCount2: TextView get() = findViewById(R.id.tvPlayCount2)
val View.tvCollection2: TextView get() = findViewById(R.id.tvCollection2)

val View.rlLikeItem3: RelativeLayout get() = findViewById(R.id.rlLikeItem3)
val View.ivCover3: ImageView get() = findViewById(R.id.ivCover3)
val View.tvName3: TextView get() = findViewById(R.id.tvName3)
val View.tvPlayCount3: TextView get() = findViewById(R.id.tvPlayCount3)
val View.tvCollection3: TextView get() = findViewById(R.id.tvCollection3)
