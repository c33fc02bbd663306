package ugf.sdk.mix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void initSendsOnInitSuc() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.init("GameCallback");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("MixSDK").stream().anyMatch(log ->
                log.msg.contains("CALLBACK_GAMEOBJECT_NAME:GameCallback, funcName:OnInitSuc") && log.msg.endsWith("success")));
    }
}
