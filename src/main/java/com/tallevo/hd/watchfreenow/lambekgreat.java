package com.tallevo.hd.watchfreenow;

import app.core.model.AppConfig;

import java.util.ArrayList;

/**
 * Holds the remote configuration that lambeukdrop reads; null until something sets it.
 */
public class lambekgreat {
    public static ArrayList<AppConfig> appConfigs;
}
