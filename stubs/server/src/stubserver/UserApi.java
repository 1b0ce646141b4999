// Part of the stand-in for the app's backend server (stubs/server/README.md).
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.fail;

/** Members: SMS codes, register, login, passwords, logout, profile, install report, channel switch, address, messages. */
final class UserApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFE = 10 * 60_000L;

    private UserApi() {
    }

    static void register(StubServer s) {
        s.route("api/common/sendSmsByMobile", UserApi::sendSms);
        s.route("api/member/register", UserApi::registerMember);
        s.route("api/member/login", UserApi::login);
        s.route("api/member/reset", UserApi::reset);
        s.route("api/rechargePayment/updateFund", UserApi::setFundPassword);
        s.route("api/member/logout", UserApi::logout);
        s.route("api/member/updateUserInfo", UserApi::updateUserInfo);
        s.route("api/member/uploadImg", UserApi::uploadImg);
        s.route("api/install/add", UserApi::install);
        s.route("dting/monitor/appActivate", UserApi::install);
        s.route("api/switch/channelSwitch", r -> r.srv.hiddenChannels.contains(r.s("channel")) ? "1" : "0");
        s.route("api/address/get", UserApi::getAddress);
        s.route("api/address/add", UserApi::addAddress);
        s.route("api/address/edit", UserApi::editAddress);
        s.route("api/msg/myMsgList", r -> StubServer.page(StubServer.newestFirst(r.user().messages), r.i("page", 1), r.i("pageSize", 10)));
    }

    static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw fail("手机号格式错误");
    }

    private static void checkPassword(String pwd) {
        if (!pwd.matches("\\d{6}")) throw fail("密码必须为6位数字");
    }

    /** Types: 1 register, 2 login password, 4 withdrawal, 5 trade password. */
    private static Object sendSms(StubServer.Req r) {
        String mobile = r.s("mobile");
        String type = r.s("type");
        checkMobile(mobile);
        boolean known = r.srv.usersByMobile.containsKey(mobile);
        if ("1".equals(type) && known) throw fail("该手机号已注册");
        if (!"1".equals(type) && !"2".equals(type) && !"4".equals(type) && !"5".equals(type)) throw fail("短信类型错误");
        if (!"1".equals(type) && !known) throw fail("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        r.srv.smsCodes.put(mobile + ":" + type, Rec.of("code", code, "type", type, "sent", System.currentTimeMillis()));
        System.out.println("[sms] to " + mobile + " type " + type + ": code " + code);
        return "发送成功";
    }

    static void checkCode(StubServer s, String mobile, String type, String code) {
        Rec sent = s.smsCodes.get(mobile + ":" + type);
        if (sent == null || !sent.s("code").equals(code) || System.currentTimeMillis() - sent.d("sent") > CODE_LIFE)
            throw fail("验证码错误或已过期");
    }

    static void useCode(StubServer s, String mobile, String type) {
        s.smsCodes.remove(mobile + ":" + type);
    }

    /** Last code sent to a mobile (of the given type, or of any type). */
    static String lastCode(StubServer s, String mobile, String type) {
        Rec last = null;
        for (Map.Entry<String, Rec> e : s.smsCodes.entrySet())
            if (e.getKey().startsWith(mobile + ":" + type) && (last == null || e.getValue().d("sent") > last.d("sent")))
                last = e.getValue();
        if (last == null) throw fail("没有发给该手机号的验证码");
        return last.s("code");
    }

    private static Object registerMember(StubServer.Req r) {
        StubServer s = r.srv;
        String mobile = r.s("userid");
        checkMobile(mobile);
        if (s.usersByMobile.containsKey(mobile)) throw fail("该手机号已注册");
        checkCode(s, mobile, "1", r.s("smsCode"));
        checkPassword(r.s("password"));
        User u = new User(s.nextId(), mobile, r.s("password"), StubServer.now());
        u.channel = r.s("channel");
        u.appVersion = r.s("appVersion");
        u.headImg = s.seed.s("defaultHeadImg");
        s.users.put(u.id, u);
        s.usersByMobile.put(mobile, u);
        useCode(s, mobile, "1");
        for (Object index : s.seed.list("registerGift"))
            TradeApi.giveCoupon(s, u, s.seed.<Rec>list("couponTemplates").get(((Number) index).intValue()), false);
        Rec welcome = s.seed.rec("welcomeMessage");
        s.message(u, welcome.s("title"), welcome.s("content"), welcome.s("msgType"), welcome.s("url"));
        return "注册成功";
    }

    /** A new login ends the member's older sessions: their tokens then answer 402. */
    private static Object login(StubServer.Req r) {
        StubServer s = r.srv;
        User u = s.usersByMobile.get(r.s("userid"));
        if (u == null) throw fail("该手机号未注册");
        if (!u.password.equals(r.s("password"))) throw fail("密码错误");
        for (Map.Entry<String, String> t : new ArrayList<>(s.tokens.entrySet())) {
            if (t.getValue().equals(u.id)) {
                s.tokens.remove(t.getKey());
                s.kicked.put(t.getKey(), u.id);
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        if (r.has("channel")) u.channel = r.s("channel");
        if (r.has("appVersion")) u.appVersion = r.s("appVersion");
        Rec member = Rec.of("id", u.id, "account", u.mobile, "mobile", u.mobile, "nickname", u.nickname,
                "headImg", u.headImg, "token", token, "fundPassword", u.fundPassword[1] == null ? "" : "******",
                "zyFundPassword", u.fundPassword[2] == null ? "" : "******", "createTime", u.createTime,
                "channel", u.channel, "appVersion", u.appVersion, "status", "0");
        return Rec.of("token", token, "memberVo", member, "data", Rec.of("hasFundPassword", u.fundPassword[1] == null ? 0 : 1));
    }

    /** pwdType 1: login password with a type-2 code; 2: the platform's trade password with a type-5 code. */
    private static Object reset(StubServer.Req r) {
        String mobile = r.s("mobile");
        User u = r.srv.usersByMobile.get(mobile);
        if (u == null) throw fail("该手机号未注册");
        boolean trade = "2".equals(r.s("pwdType"));
        String type = trade ? "5" : "2";
        checkCode(r.srv, mobile, type, r.s("smsCode"));
        checkPassword(r.s("password"));
        if (trade) u.fundPassword[r.platform()] = r.s("password");
        else u.password = r.s("password");
        useCode(r.srv, mobile, type);
        return "密码修改成功";
    }

    private static Object setFundPassword(StubServer.Req r) {
        User u = r.user();
        checkCode(r.srv, u.mobile, "5", r.s("smsCode"));
        checkPassword(r.s("fundPassword"));
        u.fundPassword[r.platform()] = r.s("fundPassword");
        useCode(r.srv, u.mobile, "5");
        return "设置交易密码成功";
    }

    private static Object logout(StubServer.Req r) {
        r.srv.tokens.remove(r.token());
        return "退出成功";
    }

    private static Object updateUserInfo(StubServer.Req r) {
        User u = r.user();
        if (r.has("nickname")) {
            if (r.s("nickname").length() > 8) throw fail("昵称不能超过8个字");
            u.nickname = r.s("nickname");
        }
        if (r.has("headimg")) u.headImg = r.s("headimg");
        return "修改成功";
    }

    private static Object uploadImg(StubServer.Req r) {
        User u = r.user();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            if (!f.getKey().startsWith("uploadFile/")) continue;
            String name = f.getKey().substring(11);
            String stored = "u" + u.id + "-" + r.srv.nextId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            r.srv.files.put(stored, f.getValue());
            return r.srv.base + "files/" + stored;
        }
        throw fail("请选择图片");
    }

    private static Object install(StubServer.Req r) {
        Rec report = new Rec(r.data.isEmpty() ? r.params : r.data);
        r.srv.installs.add(report.with("time", StubServer.now()));
        return "ok";
    }

    private static Object getAddress(StubServer.Req r) {
        User u = r.user();
        if (u.address == null) throw new StubServer.ApiError(10, "暂无地址");
        return u.address;
    }

    private static Rec addressFrom(StubServer.Req r, String oid) {
        if (!r.has("receivingName")) throw fail("请填写收货人");
        checkMobile(r.s("receivingMobile"));
        if (!r.has("region")) throw fail("请选择所在地区");
        if (!r.has("receivingAddress")) throw fail("请填写详细地址");
        return Rec.of("oid", oid, "name", r.s("receivingName"), "mobile_phone", r.s("receivingMobile"),
                "area_name", r.s("region"), "area_id", "", "addr", r.s("receivingAddress"), "email", r.s("email"), "is_default", "1");
    }

    /** One profile address per member: adding again replaces it. */
    private static Object addAddress(StubServer.Req r) {
        User u = r.user();
        u.address = addressFrom(r, r.srv.nextId());
        u.creditLimited = false;
        return "保存成功";
    }

    private static Object editAddress(StubServer.Req r) {
        User u = r.user();
        if (u.address == null || !u.address.s("oid").equals(r.s("oid"))) throw fail("地址不存在");
        u.address = addressFrom(r, r.s("oid"));
        return "修改成功";
    }
}
