/*
 * Adapts Retrofit's Callback into two abstract hooks. A null response or transport failure goes to
 * onFailureCallback; HTTP 401 becomes a made-up BaseModel with code 401 and status true, so
 * NetUtils treats it as an expired login; any other response passes its body through.
 */
package com.syriria.property.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NetRequestCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response == null) {
            onFailureCallback();
        } else {
            if (response.code() == 401) {
                BaseModel baseModel = new BaseModel();
                baseModel.code = 401;
                baseModel.status = true;
                baseModel.msg = "登录失效，请重新登录";
                onResponseCallback((T) baseModel);
            } else {
                // For non-2xx responses Retrofit's body() is null, which NetUtils reports as a
                // failure.
                onResponseCallback(response.body());
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailureCallback();
    }

    public abstract void onFailureCallback();

    public abstract void onResponseCallback(final T t);
}
