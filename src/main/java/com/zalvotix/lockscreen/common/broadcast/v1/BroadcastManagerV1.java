/*
 * Plugs the version-1 broadcast format into the shared broadcast cache. It converts cached Bundles
 * to and from JSON through BroadcastBeanV1. It starts a BroadcastLoadTask for both global and app
 * queries, which differ only in their log line.
 */
package com.zalvotix.lockscreen.common.broadcast.v1;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvotix.lockscreen.common.broadcast.BroadcastCache;
import com.zalvotix.lockscreen.common.broadcast.BroadcastCallback;
import com.zalvotix.lockscreen.common.broadcast.BroadcastConfig;
import com.zalvotix.lockscreen.network.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalvabex.common.Logger;

public class BroadcastManagerV1 extends BroadcastCache {

    public BroadcastManagerV1(Context context, BroadcastConfig config) {
        super(context, config);
    }

    @Override
    protected String serializeBroadcast(Bundle broadcastInfo) {
        final BroadcastBeanV1 bean = BroadcastBeanV1.fromBundle(broadcastInfo);
        return new Gson().toJson(bean);
    }

    @Override
    protected Bundle parseBroadcast(String jsonString) {
        try {
            BroadcastBeanV1 bean = new Gson().fromJson(jsonString, BroadcastBeanV1.class);
            // Gson leaves any field absent from the JSON at 0 or null, so the resulting Bundle can
            // hold null strings and arrays.
            return bean.toBundle();
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public void queryGlobalBroadcast(String baseUrl, BroadcastCallback callback) {
        Logger.info(TAG, "start onQueryGlobalBroadcastFromServer(), baseUrl=" + baseUrl);
        queryBroadcast(baseUrl, callback);
    }

    @Override
    public void queryAppBroadcast(String baseUrl, BroadcastCallback callback) {
        Logger.info(TAG, "start onQueryAppBroadcastFromServer(), baseUrl=" + baseUrl);
        queryBroadcast(baseUrl, callback);
    }

    private void queryBroadcast(final String baseUrl, final BroadcastCallback callback) {
        // The empty-URL check runs before the network check, so an empty baseUrl reports -6 even
        // when offline. Either failure calls the callback at once on the caller's thread, while a
        // started task reports later.
        if (TextUtils.isEmpty(baseUrl)) {
            callback.onQueryFailed(-6);
            return;
        }
        if (!HttpHelper.isNetworkAvailable(context)) {
            callback.onQueryFailed(-1);
            return;
        }
        new BroadcastLoadTask(this, baseUrl, callback).executeOnPool((Object[]) new Void[]{null});
    }
}
