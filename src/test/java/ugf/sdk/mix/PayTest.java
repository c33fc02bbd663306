package ugf.sdk.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.lanrenia.sdk.market.xiaomi.XiaomiApi;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a payment ends with, by what billing and the server answer.
 */
public class PayTest extends SdkTestBase {
    /**
     * The order JSON given to pay; rejectedOrderFailsWithServerCode removes its cPOrderID entry to
     * get an order that the server refuses.
     */
    private static final String ORDER = "{\"cPOrderID\":\"cp7\",\"productName\":\"gems\",\"productDesc\":\"60 gems\"}";

    /**
     * Sets what the Xiaomi billing stand-in answers; test code alone sets it to paid.
     */
    private static void billingAnswers(int code) throws Exception {
        Field payResult = MiCommplatform.class.getDeclaredField("payResult");
        payResult.setAccessible(true);
        payResult.setInt(null, code);
    }

    @After
    public void billingUnpaid() throws Exception {
        // Restores the default -18004 so that a paid answer set by one test does not reach later
        // tests through the static field.
        billingAnswers(-18004);
    }

    private void pay(String order, boolean serverPaid) throws Exception {
        login();
        activity.pay(role(3), order);
        if (serverPaid) {
            // The main looper has not yet taken the create-order answer, so the order is marked
            // paid before it is queried.
            for (int i = 0; i < 500 && server.orders.isEmpty(); i++) {
                Thread.sleep(10);
            }
            // Marks every order stored so far as paid.
            server.orders.replaceAll((orderId, paid) -> true);
        }
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paidAtBillingAndServerSucceeds() throws Exception {
        billingAnswers(0);
        pay(ORDER, true);
        assertEquals(List.of("{\"isSuc\":true}"), sent("PayCallback"));
        assertTrue(server.reported("paySuccess"));
    }

    @Test
    public void paidAtBillingButNotOnServerQueriesTwiceThenFails() throws Exception {
        billingAnswers(0);
        pay(ORDER, false);
        // Counts the logged query requests: splitting on the path gives one more piece than there
        // are matches, so 2 queries give 3 pieces and 3 - 1 = 2.
        assertEquals(2, printed().split("\\[sdk server\\] /order/query").length - 1);
        assertTrue(printed().contains("pay fail:code -104, order not paid"));
        assertTrue(sent("PayCallback").isEmpty());
        assertFalse(server.reported("paySuccess"));
    }

    @Test
    public void rejectedOrderFailsWithServerCode() throws Exception {
        // Without cPOrderID the server's /order/create answers code 0 with "cpOrderId is empty",
        // so no order is stored.
        pay(ORDER.replace("\"cPOrderID\":\"cp7\",", ""), false);
        assertTrue(printed().contains("pay fail:code 0, cpOrderId is empty"));
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void billingCodesMapToPayResults() throws Exception {
        List<String> results = new ArrayList<>();
        IPayInfo payInfo = new IPayInfo("p", "cp", "gems");
        PayCallback callback = new PayCallback() {
            @Override
            public void onFaild(int code, String message) {
                results.add(String.valueOf(code));
            }

            @Override
            public void onSuccess(IPayInfo info) {
                // Records whether success hands back the same IPayInfo object that was passed in.
                results.add(info == payInfo ? "paid" : "other");
            }
        };
        // Calls onPayResult directly, without billing; 7 is a code outside the others, and the
        // expected list gives it as -1.
        for (int code : new int[] {0, -18006, -18004, -18003, 7}) {
            new XiaomiApi().onPayResult(callback, payInfo, code);
        }
        settle();
        assertEquals(List.of("paid", "-18006", "-18004", "-18003", "-1"), results);
    }
}
