/*
 * A ThreadLocal whose per-thread initial value depends on kind: 0 gives each thread its own
 * java.util.Random; any other kind gives the Compose AndroidUiDispatcher for the current thread.
 * That case needs a Looper on the thread and otherwise throws IllegalStateException on the first
 * get().
 */
package app.util.threads;

import android.os.Looper;
import androidx.compose.ui.platform.AndroidUiDispatcher;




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
        switch (kind)
        {
        case 0:
            return new Random();

        default:
            Looper looper = Looper.myLooper();
            if (looper == null)
            {
                throw new IllegalStateException("no Looper on this thread");
            } else
            {
                // Compose ui builds this dispatcher and its frame clock per thread.
                return AndroidUiDispatcher.Companion.getCurrentThread();
            }
        }
    }
}
