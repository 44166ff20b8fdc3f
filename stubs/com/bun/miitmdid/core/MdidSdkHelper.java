/*
 * Stand-in for the MSA OAID SDK, which no reachable registry serves. The real SDK asks the phone
 * maker's system service for the OAID; this host has no such service, so it answers as such a
 * phone does: not supported, no supplier.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        // Always reports unsupported, unlike the real SDK.
        listener.OnSupport(false, null);
    }
}
