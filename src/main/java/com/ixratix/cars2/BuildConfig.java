package com.ixratix.cars2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
