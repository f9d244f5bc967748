/*
 * Sends every game-server request through one Service built on first use. Callers build a body map
 * with body, or pass a model, and enqueue it with an ApiCallback. Most endpoints go through the
 * generic call method, the endpoint name filling the last path segment; only those with their own
 * answer types have dedicated Service methods. The base URL is taken from AppConfig at the first
 * request, so AppConfig must be initialised by then.
 */
package com.selrinia.aprilIdiom.newapi;

import android.os.Handler;
import android.os.Looper;

import com.selrinia.aprilIdiom.application.AppConfig;
import com.selrinia.aprilIdiom.dto.GameDataDTO;
import com.selrinia.aprilIdiom.dto.GetAdCntDTO;
import com.selrinia.aprilIdiom.dto.GetUserGoldDTO;
import com.selrinia.aprilIdiom.dto.JudgeRewardAdShowDTO;
import com.selrinia.aprilIdiom.dto.LoginResultDto;
import com.selrinia.aprilIdiom.dto.TaskRewardReqModel;
import com.selrinia.aprilIdiom.network.ApiCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The game server's calls. Each posts a JSON object to the server address that AppConfig gives;
 * the answers come back on the main thread.
 */
public class IdiomCommonApi {

    /**
     * Retrofit turns each method into a POST to its path after the base URL; the Gson converter
     * writes the body and reads the answer into the declared DTO type.
     */
    interface Service {
        @POST("api/judgeRewardAdShow")
        Call<JudgeRewardAdShowDTO> getAd(@Body Map<String, Object> body);

        @POST("api/userGold")
        Call<GetUserGoldDTO> getUserGold(@Body RequestBody session);

        @POST("api/login")
        Call<LoginResultDto> login(@Body Map<String, Object> body);

        @POST("api/adCnt")
        Call<GetAdCntDTO> getAdCnt(@Body Map<String, Object> body);

        @POST("api/taskReward")
        Call<GameDataDTO> taskReward(@Body TaskRewardReqModel body);

        /** The calls whose data goes on as it comes: game data, lists, cash and reports. */
        @POST("api/{name}")
        Call<GameDataDTO> call(@Path("name") String name, @Body Map<String, Object> body);
    }

    private static Service service;

    /**
     * synchronized so two threads making a first request cannot build two services; later calls
     * reuse the first one, so the server URL is read only on that build.
     */
    private static synchronized Service service() {
        if (service == null) {
            final Handler main = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(AppConfig.getInstance().getServerUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build()
                    .create(Service.class);
        }
        return service;
    }

    /** The body: names and values in turn. */
    static Map<String, Object> body(Object... namesAndValues) {
        Map<String, Object> body = new HashMap<>();
        // Pairs are read two at a time: body("a", 1, "b", 2) gives {a=1, b=2}. An odd count throws
        // ArrayIndexOutOfBoundsException at the last name, a non-String name throws
        // ClassCastException, and a repeated name keeps its last value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return body;
    }

    public static void call(String name, Map<String, Object> body, ApiCallback<GameDataDTO> callback) {
        // enqueue sends the request off the calling thread and returns at once; the answer arrives
        // later in callback.
        service().call(name, body).enqueue(callback);
    }

    public static void getAd(String adId, String adCodeId, String boxId, String userId, int adType, ApiCallback<JudgeRewardAdShowDTO> callback) {
        service().getAd(body("adId", adId, "adCodeId", adCodeId, "boxId", boxId, "userId", userId, "adType", adType)).enqueue(callback);
    }

    public static void getUserGold(String session, ApiCallback<GetUserGoldDTO> callback) {
        // The session string must already be JSON text; it is posted as is with an
        // application/json type, bypassing the Gson converter.
        service().getUserGold(RequestBody.create(MediaType.get("application/json"), session)).enqueue(callback);
    }

    public static void login(String hsToken, String platformInfo, String shareUserId, String deviceId, String channelId, ApiCallback<LoginResultDto> callback) {
        service().login(body("hsToken", hsToken, "platformInfo", platformInfo, "shareUserId", shareUserId,
                "deviceId", deviceId, "channelId", channelId)).enqueue(callback);
    }

    /** A call that needs only the user, such as a list that the page shows. */
    public static void forUser(String name, int userId, ApiCallback<GameDataDTO> callback) {
        // For example forUser("taskList", 7, cb) posts {"userId":7} to api/taskList.
        call(name, body("userId", userId), callback);
    }

    public static void getGameData(int userId, ApiCallback<GameDataDTO> callback) {
        forUser("getGameData", userId, callback);
    }

    public static void saveGameData(int userId, String gameData, ApiCallback<GameDataDTO> callback) {
        call("saveGameData", body("userId", userId, "gameData", gameData), callback);
    }

    public static void getAdCnt(int taskId, int userId, ApiCallback<GetAdCntDTO> callback) {
        service().getAdCnt(body("taskId", taskId, "userId", userId)).enqueue(callback);
    }

    public static void taskReward(TaskRewardReqModel request, ApiCallback<GameDataDTO> callback) {
        service().taskReward(request).enqueue(callback);
    }

    public static void cash(String userId, String cashKey, int type, String cid, String viewName, boolean exchange, ApiCallback<GameDataDTO> callback) {
        call("cash", body("userId", userId, "cashKey", cashKey, "type", type, "cid", cid, "viewName", viewName,
                "exchange", exchange), callback);
    }

    public static void track(int type, String userId, ApiCallback<GameDataDTO> callback) {
        call("track", body("type", type, "userId", userId), callback);
    }

    public static void adReport(Map<String, Object> report, ApiCallback<GameDataDTO> callback) {
        call("adReport", report, callback);
    }
}
