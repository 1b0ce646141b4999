package com.kx.taojin.zmbb;

import java.util.HashMap;
import java.util.Map;

/**
 * The query parameters of a URL, decoded.
 */
public class UrlParams {

    final Map<String, String> values = new HashMap<>();

    /** The parameter's value, null when the URL has none. */
    public String get(String key) {
        return values.get(key);
    }
}
