/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every write goes
 * through an editor's apply, so it returns before the value reaches disk, while later reads
 * already see it in memory. put picks a setter by the value's runtime type and get picks a getter
 * by the default's type, so a key must be read back with a default of the type it was written as.
 * getUserInfo is the reader for the JSON that put writes.
 */
package com.kx.taojin.util.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.kx.taojin.entity.HLUserInfoEntity;

/**
 * The app's settings, one SharedPreferences file. Doubles are kept as their long bits; other
 * objects given to put are kept as Gson JSON.
 */
public final class SpUtils {

    private static final String FILE = "config";
    private static final Gson GSON = new Gson();

    private SpUtils() {
    }

    /**
     * The platform keeps one instance per file name, so opening it again on each call costs
     * little.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    /**
     * Raw bits keep the exact value: 1.5 is stored as the long 0x3FF8000000000000 and comes back
     * as 1.5.
     */
    public static void putDouble(Context context, String key, double value) {
        sp(context).edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static double getDouble(Context context, String key, double def) {
        SharedPreferences sp = sp(context);
        // contains is checked first because a missing key would otherwise read 0L, which decodes
        // to 0.0 instead of def; a key written as an int or a string here makes getLong throw
        // ClassCastException.
        return sp.contains(key) ? Double.longBitsToDouble(sp.getLong(key, 0L)) : def;
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /** Stores by the value's type; any other object is stored as JSON. */
    public static void put(Context context, String key, Object value) {
        // A null value deletes the key, so a later get returns the caller's default.
        if (value == null) {
            remove(context, key);
        } else if (value instanceof String) {
            putString(context, key, (String) value);
        } else if (value instanceof Boolean) {
            putBoolean(context, key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(context, key, (Integer) value);
        } else if (value instanceof Long) {
            // Long and Float have no named setter in this class and go straight through an editor.
            sp(context).edit().putLong(key, (Long) value).apply();
        } else if (value instanceof Float) {
            sp(context).edit().putFloat(key, (Float) value).apply();
        } else if (value instanceof Double) {
            putDouble(context, key, (Double) value);
        } else {
            // Any other object, such as an HLUserInfoEntity, becomes a JSON string, readable again
            // with getUserInfo or getString.
            putString(context, key, GSON.toJson(value));
        }
    }

    /** Reads by the default's type (a null default reads a String). */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T def) {
        SharedPreferences sp = sp(context);
        // The default's runtime type picks the getter; a Double default goes through getDouble, so
        // it decodes the long bits that put stored for a Double.
        if (def instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) def));
        } else if (def instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) def));
        } else if (def instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) def));
        } else if (def instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) def));
        } else if (def instanceof Double) {
            return (T) Double.valueOf(getDouble(context, key, (Double) def));
        }
        // A String or null default ends here; a default of any other type, say a List, fails the
        // cast to String with ClassCastException.
        return (T) sp.getString(key, (String) def);
    }

    /** The user object stored by put as JSON, or null when absent or unreadable. */
    public static HLUserInfoEntity getUserInfo(Context context, String key) {
        try {
            // A missing key passes null to Gson, which returns null. Malformed JSON throws a
            // JsonSyntaxException, a RuntimeException, which the catch turns into null.
            return GSON.fromJson(getString(context, key, null), HLUserInfoEntity.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
