// Stand-in for OkGo 3.x's com.lzy.okgo.request.PostRequest (no registry serves OkGo): params go in a
// form body.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    okhttp3.Request build() {
        FormBody.Builder b = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.add(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(url).post(b.build()).build();
    }
}
