/*
 * Shows and closes banner ads through two static loader slots, top and bottom, shared by every
 * caller. showBanner picks a placement ID from the requested location and page. A second call for
 * the same view within 500 ms fills the bottom slot, and any other call replaces the top slot.
 * closeBanners closes whichever slots hold a loader and leaves both references in place.
 */
package app.bridge;

import ad.core.BannerAdLoader;

import com.selrinia.aprilIdiom.util.Logger;
import com.selrinia.aprilIdiom.util.StringUtils;

import org.json.JSONObject;

public class AdBannerHelper {

    public static BannerAdLoader topBannerAd;

    public static BannerAdLoader bottomBannerAd;
    public static long lastLoadTime;
    public static String lastViewName;

    public static void closeBanners(JSONObject object) {

        Logger.log("AdBannerSelectUtil" + object.toString());

        if (topBannerAd != null) {
            topBannerAd.close();
        }
        if (bottomBannerAd != null) {
            bottomBannerAd.close();
        }
    }

    public static void showBanner(String adLocation, String viewName) {

        Logger.log("AdBannerSelectUtil show  type = " + adLocation + "，viewName = " + viewName);

        if (adLocation == null || viewName == null) {
            return;
        }

        String adId;
        if (adLocation.equals("top")) {
            adId = "YOUR_BANNER_PLACEMENT_ID_1";
        } else if (adLocation.equals("bottom") && !isSigninPage(viewName)) {
            adId = "YOUR_BANNER_PLACEMENT_ID_2";
        } else {
            adId = "YOUR_BANNER_PLACEMENT_ID_3";
        }

        // Example: calls for one page at t=0 and t=300 ms fill top then bottom. A third call at
        // t=600 ms is past the window and replaces topBannerAd.
        long currentTime = System.currentTimeMillis();
        Logger.log("AdBannerSelectUtil currentTime = " + currentTime + "，loadAdTime = " + lastLoadTime);

        // 500ms 内再次加载时使用第二个广告对象，不更新加载时间
        if (currentTime - lastLoadTime < 500 && StringUtils.isEqual(viewName, lastViewName)) {
            // The previous loader in a slot is closed before the slot is overwritten, so the
            // replaced banner is not left showing.
            if (bottomBannerAd != null) {
                bottomBannerAd.close();
            }
            bottomBannerAd = new BannerAdLoader();
            bottomBannerAd.load(adId);
            // Clearing the remembered view means a third quick call for the same view fails the
            // name match and replaces the top slot instead of the bottom one again.
            lastViewName = "";
            return;
        }

        lastViewName = viewName;
        lastLoadTime = System.currentTimeMillis();
        if (topBannerAd != null) {
            topBannerAd.close();
        }
        topBannerAd = new BannerAdLoader();
        topBannerAd.load(adId);
    }

    private static Boolean isSigninPage(String viewName) {
        return viewName.equals("PageSigninView");
    }
}
