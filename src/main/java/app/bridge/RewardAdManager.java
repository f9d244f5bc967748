/*
 * Runs the rewarded-video flow. requestRewardAd asks the server, through IdiomCommonApi.getAd,
 * whether an ad may be shown, then opens a RewardAdDialog. A verified reward is claimed through
 * TaskRewardManager, which gets the current againDialog. showRewardCompleteDialog keeps a single
 * after-reward dialog whose "again" button restarts the flow. getInstance hands out one shared
 * instance, but the public constructor can also make separate ones with their own againDialog.
 */
package app.bridge;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ad.core.AdCacheManager;
import ad.core.InsertAdLoader;
import ad.core.RewardAdDialog;

import adgroup.AdGroupHelper;

import com.selrinia.aprilIdiom.application.AppConfig;
import com.selrinia.aprilIdiom.business.task.TaskRewardManager;
import com.selrinia.aprilIdiom.dto.ATAdCacheInfoModel;
import com.selrinia.aprilIdiom.dto.AdDialogRewardInfo;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.JudgeRewardAdShowDTO;
import com.selrinia.aprilIdiom.dto.JudgeRewardAdShowInfo;
import com.selrinia.aprilIdiom.dto.TaskRewardReqModel;
import com.selrinia.aprilIdiom.bridge.EventLogger;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.util.Logger;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.SessionStore;
import com.selrinia.aprilIdiom.security.MetaSecClient;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.uiwidget.dialog.AfterRewardAgainDialog;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.AdDialogHelperInterface;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.ExchangeFragmentDialog;

public class RewardAdManager {
    /**
     * Sent as the ad-type argument of every getAd query.
     */
    private final int defaultAdType = 1;
    private AfterRewardAgainDialog againDialog;// 看完广告展示在添加界面，再次看广告回调需要

    private static RewardAdManager instance = null;

    public RewardAdManager() {
    }

    /**
     * Builds the server query from the cached ad info's rid and code ID plus the current box and
     * user IDs; the dialog only opens later, from the success callback.
     */
    private void loadRewardAd(String viewName, String eventName, Integer taskId, Integer rewardId) {
        ATAdCacheInfoModel adCacheInfo = AdCacheManager.getInstance().getCacheInfo();
        final String adId = adCacheInfo.getRid();
        final String adCodeId = adCacheInfo.getAdCodeId();
        String boxId = AppConfig.getInstance().getBoxId();
        String userId = SessionStore.getUserId();
        IdiomCommonApi.getAd(adId, adCodeId, boxId, userId, defaultAdType, new ApiCallback<JudgeRewardAdShowDTO>() {

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
            }

            @Override
            public void onRequestError(BaseDTO baseDTO) {
                super.onRequestError(baseDTO);
                Toast.makeText(ActivityHolder.activity, "当前没有广告哦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestSuccess(JudgeRewardAdShowDTO data) {
                // The group is registered before the show flag is checked, so it is set even when
                // the server refuses the ad.
                if (data.data.groupId > 0) {
                    AdGroupHelper.setGroup(data.data.groupId, "YOUR_REWARD_VIDEO_PLACEMENT_ID");
                }
                JudgeRewardAdShowInfo showInfo = data.data;
                if (showInfo.show) {
                    showRewardAd(viewName, eventName, taskId, rewardId);
                } else {
                    Toast.makeText(ActivityHolder.activity, showInfo.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Locking on the class object means two threads racing on the first call still create only one
     * instance.
     */
    public static RewardAdManager getInstance() {
        synchronized (RewardAdManager.class) {
            if (instance == null) {
                instance = new RewardAdManager();
            }
            return instance;
        }
    }

    private void showRewardAd(String viewName, String eventName, Integer taskId, Integer rewardId) {
        Logger.log("eventName = " + eventName);

        AdDialogRewardInfo adRewardInfo = new AdDialogRewardInfo();
        adRewardInfo.taskid = 0;
        adRewardInfo.money = "";
        adRewardInfo.isDouble = false;
        adRewardInfo.doubleReward = "";
        adRewardInfo.adShowType = 0;
        adRewardInfo.adId = "YOUR_REWARD_VIDEO_PLACEMENT_ID";

        // A missing or zero rewardId falls back to the task ID, e.g. taskId 31 with rewardId 0
        // claims reward 31.
        rewardId = (rewardId == null || rewardId == 0) ? taskId : rewardId;
        RewardAdDialog dialog = new RewardAdDialog((AppCompatActivity) ActivityHolder.activity, adRewardInfo, rewardId);
        // The anonymous listener can only capture an effectively final variable, and rewardId was
        // reassigned above, so a copy is taken.
        Integer finalRewardId = rewardId;
        dialog.setListener(new AdDialogHelperInterface() {
            @Override
            public void onRewardVerify(boolean rewardVerify, String adRequestId, String adCode) throws InterruptedException {
                // A failed verification logs "videoAdFail", tells the user, and shows an
                // interstitial ad in place of the reward.
                if (!rewardVerify) {
                    EventLogger.sendEvent("videoAdFail", null);
                    Toast.makeText(ActivityHolder.activity, "广告飞走了", Toast.LENGTH_SHORT).show();
                    showInsertAd();
                } else {

                    // Task 20 is verified but never claims a reward here.
                    if (taskId == 20) {
                        return;
                    }
                    // Blocks the callback thread for 500 ms before claiming; an interruption
                    // escapes through the declared InterruptedException and skips the claim.
                    Thread.sleep(500);
                    requestReward(adRequestId, adCode);
                }
            }

            @Override
            public void showAdSuccess() {
            }

            // Each string field is built with "" + value, so a null value is sent as the text
            // "null" rather than null.
            private void requestReward(String adRequestId, String adCodeId) {
                String userId = SessionStore.getUserId();
                // 业务标识信息
                String appId = AppConfig.getInstance().getBoxId();
                // 请求参数data字段
                TaskRewardReqModel taskRewardReq = new TaskRewardReqModel();
                taskRewardReq.setTaskId(taskId);
                taskRewardReq.setRewardId(finalRewardId);
                taskRewardReq.setAdCodeId("" + adCodeId);
                taskRewardReq.setUserId("" + userId);
                taskRewardReq.setBoxId("" + appId);
                taskRewardReq.setMoreId("" + viewName);
                taskRewardReq.setRequestId("" + adRequestId);
                // The request carries a signature fetched for the "getReward" action.
                taskRewardReq.setHsToken("" + MetaSecClient.getInstance().fetchSignature("getReward"));
                // againDialog is null here unless an after-reward dialog is still open, so the
                // manager may receive no dialog to update.
                TaskRewardManager.getInstance().requestTaskReward(taskRewardReq, againDialog);
            }
        });
        dialog.show();

    }

    /**
     * 看完广告回调
     *
     * @param rewardNum 奖励数
     * @param hasAgain  是否可以再次看广告
     * @param taskId    再次看广告时使用
     */
    public void showRewardCompleteDialog(int rewardNum, boolean hasAgain, String taskId) {

        // A zero or negative reward only logs completion and shows no dialog.
        if (rewardNum <= 0) {
            EventLogger.sendEvent("videoAdComplete", null);
        } else {
            // The dialog is created and shown once; later calls while it is open only update its
            // button and coin count.
            if (againDialog == null) {
                againDialog = new AfterRewardAgainDialog();
                againDialog.show();
            }
            againDialog.setAgainBtnShow(hasAgain);
            againDialog.setRewardCoin(rewardNum);

            // Callbacks are registered again on each call with a reward, each capturing that
            // call's taskId.
            againDialog.addAgainBtnClick(new AfterRewardAgainDialog.AgainBtnClick() {
                @Override
                public void click(int rewardCount) {
                    // Restarts with the task ID string as view name, event "" and task 310;
                    // rewardId 0 then falls back to 310 in showRewardAd.
                    RewardAdManager.this.requestRewardAd(taskId, "", 310, 0);
                }

                @Override
                public void exit() {
                    // Dropping the reference lets the next reward create and show a fresh dialog.
                    if (againDialog != null) {
                        againDialog.dismissAllowingStateLoss();
                        againDialog = null;
                    }
                }
            });
        }
    }

    /**
     * The view name is sent as moreId. Anything thrown while starting the load is logged, not
     * rethrown.
     */
    public void requestRewardAd(String viewName, String eventName, Integer taskId, Integer rewardId) {
        try {
            loadRewardAd(viewName, eventName, taskId, rewardId);
        } catch (Throwable e) {
            Logger.logError(e);
        }


    }

    /**
     * The current activity is cast to AppCompatActivity for its fragment manager, so any other
     * activity type throws ClassCastException here.
     */
    public void showExchangeDialog(String cashKey, Integer cashKeyId, String cid, String viewName) {
        ExchangeFragmentDialog dialog = new ExchangeFragmentDialog(cashKey, cashKeyId, cid, viewName);
        dialog.show(ActivityHolder.activity, ((AppCompatActivity) ActivityHolder.activity).getSupportFragmentManager(), "");

    }

    /**
     * A new interstitial loader is made for every call.
     */
    public void showInsertAd() {
        InsertAdLoader insertAdLoader = new InsertAdLoader();
        insertAdLoader.show();
    }

}
