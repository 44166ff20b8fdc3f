package com.ss.auth;

public class AccountManager {
    /**
     * The account id last given to Init; a later Init replaces it.
     */
    public static String accountId;

    /**
     * Stores id as given, null included.
     */
    public static void Init(String id) {
        accountId = id;
    }
}
