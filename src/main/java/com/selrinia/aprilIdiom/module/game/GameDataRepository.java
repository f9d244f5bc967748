/*
 * Makes three server calls for the current user and passes each result to the web layer through
 * EventLogger, each under one fixed event name: getGameData, saveGameData and getAdCnt. Each call
 * needs a numeric userId in SessionStore; an empty or non-numeric id makes Integer.parseInt throw
 * before any request is sent. Success sends the response data and onRequestError and onFailure
 * send null. onNetworkFailure, onRequestFinish and onResponse only call the superclass.
 */
package com.selrinia.aprilIdiom.module.game;

import com.selrinia.aprilIdiom.bridge.EventLogger;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.GameDataDTO;
import com.selrinia.aprilIdiom.dto.GetAdCntDTO;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.util.SessionStore;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GameDataRepository {

    private static GameDataRepository instance;

    public static GameDataRepository getInstance() {
        synchronized (GameDataRepository.class) {
            if (instance == null) {
                synchronized (GameDataRepository.class) {
                    instance = new GameDataRepository();
                }
            }
            return instance;
        }
    }

    /**
     * The stored game data comes back asynchronously as a getGameData event; the method itself
     * returns nothing.
     */
    public void requestGameData() {
        IdiomCommonApi.getGameData(Integer.parseInt(SessionStore.getUserId()), new ApiCallback<GameDataDTO>() {
            @Override
            public void onRequestSuccess(GameDataDTO res) {
                try {
                    // res.data is cast to a Map and converted. If that throws, for example because
                    // the data is not a map, an empty object is sent. The page then receives {}
                    // for a reply it could not convert and null for a failed request.
                    EventLogger.sendEvent("getGameData", new JSONObject((Map) res.data));
                } catch (Exception e) {
                    EventLogger.sendEvent("getGameData", new JSONObject());
                }
            }

            @Override
            public void onFailure(Call<GameDataDTO> call, Throwable t) {
                super.onFailure(call, t);
                EventLogger.sendEvent("getGameData", null);
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                super.onRequestError(dto);
                EventLogger.sendEvent("getGameData", null);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }

            @Override
            public void onResponse(Call<GameDataDTO> call, Response<GameDataDTO> response) {
                super.onResponse(call, response);
            }
        });

    }

    /**
     * The whole object is sent as one JSON string; the saveGameData event carries the server's
     * reply data, not json itself.
     */
    public void saveGameData(final JSONObject json) {
        IdiomCommonApi.saveGameData(Integer.parseInt(SessionStore.getUserId()), json.toString(), new ApiCallback<GameDataDTO>() {
            @Override
            public void onRequestSuccess(GameDataDTO res) {
                try {
                    EventLogger.sendEvent("saveGameData", new JSONObject((Map) res.data));
                } catch (Exception e) {
                    EventLogger.sendEvent("saveGameData", new JSONObject());
                }
            }

            @Override
            public void onFailure(Call<GameDataDTO> call, Throwable t) {
                super.onFailure(call, t);
                EventLogger.sendEvent("saveGameData", null);
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                super.onRequestError(dto);
                EventLogger.sendEvent("saveGameData", null);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }

            @Override
            public void onResponse(Call<GameDataDTO> call, Response<GameDataDTO> response) {
                super.onResponse(call, response);
            }
        });

    }

    /**
     * taskId is echoed back in the event so the page can match the count to its request.
     */
    public void requestAdCount(final int taskId) {
        IdiomCommonApi.getAdCnt(taskId, Integer.parseInt(SessionStore.getUserId()), new ApiCallback<GetAdCntDTO>() {
            @Override
            public void onRequestSuccess(GetAdCntDTO res) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("taskId", taskId);
                    // res.data is put in unchanged as cnt; a failure to build the object sends
                    // null, as a failed request does.
                    json.put("cnt", res.data);
                    EventLogger.sendEvent("getAdCnt", json);
                } catch (Exception e) {
                    EventLogger.sendEvent("getAdCnt", null);
                }
            }

            @Override
            public void onFailure(Call<GetAdCntDTO> call, Throwable t) {
                super.onFailure(call, t);
                EventLogger.sendEvent("getAdCnt", null);
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                super.onRequestError(dto);
                EventLogger.sendEvent("getAdCnt", null);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }

            @Override
            public void onResponse(Call<GetAdCntDTO> call, Response<GetAdCntDTO> response) {
                super.onResponse(call, response);
            }
        });

    }

}
