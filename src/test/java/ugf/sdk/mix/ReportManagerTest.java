package ugf.sdk.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrenia.sdk.market.core.ReportManager;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.storage.SpStorage;

import org.json.JSONObject;
import org.junit.Test;

import ugf.sdk.mix.host.SdkServer;

/**
 * Which market reports reach the server, by the flags that earlier answers left.
 */
public class ReportManagerTest extends SdkTestBase {
    /**
     * SpStorage key of the device flag, read back as the string "true" or "false".
     */
    private static final String DEVICE_FLAG = "SP_IS_CPS_FIRST_DAY_NEW_ADD_DEVICE";

    @Test
    public void eventsReachServerWithRole() throws Exception {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleName("Hero");
        role.setServerID("3");
        ReportManager.getInstance().reportSimpleEvent(activity, "startUpGame");
        ReportManager.getInstance().reportEvent(activity, role, "createOrder");
        ReportManager.getInstance().reportRoleEvent(activity, role, "enterGame");
        settle();
        assertEquals("true", SpStorage.getString(activity, DEVICE_FLAG, null));
        assertEquals(3, server.reports.size());
        assertTrue(server.reports.stream().anyMatch(report -> "createOrder".equals(report.get("event"))
                && "Hero".equals(report.get("gameRoleName")) && "3".equals(report.get("serverID"))));
    }

    @Test
    public void failedStartUpStopsDeviceEventsAfterRestart() throws Exception {
        // The server is stopped first so that the report made during init gets no answer.
        server.stop();
        activity.init("GameCallback");
        settle();
        assertEquals("false", SpStorage.getString(activity, DEVICE_FLAG, null));

        // A new server and dropped singletons; only what SpStorage kept links this part to the
        // failure above.
        server = SdkServer.start();
        restartProcess();
        ReportManager.getInstance().reportSimpleEvent(activity, "startUpGame");
        ReportManager.getInstance().reportEvent(activity, new GameRoleInfo(), "createOrder");
        settle();
        assertTrue(server.reports.isEmpty());
    }

    @Test
    public void failedLoginSuccessBlocksRoleEventsOnly() throws Exception {
        // Answers /report with code 0 so the loginSuccess report counts as failed.
        answerWith("/report", 0, "unknown uid", new JSONObject());
        ReportManager.getInstance().reportSimpleRoleEvent(activity, "loginSuccess");
        settle();

        // The new server has the default /report answer and no recorded reports, so only the
        // reports below are counted.
        server.stop();
        server = SdkServer.start();
        ReportManager.getInstance().reportRoleEvent(activity, new GameRoleInfo(), "enterGame");
        ReportManager.getInstance().reportSimpleRoleEvent(activity, "levelUp");
        ReportManager.getInstance().reportSimpleRoleEvent(activity, "loginSuccess");
        ReportManager.getInstance().reportSimpleEvent(activity, "startUpGame");
        settle();
        assertTrue(server.reported("loginSuccess") && server.reported("startUpGame"));
        assertFalse(server.reported("enterGame") || server.reported("levelUp"));
    }
}
