/*
 * Checks, against the test server, how the login verification answer and the camel_case feature
 * check decide whether the game gets LoginCallback or LoginFailCallback, and which second channel
 * is stored.
 */
package ugf.sdk.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.sdk.market.common.SdkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * How the server's login check decides what the game hears.
 */
public class LoginTest extends SdkTestBase {

    /**
     * Runs init and login, waits for the queued work, and returns the first failure after
     * asserting that no success went out.
     */
    private JSONObject loginFailure() throws Exception {
        activity.init("GameCallback");
        activity.login("GameCallback");
        settle();
        assertTrue(sent("LoginCallback").isEmpty());
        return new JSONObject(sent("LoginFailCallback").get(0));
    }

    @Test
    public void rejectedOrUnreachableVerificationFails() throws Exception {
        answerWith("/login/verify", -7, "account banned", new JSONObject());
        JSONObject rejected = loginFailure();
        assertEquals("-7", rejected.getString("code"));
        assertEquals("account banned", rejected.getString("message"));

        // With the server stopped the request itself fails, and the game gets code -2 instead of a
        // code from the server.
        server.stop();
        activity.login("GameCallback");
        settle();
        assertEquals("-2", new JSONObject(sent("LoginFailCallback").get(1)).getString("code"));
    }

    @Test
    public void secondChannelComesFromAnswerElseZero() throws Exception {
        login();
        assertEquals("1", SdkConfig.getInstance().getSecondChannel());

        // This answer has no second-channel field, so the stored value falls back to "0", and uid
        // 42 becomes the game's userId.
        answerWith("/login/verify", 1, "ok", new JSONObject().put("uid", "42").put("username", "u42"));
        activity.login("GameCallback");
        settle();
        assertEquals("0", SdkConfig.getInstance().getSecondChannel());
        assertEquals("42", new JSONObject(new JSONObject(sent("LoginCallback").get(1)).getString("userInfo")).getString("userId"));
    }

    @Test
    public void failedCamelCaseCheckShowsToastAndFailsLogin() throws Exception {
        answerWith("/feature", 0, "no such feature", new JSONObject());
        assertEquals("-2", loginFailure().getString("code"));
        assertEquals("游戏暂不支持模拟器设备登录", ShadowToast.getTextOfLatestToast());
    }
}
