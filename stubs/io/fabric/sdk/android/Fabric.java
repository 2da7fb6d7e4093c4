/*
 * Stand-in for Fabric, the kit loader of Crashlytics, Answers and TwitterCore. It keeps the kits it
 * is started with and logs them under the tag "Fabric".
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Fabric {
    private final List<Object> kits;

    private Fabric(List<Object> kits) {
        this.kits = kits;
    }

    /**
     * A new Fabric each call, unlike Fabric's single instance.
     */
    public static Fabric with(Context context, Object... kits) {
        Fabric fabric = new Fabric(Arrays.asList(kits));
        for (Object kit : kits) {
            Log.i("Fabric", "kit " + kit.getClass().getSimpleName());
        }
        return fabric;
    }

    public Collection<Object> getKits() {
        return kits;
    }
}
