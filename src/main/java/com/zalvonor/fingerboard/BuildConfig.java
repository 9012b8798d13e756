package com.zalvonor.fingerboard;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
