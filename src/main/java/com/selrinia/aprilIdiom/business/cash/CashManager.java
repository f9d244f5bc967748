package com.selrinia.aprilIdiom.business.cash;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.bridge.EventLogger;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.GameDataDTO;
import com.selrinia.aprilIdiom.network.PageCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.util.SessionStore;

public class CashManager {
    private static final CashManager instance = new CashManager();

    public static CashManager getInstance() {
        return instance;
    }

    public void queryCashState(int userId) {
        IdiomCommonApi.forUser("cashState", userId, new PageCallback("cashState"));
    }

    public void showWithdrawHistory(int userId) {
        IdiomCommonApi.forUser("withdrawHistory", userId, new PageCallback("withdrawHistory"));
    }

    /**
     * Asks to cash the grade cid: type 1 is a plain cash, type 2 a gold cash; an exchange comes
     * from the exchange dialog with its key. The page gets cash, or cashFail with the server's
     * message toasted.
     */
    public void requestCash(String cashKey, int type, String cid, String viewName, boolean exchange) {
        IdiomCommonApi.cash(SessionStore.getUserId(), cashKey, type, cid, viewName, exchange, new PageCallback("cash") {
            @Override
            public void onRequestSuccess(GameDataDTO res) {
                super.onRequestSuccess(res);
                ToastUtils.show("提现成功");
            }

            @Override
            public void onRequestError(BaseDTO baseDTO) {
                super.onRequestError(baseDTO);
                EventLogger.sendEvent("cashFail", null);
            }
        });
    }
}
