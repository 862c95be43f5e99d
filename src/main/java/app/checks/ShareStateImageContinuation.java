/*
 * Holds the resume state of a suspended ReportExporter.shareStateImage call. On resume it records
 * the outcome, flags the label and calls shareStateImage again with null arguments, which
 * continues from the saved state.
 */
package app.checks;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShareStateImageContinuation extends ContinuationImpl {
    /**
     * Slot for a context kept across the suspension.
     */
    public Context context;
    public Object result;
    public int label;
    public final ReportExporter owner;
    public ShareStateImageContinuation(ReportExporter reportExporter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = reportExporter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a re-entry.
        this.label |= Integer.MIN_VALUE;
        return owner.shareStateImage(null, null, this);
    }
}
