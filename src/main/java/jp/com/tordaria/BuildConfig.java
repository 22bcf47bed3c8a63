package jp.com.tordaria;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
