package com.Valdarel.main;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
