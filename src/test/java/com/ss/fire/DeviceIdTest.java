package com.ss.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ss.auth.AccountManager;
import com.ss.fire.utils.AdStatisticsHelper;
import com.ss.fire.utils.Encryptor;
import com.ss.lib_ads.utils.ADLog;
import com.ybgreate.wdyy.udid.ppx.mi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.NetworkInterface;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read before any test changes it, so restoreSdk can put it back.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        // macSourceFollowsApiLevel overwrites the static SDK_INT; restoring it keeps later tests
        // at the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void agreeingSetsTheDeviceIdTwice() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
        // Starting the launcher activity runs the privacy check, which shows the dialog.
        PrivacyConsentTest.launch();
        PrivacyConsentTest.shownDialog().findViewById(R.id.btn_enter).performClick();

        assertEquals("861234567890123", AccountManager.accountId);
        List<String> ids = ShadowLog.getLogsForTag(ADLog.TAG).stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("DeviceId=")).collect(Collectors.toList());
        // One tap on agree must log the same id exactly twice.
        assertEquals(List.of("DeviceId=861234567890123", "DeviceId=861234567890123"), ids);

        // Without an IMEI, the Android ID read through Settings.System is the id.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        // An empty IMEI counts as missing, so the next source is used.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("");
        // init accepts an Application context and nulls for its other arguments.
        AdStatisticsHelper.init(app, null, null, null, null);
        assertEquals("a1b2c3d4e5f60789", AccountManager.accountId);
    }

    @Test
    public void deviceIdFallsBackInOrder() {
        // Order: IMEI, then Android ID, then MAC, then the MD5 of the Build fields; empty and null
        // values are skipped.
        assertEquals("imei", AdStatisticsHelper.GetDeviceId("imei", "android", "mac"));
        assertEquals("android", AdStatisticsHelper.GetDeviceId("", "android", "mac"));
        assertEquals("android", AdStatisticsHelper.GetDeviceId("00000000-0000-0000-0000-000000000000", "android", "mac"));
        assertEquals("mac", AdStatisticsHelper.GetDeviceId(null, "", "mac"));
        // The last fallback hashes these twelve fields joined in this order; another order gives
        // another id.
        String build = Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER;
        assertEquals(Encryptor.md5(build), AdStatisticsHelper.GetDeviceId("", null, ""));
        // Pins the hex form: 32 lowercase digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Encryptor.md5("abc"));
    }

    @Test
    public void imeiIsEmptyWhenRefusedOrMissing() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
        // Without READ_PHONE_STATE the IMEI is an empty string, not an exception.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        assertEquals("", AdStatisticsHelper.getIMEI(app));
        // A context without a telephony service must also give an empty string.
        Context noPhone = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        assertEquals("", AdStatisticsHelper.getIMEI(noPhone));
    }

    @Test
    public void macSourceFollowsApiLevel() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:0f");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        // Below 23 the MAC comes from WifiInfo, in upper case.
        assertEquals("AA:BB:CC:DD:EE:0F", AdStatisticsHelper.getMac(app));

        // On 23 the wlan0 address file is read with cat; running it must not fail.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Anything printed to System.err while running cat shows up here; none is allowed.
        System.setErr(new PrintStream(errors));
        try {
            AdStatisticsHelper.getMac(app);
        } finally {
            System.setErr(err);
        }
        assertEquals("", errors.toString());

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        String mac = AdStatisticsHelper.getMac(app);
        // At 24 the result depends on the host's wlan0: empty when it is absent, else six
        // upper-case hex pairs.
        if (NetworkInterface.getByName("wlan0") == null) {
            assertEquals("", mac);
        } else {
            assertTrue(mac.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        }
    }
}
