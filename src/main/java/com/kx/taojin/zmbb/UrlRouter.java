package com.kx.taojin.zmbb;

/**
 * Sorts the addresses a page asks for: web addresses the WebView loads, the app's own scheme
 * (appscheme://, read by the browser screen) and other schemes (tel:, weixin:, ...) handed to the system.
 */
public class UrlRouter {

    public static final String APP_SCHEME = "appscheme://";

    /** Not a web address: the WebView cannot load it itself. */
    public static boolean isSpecialUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        return !(lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("javascript:")
                || lower.startsWith("about:") || lower.startsWith("file:") || lower.startsWith("data:"));
    }

    /** The app's own scheme: it is read by the browser screen and never loaded. */
    public static boolean isExcludedUrl(String url) {
        return url != null && url.toLowerCase().startsWith(APP_SCHEME);
    }
}
