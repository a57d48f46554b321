/*
 * Holds the outcome of an HTTP request: a status code, which HttpHelper leaves at 0 on success,
 * and the response body.
 */
package com.zalvotix.lockscreen.common.broadcast;

public class HttpResult {
    /**
     * 保存http请求的状态码
     */
    public int statusCode = 0;

    /**
     * 保存http请求的相应内容
     */
    public String body;

    public HttpResult() {
        this(0, "");
    }

    public HttpResult(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
