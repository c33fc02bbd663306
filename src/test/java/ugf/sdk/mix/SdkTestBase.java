package ugf.sdk.mix;

import static org.junit.Assert.assertEquals;

import com.lanrenia.sdk.market.api.MixSDKAPI;
import com.lanrenia.sdk.market.core.ReportManager;
import com.lanrenia.sdk.market.core.XiaomiChannel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import ugf.sdk.mix.host.SdkServer;
import ugf.sdk.mix.host.UnityHost;

/**
 * Each test gets a new process as far as the SDK is concerned (its singletons are dropped), the
 * SDK server stand-in, a started MainActivity, and what the program prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected SdkServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;
    private PrintStream err;

    @Before
    public void startSdk() throws Exception {
        // Runs before the server and activity start, so the SDK builds its singletons afresh for
        // this test.
        restartProcess();
        out = System.out;
        err = System.err;
        // Auto-flush makes each println reach the buffer at once, so printed() sees it.
        PrintStream capture = new PrintStream(printed, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        // Started after the streams are redirected, so the server's "[sdk server]" request lines
        // are captured too.
        server = SdkServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopSdk() {
        server.stop();
        System.setOut(out);
        System.setErr(err);
    }

    /**
     * Drops the SDK's singletons, as a new process would start without them.
     */
    protected static void restartProcess() throws Exception {
        for (Class<?> single : new Class<?>[] {MixSDKAPI.class, XiaomiChannel.class, ReportManager.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            // The field is static, so the object argument is null; each listed class must declare
            // a field named instance, or getDeclaredField throws.
            instance.set(null, null);
        }
    }

    protected static void settle() throws InterruptedException {
        UnityHost.settle();
    }

    protected String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    /**
     * The payloads that sendCallback sent to the given method of the game's object.
     */
    protected static List<String> sent(String method) {
        // For "PayCallback" the marker is "funcName:PayCallbackjsonParams: ", with no space before
        // jsonParams; the payload is the rest of the message, e.g. {"isSuc":true}.
        String marker = "funcName:" + method + "jsonParams: ";
        return ShadowLog.getLogsForTag("MixSDK").stream().map(log -> log.msg).filter(msg -> msg.contains(marker))
                .map(msg -> msg.substring(msg.indexOf(marker) + marker.length())).collect(Collectors.toList());
    }

    protected static boolean sdkLogged(String text) {
        return ShadowLog.getLogsForTag("MixSDKLog").stream().anyMatch(log -> log.msg.contains(text));
    }

    protected void login() throws InterruptedException {
        activity.init("GameCallback");
        activity.login("GameCallback");
        settle();
        // Exactly one LoginCallback must have been sent, so a second login in the same test fails
        // this check.
        assertEquals(1, sent("LoginCallback").size());
    }

    /**
     * Makes the server stand-in answer every request to path with this answer.
     */
    protected void answerWith(String path, int code, String msg, JSONObject data) {
        // The old handler is removed first, because HttpServer.createContext throws for a path
        // that is already registered.
        server.server.removeContext(path);
        server.handle(path, form -> SdkServer.answer(code, msg, data));
    }

    protected static String role(int type) {
        // type is inserted unquoted, so it becomes a JSON number; every other field is fixed.
        return "{\"serverID\":1,\"serverName\":\"S1\",\"gameRoleName\":\"Hero\",\"gameRoleID\":\"10101\","
                + "\"gameRoleLevel\":10,\"gameRolePower\":38,\"chapter\":\"1-1\",\"gameRoleCTime\":1456789800,\"type\":" + type + "}";
    }
}
