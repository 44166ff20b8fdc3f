/*
 * Builds one device identifier from the IMEI, the Android ID and the Wi-Fi MAC address, and passes
 * it to AccountManager twice. init gathers the three raw values through getIMEI and getMac, then
 * picks one with GetDeviceId and registers it at once. It also starts the MdidSdkHelper SDK, whose
 * OnSupport callback runs the same fallback chain with the OAID added and calls
 * AccountManager.Init again. As a result, the last value to reach AccountManager wins. getMac
 * chooses one of three MAC readers by API level.
 */
package com.ss.fire.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.ss.auth.AccountManager;
import com.ss.fire.Interface.OnAdStatisticsInitCallback;
import com.ss.lib_ads.IAdStatisticsCallback;
import com.ss.lib_ads.utils.ADLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class AdStatisticsHelper {

    public static void init(Context context, String userid, String appkey, String appid, OnAdStatisticsInitCallback initCallback)
    {
        // Reads ANDROID_ID through Settings.System.getString using the Settings.Secure key name.
        // The result may be null, which the TextUtils.isEmpty checks in GetDeviceId treat the same
        // as empty.
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String imei = getIMEI(context);
        String mac = getMac(context);
        // The synchronous choice is registered before InitSdk is called, so AccountManager already
        // holds an identifier whenever the listener below reports.
        String deviceId = GetDeviceId(imei,androidId,mac);
        AccountManager.Init(deviceId);
        com.ss.lib_ads.utils.SPUtils.Init(context);
        // The listener's result replaces the identifier set above, because it calls
        // AccountManager.Init a second time.
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {
                String oaid = null;
                // A null supplier leaves oaid null, so the fallbacks below decide the value.
                if (idSupplier != null) {
                    oaid = idSupplier.getOAID();
                }
                ADLog.d("OAID="+oaid);
                // A non-empty IMEI overrides the OAID, so the OAID survives only when the IMEI is
                // empty. For example, with IMEI "" and a non-zero OAID the OAID is used; with IMEI
                // "123" the result is "123" whatever the OAID is.
                if (!TextUtils.isEmpty(imei)) {
                    oaid = imei;
                }
                // An all-zero OAID string is treated like an empty one and replaced by the Android
                // ID.
                if (TextUtils.isEmpty(oaid) || "00000000-0000-0000-0000-000000000000".equals(oaid)) {
                    oaid = androidId;
                }
                if (TextUtils.isEmpty(oaid)) {
                    oaid = mac;
                }
                if (TextUtils.isEmpty(oaid)) {
                    // This is the last resort: an MD5 of Build constants only. Every device
                    // running the same firmware build produces the same hash here.
                    oaid = Encryptor.md5(Build.BOARD
                            + Build.BRAND
                            + Build.DEVICE
                            + Build.DISPLAY
                            + Build.HOST
                            + Build.ID
                            + Build.MANUFACTURER
                            + Build.MODEL
                            + Build.PRODUCT
                            + Build.TAGS
                            + Build.TYPE
                            + Build.USER);
                }
                ADLog.d("DeviceId=" + oaid);
                AccountManager.Init(oaid);
            }
        });
    }

    public static void addAdECPMEvent(IAdStatisticsCallback.AdStatisInfo adStatisInfo) {
    }

    public static void addRewardAdFinishEvent(IAdStatisticsCallback.AdStatisInfo adStatisInfo) {
    }


    public static void postAdShowEvent(IAdStatisticsCallback.AdStatisInfo adStatisInfo) {
    }

    public static void postAdFinishEvent(IAdStatisticsCallback.AdStatisInfo adStatisInfo) {
    }
    /**
     * Returns the first non-empty value among the IMEI, the Android ID, the MAC and then the build
     * hash. An IMEI equal to the all-zero UUID string also falls through to the Android ID.
     * Example: ("", "abc", "02:00") returns "abc", while (null, null, "") returns the build hash.
     */
    public static String GetDeviceId(String vImei,String vAndroid_id,String vMac)
    {
        String deviceId = "";
        ADLog.d("IMEI="+vImei);
        if (!TextUtils.isEmpty(vImei)) {
            deviceId = vImei;
        }
        if (TextUtils.isEmpty(deviceId) || "00000000-0000-0000-0000-000000000000".equals(deviceId)) {
            deviceId = vAndroid_id;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = vMac;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Encryptor.md5(Build.BOARD
                    + Build.BRAND
                    + Build.DEVICE
                    + Build.DISPLAY
                    + Build.HOST
                    + Build.ID
                    + Build.MANUFACTURER
                    + Build.MODEL
                    + Build.PRODUCT
                    + Build.TAGS
                    + Build.TYPE
                    + Build.USER
            );
        }
        ADLog.d("DeviceId="+deviceId);
        return deviceId;
    }
    /**
     * Returns "" when the telephony service is missing or the call throws, for example with a
     * SecurityException when the phone-state permission is missing. Otherwise it returns whatever
     * getDeviceId gives, which can be null.
     */
    public static String getIMEI(Context context)
    {
        try {
            //实例化TelephonyManager对象
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            //获取IMEI号
            @SuppressLint("MissingPermission") String imei = telephonyManager.getDeviceId();
            return imei;
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Picks the reader by API level: below 23 through WifiManager, exactly 23 by reading the wlan0
     * sysfs file, and 24 or higher through NetworkInterface. The middle reader can return null,
     * which callers handle with TextUtils.isEmpty.
     */
    public static String getMac(Context context) {
        String mac = "";
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.M) {
            mac = getMacDefault(context);
        } else if (currentapiVersion >= Build.VERSION_CODES.M && currentapiVersion < Build.VERSION_CODES.N) {
            mac = getMacAddress();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mac = getMacFromHardware();
        }
        return mac;
    }

    /**
     * Returns "" for a null context or missing connection info; an exception from a null
     * WifiManager lands in the catch and also ends here. Otherwise it returns the reported address
     * upper-cased with an English locale, so the hex letters never depend on the device locale.
     */
    public static String getMacDefault(Context context) {
        String mac = "";
        if (context == null) {
            return mac;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null) return mac;
        mac = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }
    /**
     * Runs cat on the wlan0 address file and returns the first line it prints, trimmed. The result
     * is null if the process prints nothing or an IOException occurs.
     */
    public static String getMacAddress() {
        String macStr = "";
        String macAddress = null;
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            while (null != macStr) {
                macStr = input.readLine();
                if (macStr != null) {
                    macAddress = macStr.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Finds the interface named wlan0, ignoring case, and formats each address byte as two
     * upper-case hex digits followed by a colon. For example, bytes 0x02, 0x00, 0xAB become
     * "02:00:AB:" and then "02:00:AB" once the trailing colon is removed. Returns "" when there is
     * no wlan0, it has no address, or the enumeration throws.
     */
    public static String getMacFromHardware() {
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            while (all.hasMoreElements()) {
                NetworkInterface nif = all.nextElement();
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }
                if (!TextUtils.isEmpty(res1)) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static void postGamePlayTime()
    {
    }
    public static void postBack()
    {
    }
    /**
     * Returns the public static flag mbAscribeDevice, which starts false and is not assigned
     * anywhere in this class.
     */
    public static boolean IsAscribeDevice() {
        return mbAscribeDevice;
    }
    public static boolean mAscribeFinish = false;
    public static long LastelapsedRealtime = 0;
    public static boolean mbAscribeStart = false;
    public static boolean mbAscribeDevice = false;
    public static void ReBack()
    {
    }

}
