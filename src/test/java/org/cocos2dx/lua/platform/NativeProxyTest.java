/*
 * Tests the device and app helpers of NativeProxy under Robolectric: network and memory facts, APK
 * download and install, an embedded web view over the decor view, local notifications through
 * alarms, and package facts. Each result is read from the shadowed Android services.
 */
package org.cocos2dx.lua.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.LuaHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class NativeProxyTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = LuaHost.start();
    }

    /**
     * Tries up to 500 rounds 20 ms apart, idling the looper between tries, which is about 10 s. It
     * returns null if nothing ever arrives.
     */
    private static <T> T until(Supplier<T> value) throws InterruptedException {
        T got = value.get();
        for (int i = 0; i < 500 && got == null; i++) {
            Thread.sleep(20);
            LuaHost.idle();
            got = value.get();
        }
        return got;
    }

    @Test
    public void networkTypeOrMinusOne() {
        // The default shadow network is mobile. With no active network, hasNetwork is false and
        // the type is -1.
        assertTrue(NativeProxy.hasNetwork());
        assertEquals(ConnectivityManager.TYPE_MOBILE, NativeProxy.getCurNetworkType());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(NativeProxy.hasNetwork());
        assertEquals(-1, NativeProxy.getCurNetworkType());
    }

    @Test
    public void deviceFacts() {
        assertTrue(NativeProxy.getUsedMemory() > 0);
        assertEquals(Build.MODEL, NativeProxy.getDeviceType());
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 2L << 30 is 2147483648 bytes (2 GiB). getDeviceMemory gives it in KiB: 2147483648 / 1024
        // = 2097152.
        info.totalMem = 2L << 30;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        assertEquals("2097152", NativeProxy.getDeviceMemory());
        // The CPU value is either digits or "N/A".
        assertTrue(NativeProxy.getDeviceCpu().matches("\\d+|N/A"));
    }

    @Test
    public void downloadFetchesApkAndStartsInstall() throws Exception {
        // Port 0 lets the system pick a free port. The handler declares length 3 and sends "apk".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("apk".getBytes());
            exchange.close();
        });
        server.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();
        // Gives StatFs figures for the storage directory: 100 blocks, all free and available.
        ShadowStatFs.registerStats(sd, 100, 100, 100);
        NativeProxy.download("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
        // A dialog is showing while the download runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The download finishes in the background, so the install intent is polled for.
        Intent install = until(() -> shadowOf(activity).getNextStartedActivity());
        server.stop(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The APK is saved as download/com.velrador.fsztm.apk under external storage.
        assertEquals(new File(sd, "download/com.velrador.fsztm.apk"), apk);
        assertEquals("apk", new String(Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void downloadWithoutStorageToasts() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        NativeProxy.download("http://127.0.0.1:9/game.apk");
        // With storage removed, the download only shows a toast; no server is needed.
        assertEquals("sd卡不存在", until(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void embedUrlAddedOverDecorViewAndRemoved() {
        NativeProxy.openEmbedUrl("https://example.com/notice", 160, 235, 100, 50);
        LinearLayout layout = NativeProxy.embedLayout;
        assertSame(activity.getWindow().getDecorView(), layout.getParent());
        assertEquals("https://example.com/notice", shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl());
        // With these arguments, the left and right padding are both 110 and the top and bottom
        // both 210.
        assertEquals("110 210 110 210", layout.getPaddingLeft() + " " + layout.getPaddingTop() + " "
                + layout.getPaddingRight() + " " + layout.getPaddingBottom());
        // A second open reuses the same layout and adds a second WebView at index 1 rather than
        // replacing the first.
        NativeProxy.openEmbedUrl("https://example.com/news", 160, 235, 100, 50);
        assertSame(layout, NativeProxy.embedLayout);
        assertEquals("https://example.com/news", shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl());
        NativeProxy.closeEmbedUrl();
        // Closing detaches the layout from the decor view.
        assertNull(layout.getParent());
    }

    @Test
    public void localNotificationWhenAlarmFires() {
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        long now = System.currentTimeMillis();
        NativeProxy.registerLocalNotification(60, "體力已回滿");
        NativeProxy.registerLocalNotification(60, "");
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Both registrations, including the empty message, schedule an alarm. The delay is in
        // seconds, so 60 means at least now + 60000 ms.
        assertEquals(2, scheduled.size());
        assertTrue(scheduled.get(0).getTriggerAtMs() >= now + 60000);
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            new AlarmReceiver().onReceive(activity, shadowOf(alarm.operation).getSavedIntent());
        }
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Only one notification is posted: the alarm with the empty message posts none.
        assertEquals(1, posted.size());
        assertEquals("體力已回滿", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The small icon is the app's own icon.
        assertEquals(activity.getApplicationInfo().icon, posted.get(0).getSmallIcon().getResId());
        NativeProxy.unregisterAllLocalNotifications();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void notificationAfterResetTakesItsOwnMessageAndDelay() {
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        long now = System.currentTimeMillis();
        NativeProxy.unregisterAllLocalNotifications();
        NativeProxy.registerLocalNotification(60, "體力已回滿");
        NativeProxy.unregisterAllLocalNotifications();
        // 30 days is 2592000 s, which fits an int. In milliseconds it is 2592000000, beyond int's
        // maximum of 2147483647, hence the long 30L in the check below.
        NativeProxy.registerLocalNotification(30 * 24 * 3600, "月卡到期");
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Unregistering cancels the earlier alarm, so only the second one remains, carrying its
        // message in the "msg" extra.
        assertEquals(1, scheduled.size());
        assertEquals("月卡到期", shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra("msg"));
        assertTrue(scheduled.get(0).getTriggerAtMs() >= now + 30L * 24 * 3600 * 1000);
    }

    @Test
    public void packageFacts() {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.velrador.fsztm").signatures =
                new Signature[] {new Signature("0123456789abcdef")};
        // The expected value is a 32-digit hex string derived from the signature set above.
        assertEquals("a1cd1d1fc6491068d91007283ed84489", NativeProxy.getPlatformShader());
        assertEquals("1.0.0", NativeProxy.getAppVersion());
        assertEquals("com.velrador.fsztm", NativeProxy.getPackageName());
        assertTrue(NativeProxy.isPackageNameExist("com.velrador.fsztm"));
        // Only installed packages count; an unknown name gives false.
        assertFalse(NativeProxy.isPackageNameExist("com.example.absent"));
    }

    @Test
    public void openURLStartsView() {
        NativeProxy.openURL("https://example.com/");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/", view.getDataString());
    }
}
