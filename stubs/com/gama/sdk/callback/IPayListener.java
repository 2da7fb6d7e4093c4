/*
 * Stand-in for the platform SDK's billing callback: a Bundle that says how the payment ended.
 */
package com.gama.sdk.callback;

import android.os.Bundle;

public interface IPayListener {
    void onPayFinish(Bundle bundle);
}
