/*
 * Produces the icon for one index fixed at construction: invoke maps that index to a name and a
 * builder and returns what ModeIcons.build makes of them. Index 0 returns Unit instead, and any
 * index outside 0 to 27 reaches the last case.
 */
package app.status;

import app.lambda.LambdaDispatcher;
import icons.IconBuilder;
import icons.ModeIcons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IconSource implements Function0<Object> {
    /**
     * Selects the switch case each time invoke runs; it never changes after construction.
     */
    public final int index;

    /**
     * No range check is made; any int is accepted, and unknown values resolve to the default case
     * on invoke.
     */
    public IconSource(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Each case passes a name and a freshly created builder to ModeIcons.build, so every call to
        // invoke() allocates a new builder. The builder numbers do not follow the index order, so when
        // adding a case keep the name and its builder number together.
        switch (this.index) {
            // Callers receiving Object must allow for Unit here rather than a built icon.
            case 0:
                return Unit.INSTANCE;
            case 1:
                // Checked case by case, this is the only case that passes a LambdaDispatcher
                // rather than an IconBuilder.
                return ModeIcons.build("StatusAirplane", new LambdaDispatcher(29));
            case 2:
                return ModeIcons.build("Check", new IconBuilder(14));
            case 3:
                return ModeIcons.build("StatusCaptive", new IconBuilder(3));
            case 4:
                return ModeIcons.build("Cross", new IconBuilder(20));
            case 5:
                return ModeIcons.build("NavDiagnostics", new IconBuilder(12));
            case 6:
                return ModeIcons.build("NavHome", new IconBuilder(8));
            case 7:
                return ModeIcons.build("NavJournal", new IconBuilder(9));
            case 8:
                return ModeIcons.build("NavSettings", new IconBuilder(5));
            case 9:
                return ModeIcons.build("NavStats", new IconBuilder(10));
            case 10:
                return ModeIcons.build("Refresh", new IconBuilder(24));
            case 11:
                return ModeIcons.build("Share", new IconBuilder(18));
            case 12:
                return ModeIcons.build("StatusOffline", new IconBuilder(13));
            case 13:
                return ModeIcons.build("StatusChange", new IconBuilder(15));
            case 14:
                return ModeIcons.build("StatusChecking", new IconBuilder(23));
            case 15:
                // StatusLevel0 to StatusLevel5 sit at indexes 15 to 20, so level n is index 15 +
                // n; for example, level 3 is index 18.
                return ModeIcons.build("StatusLevel0", new IconBuilder(0));
            case 16:
                return ModeIcons.build("StatusLevel1", new IconBuilder(22));
            case 17:
                return ModeIcons.build("StatusLevel2", new IconBuilder(7));
            case 18:
                return ModeIcons.build("StatusLevel3", new IconBuilder(16));
            case 19:
                return ModeIcons.build("StatusLevel4", new IconBuilder(17));
            case 20:
                return ModeIcons.build("StatusLevel5", new IconBuilder(25));
            case 21:
                return ModeIcons.build("StatusRadiosOff", new IconBuilder(11));
            case 22:
                return ModeIcons.build("StatusUnknown", new IconBuilder(4));
            case 23:
                return ModeIcons.build("Bell", new IconBuilder(2));
            case 24:
                return ModeIcons.build("CatChat", new IconBuilder(1));
            case 25:
                return ModeIcons.build("CatForeign", new IconBuilder(26));
            case 26:
                return ModeIcons.build("CatGov", new IconBuilder(19));
            case 27:
                return ModeIcons.build("CatLocal", new IconBuilder(6));
            // Negative indexes and any index above 27 return CatShop.
            default:
                return ModeIcons.build("CatShop", new IconBuilder(21));
        }
    }
}
