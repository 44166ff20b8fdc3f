/*
 * Static helpers shared across the app. They cover a main-thread Handler with a posting helper,
 * logging under the uTag tag gated by DEBUG_ENABLE, and lookups of manifest meta-data. They also
 * answer screen and process queries and check a permission, returning 0 or -1. Init stores the
 * Activity that getUnityActivity returns later.
 */
package com.ss.fire.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

public class Utils {
	public static String uTag = "wj_smo";
	public static boolean DEBUG_ENABLE = false;
	public static Activity unityActivity;
	public final static Handler mHandler = new Handler(Looper.getMainLooper());
	public final void checkMainActivity(Activity mainActivity) {
		String className = mainActivity.getLocalClassName();
		if (className.contains("MainActivity")) {
			return;
		}
	}
	/**
	 * Matches this process's pid against the running app processes. Returns "" for a null context
	 * or when no process matches.
	 */
	public static String getProcessName(Context context) {
		if (context == null) return "";
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
			if (processInfo.pid == android.os.Process.myPid()) {
				return processInfo.processName;
			}
		}
		return "";
	}
	public static void Init(Activity activity)
	{
		unityActivity = activity;
	}
	public static void runOnUiThread(Runnable r)
	{
		runOnUiThread(false, r);
	}
	/**
	 * Runs r inline only when already on the main thread with delayed false. Otherwise it posts r
	 * to the main-thread Handler, so with delayed true it always runs on a later loop pass, even
	 * when called from the main thread.
	 */
	public static void runOnUiThread(boolean delayed, Runnable r)
	{
		if (delayed == false && Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mHandler.post(r);
		}
	}

	public static void showToast(String msg)
	{
	}

	/**
	 * Logs unconditionally, unlike i, w and e, and appends the current stack trace captured by a
	 * fresh Throwable.
	 */
	public static void Trace(String msg)
	{
		Log.d(uTag, msg + "trace:" + Log.getStackTraceString(new Throwable()));
	}
	public static void i(String msg)
	{
		if (DEBUG_ENABLE) {
			Log.i(uTag, msg);
		}
	}
	public static void w(String msg)
	{
		if (DEBUG_ENABLE) {
			Log.w(uTag, msg);
		}
	}

	public static void e(String msg)
	{
		if (DEBUG_ENABLE) {
			Log.e(uTag, msg);
		}
	}

	/**
	 * Returns "unknown" only when the lookup throws, such as when the meta-data bundle is null. A
	 * bundle without the key yields null instead.
	 */
	public static String getUmengAppkey(Context context) {
		String APPKEY = "unknown";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = applicationInfo.metaData;
			APPKEY = bundle.getString("UMENG_APPKEY");
			i("UMENG_APPKEY:" + APPKEY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return APPKEY;
	}
	/**
	 * Behaves like getUmengAppkey, except that a failure returns "default" and the exception is
	 * dropped silently.
	 */
	public static String getChannelId(Context context)
	{
		String channel = "default";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = applicationInfo.metaData;
			channel = bundle.getString("APP_CHANNEL");
			i("APP_CHANNEL:" + channel);
		} catch (Exception e) {

		}

		return channel;
	}
	public static long getCurTime() {
        // Seconds since the epoch, with the milliseconds dropped by integer division.
        return System.currentTimeMillis() / 1000;
    }
	/**
	 * Returns the longer side in pixels, which is the screen height in portrait whatever the
	 * current orientation. For example, a 2340x1080 landscape screen gives 2340.
	 */
	public static int getScreenPortraitHeight(@NonNull Activity unityActivity) {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		unityActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int widthPixels = displayMetrics.widthPixels;
		int heightPixels = displayMetrics.heightPixels;

		return widthPixels > heightPixels ? widthPixels : heightPixels;
	}
	/**
	 * On API 23 and higher, apps targeting 23 or higher use the runtime check, while lower targets
	 * go through PermissionChecker, which also considers app-op state. Below API 23 the result is
	 * always granted. If the package lookup fails, targetSdk stays 0 and the PermissionChecker
	 * branch is taken. Returns 0 when granted and -1 otherwise.
	 */
	public static int CheckSelfPermission(Context context, @NonNull String permission) {
		int targetSdk = 0;
		int permissionStatus = PackageManager.PERMISSION_DENIED;
		try {
			targetSdk = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (targetSdk >= Build.VERSION_CODES.M) {
				permissionStatus = context.checkSelfPermission(permission);
			} else {
				permissionStatus = PermissionChecker.checkSelfPermission(context, permission);
			}
		} else {
			permissionStatus = PackageManager.PERMISSION_GRANTED;
		}
		Utils.i("CheckSelfPermission:"+permission+" grant="+String.valueOf(permissionStatus == PackageManager.PERMISSION_GRANTED)+" SDK_INIT="+String.valueOf(Build.VERSION.SDK_INT)+" targetSdkVersion"+String.valueOf(targetSdk));
		return permissionStatus == PackageManager.PERMISSION_GRANTED?0:-1;
	}
	public static Activity getUnityActivity() {
		return unityActivity;
	}
}
