// Part of the stand-in for the app's backend server (stubs/server/README.md).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.money;
import static stubserver.StubServer.round2;

/**
 * Quote-host calls, products, market orders and positions, take-profit/stop-loss, closing, closed
 * deals, pending orders and coupons. Take-profit and stop-loss travel as price distances from the
 * open price; their percent of the margin is distance / pointSize * fluPrice / price * 100.
 * Profit of a position: (quote - open) * fluPrice * quantity / pointSize, negated for buy-down.
 */
final class TradeApi {
    /** Highest take-profit and stop-loss in percent of the margin, unless a coupon sets others. */
    static final int PROFIT_RATE = 200;
    static final int LOSS_RATE = 80;
    private static final long DAY = 86_400_000L;

    private TradeApi() {
    }

    static void register(StubServer s) {
        s.route("price/api/fund/closure", TradeApi::closure);
        s.route("price/api/fund/timeline", TradeApi::timeline);
        s.route("price/market/restStatus", TradeApi::restStatus);
        s.route("api/product/list", r -> r.srv.market.products);
        s.route("api/product/lsapi/list", r -> r.srv.market.products);
        s.route("api/area/highLow", TradeApi::highLow);
        s.route("api/fund/orderList", TradeApi::orderList);
        s.route("api/transcation/order", TradeApi::order);
        s.route("api/transcation/lossProfit", TradeApi::lossProfit);
        s.route("api/transcation/orderRemove", TradeApi::orderRemove);
        s.route("api/fund/orderBill", TradeApi::orderBill);
        s.route("api/transcation/suspend", TradeApi::suspend);
        s.route("api/transcation/suspendList", TradeApi::suspendList);
        s.route("api/transcation/suspendHistory2", TradeApi::suspendHistory);
        s.route("api/transcation/suspendUpdate", TradeApi::suspendUpdate);
        s.route("api/transcation/revoke", TradeApi::revoke);
        s.route("api/novice/info", TradeApi::noviceInfo);
        s.route("api/cashcoupon/getNotUsedCoupon", r -> balance(r, "1"));
        s.route("api/cashcoupon/unUsedTakeCoupon", r -> balance(r, "2"));
        s.route("api/cashcoupon/orderUsedCoupon", r -> coupons(r.user(), "1", "0", 0));
        s.route("api/cashcoupon/getHasUsedOrInvalidCoupon", r -> couponHistory(r, "1"));
        s.route("api/cashcoupon/usedOrInvalidTakeCoupon", r -> couponHistory(r, "2"));
        s.route("api/fund/checkCoupon", TradeApi::checkCoupon);
    }

    // ---- quotes ----

    private static Object closure(StubServer.Req r) {
        List<Rec> l = new ArrayList<>();
        for (Rec c : r.srv.market.contracts) l.add(Rec.of("open", c.s("open"), "close", c.s("close"), "comtypeId", c.s("contract")));
        return l;
    }

    private static Object timeline(StubServer.Req r) {
        return r.srv.market.timeline(contract(r.srv, r.s("comtypeId")), System.currentTimeMillis());
    }

    private static Object restStatus(StubServer.Req r) {
        for (Rec c : r.srv.market.contracts) if (r.srv.market.isOpen(c, System.currentTimeMillis())) return "1";
        return "0";
    }

    private static Object highLow(StubServer.Req r) {
        return highLow(r.srv, r.s("typeName"));
    }

    /** Share of buy-up ("high") and buy-down ("low") lots among all open positions of a contract. */
    static Rec highLow(StubServer s, String contract) {
        int up = 0, down = 0;
        for (User u : s.users.values())
            for (Rec pos : u.positions)
                if (pos.s("typeId").equals(contract)) {
                    if (pos.i("flag") == 2) up += pos.i("quantity");
                    else down += pos.i("quantity");
                }
        int high = (int) Math.round((up + 1) * 100.0 / (up + down + 2));
        return Rec.of("high", high + "%", "low", (100 - high) + "%");
    }

    static Rec contract(StubServer s, String code) {
        Rec c = s.market.contract(code);
        if (c == null) throw fail("合约不存在");
        return c;
    }

    static Rec product(StubServer s, String productId) {
        Rec p = s.market.product(productId);
        if (p == null) throw fail("商品不存在");
        return p;
    }

    // ---- positions ----

    private static Object orderList(StubServer.Req r) {
        User u = r.user();
        List<Rec> l = new ArrayList<>();
        for (Rec pos : u.positions) if (!r.has("platform") || pos.i("platform") == r.platform()) l.add(pos);
        return l;
    }

    private static int direction(String openDirector) {
        if (!"1".equals(openDirector) && !"2".equals(openDirector)) throw fail("买涨买跌方向错误");
        return Integer.parseInt(openDirector);
    }

    private static double rate(Rec prod, Rec c, double distance) {
        return distance / c.d("pointSize") * prod.d("fluPrice") / prod.d("price") * 100;
    }

    private static void checkLimits(Rec prod, Rec c, double tp, double sl, int profitRate, int lossRate) {
        if (tp < 0 || sl < 0) throw fail("止盈止损不能为负");
        if (rate(prod, c, tp) > profitRate + 0.5) throw fail("止盈不能超过" + profitRate + "%");
        if (rate(prod, c, sl) > lossRate + 0.5) throw fail("止损不能超过" + lossRate + "%");
    }

    private static int[] limits(Rec coupon) {
        return coupon == null ? new int[]{PROFIT_RATE, LOSS_RATE} : new int[]{coupon.i("surplusRate"), coupon.i("lossRate")};
    }

    /** Opens a position at the current quote: the margin and fee leave the balance, the late-fee reserve is frozen; a coupon pays instead. */
    static Rec open(StubServer s, User u, int p, Rec prod, int q, int flag, double tp, double sl, Rec coupon) {
        Rec c = contract(s, prod.s("contract"));
        double margin = coupon == null ? round2(prod.d("price") * q) : 0;
        double fee = coupon == null ? round2(prod.d("fee") * q) : 0;
        double freeze = coupon == null ? round2(prod.d("maxLateFee") * q) : 0;
        if (u.available(p) < margin + fee + freeze) throw fail("余额不足，请先充值");
        u.balance[p] = round2(u.balance[p] - margin - fee);
        u.frozen[p] = round2(u.frozen[p] + freeze);
        String orderNo = s.nextId();
        if (coupon != null) coupon.with("couponStatus", "1").with("tradeTime", StubServer.now()).with("orderNo", orderNo);
        int[] lim = limits(coupon);
        String now = StubServer.now();
        Rec pos = Rec.of("orderNo", orderNo, "orderId", orderNo, "billId", orderNo, "userId", u.id, "memberId", u.id,
                "platform", p, "productId", prod.s("productId"), "typeId", c.s("contract"), "productName", prod.s("name"),
                "productImg", prod.s("image"), "flag", flag, "quantity", q, "amount", round2(prod.d("price") * q),
                "fluPrice", prod.d("fluPrice"), "fee", fee, "openPrice", Market.format(c, s.market.current(c)),
                "createTime", now, "openTime", now, "profitLimitPrice", Rec.str(tp), "lossLimitPrice", Rec.str(sl),
                "profitLimit", String.valueOf(Math.round(rate(prod, c, tp))), "lossLimit", String.valueOf(Math.round(rate(prod, c, sl))),
                "couponId", coupon == null ? "" : coupon.s("couponId"), "surplusRate", lim[0], "lossRate", lim[1],
                "lateFeeFrozen", freeze, "delivery", "0", "status", "0");
        u.positions.add(pos);
        return pos;
    }

    private static boolean hasCoupon(StubServer.Req r) {
        return r.has("couponId") && !"0".equals(r.s("couponId"));
    }

    private static Object order(StubServer.Req r) {
        User u = r.user();
        int p = r.platform();
        Rec prod = product(r.srv, r.s("commodityID"));
        Rec c = contract(r.srv, prod.s("contract"));
        if (!r.srv.market.isOpen(c, System.currentTimeMillis())) throw fail("休市中，暂不能下单");
        int q = r.i("quantity", 1);
        if (q < 1 || q > 50) throw fail("购买份数需在1到50之间");
        int flag = direction(r.s("openDirector"));
        Rec coupon = hasCoupon(r) ? usableCoupon(u, r.s("couponId"), p, prod, q) : null;
        int[] lim = limits(coupon);
        double tp = r.d("tpPrice"), sl = r.d("slPrice");
        checkLimits(prod, c, tp, sl, lim[0], lim[1]);
        Rec pos = open(r.srv, u, p, prod, q, flag, tp, sl, coupon);
        return Rec.of("openPrice", pos.s("openPrice"), "fluPrice", pos.s("fluPrice"), "flag", String.valueOf(flag),
                "quantity", String.valueOf(q), "amount", money(pos.d("amount")), "orderNo", pos.s("orderNo"));
    }

    private static Rec position(User u, String orderNo) {
        for (Rec pos : u.positions) if (pos.s("orderNo").equals(orderNo)) return pos;
        throw fail("订单不存在或已退订");
    }

    private static Object lossProfit(StubServer.Req r) {
        Rec pos = position(r.user(), r.s("holdPositionID"));
        Rec prod = product(r.srv, pos.s("productId"));
        Rec c = contract(r.srv, pos.s("typeId"));
        if (!r.srv.market.isOpen(c, System.currentTimeMillis())) throw fail("休市中，暂不能修改");
        double tp = r.d("tpPrice"), sl = r.d("slPrice");
        checkLimits(prod, c, tp, sl, pos.i("surplusRate"), pos.i("lossRate"));
        pos.with("profitLimitPrice", Rec.str(tp)).with("lossLimitPrice", Rec.str(sl))
                .with("profitLimit", String.valueOf(Math.round(rate(prod, c, tp))))
                .with("lossLimit", String.valueOf(Math.round(rate(prod, c, sl))));
        return "修改成功";
    }

    /** Price move of a position in its own direction (positive = in its favour). */
    private static double move(Rec pos, double quote) {
        return (quote - pos.d("openPrice")) * (pos.i("flag") == 2 ? 1 : -1);
    }

    /**
     * Closes at the current quote: margin + profit back to the balance (a loss takes at most the
     * margin; a coupon position pays only a profit), the reserve is released, a deal is booked.
     * orderType: 1 by the member, 4 take-profit/stop-loss.
     */
    static Rec close(StubServer s, User u, Rec pos, int orderType) {
        Rec c = contract(s, pos.s("typeId"));
        double quote = s.market.current(c);
        int p = pos.i("platform");
        int q = pos.i("quantity");
        boolean coupon = !pos.s("couponId").isEmpty();
        double margin = coupon ? 0 : pos.d("amount");
        double pl = round2(move(pos, quote) / c.d("pointSize") * pos.d("fluPrice") * q);
        pl = coupon ? Math.max(pl, 0) : Math.max(pl, -margin);
        double income = round2(margin + pl);
        u.balance[p] = round2(u.balance[p] + income);
        u.frozen[p] = round2(u.frozen[p] - pos.d("lateFeeFrozen"));
        u.positions.remove(pos);
        Rec deal = Rec.of("orderNo", pos.s("orderNo"), "userId", u.id, "platform", p, "productId", pos.s("productId"),
                "typeId", pos.s("typeId"), "productName", pos.s("productName"), "direction", pos.i("flag"),
                "amount", round2(pos.d("amount") / q), "number", q, "couponId", pos.s("couponId"),
                "createTime", pos.s("createTime"), "closeTime", StubServer.now(), "createPrice", pos.d("openPrice"),
                "closePrice", quote, "actualClosePrice", quote, "plAmount", pl, "income", income,
                "profitLimitPrice", pos.s("profitLimitPrice"), "lossLimitPrice", pos.s("lossLimitPrice"),
                "orderType", orderType, "fee", pos.d("fee"), "lateFeeActual", "0");
        u.deals.add(deal);
        return deal;
    }

    private static Object orderRemove(StubServer.Req r) {
        User u = r.user();
        Rec pos = position(u, r.s("orderNum"));
        Rec c = contract(r.srv, pos.s("typeId"));
        if (!r.srv.market.isOpen(c, System.currentTimeMillis())) throw fail("休市中，暂不能退订");
        Rec deal = close(r.srv, u, pos, 1);
        double pl = deal.d("plAmount");
        return Rec.of("type", 0, "checkNormal", 1, "flag", pl > 0, "closeProfit", money(pl),
                "productName", deal.s("productName"), "profitRate", (int) Math.round(pl / pos.d("amount") * 100),
                "income", money(deal.d("income")), "amount", pos.d("amount"), "openPrice", pos.d("openPrice"),
                "closePrice", deal.d("closePrice"), "actualClosePrice", deal.d("closePrice"),
                "fluPrice", pos.d("fluPrice"), "typeId", pos.s("typeId"), "platform", deal.i("platform"));
    }

    /** Closed deals, newest first, as a page: {list, pageNum, pageSize, total, pages}. */
    private static Object orderBill(StubServer.Req r) {
        User u = r.user();
        List<Rec> all = new ArrayList<>();
        for (Rec d : StubServer.newestFirst(u.deals)) if (!r.has("platform") || d.i("platform") == r.platform()) all.add(d);
        int page = r.i("page", r.i("pageNum", 1));
        int size = r.i("pageSize", 10);
        return Rec.of("list", StubServer.page(all, page, size), "pageNum", page, "pageSize", size,
                "total", all.size(), "pages", (all.size() + size - 1) / size);
    }

    // ---- pending orders: status "0" open, "1" filled, "2" cancelled, "3" failed ----

    private static Object suspend(StubServer.Req r) {
        User u = r.user();
        int p = r.platform();
        Rec prod = product(r.srv, r.s("productId"));
        Rec c = contract(r.srv, prod.s("contract"));
        int q = r.i("quantity", 1);
        if (q < 1 || q > 50) throw fail("购买份数需在1到50之间");
        int flag = direction(r.s("flag"));
        if (r.d("suspendPrice") <= 0) throw fail("请输入挂单价格");
        if (r.d("floatPoint") < 0) throw fail("浮动点数不能为负");
        Rec coupon = hasCoupon(r) ? usableCoupon(u, r.s("couponId"), p, prod, q) : null;
        int[] lim = limits(coupon);
        int profit = coupon == null ? r.i("profitLimit", 0) : lim[0];
        int loss = coupon == null ? r.i("lossLimit", 0) : lim[1];
        if (profit < 0 || profit > lim[0] || loss < 0 || loss > lim[1]) throw fail("止盈止损超出范围");
        double cost = prod.d("price") * q + prod.d("fee") * q + prod.d("maxLateFee") * q;
        if (coupon == null && u.available(p) < cost) throw fail("余额不足，请先充值");
        String id = r.srv.nextId();
        if (coupon != null) coupon.with("couponStatus", "1").with("tradeTime", StubServer.now()).with("orderNo", id);
        Rec o = Rec.of("suspendOrder", id, "userId", u.id, "platform", p, "productId", prod.s("productId"),
                "typeId", c.s("contract"), "productName", prod.s("name"), "productPrice", prod.s("price"),
                "quantity", String.valueOf(q), "flag", flag, "suspendPrice", Market.format(c, r.d("suspendPrice")),
                "floatPoint", Rec.str(r.d("floatPoint")), "fee", money(coupon == null ? prod.d("fee") * q : 0),
                "fluPrice", prod.d("fluPrice"), "couponId", coupon == null ? "" : coupon.s("couponId"),
                "createTime", StubServer.now(), "suspendStatus", "0", "openPrice", "", "openTime", "", "reason", "",
                "updateTime", System.currentTimeMillis());
        setLimits(prod, c, o, profit, loss);
        u.pendings.add(o);
        return "挂单成功";
    }

    /** Rates in percent and the matching price distances (profitPoint/lossPoint). */
    private static void setLimits(Rec prod, Rec c, Rec o, int profit, int loss) {
        double pointsPerLot = prod.d("price") / prod.d("fluPrice") * c.d("pointSize");
        o.with("profitLimit", String.valueOf(profit)).with("lossLimit", String.valueOf(loss))
                .with("profitPoint", Market.format(c, pointsPerLot * profit / 100))
                .with("lossPoint", Market.format(c, pointsPerLot * loss / 100));
    }

    private static Rec pending(User u, String id) {
        for (Rec o : u.pendings) if (o.s("suspendOrder").equals(id) && "0".equals(o.s("suspendStatus"))) return o;
        throw fail("挂单不存在或已成交");
    }

    private static Object suspendList(StubServer.Req r) {
        User u = r.user();
        List<Rec> l = new ArrayList<>();
        for (Rec o : u.pendings) {
            if (!"0".equals(o.s("suspendStatus")) || r.has("platform") && o.i("platform") != r.platform()) continue;
            Rec c = contract(r.srv, o.s("typeId"));
            double price = r.srv.market.current(c);
            double close = c.d("base");
            l.add(new Rec(o).with("currentPrice", price).with("growthSize", Market.format(c, price - close))
                    .with("quotechange", String.format("%.2f%%", (price - close) / close * 100)));
        }
        return l;
    }

    private static Object suspendHistory(StubServer.Req r) {
        User u = r.user();
        List<Rec> l = new ArrayList<>();
        for (Rec o : StubServer.newestFirst(u.pendings))
            if (!"0".equals(o.s("suspendStatus")) && (!r.has("platform") || o.i("platform") == r.platform())) l.add(o);
        l.sort(Comparator.comparingDouble((Rec o) -> o.d("updateTime")).reversed());
        return StubServer.page(l, r.i("page", 1), r.i("pageSize", 10));
    }

    /** profitLimit/lossLimit: the new take-profit and stop-loss as price distances (the dialog's values), kept as profitPoint/lossPoint. */
    private static Object suspendUpdate(StubServer.Req r) {
        User u = r.user();
        Rec o = pending(u, r.s("suspendOrder"));
        Rec prod = product(r.srv, o.s("productId"));
        Rec c = contract(r.srv, o.s("typeId"));
        Rec coupon = o.s("couponId").isEmpty() ? null : coupon(u, o.s("couponId"));
        int[] lim = limits(coupon);
        double tp = r.d("profitLimit"), sl = r.d("lossLimit");
        checkLimits(prod, c, tp, sl, lim[0], lim[1]);
        o.with("profitLimit", String.valueOf(Math.round(rate(prod, c, tp)))).with("lossLimit", String.valueOf(Math.round(rate(prod, c, sl))))
                .with("profitPoint", Market.format(c, tp)).with("lossPoint", Market.format(c, sl));
        return "修改成功";
    }

    private static Object revoke(StubServer.Req r) {
        User u = r.user();
        Rec o = pending(u, r.s("suspendOrderId"));
        o.with("suspendStatus", "2").with("reason", "已撤单").with("updateTime", System.currentTimeMillis());
        untried(o);
        if (!o.s("couponId").isEmpty()) coupon(u, o.s("couponId")).with("couponStatus", "0").with("orderNo", "");
        return "撤单成功";
    }

    /** A cancelled or failed order's open price and time, as the history shows them: its asked price and its creation time. */
    private static void untried(Rec o) {
        o.with("openPrice", o.s("suspendPrice")).with("openTime", o.s("createTime").substring(0, 16));
    }

    /** Once a second: positions that reach their take-profit or stop-loss close, pending orders whose price is reached fill. */
    static void watch(StubServer s) {
        long now = System.currentTimeMillis();
        for (User u : s.users.values()) {
            for (Rec pos : new ArrayList<>(u.positions)) {
                Rec c = s.market.contract(pos.s("typeId"));
                if (!s.market.isOpen(c, now)) continue;
                double move = move(pos, s.market.current(c));
                double tp = pos.d("profitLimitPrice"), sl = pos.d("lossLimitPrice");
                if (tp > 0 && move >= tp - 1e-9 || sl > 0 && -move >= sl - 1e-9) {
                    Rec deal = close(s, u, pos, 4);
                    s.message(u, move > 0 ? "止盈退订" : "止损退订", "您的" + deal.s("productName") + "订单已"
                            + (move > 0 ? "止盈" : "止损") + "退订，盈亏" + money(deal.d("plAmount")) + "元", "8", "");
                }
            }
            for (Rec o : u.pendings) {
                if (!"0".equals(o.s("suspendStatus"))) continue;
                Rec c = s.market.contract(o.s("typeId"));
                if (!s.market.isOpen(c, now)) continue;
                if (Math.abs(s.market.current(c) - o.d("suspendPrice")) > o.d("floatPoint") * c.d("pointSize") + 1e-9) continue;
                Rec coupon = o.s("couponId").isEmpty() ? null : coupon(u, o.s("couponId"));
                try {
                    Rec pos = open(s, u, o.i("platform"), product(s, o.s("productId")), o.i("quantity"), o.i("flag"),
                            o.d("profitPoint"), o.d("lossPoint"), coupon);
                    o.with("suspendStatus", "1").with("openPrice", pos.s("openPrice")).with("openTime", pos.s("openTime").substring(0, 16))
                            .with("orderNo", pos.s("orderNo"));
                } catch (StubServer.ApiError e) {
                    o.with("suspendStatus", "3").with("reason", e.getMessage());
                    untried(o);
                    if (coupon != null) coupon.with("couponStatus", "0").with("orderNo", "");
                }
                o.put("updateTime", now);
            }
        }
    }

    // ---- coupons: couponType "1" cash voucher, "2" take-product; couponStatus "0" unused, "1" used, "2" expired ----

    static Rec giveCoupon(StubServer s, User u, Rec t, boolean expired) {
        Rec prod = product(s, t.s("productId"));
        long now = System.currentTimeMillis();
        long expire = expired ? now - DAY : now + (long) (t.d("validDays") * DAY);
        Rec c = Rec.of("couponId", s.nextId(), "couponName", t.s("couponName"), "couponType", t.s("couponType"),
                "couponAmount", t.s("amount"), "amountValue", t.d("amount"), "couponVal", t.d("amount"),
                "productId", prod.s("productId"), "commodityId", prod.s("productId"), "commodityType", prod.s("contract"),
                "commodityName", prod.s("name"), "platform", t.i("platform"), "plRatio", prod.d("plRatio"),
                "couponStatus", expired ? "2" : "0", "effectTradeDay", StubServer.time(now).substring(0, 10),
                "invalidTradeDay", StubServer.time(expire).substring(0, 10), "expireTime", expire,
                "couponSource", t.s("couponSource"), "couponSpecialType", t.b("isNovice") ? "1" : "0",
                "isNovice", t.b("isNovice") ? "yes" : "no", "surplusRate", t.i("surplusRate"), "lossRate", t.i("lossRate"),
                "tradeTime", "", "orderNo", "", "createTime", StubServer.time(now));
        u.coupons.add(c);
        return c;
    }

    private static void expire(User u) {
        long now = System.currentTimeMillis();
        for (Rec c : u.coupons) if ("0".equals(c.s("couponStatus")) && c.d("expireTime") < now) c.put("couponStatus", "2");
    }

    /** The member's coupons of a kind and status, newest first; platform 0 = both platforms. */
    static List<Rec> coupons(User u, String kind, String status, int platform) {
        expire(u);
        List<Rec> l = new ArrayList<>();
        for (Rec c : StubServer.newestFirst(u.coupons))
            if (c.s("couponType").equals(kind) && c.s("couponStatus").equals(status) && (platform == 0 || c.i("platform") == platform)) l.add(c);
        return l;
    }

    static Rec coupon(User u, String id) {
        for (Rec c : u.coupons) if (c.s("couponId").equals(id)) return c;
        throw fail("代金券不存在");
    }

    private static Rec usableCoupon(User u, String id, int p, Rec prod, int q) {
        expire(u);
        Rec c = coupon(u, id);
        if (!"0".equals(c.s("couponStatus"))) throw fail("该券已使用或已过期");
        if (!"1".equals(c.s("couponType"))) throw fail("该券不能用于下单");
        if (c.i("platform") != p) throw fail("该券不能在此平台使用");
        if (!c.s("productId").equals(prod.s("productId"))) throw fail("该券不能用于此商品");
        if (q != 1) throw fail("使用代金券只能购买1份");
        return c;
    }

    private static Object balance(StubServer.Req r, String kind) {
        User u = r.user();
        int p = r.platform();
        return Rec.of("balance", Rec.of("balance", u.balance[p], "canWithdrawBalance", u.available(p)),
                "coupon", coupons(u, kind, "0", r.has("platform") ? p : 0));
    }

    /** type 1 used, 2 expired. */
    private static Object couponHistory(StubServer.Req r, String kind) {
        User u = r.user();
        String status = "2".equals(r.s("type")) ? "2" : "1";
        List<Rec> l = coupons(u, kind, status, r.has("platform") ? r.platform() : 0);
        return StubServer.page(l, r.i("page", 1), r.i("pageSize", 10));
    }

    private static Object noviceInfo(StubServer.Req r) {
        User u = r.user();
        for (Rec c : u.coupons)
            if (c.s("couponId").equals(r.s("couponId")))
                return Rec.of("isNovice", c.s("isNovice"), "surplusRate", c.s("surplusRate"), "lossRate", c.s("lossRate"));
        return Rec.of("isNovice", "no", "surplusRate", String.valueOf(PROFIT_RATE), "lossRate", String.valueOf(LOSS_RATE));
    }

    /** The first coupon of the list that is still unused. */
    private static Object checkCoupon(StubServer.Req r) {
        User u = r.user();
        expire(u);
        for (Object id : r.data.<Object>list("couponList"))
            for (Rec c : u.coupons)
                if (c.s("couponId").equals(Rec.str(id)) && "0".equals(c.s("couponStatus"))) return Rec.of("couponId", c.s("couponId"));
        return Rec.of("couponId", "");
    }
}
