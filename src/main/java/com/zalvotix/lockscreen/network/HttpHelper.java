/*
 * Makes blocking HTTP GET requests with the Apache client and checks network connectivity.
 * sendGetRequest appends a query string built from name-value pairs, runs the request, and reports
 * the outcome in an HttpResult. The status code is 0 with the body on success, or a negative code
 * on failure. The client's connection manager is shut down on each path.
 */
package com.zalvotix.lockscreen.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zalvotix.lockscreen.common.broadcast.HttpResult;
import com.zalvabex.common.Logger;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
    private static final String TAG = HttpHelper.class.getSimpleName();

    /**
     * Status codes: -100 when HttpGet rejects the URI, -1 when the request throws or the status is
     * not 200, and -2 when the body can't be read. Failures before the body is read leave it as an
     * empty string.
     */
    public static HttpResult sendGetRequest(String url, ArrayList params) {
        HttpResult result = new HttpResult();

        HttpGet request = null;
        try {
            String uriString = url + buildQueryString(params);
            request = new HttpGet(uriString);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "Error uri");
            result.statusCode = -100;
            return result;
        }

        HttpResponse response = null;
        HttpEntity responseEntity = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                Logger.error(TAG, "Error in http connection");
                result.statusCode = -1;
                httpClient.getConnectionManager().shutdown();
                return result;
            }
            responseEntity = response.getEntity();
        } catch (Exception e) {
            Logger.error(TAG, "Error in http connection" + e.toString());
            result.statusCode = -1;
            httpClient.getConnectionManager().shutdown();
            return result;
        }

        try {
            // A charset named in the response's Content-Type takes precedence; UTF-8 is used only
            // when none is given. A null entity makes this call throw, which yields -2.
            result.body = EntityUtils.toString(responseEntity, "UTF-8");
            Logger.info(TAG, "success " + result.body);
        } catch (Exception e) {
            Logger.error(TAG, "Error converting result " + e.toString());
            result.statusCode = -2;
            return result;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * Every element must be a NameValuePair, and names and values are percent-encoded: for
     * example, the pairs (q, a b) and (n, 1) give ?q=a%20b&n=1.
     */
    private static String buildQueryString(ArrayList params) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0, last = params.size(); i < last; i++) {
            NameValuePair param = (NameValuePair) params.get(i);
            // The first pair always opens with '?', so the url passed in must not already carry a
            // query.
            if (i == 0) {
                builder.append('?');
            } else {
                builder.append('&');
            }

            builder.append(Uri.encode(param.getName()) + '=' + Uri.encode(param.getValue()));
        }

        return builder.toString();
    }

    /**
     * Check if there is any connectivity
     *
     * @return true if an active network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo active = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // unavailable.
        return active != null && active.isAvailable();
    }
}
