/*
 * Receives every MelleRel result through one listener that logs the raw module, function and
 * result text, then dispatches on exact name matches. Each platform handler parses the result as
 * JSON with code, msg and data fields. init, login, logout, pay and payOrderId send their code to
 * the game through NativeComSdkProxy.defaultCallback; a successful share sends "ShareResult". The
 * static mActivity, set through setActivity, is shared state that the exit dialog depends on.
 */
package org.cocos2dx.lua.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.mellerel.framework.ErrorCode;
import com.mellerel.openapi.OnMelleRelListener;
import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.elvano.bcore.base.BCoreLog;

/**
 * Routes MelleRel callbacks by module and function name, logs them and reports selected results to
 * the game as EventId events.
 */
public final class MasterSDKResultHandler {
    private static final MasterSDKResultHandler mInstance = new MasterSDKResultHandler();
    /**
     * Static and set only by setActivity; exit builds its dialog on it and finishes it, so it must
     * be set before an exit callback arrives.
     */
    private static Activity mActivity;

    private MasterSDKResultHandler() {
    }

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    public static MasterSDKResultHandler getInstance() {
        return mInstance;
    }

    /**
     * Returns the listener held by the singleton; hand it to MelleRel init, as through
     * MasterSDKCommonModule.init, so that results reach the dispatch below.
     */
    public OnMelleRelListener getMasterSDKListener() {
        return mInstance.mMelleRelListener;
    }


    /**
     * Built as an instance field when the eager mInstance is constructed, so it already exists
     * when getMasterSDKListener first returns it.
     */
    private OnMelleRelListener mMelleRelListener = new OnMelleRelListener() {

        @Override
        public void onMelleRel(String moduleName, String funcName, String result) {
            String log = "moduleName：" + moduleName + "\nfuncName：" + funcName + "\nresult：" + result;
            BCoreLog.d(log);
            // Names are compared exactly and case-sensitively; an unrecognised funcName under
            // "platform" or "xsdk" is only logged above, with nothing sent to the game.
            if ("platform".equals(moduleName)) {
                // 平台的回调
                if ("init".equals(funcName)) {
                    init(result);
                } else if ("login".equals(funcName)) {
                    login(result);
                } else if ("logout".equals(funcName)) {
                    logout(result);
                } else if ("pay".equals(funcName)) {
                    pay(result);
                } else if ("payOrderId".equals(funcName)) {
                    payOrderId(result);
                } else if ("purchases".equals(funcName)) {
                    purchases(result);
                } else if ("exit".equals(funcName)) {
                    exit(result);
                } else if ("alert".equals(funcName)) {
                    alert(result);
                } else if ("getClientIPInfo".equals(funcName)) {
                    getClientIPInfo(result);
                } else if ("gamaShare".equals(funcName)) {
                    shareResult(result);
                }


            } else if ("xsdk".equals(moduleName)) {
                // XSDK的回调
                if ("queryServers".equals(funcName)) {
                    // A queryServers result is logged twice with the same raw text, once here and
                    // once through queryRoles.
                    queryServers(result);
                    queryRoles(result);//查询角色信息
                } else if ("queryRoles".equals(funcName)) {
                    queryRoles(result);
                }

            } else {
                BCoreLog.d("其他模块方法的监听结果");
            }
        }
    };

    /**
     * Sends OP_INIT_FINISH with the raw code whether or not init succeeded, so the game sees
     * failures too; any code other than ErrorCode.SUCCESS first logs the restart message with code
     * and msg.
     */
    private void init(String result) {
        JSONObject resultObject = JsonUtils.parseObject(result);
        // fastjson's getIntValue yields 0 when "code" is missing, so a result without a code is
        // compared as 0 against ErrorCode.SUCCESS.
        int code = resultObject.getIntValue("code");

        if (code == ErrorCode.SUCCESS) {
            BCoreLog.d("init success");
            Log.d("MasterSDK", "init success");
        } else {
            String msg = resultObject.getString("msg");

            String log = "Failed to initialize, please restart the game" + "\n"
                    + code + ", " + msg;
            BCoreLog.e(log);
            Log.d("MasterSDK", log);
        }

        NativeComSdkProxy.defaultCallback(EventId.OP_INIT_FINISH, code, "");
    }

    private void login(String result) {
        JSONObject resultObject = JsonUtils.parseObject(result);
        int code = resultObject.getIntValue("code");

        String msg = resultObject.getString("msg");

        JSONObject userInfo = resultObject.getJSONObject("data");

        // On success the whole result object, not msg, is written after "msg=".
        if (code == ErrorCode.SUCCESS) {// 登录成功
            String log = "login success" + "\n"
                    + "code=" + code + "\n"
                    + "msg=" + resultObject;
            BCoreLog.d(log);
            Log.d("MasterSDK", log);
        } else {
            String log = "login failed: " + "\n"
                    + "code=" + code + "\n"
                    + "msg=" + msg;
            BCoreLog.e(log);
            Log.d("MasterSDK", log);
        }

        // WriteMapNullValue keeps keys whose values are null, and WriteNullStringAsEmpty writes
        // null strings as "". The game receives every user field, with the login data sent on both
        // success and failure.
        String data = JsonUtils.toJSONString(userInfo, SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNullStringAsEmpty);
        NativeComSdkProxy.defaultCallback(EventId.OP_LOGIN_PLATFORM, code, data);
    }

    private void logout(String result) {
        JSONObject resultObject = JsonUtils.parseObject(result);
        int code = resultObject.getIntValue("code");
        String msg = resultObject.getString("msg");

        if (ErrorCode.SUCCESS == code) {
            BCoreLog.d("logout success");
            Log.d("MasterSDK", "logout success");
        } else {
            String log = "logout failed:"+"\n"
                    + "code="+code+"\n"
                    + "msg="+msg;
            BCoreLog.e(log);
            Log.d("MasterSDK", log);
        }

        // Sent for every code with empty data, leaving the game to tell success from failure.
        NativeComSdkProxy.defaultCallback(EventId.OP_LOGOUT, code, "");

    }

    private void pay(String result) {
        JSONObject resultObject = JsonUtils.parseObject(result);
        int code = resultObject.getIntValue("code");
        String msg = resultObject.getString("msg");

        String log = "code:=" + code + ",msg=" + msg;
        if (ErrorCode.SUCCESS == code) {
            // 支付成功
            BCoreLog.d(log);
            Log.d("MasterSDK", log);
        } else {
            BCoreLog.e(log);
            Log.e("MasterSDK", log);
        }

        // Only the code reaches the game; msg is logged but not forwarded.
        NativeComSdkProxy.defaultCallback(EventId.OP_PAY_RESULT, code, "");
    }

    private void payOrderId(String result) {
        JSONObject resultObject = JsonUtils.parseObject(result);
        int code = resultObject.getIntValue("code");
        // data holds the order id as plain text; the same log line and OP_GETORDERID_SUCCESS event
        // go out whatever the code is, so the game receives the id paired with that code.
        String orderid = resultObject.getString("data");

        String log = "getOrderId success： " + orderid;
        BCoreLog.d(log);
        Log.d("MasterSDK", log);

        NativeComSdkProxy.defaultCallback(EventId.OP_GETORDERID_SUCCESS, code, orderid);
    }

    private void purchases(String result) {
        JSONObject resultObject = JsonUtils.parseObject(result);
        int code = resultObject.getIntValue("code");
        String data = resultObject.getString("data");

        String log;
        if (code == ErrorCode.SUCCESS) {
            log = "purchases success: " + data;
            BCoreLog.d(log);
            Log.d("MasterSDK", log);
        } else {
            log = "purchases fail: " + data;
            BCoreLog.e(log);
            Log.d("MasterSDK", log);
        }

        // 订单以 "|" 分隔，逐个打印；没有 data 时不打印
        String[] orders = data == null ? new String[0] : data.split("\\|");
        // For data "A1|B2" this logs order=A1 then order=B2; a trailing "|" adds no empty entry,
        // because String.split drops trailing empty strings.
        for (String order : orders) {
            log = "order=" + order;
            Log.d("MasterSDK", log);
        }
    }

    /**
     * Public, unlike the other handlers. For every exit callback, whatever its code, it shows a
     * confirm dialog on mActivity; the positive button finishes the Activity and the negative one
     * only dismisses the dialog.
     */
    public void exit(String result) {
        JSONObject resultObject = JsonUtils.parseObject(result);
        int code = resultObject.getIntValue("code");

        {
            Log.d("MasterSDK", "back key to exit success");

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("警告");
            builder.setMessage("即將關閉遊戲");
            builder.setPositiveButton("關閉遊戲", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mActivity.finish();

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog mAlertDialog = builder.create();
            mAlertDialog.show();

        }

    }

    /**
     * 对话框回调
     *
     * @param result
     */
    private void alert(String result) {
        // Logs only; an alert result never reaches the game.
        JSONObject resultObject = JsonUtils.parseObject(result);

        int code = resultObject.getIntValue("code");
        String data = resultObject.getString("data");
        String msg = resultObject.getString("msg");

        if (ErrorCode.SUCCESS == code) {
            String log = "result: " + data;
            BCoreLog.d(log);
            Log.d("MasterSDK", log);
        } else {
            BCoreLog.e("MasterSDK", "alert failed: " + code + ", " + msg);
        }
    }

    /**
     * Logs the outcome only; the IP info in data is not passed on to the game.
     */
    private void getClientIPInfo(String result) {
        JSONObject resultObject = JsonUtils.parseObject(result);
        int code = resultObject.getIntValue("code");
        String msg = resultObject.getString("msg");
        String data = resultObject.getString("data");

        if (ErrorCode.SUCCESS == code) {
            String log = "getClientIPInfo success，msg=" + msg + ", " + data;
            BCoreLog.d(log);
            Log.d("MasterSDK", log);
        } else {
            String log = "getClientIPInfo failed，msg=" + msg;
            BCoreLog.e(log);
            Log.d("MasterSDK", log);
        }
    }


    //分享的回调
    private void shareResult(String result) {
        JSONObject resultJSONObject = JsonUtils.parseObject(result);
        int code=resultJSONObject.getIntValue("code");
        String msg = resultJSONObject.getString("msg");
        String data = resultJSONObject.getString("data");
        Log.d("MasterSDK", "result data： " + data);
        Log.d("MasterSDK", "result code： " + code);
        // Only a successful share reaches the game, as event "ShareResult" with empty data; a
        // failure is logged with msg and produces no event.
        if(code != ErrorCode.SUCCESS){
            Log.e("MasterSDK", "fb分享失败： " + msg);
        }else {
            Log.d("MasterSDK", "data： " + data);
            NativeComSdkProxy.defaultCallback("ShareResult", code, "");
        }
    }

    /**
     * Both XSDK handlers log the raw result text and send nothing to the game.
     */
    private void queryServers(String result) {
        BCoreLog.d(result);
    }

    private void queryRoles(String result) {
        BCoreLog.d(result);
    }


}
