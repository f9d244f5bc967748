/*
 * Posts the user's id to the server's bigWheel call and passes the answer's data to the page as a
 * showBigWheel event through PageCallback.
 */
package com.selrinia.aprilIdiom.business.bigwheel;

import com.selrinia.aprilIdiom.network.PageCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;

public class BigWheelManager {
    private static final BigWheelManager instance = new BigWheelManager();

    public static BigWheelManager getInstance() {
        return instance;
    }

    public void showBigWheel(int userId) {
        IdiomCommonApi.forUser("bigWheel", userId, new PageCallback("showBigWheel"));
    }
}
