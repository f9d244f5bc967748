/*
 * Robolectric tests for the features that go through the game server: each test starts GameServer
 * on its fixed port and a fresh Page, makes bridge calls, waits for the reply event and checks it,
 * the toasts and the server's records. The session sits in the preferences through SessionStore,
 * so user() finds the record of whoever signed in last. Failure events carry the text null as
 * their data.
 */
package com.selrinia.aprilIdiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import ad.core.InsertAdLoader;
import ad.core.RewardAdDialog;
import adgroup.AdGroupHelper;
import app.bridge.RewardAdManager;

import com.selrinia.aprilIdiom.dto.AdReportConfig;
import com.selrinia.aprilIdiom.network.logReport.AdReportContext;
import com.selrinia.aprilIdiom.network.logReport.AdReporter;
import com.selrinia.aprilIdiom.uiwidget.dialog.AfterRewardAgainDialog;
import com.selrinia.aprilIdiom.util.CommonUtils;
import com.selrinia.aprilIdiom.util.SessionStore;
import com.selrinia.zombie.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import server.GameServer;

/** The jobs that talk to the game server, run from the page's calls against its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private GameServer server;
    private Page page;

    @Before
    public void start() throws Exception {
        server = GameServer.start(GameServer.PORT);
        page = new Page();
    }

    @After
    public void stop() {
        server.stop();
    }

    private AfterRewardAgainDialog rewardDialog() {
        // Null when no reward dialog with this tag is attached.
        return (AfterRewardAgainDialog) page.activity.getSupportFragmentManager().findFragmentByTag("AfterRewardAgainDialog");
    }

    private GameServer.User user() {
        return server.users.get(SessionStore.getUserId());
    }

    @Test
    public void login() throws Exception {
        // With no stored session, login creates a user; the reply carries its id, the sign the
        // server holds and a ts field.
        page.call("login", null);
        JSONObject fresh = page.awaitJson("loginComplete");
        assertEquals(SessionStore.getUserId(), fresh.getString("userId"));
        assertEquals(user().sign, fresh.getString("sign"));
        assertTrue(fresh.has("ts"));

        // A second login reuses the stored session: same id, no ts, and the server still has one
        // user.
        page.call("login", null);
        JSONObject stored = page.awaitJson("loginComplete");
        assertEquals(fresh.getString("userId"), stored.getString("userId"));
        assertFalse(stored.has("ts"));
        assertEquals(1, server.users.size());

        server.stop();
        // A bare JDK server on the same port with no handlers, which answers requests with 404.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", GameServer.PORT), 0);
        broken.start();
        try {
            SessionStore.setSign("");
            page.call("login", null);
            assertEquals("null", page.await("loginFail"));
            assertEquals("登录异常", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopped with no delay so the port is free for the next test.
            broken.stop(0);
        }
    }

    @Test
    public void savedGameDataComesBack() throws Exception {
        page.login();
        page.call("saveGameData", "{\"level\":7}");
        assertEquals(7, page.awaitJson("saveGameData").getInt("level"));
        page.call("getGameData", null);
        assertEquals(7, page.awaitJson("getGameData").getInt("level"));

        server.stop();
        // With the server gone, getGameData still answers, with null.
        page.call("getGameData", null);
        assertEquals("null", page.await("getGameData"));
    }

    @Test
    public void adCount() throws Exception {
        page.login();
        // The reply gives taskId back as a number though it was sent as a string.
        user().adCounts.put(5, 3);
        page.call("getAdCnt", "{\"taskId\":\"5\"}");
        JSONObject count = page.awaitJson("getAdCnt");
        assertEquals(5, count.getInt("taskId"));
        assertEquals(3, count.getInt("cnt"));
    }

    @Test
    public void videoAdRewardsAndOffersAnother() throws Exception {
        page.login();
        // The same call twice yields one reward: after the again button below, tasks 5 and 310
        // have one count each and gold is 2 × REWARD.
        page.call("showVideoAd", "{\"taskId\":\"5\",\"id\":\"0\"}");
        page.call("showVideoAd", "{\"taskId\":\"5\",\"id\":\"0\"}");
        assertEquals(GameServer.REWARD, page.awaitJson("showVideoAd").getInt("reward"));
        AfterRewardAgainDialog dialog = rewardDialog();
        assertEquals("+" + GameServer.REWARD, ((TextView) dialog.requireView().findViewById(R.id.reward_coin)).getText());
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.again_button).getVisibility());

        // Forgets the earlier event, or the await would return it at once instead of the again
        // button's reply.
        page.forget();
        dialog.requireView().findViewById(R.id.again_button).performClick();
        page.await("showVideoAd");
        assertEquals(1, (int) user().adCounts.get(310));
        assertEquals(1, (int) user().adCounts.get(5));
        assertEquals(2 * GameServer.REWARD, user().gold);
        // Back is sent as key-down and key-up, then the looper runs the dismissal.
        dialog.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Page.idle();
        assertFalse(dialog.isAdded());

        page.forget();
        page.call("showVideoAd", "{\"taskId\":\"16\",\"id\":\"3\"}");
        page.await("showVideoAd");
        AfterRewardAgainDialog fresh = rewardDialog();
        assertEquals("+" + GameServer.REWARD, ((TextView) fresh.requireView().findViewById(R.id.reward_coin)).getText());
        fresh.requireView().findViewById(R.id.close_button).performClick();
        Page.idle();
        assertFalse(fresh.isAdded());
    }

    @Test
    public void videoAdRefusedOrUnverified() throws Exception {
        SessionStore.setUserId("1");
        // User 1 has no record on the server, so the ad is refused with a toast, which is polled
        // for.
        page.call("showVideoAd", "{\"taskId\":\"5\"}");
        Page.until(() -> "用户不存在，暂时没有广告".equals(ShadowToast.getTextOfLatestToast()));

        page.login();
        int interstitials = InsertAdLoader.shown;
        // Unverified, the call fails with videoAdFail and a toast, an interstitial is shown
        // instead and nothing is counted; the static flag is restored in finally.
        RewardAdDialog.verified = false;
        try {
            Thread.sleep(1000);
            page.call("showVideoAd", "{\"taskId\":\"5\"}");
            assertEquals("null", page.await("videoAdFail"));
        } finally {
            RewardAdDialog.verified = true;
        }
        assertEquals("广告飞走了", ShadowToast.getTextOfLatestToast());
        assertEquals(interstitials + 1, InsertAdLoader.shown);
        assertTrue(user().adCounts.isEmpty());

        // A new page on the same session: task 20 loads an ad group, and 300 ms later still
        // nothing is counted.
        Page fresh = new Page();
        AdGroupHelper.groups.clear();
        fresh.call("showVideoAd", "{\"taskId\":\"20\"}");
        Page.until(() -> !AdGroupHelper.groups.isEmpty());
        Thread.sleep(300);
        assertTrue(user().adCounts.isEmpty());
    }

    @Test
    public void goldInfo() throws Exception {
        page.login();
        user().gold = 400;
        page.call("getGoldCashInfo", null);
        JSONObject gold = page.awaitJson("userGold");
        assertEquals(400, gold.getInt("goldVal"));
        assertEquals(1, gold.getJSONArray("cashInfos").getJSONObject(0).getInt("status"));
        assertEquals(0, gold.getJSONArray("cashInfos").getJSONObject(1).getInt("status"));

        // A sign the server does not hold makes the request fail with userGoldFail.
        SessionStore.setSign("stale");
        page.call("getGoldCashInfo", null);
        assertEquals("null", page.await("userGoldFail"));
        assertEquals("获取金果异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goldCashWatchesAnAdAndCashes() throws Exception {
        page.login();
        user().gold = 300;
        page.call("goldCash", "{\"id\":1,\"taskId\":\"7\"}");
        // Already in the preferences when the call returns.
        assertEquals("1", CommonUtils.getString("GoldCashValue", null));
        // Cashing 300 gold leaves 0 and records a withdraw of type 2, then a showVideoAd event
        // follows and task 7 gets a count. await reads only the last evaluated script, so these
        // awaits follow the order the events arrive in.
        assertEquals(0, page.awaitJson("cash").getInt("goldVal"));
        assertEquals(2, user().withdraws.get(0).get("type"));
        page.await("showVideoAd");
        assertEquals(1, (int) user().adCounts.get(7));
        rewardDialog().requireView().findViewById(R.id.close_button).performClick();
    }

    @Test
    public void cashAndItsRecords() throws Exception {
        page.login();
        user().gold = 1000;
        page.call("cash", "{\"cid\":\"2\"}");
        // Option 2 from 1000 gold pays 1 and leaves a record seen by both cashState and
        // withdrawHistory.
        assertEquals("1", page.awaitJson("cash").getString("money"));
        page.call("cashState", null);
        assertEquals(1, page.awaitJson("cashState").getJSONArray("list").length());
        page.call("withdrawHistory", null);
        assertEquals("1", page.awaitJson("withdrawHistory").getJSONArray("list").getJSONObject(0).getString("money"));

        // Repeating it fails with cashFail and a toast that 1000 more is needed.
        page.call("cash", "{\"cid\":\"2\"}");
        assertEquals("null", page.await("cashFail"));
        assertEquals("金果不足，还差1000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsReachThePage() throws Exception {
        page.login();
        // With 2 counts for task 31, list entry 1 shows opened, entry 2 not, and the first task
        // reports cnt 2.
        user().adCounts.put(31, 2);
        page.call("showRedEnvelopeList", null);
        JSONObject envelopes = page.awaitJson("showRedEnvelopeList");
        assertTrue(envelopes.getJSONArray("list").getJSONObject(1).getBoolean("opened"));
        assertFalse(envelopes.getJSONArray("list").getJSONObject(2).getBoolean("opened"));
        page.call("showBigWheel", null);
        assertEquals(6, page.awaitJson("showBigWheel").getJSONArray("prizes").length());
        page.call("showTaskList", null);
        assertEquals(2, page.awaitJson("showTaskList").getJSONArray("list").getJSONObject(0).getInt("cnt"));
    }

    @Test
    public void eventLogSendsTheTrackCode() throws Exception {
        page.call("eventLog", "{\"type\":\"withdrawRequest\"}");
        page.call("eventLog", "{\"type\":\"noSuchType\"}");
        // withdrawRequest is tracked as 56 and an unknown type as -1; the server holds the numbers
        // as doubles.
        Page.until(() -> server.tracks.stream().anyMatch(t -> t.get("type").equals(56.0))
                && server.tracks.stream().anyMatch(t -> t.get("type").equals(-1.0)));
    }

    @Test
    public void adEventReachesTheServer() throws Exception {
        AdReportConfig config = new AdReportConfig();
        config.transId = "t1";
        config.boxId = "10001";
        config.reason = 3;
        config.adReportId = "r1";
        config.type = 2;
        config.ecpm = "12.5";
        // The source is set on the static report context, not on the config, and the report
        // carries it.
        AdReportContext.Current.source = "levelEnd";
        AdReporter.reportAdEvent(config);
        Page.until(() -> server.adReports.size() == 1);
        assertEquals("levelEnd", server.adReports.get(0).get("source"));
        assertEquals("r1", server.adReports.get(0).get("adReportId"));
        // The int reason arrives as the string 3 inside extra.
        assertEquals("3", ((java.util.Map<?, ?>) server.adReports.get(0).get("extra")).get("reason"));
    }

    @Test
    public void exchangeDialogAsksForTheExchange() throws Exception {
        page.login();
        user().gold = 5000;
        // Opened directly, not by a bridge call; idling attaches the dialog fragment.
        RewardAdManager.getInstance().showExchangeDialog("碎片兑换", 3, "3", "PageExchangeView");
        Page.idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) page.activity
                .getSupportFragmentManager().getFragments().get(0);
        assertEquals("碎片兑换", ((TextView) dialog.requireView().findViewById(R.id.exchange_text)).getText());
        dialog.requireView().findViewById(R.id.exchange_button).performClick();
        // The exchange button cashes 5 with the dialog's text as the cash key.
        assertEquals("5", page.awaitJson("cash").getString("money"));
        assertEquals("碎片兑换", user().withdraws.get(0).get("cashKey"));
    }
}
