/*
 * The body of the taskReward request, which Gson writes field by field, so set values through the
 * setters before passing it to IdiomCommonApi.taskReward. Unset fields stay null, and Gson leaves
 * null fields out of the JSON by default. Only taskId can be read back; TaskRewardManager passes
 * it as text to the completion dialog.
 */
package com.selrinia.aprilIdiom.dto;

public class TaskRewardReqModel {
    private Integer taskId;
    private Integer rewardId;
    private String adCodeId;
    private String userId;
    private String boxId;
    private String moreId;
    private String requestId;
    private String hsToken;

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public void setRewardId(Integer rewardId) {
        this.rewardId = rewardId;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setMoreId(String moreId) {
        this.moreId = moreId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setHsToken(String hsToken) {
        this.hsToken = hsToken;
    }
}
