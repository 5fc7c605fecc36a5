// Stand-in for OkGo 3.x's com.lzy.okgo.model.Response (no registry serves OkGo): the body on success,
// the HTTP message or the failure's message.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final String message;

    public Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }
}
