/*
 * Splits the part of a URL between the first '?' and the next '#' on '&' into decoded key/value
 * pairs.
 */
package com.kx.taojin.zmbb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Reads the query of a URL ("a?x=1&y=2#f") into UrlParams; a null or query-less URL gives none.
 */
public class UrlParser {

    public static UrlParams parse(String url) {
        UrlParams params = new UrlParams();
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return params;
        }
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            // Empty pieces, as in "x=1&&y=2", are skipped.
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            // A key without '=' maps to the empty string, and for a repeated key the later value
            // wins.
            params.values.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
