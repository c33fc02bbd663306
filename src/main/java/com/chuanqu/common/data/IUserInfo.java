package com.chuanqu.common.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A logged-in user as the channel and the SDK server know it.
 */
public class IUserInfo {
    private final String userId;
    private final String userName;
    private final String userToken;

    public IUserInfo(String userId, String userName, String userToken) {
        this.userId = userId;
        this.userName = userName;
        this.userToken = userToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * The fields as JSON text, which is what the game receives inside the login result.
     */
    @Override
    public String toString() {
        try {
            return new JSONObject().put("userId", userId).put("userName", userName)
                    .put("userToken", userToken).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
