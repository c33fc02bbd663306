/*
 * Keeps a process-wide singleton that decides whether market events are sent, using two string
 * flags that hold "true", "false" or null. The new-device flag is read lazily from SpStorage and
 * rewritten by the response to a "startUpGame" event. Once it is "false", every reportEvent call
 * returns early, even after a restart, because the value is persisted. The uid flag lives only in
 * memory and is set by the response to a "loginSuccess" event. Once it is "false", it blocks the
 * other role events for the rest of the process. Both entry points hand off to sendEvent or
 * sendRoleEvent.
 */
package com.lanrenia.sdk.market.core;

import android.content.Context;

import com.lanrenia.sdk.market.callback.ResponseCallback;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.storage.SpStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上报单例
 */
public class ReportManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ReportManager instance;
    //是否为新增设备的标记（本地缓存）
    private String newDeviceFlag;
    /**
     * Set only by the loginSuccess response callback and never stored, so it starts as null in
     * every process; null lets role events through.
     */
    private String uidFlag;
    public boolean enabled = false;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    private String getNewDeviceFlag(Context context) {
        // Loads the stored value on first use and caches it; while nothing is stored the cache
        // stays null, so storage is read again on every call until the startUpGame response writes
        // a value.
        if (newDeviceFlag == null) {
            newDeviceFlag = SpStorage.getString(context, "SP_IS_CPS_FIRST_DAY_NEW_ADD_DEVICE", null);
        }
        return newDeviceFlag;
    }

    private String getUidFlag() {
        return uidFlag;
    }

    public void reportEvent(Context context, GameRoleInfo gameRoleInfo, String eventName) {
        // Only an explicit "false" blocks; null (nothing stored yet) and "true" let the event
        // through.
        if (getNewDeviceFlag(context) != null && getNewDeviceFlag(context).equals("false"))
            return;
        ResponseCallback responseCallback = null;
        // Only startUpGame gets a response callback; a null eventName throws NullPointerException
        // here.
        if (eventName.equals("startUpGame")) {
            responseCallback = new ResponseCallback() {
                @Override
                public void onSuccess(String tag, Object responseBody) {
                    // Any outcome other than code 1 with deviceFlag 1 stores "false", including
                    // another code, an unparsable body or a network failure. For example,
                    // {"code":1,"data":{"deviceFlag":0}} stores "false", and every later
                    // reportEvent call returns at the check above.
                    try {
                        JSONObject result = new JSONObject(responseBody.toString());
                        int code = result.getInt("code");
                        if (code == 1) {
                            JSONObject data = result.getJSONObject("data");
                            int deviceFlag = data.getInt("deviceFlag");
                            if (deviceFlag == 1) {
                                newDeviceFlag = "true";
                                SpStorage.putString(context, "SP_IS_CPS_FIRST_DAY_NEW_ADD_DEVICE", newDeviceFlag);
                            } else {
                                newDeviceFlag = "false";
                                SpStorage.putString(context, "SP_IS_CPS_FIRST_DAY_NEW_ADD_DEVICE", newDeviceFlag);
                            }
                        } else {
                            newDeviceFlag = "false";
                            SpStorage.putString(context, "SP_IS_CPS_FIRST_DAY_NEW_ADD_DEVICE", newDeviceFlag);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        newDeviceFlag = "false";
                        SpStorage.putString(context, "SP_IS_CPS_FIRST_DAY_NEW_ADD_DEVICE", newDeviceFlag);
                    }
                }

                @Override
                public void onFailure(String tag, Throwable e) {
                    newDeviceFlag = "false";
                    SpStorage.putString(context, "SP_IS_CPS_FIRST_DAY_NEW_ADD_DEVICE", newDeviceFlag);
                }
            };
        } else {
            // With role info the event goes out as a role event and the method returns; without
            // it, it falls through to sendEvent with a null callback.
            if (gameRoleInfo != null) {
                sendRoleEvent(context, eventName, gameRoleInfo.getGameRoleName(), gameRoleInfo.getGameRoleID(), gameRoleInfo.getServerName(), gameRoleInfo.getServerID());
                return;
            }
        }
        sendEvent(context, eventName, responseCallback);
    }

    /**
     * 收集简单数据
     *
     * @param context 上下文
     */
    public void reportSimpleEvent(Context context, String eventName) {
        // Passes no role info, so events other than startUpGame reach sendEvent with no callback.
        reportEvent(context, null, eventName);
    }


    /**
     * 收集游戏角色信息
     */
    public void reportRoleEvent(Context context, GameRoleInfo gameRoleInfo, String eventName) {
        ResponseCallback responseCallback = null;
        // loginSuccess is sent whatever the uid flag holds, since only its response can set the
        // flag; the flag check sits in the else branch.
        if (eventName.equals("loginSuccess")) {
            responseCallback = new ResponseCallback() {
                @Override
                public void onSuccess(String tag, Object responseBody) {
                    // Code 1 with uidFlag 1 sets "true"; any other code sets "false". A body that
                    // fails to parse leaves the flag as it was, whereas reportEvent stores "false"
                    // on a parse error.
                    try {
                        JSONObject result = new JSONObject(responseBody.toString());
                        int code = result.getInt("code");
                        if (code == 1) {
                            JSONObject data = result.getJSONObject("data");
                            int uidFlag = data.getInt("uidFlag");
                            if (uidFlag == 1) {
                                ReportManager.this.uidFlag = "true";
                            } else {
                                ReportManager.this.uidFlag = "false";
                            }
                        } else {
                            ReportManager.this.uidFlag = "false";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(String tag, Throwable e) {
                    ReportManager.this.uidFlag = "false";
                }
            };
        } else {
            // After a loginSuccess response with uidFlag 0, every other role event returns here
            // until the process restarts.
            if (getUidFlag() != null && getUidFlag().equals("false"))
                return;
            if (gameRoleInfo != null) {
                sendRoleEvent(context, eventName, gameRoleInfo.getGameRoleName(), gameRoleInfo.getGameRoleID(), gameRoleInfo.getServerName(), gameRoleInfo.getServerID());
                return;
            }
        }
        sendEvent(context, eventName, responseCallback);
    }


    /**
     * 收集简单数据
     *
     * @param context 上下文
     */
    public void reportSimpleRoleEvent(Context context, String eventName) {
        // Passes no role info, so non-login role events that pass the flag check go to sendEvent
        // with no callback.
        reportRoleEvent(context, null, eventName);
    }

    private void sendEvent(Context context, String eventName, ResponseCallback responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", eventName);
        HttpClient.getInstance().report(context, params, responseCallback);
    }

    private void sendRoleEvent(Context context, String eventName, String sGameRoleName, String sGameRoleID, String sServerName, String sServerID) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", eventName);
        params.put("gameRoleName", sGameRoleName);
        params.put("gameRoleID", sGameRoleID);
        params.put("serverName", sServerName);
        params.put("serverID", sServerID);
        HttpClient.getInstance().report(context, params, null);
    }
}
