/*
 * Reads and writes the user id and sign through CommonUtils' string store under fixed keys, giving
 * null for a key never set.
 */
package com.selrinia.aprilIdiom.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user, kept in the preferences so that a restart reuses the session.
 */
public class SessionStore {

    public static String getUserId() {
        return CommonUtils.getString("userId", null);
    }

    public static void setUserId(String userId) {
        CommonUtils.putString("userId", userId);
    }

    public static String getSign() {
        return CommonUtils.getString("sign", null);
    }

    public static void setSign(String sign) {
        CommonUtils.putString("sign", sign);
    }

    /**
     * Builds a new map on each call, so changes to it never reach the store; absent values go in
     * as null.
     */
    public static Map<String, String> get() {
        Map<String, String> session = new HashMap<>();
        session.put("userId", getUserId());
        session.put("sign", getSign());
        return session;
    }
}
