/*
 * Copies the caller's stats map, adds the type, name, desc and detail fields, and posts the result
 * asynchronously to the server's other-API urls. The answer is logged when it arrives on the main
 * thread.
 */
package com.elvano.bcore.module.stat;

import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SDK's stats records to the game's server.
 */
public class StatsInternal {
    private static final StatsInternal mInstance = new StatsInternal();

    private StatsInternal() {
    }

    public static StatsInternal getInstance() {
        return mInstance;
    }

    public void report(String name, String desc, String detail, Map<String, String> statsData) {
        // The copy leaves the caller's map untouched and is final, so the listener can read the
        // name later. The added keys overwrite any stats keys with the same name.
        final Map<String, String> params = new HashMap<String, String>(statsData);
        params.put("type", "stats");
        params.put("name", name);
        params.put("desc", desc);
        params.put("detail", detail);
        BCoreLog.d("stats report " + params);
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, BCoreUrls.getInstance().getOtherUrls(), params,
                new BCoreHttp.BCoreHttpListener() {
                    @Override
                    public void onResult(String result) {
                        BCoreLog.d("stats report " + params.get("name") + " answered " + result);
                    }
                });
    }
}
