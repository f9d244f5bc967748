/*
 * A plain holder of ad report fields; reason is typed Object, so any JSON value fits.
 */
package com.selrinia.aprilIdiom.dto;

public class AdReportConfig {
    public String transId;
    public String boxId;
    public Object reason;
    public String adReportId;
    public String adsenseId;
    public int type;
    public int status;
    public String adCodeId;
    public String ecpm;
}
