/*
 * A plain holder for a show flag, group id and message.
 */
package com.selrinia.aprilIdiom.dto;

public class JudgeRewardAdShowInfo {
    public int groupId;
    public boolean show;
    public String msg;
}
