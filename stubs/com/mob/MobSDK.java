/*
 * Stand-in for MobTech's MobSDK, which no reachable registry serves. The real call reports the
 * user's privacy consent to MobTech's servers; this one only keeps the grant it was given.
 */
package com.mob;

public class MobSDK {
    /** The last grant reported, or null before any. */
    public static Boolean policyGrantResult;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        // callback is never called here, unlike the real SDK.
        policyGrantResult = granted;
    }
}
