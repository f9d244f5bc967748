/*
 * Robolectric tests that drive device-side features the way their users reach them: bridge calls
 * through Page, key presses, touches and SDK listener callbacks fired by hand. Results are read
 * through shadows (started intents, toasts, dialogs, popups, clipboard, log) and through static
 * fields and counters on ad and SDK classes. Those statics can carry over between tests, so
 * counters are read before an action and compared by difference. Anything that may call
 * System.exit runs inside exits, which turns the exit into a caught exception.
 */
package com.selrinia.aprilIdiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import ad.core.InsertAdLoader;
import app.bridge.AdBannerHelper;

import com.mia.commons.widget.CommonHeader;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.module.share.ShareActivity;
import com.selrinia.aprilIdiom.util.SessionStore;
import com.selrinia.aprilIdiom.webcapture.WebViewCapture;
import com.selrinia.zombie.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.Collections;
import java.util.Iterator;

import unnamed.ServiceIterators;

/** The jobs on the device's side, each started where its user or caller starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceJobsTest {

    interface Action {
        void run() throws Exception;
    }

    /** Runs the action with System.exit trapped; true when it tried to exit. */
    static boolean exits(Action action) throws Exception {
        // An array because the anonymous manager can only capture effectively final locals, yet
        // must record the exit.
        final boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            // Every other check passes, which also lets the finally block remove the manager
            // again.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                // Throwing stops the exit; the flag is set first, so the result is true even if
                // the action swallows this exception.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the trapped exit
        } finally {
            System.setSecurityManager(null);
        }
        return exited[0];
    }

    @Test
    public void banners() {
        Page page = new Page();
        // The helper's state is static, so lastLoadTime is zeroed before each round of show calls
        // to start without a recorded load.
        AdBannerHelper.lastLoadTime = 0;
        page.call("showBannerAd", "{\"type\":\"top\",\"viewName\":\"PageHomeView\"}");
        page.call("showNativeAd", "{\"type\":\"bottom\",\"viewName\":\"PageHomeView\"}");
        assertEquals("YOUR_BANNER_PLACEMENT_ID_1", AdBannerHelper.topBannerAd.placementId);
        assertEquals("YOUR_BANNER_PLACEMENT_ID_2", AdBannerHelper.bottomBannerAd.placementId);
        AdBannerHelper.lastLoadTime = 0;
        // A bottom request from PageSigninView ends up in topBannerAd with placement 3, so the
        // slot follows the view name, not only the type.
        page.call("showBannerAd", "{\"type\":\"bottom\",\"viewName\":\"PageSigninView\"}");
        assertEquals("YOUR_BANNER_PLACEMENT_ID_3", AdBannerHelper.topBannerAd.placementId);
        page.call("closeNativeAd", "{}");
        assertTrue(AdBannerHelper.topBannerAd.closed && AdBannerHelper.bottomBannerAd.closed);
        // Read first because the static counter keeps earlier tests' counts; showInsertAd must
        // raise it by exactly one.
        int interstitials = InsertAdLoader.shown;
        page.call("showInsertAd", null);
        assertEquals(interstitials + 1, InsertAdLoader.shown);
    }

    @Test
    public void inviteLinkAndQqGroup() {
        Page page = new Page();
        SessionStore.setUserId("10007");
        page.call("copyLink", null);
        // copyLink starts a chooser; the share intent with the link text rides inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(page.activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://game.example/invite?userId=10007", share.getStringExtra(Intent.EXTRA_TEXT));

        page.call("joinQQGroup", null);
        assertTrue(shadowOf(page.activity).getNextStartedActivity().getDataString().endsWith("%26k%3DYOUR_QQ_GROUP_KEY"));
        // With activity checking on, Robolectric throws when no activity resolves a started
        // intent, which sends the second joinQQGroup down its fallback: the group number is copied
        // to the clipboard and a toast says one-tap opening is not supported.
        shadowOf(page.activity.getApplication()).checkActivities(true);
        page.call("joinQQGroup", null);
        ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("账号已自动复制,当前手Q不支持一键打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeIsSavedOnceStorageIsGranted() throws Exception {
        Page page = new Page();
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        page.call("saveQRcode", null);
        assertEquals(storage, shadowOf(page.activity).getLastRequestedPermission().requestedPermissions[0]);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertFalse(pictures.exists() && pictures.list().length > 0);

        shadowOf(page.activity.getApplication()).grantPermissions(storage);
        // Robolectric does not answer permission requests itself, so the grant is reported by hand
        // with the request code the activity asked with.
        page.activity.onRequestPermissionsResult(shadowOf(page.activity).getLastRequestedPermission().requestCode,
                new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The save completes asynchronously, so the folder is polled until it holds exactly one
        // file.
        Page.until(() -> pictures.list() != null && pictures.list().length == 1);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        page.call("saveQRcode", null);
        Page.until(() -> pictures.list().length == 2);

        // Below API 26 the page is drawn, scaled down, into a bitmap of the asked width.
        int sdk = Build.VERSION.SDK_INT;
        // Forces the pre-O capture path whatever the runner's level; restored in finally for later
        // tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            WebView web = page.activity.webView;
            int width = web.getWidth(), height = web.getHeight();
            // Inset by half the width on the left and half the height on top, so only the
            // bottom-right quarter is red.
            web.setBackground(new InsetDrawable(new ColorDrawable(Color.RED), width / 2, height / 2, 0, 0));
            Bitmap[] shot = {null};
            WebViewCapture.captureWebView(page.activity, web, width / 2, bitmap -> shot[0] = bitmap);
            // The last pixel is red only if the whole page was scaled in: a crop of the left half,
            // e.g. width 1080 cut to 540, would end at x 539, left of the red quarter starting at
            // 540. The callback has already run when the call returns.
            assertEquals(Color.RED, shot[0].getPixel(shot[0].getWidth() - 1, shot[0].getHeight() - 1));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void shareScreen() {
        Page page = new Page();
        page.call("eventLog", "{\"type\":\"clickShare\"}");
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                intent.putExtra("start_home_when_finish", true)).setup().get();
        share.findViewById(R.id.share_button).performClick();
        // The share button's effect is checked through a log message containing sendReq.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("sendReq")));
        ((CommonHeader) share.findViewById(R.id.commonHeader)).getLeftButton().performClick();
        assertTrue(share.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rapidTapsAreDropped() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        View button = share.findViewById(R.id.share_button);
        int[] clicks = {0};
        // This listener replaces the button's own, so taps must be dropped before the click
        // reaches a listener.
        button.setOnClickListener(v -> clicks[0]++);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // Taps come 1000, 100 and 800 ms apart: the second, 100 ms after the first, is dropped;
        // the third, 900 ms after the first, counts, giving 2.
        for (int wait : new int[]{1000, 100, 800}) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(wait));
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // Down and up at one instant and point form a tap, dispatched through the activity
                // as real input.
                share.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 5, at[1] + 5, 0));
            }
        }
        // A View posts its click on ACTION_UP, so the looper is drained before counting.
        Page.idle();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void userAgreement() throws Exception {
        Page page = new Page();
        page.call("getUserAgreement", null);
        JSONObject agreement = page.awaitJson("getUserAgreement");
        assertTrue(agreement.getString("server").contains("server_agreement.html"));
        assertTrue(agreement.getString("private").contains("private_agreement.html"));
    }

    @Test
    public void backTwiceOrExitLeaves() throws Exception {
        Page page = new Page();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Only a key-down is sent, straight to onKeyDown; the first press shows the press-again
        // toast without exiting.
        assertFalse(exits(() -> page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(exits(() -> page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertTrue(page.activity.isFinishing());

        Page other = new Page();
        assertTrue(exits(() -> other.call("exit", null)));
        assertTrue(other.activity.isFinishing());
    }

    private static UserLoginRet login(int flag) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = flag;
        return ret;
    }

    private static String latestDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void ysdkLoginAndWakeup() throws Exception {
        // Building a page registers the user listener in the SDK's static field; the page itself
        // goes unused.
        new Page();
        UserListener listener = YSDKApi.userListener;
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // As asserted: 3103 logs nobody in; 3101 logs nobody in and raises the reminder dialog;
        // 3105 logs in as Guest and raises it too; 0 raises none.
        listener.OnLoginNotify(login(3103));
        assertNull(YSDKApi.loggedIn);
        listener.OnLoginNotify(login(3101));
        assertEquals("实名认证提醒", latestDialogTitle());
        assertNull(YSDKApi.loggedIn);
        // Cleared so the next title check sees only the dialog from the 3105 result.
        ShadowAlertDialog.reset();
        listener.OnLoginNotify(login(3105));
        assertSame(ePlatform.Guest, YSDKApi.loggedIn);
        assertEquals("实名认证提醒", latestDialogTitle());
        assertTrue(exits(() -> {
            // The exit may come from posted work, so the looper is idled inside the trap.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            Page.idle();
        }));
        ShadowAlertDialog.reset();
        listener.OnLoginNotify(login(0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        WakeupRet wakeup = new WakeupRet();
        wakeup.flag = 3303;
        // Wakeup 3303 keeps the guest session; 3301 ends it.
        listener.OnWakeupNotify(wakeup);
        assertSame(ePlatform.Guest, YSDKApi.loggedIn);
        wakeup.flag = 3301;
        listener.OnWakeupNotify(wakeup);
        assertNull(YSDKApi.loggedIn);
    }

    private static AntiAddictRet notice(int type) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.ruleFamily = "xg_work_tip";
        ret.title = "防沉迷" + type;
        ret.content = "游戏时间提醒";
        ret.url = "https://game.example/antiaddict";
        return ret;
    }

    @Test
    public void antiAddictionNotices() throws Exception {
        // get returns the instance built by recreate; the first dialog must sit on it, so the
        // listener follows the recreated screen.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        AntiAddictListener listener = YSDKApi.antiAddictListener;
        // A static list, so only its growth from here is checked.
        int reported = YSDKApi.reported.size();
        AntiAddictRet refused = notice(1);
        refused.ret = 1;
        listener.onLoginLimitNotify(refused);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        listener.onLoginLimitNotify(notice(1));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("防沉迷1", latestDialogTitle());
        assertSame(screen, ((ContextWrapper) first.getContext()).getBaseContext());
        // While the type-1 dialog is up, a type-2 notice opens no second dialog; one report has
        // been added.
        listener.onTimeLimitNotify(notice(2));
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(reported + 1, YSDKApi.reported.size());
        // Confirming the type-1 dialog must not exit: it runs outside exits, where an exit would
        // end the whole test run.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Page.idle();

        // Now a type-2 notice gets its own dialog, and confirming it exits and logs out.
        listener.onTimeLimitNotify(notice(2));
        assertEquals("防沉迷2", latestDialogTitle());
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exits(() -> {
            second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Page.idle();
        }));
        assertNull(YSDKApi.loggedIn);

        // Type 3 shows a popup with a platform WebView on the notice URL; its close button hides
        // it, for three reports in all.
        listener.onTimeLimitNotify(notice(3));
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.webkit.WebView web = popup.getContentView().findViewById(R.id.pop_window_webview);
        assertEquals("https://game.example/antiaddict", shadowOf(web).getLastLoadedUrl());
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals(reported + 3, YSDKApi.reported.size());
    }

    @Test
    public void serviceIteratorsGiveFreshProviders() {
        // Each iterator yields exactly one provider, and each call builds a new one.
        Iterator<CoroutineExceptionHandler> handlers = ServiceIterators.exceptionHandlerIterator();
        CoroutineExceptionHandler handler = handlers.next();
        assertFalse(handlers.hasNext());
        assertNotSame(handler, ServiceIterators.exceptionHandlerIterator().next());

        Iterator<MainDispatcherFactory> factories = ServiceIterators.dispatcherFactoryIterator();
        MainDispatcherFactory factory = factories.next();
        assertFalse(factories.hasNext());
        assertNotSame(factory, ServiceIterators.dispatcherFactoryIterator().next());
        // The factory gives a HandlerDispatcher even from an empty list of factories.
        MainCoroutineDispatcher dispatcher = factory.createDispatcher(Collections.emptyList());
        assertTrue(dispatcher instanceof HandlerDispatcher);
    }
}
