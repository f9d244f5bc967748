/*
 * Holds the static YSDK wiring for the app. initSdk registers one YsdkListener for user and
 * anti-addiction events, login starts a guest login after that, and the listener calls back into
 * the show and logout methods here. Anti-addiction notices appear as one of three things, chosen
 * by the result's type: a one-button dialog, a dialog that logs out and exits the process, or a
 * web popup. The shared dialogShowing flag keeps a second notice from opening while one is up. The
 * real-name reminder dialog is posted to the UI thread of the current MainActivity and offers
 * either a new guest login or exit.
 */
package com.selrinia.aprilIdiom.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selrinia.apiutils.util.LogUtils;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.zombie.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YsdkManager {
    /**
     * Passed to YSDKApi.init on each initSdk call; it starts true and nothing in this class
     * changes it.
     */
    private static boolean initialized = true;
    /**
     * Both listener fields point at the same YsdkListener after initSdk. They are null before it
     * runs and get a new instance on every later call.
     */
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    /**
     * This is resolved at each use, so every dialog and popup goes on the current MainActivity,
     * also after it has been recreated.
     */
    public static MainActivity activity() {
        return MainActivity.getInstance();
    }
    /**
     * Set when an anti-addiction notice opens and cleared only by that notice's button, so notices
     * arriving meanwhile are skipped rather than queued. showRealNameDialog neither reads nor sets
     * it.
     */
    public static boolean dialogShowing = false;

    public static void login() {
        // Initialization and listener registration come before the login request, since the result
        // of YSDKApi.login arrives through the registered UserListener.
        initSdk();
        YSDKApi.login(ePlatform.Guest);
    }

    public static void checkLoginRecord() {
        UserLoginRet ret = new UserLoginRet();
        // getLoginRecord fills the passed-in object. A nonzero ret leads to the real-name dialog
        // with canceled=false, which also restarts a guest login.
        YSDKApi.getLoginRecord(ret);
        LogUtils.log("==[YSDKMgr","flag: "+ret.flag);
        LogUtils.log("==[YSDKMgr","platform: "+ret.platform);
        LogUtils.log("==[YSDKMgr","ret.toString: "+ret.toString());
        if (ret.ret != 0) {
            showRealNameDialog(false);
        }
    }

    public static void initSdk(){
        LogUtils.log("==[YSDKMgr","init: ");
        YSDKApi.setAntiAddictLogEnable(true);
        YSDKApi.init(initialized);
        YsdkListener listener = new YsdkListener();
        userListener = listener;
        antiAddictListener = listener;
        YSDKApi.setUserListener(listener);
        YSDKApi.setAntiAddictListener(antiAddictListener);
    }

    public static void showAntiAddictNotice(AntiAddictRet ret) {
        // Types other than 1, 2 and 3 show nothing and report nothing to the SDK.
        switch (ret.type) {
            case 1:
                // The flag is set before building the dialog. A second callback, for example a
                // time-limit notice right after a login-limit one, is then dropped until the
                // button is pressed.
                if (!dialogShowing) {
                    dialogShowing = true;
                    //弹框，只有确定按钮
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity());
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialogShowing = false;
                                }
                            });
                    // Not cancelable, so the back key cannot close it and the button is the only
                    // way to clear dialogShowing.
                    builder.setCancelable(false);
                    builder.show();
                    // The notice is reported as executed right after show, with the current
                    // wall-clock time in milliseconds, before the user has pressed anything.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 2:
                if (!dialogShowing) {
                    dialogShowing = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity());
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The button logs the user out and then ends the whole process
                                    // with System.exit(0), so an acknowledged type-2 notice always
                                    // ends the game.
                                    logout();
                                    dialogShowing = false;
                                    System.exit(0);
                                }
                            });
                    builder.setCancelable(false);
                    builder.show();
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 3:
                if (!dialogShowing) {
                    dialogShowing = true;
                    //web
                    View contentView = View.inflate(activity(), R.layout.pop_window_web_layout, null);
                    WebView webView = contentView.findViewById(R.id.pop_window_webview);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(ret.url);
                    final PopupWindow popupWindow = new PopupWindow(contentView, 1000, 1000);
                    popupWindow.setTouchable(true);
                    // Outside touches are set not to dismiss the popup, leaving the close button
                    // as the way this code clears dialogShowing.
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    Button closeButton = contentView.findViewById(R.id.pop_window_close);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            dialogShowing = false;
                        }
                    });
                    popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }

        }
    }

    /**
     * With canceled=false a new guest login starts first; the reminder is shown either way. It is
     * built inside runOnUiThread so callers on non-UI threads can use it.
     */
    public static void showRealNameDialog(boolean canceled) {
        if (!canceled) {
            YSDKApi.login(ePlatform.Guest);
        }
        activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity());
                builder.setTitle("实名认证提醒");
                builder.setMessage("根据国家防沉迷通知的相关要求，所有用户必须使用真实有效身份信息进行实名认证，建议您完成认证再进行游戏。");
                builder.setCancelable(false);//返回键不消失
                builder.setPositiveButton("前往认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The verify button runs another guest login, whose result comes back
                        // through OnLoginNotify and can show this dialog again.
                        YSDKApi.login(ePlatform.Guest);
                    }
                });
                builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The quit button ends the process directly, without logging out first.
                        System.exit(0);
                    }
                });
                builder.show();
            }
        });
    }

    public static void logout() {
        // Called by the wakeup and login callbacks and by the type-2 notice; it only forwards to
        // the SDK and clears no state held here.
        YSDKApi.logout();
    }

}
