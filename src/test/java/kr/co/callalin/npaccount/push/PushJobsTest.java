/*
 * Robolectric tests for push handling in NPAccount and NXPPush: registering and unregistering the
 * device token with a local server, turning received messages into notifications, and local
 * pushes. pushVersion writes manifest metadata and then initializes NXPPush, which sets whether
 * incoming messages are read as version 1 or 2. receive() runs NXBaseGcmBroadcastReceiver, checks
 * that it scheduled a job for NXBaseGcmIntentService, and then runs that service's work directly.
 * Notifications are read from the shadow NotificationManager, and ack and click reports from the
 * server's recorded calls.
 */
package kr.co.callalin.npaccount.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;

import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import kr.co.callalin.mdev.android.push.local.NPNotificationData;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.gcm.NXBaseGcmBroadcastReceiver;
import kr.co.callalin.npaccount.gcm.NXBaseGcmIntentService;
import kr.co.callalin.npaccount.listener.NPGCMListener;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private StandInServer server;
    private Application app;
    private Activity activity;
    private NPAccount account;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().point();
        StandInServer.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        account = NPAccount.getInstance(activity, "2003.CLIENT7.toy");
        account.clear();
        // The host's launcher activity, which a push notification opens.
        ComponentName launcher = new ComponentName(app, Activity.class);
        // Registers a launcher activity so the notification's open intent has something to resolve
        // to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // JobIntentService keeps the job scheduler of the first app it saw.
        java.lang.reflect.Field enqueuers = android.support.v4.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void pushVersion(String version) {
        // Writes the push version, service key and sender ID into the manifest metadata.
        // initialize runs after this so it sees these values.
        StandInServer.metaData(app, "com.callalin.platform.push.version", version, "com.callalin.platform.ServiceKey", "2003.CLIENT7.toy",
                NPAccount.PUSH_SENDER_ID_META_KEY, "1234567");
        NXPPush.initialize(app);
    }

    private long login() {
        AtomicReference<NXToyResult> done = new AtomicReference<>();
        account.login(activity, NXToyLoginType.LoginTypeGuest.getValue(), done::set);
        StandInServer.await(() -> done.get() != null);
        // The session's npsn is the key under which the server stores this account's data, such as
        // its push token.
        return NXToySessionManager.getInstance().getSession().getNpsn();
    }

    /**
     * Turns a listener-taking call into a blocking one that returns the first result delivered.
     */
    private NXToyResult gcm(Consumer<NPGCMListener> call) {
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        call.accept(answer::set);
        StandInServer.await(() -> answer.get() != null);
        return answer.get();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A push as Google's receiver hands it over, through the manifest's receiver to the service. */
    private void receive(Bundle extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(extras);
        new NXBaseGcmBroadcastReceiver().onReceive(app, intent);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The receiver must have scheduled a job for the intent service; the work is then handled
        // directly on the built service.
        assertEquals(NXBaseGcmIntentService.class.getName(), scheduler.getAllPendingJobs().get(0).getService().getClassName());
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        Robolectric.buildService(NXBaseGcmIntentService.class).create().get().onHandleWork(intent.setComponent(null));
    }

    @Test
    public void registerAndUnregisterPush() {
        pushVersion("2");
        long npsn = login();

        NXToyResult registered = gcm(account::registerPush);

        assertEquals(0, registered.errorCode);
        assertEquals(NXToyRequestTag.RegisterPush.getValue(), registered.requestTag);
        // The token reaches the server asynchronously, so the test waits for it before reading it.
        StandInServer.await(() -> server.accounts.get(npsn).data.containsKey("push.token"));
        String token = (String) server.accounts.get(npsn).data.get("push.token");
        assertTrue(token.startsWith(app.getPackageName()));
        // The token request carries the account's country code.
        assertEquals(account.getCountry().getCountryCode(), server.callsTo("/push/v2/token").get(0).body.get("country"));

        NXToyResult unregistered = gcm(account::unregisterPush);
        assertEquals(NXToyRequestTag.UnregisterPush.getValue(), unregistered.requestTag);
        gcm(account::registerPush);
        // Registering again after unregistering yields a token different from the first.
        StandInServer.await(() -> !token.equals(server.accounts.get(npsn).data.get("push.token")));

        // Without a sender ID there is no token to register.
        StandInServer.metaData(app, "com.callalin.platform.push.version", "2");
        assertEquals(NXPPushErrorCode.DeviceTokenNotExist.getValue(), gcm(account::registerPush).errorCode);
    }

    @Test
    public void aV2PushShowsItsNotificationAndItsClickIsReportedOnce() {
        pushVersion("2");
        login();
        Bundle push = new Bundle();
        push.putString("senderNPSN", "77");
        push.putString("title", "Event");
        push.putString("body", "Gems are waiting");
        push.putString("pushId", "p-1");
        push.putString("google.message_id", "m-1");
        // The static counter is set so the first notification's ID is known to be 2.
        NXBaseGcmIntentService.NOTIFICATION_ID = 2;

        receive(push);

        Notification notification = notifications().get(0);
        assertEquals("Event", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Gems are waiting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("2003_general_default", notification.getChannelId());
        // Receiving a v2 push sends one ack carrying its pushId.
        StandInServer.await(() -> server.callsTo("/push/v2/ack").size() == 1);
        assertEquals("p-1", server.callsTo("/push/v2/ack").get(0).body.get("pushId"));

        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class, opened).setup();
        // Opening the notification's intent reports one click with the message ID. Stopping and
        // restarting that activity, then idling, adds no second report.
        controller.pause().stop().start();
        StandInServer.await(() -> server.callsTo("/push/v2/click").size() == 1);
        assertEquals("m-1", server.callsTo("/push/v2/click").get(0).body.get("google.message_id"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, server.callsTo("/push/v2/click").size());

        // After a restart the counter starts over: the shown notification stays, the new one opens its own push.
        NXBaseGcmIntentService.NOTIFICATION_ID = 2;
        push.putString("pushId", "p-2");
        push.putString("google.message_id", "m-2");
        receive(push);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Even with the counter reset to 2, the first notification stays under ID 2 and the new
        // one lands at ID 3, with its own pushId in the click extra.
        assertEquals(notification, shadowOf(manager).getNotification(2));
        Intent second = shadowOf(shadowOf(manager).getNotification(3).contentIntent).getSavedIntent();
        assertEquals("p-2", second.getBundleExtra(NXBaseGcmIntentService.TOY_PUSH_CLICK_EVENT_EXTRA).getString("pushId"));
    }

    @Test
    public void aV1PushShowsItsMetaSubjectAndOnlyItsGroup() {
        pushVersion("1");
        Bundle push = new Bundle();
        push.putString("senderNPSN", "77");
        push.putString("message", "Server opens at 10");
        // In version 1 the title comes from the subject inside the meta JSON.
        push.putString("meta", "{\"subject\":\"Notice\",\"force\":true}");
        push.putString("msgType", "2");

        receive(push);

        assertEquals("Notice", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(notifications().get(0).contentIntent != null);

        // Another group's message and a broadcast without senderNPSN show nothing.
        push.putString("msgType", "1");
        receive(push);
        assertEquals(1, notifications().size());
        Intent other = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "x");
        new NXBaseGcmBroadcastReceiver().onReceive(app, other);
        // A message without senderNPSN schedules no new job, so the pending count stays at 1.
        assertEquals(1, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());
    }

    @Test
    public void aLocalPushShowsANotificationWithoutClickReport() {
        pushVersion("2");
        NPNotificationData data = new com.google.gson.Gson().fromJson("{\"title\":\"Energy\",\"message\":\"Your energy is full\"}", NPNotificationData.class);

        account.dispatchLocalPush(activity, data);

        Notification notification = notifications().get(0);
        assertEquals("Energy", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your energy is full", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A local push carries no click-event extra and sends no ack.
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getBundleExtra(NXBaseGcmIntentService.TOY_PUSH_CLICK_EVENT_EXTRA));
        assertFalse(server.callsTo("/push/v2/ack").size() > 0);
    }
}
