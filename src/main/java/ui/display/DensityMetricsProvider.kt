/*
 * Supplies window density and WindowMetrics from the platform WindowManager's current window
 * metrics. getDensity reads density from the context's own window manager. createMetrics takes
 * bounds and density together from one window manager: the context's own when it is a UI context,
 * otherwise the application context's. The !! assertions throw when the WindowManager service is
 * unavailable.
 */
package ui.display

import android.content.ContextWrapper
import android.view.WindowManager

import androidx.window.layout.WindowMetrics

/**
 * An implementation of [MetricsProvider] and [DensityProvider] that reads
 * both the bounds and the density from the current [WindowMetrics].
 */
internal class DensityMetricsProvider : DensityProvider, MetricsProvider {

    companion object {
        val densityInstance = DensityMetricsProvider()
        val metricsInstance = DensityMetricsProvider()
    }

    override fun getDensity(context: ContextWrapper): Float {
        val wm = context.getSystemService(WindowManager::class.java)!!
        return wm.currentWindowMetrics.density
    }

    override fun createMetrics(
        context: ContextWrapper,
        densityCompatHelper: DensityProvider
    ): WindowMetrics {
        val wm = when {
            context.isUiContext -> context.getSystemService(WindowManager::class.java)!!
            else -> context.applicationContext.getSystemService(WindowManager::class.java)!!
        }
        val bounds = wm.currentWindowMetrics.bounds
        val density = wm.currentWindowMetrics.density
        return WindowMetrics(
            bounds,
            density,
        )
    }
}
