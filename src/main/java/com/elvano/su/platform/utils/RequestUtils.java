package com.elvano.su.platform.utils;

import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelUrlManager;
import com.elvano.android.framework.CryptUtils;
import com.elvano.bcore.base.BCoreLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestUtils {
    public RequestUtils() {

    }

    public static void getProductId(String schemeId, final IProductCallback callback) {
        BCoreLog.i("getProductId-" + schemeId);
        String[] urls = MelleRelUrlManager.getInstance().getOtherUrls();
        for (int i = 0; i < urls.length; i++) {
            urls[i] = urls[i].replace("Other", "Api/getProductsByScheme");
        }
        Map<String,String> params = new HashMap<>();
        params.put("scheme_id",schemeId);
        params.put("sign", CryptUtils.getMD5(schemeId + "YOUR_PRODUCT_SIGN_KEY"));
        new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, urls, params, new IHttpRequestJsonCallBack() {
            @Override
            public void callBack(JSONObject json) {
                callback.onFinish(json);
            }
        });
    }


    //回调，返回商品查询结果
    public interface IProductCallback{
        void onFinish(JSONObject json);
    }

}
