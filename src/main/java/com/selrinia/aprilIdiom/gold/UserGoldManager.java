/*
 * Requests the user's gold balance and cash-out tiers from the server and forwards them as a JSON
 * event named userGold through EventLogger. When the request fails, it shows a toast and sends
 * userGoldFail instead. A single shared instance is created lazily by getInstance. fetchUserGold
 * first reports a userGold tracking entry, then sends the current session as the request parameter
 * and handles the reply in an asynchronous callback.
 */
package com.selrinia.aprilIdiom.gold;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.GetUserGoldDTO;
import com.selrinia.aprilIdiom.dto.GoldGradeInfo;
import com.selrinia.aprilIdiom.util.SessionStore;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.network.logReport.TrackReporter;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.business.cash.CashManager;
import com.selrinia.aprilIdiom.bridge.EventLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserGoldManager {
    private static UserGoldManager instance;

    public static UserGoldManager getInstance() {
        // The whole check-and-create runs under the class lock, so concurrent first calls still
        // receive one instance.
        synchronized (UserGoldManager.class) {
            if (instance == null) {
                synchronized (CashManager.class) {
                    instance = new UserGoldManager();
                }
            }
            return instance;
        }
    }

    public void fetchUserGold() {
        TrackReporter.report("userGold");
        IdiomCommonApi.getUserGold(StringUtils.toParam(SessionStore.get()), new ApiCallback<GetUserGoldDTO>() {
            @Override
            public void onRequestSuccess(GetUserGoldDTO data) {
                // The payload has a top-level goldVal and a cashInfos array with one object per
                // GoldGradeInfo, in the server's order. For example, two tiers yield a cashInfos
                // array of two objects, each with goldVal, id, money, cnt, userCnt and status.
                JSONObject jsonObject = new JSONObject();
                JSONArray cashInfosArray = new JSONArray();
                try {
                    // 构造 JSON 参数
                    jsonObject.put("goldVal", data.data.getGoldVal());
                    for (GoldGradeInfo info : data.data.cashInfos) {
                        JSONObject infoObject = new JSONObject();
                        infoObject.put("goldVal", info.getGoldVal());
                        infoObject.put("id", info.getId());
                        infoObject.put("money", info.getMoney());
                        infoObject.put("cnt", info.getCnt());
                        infoObject.put("userCnt", info.getUserCnt());
                        infoObject.put("status", info.getStatus());
                        cashInfosArray.put(infoObject);
                    }
                    // An empty tier list still produces an empty array, so event receivers always
                    // find the cashInfos key.
                    jsonObject.put("cashInfos", cashInfosArray);
                } catch (Exception e) {
                    // A JSON error is rethrown unchecked from the success callback, so no userGold
                    // event is sent in that case.
                    throw new RuntimeException(e);
                }
                EventLogger.sendEvent("userGold", jsonObject);
            }

            @Override
            public void onRequestError(BaseDTO baseDTO) {
                // On failure the user sees a toast and receivers get userGoldFail with a null
                // payload. The base ApiCallback error handling still runs afterwards.
                ToastUtils.show("获取金果异常");
                EventLogger.sendEvent("userGoldFail",null);
                super.onRequestError(baseDTO);
            }
        });

    }
}
