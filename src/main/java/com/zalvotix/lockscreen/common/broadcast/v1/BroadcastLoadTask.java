/*
 * Downloads the version-1 broadcast for the device language on a background pool thread and
 * reports it through the callback when done. doInBackground first fetches the server's list of
 * supported languages and picks the device language, or English if it is not listed. It then
 * fetches that language's broadcast file. onPostExecute parses the body into a bean, checks it,
 * and gives the callback either a Bundle or a negative failure code. A status code of 0 counts as
 * success throughout.
 */
package com.zalvotix.lockscreen.common.broadcast.v1;

import android.text.TextUtils;

import com.zalvotix.lockscreen.common.broadcast.BroadcastCallback;
import com.zalvotix.lockscreen.common.broadcast.HttpResult;
import com.zalvotix.lockscreen.common.broadcast.ThreadPoolAsyncTask;
import com.zalvotix.lockscreen.network.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalvabex.common.Logger;

import java.util.Locale;

class BroadcastLoadTask extends ThreadPoolAsyncTask {
    private final String baseUrl;
    private final BroadcastCallback callback;
    final BroadcastManagerV1 owner;

    BroadcastLoadTask(BroadcastManagerV1 owner, String baseUrl, BroadcastCallback callback) {
        this.owner = owner;
        this.baseUrl = baseUrl;
        this.callback = callback;
    }

    /**
     * baseUrl is used as a plain prefix, so it must already end with any separator the file names
     * need.
     */
    protected HttpResult fetchBroadcast(Void... params) {
        String language = Locale.getDefault().getLanguage();
        // An empty language falls back to "en". Otherwise the language is lowercased with a fixed
        // locale, so the comparison below does not depend on the device's case rules.
        language = TextUtils.isEmpty(language) ? "en" : language.toLowerCase(Locale.ENGLISH);
        String languagesUrl = new StringBuffer(100).append(baseUrl).append("broadcast_v1_languages.json").toString();

        HttpResult result = HttpHelper.sendGetRequest(languagesUrl, null);
        if (result.statusCode != 0)
        {
            // If the language-list request fails, the task stops without trying the broadcast file
            // and reports code -1.
            result = new HttpResult(-1, "");
        }
        else
        {
            Logger.info( BroadcastManagerV1.TAG,
                    new StringBuilder().append("supported languages: ").
                            append(result.body).
                            toString());

            boolean ret = false;

            try
            {
                // The list is expected as a JSON string array. A null result or a syntax error
                // leaves ret false, so English is used. For example, device language "de" with the
                // list ["en","fr"] requests baseUrl + "broadcast_v1_en.json".
                String[] languages = new Gson().fromJson(result.body, String[].class);

                if (languages != null) {
                    for (String supportedLanguage : languages) {
                        if (language.equals(supportedLanguage))
                        {
                            ret = true;
                            break;
                        }
                    }
                }
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }

            Logger.info( BroadcastManagerV1.TAG,
                    new StringBuilder().append("Language ").
                            append(language).
                            append(" supported: ").
                            append(ret).
                            toString());

            // No broadcast file for this language on the server: use the English one
            if (!ret)
            {
                language = "en";
            }

            String url =
                    new StringBuilder( 100 ).append(baseUrl).
                    append("broadcast_v1_").
                    append(language).append(".json").
                            toString();
            Logger.info(  BroadcastManagerV1.TAG,
                    new StringBuilder().append("Broadcast get: url=").append(url).toString());

            // This second response is returned as is, so its own status code reaches deliverResult
            // unchanged.
            result = HttpHelper.sendGetRequest(url, null);
        }
        return result;
    }

    protected void deliverResult(HttpResult result) {
        super.onPostExecute(result);
        if (result.statusCode != 0) {
            callback.onQueryFailed(result.statusCode);
            return;
        }
        try {
            BroadcastBeanV1 bean = new Gson().fromJson(result.body, BroadcastBeanV1.class);
            if (bean == null) {
                callback.onQueryFailed(-3);
            } else if (bean.serialNumber <= 0) {
                callback.onQueryFailed(-7);
            } else {
                callback.onBroadcastReceived(bean.toBundle());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onQueryFailed(-4);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // This cast succeeds only when the params array really is a Void[], which is what the
        // manager supplies.
        return fetchBroadcast((Void[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        callback.onQueryFailed(-5);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((HttpResult) result);
    }
}
