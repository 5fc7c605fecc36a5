// Stand-in for the request base of OkGo 3.x (no registry serves OkGo), shared by GetRequest and
// PostRequest. Sends on OkHttp's threads and calls back on the main looper.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    Request(String url) {
        this.url = url;
    }

    /** Adds a parameter; a null value is dropped. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    abstract okhttp3.Request build();

    /**
     * Unlike OkGo, which calls the callback's onStart before sending and onFinish after onSuccess
     * or onError, this stub calls only onSuccess or onError.
     */
    public void execute(final StringCallback callback) {
        OkGo.getInstance().getOkHttpClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, null, e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (ResponseBody body = response.body()) {
                    boolean ok = response.isSuccessful();
                    deliver(callback, ok, ok ? body.string() : null, response.message());
                } catch (IOException e) {
                    deliver(callback, false, null, e.getMessage());
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final boolean ok, String body, String message) {
        final Response<String> response = new Response<>(body, message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
