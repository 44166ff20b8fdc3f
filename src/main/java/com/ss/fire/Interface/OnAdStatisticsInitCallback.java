package com.ss.fire.Interface;

/**
 * Declares no methods, so an implementation has nothing to supply.
 */
public interface OnAdStatisticsInitCallback {
}
