/*
 * Turns incoming GCM push intents, and local pushes, into Android status-bar notifications, and
 * tells the push module about every remote message that passes the filters. onHandleWork
 * initializes the SDK singletons when needed, drops non-message or empty intents, and parses the
 * extras into an NXNotification. It then applies the manifest group filter and uses the screen,
 * process and foreground state to choose between posting, handing off to an engine hook, or doing
 * nothing, before calling NXPPush.onPushReceive. Posting goes through sendNotification, which
 * takes an id from the static NOTIFICATION_ID counter, builds the launch intent, makes sure the
 * Android O channel exists, and refreshes the group summary. Icon, color, group, summary text,
 * store URL and service key all come from AndroidManifest meta-data read through getAppMetaData.
 */
package kr.co.callalin.npaccount.gcm;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kr.co.callalin.mdev.android.util.NXApplicationUtil;
import kr.co.callalin.npaccount.NXPActivityLifecycleCallbackManager;
import kr.co.callalin.npaccount.push.NXPPush;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses that use the two-argument constructor with isEngine true can override notify to take
 * foreground pushes themselves instead of having a system notification posted.
 */
public class NXBaseGcmIntentService extends JobIntentService {
    public static final String Version = "1.2.1";

    /**
     * Manifest meta-data keys. The icon, color and group values must be integers, because they are
     * cast to Integer. The store URL and summary text must be strings.
     */
    public final static String KEY_STORE_URL = "com.callalin.nxgcmnoti.store.url";
    public static final String KEY_NOTI_ICON = "com.callalin.nxgcmnoti.icon";
    public static final String KEY_NOTI_COLOR = "com.callalin.nxgcmnoti.color";
    public final static String KEY_NOTIFICATION_SUMMARY_CONTENT = "com.callalin.nxgcmnoti.summary";
    public final static String KEY_NOTI_GROUP = "com.callalin.nxgcmnoti.group";

    /**
     * Bundle keys of the push payload. For v1 payloads, subject, force and openStore are read from
     * the parsed meta JSON rather than the bundle itself. For v2 payloads, title and body are read
     * at the top level of the bundle.
     */
    public static final String KEY_TYPE = "msgType";
    public static final String KEY_SENDER = "senderNPSN";
    public static final String KEY_SUBJECT = "subject";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_V2_MESSAGE = "body";
    public static final String KEY_V2_SUBJECT = "title";
    public static final String KEY_META = "meta";
    public static final String KEY_OPEN_STORE = "openStore";
    public static final String KEY_FORCE = "force";
    /**
     * The summary notification always uses id 1. NOTIFICATION_ID is process-wide mutable state
     * that sendNotification advances for each notification it posts.
     */
    public final static int NOTIFICATION_GROUP_SUMMARY_ID = 1;
    public static int NOTIFICATION_ID = 2;

    private static final int uidOffset = 10000;
    private static final int uidRangePerUser = 100000;
    /**
     * Holds the service key for the life of the process. ensureChannel fills it on first use on
     * Android O and later, and every later notification reuses it for the channel id.
     */
    private static String cachedServiceKey;

    /**
     * Appended to the service key to form the channel id: a key of "2003" gives the channel
     * "2003_general_default".
     */
    public static final String NOTIFICATION_CHANNEL_ID_POSTFIX = "_general_default";

    /**
     * Extra name under which the raw push bundle is attached to the launch intent for remote
     * pushes, so the activity opened from the notification can read the payload.
     */
    public static final String TOY_PUSH_CLICK_EVENT_EXTRA = "toy_push_click_event_extra";

    /**
     * Read only when the app is in the foreground: true sends the push to the notify hook, false
     * posts it only when it is forced.
     */
    private boolean isEngine = false;

    public NXBaseGcmIntentService() {
        ToyLog.d("NXGcmNoti : NXBaseGcmIntentService");
    }

    public NXBaseGcmIntentService(String name, boolean isEngine) {
        this.isEngine = isEngine;
        ToyLog.d("NXGcmNoti : " + name + " / isEngine : " + isEngine);
    }

    /**
     * JobIntentService needs the same job id for all work enqueued to one component, so every call
     * through the three-argument enqueueWork uses this fixed value.
     */
    static final int jobId = 1000;

    public static void enqueueWork(Context context, ComponentName component, Intent work) {
        enqueueWork(context, component, jobId, work);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // Runs on the JobIntentService worker thread, one intent at a time.
        Bundle extras = intent.getExtras();
        //앱이 죽었을 때에만 초기화(모두)한다.
        if (false == NXPPush.isIsInitialized()) {
            // Reached when NXPPush reports it is not initialized, for example when the process was
            // started only to handle this push. The logger, request, session, preference and
            // lifecycle singletons are then set up with this service as their context before
            // anything reads them.
            ToyLog.setupLogcatLogger(this);
            NXPPush.initialize(this);
            NXToyRequestPostman.getInstance().initialize(this);
            NXToySessionManager.getInstance().initialize(this);
            NXToyCommonPreferenceController.getInstance().initialize(this);
            NXPActivityLifecycleCallbackManager.getInstance().registerToApplication(getApplication());
        }

        ToyLog.d("NXGcmNoti : Native onHandleWork extras:" + extras);
        // Only real downstream messages with non-empty extras go on. Other GCM message types, and
        // empty bundles, return here without posting anything and without calling onPushReceive.
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if (extras.isEmpty() || false == GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) { // 사용하지 않는 파라미터는 그냥 버림
            return;
        }

        // A msgType of 0, or no msgType at all, always passes this filter. Any other type must
        // equal the manifest group, which defaults to 2. For example, msgType "3" with no group
        // meta-data gives 3 != 2, so the push is dropped and onPushReceive is not called.
        final NXBaseGcmIntentService.NXNotification notification = new NXBaseGcmIntentService.NXNotification(this, extras);
        if (notification.type > 0 && NXBaseGcmIntentService.getNotiGroup(this) != notification.type) { // 그룹이 설정되어 있고, 대상이 아니면 버린다.
            return;
        }

        //push를 실제로 보여주는 부분
        boolean isForeground = isRunningForeground(this);
        // In the foreground, an engine app gets only the notify hook and no system notification. A
        // native app shows the push only when meta holds force true. In the background, the push
        // is always posted. Every push that reaches this point is then reported to NXPPush,
        // together with the foreground flag.
        if (isForeground == true) {
            ToyLog.d("NXGcmNoti : Running Foreground");


            if (isEngine) {
                ToyLog.d("NXGcmNoti : Engine sendNotification / isEngine : " + isEngine + " extras:" + extras);
                //노티피케이션을 생성하지 않고 엔진에게 넘겨준다.
                notify(notification, extras);
            }
            else {
                ToyLog.d("NXGcmNoti : Native App");
                if (true == notification.isForce) {
                    sendNotification(this, notification, extras, true);
                }
            }
        } else {

            ToyLog.d("NXGcmNoti : Background extras: length" + extras.keySet().size() +"  extras:" + extras);
            sendNotification(this, notification, extras, true);
        }

        /* 푸시를 받았음을 토이에도 알려준다.*/
        NXPPush.onPushReceive(this, extras, isForeground);
    }

    /**
     * The default implementation only logs. A subclass built with isEngine true overrides it to
     * receive the parsed notification and the raw extras while the app is in the foreground.
     */
    protected void notify(NXBaseGcmIntentService.NXNotification notification, Bundle extras) {
        ToyLog.d("NXGcmNoti : Call Engine sendNotification");
    }

    /**
     * Posts a locally built notification whether or not the app is in the foreground, and skips
     * the group filter that remote pushes go through. Because isRemotePush is false, the bundle is
     * not attached to the launch intent. An extras entry "isLocalPush" set to "true" makes the
     * bundle parse as a v1 payload.
     */
    public static void onLocalPush(Context context, Bundle extras) {
        NXBaseGcmIntentService.NXNotification notification = new NXBaseGcmIntentService.NXNotification(context, extras);

        if (isRunningForeground(context)) {
            //항상 보여주도록 하자.
            sendNotification(context, notification, extras, false);
        } else {
            // 노티를 날림.
            sendNotification(context, notification, extras, false);
        }
    }

    @SuppressLint("NewApi")
    protected static void sendNotification(Context ctx, NXBaseGcmIntentService.NXNotification notification, Bundle msg, boolean isRemotePush) {
        // Steps run in this order: pick an id, build the launch intent, build the notification,
        // assign the channel, post it, then refresh the group summary.
        ToyLog.d("Context :" + ctx + ", sendNotification notification:" + notification + ",  bundle:" + msg + ", isRemotePush:" + isRemotePush);

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // The static counter starts at 2, so ids never collide with the summary id 1, and skips
        // the ids still shown, as it starts again at 2 when the process does. The same value is
        // the PendingIntent request code, and FLAG_UPDATE_CURRENT gives a PendingIntent kept from
        // an earlier process this notification's extras.
        int notiId = NOTIFICATION_ID;
        NOTIFICATION_ID++;
        // On Android M and earlier, isActiveNotification always returns false, so this loop never
        // runs and the counter simply moves forward by one.
        while (isActiveNotification(notificationManager, notiId)) {
            notiId = NOTIFICATION_ID++;
        }

        Intent launchIntent;

        try {

            // When meta sets openStore, a tap opens the manifest store URL with ACTION_VIEW.
            // Without a store URL, a tap opens the launcher activity. If that activity class
            // cannot be loaded, the method returns without posting, although the id counter has
            // already moved forward.
            if (notification.doOpenStore) { // 등록된 스토어로 이동 처리
                Uri storeUri = getStoreUri(ctx);
                //storeUri가 설정되어 있지 않으면 앱실행.
                if (storeUri != null) {
                    launchIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                } else {
                    launchIntent = new Intent(ctx, Class.forName(getLaunchActivityName(ctx)));
                }
            } else {
                launchIntent = new Intent(ctx, Class.forName(getLaunchActivityName(ctx)));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // Only remote pushes carry the payload to the opened activity. Local pushes open it
        // without this extra.
        if (isRemotePush) {
            launchIntent.putExtra(TOY_PUSH_CLICK_EVENT_EXTRA, msg);
        }

        // FLAG_IMMUTABLE stops the app that receives the PendingIntent from filling in or changing
        // the launch intent.
        PendingIntent intent = PendingIntent.getActivity(ctx, notiId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(),
                ctx.getApplicationInfo().icon);

        // The channel id is left null here. On Android O and later, ensureChannel sets it before
        // the notification is built.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, null);
        // BigTextStyle shows the whole HTML-rendered message when the notification is expanded.
        // The LED blinks in the notification color, one second on and one second off.
        builder.setSmallIcon(notification.iconResource)
                .setLargeIcon(largeIcon)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.message))
                .setAutoCancel(true)
                .setLights(notification.color, 1000, 1000)
                .setContentIntent(intent)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentTitle(notification.subject)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentText(notification.message);

        // Grouping by package name puts every notification from this app in one group, which
        // updateNotificationSummary then summarizes on Android N and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            builder.setGroup(ctx.getPackageName());
        }

        // Category and color are set inside a guard, because an older support library can lack
        // setColor. The NoSuchMethodError is caught so the notification is still posted, only
        // without the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                builder.setCategory(Notification.CATEGORY_RECOMMENDATION)
                        .setColor(notification.color);
            } catch (NoSuchMethodError e) {
                ToyLog.d("NXGcmNoti : current android-support-v4.jar is not included setColor Methods. upgrade v4 jar file.");
            }
        }

        // AndroidO 버전에 대한 예외처리
        ensureChannel(notificationManager, builder, ctx);

        // The notification is posted before the summary is updated, so the count of active
        // notifications already includes it. Any exception from the summary step is swallowed, so
        // it cannot undo or block the notification that was just posted.
        notificationManager.notify(notiId, builder.build());
        try {
            updateNotificationSummary(notificationManager, notification, ctx);

        } catch (Exception e) {
            ToyLog.d("NXGcmNoti : Current android SDK version is not included setGroupSummary Methods.");
        }
    }

    /**
     * 24 level or higher.
     */
    protected static void updateNotificationSummary(NotificationManager notificationManager, NXBaseGcmIntentService.NXNotification notification, Context ctx) {
        // The count leaves out the summary itself. With two item notifications plus the summary,
        // there are 3 active, the count is 2, so the summary is reposted. With a single item and
        // no summary, the count is 1, so the summary is cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            if (countActiveNotifications(notificationManager, NOTIFICATION_GROUP_SUMMARY_ID) > 1) {
                final String summaryContent = getSummaryText(ctx);
                NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(ctx, null);
                summaryBuilder.setSmallIcon(notification.iconResource).setStyle(new NotificationCompat.BigTextStyle()
                        .setSummaryText(summaryContent))
                        .setGroup(ctx.getPackageName()).setGroupSummary(true);

                ensureChannel(notificationManager, summaryBuilder, ctx);
                notificationManager.notify(NOTIFICATION_GROUP_SUMMARY_ID, summaryBuilder.build());
            } else { // 1개 이하면 그룹을 해제함
                notificationManager.cancel(NOTIFICATION_GROUP_SUMMARY_ID);
            }
        }
    }

    // AndroidO 버전에 대한 예외처리
    private static void ensureChannel(NotificationManager notificationManager, NotificationCompat.Builder builder, Context ctx) {
        // The channel is created once per id, with high importance, lights and vibration. When a
        // channel with that id already exists, it is used as it is. getServiceKey can throw
        // IllegalArgumentException here when the manifest has no usable key, and that exception
        // reaches sendNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (NXStringUtil.isNull(cachedServiceKey)) {
                cachedServiceKey = getServiceKey(ctx);
            }
            String id = cachedServiceKey + NOTIFICATION_CHANNEL_ID_POSTFIX;

            boolean isChannelAdded = false;

            final List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
            for (NotificationChannel notificationChannel : notificationChannels) {
                if (notificationChannel.getId().equals(id)) {
                    isChannelAdded = true;
                    break;
                }
            }


            if (false == isChannelAdded) {
                CharSequence channelName = "General Notifications";

                NotificationChannel channel = new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }

            builder.setChannelId(id);
        }
    }

    /**
     * Returns -1 below Android N, or when the system returns no array. Returns the number of this
     * app's active notifications, minus one when one of them has the given id. For example, three
     * active notifications including id 1 give 2, while two notifications without id 1 give 2 as
     * well.
     */
    private static int countActiveNotifications(NotificationManager notificationManager, int id) {
        int length = -1;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
            if (activeNotifications != null) {
                length = activeNotifications.length;
                for (StatusBarNotification bn : activeNotifications) {
                    if (bn.getId() == id) {
                        return -1 + length;
                    }
                }
            }
        }
        return length;
    }

    /**
     * Below Android N this always reports false, so callers treat every id as free.
     */
    private static boolean isActiveNotification(NotificationManager notificationManager, int id) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            for (StatusBarNotification bn : notificationManager.getActiveNotifications()) {
                if (bn.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The ServiceKey meta-data wins when present. It needs at least three dot-separated parts, and
     * the first part is used, so "2003.abc.toy" gives "2003". Otherwise NPAServiceID has "NPA_"
     * removed, so "NPA_2003" gives "2003". When neither is present, or either one yields an empty
     * key, an IllegalArgumentException is thrown.
     */
    private static String getServiceKey(Context ctx) {
        String key = NXApplicationUtil.getAppMetaDataTypeString(ctx, "com.callalin.platform.ServiceKey");
        String serviceId = NXApplicationUtil.getAppMetaDataTypeString(ctx, "NPAServiceID");

        if (NXStringUtil.isNotNull(key)) {
            String[] split = key.split("\\.");
            if (split.length < 3) {
                throw new IllegalArgumentException("Check the 'com.callalin.platform.ServiceKey' meta-data in AndroidManifest.xml. format ex) 2003.XXXXXXXXXXXX.toy");
            }
            key = split[0];
            if (NXStringUtil.isNull(key)) {
                throw new IllegalArgumentException("Check the 'com.callalin.platform.ServiceKey' meta-data in AndroidManifest.xml. format ex) 2003.XXXXXXXXXXXX.toy");
            }
        } else if (NXStringUtil.isNotNull(serviceId)) {
            key = serviceId.replace("NPA_", "");
            if (NXStringUtil.isNull(key)) {
                throw new IllegalArgumentException("Check the 'NPAServiceID' meta-data in AndroidManifest.xml. format ex) NPA_2003 ");
            }
        } else {
            throw new IllegalArgumentException("Check the 'com.callalin.platform.ServiceKey' meta-data in AndroidManifest.xml. format ex) 2003.XXXXXXXXXXXX.toy");
        }

        return key;
    }

    /**
     * The count is 0 either when nothing is shown or when the summary is the only notification
     * left, and in both cases the summary id is cancelled. Below Android N the count is -1, so
     * nothing happens.
     */
    public static void verifyNotificationGroup(Context ctx) {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        int count = countActiveNotifications(notificationManager, NOTIFICATION_GROUP_SUMMARY_ID);
        if (count == 0) {
            notificationManager.cancel(NOTIFICATION_GROUP_SUMMARY_ID);
        }
    }

    // 그룹 요약 노티 ID는 건너뛴다.
    private int nextNotificationId() {
        int noti = NOTIFICATION_ID;
        NOTIFICATION_ID++;
        if (noti == NOTIFICATION_GROUP_SUMMARY_ID)
            noti = NOTIFICATION_ID++;
        return noti;
    }

    /**
     * A screen that is off always counts as background. On Lollipop and later, the app process's
     * importance decides. Before Lollipop, the app counts as foreground only when the top task's
     * top activity is the launcher activity, and another activity of the same app on top counts as
     * background.
     */
    protected static boolean isRunningForeground(Context context) {
        ToyLog.d("build version:" + Build.VERSION.SDK_INT);

        if (isScreenOn(context) == false) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return isRunningForegroundOverLolipop(context);
        }

        return getLaunchActivityName(context).equals(getTopActivity(context));
    }

    @SuppressLint("NewApi")
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }
    }

    //Lollipop 이상에서 사용함.
    public static boolean isRunningForegroundOverLolipop(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                for (String pkgName : processInfo.pkgList) {

                    if (pkgName.equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the class name of the top activity of the most recent task. Returns an empty string
     * when there is no task or when the call is refused with a SecurityException, and that never
     * equals a launcher activity name.
     */
    public static String getTopActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String topActivity = "";
        try {
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);

            if (taskInfo != null && taskInfo.size() > 0) {
                topActivity = taskInfo.get(0).topActivity.getClassName();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            topActivity = "";
        }

        return topActivity;
    }

    /**
     * Resolves the launcher activity through the package manager's launch intent. sendNotification
     * loads the class by this name with Class.forName to build its launch intent.
     */
    private static String getLaunchActivityName(Context context) {
        String launchActivityName;
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        ComponentName component = launchIntent.getComponent();
        launchActivityName = component.getClassName();

        return launchActivityName;
    }

    /**
     * Parsed view of one push bundle. The constructor fills metaMap before choosing a parser,
     * because the legacy parser reads force, openStore and subject from metaMap. Color and icon
     * come from the manifest and do not depend on the payload.
     */
    public static class NXNotification {
        public int type = 0;
        public int color = 0;
        public Spanned message = null;
        public Spanned subject = null;
        public boolean isForce = false;

        public String metaString = "";
        public long sender = 0L;

        public int iconResource = 0;

        public HashMap<String, Object> metaMap = null;
        public boolean doOpenStore = false;

        public NXNotification(Context ctx, Bundle bundle) {
            // meta is a JSON object string. Each key is copied into metaMap as the value
            // JSONObject returns. When meta is malformed or absent, metaMap stays empty and every
            // meta-driven field keeps its default.
            metaString = bundle.getString(KEY_META);

            // senderNPSN may arrive as a decimal string or as a Long. A missing value gives 0.
            sender = toLong(bundle.get(KEY_SENDER));

            metaMap = new HashMap<String, Object>();
            if (NXStringUtil.isNotNull(metaString)) {
                try {
                    final JSONObject metaObject = new JSONObject(metaString);

                    @SuppressWarnings("unchecked")
                    Iterator<String> iterator = metaObject.keys();

                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = null;
                        try {
                            value = metaObject.get(key);
                            metaMap.put(key, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    // Badly formed data received.
                    e.printStackTrace();
                }
            }

            color = parseColor(ctx);
            iconResource = parseIcon(ctx);

            // Boolean.parseBoolean accepts "true" in any case. Any other value, or a missing one,
            // leaves the choice to the push service version, and only VERSION2 selects the v2
            // parser.
            String isLocalPush = bundle.getString("isLocalPush");
            boolean isLegacyPush = Boolean.parseBoolean(isLocalPush);


            if (isLegacyPush) {
                parseLegacyPayload(ctx, bundle); // v1
            } else {

                int payloadVersion = NXPPush.getPushServiceVersion();
                ToyLog.d("push version:" + payloadVersion);
                if (payloadVersion == NXPPush.VERSION2) {
                    parseV2Payload(ctx, bundle);
                } else {
                    parseLegacyPayload(ctx, bundle); // v1
                }
            }
        }

        /**
         * Message and subject may contain HTML markup, which is rendered into styled text. Android
         * N and later use the legacy parsing mode, which matches the older single-argument call.
         */
        private Spanned toSpanned(String html) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(html);
            }
        }

        /**
         * A missing message becomes empty text. force and openStore become true only when meta
         * holds a Boolean true. The subject comes from meta when that key is present, and
         * otherwise defaults to the app label.
         */
        private void parseLegacyPayload(Context ctx, Bundle bundle) {
            String key;

            key = KEY_MESSAGE;
            String msg = bundle.getString(key);
            if (msg == null) {
                msg = "";
            }
            message = toSpanned(msg);

            key = KEY_TYPE;
            type = toInt(bundle.get(key));

            isForce = false;
            Boolean forced = (Boolean) metaMap.get(KEY_FORCE);
            if (forced != null && forced == true) {
                isForce = true;
            }

            doOpenStore = false;
            Boolean isStoreRoute = (Boolean) metaMap.get(KEY_OPEN_STORE);
            if (isStoreRoute != null && isStoreRoute == true) {
                doOpenStore = true;
            }

            if (metaMap.containsKey(KEY_SUBJECT)) { // 별도 설정값이 들어 있으면 사용.
                key = KEY_SUBJECT;
                String title = (String) metaMap.get(key);
                subject = toSpanned(title);
            } else { //기본 타이틀은 App 이름
                subject = new SpannableString(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()));
            }
        }

        /**
         * Only body and title are read. type, isForce and doOpenStore keep their defaults of 0 and
         * false, so v2 pushes always pass the group filter, are never shown while a native app is
         * in the foreground, and always open the launcher activity.
         */
        private void parseV2Payload(Context ctx, Bundle bundle) {
            String key;
            key = KEY_V2_MESSAGE;

            String msg = bundle.getString(key);
            if (msg == null) {
                msg = "";
            }

            message = toSpanned(msg);

            //subject를 받은적이 있으면 아래 로직 실행.
            if (bundle.containsKey(KEY_V2_SUBJECT)) {
                key = KEY_V2_SUBJECT;
                String title = bundle.getString(key);
                subject = toSpanned(title);
            } else { //기본 타이틀은 App 이름
                subject = new SpannableString(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()));
            }
        }

        /**
         * Returns the manifest color meta-data as an integer. When it is absent, or no meta-data
         * can be read, the fixed default color is returned.
         */
        private int parseColor(Context ctx) {
            Bundle metaData = getAppMetaData(ctx);
            String key = KEY_NOTI_COLOR;

            if (metaData != null) {
                Object metaValue = metaData.get(key);
                if (metaValue != null) {
                    return ((Integer) metaValue).intValue();
                } else {

                    ToyLog.d("NXGcmNoti : Missing " + KEY_NOTI_COLOR + " value in AndroidManifest.xml");
                }
            }
            return Color.parseColor("#ff0aa0d2"); // 기본 색상
        }

        /**
         * Uses the manifest icon resource id when present, and otherwise the app's own icon as the
         * small icon.
         */
        private int parseIcon(Context ctx) {
            Bundle metaData = getAppMetaData(ctx);
            String key = KEY_NOTI_ICON;

            if (metaData != null) {
                Object metaValue = metaData.get(key);
                if (metaValue != null) {
                    return ((Integer) metaValue).intValue();
                } else {

                    ToyLog.d("NXGcmNoti : Missing " + KEY_NOTI_ICON + " value in AndroidManifest.xml");
                }
            }
            return ctx.getApplicationInfo().icon;
        }

        /**
         * A String is parsed as a decimal int, so "3" gives 3, and a non-numeric string throws
         * NumberFormatException out of the constructor. An Integer is unboxed. null or any other
         * type gives 0.
         */
        private int toInt(Object extra) {
            int val = 0;
            if (extra != null) {
                if (extra.getClass().equals(String.class)) {
                    val = Integer.parseInt((String) extra);
                } else if (extra.getClass().equals(Integer.class)) {
                    val = ((Integer) extra).intValue();
                }
            }
            return val;
        }

        /**
         * A String is parsed as a decimal long, and any other non-null value is unboxed as a Long.
         */
        private long toLong(Object extra) {
            long val = 0L;
            if (extra != null) {
                if (extra.getClass().equals(String.class)) {
                    val = Long.parseLong((String) extra);
                } else {
                    val = ((Long) extra).longValue();
                }
            }
            return val;
        }
    }

    /**
     * Returns the only non-zero msgType that onHandleWork lets through. It defaults to 2 when the
     * meta-data or its key is missing.
     */
    protected static int getNotiGroup(Context ctx) {
        int val = 2;
        Bundle metaData = getAppMetaData(ctx);
        String key = KEY_NOTI_GROUP;

        if (metaData != null) {
            Object metaValue = metaData.get(key);
            if (metaValue != null) {
                val = ((Integer) metaValue).intValue();
            } else {
                ToyLog.d("NXGcmNoti : Missing " + KEY_NOTI_GROUP + " value in AndroidManifest.xml");
            }
        }
        return val;
    }

    //Summary가 보여줄 텍스트를 읽어오는 메소드.
    private static String getSummaryText(Context ctx) {
        Bundle metaData = getAppMetaData(ctx);
        String key = KEY_NOTIFICATION_SUMMARY_CONTENT;
        if (metaData != null) {
            Object metaValue = metaData.get(key);
            if (metaValue != null) {
                return (String) metaValue;
            } else {
                ToyLog.d("NXGcmNoti : Missing " + KEY_NOTIFICATION_SUMMARY_CONTENT + " value in AndroidManifest.xml");
            }
        }
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }

    /**
     * Returns null when the key is absent, so sendNotification opens the launcher activity instead
     * of the store.
     */
    private static Uri getStoreUri(Context ctx) {
        Bundle metaData = getAppMetaData(ctx);
        String key = KEY_STORE_URL;

        if (metaData != null) {
            Object metaValue = metaData.get(key);
            if (metaValue != null) {
                return Uri.parse((String) metaValue);
            } else {
                ToyLog.d("NXGcmNoti : Missing " + KEY_STORE_URL + " value in AndroidManifest.xml");
            }
        }
        return null;
    }

    /**
     * Returns null when the package lookup fails or the app has no meta-data. Every caller treats
     * null as all keys missing and uses its default.
     */
    static Bundle getAppMetaData(Context context) {
        Bundle bundle = null;
        try {
            bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    private static String findLowestOomProcess() {
        String process = null;
        final File[] files = new File("/proc").listFiles();
        int lowestOomScore = Integer.MAX_VALUE;
        for (File file : files) {
            if (file.isDirectory()) {
                final int pid;
                try {
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }
                try {
                    final String[] cgroup = readFileText(String.format("/proc/%d/cgroup", pid)).split("\n");
                    if (cgroup.length != 2) {
                        continue;
                    }
                    final String subsystems = cgroup[0];
                    final String cpuacctGroup = cgroup[1];
                    if (cpuacctGroup.endsWith(Integer.toString(pid)) && !subsystems.endsWith("bg_non_interactive")) {
                        final String cmdline = readFileText(String.format("/proc/%d/cmdline", pid));
                        if (cmdline.contains("com.android.systemui")) {
                            continue;
                        }
                        int uid = Integer.parseInt(cpuacctGroup.split(":")[2].split("/")[1].replace("uid_", ""));
                        if (uid >= 1000 && uid <= 1038) {
                            continue;
                        }
                        int appId = uid - uidOffset;
                        int userId = 0;
                        while (appId > uidRangePerUser) {
                            appId -= uidRangePerUser;
                            userId++;
                        }
                        if (appId < 0) {
                            continue;
                        }
                        final File oomScoreAdj = new File(String.format("/proc/%d/oom_score_adj", pid));
                        if (oomScoreAdj.canRead()) {
                            int oomAdj = Integer.parseInt(readFileText(oomScoreAdj.getAbsolutePath()));
                            if (oomAdj != 0) {
                                continue;
                            }
                        }
                        int oomscore = Integer.parseInt(readFileText(String.format("/proc/%d/oom_score", pid)));
                        if (oomscore < lowestOomScore) {
                            lowestOomScore = oomscore;
                            process = cmdline;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return process;
    }

    /**
     * Joins the file's lines with '\n', with no trailing newline after the last one.
     */
    private static String readFileText(String filename) throws IOException {
        StringBuilder returnValue = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(filename));

        returnValue.append(reader.readLine());
        String line;
        while ((line = reader.readLine()) != null) {
            returnValue.append('\n').append(line);
        }
        reader.close();
        return returnValue.toString();
    }

    private static boolean isInteractiveCgroup() {
        boolean groupCheck = false;

        try {
            int pid = android.os.Process.myPid();
            String path = String.format(Locale.getDefault(), "/proc/%d/cgroup", pid);

            String cGroup = readFileText(path);
            ToyLog.d("cGroup:" + cGroup);
            final String[] cgroup = cGroup.split("\n");

            for (String subSytems : cgroup) {
                if (subSytems.endsWith("bg_non_interactive")) {
                    return groupCheck;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
