package com.tallevo.hd.watchfreenow;

/**
 * The VM's description, sent with server requests.
 */
public class RuntimeInfo {

    public static String get() {
        return System.getProperty("java.vm.version");
    }
}
