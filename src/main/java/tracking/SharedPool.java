package tracking;

import app.connectivity.LocalDefaultProvider;

import pool.PoolHolder;

public abstract class SharedPool {
    public static final PoolHolder pool;

    static {
        // Built once when the class loads and shared by every user.
        pool = new PoolHolder(new LocalDefaultProvider(23));
    }
}
