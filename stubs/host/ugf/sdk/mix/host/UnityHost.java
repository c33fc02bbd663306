/*
 * The start, standing in for the Unity engine: builds MainActivity under Robolectric with the SDK
 * server stand-in running, then calls the activity's methods by name as a game script does, one
 * call a line of the file named by -Dcalls (a JSON array: the method's name, then its string
 * arguments). After each call it lets the main thread run until the SDK's requests are answered,
 * and says whether the loading dialog is shown; at the end it pauses, stops and destroys the activity. The SDK's logs go to standard out.
 */
package ugf.sdk.mix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import ugf.sdk.mix.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        SdkServer server = SdkServer.start();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
                if (line.isBlank()) {
                    continue;
                }
                JSONArray call = new JSONArray(line);
                Class<?>[] types = new Class<?>[call.length() - 1];
                Arrays.fill(types, String.class);
                Object[] args = new Object[types.length];
                for (int i = 0; i < args.length; i++) {
                    args[i] = call.getString(i + 1);
                }
                System.out.println("> " + line);
                Method method = MainActivity.class.getDeclaredMethod(call.getString(0), types);
                method.setAccessible(true);
                method.invoke(controller.get(), args);
                settle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null) {
                    System.out.println("  (loading dialog " + (dialog.isShowing() ? "shown" : "dismissed") + ")");
                }
            }
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper until nothing has reached it for half a second, ten seconds at most.
     */
    public static void settle() throws InterruptedException {
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
            if (!mainLooper.isIdle()) {
                mainLooper.idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }
}
