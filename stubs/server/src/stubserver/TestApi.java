// Part of the stand-in for the app's backend server (stubs/server/README.md).
package stubserver;

import static stubserver.StubServer.fail;

/**
 * Test-only calls under _test/: they stand in for the SMS gateway's inbox, for billing, for the
 * operator's settings and for the quote source. Parameters are plain query parameters.
 */
final class TestApi {
    private TestApi() {
    }

    static void register(StubServer s) {
        s.route("_test/sms", r -> UserApi.lastCode(r.srv, r.s("mobile"), r.s("type")));
        s.route("_test/pay", r -> MoneyApi.settle(r.srv, r.s("flowId"), !"2".equals(r.s("paid"))));
        s.route("_test/channel", TestApi::channel);
        s.route("_test/quote", TestApi::quote);
        s.route("_test/market", TestApi::market);
        s.route("_test/coupon", TestApi::coupon);
        s.route("_test/release", TestApi::release);
        s.route("_test/delivery", TestApi::delivery);
        s.route("_test/credit", TestApi::credit);
        s.route("_test/comments", r -> r.srv.comments);
    }

    private static Object channel(StubServer.Req r) {
        if ("0".equals(r.s("hide"))) r.srv.hiddenChannels.remove(r.s("channel"));
        else r.srv.hiddenChannels.add(r.s("channel"));
        return r.srv.hiddenChannels;
    }

    private static Object quote(StubServer.Req r) {
        Rec c = TradeApi.contract(r.srv, r.s("contract"));
        long now = System.currentTimeMillis();
        r.srv.market.pin(c.s("contract"), r.has("price") ? Double.valueOf(Market.format(c, r.d("price"))) : null, now);
        return r.srv.market.quote(c, now);
    }

    /** The exchange closing contract C's market now (open=0) or opening it again on its hours (open=1). */
    private static Object market(StubServer.Req r) {
        Rec c = TradeApi.contract(r.srv, r.s("contract"));
        long now = System.currentTimeMillis();
        r.srv.market.setOpen(c, !"0".equals(r.s("open")), now);
        return r.srv.market.quote(c, now);
    }

    private static Object coupon(StubServer.Req r) {
        User u = r.srv.usersByMobile.get(r.s("mobile"));
        if (u == null) throw fail("该手机号未注册");
        Rec template = r.srv.seed.<Rec>list("couponTemplates").get(r.i("template", 0));
        return TradeApi.giveCoupon(r.srv, u, template, "1".equals(r.s("expired")));
    }

    /** The operator limiting a member's credit (limited=1, default) or lifting it (limited=0). */
    private static Object credit(StubServer.Req r) {
        User u = r.srv.usersByMobile.get(r.s("mobile"));
        if (u == null) throw fail("该手机号未注册");
        u.creditLimited = !"0".equals(r.s("limited"));
        return u.creditLimited;
    }

    /** The warehouse's answer to a delivery order: orderNo's delivery becomes failed ("3", default) or completed ("2"). */
    private static Object delivery(StubServer.Req r) {
        for (User u : r.srv.usersByMobile.values()) {
            for (Rec d : u.deliveries) if (d.s("orderNo").equals(r.s("orderNo"))) return d.with("status", "2".equals(r.s("status")) ? "2" : "3");
        }
        throw fail("提货订单不存在");
    }

    private static Object release(StubServer.Req r) {
        int code = r.i("v_code", 0);
        r.srv.release = code <= 0 ? null : Rec.of("v_code", code, "v_name", r.s("version_name"), "version_name", r.s("version_name"),
                "v_desc", r.has("v_desc") ? r.s("v_desc") : r.srv.seed.s("releaseDescription"),
                "is_force", "1".equals(r.s("is_force")) ? "1" : "0", "download_url", r.srv.base + "files/" + r.srv.seed.s("releaseFile"));
        return r.srv.release;
    }
}
