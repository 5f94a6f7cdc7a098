package com.lordalio.android.halloweengame;

public final class BuildConfig {

    // debug flag
    public final static boolean DEBUG = true;

}
