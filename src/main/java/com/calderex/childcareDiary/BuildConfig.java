package com.calderex.childcareDiary;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
