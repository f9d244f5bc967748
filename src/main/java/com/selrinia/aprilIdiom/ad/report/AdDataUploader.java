/*
 * Turns one ElementAdData into a flat map keyed by the server's field names, adds the signed-in
 * user from SessionStore, and posts it through IdiomCommonApi.adReport. The success handler is
 * empty, so the answer is dropped and errors or failures reach only ApiCallback's default logging.
 */
package com.selrinia.aprilIdiom.ad.report;

import com.selrinia.aprilIdiom.datereporter.model.ElementAdData;
import com.selrinia.aprilIdiom.dto.GameDataDTO;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.util.SessionStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdDataUploader {

    /**
     * Sends the ad event to the server, its extra fields beside the others.
     */
    public static void upload(ElementAdData data) {
        Map<String, Object> report = new HashMap<>();
        report.put("userId", SessionStore.getUserId());
        report.put("adReportId", data.adReportId);
        report.put("adsenseId", data.adsenseId);
        report.put("type", data.type);
        report.put("status", data.status);
        report.put("adCodeId", data.adCodeId);
        report.put("ecpm", data.ecpm);
        report.put("source", data.source);
        // The extra JSON object is copied key by key into a plain map, which the JSON converter
        // writes as a nested object; a null extra still sends an empty one.
        Map<String, Object> extra = new HashMap<>();
        if (data.extra != null) {
            for (Iterator<String> keys = data.extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, data.extra.opt(key));
            }
        }
        report.put("extra", extra);
        IdiomCommonApi.adReport(report, new ApiCallback<GameDataDTO>() {
            @Override
            public void onRequestSuccess(GameDataDTO res) {
            }
        });
    }
}
