/*
 * A plain holder of public fields with no behaviour of its own.
 */
package com.selrinia.aprilIdiom.dto;

public class AdDialogRewardInfo {
    public int taskid;
    public String money;
    public boolean isDouble;
    public String doubleReward;
    public int adShowType;
    public String adId;
}
