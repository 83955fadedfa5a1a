/*
 * Gives implementers resource and system-service lookups through one context2 property. Each
 * default method goes through context2, either directly or through resources, so an implementer
 * supplies only that context.
 */
package com.lanvavel.common.new_

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

interface ResourcesAction {

    val context2: Context

    val resources: Resources
        get() {
            return context2.resources
        }

    fun <S> getSystemService(serviceClass: Class<S>): S {
        // The !! throws NullPointerException when no service of the requested class is available.
        return ContextCompat.getSystemService(context2, serviceClass)!!
    }

    fun getString(@StringRes id: Int): String {
        return context2.getString(id)
    }

    /**
     * Formats through the resources: a string "%1$d items" with argument 3 returns "3 items".
     */
    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String {
        return resources.getString(id, *formatArgs)
    }

    fun getDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(context2, id)
    }

    @ColorInt
    fun getColor(@ColorRes colorId: Int): Int {
        return ContextCompat.getColor(context2, colorId)
    }

    /**
     * Converts to whole pixels; a non-zero dimension is never rounded down to 0.
     */
    fun getDimens(@DimenRes id: Int): Int {
        return resources.getDimensionPixelSize(id)
    }
}
