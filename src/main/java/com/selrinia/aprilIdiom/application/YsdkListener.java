/*
 * Receives the YSDK user and anti-addiction callbacks and routes each result to YsdkManager.
 * Wakeup and login flags decide between keeping the session, logging out, or showing the real-name
 * dialog. A zero anti-addiction result is passed on to be shown as a notice. One instance serves
 * as both listeners, because YsdkManager.initSdk creates it and registers it for both roles. The
 * relation callback formats the first returned person into a text summary.
 */
package com.selrinia.aprilIdiom.application;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class YsdkListener implements UserListener, AntiAddictListener {
    @Override
    public void OnWakeupNotify(WakeupRet wakeupRet) {
        // Flags 3302 and 3303 reach a bare break and keep the current login.
        switch (wakeupRet.flag) {
            case 3302:
            case 3303:
                break;
            default:
                // Any other wakeup result ends the current session
                YsdkManager.logout();
                break;
        }
    }

    @Override
    public void OnLoginNotify(UserLoginRet loginRet) {
        // Flag 0 is the only case that goes on into the game. 3101 shows the real-name dialog with
        // canceled=true, so no new login starts. 3105 and every unlisted flag pass canceled=false,
        // which first starts a new guest login.
        switch (loginRet.flag) {
            case 0:
                // Anti-addiction timing starts for every login type except 2, and the stored login
                // record is checked in both cases; a nonzero ret in that record brings up the
                // real-name dialog.
                if (loginRet.getLoginType() != 2)
                    YSDKApi.setAntiAddictGameStart();
                YsdkManager.checkLoginRecord();
                break;
            case 3101:
                YsdkManager.showRealNameDialog(true);
                break;
            case 3103:
                // 3103 drops the session without showing any dialog.
                YsdkManager.logout();
                break;
            case 3105:
            default:
                YsdkManager.showRealNameDialog(false);
                break;
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet relationRet) {
        // The summary starts with flag, msg and platform, one per line.
        StringBuilder sb = new StringBuilder();
        sb.append("flag:").append(relationRet.flag).append("\n")
                .append("msg:").append(relationRet.msg).append("\n")
                .append("platform:").append(relationRet.platform).append("\n");
        // A null list and an empty list both take the else branch, which appends a fixed marker
        // instead of profile data.
        if (relationRet.persons != null && relationRet.persons.size() > 0) {
            // The cast assumes entries of persons are PersonInfo; only the first entry is read.
            PersonInfo userInfo = (PersonInfo) relationRet.persons.firstElement();
            sb.append("UserInfoResponse json:").append("\n")
                    .append("nick_name: ").append(userInfo.nickName).append("\n")
                    .append("open_id: ").append(userInfo.openId).append("\n")
                    .append("userId: ").append(userInfo.userId).append("\n")
                    .append("gender: ").append(userInfo.gender).append("\n")
                    .append("picture_small: ").append(userInfo.pictureSmall).append("\n")
                    .append("picture_middle: ").append(userInfo.pictureMiddle).append("\n")
                    .append("picture_large: ").append(userInfo.pictureLarge).append("\n")
                    .append("provice: ").append(userInfo.province).append("\n")
                    .append("city: ").append(userInfo.city).append("\n")
                    .append("country: ").append(userInfo.country).append("\n");
        } else {
            sb.append("relationRet.persons is bad");
        }
    }

    @Override
    public void onLoginLimitNotify(AntiAddictRet ret) {
        // Only ret == 0 leads to a notice; any other result produces no action. Every ruleFamily
        // value, listed or not, ends at the same showAntiAddictNotice call.
        if (ret.ret == 0) {
            switch (ret.ruleFamily) {
                case "xg_guset":
                    break;
                case "xg_alltime_noplaytime":
                    break;
                case "xg_work_noplay":
                    break;
                case "xg_work_tip":
                    break;
                case "xg_holiday_noplay":
                    break;
                case "xg_holiday_tip":
                    break;
            }
            YsdkManager.showAntiAddictNotice(ret);
        }
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet ret) {
        // Handled like the login-limit callback: a zero ret shows the notice whatever the rule
        // family, and YsdkManager picks a dialog, exit dialog or web page from ret.type.
        if (ret.ret == 0) {
            switch (ret.ruleFamily) {
                case "xg_guset":
                    break;
                case "xg_alltime_noplaytime":
                    break;
                case "xg_work_noplay":
                    break;
                case "xg_work_tip":
                    break;
                case "xg_holiday_noplay":
                    break;
                case "xg_holiday_tip":
                    break;
            }
            YsdkManager.showAntiAddictNotice(ret);
        }
    }
}
