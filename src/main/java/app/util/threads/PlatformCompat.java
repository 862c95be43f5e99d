package app.util.threads;

import android.os.Build;
import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;


public abstract class PlatformCompat
{

    public static final Random impl;

    public PlatformCompat()
    {
    }

    public PlatformCompat(int i)
    {
    }

    static 
    {
        Integer integer = Build.VERSION.SDK_INT;
        Random platformimpl;
        // A null SDK_INT is treated as modern; only a known level below 34 picks RandomProvider.
        if (integer != null && integer.intValue() < 34)
        {
            platformimpl = new RandomProvider();
        } else
        {
            platformimpl = new PlatformThreadLocalRandom();
        }
        impl = platformimpl;
    }
}
