/*
 * Picks one kotlin.random.Random implementation once, at class load, and exposes it as the shared
 * impl field: below Android UPSIDE_DOWN_CAKE it uses RandomProvider, on that release and later
 * PlatformThreadLocalRandom.
 */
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
        Integer sdkInt = Build.VERSION.SDK_INT;
        Random random;
        if (sdkInt != null && sdkInt.intValue() < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            random = new RandomProvider();
        } else
        {
            random = new PlatformThreadLocalRandom();
        }
        impl = random;
    }
}
