/*
 * Declares three window-measuring roles: density, metrics and bounds. MetricsProvider takes a
 * DensityProvider, so metrics can be built from any density source, and LegacyBackend supplies
 * density from resources.
 */
package ui.display

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Rect
import androidx.window.layout.WindowMetrics

/** Density of the window a context shows in (androidx.window's DensityCompatHelper role). */
interface DensityProvider {
    fun getDensity(context: ContextWrapper): Float
}

/** Current window metrics of a context (androidx.window's WindowMetricsCompatHelper role). */
interface MetricsProvider {
    fun createMetrics(context: ContextWrapper, densityCompatHelper: DensityProvider): WindowMetrics
}

/** Bounds of an activity's window (androidx.window's BoundsHelper role). */
interface WindowBoundsProvider {
    fun getWindowBounds(activity: Activity): Rect
}

/** Density from the context's resources: the provider before API 34 (androidx.window's DensityCompatHelperBaseImpl). */
internal object LegacyBackend : DensityProvider {
    /**
     * Reads the density of the context's current resources, e.g. 2.0 on a 320 dpi configuration.
     */
    override fun getDensity(context: ContextWrapper): Float = context.resources.displayMetrics.density
}
