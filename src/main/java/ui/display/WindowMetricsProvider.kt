/*
 * Builds window bounds and WindowMetrics from the platform WindowManager. getWindowBounds returns
 * the activity's current window bounds. createMetrics pairs the context's current window bounds
 * with the density from its resources' display metrics, not from the window metrics. A missing
 * WindowManager service makes either call throw through the !! assertion.
 */
package ui.display

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.WindowManager

import androidx.window.layout.WindowMetrics

/**
 * A baseline implementation of [MetricsProvider] that uses
 * the system [WindowMetrics] API.
 */
internal class WindowMetricsProvider : WindowBoundsProvider, MetricsProvider {

    companion object {
        val boundsInstance = WindowMetricsProvider()
        val metricsInstance = WindowMetricsProvider()
    }

    override fun getWindowBounds(activity: Activity): Rect {
        val wm = activity.getSystemService(WindowManager::class.java)!!
        return wm.currentWindowMetrics.bounds
    }

    override fun createMetrics(
        context: ContextWrapper,
        densityCompatHelper: DensityProvider
    ): WindowMetrics {
        val wm = context.getSystemService(WindowManager::class.java)!!
        val density = context.resources.displayMetrics.density
        return WindowMetrics(
            wm.currentWindowMetrics.bounds,
            density,
        )
    }
}
