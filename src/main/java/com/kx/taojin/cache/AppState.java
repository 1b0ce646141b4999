package com.kx.taojin.cache;

/**
 * App-wide values that are not saved.
 */
public class AppState {

    /** The chart's product type when a screen gives none. */
    public static final String DEFAULT_TYPE_CODE = "XAG1";

    /** The page the login/register dialog opens on: 0 register, 1 login. */
    public static int loginTab;
}
