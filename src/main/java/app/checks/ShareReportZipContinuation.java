package app.checks;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for a suspended ReportExporter.shareReportZip call.
 */
public final class ShareReportZipContinuation extends ContinuationImpl {
    public Context context;
    public Object result;
    public int label;
    public final ReportExporter owner;
    public ShareReportZipContinuation(ReportExporter reportExporter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = reportExporter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells shareReportZip to resume from this state and ignore the null
        // arguments.
        this.label |= Integer.MIN_VALUE;
        return owner.shareReportZip(null, null, this);
    }
}
