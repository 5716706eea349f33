/*
 * Nothing leaves the device in this stub: each event goes only to the static list and Logcat,
 * while the Facebook SDK batches app events and sends them to Facebook.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Facebook SDK's app event logger (see com.facebook.FacebookSdk): it prints each
 * event and keeps it, in order; it sends nothing anywhere.
 */
public class AppEventsLogger {
    public static class Event {
        public final String name;
        public final Double valueToSum;
        public final Bundle parameters;

        Event(String name, Double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters == null ? new Bundle() : parameters;
        }
    }

    /** Every event logged so far. */
    public static final List<Event> loggedEvents = new CopyOnWriteArrayList<>();

    /**
     * The context is ignored here, and every call gives a new logger that writes to the same
     * shared list.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        log(new Event(eventName, null, parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log(new Event(eventName, valueToSum, parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle withCurrency = parameters == null ? new Bundle() : new Bundle(parameters);
        withCurrency.putString("fb_currency", currency.getCurrencyCode());
        log(new Event("fb_mobile_purchase", purchaseAmount.doubleValue(), withCurrency));
    }

    public static void activateApp(Application application) {
        log(new Event("fb_mobile_activate_app", null, null));
    }

    public static void activateApp(Context context) {
        log(new Event("fb_mobile_activate_app", null, null));
    }

    public static void deactivateApp(Context context) {
        log(new Event("fb_mobile_deactivate_app", null, null));
    }

    private static void log(Event event) {
        loggedEvents.add(event);
        Log.d("AppEventsLogger", event.name + " " + event.valueToSum + " " + event.parameters);
    }
}
