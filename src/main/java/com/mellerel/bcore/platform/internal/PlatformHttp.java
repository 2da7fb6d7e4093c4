/*
 * Talks to the platform backend for login and payment. It builds a login token by RSA-encrypting a
 * session id. It posts login verification and order creation asynchronously, with results
 * delivered through callbacks. It fetches or finishes orders with synchronous POSTs that return
 * the raw response text. Every request sends its fields as a string map through BCoreHttp, with
 * configuration values from ConfigHandler and the player's account, server and role from
 * PlatformData. Login verification shows a progress bar on the module activity before sending and
 * hides it after the response has been handled.
 */
package com.mellerel.bcore.platform.internal;

import android.text.TextUtils;
import android.util.Log;

import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.elvano.android.framework.CryptUtils;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.ProgressBarUtil;
import com.elvano.bcore.utils.UesBase64;
import com.elvano.bcore.utils.UesUtils;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHttp {
    /**
     * Returns the Base64 of "encryptedSession&osdk_conf_id&channelId&unixSeconds", where
     * encryptedSession is the Base64 of the RSA-encrypted session id. If any encryption step
     * throws, it logs the stack trace and returns an empty string instead.
     */
    public static String generateToken(String session_id) {
        BCoreLog.d("generateToken");
        String encryptedKey = "";
        PublicKey publicKey = UesUtils.getPublicKeyFromBase64String(PlatformConst.PUBLIC_KEY);
        try {
            byte[] data = session_id.getBytes();
            // The input is cut into chunks of at most this many bytes, and each chunk is encrypted
            // separately and appended. For example, a 500-byte id gives chunks at offsets 0, 245
            // and 490, with lengths 245, 245 and 10.
            int MAX_ENCRYPT_BLOCK =245;
            int inputLen = data.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // RSA-encrypt the session id in blocks of at most MAX_ENCRYPT_BLOCK bytes
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = UesUtils.encryptRSAEx(session_id.getBytes("UTF-8"), offSet,MAX_ENCRYPT_BLOCK, publicKey);
                } else {
                    cache = UesUtils.encryptRSAEx(session_id.getBytes("UTF-8"), offSet,inputLen - offSet, publicKey);
                }
    
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the chunk count, so after chunk i the next read
                // starts at i*245. The loop stops once the offset reaches inputLen.
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
    
            byte[] encryptedData = out.toByteArray();
            out.close();
    
            // The concatenated ciphertext is turned into text here so it can be joined with the
            // other fields; the joined string is Base64-encoded again below.
            encryptedKey = UesBase64.encode(encryptedData);
        }
        catch (Exception e) {
            BCoreLog.w(Log.getStackTraceString(e));
            return "";
        }
        
        String token = "";
        // Integer division drops the milliseconds, so the last field is a Unix time in whole
        // seconds.
        token = encryptedKey + "&" + ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "")
                + "&" + AppUtils.getChannelId(PlatformModule.getInstance().getActivity()) + "&"
                + System.currentTimeMillis() / 1000;
        token = EncryptUtils.toBase64fromString(token);
        
        return token;
    }
    /**
     * Posts uid, token and Base64 device data to the login verify URLs and reports the result
     * through callBack.onFinish(status, msg). The status is the server's value, or -123 if the
     * response is not JSON with an integer status and a string msg. On success (status 1), msg is
     * the whole raw response rather than the server's msg field.
     */
    public static void loginVerify(String uid, String token, IVerifyCallback callBack) {
        
        BCoreLog.d("loginVerify");
        /**
         * 统计登录验证
         */
        StatsInternal.getInstance().report("LoginVerify", "调用登录验证接口", uid + ", " + token,
                PlatformData.getInstance().getStatsData());
        // 打开进度条
        BCoreLog.d("loginVerify: 打开progressBar");
        // The progress bar opened here is closed only in the response listener, after the callback
        // has run.
        ProgressBarUtil.showProgressBar(PlatformModule.getInstance().getActivity());
        
        BCoreLog.d("loginVerify: 开始拼接http参数");
        
        final Map<String, String> loginParam = new HashMap<String, String>();
        loginParam.put("user_id", uid);
        loginParam.put("token", token);
        loginParam.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));
        
        BCoreLog.d("loginParam=" + loginParam.keySet().toString());
        
        String[] urls = BCoreUrls.getInstance().getLoginVerifyUrls();
        
        BCoreLog.d("loginVerify: 拼接完毕，开始http请求");
        BCoreHttp httpRequest = new BCoreHttp();
        httpRequest.send(BCoreHttp.BCoreHttpMethod.POST, urls, loginParam, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                BCoreLog.d("loginVerify: http回调");
                
                // -123 marks a local failure: any exception while parsing, including a missing
                // field, resets status to this value and puts the stack trace in msg.
                int status = -123;
                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    BCoreLog.d("loginVerify: 开始解析static msg");
                    status = jsonObject.getInt("status");
                    msg = jsonObject.getString("msg");
                }
                catch (Exception e) {
                    msg = Log.getStackTraceString(e);
                    BCoreLog.d("loginVerify: 登录验证失败");
                    status = -123;
                }
                if (status == 1) {
                    msg = result;
                    BCoreLog.d("loginVerify: 登录验证成功");
                }

                if (callBack != null) {
                    BCoreLog.d("loginVerify: 开始调用httpcallback");
                    callBack.onFinish(status, msg);
                }
                BCoreLog.d("loginVerify: 关闭progressBar");
                // This runs whether or not a callback was supplied.
                ProgressBarUtil.hideProgressBar(PlatformModule.getInstance().getActivity());
            }
        });
    }
    
    /**
     * Creates an order by POSTing the purchase details plus config and device data. The listener
     * calls callBack.onFinish(status, text, orderId), where orderId is filled only when status is
     * 1. The text is the raw response whenever it is non-empty, otherwise the parsed error
     * message.
     */
    public static void getOrderId (float amount, String userId, String paymentSdkId, String serverId, int channelId,
            String deviceId, String productId, String productName, String roleId, String time, String customData,
            IOrderCallback callBack) {
        
        BCoreLog.d("getOrderId");
        
        Map<String, String> payParam = new HashMap<String, String>();
        
        // user_id－－用户ID
        payParam.put("user_id", userId);
        
        // osdk_conf_id－－配置ID
        payParam.put("osdk_conf_id", ConfigHandler.getInstance().getConfigInfo("osdk_conf_id",""));
        
        // payment_sdk_id－－支付SDK ID
        payParam.put("payment_sdk_id", paymentSdkId);
        
        payParam.put("server_id", serverId);
        
        // A channelId of 0 means none was given, so the app's own channel id is sent instead; any
        // other value is sent as its decimal string.
        payParam.put("channel_id", channelId == 0 ? AppUtils.getChannelId(PlatformModule.getInstance().getActivity()) : String.valueOf(channelId));
        
        // Float formatting applies here, so 6f is sent as "6.0" and 0.99f as "0.99".
        payParam.put("amount", String.valueOf(amount));
        
        payParam.put("device_id", deviceId);
        payParam.put("version", "1.0");
        payParam.put("product_id", productId);

        payParam.put("product_name", productName);
        payParam.put("game_role_id", roleId);
        payParam.put("time", time);
        payParam.put("custom_data", customData);
        payParam.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));
        
        String schemeIdStr;
        // scheme_id is sent only when it is configured to a non-empty value; otherwise the key is
        // left out of the request.
        if (!ConfigHandler.getInstance().getConfigInfo("scheme_id", "").equals("")) {
            schemeIdStr = ConfigHandler.getInstance().getConfigInfo("scheme_id", "");
            payParam.put("scheme_id", schemeIdStr);
        }
        
        BCoreLog.d("payParam=" + payParam.toString());
        
        String[] urls = BCoreUrls.getInstance().getOrderIDUrls();
        
        BCoreLog.d("getOrderId: 拼接http参数结束，开始http请求");
        
        BCoreHttp httpRequest = new BCoreHttp();
        httpRequest.send(BCoreHttp.BCoreHttpMethod.POST, urls, payParam, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                
                BCoreLog.d("getOrderId: http回调");
                
                // -140 marks a response that is not valid JSON or lacks status. It also covers a
                // response that lacks msg on failure or orderId on success.
                int status = -140;
                String msg = "";
                String orderId = "";
                try {
                    JSONObject json = new JSONObject(result);
                    
                    BCoreLog.d("getOrderId: 开始解析static msg orderid");
                    
                    status = json.getInt("status");
                    
                    if (status != 1) {
                        BCoreLog.d("getOrderId: 获取订单号失败");
                        msg = json.getString("msg");
                    } else {
                        orderId = json.getString("orderId");
                    }
                }
                catch (JSONException e) {
                    BCoreLog.d("getOrderId: 解析崩溃获取订单号失败");
                    status = -140;
                    msg = e.getMessage();
                }
                
                BCoreLog.d("json result :" + result + ",status=" + status + ", msg=" + msg);
                if (callBack != null) {
                    BCoreLog.d("getOrderId: http回调");
                    // Because a non-empty result takes priority, the callback receives the raw
                    // server response even on failure, not the extracted msg.
                    callBack.onFinish(status, !TextUtils.isEmpty(result) ? result : msg, orderId);
                }
            }
        });
    }

    /**
     * 获取订单列表
     */
    public static String getOrderList(String gameId, String configId) {
        // Builds the URL from the first HTTPS base URL plus a fixed path and returns the
        // synchronous POST's response text. It returns null without sending when no base URL is
        // configured.
        BCoreLog.d("getOrderList");
        String url = null;
        String result = null;
        String[] urls = BCoreUrls.getInstance().getHttpsUrls();
        if (urls != null && urls.length > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(urls[0]);
            sb.append("/Api/Enquiry/getOrderList_C");
            url = sb.toString();
            Map<String, String> params = new HashMap<String, String>();
            // userId, serverId and roleId come from the game data held by PlatformData rather than
            // from parameters.
            GameParams gameParams = PlatformData.getInstance().getGameData();
            params.put("gameId", gameId);
            params.put("sdkId", PlatformHandler.getInstance().getLoginSdkId());
            params.put("configId", configId);
            params.put("userId", gameParams.getAccountId());
            params.put("serverId", gameParams.getServerId());
            params.put("roleId", gameParams.getRoleId());
            // Whole seconds, computed the same way as the timestamp in generateToken.
            params.put("time", "" + System.currentTimeMillis() / 1000);
            BCoreHttp bCoreHttp = new BCoreHttp();
            result = bCoreHttp.sendSync(BCoreHttp.BCoreHttpMethod.POST, url, params);
        }
        return result;
    }

    /**
     * 消耗掉消耗品
     */
    public static String consumeOrder(String gameId, String configId, String orderId) {
        // Uses the same request fields and the same null-on-no-URL rule as getOrderList, but
        // targets the finish-order path and adds the orderId.
        BCoreLog.d("consumeOrder");
        String url = null;
        String result = null;
        String[] urls = BCoreUrls.getInstance().getHttpsUrls();
        if (urls != null && urls.length > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(urls[0]);
            sb.append("/Api/Enquiry/finishOrder_C");
            url = sb.toString();
            Map<String, String> params = new HashMap<String, String>();
            GameParams gameParams = PlatformData.getInstance().getGameData();
            params.put("gameId", gameId);
            params.put("sdkId", PlatformHandler.getInstance().getLoginSdkId());
            params.put("configId", configId);
            params.put("userId", gameParams.getAccountId());
            params.put("serverId", gameParams.getServerId());
            params.put("roleId", gameParams.getRoleId());
            params.put("orderId", orderId);
            params.put("time", "" + System.currentTimeMillis() / 1000);
            BCoreHttp bCoreHttp = new BCoreHttp();
            result = bCoreHttp.sendSync(BCoreHttp.BCoreHttpMethod.POST, url, params);
        }
        return result;
    }
}
