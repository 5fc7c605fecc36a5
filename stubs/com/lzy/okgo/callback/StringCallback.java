// Stand-in for OkGo 3.x's com.lzy.okgo.callback.StringCallback (no registry serves OkGo). Both
// methods are called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    /** A 2xx answer; body() is the response text. */
    public abstract void onSuccess(Response<String> response);

    /** A transport failure or a non-2xx status; body() is null, message() tells why. */
    public void onError(Response<String> response) {
    }
}
