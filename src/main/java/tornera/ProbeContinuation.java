package tornera;

import coroutines.ContinuationBase;

import java.util.ArrayList;

public final class ProbeContinuation extends ContinuationBase {
    public ArrayList results;
    public Object result;
    public int label;
    public final NetworkProbe owner;

    public ProbeContinuation(NetworkProbe owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and leaves the lower 31 bits of label unchanged before re-entering
        // resolveAll.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveAll(null, this);
    }
}
