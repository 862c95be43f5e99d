package app.category;

import app.netcheck.report.RegionProfile;
import app.netmode.Settings2;

import name.dortalio.netmode.NetModeApp;

import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import prompts.NotificationPrompt;

/**
 * Both kinds call ScreenContent.showSettings with the captured arguments, so kind only tells
 * instances apart.
 */
public final class ScreenComposable implements Function2 {
    public final int kind;
    public final NetModeApp app;
    public final NotificationPrompt navigator;
    public final Settings2 settings;
    public final RegionProfile repository;
    public final String label;
    public final NetModeColors theme;
    public final boolean enabled;
    public final Function1 onClick;
    public final Function0 onBack;
    public final Function0 onSettings;

    public ScreenComposable(NetModeApp netModeApp, NotificationPrompt navigatorHolder, Settings2 settings2, RegionProfile regionProfile, String str, NetModeColors netModeColors, boolean z, Function1 onClick, Function0 onBack, Function0 onSettings, int i, int i2) {
        this.kind = i2;
        this.app = netModeApp;
        this.navigator = navigatorHolder;
        this.settings = settings2;
        this.repository = regionProfile;
        this.label = str;
        this.theme = netModeColors;
        this.enabled = z;
        this.onClick = onClick;
        this.onBack = onBack;
        this.onSettings = onSettings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The flags passed on always come from the constant 12582913 through RecomposeScopeImplKt.updateChangedFlags,
                // never from obj2.
                int changed = RecomposeScopeImplKt.updateChangedFlags(12582913);
                NetModeApp app = this.app;
                NotificationPrompt navigator = this.navigator;
                Settings2 settings = this.settings;
                RegionProfile profile = this.repository;
                String label = this.label;
                NetModeColors theme = this.theme;
                boolean enabled = this.enabled;
                Function1 onClick = this.onClick;
                Function0 onBack = this.onBack;
                Function0 onSettings = this.onSettings;
                // Both branches pass identical arguments, so a change to showSettings' parameters
                // must be made in both.
                ScreenContent.showSettings(app, navigator, settings, profile, label, theme, enabled, onClick, onBack, onSettings, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(12582913);
                NetModeApp app = this.app;
                NotificationPrompt navigator = this.navigator;
                Settings2 settings = this.settings;
                RegionProfile profile = this.repository;
                String label = this.label;
                NetModeColors theme = this.theme;
                boolean enabled = this.enabled;
                Function1 onClick = this.onClick;
                Function0 onBack = this.onBack;
                Function0 onSettings = this.onSettings;
                ScreenContent.showSettings(app, navigator, settings, profile, label, theme, enabled, onClick, onBack, onSettings, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
