/*
 * Captures every argument of one ContentScreens.renderDetailedList call, fourteen values plus two
 * flag words, and replays that call each time invoke runs with a Composer and an Integer. Nothing
 * is computed beyond the flag adjustment, so the stored values reach the call exactly as the
 * caller supplied them.
 */
package app.drops;

import app.content.ContentScreens;
import app.netcheck.report.RegionProfile;
import java.util.ArrayList;
import java.util.List;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentListLambda implements Function2 {
    public final List entries;
    public final int index;
    public final String title;
    public final ArrayList lanes;
    public final List notes;
    public final String subtitle;
    public final ArrayList extraLanes;
    public final String caption;
    public final List extraNotes;
    public final RegionProfile profile;
    public final String language;
    public final NetModeColors colors;
    public final Modifier modifier;
    public final Function1 onSelect;
    public final int changedFlags;
    public final int changedFlags1;

    /**
     * Stores each reference as given, with no copying, so the lists stay shared with the caller
     * and any later change to them is seen by the next invoke.
     */
    public ContentListLambda(List entries, int index, String title, ArrayList lanes, List notes, String subtitle,
            ArrayList extraLanes, String caption, List extraNotes, RegionProfile profile, String language,
            NetModeColors colors, Modifier modifier, Function1 onSelect, int changedFlags, int changedFlags1) {
        this.entries = entries;
        this.index = index;
        this.title = title;
        this.lanes = lanes;
        this.notes = notes;
        this.subtitle = subtitle;
        this.extraLanes = extraLanes;
        this.caption = caption;
        this.extraNotes = extraNotes;
        this.profile = profile;
        this.language = language;
        this.colors = colors;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer; this cast and the getClass call after it
        // throw ClassCastException or NullPointerException otherwise, and the Integer's value is
        // never read.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word gets bit 0 set before updateChangedFlags: changedFlags 6 becomes 7.
        // changedFlags1 passes through unchanged.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
        // Arguments go in renderDetailedList's parameter order, with the composer after onSelect
        // and the two adjusted flag words last; reordering any of them changes which value that
        // call receives.
        ContentScreens.renderDetailedList(entries, index, title, lanes, notes, subtitle, extraLanes, caption, extraNotes,
                profile, language, colors, modifier, onSelect, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
