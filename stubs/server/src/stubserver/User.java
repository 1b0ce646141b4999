// Part of the stand-in for the app's backend server (stubs/server/README.md).
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** One member and everything the stand-in keeps for it; arrays are indexed by platform (1 or 2). */
final class User {
    final String id;
    final String mobile;
    final String createTime;
    String password;
    String nickname;
    String headImg = "";
    String channel;
    String appVersion;
    final String[] fundPassword = new String[3];
    final double[] balance = new double[3];
    final double[] frozen = new double[3];
    final Rec[] cert = new Rec[3];
    Rec address;
    /** The operator limited the member's credit; lifted when the member sends the receiving information (address/add). */
    boolean creditLimited;
    final List<Rec> deliveryAddresses = new ArrayList<>();
    final List<Rec> positions = new ArrayList<>();
    final List<Rec> deals = new ArrayList<>();
    final List<Rec> pendings = new ArrayList<>();
    final List<Rec> coupons = new ArrayList<>();
    final List<Rec> recharges = new ArrayList<>();
    final List<Rec> withdrawals = new ArrayList<>();
    final List<Rec> messages = new ArrayList<>();
    final List<Rec> deliveries = new ArrayList<>();

    User(String id, String mobile, String password, String createTime) {
        this.id = id;
        this.mobile = mobile;
        this.password = password;
        this.createTime = createTime;
        this.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    double available(int platform) {
        return StubServer.round2(balance[platform] - frozen[platform]);
    }

    String maskedMobile() {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
