package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Cloud Messaging (Play services): the type of an incoming message and the
 * device's registration token. The token is made on this device and kept until unregister; no
 * message service is reached.
 */
public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static String token;
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * This gives a new object on each call, while Play services returns one shared instance. The
     * token is still shared, because it is static.
     */
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * The intent's "message_type" extra; a plain message carries none.
     */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }

    /**
     * The device's token for the senders, the same until unregister. It blocks, so it may not run
     * on the main thread.
     */
    public String register(String... senderIds) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IOException("MAIN_THREAD");
        }
        if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        synchronized (GoogleCloudMessaging.class) {
            if (token == null) {
                token = context.getPackageName() + ":" + UUID.randomUUID();
            }
            return token;
        }
    }

    public void unregister() throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IOException("MAIN_THREAD");
        }
        synchronized (GoogleCloudMessaging.class) {
            token = null;
        }
    }
}
