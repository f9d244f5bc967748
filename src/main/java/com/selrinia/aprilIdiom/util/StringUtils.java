package com.selrinia.aprilIdiom.util;

import com.google.gson.Gson;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 0 when the text is not a whole number, e.g. an absent "id".
     */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The object as the JSON text that a request carries.
     */
    public static String toParam(Object object) {
        return new Gson().toJson(object);
    }
}
