/*
 * Composable content lambda that draws either the event journal or a status details block, taking
 * a Composer and an Integer on each call. Each of two constructors packs its arguments into shared
 * fields, and invoke unpacks them by kind with casts. It then hands them, plus fresh change flags,
 * to ScreenContent.showJournal or StatusDetailsKt.StatusDetails. Profile, language, colors and
 * proMode pass through unchanged on both paths.
 */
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
 * showJournal. Kind 2 holds a NetworkMode, a header String and an ArrayList of rows for
 * StatusDetails.
 */
public final class DeferredRenderer implements Function2 {
    /**
     * 0 and 1 run identical showJournal code; any other value takes the StatusDetails path.
     */
    public final int kind;
    /**
     * Typed Object because its class depends on which constructor filled it; the casts in invoke
     * throw ClassCastException if kind and contents disagree.
     */
    public final Object context;
    public final Object items;
    public final RegionProfile profile;
    public final String language;
    public final NetModeColors colors;
    public final boolean proMode;
    public final Object onOpen;

    /**
     * kind comes from callers, so a value of 2 here would make invoke cast the Context to NetworkMode
     * and throw.
     */
    public DeferredRenderer(Context context, List events, RegionProfile profile, String language, NetModeColors colors, boolean proMode, Function1 onOpen, int changed, int kind) {
        // kind is stored as given, so this one constructor serves both journal kinds.
        this.kind = kind;
        this.context = context;
        this.items = events;
        this.profile = profile;
        this.language = language;
        this.colors = colors;
        this.proMode = proMode;
        this.onOpen = onOpen;
    }

    /**
     * Always sets kind 2 and stores header in items and rows in onOpen; invoke reads them
     * back with those casts.
     */
    public DeferredRenderer(NetworkMode mode, RegionProfile profile, String language, String header, ArrayList rows, NetModeColors colors, boolean proMode, int changed) {
        this.kind = 2;
        this.context = mode;
        this.profile = profile;
        this.items = header;
        this.language = language;
        this.onOpen = rows;
        this.colors = colors;
        this.proMode = proMode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.context;
                List items = (List) this.items;
                Function1 onOpen = (Function1) this.onOpen;
                // The second argument is cast to Integer and dereferenced, so null or a
                // non-Integer throws before anything renders; its value plays no other part.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // showJournal receives flags derived from 1572865 and StatusDetails from 1, both
                // through RecomposeScopeImplKt.updateChangedFlags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1572865);
                RegionProfile profile = this.profile;
                String language = this.language;
                NetModeColors colors = this.colors;
                boolean proMode = this.proMode;
                // The Function1 is handed on to showJournal, which decides when it runs; nothing
                // here calls it.
                ScreenContent.showJournal(context, items, profile, language, colors, proMode, onOpen, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Context context = (Context) this.context;
                List events = (List) this.items;
                Function1 onOpen = (Function1) this.onOpen;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Same constant as kind 0, so both journal kinds pass identical flags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1572865);
                RegionProfile profile = this.profile;
                String language = this.language;
                NetModeColors colors = this.colors;
                boolean proMode = this.proMode;
                ScreenContent.showJournal(context, events, profile, language, colors, proMode, onOpen, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                // Only the second constructor puts a NetworkMode here, so this branch relies on
                // having been built by it.
                NetworkMode mode = (NetworkMode) this.context;
                String header = (String) this.items;
                ArrayList rows = (ArrayList) this.onOpen;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Kind 2 starts from 1 rather than 1572865, so it passes different flags from the
                // journal kinds.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                RegionProfile profile = this.profile;
                String language = this.language;
                NetModeColors colors = this.colors;
                boolean proMode = this.proMode;
                StatusDetailsKt.StatusDetails(mode, profile, language, header, rows, colors, proMode, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
