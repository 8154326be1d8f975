package com.lanleria.castlesiegelite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
