/*
 * Stand-in for the Cocos2d-x Lua bridge. There is no Lua engine here: the Lua side logs what it
 * receives, under the tag "Lua", for each function that Java holds.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
    private static final Map<Integer, Integer> retained = new HashMap<Integer, Integer>();

    public static synchronized int retainLuaFunction(int luaFunctionId) {
        Integer count = retained.get(luaFunctionId);
        retained.put(luaFunctionId, count == null ? 1 : count + 1);
        return retained.get(luaFunctionId);
    }

    public static synchronized void releaseLuaFunction(int luaFunctionId) {
        Integer count = retained.get(luaFunctionId);
        if (count == null || count <= 1) {
            retained.remove(luaFunctionId);
        } else {
            retained.put(luaFunctionId, count - 1);
        }
    }

    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        if (!retained.containsKey(luaFunctionId)) {
            Log.w("Lua", "function " + luaFunctionId + " is not held");
            return -1;
        }
        Log.i("Lua", value);
        return 0;
    }
}
