package tornera;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;

public final class ProbeContinuation extends ContinuationImpl {
    public ArrayList results;
    public Object result;
    public int label;
    public final ProbeRunner owner;

    public ProbeContinuation(ProbeRunner owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and leaves the lower 31 bits of label unchanged before re-entering
        // runAll.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runAll(null, this);
    }
}
