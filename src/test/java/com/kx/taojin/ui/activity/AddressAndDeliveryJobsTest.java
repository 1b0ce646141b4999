/*
 * Drives the address screens and the delivery flow through real taps and typing with StandIn's
 * static helpers, then cross-checks with direct HTTP calls to the StandIn server. The api helper
 * posts form-encoded JSON with the session token, and ok asserts code 200 and unwraps the data
 * field. Each test registers its own mobile number, so the accounts stay separate. In the delivery
 * test, the API calls (certification, a paid recharge and a market order) create the holding
 * before the UI flow starts.
 */
package com.kx.taojin.ui.activity;

import static com.kx.taojin.StandIn.click;
import static com.kx.taojin.StandIn.latestToast;
import static com.kx.taojin.StandIn.next;
import static com.kx.taojin.StandIn.type;
import static com.kx.taojin.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.kx.taojin.R;
import com.kx.taojin.StandIn;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.buywith.CompletedFragment;
import com.kx.taojin.util.UserManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Keeping the address (Me tab) and taking delivery of a holding: through the real screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressAndDeliveryJobsTest {

    /**
     * A new StandIn rule runs for each test.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void withNoAddressTheScreenCreatesOneAndItComesBackOnReload() throws Exception {
        MainActivity main = standIn.register("13900000021", "123456");
        MineAddressActivity screen = openAddress(main);
        // With no saved address the screen opens in create mode, which shows as the confirm
        // button's text 保存地址.
        waitFor("create mode", () -> screen.confirmTv.getText().toString().equals("保存地址"));
        View form = screen.findViewById(android.R.id.content);
        type(form, R.id.name, "张三");
        type(form, R.id.phone, "13900000021");
        type(form, R.id.mail, "zs@example.com");
        // The region is chosen from a picker dialog that the select button opens, and
        // pickFirstRegion confirms it.
        click(form, R.id.select);
        pickFirstRegion();
        type(form, R.id.address, "东城区长安街1号");
        click(form, R.id.confirm);
        // The screen finishes only after a successful save, so isFinishing marks the save done.
        waitFor("the address saved", screen::isFinishing);

        // A second screen reloads from the server, and descV, the create-mode hint, must then be
        // gone.
        MineAddressActivity again = openAddress(main);
        waitFor("the saved address", () -> again.nameEt.getText().toString().equals("张三"));
        assertEquals("北京市", again.regionTv.getText().toString());
        assertEquals("东城区长安街1号", again.addressEt.getText().toString());
        assertEquals("zs@example.com", again.mailEt.getText().toString());
        assertEquals(View.GONE, again.descV.getVisibility());
    }

    @Test
    public void anEmptyNameIsRefusedWithItsMessage() throws Exception {
        MineAddressActivity screen = openAddress(standIn.register("13900000022", "123456"));
        waitFor("create mode", () -> screen.descV.getVisibility() == View.VISIBLE);
        View form = screen.findViewById(android.R.id.content);
        type(form, R.id.phone, "13900000022");
        click(form, R.id.confirm);
        assertEquals("请输入收件人姓名", latestToast());
        // After the refusal, a direct read of the address must answer code 10 and not the 200 that
        // ok requires.
        assertEquals(10, api("api/address/get", "{}").getInt("code"));
    }

    @Test
    public void takingDeliveryOfAHoldingMakesADeliveryOrderThatTheHistoryLists() throws Exception {
        MainActivity main = standIn.register("13900000023", "123456");
        // ok throws unless each setup call answers 200, so a failed step stops the test at its own
        // line with the whole reply in the message.
        ok(api("api/authentic/addAuthMember", "{fullname:'张三',idCard:'110101199001011234',bankCard:'6222020200112233445',bankName:'工商银行',platform:1}"));
        // The recharge's flowId is marked paid through the test endpoint, which funds the order
        // placed next.
        standIn.call("/_test/pay?flowId=" + ok(api("api/rechargePayment/aliPayment", "{amount:200,platform:1}")).getString("flowId"));
        String orderNo = ok(api("api/transcation/order", "{commodityID:'P101',quantity:1,openDirector:'2',tpPrice:0,slPrice:0,platform:1}")).getString("orderNo");

        ((View) main.findViewById(R.id.iv_transaction).getParent()).performClick();
        waitFor("the holding", () -> main.findViewById(R.id.tv_take_delivery_goods) != null);
        StandIn.forgetLastTap();
        click(main.findViewById(android.R.id.content), R.id.tv_take_delivery_goods);
        TakeDeliveryGoodsActivity delivery = next(main, TakeDeliveryGoodsActivity.class);

        View form = delivery.findViewById(android.R.id.content);
        click(form, R.id.tv_confirm);
        // Confirming with no delivery address is refused with a toast, and the form stays open.
        waitFor("the refusal", () -> "请先添加收货地址".equals(latestToast()));
        click(form, R.id.tv_add_address);
        AddedAddressActivity address = next(delivery, AddedAddressActivity.class);
        View addressForm = address.findViewById(android.R.id.content);
        type(addressForm, R.id.et_name, "张三");
        type(addressForm, R.id.et_phone_number, "13900000023");
        click(addressForm, R.id.bt_set_address);
        pickFirstRegion();
        type(addressForm, R.id.et_content, "长安街1号");
        click(addressForm, R.id.img_recharge);
        waitFor("the delivery address saved", address::isFinishing);
        click(form, R.id.tv_confirm);

        // After a confirmed delivery the delivery screen starts the order history, with the 提货成功
        // toast.
        OderCenterActivity history = next(delivery, OderCenterActivity.class);
        assertEquals("提货成功", latestToast());
        View completed = StandIn.fragmentView(history, CompletedFragment.class);
        waitFor("the delivery order listed", () -> completed.findViewById(R.id.tv_product_name) != null);
        assertEquals("铜", ((TextView) completed.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("已完成", ((TextView) completed.findViewById(R.id.tv_status)).getText().toString());
        View row = (View) completed.findViewById(R.id.tv_product_name).getParent();
        // The loop climbs from the product-name text up to the view whose parent is the ListView,
        // because performItemClick needs the row view and its list position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView rows = (ListView) row.getParent();
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        DetailsActivity details = next(history, DetailsActivity.class);
        assertEquals("张三  13900000023", ((TextView) details.findViewById(R.id.tv_receiver)).getText().toString());
        // The delivery record with status '2' must carry the market order's number and the picked
        // city. The fund order list is then empty, so the holding was used up by the delivery.
        JSONObject order = ok(api("api/takeDelivery/queryDelivery", "{status:'2'}")).getJSONArray("list").getJSONObject(0);
        assertEquals(orderNo, order.getString("orderNo"));
        assertEquals("北京市", order.getString("city"));
        assertEquals(0, api("api/fund/orderList", "{}").getJSONArray("data").length());
    }

    /** Opens the address screen from the Me tab's address entry. */
    private static MineAddressActivity openAddress(MainActivity main) throws Exception {
        ((View) main.findViewById(R.id.iv_mys).getParent()).performClick();
        waitFor("the Me tab", () -> main.findViewById(R.id.tv_address) != null);
        StandIn.forgetLastTap();
        click(main.findViewById(android.R.id.content), R.id.tv_address);
        return next(main, MineAddressActivity.class);
    }

    /** A call of the stand-in's API as the logged-in user (data as plain JSON); returns the whole reply. */
    private JSONObject api(String path, String json) throws Exception {
        // The reply is read from getInputStream, which throws for an HTTP error status, so only
        // successful replies are parsed.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + standIn.server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", UserManager.UserSession.token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Passing the text through JSONObject turns the relaxed form used by callers, such as
        // single quotes and unquoted keys, into strict JSON before it is URL-encoded as the data
        // field.
        c.getOutputStream().write(("data=" + URLEncoder.encode(new JSONObject(json).toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static JSONObject ok(JSONObject reply) throws Exception {
        // The whole reply is the assertion message, so a failure shows the server's code and text.
        assertEquals(reply.toString(), 200, reply.getInt("code"));
        return reply.getJSONObject("data");
    }

    /** Confirms the region picker's first choice (北京市 北京市 东城区). */
    private static void pickFirstRegion() {
        // The picker's 确定 button is found by its text in the latest dialog. If it is absent,
        // withText returns null and the click throws.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Idling the main looper runs the work the confirm posted, so the region is filled in
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search in child order that returns the first TextView whose text equals the
     * argument exactly, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
