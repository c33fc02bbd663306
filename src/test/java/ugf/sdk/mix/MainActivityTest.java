/*
 * Drives MainActivity as a Unity script would, then checks the messages it sends back, the lines
 * it prints, the events the test server records and whether the process was killed. Each test
 * starts from SdkTestBase's activity, and its login and settle helpers run the shared steps.
 */
package ugf.sdk.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.lanrenia.sdk.market.api.MixSDKAPI;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The jobs a Unity script starts, each through MainActivity.
 */
public class MainActivityTest extends SdkTestBase {

    @Test
    public void initSendsOnInitSucAndReportsStartUp() throws Exception {
        activity.init("GameCallback");
        settle();
        // Init answers with the plain string success, not with JSON.
        assertEquals(List.of("success"), sent("OnInitSuc"));
        assertTrue(printed().contains("UnitySendMessage(GameCallback, OnInitSuc, success)"));
        assertTrue(server.reported("startUpGame"));
    }

    @Test
    public void loginSendsVerifiedUserAndReportsLoginSuccess() throws Exception {
        login();
        JSONObject result = new JSONObject(sent("LoginCallback").get(0));
        assertTrue(result.getBoolean("isSuc"));
        assertEquals("xiaomi", result.getString("channelCode"));
        JSONObject user = new JSONObject(result.getString("userInfo"));
        assertFalse(user.getString("userId").isEmpty());
        assertFalse(user.getString("userToken").isEmpty());
        // Login also asks the server whether camel_case is on for the verified uid.
        assertTrue(printed().contains("/feature {uid=" + user.getString("userId") + ", feature=camel_case}"));
        assertTrue(server.reported("loginSuccess"));
    }

    @Test
    public void reportAccountInfoRegistersRoleAndRunsChannelReportForType() throws Exception {
        login();
        String userId = new JSONObject(new JSONObject(sent("LoginCallback").get(0)).getString("userInfo")).getString("userId");
        // Type 4 runs the channel's exit-game report, and the printed role carries the id from the
        // login.
        activity.reportAccountInfo(role(4));
        settle();
        assertTrue(sdkLogged("reportExitGame() called"));
        assertTrue(printed().contains("ReportAccountInfo: GameRoleInfo{userId='" + userId + "'"));
    }

    @Test
    public void reportAccountInfoHandlesUnknownTypeAndMissingKey() throws Exception {
        login();
        // Type 9 matches no channel report, so only the type error line appears.
        activity.reportAccountInfo(role(9));
        settle();
        assertTrue(printed().contains("type error"));
        // Still registered: the role got the user's id, though no channel report fits type 9.
        assertFalse(printed().contains("ReportAccountInfo: GameRoleInfo{userId='null'"));
        assertFalse(sdkLogged("gameRoleInfo = ["));

        // Without the chapter key the printed role keeps userId null, showing it never reached
        // setGameRoleInfo, and no channel report is logged.
        activity.reportAccountInfo(role(1).replace("\"chapter\":\"1-1\",", ""));
        settle();
        assertTrue(printed().contains("ReportAccountInfo: GameRoleInfo{userId='null'"));
        assertFalse(sdkLogged("gameRoleInfo = ["));
    }

    @Test
    public void payCreatesOrderAndFailsWhenBillingAnswersUnpaid() throws Exception {
        login();
        // The server answers the order query as unpaid, so pay fails with -18004, the loading
        // dialog is dismissed and the game gets no PayCallback.
        activity.pay(role(3), "{\"cPOrderID\":\"cp1\",\"productName\":\"gems\",\"productDesc\":\"60 gems\"}");
        settle();
        assertEquals(1, server.orders.size());
        assertTrue(server.reported("createOrder"));
        assertTrue(printed().contains("pay fail:code -18004"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(sent("PayCallback").isEmpty());
    }

    @Test
    public void logoutStartsExitAndSendsLogout() throws Exception {
        activity.init("GameCallback");
        activity.logout();
        settle();
        // Logout sends {"isSuc":true} to the game, and no new login result follows it.
        assertEquals(List.of("{\"isSuc\":true}"), sent("Logout"));
        assertTrue(sent("LoginCallback").isEmpty());
        assertTrue(printed().contains("Logout\n"));
    }

    @Test
    public void exitEndsProcess() throws Exception {
        activity.init("GameCallback");
        activity.exit();
        settle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(printed().contains("Logout\n"));

        // The game's exit callback runs while the process is still alive.
        ShadowProcess.reset();
        boolean[] killedFirst = {true};
        // Records inside the callback whether the process was already killed, proving the kill
        // comes after exitFinish.
        MixSDKAPI.getInstance().exit(() -> killedFirst[0] = ShadowProcess.wasKilled(Process.myPid()));
        settle();
        assertFalse(killedFirst[0]);
    }

    @Test
    public void deleteAccountIsNotSupported() throws Exception {
        activity.init("GameCallback");
        // Called through reflection; the channel refuses with code -1, so no UserDelBack is sent.
        Method deleteAccount = MainActivity.class.getDeclaredMethod("deleteAccount", String.class);
        deleteAccount.setAccessible(true);
        deleteAccount.invoke(activity, role(1));
        settle();
        assertTrue(printed().contains("deleteAccount Failed: Code=-1, Message=暂不支持"));
        assertTrue(sent("UserDelBack").isEmpty());
    }

    @Test
    public void lifecycleReachesChannelAndDestroyEndsProcess() throws Exception {
        // Focus changes reach the channel, which logs the new value.
        activity.onWindowFocusChanged(true);
        assertTrue(sdkLogged("hasFocus = [true]"));
        // Pausing and stopping must leave the process alive, and only destroy kills it.
        controller.pause().stop();
        assertTrue(sdkLogged("onPause") && sdkLogged("onStop"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        controller.destroy();
        assertTrue(sdkLogged("onDestroy"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
