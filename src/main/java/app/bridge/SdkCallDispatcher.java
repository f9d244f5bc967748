/*
 * Routes named calls from the game side, each with JSON parameters, to the app's managers, ad
 * helpers and system intents. An instance keeps state across calls: timestamps for debouncing
 * video requests and back presses, and the last event type. An "eventLog" call records that event
 * type, and later "showVideoAd" and "goldCash" calls pass it to RewardAdManager. handleBackPress
 * turns two presses within two seconds into an app exit.
 */
package app.bridge;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import ad.core.InsertAdLoader;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.bridge.EventLogger;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.ActivityUtils;
import com.selrinia.aprilIdiom.util.CommonUtils;
import com.selrinia.aprilIdiom.util.ImageUtils;
import com.selrinia.aprilIdiom.util.MessageUtils;
import com.selrinia.aprilIdiom.util.Logger;
import com.selrinia.aprilIdiom.util.SessionStore;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.gold.UserGoldManager;
import com.selrinia.aprilIdiom.business.redenvelope.RedEnvelopeManager;
import com.selrinia.aprilIdiom.business.task.TaskRewardManager;
import com.selrinia.aprilIdiom.business.bigwheel.BigWheelManager;
import com.selrinia.aprilIdiom.business.cash.CashManager;
import com.selrinia.aprilIdiom.login.LoginManager;
import com.selrinia.aprilIdiom.module.game.GameDataRepository;
import com.selrinia.aprilIdiom.module.share.ShareActivity;
import com.selrinia.aprilIdiom.network.logReport.TrackReporter;
import com.selrinia.aprilIdiom.network.logReport.TrackTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkCallDispatcher {

    /**
     * Time of the last back press that showed the exit hint; starting at 0, it makes the first
     * press always show the hint.
     */
    private long lastBackPressTime;
    /**
     * Time of the last accepted "showVideoAd" call, used to drop repeats.
     */
    private long lastRewardTime;

    /**
     * Set only by "eventLog" and null until the first one arrives.
     */
    private String lastEventType;

    public SdkCallDispatcher() {
    }

    /**
     * optString gives "" rather than null when the key is absent, so callers get an empty string
     * for missing fields.
     */
    private String getEventType(JSONObject params) {
        Logger.log("event param = " + params.toString());
        return params.optString("type");
    }

    private String getTaskId(JSONObject params) {
        Logger.log("event param = " + params.toString());
        return params.optString("taskId");
    }

    private String getViewName(JSONObject params) {
        Logger.log("event param = " + params.toString());
        return params.optString("viewName");
    }

    /**
     * Exceptions from the handlers, such as NumberFormatException from parseInt on a non-numeric
     * user or task ID, propagate to the caller, except where a case catches them.
     */
    public void dispatchSdkCall(String callSdkName, JSONObject sdkParam) throws JSONException {

        if (sdkParam == null) {
            // Replacing a null parameter with an empty object lets every case read fields without
            // null checks.
            sdkParam = new JSONObject();
        }

        Logger.log("call sdk name = " + callSdkName + ", param = " + sdkParam.toString());

        // Switching on a null name throws NullPointerException, because a String switch calls
        // hashCode on it.
        switch (callSdkName) {
            case "cashState":
                CashManager.getInstance().queryCashState(Integer.parseInt(SessionStore.getUserId()));
                break;
            case "showRedEnvelopeList":
                TrackReporter.report(callSdkName);
                RedEnvelopeManager.getInstance().showRedEnvelopeList(Integer.parseInt(SessionStore.getUserId()));
                break;
            case "showInsertAd":
                // 插屏广告
                new InsertAdLoader().show();
                break;
            case "showBigWheel":
                BigWheelManager.getInstance().showBigWheel(Integer.parseInt(SessionStore.getUserId()));
                break;
            case "getGoldCashInfo":
                UserGoldManager.getInstance().fetchUserGold();
                break;
            case "showTaskList":
                TaskRewardManager.getInstance().showTaskList(Integer.parseInt(SessionStore.getUserId()));
                break;
            case "closeBannerAd":
            case "closeNativeAd":
                AdBannerHelper.closeBanners(sdkParam);
                break;
            case "showNativeAd":
            case "showBannerAd":
                // The "type" field carries the banner location, such as "top" or "bottom", passed
                // to showBanner.
                AdBannerHelper.showBanner(getEventType(sdkParam), getViewName(sdkParam));
                break;
            case "copyLink":
                TrackReporter.report("clickInviteUser");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is the invite link prefix followed by the current user ID.
                intent.putExtra(Intent.EXTRA_TEXT, CommonUtils.getInviteLinkPrefix() + SessionStore.getUserId());
                intent.setType("text/plain");
                Intent chooser = Intent.createChooser(intent, "Share Idiom Game");
                ActivityHolder.activity.startActivity(chooser);
                break;
            case "joinQQGroup":
                joinQqGroup(CommonUtils.getQqGroupKey());
                break;
            case "withdrawHistory":
                CashManager.getInstance().showWithdrawHistory(Integer.parseInt(SessionStore.getUserId()));
                break;
            case "cash":
                try {
                    // 普通提现
                    ToastUtils.show("提现中...");
                    String cid = sdkParam.optString("cid");
                    CashManager.getInstance().requestCash(null, 1, cid, null, false);
                } catch (Exception e) {
                    EventLogger.sendEvent("cashFail", null);
                    ToastUtils.show("提现失败");
                }
                break;
            case "saveQRcode":
                TrackReporter.report("saveImage");
                ImageUtils.saveQrImage();
                break;
            case "login":
                TrackReporter.report(TrackTypeEnum.userClickLoginBtn.getOrigin());
                LoginManager.getInstance().autoLogin();
                break;
            case "exit":
                ActivityHolder.activity.finish();
                System.exit(0);
                break;
            case "showVideoAd":
                // Calls at t=0 and t=1200 ms run, but one at t=800 ms is dropped; a dropped call
                // returns before the timestamp is updated, so it does not extend the window.
                if (System.currentTimeMillis() - lastRewardTime < 1000) { // 1秒内的重复调用直接忽略
                    return;
                }
                lastRewardTime = System.currentTimeMillis();
                // 视频广告
                int taskId = Integer.parseInt(getTaskId(sdkParam));
                // openRedEnvelope
                if (taskId == 31) {
                    TrackReporter.report("openRedEnvelope");
                }
                int rewardId = StringUtils.toInt(sdkParam.optString("id"));
                // The view name is empty here, and the event name is whatever the latest
                // "eventLog" call recorded.
                RewardAdManager.getInstance().requestRewardAd("", lastEventType, taskId, rewardId);
                break;

            case "getAdCnt":
                GameDataRepository.getInstance().requestAdCount(Integer.parseInt(getTaskId(sdkParam)));
                break;
            case "eventLog":
                String eventType = getEventType(sdkParam);
                // Stored before reporting, so later video and gold-cash calls carry this event
                // type even when it is not "clickShare".
                lastEventType = eventType;
                TrackReporter.report(eventType);
                if (StringUtils.isEqual("clickShare", lastEventType)) {
                    Intent shareIntent = new Intent(ActivityHolder.activity, ShareActivity.class);
                    ActivityHolder.activity.startActivity(shareIntent);
                }
                break;
            case "getUserAgreement":
                // 获取最新用户协议跟隐私声明
                JSONObject resultObj = new JSONObject();
                // Both fixed agreement URLs are returned to the game side through an event rather
                // than a return value.
                resultObj.put("server", "http://cdn.gamehost.example/resource/agreement/server_agreement.html?appname=6JCM5qSN5aSn5L2c5oiY");
                resultObj.put("private", "http://cdn.gamehost.example/resource/agreement/private_agreement.html?appname=6JCM5qSN5aSn5L2c5oiY");
                EventLogger.sendEvent("getUserAgreement", resultObj);
                break;
            case "saveGameData":
                GameDataRepository.getInstance().saveGameData(sdkParam);
                break;
            case "getGameData":
                GameDataRepository.getInstance().requestGameData();
                break;
            case "goldCash":
                try {
                    TrackReporter.report("goldWithdraw");
                    // get throws JSONException when "id" is missing; the catch below rethrows it
                    // wrapped in RuntimeException.
                    String cashId = sdkParam.get("id").toString();
                    CommonUtils.putString("GoldCashValue", cashId);
                    int goldCashTaskId = Integer.parseInt(getTaskId(sdkParam));
                    int goldCashRewardId = StringUtils.toInt(cashId);
                    RewardAdManager.getInstance().requestRewardAd("", lastEventType, goldCashTaskId, goldCashRewardId);
                    // The cash request starts right after the ad request, whose result arrives
                    // later by callback, so it does not wait for the ad's outcome.
                    CashManager.getInstance().requestCash("", 2, cashId, "", false);

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
            // Unknown call names are ignored without logging beyond the entry log line.
            default:
                break;
        }


    }

    /**
     * Takes no action and touches no state.
     */
    public void doNothing() {

    }

    public void handleBackPress() {

        // A press at t=0 shows the hint, a second at t=1500 ms exits, and one at t=2500 ms shows
        // the hint again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // 显示延迟提示
            Toast.makeText(ActivityHolder.activity, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityHolder.activity.finish();
            // The process is ended right after finishing the activity, so nothing runs after this
            // in either exit path.
            System.exit(0);
        }

    }

    /****************
     *
     * 发起手Q加群流程
     *
     * @param key 加群用的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQqGroup(String key) {
        Intent intent = new Intent();
        // The group key is appended to an already URL-encoded query, so it is used as given and
        // not encoded again.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            ActivityHolder.activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            MessageUtils.showToast(ActivityHolder.activity, "账号已自动复制,当前手Q不支持一键打开");
            ActivityUtils.copyText(CommonUtils.getQqGroupAccount());
            return false;
        }
    }
}
