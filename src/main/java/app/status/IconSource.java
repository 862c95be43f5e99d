package app.status;

import app.lambda.LambdaDispatcher;
import icons.IconBuilder;
import icons.ModeIcons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Maps an index to one icon. Index 0 returns the unit value instead of an icon, and any index
 * above 27 or below 0 falls to the default and yields CatShop.
 */
public final class IconSource implements Function0<Object> {
    public final int index;

    public IconSource(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Each case passes a name and a freshly created builder to ModeIcons.a, so every call to
        // invoke() allocates a new builder. The builder numbers do not follow the index order, so when
        // adding a case keep the name and its builder number together.
        switch (this.index) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                // This is the only case that passes a LambdaDispatcher instead of an IconBuilder.
                return ModeIcons.a("StatusAirplane", new LambdaDispatcher(29));
            case 2:
                return ModeIcons.a("Check", new IconBuilder(14));
            case 3:
                return ModeIcons.a("StatusCaptive", new IconBuilder(3));
            case 4:
                return ModeIcons.a("Cross", new IconBuilder(20));
            case 5:
                return ModeIcons.a("NavDiagnostics", new IconBuilder(12));
            case 6:
                return ModeIcons.a("NavHome", new IconBuilder(8));
            case 7:
                return ModeIcons.a("NavJournal", new IconBuilder(9));
            case 8:
                return ModeIcons.a("NavSettings", new IconBuilder(5));
            case 9:
                return ModeIcons.a("NavStats", new IconBuilder(10));
            case 10:
                return ModeIcons.a("Refresh", new IconBuilder(24));
            case 11:
                return ModeIcons.a("Share", new IconBuilder(18));
            case 12:
                return ModeIcons.a("StatusOffline", new IconBuilder(13));
            case 13:
                return ModeIcons.a("StatusChange", new IconBuilder(15));
            case 14:
                return ModeIcons.a("StatusChecking", new IconBuilder(23));
            case 15:
                return ModeIcons.a("StatusLevel0", new IconBuilder(0));
            case 16:
                return ModeIcons.a("StatusLevel1", new IconBuilder(22));
            case 17:
                return ModeIcons.a("StatusLevel2", new IconBuilder(7));
            case 18:
                return ModeIcons.a("StatusLevel3", new IconBuilder(16));
            case 19:
                return ModeIcons.a("StatusLevel4", new IconBuilder(17));
            case 20:
                return ModeIcons.a("StatusLevel5", new IconBuilder(25));
            case 21:
                return ModeIcons.a("StatusRadiosOff", new IconBuilder(11));
            case 22:
                return ModeIcons.a("StatusUnknown", new IconBuilder(4));
            case 23:
                return ModeIcons.a("Bell", new IconBuilder(2));
            case 24:
                return ModeIcons.a("CatChat", new IconBuilder(1));
            case 25:
                return ModeIcons.a("CatForeign", new IconBuilder(26));
            case 26:
                return ModeIcons.a("CatGov", new IconBuilder(19));
            case 27:
                return ModeIcons.a("CatLocal", new IconBuilder(6));
            default:
                return ModeIcons.a("CatShop", new IconBuilder(21));
        }
    }
}
