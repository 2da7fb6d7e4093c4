/*
 * Static adapters that let plug-ins reach PlatformHttp without using its callback types. Each call
 * passes its arguments through unchanged and hands PlatformHttp's answer back through the
 * framework's own IVerifyCallBack or IGetOrderIdCallBack. Login verification also updates the
 * shared PlatformData before it reports back.
 */
package com.mellerel.framework.platform;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;

/**
 * The plug-ins' door to the game server's login verification and order ids.
 */
public class MelleRelComImpl {
    public static String generateTokenEx(String json) {
        return PlatformHttp.generateToken(json);
    }

    /**
     * A verified uid becomes the account id that later orders carry.
     */
    public static void loginVerify(final String uid, String token, final IVerifyCallBack callBack) {
        PlatformHttp.loginVerify(uid, token, new IVerifyCallback() {
            @Override
            public void onFinish(int status, String msg) {
                // Only status 1 stores the uid. Any other status leaves the previous account id in
                // place, but the caller still receives the status and message.
                if (status == 1) {
                    PlatformData.getInstance().getGameData().setAccountId(uid);
                }
                callBack.callBack(status, msg);
            }
        });
    }

    public static void getOrderId(int amount, String userId, String paymentSdkId, String serverId, int channelId,
            String deviceId, String productId, String productName, String roleId, String time, String customData,
            final IGetOrderIdCallBack callBack) {
        // The adapter only renames the callback, so the status, message and order id reach the
        // caller exactly as PlatformHttp delivers them.
        PlatformHttp.getOrderId(amount, userId, paymentSdkId, serverId, channelId, deviceId, productId, productName,
                roleId, time, customData, new IOrderCallback() {
                    @Override
                    public void onFinish(int status, String msg, String orderId) {
                        callBack.callBack(status, msg, orderId);
                    }
                });
    }
}
