// Stand-in for Tencent YSDK's entry point (sign-in and anti-addiction service), which can't be had
// here. It keeps the listeners it is given and one guest login record; it signs in nobody.
package com.tencent.ysdk.api;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;

public class YSDKApi {
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static ePlatform loggedIn;
    public static boolean initialized;
    public static boolean antiAddictLogEnabled;
    public static boolean antiAddictGameStarted;
    public static final List<AntiAddictRet> reported = new ArrayList<>();

    public static void init(boolean value) {
        initialized = value;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        antiAddictLogEnabled = enable;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    /**
     * The stub signs the platform in at once and calls the user listener before returning, with no
     * sign-in screen; the real YSDK login runs the platform's sign-in flow and reports back later.
     */
    public static void login(ePlatform platform) {
        loggedIn = platform;
        UserLoginRet ret = new UserLoginRet();
        fill(ret);
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    public static void getLoginRecord(UserLoginRet ret) {
        fill(ret);
    }

    private static void fill(UserLoginRet ret) {
        ret.flag = loggedIn == null ? 3100 : 0;
        ret.ret = loggedIn == null ? 1 : 0;
        ret.platform = loggedIn == null ? 0 : loggedIn.pf();
    }

    public static void logout() {
        loggedIn = null;
    }

    public static void setAntiAddictGameStart() {
        antiAddictGameStarted = true;
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        reported.add(ret);
    }
}
