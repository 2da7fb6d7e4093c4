/*
 * Static pass-throughs to fastjson, for parsing a JSON object and for serialising any object with
 * optional serializer features.
 */
package com.elvano.android.framework;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * JSON through fastjson.
 */
public class JsonUtils {
    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    public static String toJSONString(Object object, SerializerFeature... features) {
        return JSON.toJSONString(object, features);
    }
}
