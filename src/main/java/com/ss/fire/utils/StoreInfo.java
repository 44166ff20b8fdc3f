/*
 * Static accessors for small persisted flags, counters and timestamps. The first-launch flag and
 * the ad info live in a private SharedPreferences file named by DATA_ROOT_KEY, and the ad-disable
 * marker lives in one named by DATA_AD_KEY. The remaining values go through SPUtils, or SPUtil for
 * the permission flag. AD_KEY is the only value kept in memory and is computed once per process.
 */
package com.ss.fire.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.fire.SmoSdkApplication;
import com.ss.lib_ads.utils.SPUtils;

public final class StoreInfo
{
    public static final String DATA_ROOT_KEY = "21d23644baa10e1eba75fdd29e179288";
    public static final String DATA_URL_KEY = "e6b391a8d2c4d45902a23a8b6585703d";

    public static String DATA_AD_KEY = "6693eb36db0ca6701a216bd2839cd0a7";
    public static String AD_KEY = "";
    /**
     * Writes false with commit, a synchronous write, after which GetIsFirstLaunch returns false.
     * Until this runs, GetIsFirstLaunch returns its default, true.
     */
    public static void SetLauchInfo(Context context)
    {
        SharedPreferences m_info = context.getSharedPreferences(DATA_ROOT_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor infoEditor = m_info.edit();
        infoEditor.putBoolean("FIRST_LAUCH", false);
        infoEditor.commit();
    }
    public static boolean GetIsFirstLaunch(Context context)
    {
        SharedPreferences m_info = context.getSharedPreferences(DATA_ROOT_KEY, Context.MODE_PRIVATE);
        return m_info.getBoolean("FIRST_LAUCH", true);
    }

    public static void SetAdInfo(Context context, String adInfo)
    {
        SharedPreferences m_info = context.getSharedPreferences(DATA_ROOT_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor infoEditor = m_info.edit();
        infoEditor.putString("adinfo", adInfo);
        infoEditor.commit();
    }

    public static String GetAdInfo(Context context) {
        SharedPreferences m_info = context.getSharedPreferences(DATA_ROOT_KEY, Context.MODE_PRIVATE);

        return m_info.getString("adinfo", "");
    }

    /**
     * Ads count as disabled only when the stored V_NO_AD value equals AD_KEY, ignoring case. A
     * missing value reads as "", so ads stay enabled. AD_KEY is an MD5 of the package name plus a
     * fixed suffix, which ties the marker to this package. Requires
     * SmoSdkApplication.getInstance() to be available.
     */
    public static boolean IsAdEnable() {
        Context app = SmoSdkApplication.getInstance();
        if (AD_KEY.isEmpty()) {
            AD_KEY = Encryptor.md5(app.getPackageName()+"NO_AD_TRUE");
        }
        SharedPreferences m_info = app.getSharedPreferences(DATA_AD_KEY, Context.MODE_PRIVATE);
        String info_val = m_info.getString("V_NO_AD", "");
        if (AD_KEY.equalsIgnoreCase(info_val)) {
            return false;
        }
        return true;
    }
    /**
     * Stores AD_KEY under V_NO_AD, after which IsAdEnable returns false.
     */
    public static void SetAdEnable() {
        Context app = SmoSdkApplication.getInstance();
        if (AD_KEY.isEmpty()) {
            AD_KEY = Encryptor.md5(app.getPackageName() + "NO_AD_TRUE");
        }
        SharedPreferences  m_info = app.getSharedPreferences(DATA_AD_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor infoEditor = m_info.edit();
        infoEditor.putString("V_NO_AD", AD_KEY);
        infoEditor.commit();
    }

    public static void userAgree() {
        SPUtils.getinstance().putBooleanCommit("is_privacy_agree", true);
    }

    public static boolean isUserAgree() {
        return SPUtils.getinstance().getBoolean("is_privacy_agree", false);
    }

    public static void setPermissionCompleted(Context context, boolean isCompleted) {
        SPUtil.put(context, "is_permission_completed", isCompleted);
    }

    public static boolean isPermissionCompleted(Context context) {
        // SPUtil.get returns an Object that is cast to boolean, so this key must only ever hold a
        // boolean.
        return (boolean) SPUtil.get(context, "is_permission_completed", false);
    }

    public static boolean getAad() {
        return SPUtils.getinstance().getBoolean("sp_key_ad_a", false);
    }

    public static void saveAad() {
        SPUtils.getinstance().putBooleanCommit("sp_key_ad_a", true);
    }

    public static void saveFinishFirstScreen() {
        SPUtils.getinstance().putBooleanCommit("sp_key_finish_first_screen", true);
    }

    public static boolean hasFinishFirstScreen() {
        return SPUtils.getinstance().getBoolean("sp_key_finish_first_screen", false);
    }

    /**
     * Only the first call saves a time: -1 means nothing was saved yet, so later calls keep the
     * original timestamp.
     */
    public static void saveInstallDate() {
        long l = SPUtils.getinstance().getLong("sp_key_install_date_total", -1);
        if (l == -1) {
            SPUtils.getinstance().putLongApply("sp_key_install_date_total", System.currentTimeMillis());
        }
    }

    public static long getInstalledTime() {
        return SPUtils.getinstance().getLong("sp_key_install_date_total", -1);
    }

    /**
     * Returns the count from before the increment: the first call returns 0 and stores 1.
     */
    public static long getAndIncrementPopTime() {
        long l = SPUtils.getinstance().getLong("sp_key_pop_times", 0);
        SPUtils.getinstance().putLongApply("sp_key_pop_times", l + 1);
        return l;
    }

    public static long getCurrentPopTime() {
        return SPUtils.getinstance().getLong("sp_key_pop_times", 0);
    }

    public static void saveLastBaiduSSaverLoadTime() {
        SPUtils.getinstance().putLongApply("sp_key_last_baidu_ssaver_load_time", System.currentTimeMillis());
    }

    /**
     * True when more than ten minutes (600,000 ms) have passed since the saved time. With nothing
     * saved, the default of 0 makes it true.
     */
    public static boolean isEnableBaiduSSaverReload() {
        long lastTime = SPUtils.getinstance().getLong("sp_key_last_baidu_ssaver_load_time", 0);
        return System.currentTimeMillis() - lastTime > 60 * 1000 * 10;
    }
}
