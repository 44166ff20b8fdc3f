package com.ss.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.ss.fire.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.bridge.CallBridge;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void manifestValuesAndPermissions() {
        // The channel id mi comes from the manifest.
        assertEquals("mi", Utils.getChannelId(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Returns PackageManager's codes: 0 when granted, -1 when denied.
        assertEquals(0, Utils.CheckSelfPermission(app, Manifest.permission.READ_PHONE_STATE));
        assertEquals(-1, Utils.CheckSelfPermission(app, Manifest.permission.ACCESS_WIFI_STATE));
        // In the main process the process name equals the package name.
        assertEquals(app.getPackageName(), Utils.getProcessName(app));
    }

    @Test
    public void runOnUiThreadRunsInlineUnlessDelayed() {
        List<String> ran = new ArrayList<>();
        // On the main thread the task runs inline, before the call returns.
        Utils.runOnUiThread(() -> ran.add("now"));
        assertEquals(List.of("now"), ran);
        // With true the task is posted and runs only when the main looper idles.
        Utils.runOnUiThread(true, () -> ran.add("later"));
        assertEquals(List.of("now"), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("now", "later"), ran);
    }

    @Test
    public void screenClockAndLogs() {
        // In landscape the width is the longer side, so it is the portrait height.
        RuntimeEnvironment.setQualifiers("w700dp-h400dp-land");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertTrue(metrics.widthPixels > metrics.heightPixels);
        assertEquals(metrics.widthPixels, Utils.getScreenPortraitHeight(activity));

        long seconds = System.currentTimeMillis() / 1000;
        // getCurTime counts seconds, not milliseconds.
        assertTrue(Math.abs(Utils.getCurTime() - seconds) <= 1);

        Utils.i("hidden");
        // Logs are dropped while DEBUG_ENABLE is false.
        assertTrue(ShadowLog.getLogsForTag(Utils.uTag).isEmpty());
        Utils.DEBUG_ENABLE = true;
        try {
            Utils.e("shown");
        } finally {
            // DEBUG_ENABLE is static; resetting it in finally keeps other tests quiet.
            Utils.DEBUG_ENABLE = false;
        }
        assertEquals("shown", ShadowLog.getLogsForTag(Utils.uTag).get(0).msg);
    }

    @Test
    public void callBridgeRunsTheNamedMethod() {
        // trim on "  abc " gives abc; an unknown method gives null instead of throwing.
        assertEquals("abc", CallBridge.delegate(1, 0, 0L, "trim", "  abc "));
        assertNull(CallBridge.delegate(1, 0, 0L, "noSuchMethod", "abc"));
    }
}
