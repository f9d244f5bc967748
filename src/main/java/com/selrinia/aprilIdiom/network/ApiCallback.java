package com.selrinia.aprilIdiom.network;

import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits an answer into success (code 0), an error that the server or HTTP gave, and a network
 * failure; onRequestFinish comes last in every case. The default handlers only log.
 */
public abstract class ApiCallback<T extends BaseDTO> implements Callback<T> {
    public static final int SUCCESS = 0;

    public abstract void onRequestSuccess(T data);

    public void onRequestError(BaseDTO baseDTO) {
        Logger.log("request error: " + baseDTO.code + " " + baseDTO.msg);
    }

    public void onNetworkFailure(Exception e) {
        Logger.logError(e);
    }

    public void onRequestFinish() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body != null && body.code == SUCCESS) {
            onRequestSuccess(body);
        } else if (body != null) {
            onRequestError(body);
        } else {
            BaseDTO error = new BaseDTO();
            error.code = response.code();
            error.msg = response.message();
            onRequestError(error);
        }
        onRequestFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onNetworkFailure(t instanceof Exception ? (Exception) t : new Exception(t));
        onRequestFinish();
    }
}
