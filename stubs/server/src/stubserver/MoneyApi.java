// Part of the stand-in for the app's backend server (stubs/server/README.md).
package stubserver;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.round2;

/**
 * Recharge (a recharge order stays unpaid until /_test/pay marks it paid), withdrawal, bank-card
 * certification per platform, and taking delivery of goods.
 */
final class MoneyApi {
    private MoneyApi() {
    }

    static void register(StubServer s) {
        s.route("api/rechargePayment/paymentNew", MoneyApi::paymentNew);
        s.route("api/copywriting/rechargeInstruction", r -> Rec.of("text", r.srv.seed.rec("rechargeInstructions").s(String.valueOf(r.platform()))));
        s.route("api/rechargePayment/rechargeChannelNew", MoneyApi::channels);
        s.route("api/rechargePayment/aliPayment", r -> h5Payment(r, "aliPay"));
        s.route("api/rechargePayment/weChatPayment", r -> h5Payment(r, "weChatPay"));
        s.route("api/rechargePayment/quickPayment", MoneyApi::quickPayment);
        s.route("api/rechargePayment/1queryBankInfo", MoneyApi::queryBankInfo);
        s.route("api/rechargePayment/checkRechargeStatus", MoneyApi::checkRechargeStatus);
        s.route("api/rechargePayment/checkMemberRecharge", r -> String.valueOf(recharged(r.user())));
        s.route("api/rechargePayment/queryCashAndRecharge", MoneyApi::cashFlow);
        s.route("api/rechargePayment/withdrawalPage", MoneyApi::withdrawalPage);
        s.route("api/rechargePayment/Cashwithdraw", MoneyApi::withdraw);
        s.route("api/rechargePayment/unbindBankInfo", MoneyApi::unbind);
        s.route("api/authentic/findAuthMember", MoneyApi::findAuthMember);
        s.route("api/authentic/addAuthMember", MoneyApi::addAuthMember);
        s.route("api/authentic/bankList", r -> r.srv.seed.list("banks"));
        s.route("api/transcation/lsapi/limit", r -> Rec.of("limit", r.user().creditLimited));
        s.route("api/takeDelivery/insertAddress", MoneyApi::insertAddress);
        s.route("api/takeDelivery/delivery", MoneyApi::delivery);
        s.route("api/takeDelivery/queryDelivery", MoneyApi::queryDelivery);
    }

    // ---- recharge: paid 0 waiting, 1 paid, 2 failed ----

    static boolean recharged(User u) {
        for (Rec f : u.recharges) if (f.i("paid") == 1) return true;
        return false;
    }

    private static Object paymentNew(StubServer.Req r) {
        r.platform();
        List<Rec> amounts = new ArrayList<>();
        for (Object a : r.srv.seed.list("rechargeAmounts")) amounts.add(Rec.of("activityAmount", a));
        return Rec.of("activityList", amounts, "paymentType", r.srv.seed.list("rechargeChannels"));
    }

    private static double amount(StubServer.Req r) {
        double amount = r.d("amount");
        if (amount < 10 || amount > 5000 || amount != Math.floor(amount)) throw fail("充值金额需为10到5000元的整数");
        return amount;
    }

    /** Any amount, "0" too (the app asks when the custom-amount field opens); the order checks the range. */
    private static Object channels(StubServer.Req r) {
        r.platform();
        return Rec.of("paymentType", r.srv.seed.list("rechargeChannels"), "payWay", "h5", "ylPayWay", "quick", "ylPayType", "form");
    }

    private static Rec newRecharge(StubServer.Req r, String channel) {
        User u = r.user();
        Rec flow = Rec.of("flowId", r.srv.nextId(), "userId", u.id, "platform", r.platform(), "amount", amount(r),
                "channel", channel, "paid", 0, "createTime", StubServer.now());
        flow.put("orderNo", flow.s("flowId"));
        u.recharges.add(flow);
        return flow;
    }

    private static Object h5Payment(StubServer.Req r, String channel) {
        Rec flow = newRecharge(r, channel);
        return Rec.of("payType", "H5", "payInfo", r.srv.base + "pay/" + flow.s("flowId"), "flowId", flow.s("flowId"));
    }

    private static Object quickPayment(StubServer.Req r) {
        if (r.user().cert[r.platform()] == null) throw fail("请先绑定银行卡");
        Rec flow = newRecharge(r, "quick");
        String form = "<form id=\"pay\" method=\"get\" action=\"" + r.srv.base + "pay/" + flow.s("flowId") + "\"></form>";
        return Rec.of("payInfo", form, "flowId", flow.s("flowId"), "amount", flow.d("amount"));
    }

    private static Object queryBankInfo(StubServer.Req r) {
        Rec cert = r.user().cert[r.platform()];
        if (cert == null) throw fail("未绑定银行卡");
        return cert;
    }

    private static Object checkRechargeStatus(StubServer.Req r) {
        User u = r.user();
        for (Rec f : u.recharges) if (f.s("flowId").equals(r.s("orderNo"))) return String.valueOf(f.i("paid") == 1);
        throw fail("充值订单不存在");
    }

    static Rec findRecharge(StubServer s, String flowId) {
        for (User u : s.users.values())
            for (Rec f : u.recharges) if (f.s("flowId").equals(flowId)) return f;
        return null;
    }

    /** The billing stand-in: a waiting recharge becomes paid (the platform balance rises) or failed. */
    static Rec settle(StubServer s, String flowId, boolean paid) {
        Rec f = findRecharge(s, flowId);
        if (f == null) throw fail("充值订单不存在");
        if (f.i("paid") != 0) throw fail("充值订单已处理");
        f.put("paid", paid ? 1 : 2);
        if (paid) {
            User u = s.users.get(f.s("userId"));
            u.balance[f.i("platform")] = round2(u.balance[f.i("platform")] + f.d("amount"));
            s.message(u, "充值成功", "您已成功充值" + StubServer.money(f.d("amount")) + "元", "8", s.base + "pay/" + flowId);
        }
        return f;
    }

    /** Recharge records, newest first; status "R" = paid only; of one platform when it is given. */
    private static Object cashFlow(StubServer.Req r) {
        User u = r.user();
        List<Rec> l = new ArrayList<>();
        for (Rec f : StubServer.newestFirst(u.recharges))
            if ((!"R".equals(r.s("status")) || f.i("paid") == 1) && (!r.has("platform") || f.i("platform") == r.platform())) l.add(f);
        int page = r.i("pageNum", 1), size = r.i("pageSize", 10);
        return Rec.of("list", StubServer.page(l, page, size), "total", l.size(), "pageNum", page, "pageSize", size);
    }

    // ---- withdrawal ----

    private static Object withdrawalPage(StubServer.Req r) {
        User u = r.user();
        int p = r.platform();
        Rec cert = u.cert[p];
        Rec member = Rec.of("bankCard", cert == null ? "" : cert.s("bankCard"), "fullname", cert == null ? "" : cert.s("fullname"),
                "mobile", cert == null ? u.mobile : cert.s("mobile"), "idCard", cert == null ? "" : cert.s("idCard"));
        return Rec.of("canWithdrawBalance", u.available(p), "balance", u.balance[p],
                "code", u.fundPassword[p] == null ? "0" : "", "memberInfo", member);
    }

    private static Object withdraw(StubServer.Req r) {
        User u = r.user();
        int p = r.platform();
        if (u.cert[p] == null) throw fail("请先绑定银行卡");
        if (u.fundPassword[p] == null) throw fail("请先设置交易密码");
        UserApi.checkCode(r.srv, u.mobile, "4", r.s("verifyCode"));
        if (!u.fundPassword[p].equals(r.s("fundPassword"))) throw fail("交易密码错误");
        double amount = r.d("amount");
        if (amount < 20) throw fail("提现金额不能少于20元");
        if (amount > u.available(p)) throw fail("可提现余额不足");
        u.balance[p] = round2(u.balance[p] - amount);
        u.withdrawals.add(Rec.of("id", r.srv.nextId(), "platform", p, "amount", amount, "bankCard", u.cert[p].s("bankCard"),
                "status", "0", "createTime", StubServer.now()));
        UserApi.useCode(r.srv, u.mobile, "4");
        r.srv.message(u, "提现申请已受理", "您申请提现" + StubServer.money(amount) + "元，将转入尾号"
                + u.cert[p].s("bankCard").substring(u.cert[p].s("bankCard").length() - 4) + "的银行卡", "8", "");
        return "提现预约成功";
    }

    // ---- certification: verStatus "0" verified, signStatus "3" quick pay signed ----

    private static Object unbind(StubServer.Req r) {
        User u = r.user();
        if (u.cert[1] == null && u.cert[2] == null) throw fail("未绑定银行卡");
        u.cert[1] = null;
        u.cert[2] = null;
        return "解绑成功";
    }

    private static Object findAuthMember(StubServer.Req r) {
        Rec cert = r.user().cert[r.platform()];
        return cert != null ? cert : Rec.of("fullname", "", "idCard", "", "bankCard", "", "bankName", "", "mobile", "",
                "verStatus", "", "signStatus", "", "platform", r.platform());
    }

    private static Object addAuthMember(StubServer.Req r) {
        User u = r.user();
        int p = r.platform();
        if (!r.has("fullname")) throw fail("请填写真实姓名");
        if (!r.s("idCard").matches("\\d{17}[\\dXx]")) throw fail("身份证号格式错误");
        if (!r.s("bankCard").matches("\\d{16,19}")) throw fail("银行卡号格式错误");
        String mobile = r.has("mobile") ? r.s("mobile") : u.mobile;
        UserApi.checkMobile(mobile);
        u.cert[p] = Rec.of("fullname", r.s("fullname"), "idCard", r.s("idCard"), "bankCard", r.s("bankCard"),
                "bankName", r.s("bankName"), "mobile", mobile, "verStatus", "0", "signStatus", "3", "platform", p);
        return u.cert[p];
    }

    // ---- delivery: a position is exchanged for goods; delivery status "2" completed, "3" failed ----

    private static Object insertAddress(StubServer.Req r) {
        User u = r.user();
        if (!r.has("receivingName")) throw fail("请填写收货人");
        UserApi.checkMobile(r.s("receivingMobile"));
        if (!r.has("region")) throw fail("请选择所在地区");
        if (!r.has("receivingAddress")) throw fail("请填写详细地址");
        Rec a = Rec.of("id", r.srv.nextId(), "receivingName", r.s("receivingName"), "receivingMobile", r.s("receivingMobile"),
                "region", r.s("region"), "city", r.s("city"), "receivingAddress", r.s("receivingAddress"), "createTime", StubServer.now());
        u.deliveryAddresses.add(a);
        return a;
    }

    /** {orderNo, addressId?}: the position leaves the holdings (its margin pays for the goods) and a delivery order is made, to the given or latest address. */
    private static Object delivery(StubServer.Req r) {
        User u = r.user();
        Rec pos = null;
        for (Rec x : u.positions) if (x.s("orderNo").equals(r.s("orderNo"))) pos = x;
        if (pos == null) throw fail("订单不存在或已退订");
        if (!pos.s("couponId").isEmpty()) throw fail("代金券订单不能提货");
        Rec address = null;
        for (Rec a : u.deliveryAddresses) if (!r.has("addressId") || a.s("id").equals(r.s("addressId"))) address = a;
        if (address == null) throw fail("请先添加收货地址");
        int p = pos.i("platform");
        u.frozen[p] = round2(u.frozen[p] - pos.d("lateFeeFrozen"));
        u.positions.remove(pos);
        Rec d = Rec.of("id", r.srv.nextId(), "orderNo", pos.s("orderNo"), "platform", p, "productId", pos.s("productId"),
                "productName", pos.s("productName"), "productImg", pos.s("productImg"), "quantity", pos.i("quantity"),
                "amount", pos.d("amount"), "status", "2", "createTime", StubServer.now(),
                "receivingName", address.s("receivingName"), "receivingMobile", address.s("receivingMobile"),
                "region", address.s("region"), "city", address.s("city"), "receivingAddress", address.s("receivingAddress"));
        u.deliveries.add(d);
        return d;
    }

    private static Object queryDelivery(StubServer.Req r) {
        User u = r.user();
        List<Rec> l = new ArrayList<>();
        for (Rec d : StubServer.newestFirst(u.deliveries)) if (!r.has("status") || d.s("status").equals(r.s("status"))) l.add(d);
        int page = r.i("pageNum", 1), size = r.i("pageSize", 10);
        return Rec.of("list", StubServer.page(l, page, size), "total", l.size(), "pageNum", page, "pageSize", size);
    }
}
