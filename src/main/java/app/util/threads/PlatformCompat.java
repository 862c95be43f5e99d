package app.util.threads;

import modern.ModernPlatformImpl;

import platform.BuildInfo;

public abstract class PlatformCompat
{

    public static final PlatformImpl impl;

    public PlatformCompat()
    {
    }

    public PlatformCompat(int i)
    {
    }

    static 
    {
        Integer integer = BuildInfo.SDK_INT;
        PlatformImpl platformimpl;
        // A null SDK_INT is treated as modern; only a known level below 34 picks RandomProvider.
        if (integer != null && integer.intValue() < 34)
        {
            platformimpl = new RandomProvider();
        } else
        {
            platformimpl = new ModernPlatformImpl();
        }
        impl = platformimpl;
    }
}
