// Stand-in for the ad SDK's cache of preloaded reward ads: preload fills the cache information
// with a fresh request id for the reward placement; no ad is fetched.
package ad.core;

import android.app.Activity;

import com.selrinia.aprilIdiom.dto.ATAdCacheInfoModel;

import java.util.UUID;

public class AdCacheManager {
    private static final AdCacheManager instance = new AdCacheManager();
    private final ATAdCacheInfoModel cacheInfo = new ATAdCacheInfoModel();

    public static AdCacheManager getInstance() {
        return instance;
    }

    public void preload(Activity activity) {
        cacheInfo.rid = UUID.randomUUID().toString();
        cacheInfo.adCodeId = "YOUR_REWARD_VIDEO_PLACEMENT_ID";
    }

    public ATAdCacheInfoModel getCacheInfo() {
        return cacheInfo;
    }
}
