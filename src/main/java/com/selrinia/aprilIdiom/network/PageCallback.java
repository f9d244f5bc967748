/*
 * On success the answer's data becomes a JSON object sent through EventLogger.sendEvent under the
 * name given at construction; an error or network failure is first logged by ApiCallback and then
 * shown as a toast.
 */
package com.selrinia.aprilIdiom.network;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.bridge.EventLogger;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.GameDataDTO;

import org.json.JSONObject;

import java.util.Map;

/**
 * Hands an answer's data to the page under the name of the page's call; a failure is toasted.
 */
public class PageCallback extends ApiCallback<GameDataDTO> {
    private final String event;

    public PageCallback(String event) {
        this.event = event;
    }

    public static JSONObject toJson(Object data) {
        // Gson decodes a JSON object as a Map, which becomes a JSONObject; a list, number or null
        // becomes an empty object, so the page always gets an object.
        return data instanceof Map ? new JSONObject((Map<?, ?>) data) : new JSONObject();
    }

    @Override
    public void onRequestSuccess(GameDataDTO res) {
        EventLogger.sendEvent(event, toJson(res.data));
    }

    @Override
    public void onRequestError(BaseDTO baseDTO) {
        super.onRequestError(baseDTO);
        ToastUtils.show(baseDTO.msg);
    }

    @Override
    public void onNetworkFailure(Exception e) {
        super.onNetworkFailure(e);
        ToastUtils.show("网络异常");
    }
}
