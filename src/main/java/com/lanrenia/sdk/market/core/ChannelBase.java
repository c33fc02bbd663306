/*
 * Implements the shared flow every channel adapter builds on. Lifecycle callbacks only log. The
 * login path wraps the game's callback and checks the channel's token with the server. The pay
 * path creates an order on the server before handing off to the channel. Subclasses override the
 * protected hooks (doLogin, doPay, getLoginParams and the role-report methods), while login, pay
 * and reportRoleInfo drive them. The loading dialog, main-thread handler and payInProgress flag
 * are shared with PayOrderCallback and PayStatusCallback, which read and write them directly.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.chuanqu.common.DeleteAccountCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.OaidCallback;
import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.chuanqu.common.data.IUserInfo;
import com.lanrenia.sdk.market.api.channel.AccountOperations;
import com.lanrenia.sdk.market.api.channel.ExitOperations;
import com.lanrenia.sdk.market.api.channel.InitOperations;
import com.lanrenia.sdk.market.api.channel.LifecycleListener;
import com.lanrenia.sdk.market.api.channel.RoleReporting;
import com.lanrenia.sdk.market.api.channel.SdkChannel;
import com.lanrenia.sdk.market.callback.ResponseCallback;
import com.lanrenia.sdk.market.common.SdkConfig;
import com.lanrenia.sdk.market.common.ToastHelper;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.storage.DialogHelper;
import com.lanrenia.sdk.market.storage.SdkLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for SDK channel adapters.
 *
 * Provides default implementations for lifecycle, payment, login
 * and role reporting that concrete channels may override.
 */
public abstract class ChannelBase implements SdkChannel, LifecycleListener,
        AccountOperations, RoleReporting,
        InitOperations, ExitOperations {

    /**
     * Created on the first login check or pay call with that call's activity and reused
     * afterwards; PayOrderCallback and PayStatusCallback dismiss it when a payment step ends.
     */
    protected Dialog loadingDialog;
    /**
     * Created only by runOnMainThread, so PayStatusCallback's delayed retry, which posts to this
     * field directly, relies on runOnMainThread having run at least once.
     */
    protected Handler mainHandler;
    /**
     * True means no -104 answer has yet been seen for the current order query; PayStatusCallback
     * sets it false on the first -104 and back to true on every final outcome.
     */
    protected boolean payInProgress = true;

    // ── Channel hooks ──────────────────────────────────────────────────────

    protected void doLogin(Activity activity, LoginCallback callback) {
        // Logs only; subclasses call it and then start their own login with the wrapped callback.
        SdkLogger.logInfo("doLogin() called with: activity = [" + activity + "], callback = [" + callback + "]");
    }

    void payWithData(Activity activity, JSONObject paymentData, GameRoleInfo gameRoleInfo,
                                 OrderInfo orderInfo, PayCallback callback) {
        // Called by PayOrderCallback only when doPay returns true, after the loading dialog is
        // dismissed; this default only logs.
        SdkLogger.logInfo("payWithData() called with: activity = [" + activity + "], data = [" + paymentData + "], gameRoleInfo = [" + gameRoleInfo + "], orderInfo = [" + orderInfo + "], callback = [" + callback + "]");
    }

    protected Map<String, Object> getQueryOrderParams(Activity activity, JSONObject paymentData, GameRoleInfo gameRoleInfo,
                                                             OrderInfo orderInfo, IPayInfo iPayInfo, String orderId) {
        SdkLogger.logInfo("getQueryOrderParams() called with: activity = [" + activity + "], data = [" + paymentData + "], gameRoleInfo = [" + gameRoleInfo + "], orderInfo = [" + orderInfo + "], iPayInfo = [" + iPayInfo + "], sOrderId = [" + orderId + "]");
        // Default query keys are the server order id and the user id from the role info, so
        // gameRoleInfo must not be null here.
        Map<String, Object> fallbackOrderParams = new HashMap<>();
        fallbackOrderParams.put("orderId", orderId);
        fallbackOrderParams.put("uid", gameRoleInfo.getUserId());
        return fallbackOrderParams;
    }

    protected boolean doPay(Activity activity, JSONObject paymentData, GameRoleInfo gameRoleInfo,
                                  OrderInfo orderInfo, IPayInfo iPayInfo, String orderId,
                                  PayCallback callback) {
        SdkLogger.logInfo("doPay() called with: activity = [" + activity + "], data = [" + paymentData + "], gameRoleInfo = [" + gameRoleInfo + "], orderInfo = [" + orderInfo + "], iPayInfo = [" + iPayInfo + "], sOrderId = [" + orderId + "], callback = [" + callback + "]");
        // True tells PayOrderCallback to dismiss the loading dialog and call payWithData; false
        // makes it stop right after doPay.
        return true;
    }

    public String getCreateOrderExtras(Activity activity, GameRoleInfo gameRoleInfo,
                                              OrderInfo orderInfo) {
        SdkLogger.logInfo("getCreateOrderExtras() called with: activity = [" + activity + "], gameRoleInfo = [" + gameRoleInfo + "], orderInfo = [" + orderInfo + "]");
        // The empty string is what pay sends with createOrder when a channel adds no extras.
        return "";
    }

    protected Map<String, Object> getLoginParams(Activity activity, IUserInfo userInfo) {
        // The same user name is stored under two keys and the same token under four; subclasses
        // add to or overwrite this map.
        Map<String, Object> tokenParams = new HashMap<>();
        tokenParams.put("uid", userInfo.getUserId());
        tokenParams.put("userName", userInfo.getUserName());
        tokenParams.put("username", userInfo.getUserName());
        tokenParams.put("token", userInfo.getUserToken());
        tokenParams.put("auth", userInfo.getUserToken());
        tokenParams.put("accessToken", userInfo.getUserToken());
        tokenParams.put("access_token", userInfo.getUserToken());
        return tokenParams;
    }

    protected boolean shouldRetryPay() {
        // False makes PayStatusCallback re-query at once after the first -104; true makes it wait
        // 3000 ms through mainHandler.
        return false;
    }

    protected void queryOrder(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo,
                              IPayInfo iPayInfo, String orderId,
                              Map<String, Object> params, PayCallback callback) {
        // The same params map is handed to PayStatusCallback, so a re-query sends the same
        // request.
        HttpClient.getInstance().queryOrder(activity, params, new PayStatusCallback(this, activity, gameRoleInfo, orderInfo, orderId, callback, iPayInfo, params));
    }

    protected void reportCreateRole(Activity activity, GameRoleInfo gameRoleInfo) {
        SdkLogger.logInfo("reportCreateRole() called with: activity = [" + activity + "], gameRoleInfo = [" + gameRoleInfo + "]");
    }

    protected void reportEnterGame(Activity activity, GameRoleInfo gameRoleInfo) {
        SdkLogger.logInfo("reportEnterGame() called with: activity = [" + activity + "], gameRoleInfo = [" + gameRoleInfo + "]");
    }

    protected void reportExitGame(Activity activity, GameRoleInfo gameRoleInfo) {
        SdkLogger.logInfo("reportExitGame() called with: activity = [" + activity + "], gameRoleInfo = [" + gameRoleInfo + "]");
    }

    protected void reportUpgradeRole(Activity activity, GameRoleInfo gameRoleInfo) {
        SdkLogger.logInfo("reportUpgradeRole() called with: activity = [" + activity + "], gameRoleInfo = [" + gameRoleInfo + "]");
    }

    // ── Helpers ────────────────────────────────────────────────────────────

    protected void runOnMainThread(Runnable task) {
        if (mainHandler == null) {
            // The handler is bound to the main looper, so posted tasks run on the UI thread
            // whichever thread calls this.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    protected void verifyLoginToken(Activity activity, IUserInfo userInfo,
                                          Map<String, Object> params, LoginCallback callback) {
        // Shown before the request and dismissed in both response paths below.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(activity);
        }
        loadingDialog.show();

        HttpClient.getInstance().verifyLogin(activity, params, new ResponseCallback() {
            @Override
            public void onSuccess(String tag, Object responseBody) {
                loadingDialog.dismiss();

                try {
                    JSONObject root = new JSONObject(responseBody.toString());
                    int statusCode = root.getInt("code");
                    // Any code other than 1 fails with the server's own code and msg.
                    if (statusCode != 1) {
                        callback.onFaild(statusCode, root.getString("msg"));
                        return;
                    }

                    JSONObject loginData = root.getJSONObject("data");
                    try {
                        // A missing second_channel is recorded as "0" rather than failing the
                        // login.
                        SdkConfig.getInstance().setSecondChannel(loginData.getString("second_channel"));
                    } catch (Exception e) {
                        SdkConfig.getInstance().setSecondChannel("0");
                    }

                    // A missing loginCallBackToken leaves the empty token. The user passed on is
                    // rebuilt from the response's uid and username, not taken from userInfo.
                    String loginCallbackToken = "";
                    try {
                        loginCallbackToken = loginData.getString("loginCallBackToken");
                    } catch (Exception ignored) {}

                    // Both the login-verify switch and the camel_case feature must be on for the
                    // extra per-user check; otherwise the login succeeds here.
                    if (SdkConfig.getInstance().isLoginVerifyEnabled() &&
                            SdkConfig.getInstance().isFeatureEnabled("camel_case")) {
                        verifyCamelCaseLogin(activity, new IUserInfo(loginData.getString("uid"), loginData.getString("username"), loginCallbackToken), callback);
                    } else {
                        callback.onSuccess(new IUserInfo(loginData.getString("uid"), loginData.getString("username"), loginCallbackToken));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing code, data, uid or username ends here with -2.
                    callback.onFaild(-2, "服务器验签错误");
                }
            }

            @Override
            public void onFailure(String tag, Throwable error) {
                loadingDialog.dismiss();
                callback.onFaild(-2, "服务器验签错误");
            }
        });
    }

    private void verifyCamelCaseLogin(Activity activity, IUserInfo userInfo, LoginCallback callback) {
        // The login succeeds only if the response holds data.camel_case set to true. A false
        // value, a parse error or a network failure shows a toast and fails the login with -2.
        HttpClient.getInstance().requestFeatureFlag(activity, "camel_case", userInfo.getUserId(), new ResponseCallback() {
            @Override
            public void onSuccess(String tag, Object responseBody) {
                boolean camelCaseEnabled = false;
                try {
                    JSONObject root = new JSONObject(responseBody.toString());
                    camelCaseEnabled = root.getJSONObject("data").getBoolean("camel_case");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (camelCaseEnabled) {
                    callback.onSuccess(userInfo);
                } else {
                    ToastHelper.getInstance().showToast(activity, "游戏暂不支持模拟器设备登录");
                    callback.onFaild(-2, "游戏暂不支持模拟器设备登录");
                }
            }

            @Override
            public void onFailure(String tag, Throwable error) {
                ToastHelper.getInstance().showToast(activity, "游戏暂不支持模拟器设备登录");
                callback.onFaild(-2, "游戏暂不支持模拟器设备登录");
            }
        });
    }

    @Override
    public void onStart(Activity activity) {
        SdkLogger.logDebug("onStart");
    }

    @Override
    public void onNewIntent(Intent intent) {
        SdkLogger.logDebug("onNewIntent");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        SdkLogger.logInfo("onWindowFocusChanged() called with: hasFocus = [" + hasFocus + "]");
    }

    @Override
    public void handleIntent(Intent intent) {
        SdkLogger.logDebug("handleIntent");
    }

    @Override
    public void onResume(Activity activity) {
        SdkLogger.logDebug("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        SdkLogger.logDebug("onPause");
    }

    @Override
    public void onDestroy(Activity activity) {
        SdkLogger.logDebug("onDestroy");
        // Ends the whole process whenever this is reached; subclasses that override onDestroy and
        // call super get the same.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        SdkLogger.logInfo("onConfigurationChanged() called with: newConfig = [" + config + "]");
    }

    @Override
    public void onAttachedToWindow(Activity activity) {
        SdkLogger.logDebug("onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow(Activity activity) {
        SdkLogger.logDebug("onDetachedFromWindow");
    }

    @Override
    public void onStop(Activity activity) {
        SdkLogger.logDebug("onStop");
    }

    @Override
    public void onRestart(Activity activity) {
        SdkLogger.logDebug("onRestart");
    }

    @Override
    public void updateGame(Activity activity) {
        SdkLogger.logInfo("updateGame() called");
    }

    @Override
    public void onCreate(Activity activity) {
        SdkLogger.logInfo("onCreate() called with: activity = [" + activity + "]");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SdkLogger.logInfo("onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkLogger.logDebug("onActivityResult");
    }

    @Override
    public void deleteAccount(Activity activity, List<GameRoleInfo> rolesList, DeleteAccountCallback callback) {
        SdkLogger.logInfo("deleteAccount() called with: activity = [" + activity + "], allRoleInfo = [" + rolesList + "], callback = [" + callback + "]");
        // Always reports failure with -1.
        callback.onFailed(-1, "暂不支持");
    }

    @Override
    public void reportRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        // Type 1 creates, 2 upgrades, 3 enters and 4 exits; any other value is ignored without a
        // report.
        switch (gameRoleInfo.getType()) {
            case 1:
                reportCreateRole(activity, gameRoleInfo);
                break;
            case 2:
                reportUpgradeRole(activity, gameRoleInfo);
                break;
            case 3:
                reportEnterGame(activity, gameRoleInfo);
                break;
            case 4:
                reportExitGame(activity, gameRoleInfo);
                break;
        }
    }

    @Override
    public void pay(Activity activity, GameRoleInfo gameRoleInfo,
                    OrderInfo orderInfo, PayCallback callback) {
        // The dialog stays up until PayOrderCallback or PayStatusCallback dismisses it.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(activity);
        }
        loadingDialog.show();
        // The channel's extras go out with the create-order request, and PayOrderCallback takes
        // the response and starts the channel payment.
        HttpClient.getInstance().createOrder(activity, gameRoleInfo, orderInfo,
                getCreateOrderExtras(activity, gameRoleInfo, orderInfo),
                new PayOrderCallback(this, callback, activity, gameRoleInfo, orderInfo));
    }

    @Override
    public void getOaid(Context context, OaidCallback oaidCallback) {
        SdkLogger.logInfo("getOaid() called with: context = [" + context + "], oaidCallback = [" + oaidCallback + "]");
        // Reports success at once without passing any value.
        oaidCallback.onSuccess();
    }

    @Override
    public void login(Activity activity, LoginCallback callback) {
        // Channels get the wrapper rather than the game's callback; LoginVerifyTask later reaches
        // this channel, the activity and the original callback through it.
        doLogin(activity, new LoginCallbackWrapper(this, activity, callback));
    }

}
