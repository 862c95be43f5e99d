/*
 * Holds one of three composables until a composer is supplied: kind 0 is a ShareSheet, kind 1 is a
 * one-row ItemsColumn, and any other kind is a progressList. The first constructor takes the kind
 * from the caller and stores a list, a callback and a modifier. The second fixes kind 1 and stores
 * a title, a subtitle and a click handler in the same untyped fields. Each branch uses a fixed
 * changed value and ignores changedArg.
 */
package app.drops;

import java.util.ArrayList;
import java.util.List;
import app.ui2.ViewUtils;
import theme.NetModeColors;
import app.ui.util.SheetsKt;
import app.util.SettingsRows;
import java.util.Collections;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemSlot implements Function2 {
    public final int kind;

    public final Object items;
    public final NetModeColors colors;
    public final Object second;
    public final Object third;

    /**
     * The first int is not stored. With kind 1, invoke would cast the list to String, so this
     * constructor fits kind 0 and kinds above 1.
     */
    public ItemSlot(int unused, int kind, NetModeColors colors, Function1 onItem, List list, Modifier modifier) {
        this.kind = kind;
        this.items = list;
        this.colors = colors;
        this.second = onItem;
        this.third = modifier;
    }

    /**
     * Kind is fixed at 1 and the changed argument is ignored. invoke casts items and second to
     * String and third to Function0.
     */
    public ItemSlot(String title, String subtitle, NetModeColors colors, Function0 onClick, int changed) {
        this.kind = 1;
        this.items = title;
        this.second = subtitle;
        this.colors = colors;
        this.third = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                List list = (List) items;
                Function1 onItem = (Function1) second;
                Modifier modifier = (Modifier) third;
                Composer composer = (Composer) composerArg;
                // The share sheet's options, each handing its index to onItem.
                SheetsKt.ShareSheet(list, colors, onItem, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            case 1: {
                String title = (String) items;
                String subtitle = (String) second;
                Function0 onClick = (Function0) third;
                Composer composer = (Composer) composerArg;
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                // The title, subtitle and click handler are wrapped in a single Link, so
                // ItemsColumn renders exactly one row, and the modifier is passed as null.
                SettingsRows.ItemsColumn(Collections.singletonList(new Link(title, subtitle, onClick)), colors, null, composer, flags, 4);
                break;
            }
            default: {
                // Kinds above 1 cast items to ArrayList, so for those kinds the list given to the
                // first constructor must be an ArrayList.
                ArrayList list = (ArrayList) items;
                Function1 onItem = (Function1) second;
                Modifier modifier = (Modifier) third;
                Composer composer = (Composer) composerArg;
                int flags = RecomposeScopeImplKt.updateChangedFlags(385);
                ViewUtils.progressList(list, colors, onItem, modifier, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
