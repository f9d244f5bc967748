/*
 * A plain holder for an ad's rid and ad code id, with getters.
 */
package com.selrinia.aprilIdiom.dto;

public class ATAdCacheInfoModel {
    public String rid;
    public String adCodeId;

    public String getRid() {
        return rid;
    }

    public String getAdCodeId() {
        return adCodeId;
    }
}
