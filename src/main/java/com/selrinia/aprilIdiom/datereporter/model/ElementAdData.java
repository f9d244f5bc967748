/*
 * Carries one ad event: seven fields fixed at construction and an extra JSON object that may be
 * set later or left null. AdDataUploader copies each field into its report under the same name,
 * sending an empty extra map when extra is null.
 */
package com.selrinia.aprilIdiom.datereporter.model;

import org.json.JSONObject;

/**
 * One ad event as the server receives it.
 */
public class ElementAdData {
    public final String adReportId;
    public final String adsenseId;
    public final int type;
    public final int status;
    public final String adCodeId;
    public final String ecpm;
    public final String source;
    public JSONObject extra;

    public ElementAdData(String adReportId, String adsenseId, int type, int status, String adCodeId, String ecpm, String source) {
        this.adReportId = adReportId;
        this.adsenseId = adsenseId;
        this.type = type;
        this.status = status;
        this.adCodeId = adCodeId;
        this.ecpm = ecpm;
        this.source = source;
    }
}
