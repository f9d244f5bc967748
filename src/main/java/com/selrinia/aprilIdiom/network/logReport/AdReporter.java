/*
 * Turns an AdReportConfig into an ElementAdData for AdDataUploader: transId, boxId and reason go
 * into a JSON extra object, the other config fields go into the data itself, and the source comes
 * from AdReportContext.Current.
 */
package com.selrinia.aprilIdiom.network.logReport;

import com.selrinia.aprilIdiom.ad.report.AdDataUploader;
import com.selrinia.aprilIdiom.datereporter.model.ElementAdData;
import com.selrinia.aprilIdiom.dto.AdReportConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter
{
    public static void reportAdEvent(final AdReportConfig config)
    {
        JSONObject object = new JSONObject();
        try {
            object.put("transId", config.transId);
            object.put("boxId", config.boxId);
            object.put("reason", String.valueOf(config.reason));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ElementAdData data = new ElementAdData(
                config.adReportId,
                config.adsenseId,
                config.type,
                config.status,
                config.adCodeId,
                config.ecpm,
                AdReportContext.Current.source);
        data.extra = object;
        AdDataUploader.upload(data);
    }
}
