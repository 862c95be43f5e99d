/*
 * Creates daemon threads, so executors built with it do not prevent the JVM from exiting, with a
 * thread name chosen by the kind fixed at construction. Each call builds a fresh, unstarted Thread
 * around the given runnable.
 */
package app.net.probe;

import java.util.concurrent.ThreadFactory;

public final class NamedDaemonThreadFactory
    implements ThreadFactory
{

    public final int kind;

    public NamedDaemonThreadFactory(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable)
    {
        // Kind 0 names the thread proxy-deadline, 1 proxy-dns, 2 netmode-dns; any other value,
        // including negatives, falls to the default case, so kind 7 yields netmode-tech-dns.
        switch (kind)
        {
        case 0:
        {
            Thread thread = new Thread(runnable, "proxy-deadline");
            thread.setDaemon(true);
            return thread;
        }
        case 1:
        {
            Thread thread = new Thread(runnable, "proxy-dns");
            thread.setDaemon(true);
            return thread;
        }
        case 2:
        {
            Thread thread = new Thread(runnable, "netmode-dns");
            thread.setDaemon(true);
            return thread;
        }
        default:
        {
            Thread thread = new Thread(runnable, "netmode-tech-dns");
            thread.setDaemon(true);
            return thread;
        }
        }
    }
}
