/*
 * Asks the server for the products of a scheme and hands the parsed JSON reply to a
 * caller-supplied callback.
 */
package com.elvano.su.platform.utils;

import com.elvano.android.framework.CryptUtils;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtils {
    public RequestUtils() {

    }

    public static void getProductId(String schemeId, final IProductCallback callback) {
        BCoreLog.i("getProductId-" + schemeId);
        String[] urls = BCoreUrls.getInstance().getOtherUrls();
        // Each entry from getOtherUrls is a fresh copy, so replacing every "Other" here changes
        // the request path without touching the shared host list.
        for (int i = 0; i < urls.length; i++) {
            urls[i] = urls[i].replace("Other", "Api/getProductsByScheme");
        }
        Map<String,String> params = new HashMap<>();
        params.put("scheme_id",schemeId);
        // The request is signed with the MD5 of the scheme id followed by a fixed key string.
        params.put("sign", CryptUtils.getMD5(schemeId + "YOUR_PRODUCT_SIGN_KEY"));
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, urls, params, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                // On a JSON parse failure this empty object is passed on, so the callback receives
                // an object rather than null.
                JSONObject json = new JSONObject();
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    BCoreLog.w("getProductId: " + e.getMessage());
                }
                callback.onFinish(json);
            }
        });
    }


    //回调，返回商品查询结果
    public interface IProductCallback{
        void onFinish(JSONObject json);
    }

}
