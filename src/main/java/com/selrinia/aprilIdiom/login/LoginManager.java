/*
 * Makes sure a user session exists and tells the web layer about it. autoLogin first tries the
 * userId and sign already held in SessionStore; if both are present it sends a loginComplete event
 * with them and preloads ads. Otherwise login asks the server for an account, passing a signature,
 * the stored share user id, the device id and the channel id. On success it saves the returned id
 * and sign into SessionStore, then sends the same event and preload; on error it sends loginFail
 * and shows a toast.
 */
package com.selrinia.aprilIdiom.login;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.application.AppConfig;
import com.selrinia.aprilIdiom.bridge.EventLogger;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.LoginResultDto;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.CommonUtils;
import com.selrinia.aprilIdiom.util.DeviceInfo;
import com.selrinia.aprilIdiom.util.Logger;
import com.selrinia.aprilIdiom.util.SessionStore;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.security.MetaSecClient;

import ad.core.AdCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    private static LoginManager instance;

    /**
     * Creates the single instance lazily under the class lock, so every caller gets the same
     * object.
     */
    public static LoginManager getInstance() {
        synchronized (LoginManager.class) {
            if (instance == null) {
                synchronized (LoginManager.class) {
                    instance = new LoginManager();
                }
            }
            return instance;
        }
    }


    /**
     * Refreshed from CommonUtils on each server login; it is an empty string when nothing was
     * stored.
     */
    public String shareUserId;

    /**
     * Returns null unless both stored values are non-empty, so callers can use null to mean that a
     * server login is needed. The payload has only userId and sign, not the ts field that the
     * server path adds.
     */
    private JSONObject buildLoginJson() {
        try {
            String userId = SessionStore.getUserId();
            String sign = SessionStore.getSign();
            if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(sign)) {
                JSONObject json = new JSONObject();
                json.put("userId", userId);
                json.put("sign", sign);
                return json;
            }
            return null;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Uses the same test as buildLoginJson: true only when both userId and sign are non-empty.
     */
    public static boolean isLoggedIn() {
        String userId = SessionStore.getUserId();
        String sign = SessionStore.getSign();
        return !(StringUtils.isEmpty(userId) || StringUtils.isEmpty(sign));
    }

    private void login(String platformInfo) {
        shareUserId = CommonUtils.getString("shareUserId", "");
        String channelId = AppConfig.getInstance().getChannelId();
        // The signature comes from MetaSecClient with the options value "login"; platformInfo is
        // passed through unchanged.
        IdiomCommonApi.login(MetaSecClient.getInstance()
                .fetchSignature("login"), platformInfo, shareUserId, DeviceInfo.getDeviceId(), channelId,
                new ApiCallback<LoginResultDto>() {
                    @Override
                    public void onRequestSuccess(LoginResultDto accountInfoDTO) {
                        Logger.log("登陆成功");
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject();
                            jsonObject.put("userId", accountInfoDTO.data.getUserId());
                            // The md5User value returned by the server becomes the session sign
                            // that later auto-logins reuse.
                            jsonObject.put("sign", accountInfoDTO.data.getMd5User());
                            jsonObject.put("ts", accountInfoDTO.data.getTs());
                        } catch (JSONException e) {
                            EventLogger.sendEvent("loginFail", null);
                            ToastUtils.show("登录异常");
                            return;
                        }
                        try {
                            // String.valueOf stores the values as strings whatever type the
                            // getters return. A failure to store is only printed, so loginComplete
                            // is still sent, but the next start will log in through the server
                            // again.
                            SessionStore.setUserId(String.valueOf(accountInfoDTO.data.getUserId()));
                            SessionStore.setSign(String.valueOf(accountInfoDTO.data.getMd5User()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventLogger.sendEvent("loginComplete", jsonObject);
                        // Ads are preloaded against the activity that GameActivity registers in
                        // ActivityHolder during onCreate.
                        AdCacheManager.getInstance().preload(ActivityHolder.activity);
                    }

                    @Override
                    public void onRequestError(BaseDTO baseDTO) {
                        super.onRequestError(baseDTO);
                        EventLogger.sendEvent("loginFail", null);
                        ToastUtils.show("登录异常");
                    }
                });
    }

    /**
     * Call this when a session is needed; it does not check whether a login request is already
     * pending.
     */
    public void autoLogin() {
        JSONObject json = buildLoginJson();
        if (json != null) {
            EventLogger.sendEvent("loginComplete", json);
            AdCacheManager.getInstance().preload(ActivityHolder.activity);
        } else {
            login("");
        }
    }


}
