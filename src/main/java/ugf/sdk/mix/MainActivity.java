/*
 * Unity activity that bridges game-script calls to MixSDKAPI and reports results back to Unity by
 * message. Each public entry point receives JSON strings or a GameObject name, moves to the UI
 * thread, and calls the SDK. On success it builds a small JSONObject, which sendCallback delivers
 * through UnitySendMessage to the method named in one of the CALLBACK_ constants. The target
 * GameObject name is a shared static that init and login overwrite; until either runs, the default
 * name is used. Every lifecycle and system event is forwarded to the SDK after the superclass
 * handler.
 */
package ugf.sdk.mix;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.chuanqu.common.ChannelLogoutCallback;
import com.chuanqu.common.DeleteAccountCallback;
import com.chuanqu.common.ExitCallback;
import com.chuanqu.common.InitCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.LogoutCallback;
import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.chuanqu.common.data.IUserInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.lanrenia.sdk.market.api.MixSDKAPI;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Not final: init and login replace it with the name the game passes, and every later
     * sendCallback, including those from logout, pay and deleteAccount, targets whichever name was
     * set last.
     */
    public static String CALLBACK_GAMEOBJECT_NAME = "(u8sdk_callback)";
    /**
     * These constants are method names on the Unity GameObject; UnitySendMessage calls the method
     * whose name matches exactly, so they must match the script.
     */
    public static final String CALLBACK_LOGIN = "LoginCallback";
    public static final String CALLBACK_LOGINFAIL = "LoginFailCallback";
    public static final String CALLBACK_LOGOUT = "Logout";
    public static final String CALLBACK_CHANNELLOGOUT = "MixChannelLogoutCallback";
    public static final String CALLBACK_INIT = "OnInitSuc";
    public static final String CALLBACK_PAY = "PayCallback";
    public static final String CALLBACK_Del = "UserDelBack";


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * 参数游戏对象名字，用于设置回调的对象
     */
    public void init(String objName) {
        // The name is stored before the SDK call is posted, so the init result, which may arrive
        // later, goes to this object.
        CALLBACK_GAMEOBJECT_NAME = objName;
        // runOnUiThread runs the task immediately when already on the UI thread and posts it
        // otherwise, so the SDK is always entered on the UI thread whichever thread the game calls
        // from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Init failure is only logged. Unity receives OnInitSuc on success, and
                // MixChannelLogoutCallback with an empty string whenever the SDK reports a
                // channel-side logout.
                MixSDKAPI.getInstance().init(MainActivity.this, new InitCallback() {
                    @Override
                    public void onFaild(int code, String message) {
                        System.err.println("Init Failed: Code=" + code + ", Message=" + message);
                    }

                    @Override
                    public void onSuccess() {
                        System.out.println("Init Success");

                        sendCallback(CALLBACK_INIT, "success");
                    }
                }, new ChannelLogoutCallback() {
                    @Override
                    public void channelLogout() {
                        System.out.println("Channel Logout");
                        sendCallback(CALLBACK_CHANNELLOGOUT, "");
                    }
                });
            }
        });
    }

    public void login(String objName) {
        CALLBACK_GAMEOBJECT_NAME = objName;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both outcomes send JSON to Unity: a failure carries the code and message to
                // LoginFailCallback, and a success carries userInfo and the channel code to
                // LoginCallback.
                MixSDKAPI.getInstance().login(new LoginCallback() {
                    @Override
                    public void onFaild(int code, String message) {
                        System.err.println("Login Failed: Code=" + code + ", Message=" + message);

                        JSONObject jsonObject = new JSONObject();

                        try
                        {
                            jsonObject.put("isSuc", false);
                            // The code is concatenated into a string, so the script receives "-1"
                            // rather than the number -1.
                            jsonObject.put("code", code + "");
                            jsonObject.put("message", message);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        sendCallback(CALLBACK_LOGINFAIL, jsonObject.toString());
                    }

                    @Override
                    public void onSuccess(IUserInfo userInfo) {
                        System.out.println("Login Success");

                        JSONObject jsonObject = new JSONObject();

                        try
                        {
                            jsonObject.put("isSuc", true);
                            // userInfo is put as an object; on Android's org.json, a value that is
                            // not a JSON type is written as the string from its toString(), so the
                            // script receives whatever text IUserInfo produces.
                            jsonObject.put("userInfo", userInfo);
                            jsonObject.put("channelCode", MixSDKAPI.getInstance().getChannel());
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        sendCallback(CALLBACK_LOGIN, jsonObject.toString());

                    }
                });
            }
        });
    }

    public void logout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // On success this first starts the SDK exit flow through exit(), then sends
                // {"isSuc":true} to the Logout method; a failure is only logged.
                MixSDKAPI.getInstance().logout(new LogoutCallback() {
                    @Override
                    public void onFailed(int code, String message) {
                        System.err.println("Logout Failed: Code=" + code + ", Message=" + message);
                    }

                    @Override
                    public void onSuccess() {
                        System.out.println("Logout Success");
                        exit();

                        JSONObject jsonObject = new JSONObject();

                        try
                        {
                            jsonObject.put("isSuc", true);
                        }catch (Exception e)
                        {e.printStackTrace();}
                        sendCallback(CALLBACK_LOGOUT, jsonObject.toString());
                    }
                });
            }
        });
    }

    /**
     * Builds a list of two fixed roles, passes it to the SDK's deleteAccount, and on success sends
     * {"isSuc":true} to UserDelBack; a failure is only logged.
     */
    private void deleteAccount(String userInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameRoleInfo roleInfo = new GameRoleInfo();
                roleInfo.setServerID("" + 1);//角色所属服务器ID
                roleInfo.setServerName("这是我的服务器1名称");//角色所属服务器名称
                roleInfo.setGameRoleName("这是我的角色1名称");//角色名称
                roleInfo.setGameRoleID("10101");//角色ID
                roleInfo.setGameRoleLevel(10);//角色等级
                roleInfo.setnGameRolePower(38);//角色战力
                roleInfo.setChapter("demo测试，暂无关卡");//角色当前关卡
                roleInfo.setGameRoleCTime(1456789800);//角色创建时间,10位时间戳


                GameRoleInfo roleInfo2 = new GameRoleInfo();
                roleInfo2.setServerID("" + 2);//角色所属服务器ID
                roleInfo2.setServerName("这是我的服务器2名称");//角色所属服务器名称
                roleInfo2.setGameRoleName("这是我的角色2名称");//角色名称
                roleInfo2.setGameRoleID("20101");//角色ID
                roleInfo2.setGameRoleLevel(50);//角色等级
                roleInfo2.setnGameRolePower(380);//角色战力
                roleInfo2.setChapter("demo测试，暂无关卡");//角色当前关卡
                roleInfo2.setGameRoleCTime(1456789800);//角色创建时间,10位时间戳

                List<GameRoleInfo> gameRoleInfoList = new ArrayList<>();
                gameRoleInfoList.add(roleInfo);
                gameRoleInfoList.add(roleInfo2);

                MixSDKAPI.getInstance().deleteAccount(MainActivity.this, gameRoleInfoList, new DeleteAccountCallback() {
                    @Override
                    public void onFailed(int code, String message) {
                        System.err.println("deleteAccount Failed: Code=" + code + ", Message=" + message);

                    }

                    @Override
                    public void onSuccess() {
                        System.out.println("deleteAccount Success");
                        JSONObject jsonObject = new JSONObject();
                        try
                        {
                            jsonObject.put("isSuc", true);
                        }catch (Exception e)
                        {e.printStackTrace();}

                        sendCallback(CALLBACK_Del, jsonObject.toString());
                    }
                });
            }
        });
    }

    public void exit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The completion callback only logs and sends nothing to Unity.
                MixSDKAPI.getInstance().exit(new ExitCallback() {
                    @Override
                    public void exitFinish() {
                        System.out.println("Logout");
                    }
                });
            }
        });
    }

    public void pay(String userInfo, String payParams) {
        // Both JSON strings are parsed on the calling thread before the UI hop. parseGameData also
        // stores the role in MixSDKAPI, so the role is set before pay runs.
        final GameRoleInfo roleInfo = parseGameData(userInfo);
        final OrderInfo orderInfo = parsePayParams(payParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only success reaches Unity, as {"isSuc":true} on PayCallback; failures are
                // logged and the script is not told.
                MixSDKAPI.getInstance().pay(MainActivity.this, roleInfo, orderInfo, new PayCallback() {
                    @Override
                    public void onFaild(int code, String message) {
                        System.out.println("pay fail:code " + code + ", " + message);
                    }

                    @Override
                    public void onSuccess(IPayInfo payInfo) {
                        System.out.println("pay Success");

                        JSONObject jsonObject = new JSONObject();

                        try
                        {
                            jsonObject.put("isSuc", true);
                        }catch (Exception e)
                        {e.printStackTrace();}
                        sendCallback(CALLBACK_PAY, jsonObject.toString());
                    }
                });
            }
        });
    }

    private String getChannel() {
        return MixSDKAPI.getInstance().getChannel();
    }

    /**
     * Parsing here registers the role with MixSDKAPI through setGameRoleInfo; the printed line is
     * only a log.
     */
    public void reportAccountInfo(String userInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameRoleInfo roleInfo = parseGameData(userInfo);
                System.out.println("ReportAccountInfo: " + roleInfo.toString());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then forwards the same event to the SDK
        // singleton, so the SDK sees events in the activity's order.
        MixSDKAPI.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MixSDKAPI.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MixSDKAPI.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MixSDKAPI.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MixSDKAPI.getInstance().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MixSDKAPI.getInstance().onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MixSDKAPI.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MixSDKAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MixSDKAPI.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MixSDKAPI.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MixSDKAPI.getInstance().onAttachedToWindow(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MixSDKAPI.getInstance().onDetachedFromWindow(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MixSDKAPI.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * 将游戏角色信息转换为SDK对接参数GameRoleInfo
     */
    private GameRoleInfo parseGameData(String userInfo) {
        // Starts from an empty GameRoleInfo and fills fields in order. A missing or mistyped key
        // throws JSONException, which is caught and printed; later fields stay unset and
        // setGameRoleInfo is skipped, but the partly filled object is still returned.
        GameRoleInfo roleInfo = new GameRoleInfo();
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            // serverID is read as an int and turned back into a string, so {"serverID":1} becomes
            // "1"; a value that cannot be read as an int throws.
            roleInfo.setServerID("" + jsonObject.getInt("serverID"));//角色所属服务器ID
            roleInfo.setServerName(jsonObject.getString("serverName"));//角色所属服务器名称
            roleInfo.setGameRoleName(jsonObject.getString("gameRoleName"));//角色名称
            roleInfo.setGameRoleID(jsonObject.getString("gameRoleID"));//角色ID
            roleInfo.setGameRoleLevel(jsonObject.getInt("gameRoleLevel"));//角色等级
            roleInfo.setnGameRolePower(jsonObject.getInt("gameRolePower"));//角色战力
            roleInfo.setChapter(jsonObject.getString("chapter"));//角色当前关卡
            roleInfo.setGameRoleCTime(jsonObject.getLong("gameRoleCTime"));//角色创建时间,10位时间戳

            // Only types 1 to 4 are copied to the role. Any other number is logged, the role keeps
            // the type GameRoleInfo starts with, and setGameRoleInfo still runs.
            int type = jsonObject.getInt("type"); //行为
            switch (type) { //进入游戏
                case 1:
                    roleInfo.setType(1);
                    break;
                case 2://创建角色
                    roleInfo.setType(2);
                    break;
                case 3: //角色升级
                    roleInfo.setType(3);
                    break;
                case 4://退出游戏
                    roleInfo.setType(4);
                    break;
                default:
                    System.out.println("type error");
            }

            // Reached only when every key above parsed, so a partial role never replaces the one
            // the SDK already holds.
            MixSDKAPI.getInstance().setGameRoleInfo(roleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roleInfo;
    }

    /**
     * 将支付所需信息转换为支付需要的OrderInfo信息
     *
     * @return OrderInfo对象
     */
    private OrderInfo parsePayParams(String payInfo) {
        // Reads cPOrderID, productName and productDesc. Any exception is caught, so a bad or
        // missing key returns an OrderInfo with only the fields set before the failure.
        OrderInfo orderInfo = new OrderInfo();
        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            orderInfo.setCPOrderID(jsonObject.getString("cPOrderID"));
            orderInfo.setProductName(jsonObject.getString("productName"));
            orderInfo.setProductDesc(jsonObject.getString("productDesc"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfo;
    }

    public void sendCallback(String funcName, String str) {
        // A null payload becomes an empty string, so the log line and UnitySendMessage always get
        // a string.
        if (str == null) {
            str = "";
        }

        Log.d("MixSDK","MixSDK sendCallback, CALLBACK_GAMEOBJECT_NAME:" + CALLBACK_GAMEOBJECT_NAME + ", funcName:" + funcName
                + "jsonParams: " + str);
        // Delivery is by GameObject name and method name; if no object has
        // CALLBACK_GAMEOBJECT_NAME, or it has no method named funcName, the message is not
        // delivered.
        UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, funcName, str);
    }
}
