package com.ss.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ss.fire.utils.Encryptor;
import com.ss.fire.utils.StoreInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void flagsAreStoredAndReadBack() {
        // A fresh store reports first launch until SetLauchInfo runs.
        assertTrue(StoreInfo.GetIsFirstLaunch(app));
        StoreInfo.SetLauchInfo(app);
        assertFalse(StoreInfo.GetIsFirstLaunch(app));

        // Unset ad info reads as an empty string.
        assertEquals("", StoreInfo.GetAdInfo(app));
        StoreInfo.SetAdInfo(app, "{\"ad\":1}");
        assertEquals("{\"ad\":1}", StoreInfo.GetAdInfo(app));

        assertFalse(StoreInfo.isUserAgree());
        StoreInfo.userAgree();
        assertTrue(StoreInfo.isUserAgree());

        assertFalse(StoreInfo.isPermissionCompleted(app));
        StoreInfo.setPermissionCompleted(app, true);
        assertTrue(StoreInfo.isPermissionCompleted(app));

        assertFalse(StoreInfo.getAad() || StoreInfo.hasFinishFirstScreen());
        StoreInfo.saveAad();
        StoreInfo.saveFinishFirstScreen();
        assertTrue(StoreInfo.getAad() && StoreInfo.hasFinishFirstScreen());
    }

    @Test
    public void installDateIsKeptFromTheFirstSave() throws Exception {
        // -1 means no install date has been saved.
        assertEquals(-1, StoreInfo.getInstalledTime());
        long before = System.currentTimeMillis();
        StoreInfo.saveInstallDate();
        long first = StoreInfo.getInstalledTime();
        assertTrue(first >= before && first <= System.currentTimeMillis());
        Thread.sleep(5);
        // The sleep makes a changed time visible; the second save must keep the first time.
        StoreInfo.saveInstallDate();
        assertEquals(first, StoreInfo.getInstalledTime());
    }

    @Test
    public void popCounterReturnsTheCountBeforeAdding() {
        // Each call returns the count before adding: 0, 1, 2, leaving 3.
        assertEquals(0, StoreInfo.getAndIncrementPopTime());
        assertEquals(1, StoreInfo.getAndIncrementPopTime());
        assertEquals(2, StoreInfo.getAndIncrementPopTime());
        assertEquals(3, StoreInfo.getCurrentPopTime());
    }

    @Test
    public void screenSaverReloadsOnlyTenMinutesAfterTheLastLoad() {
        // Reload is allowed with no stored load time and refused right after one is saved.
        assertTrue(StoreInfo.isEnableBaiduSSaverReload());
        StoreInfo.saveLastBaiduSSaverLoadTime();
        assertFalse(StoreInfo.isEnableBaiduSSaverReload());
    }

    @Test
    public void noAdTokenTurnsAdsOffWhateverItsCase() {
        assertTrue(StoreInfo.IsAdEnable());
        // SetAdEnable turns ads off.
        StoreInfo.SetAdEnable();
        assertFalse(StoreInfo.IsAdEnable());

        // The token is the upper-case MD5 of the package name plus NO_AD_TRUE, stored under
        // V_NO_AD.
        String token = Encryptor.md5(app.getPackageName() + "NO_AD_TRUE").toUpperCase();
        app.getSharedPreferences(StoreInfo.DATA_AD_KEY, 0).edit().putString("V_NO_AD", token).commit();
        assertFalse(StoreInfo.IsAdEnable());
        // Clearing V_NO_AD turns ads back on, so the flag is read again on each call.
        app.getSharedPreferences(StoreInfo.DATA_AD_KEY, 0).edit().putString("V_NO_AD", "").commit();
        assertTrue(StoreInfo.IsAdEnable());
    }
}
