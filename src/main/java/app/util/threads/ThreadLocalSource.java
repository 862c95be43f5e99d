package app.util.threads;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import app.proxycheck.FrameDispatcher;

import app.util.CommonUtils;

import coroutines.CoroutineContexts;

import java.util.Random;

public final class ThreadLocalSource extends ThreadLocal
{

    public final int kind;

    public ThreadLocalSource(int i)
    {
        super();
        kind = i;
    }

    @Override
    public final Object initialValue()
    {
        // Kind 0 gives each thread its own Random.
        switch (kind)
        {
        case 0:
            return new Random();

        default:
            // Any other kind builds a frame dispatcher tied to the calling thread's Choreographer
            // and Looper. Threads without a Looper throw.
            Object obj = FrameDispatcher.KEY;
            Choreographer choreographer = Choreographer.getInstance();
            Looper looper = Looper.myLooper();
            if (looper == null)
            {
                throw new IllegalStateException("no Looper on this thread");
            } else
            {
                Handler handler = CommonUtils.createHandler(looper);
                FrameDispatcher framedispatcher = new FrameDispatcher(choreographer, handler);
                return CoroutineContexts.create(framedispatcher, framedispatcher.scope);
            }
        }
    }
}
