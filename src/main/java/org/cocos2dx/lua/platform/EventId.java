/*
 * Holds the string event names that native code sends to the game with an SDK result code.
 * MasterSDKResultHandler passes the OP_ names for init, login, logout, pay and order-id results
 * through NativeComSdkProxy.defaultCallback.
 */
package org.cocos2dx.lua.platform;

/**
 * 事件常量
 */
public class EventId {

    public static final String EXTEND_CALLBACK = "ExtendCallBack";

    /**
     * 图片推送通知点击事件
     */
    public static final String IMAGE_NOTICE_CLICK = "ImageNoticeClick";

    public static final String ONPAUSE = "onPause";

    public static final String ONRESUME = "onResume";

    /**
     * 微信分享结果监听
     */
    public static final String WEIXIN_SHARE = "weixinShareResult";
    public static final String LIVE_STATE_CHANGE = "LiveStateChange";

    /**
     * 二维码
     */
    public static final String QR_CODE = "qr_code";

    /**
     * 监听网络变化
     */
    public static final String ON_NETWORK_CHANGED = "onNetworkChanged";


    /**
     * Each OP_ value names one SDK platform result and travels as the event name beside that
     * result's integer code and a data string.
     */
    public static final String OP_INIT_FINISH = "OPInitFinish";

    public static final String OP_CHECK_VERSION = "OPCheckVersion";

    public static final String OP_LOGIN_PLATFORM = "OPLoginPlatform";

    public static final String OP_LOGOUT = "OPLogout";

    public static final String OP_PAY_RESULT = "OPPayResult";

    public static final String OP_GETORDERID_SUCCESS = "OPGetOrderIdSuccess";

    public static final String OP_EXIT_GAME = "OPExitGame";


    public static final String MEDIA_PLAY_FINISH = "mediaPlayFinish";
}
