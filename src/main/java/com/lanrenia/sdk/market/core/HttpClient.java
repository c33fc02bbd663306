/*
 * Sends the SDK's requests to its server: each a form POST to a path under the configured server
 * address, made on a background thread. The answer's body text, or the error, reaches the
 * ResponseCallback on the main thread; a request may pass no callback.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanrenia.sdk.market.callback.ResponseCallback;
import com.lanrenia.sdk.market.common.SdkConfig;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.storage.SdkLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HttpClient {
    private static volatile HttpClient instance;

    private HttpClient() {}

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Checks the channel's login token; the answer carries the SDK's uid, username and token.
     */
    public void verifyLogin(Activity activity, Map<String, Object> params, ResponseCallback callback) {
        post("login/verify", params, callback);
    }

    /**
     * Asks whether a feature is on for this user; the answer's data holds the feature's name.
     */
    public void requestFeatureFlag(Activity activity, String feature, String uid, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("feature", feature);
        params.put("uid", uid);
        post("feature", params, callback);
    }

    /**
     * Creates the server's order for the game's order; the answer's data holds its orderId.
     */
    public void createOrder(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, String extras,
                            ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", gameRoleInfo.getUserId());
        params.put("serverID", gameRoleInfo.getServerID());
        params.put("serverName", gameRoleInfo.getServerName());
        params.put("gameRoleID", gameRoleInfo.getGameRoleID());
        params.put("gameRoleName", gameRoleInfo.getGameRoleName());
        params.put("cpOrderId", orderInfo.getCPOrderID());
        params.put("productId", orderInfo.getProductID());
        params.put("productName", orderInfo.getProductName());
        params.put("productDesc", orderInfo.getProductDesc());
        params.put("amount", orderInfo.getAmount());
        params.put("extras", extras);
        params.put("second_channel", SdkConfig.getInstance().getSecondChannel());
        post("order/create", params, callback);
    }

    /**
     * Asks whether the server's order is paid.
     */
    public void queryOrder(Activity activity, Map<String, Object> params, ResponseCallback callback) {
        post("order/query", params, callback);
    }

    /**
     * Sends one market report event.
     */
    public void report(Context context, Map<String, Object> params, ResponseCallback callback) {
        post("report", params, callback);
    }

    private void post(String path, Map<String, Object> params, ResponseCallback callback) {
        new Thread(() -> {
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // A null value is sent as the empty string.
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue().toString(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(SdkConfig.getInstance().getServerUrl() + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, read);
                    }
                }
                String text = body.toString("UTF-8");
                SdkLogger.logDebug(path + " <- " + text);
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(path, text));
                }
            } catch (Exception e) {
                SdkLogger.logError(path + " failed: " + e);
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(path, e));
                }
            }
        }).start();
    }
}
