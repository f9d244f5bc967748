// Stand-in for Volcengine's security SDK, which can't be had here: it only records the app id it
// is started with.
package com.volcengine.mobsecBiz.metasec.ml;

public class b_2 {
    public static String appId;

    public static void a(String id) {
        appId = id;
    }
}
