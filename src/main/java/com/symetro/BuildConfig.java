package com.symetro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
