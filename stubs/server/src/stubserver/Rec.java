// Part of the stand-in for the app's backend server (stubs/server/README.md).
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One stored record: a JSON object whose keys are the field names that the app reads. */
final class Rec extends LinkedHashMap<String, Object> {
    Rec() {
    }

    Rec(Map<String, ?> m) {
        super(m);
    }

    static Rec of(Object... kv) {
        Rec r = new Rec();
        for (int k = 0; k < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }

    Rec with(String k, Object v) {
        put(k, v);
        return this;
    }

    String s(String k) {
        return str(get(k));
    }

    double d(String k) {
        Object v = get(k);
        if (v instanceof Number) return ((Number) v).doubleValue();
        String t = str(v).trim();
        return t.isEmpty() ? 0 : Double.parseDouble(t);
    }

    int i(String k) {
        return (int) Math.round(d(k));
    }

    boolean b(String k) {
        Object v = get(k);
        return v instanceof Boolean ? (Boolean) v : "true".equals(str(v)) || "1".equals(str(v));
    }

    Rec rec(String k) {
        return (Rec) get(k);
    }

    @SuppressWarnings("unchecked")
    <T> List<T> list(String k) {
        Object v = get(k);
        return v == null ? new ArrayList<>() : (List<T>) v;
    }

    static String str(Object v) {
        if (v == null) return "";
        if (v instanceof Double) return BigDecimal.valueOf((Double) v).stripTrailingZeros().toPlainString();
        return v.toString();
    }
}
