package com.selrinia.aprilIdiom.network.logReport;

import com.selrinia.aprilIdiom.dto.GameDataDTO;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.util.SessionStore;

/**
 * Sends what the user did, as its TrackTypeEnum code, to the server.
 */
public class TrackReporter {

    public static void report(String origin) {
        IdiomCommonApi.track(TrackTypeEnum.getType(origin), SessionStore.getUserId(), new ApiCallback<GameDataDTO>() {
            @Override
            public void onRequestSuccess(GameDataDTO data) {
            }
        });
    }
}
