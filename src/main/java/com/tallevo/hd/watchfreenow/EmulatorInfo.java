package com.tallevo.hd.watchfreenow;

import android.os.Build;

/**
 * Whether the device looks like an emulator, as text, sent with server requests.
 */
public class EmulatorInfo {

    public static String get() {
        return String.valueOf(Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk"));
    }
}
