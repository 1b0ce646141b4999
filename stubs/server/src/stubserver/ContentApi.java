// Part of the stand-in for the app's backend server (stubs/server/README.md).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.money;

/** Banners, popups, ads, texts, articles, important data, profit square, customer-service phone, app version, usage events, page comments. */
final class ContentApi {
    private ContentApi() {
    }

    static void register(StubServer s) {
        s.route("api/banner/list", r -> select(r.srv.seed.list("banners"), "position", r.s("position"), "bannerType", r.s("bannerType")));
        s.route("api/popup/list", r -> select(r.srv.seed.list("popups"), "locationType", r.s("locationType"), "status", "0"));
        s.route("api/product/rotationInfo", ContentApi::rotationInfo);
        s.route("api/textMarket/rest", r -> r.srv.seed.rec("restTexts"));
        s.route("api/quotesAdsense/show", ContentApi::advertisement);
        s.route("api/activate/info", ContentApi::voucherConfiguration);
        s.route("api/novicePopUp/info", ContentApi::novicePopUp);
        s.route("api/novice/rechargeText", r -> r.srv.seed.s("rechargeText"));
        s.route("api/actText/info", r -> r.srv.seed.list("activityTexts"));
        s.route("api/myBanner/info", r -> r.srv.seed.list("myBanners"));
        s.route("api/important/data/get", r -> r.srv.seed.rec("importantData"));
        s.route("api/important/data/version", ContentApi::importantDataVersion);
        s.route("api/glodTidings/profitSquareList", r -> StubServer.page(profitSquare(r.srv), r.i("row", 1), r.i("pageSize", 8)));
        s.route("api/article/list", r -> StubServer.page(select(r.srv.seed.list("articles"), "type", r.s("type")), r.i("row", 1), r.i("pageSize", 8)));
        s.route("api/article/detail", ContentApi::article);
        s.route("api/phoneNumber/info", r -> r.srv.seed.rec("customerService"));
        s.route("api/appversion/check", ContentApi::checkVersion);
        s.route("api/buriedPoint/saveBuriedPoint", ContentApi::usageEvent);
        s.route("api/comment/add", ContentApi::comment);
    }

    /** A member's comment (or reply) on a web page: the page's parameters and the content, kept with the member and the time. */
    private static Object comment(StubServer.Req r) {
        User u = r.user();
        if (!r.has("content")) throw fail("请填写评论内容");
        r.srv.comments.add(new Rec(r.params).with("userId", u.id).with("time", StubServer.now()));
        return "评论成功";
    }

    /** One usage event (埋点) of the app, kept with its arrival time. */
    private static Object usageEvent(StubServer.Req r) {
        r.srv.usageEvents.add(r.data.with("time", StubServer.now()));
        return "ok";
    }

    /** Records whose fields equal the given values (an empty value matches all). */
    private static List<Rec> select(List<Rec> all, String... fieldValue) {
        List<Rec> l = new ArrayList<>();
        next:
        for (Rec x : all) {
            for (int k = 0; k < fieldValue.length; k += 2)
                if (!fieldValue[k + 1].isEmpty() && !x.s(fieldValue[k]).equals(fieldValue[k + 1])) continue next;
            l.add(x);
        }
        return l;
    }

    /** Profitable closed deals of all members, newest first. */
    private static List<Rec> profitableDeals(StubServer s) {
        List<Rec> l = new ArrayList<>();
        for (User u : s.users.values())
            for (Rec d : u.deals) if (d.d("plAmount") > 0) l.add(d);
        l.sort(Comparator.comparing((Rec d) -> d.s("closeTime")).reversed());
        return l;
    }

    /** Marquee lines: the latest profitable deals, then the seed's texts. */
    private static Object rotationInfo(StubServer.Req r) {
        List<String> lines = new ArrayList<>();
        for (Rec d : StubServer.page(profitableDeals(r.srv), 1, 10))
            lines.add("恭喜" + r.srv.users.get(d.s("userId")).maskedMobile() + (d.i("direction") == 2 ? "买涨" : "买跌")
                    + d.s("productName") + "，盈利" + money(d.d("plAmount")) + "元");
        lines.addAll(r.srv.seed.list("rotationTexts"));
        return lines;
    }

    /** Seat 9 (transactions banner) points at what the member should do next: register, recharge or order. */
    private static Object advertisement(StubServer.Req r) {
        Rec ad = r.srv.seed.rec("ads").rec(r.s("seatId"));
        if (ad == null) return Rec.of("images", "", "status", "1", "url", "", "title", "");
        ad = new Rec(ad);
        if ("9".equals(r.s("seatId"))) {
            User u = r.userOrNull();
            ad.put("url", u == null ? "register" : MoneyApi.recharged(u) ? "order" : "recharge");
        }
        return ad;
    }

    /** Shown to visitors and to members who have neither a coupon nor a recharge yet. */
    private static Object voucherConfiguration(StubServer.Req r) {
        User u = r.userOrNull();
        Rec cfg = new Rec(r.srv.seed.rec("voucherConfiguration"));
        return cfg.with("isShow", u == null || u.coupons.isEmpty() && !MoneyApi.recharged(u));
    }

    /** Pops up for a member with an unused novice coupon who has not recharged yet. */
    private static Object novicePopUp(StubServer.Req r) {
        User u = r.userOrNull();
        if (u != null && !MoneyApi.recharged(u)) {
            for (Rec c : TradeApi.coupons(u, "1", "0", 0)) {
                if (!"yes".equals(c.s("isNovice"))) continue;
                Rec prod = TradeApi.product(r.srv, c.s("productId"));
                Rec crowd = TradeApi.highLow(r.srv, prod.s("contract"));
                return Rec.of("popup", true, "couponId", c.s("couponId"), "typeId", prod.s("contract"),
                        "typeName", prod.s("name"), "productId", prod.s("productId"),
                        "point", String.valueOf(Math.round(prod.d("price") / prod.d("fluPrice"))),
                        "profit", c.s("surplusRate"), "loss", c.s("lossRate"), "faceValue", c.s("couponAmount"),
                        "high", crowd.s("high"), "low", crowd.s("low"), "diffAbsolute", c.s("couponAmount"), "platform", c.i("platform"));
            }
        }
        return Rec.of("popup", false);
    }

    private static Object importantDataVersion(StubServer.Req r) {
        int version = 0;
        for (Object v : r.srv.seed.rec("importantData").values()) version = Math.max(version, ((Rec) v).i("version"));
        return version;
    }

    private static List<Rec> profitSquare(StubServer s) {
        List<Rec> l = new ArrayList<>();
        for (Rec d : profitableDeals(s)) {
            User u = s.users.get(d.s("userId"));
            double amount = d.d("amount") * d.i("number");
            l.add(Rec.of("nickName", u.nickname, "headImg", u.headImg, "productName", d.s("productName"), "typeId", d.s("typeId"),
                    "flag", d.s("direction"), "amount", money(amount), "profit", d.d("plAmount"),
                    "profitRate", Math.round(d.d("plAmount") / amount * 100) + "%", "closePrice", d.s("closePrice"),
                    "orderTime", d.s("createTime"), "closeTime", d.s("closeTime")));
        }
        l.addAll(s.seed.list("profitSquare"));
        return l;
    }

    private static Object article(StubServer.Req r) {
        for (Rec a : r.srv.seed.<Rec>list("articles")) if (a.s("id").equals(r.s("id"))) return a;
        throw fail("文章不存在");
    }

    private static Object checkVersion(StubServer.Req r) {
        Rec release = r.srv.release;
        if (release == null || release.i("v_code") <= r.i("versionNo", 0)) throw fail("暂无数据");
        return release;
    }
}
