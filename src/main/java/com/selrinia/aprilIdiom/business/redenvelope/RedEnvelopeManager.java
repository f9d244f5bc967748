/*
 * Posts the user's id to the server's redEnvelopeList call and passes the answer's data to the
 * page as a showRedEnvelopeList event through PageCallback.
 */
package com.selrinia.aprilIdiom.business.redenvelope;

import com.selrinia.aprilIdiom.network.PageCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;

public class RedEnvelopeManager {
    private static final RedEnvelopeManager instance = new RedEnvelopeManager();

    public static RedEnvelopeManager getInstance() {
        return instance;
    }

    public void showRedEnvelopeList(int userId) {
        IdiomCommonApi.forUser("redEnvelopeList", userId, new PageCallback("showRedEnvelopeList"));
    }
}
