package com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog;

/**
 * What a reward ad reports: that it showed, then whether the view earned the reward.
 */
public interface AdDialogHelperInterface {
    void onRewardVerify(boolean rewardVerify, String adRequestId, String adCode) throws InterruptedException;

    void showAdSuccess();
}
