package com.kx.taojin.cache.config;

import com.qiyukf.unicorn.api.UICustomization;

/**
 * Customer-service chat styling, built at start and at login, used when the chat opens.
 */
public class GlobalConfig {

    public static UICustomization uiCustomization;
}
