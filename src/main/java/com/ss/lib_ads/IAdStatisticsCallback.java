package com.ss.lib_ads;

public interface IAdStatisticsCallback {
    /**
     * Has no fields; being nested in an interface, it is implicitly public and static.
     */
    class AdStatisInfo {
    }
}
