/*
 * Static typed get and put pairs for int, long, double, String and boolean that forward directly
 * to SharedPrefs, passing the caller's default on to each getter. SplashView reads the saved level
 * through getInt here, so a value written with putInt under that key decides whether the splash ad
 * is requested.
 */
package com.alvaza.bridge;

import app.device.SharedPrefs;

public class UtilsAndroidMkv {

    public static int getInt(String key, int defaultValue){
        return SharedPrefs.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value){
        SharedPrefs.putInt(key, value);
    }

    public static long getLong(String key, long defaultValue){
        return SharedPrefs.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value){
        SharedPrefs.putLong(key, value);
    }

    public static double getDouble(String key, double defaultValue){
        return SharedPrefs.getDouble(key, defaultValue);
    }

    public static void putDouble(String key, double value){
        SharedPrefs.putDouble(key, value);
    }

    public static String getString(String key, String defaultValue){
        return SharedPrefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value){
        SharedPrefs.putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue){
        return SharedPrefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value){
        SharedPrefs.putBoolean(key, value);
    }
}
