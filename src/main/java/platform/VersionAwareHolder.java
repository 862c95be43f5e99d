/*
 * Picks a density backend by API level: DensityMetricsProvider's shared instance from API 34,
 * otherwise the LegacyBackend singleton.
 */
package platform;

import android.os.Build;

import kotlin.collections.CollectionsKt;

import ui.display.DensityMetricsProvider;
import ui.display.DensityProvider;
import ui.display.LegacyBackend;

public final class VersionAwareHolder {

    // --- Dependencies ---

    public final DensityProvider backend;

    public VersionAwareHolder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            backend = DensityMetricsProvider.Companion.getDensityInstance();
        } else {
            backend = LegacyBackend.INSTANCE;
        }
        CollectionsKt.listOf(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
    }

}
