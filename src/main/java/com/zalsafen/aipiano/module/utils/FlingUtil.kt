package com.zalsafen.aipiano.module.utils

import android.content.Context
import android.hardware.SensorManager
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

/**
 * Converts between a fling's start velocity (px/s) and the distance (px) it travels, with the
 * same spline deceleration the framework's scrollers use, so a fling can be split between two
 * scrolling views.
 */
object FlingUtil {
    private const val INFLEXION = 0.35
    private val DECELERATION_RATE = ln(0.78) / ln(0.9)
    private val flingFriction = ViewConfiguration.getScrollFriction().toDouble()

    private fun physicalCoeff(context: Context): Double {
        val ppi = context.resources.displayMetrics.density * 160.0
        return SensorManager.GRAVITY_EARTH * 39.37 * ppi * 0.84
    }

    /** Distance in px that a fling started at velocity travels before it stops. */
    fun getDistanceByVelocity(context: Context, velocity: Int): Double {
        if (velocity == 0) return 0.0
        val coeff = flingFriction * physicalCoeff(context)
        val l = ln(INFLEXION * abs(velocity) / coeff)
        return coeff * exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l)
    }

    /** Start velocity in px/s (always positive) of a fling that travels distance px. */
    fun getVelocityByDistance(context: Context, distance: Double): Int {
        if (distance <= 0) return 0
        val coeff = flingFriction * physicalCoeff(context)
        val l = (DECELERATION_RATE - 1.0) * ln(distance / coeff) / DECELERATION_RATE
        return abs(exp(l) * coeff / INFLEXION).toInt()
    }
}
