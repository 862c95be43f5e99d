/*
 * Zero-argument click callback for the settings rows that hands one fixed sheet item to its
 * consumer, chosen by the kind set at construction, so one class serves several rows.
 */
package app.category;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Sends a fixed event per kind: 0 IntervalSheet, 1 RegionSheet, 2 AboutSheet, any other null,
 * so the consumer must accept null.
 */
public final class SettingsSheetOpener implements Function0 {
    public final int kind;
    public final Function1 consumer;

    public SettingsSheetOpener(int kind, Function1 consumer) {
        this.kind = kind;
        this.consumer = consumer;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.consumer.invoke(IntervalSheet.INSTANCE);
                break;
            case 1:
                this.consumer.invoke(RegionSheet.INSTANCE);
                break;
            case 2:
                this.consumer.invoke(AboutSheet.INSTANCE);
                break;
            default:
                this.consumer.invoke(null);
                break;
        }
        // Returns Unit to meet Function0's Object result.
        return Unit.INSTANCE;
    }
}
