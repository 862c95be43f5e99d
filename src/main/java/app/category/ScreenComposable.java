/*
 * Composable content lambda that draws the settings screen. On each call it takes the Composer
 * from its first argument and passes the captured app, prompt, settings, theme values and three
 * callbacks to ScreenContent.showSettings. All fields are final and set once by the constructor,
 * so every call renders from the same captured references. kind selects between two branches that
 * make the same call.
 */
package app.category;

import app.netcheck.report.RegionProfile;
import app.netmode.AppSettings;

import name.dortalio.netmode.NetModeApp;

import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import prompts.NotificationPrompt;

public final class ScreenComposable implements Function2 {
    /**
     * Both switch branches are identical, so no value of kind changes the result.
     */
    public final int kind;
    public final NetModeApp app;
    public final NotificationPrompt prompt;
    public final AppSettings settings;
    public final RegionProfile profile;
    public final String language;
    public final NetModeColors colors;
    public final boolean proMode;
    /**
     * The three function fields are only forwarded to showSettings; nothing in this class invokes
     * them.
     */
    public final Function1 openSheet;
    public final Function0 exportJournal;
    public final Function0 clearJournal;

    /**
     * Captures the ten values showSettings needs besides the composer and the flags.
     */
    public ScreenComposable(NetModeApp app, NotificationPrompt prompt, AppSettings settings, RegionProfile profile, String language, NetModeColors colors, boolean proMode, Function1 openSheet, Function0 exportJournal, Function0 clearJournal, int changed, int kind) {
        this.kind = kind;
        this.app = app;
        this.prompt = prompt;
        this.settings = settings;
        this.profile = profile;
        this.language = language;
        this.colors = colors;
        this.proMode = proMode;
        this.openSheet = openSheet;
        this.exportJournal = exportJournal;
        this.clearJournal = clearJournal;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // A first argument that is not a Composer throws ClassCastException here.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The flags passed on always come from the constant 12582913 through RecomposeScopeImplKt.updateChangedFlags,
                // never from obj2.
                int changed = RecomposeScopeImplKt.updateChangedFlags(12582913);
                NetModeApp app = this.app;
                NotificationPrompt prompt = this.prompt;
                AppSettings settings = this.settings;
                RegionProfile profile = this.profile;
                String language = this.language;
                NetModeColors colors = this.colors;
                boolean proMode = this.proMode;
                Function1 openSheet = this.openSheet;
                Function0 exportJournal = this.exportJournal;
                Function0 clearJournal = this.clearJournal;
                // showSettings receives the captured fields in declaration order, followed by the
                // composer and the derived flags.
                ScreenContent.showSettings(app, prompt, settings, profile, language, colors, proMode, openSheet, exportJournal, clearJournal, composer, changed);
                return Unit.INSTANCE;
            }
            // Every kind other than 0 lands here and repeats the kind 0 call exactly.
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Same constant as kind 0, so both branches pass identical flags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(12582913);
                NetModeApp app = this.app;
                NotificationPrompt prompt = this.prompt;
                AppSettings settings = this.settings;
                RegionProfile profile = this.profile;
                String language = this.language;
                NetModeColors colors = this.colors;
                boolean proMode = this.proMode;
                Function1 openSheet = this.openSheet;
                Function0 exportJournal = this.exportJournal;
                Function0 clearJournal = this.clearJournal;
                ScreenContent.showSettings(app, prompt, settings, profile, language, colors, proMode, openSheet, exportJournal, clearJournal, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
