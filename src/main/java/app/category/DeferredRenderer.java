package app.category;

import android.content.Context;

import app.netcheck.report.NetworkMode;
import app.netcheck.report.RegionProfile;
import app.ui.util.StatusDetailsKt;

import java.util.ArrayList;
import java.util.List;

import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Fields are reused per kind. Kinds 0 and 1 hold a Context, a List and an Function1 callback for
 * showHistory. Kind 2 holds a NetworkMode, a detail String and an ArrayList of branches for
 * LanguageSection.
 */
public final class DeferredRenderer implements Function2 {
    public final int kind;
    public final Object context;
    public final Object items;
    public final RegionProfile repository;
    public final String label;
    public final NetModeColors theme;
    public final boolean enabled;
    public final Object onClick;

    /**
     * kind comes from i2, so a value of 2 here would make invoke cast the Context to NetworkMode
     * and throw.
     */
    public DeferredRenderer(Context context, List list, RegionProfile regionProfile, String str, NetModeColors netModeColors, boolean z, Function1 onClick, int i, int i2) {
        this.kind = i2;
        this.context = context;
        this.items = list;
        this.repository = regionProfile;
        this.label = str;
        this.theme = netModeColors;
        this.enabled = z;
        this.onClick = onClick;
    }

    /**
     * Always sets kind 2 and stores detail in items and branches in onClick; invoke reads them
     * back with those casts.
     */
    public DeferredRenderer(NetworkMode type, RegionProfile input, String label, String detail, ArrayList branches, NetModeColors colors, boolean dark, int ignore) {
        this.kind = 2;
        this.context = type;
        this.repository = input;
        this.items = detail;
        this.label = label;
        this.onClick = branches;
        this.theme = colors;
        this.enabled = dark;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.context;
                List items = (List) this.items;
                Function1 onReport = (Function1) this.onClick;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // showHistory receives flags derived from 1572865 and LanguageSection from 1, both
                // through RecomposeScopeImplKt.updateChangedFlags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1572865);
                RegionProfile profile = this.repository;
                String query = this.label;
                NetModeColors theme = this.theme;
                boolean enabled = this.enabled;
                ScreenContent.showHistory(context, items, profile, query, theme, enabled, onReport, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Context context = (Context) this.context;
                List events = (List) this.items;
                Function1 onReport = (Function1) this.onClick;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1572865);
                RegionProfile profile = this.repository;
                String query = this.label;
                NetModeColors theme = this.theme;
                boolean enabled = this.enabled;
                ScreenContent.showHistory(context, events, profile, query, theme, enabled, onReport, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                NetworkMode type = (NetworkMode) this.context;
                String detail = (String) this.items;
                ArrayList branches = (ArrayList) this.onClick;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                RegionProfile input = this.repository;
                String label = this.label;
                NetModeColors colors = this.theme;
                boolean dark = this.enabled;
                StatusDetailsKt.StatusDetails(type, input, label, detail, branches, colors, dark, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
