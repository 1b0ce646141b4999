// Part of the stand-in for the app's backend server (stubs/server/README.md).
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contracts, their daily sessions and quotes. A quote is a fixed wave of time around the
 * contract's previous close ("base"), kept on the contract's point size; outside its session it
 * stays at the session's last price. A test may pin a contract's quote at a price.
 * A session runs from "open" to "close" (HH:mm, local time, may pass midnight); open == close
 * means round the clock. A test may close a contract's market.
 */
final class Market {
    private static final long MINUTE = 60_000L;
    private static final long DAY = 86_400_000L;
    final List<Rec> contracts;
    final List<Rec> products;
    private final Map<String, double[]> pins = new HashMap<>();
    /** The own hours {open, close} of contracts whose market a test closed. */
    private final Map<String, String[]> hours = new HashMap<>();

    Market(Rec seed) {
        contracts = seed.list("contracts");
        products = seed.list("products");
    }

    Rec contract(String code) {
        for (Rec c : contracts) if (c.s("contract").equals(code)) return c;
        return null;
    }

    Rec product(String productId) {
        for (Rec p : products) if (p.s("productId").equals(productId)) return p;
        return null;
    }

    Rec productOf(String contract) {
        for (Rec p : products) if (p.s("contract").equals(contract)) return p;
        return null;
    }

    /** Pins the contract's quote at price from now on; null lets it follow its wave again. */
    void pin(String contract, Double price, long now) {
        if (price == null) pins.remove(contract);
        else pins.put(contract, new double[]{price, now});
    }

    /**
     * Closes the contract's market from the start of this minute for twelve hours (its session's
     * hours move there), or opens it again on its own hours.
     */
    void setOpen(Rec c, boolean open, long now) {
        String[] own = hours.computeIfAbsent(c.s("contract"), k -> new String[]{c.s("open"), c.s("close")});
        c.with("open", open ? own[0] : String.format("%tR", now + 720 * MINUTE)).with("close", open ? own[1] : String.format("%tR", now));
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** Start of the session that holds t, or of the last one when the market is closed at t. */
    long sessionStart(Rec c, long t) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(t);
        int open = minutes(c.s("open"));
        cal.set(Calendar.HOUR_OF_DAY, open / 60);
        cal.set(Calendar.MINUTE, open % 60);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long start = cal.getTimeInMillis();
        return start > t ? start - DAY : start;
    }

    long sessionEnd(Rec c, long t) {
        int len = Math.floorMod(minutes(c.s("close")) - minutes(c.s("open")), 1440);
        return sessionStart(c, t) + (len == 0 ? DAY : len * MINUTE);
    }

    boolean isOpen(Rec c, long t) {
        return t < sessionEnd(c, t);
    }

    double price(Rec c, long t) {
        t = Math.min(t, sessionEnd(c, t) - 1000);
        double[] pin = pins.get(c.s("contract"));
        if (pin != null && t >= pin[1]) return pin[0];
        double phase = Math.floorMod(c.s("contract").hashCode(), 100);
        double s = t / 1000.0;
        double w = c.d("wave");
        double p = c.d("base") * (1 + w * Math.sin(2 * Math.PI * s / 600 + phase) + w / 2 * Math.sin(2 * Math.PI * s / 97 + 2 * phase));
        double step = c.d("pointSize");
        return BigDecimal.valueOf(Math.round(p / step)).multiply(BigDecimal.valueOf(step)).setScale(decimals(c), RoundingMode.HALF_UP).doubleValue();
    }

    double current(Rec c) {
        return price(c, System.currentTimeMillis());
    }

    static int decimals(Rec c) {
        return Math.max(0, BigDecimal.valueOf(c.d("pointSize")).stripTrailingZeros().scale());
    }

    static String format(Rec c, double price) {
        return BigDecimal.valueOf(price).setScale(decimals(c), RoundingMode.HALF_UP).toPlainString();
    }

    /** The quote object of the feed (HomeMarketBean keys). */
    Rec quote(Rec c, long now) {
        long start = sessionStart(c, now);
        double price = price(c, now);
        double open = price(c, start);
        double high = Math.max(price, open);
        double low = Math.min(price, open);
        for (long t = start; t < Math.min(now, sessionEnd(c, now)); t += MINUTE) {
            double p = price(c, t);
            high = Math.max(high, p);
            low = Math.min(low, p);
        }
        double close = c.d("base");
        Rec product = productOf(c.s("contract"));
        return Rec.of("commodityName", c.s("name"), "commodityType", c.s("contract"),
                "productId", product == null ? "" : product.s("productId"), "buyPrice", price, "yestoday", close,
                "today", open, "highPrice", high, "lowPrice", low, "decline", format(c, price - close),
                "declinePercent", String.format("%.2f%%", (price - close) / close * 100), "quoteTimeStr", StubServer.time(now),
                "flag", isOpen(c, now) ? "1" : "0", "isRemd", c.s("isRemd"), "hot", c.s("hot"));
    }

    List<Rec> quotes(long now) {
        List<Rec> l = new ArrayList<>();
        for (Rec c : contracts) l.add(quote(c, now));
        return l;
    }

    /** Minute bars of the current (or last) session up to now: uptime = the minute, high = its last price. */
    List<Rec> timeline(Rec c, long now) {
        List<Rec> bars = new ArrayList<>();
        long end = Math.min(now, sessionEnd(c, now) - 1000);
        for (long t = sessionStart(c, now); t <= end; t += MINUTE) {
            String p = format(c, price(c, Math.min(t + MINUTE - 1000, end)));
            bars.add(Rec.of("uptime", t, "contract", c.s("contract"), "high", p, "close", p, "last", p));
        }
        return bars;
    }
}
