/*
 * Keeps one login session, a table of per-SNS enabled flags and an SNS user record, and mirrors
 * all three as JSON in the private SharedPreferences file "NPSNSPref". initialize must run first:
 * it opens the preferences, loads the three values through loadSession, and fills in a service id
 * from the application info when the stored one is blank. Methods that change the session, flags
 * or SNS user then call saveSession, which rewrites all three keys. restoreLastSession swaps in
 * the in-memory backup without saving, and the backup in lastSession is never written to
 * preferences.
 */
package com.callalin.core.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.callalin.core.log.ToyLog;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.session.model.NXToyUserInfo;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core.util.NXToyApplicationInfoUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.NXToySessionManagerHolder;

public class NXToySessionManager {

    private SharedPreferences preferences;
    private NXToySession session;
    /**
     * Starts as an empty session, so restoreLastSession before any backup yields an empty session
     * rather than failing.
     */
    private NXToySession lastSession = new NXToySession();
    /**
     * Kept apart from the session so removeSession can put it into the fresh session it creates.
     */
    private String serviceId;
    private NXToyUserInfo snsUserInfo;
    /**
     * Keys are SNS type numbers as decimal strings, so type 3 becomes "3", and values are the
     * enabled flags; loadSession replaces the whole map.
     */
    HashMap<String, Boolean> snsStatusMap;

    public static NXToySessionManager getInstance() {
        return NXToySessionManagerHolder.getInstance();
    }

    protected SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    public void initialize(Context context) {
        preferences = context.getSharedPreferences("NPSNSPref", Context.MODE_PRIVATE);
        ToyLog.d("Load preference : \n" + preferences);

        loadSession();
        serviceId = session.getServiceId();

        // isNull also treats a whitespace-only id as missing.
        if ( NXStringUtil.isNull(session.getServiceId()) ) {
            String serviceId = (new NXToyApplicationInfoUtil()).getServiceID(context);
            ToyLog.d("Set service id : " + serviceId);
            setServiceId(serviceId);
            session.setServiceId(serviceId);
            saveSession();
        }
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
        session.setServiceId(serviceId);

        saveSession();
    }

    public NXToySession getSession() {
        return session;
    }

    public void setSession(NXToySession session) {
        // Only tempUserLoginInfo moves from the current session to the new one, replacing whatever
        // the new one held. this.session must already be set, so initialize has to run first.
        Map<String, Object> tempUserLoginInfo = this.session.getTempUserLoginInfo();
        session.setTempUserLoginInfo(tempUserLoginInfo);
        this.session = session;
        saveSession();
    }

    public void removeSession() {
        // Save, load and remove all lock the class object, so these three don't interleave with
        // each other.
        synchronized (NXToySessionManager.class) {
            ToyLog.d("Remove session.");

            session = new NXToySession();
            // The service id survives a logout; everything else starts over.
            session.setServiceId(serviceId);
            snsStatusMap.clear();
            snsUserInfo = new NXToyUserInfo();
            lastSession = new NXToySession();
            saveSession();
        }
    }
    public void saveSession() {
        synchronized (NXToySessionManager.class) {
            ToyLog.d("Save session.");

            // Each key gets its own editor and a synchronous commit, so these are three separate
            // writes. Because the shared Gson writes nulls, a null value is stored as the text
            // null.
            getEditor().putString("toy", NXJsonUtil.toJsonString(session)).commit();
            getEditor().putString("snsStatus", NXJsonUtil.toJsonString(snsStatusMap)).commit();
            getEditor().putString("snsUserinfo", NXJsonUtil.toJsonString(snsUserInfo)).commit();
        }
    }

    public void loadSession() {
        synchronized (NXToySessionManager.class) {
            ToyLog.d("Load session.");
            // A missing key reads as "{}", which Gson turns into an object with default field
            // values, such as a session whose type is the not-logged-in value.
            session = NXJsonUtil.fromObject(preferences.getString("toy", "{}"), NXToySession.class);
            // The raw HashMap gets values from Gson's default Object mapping, so stored JSON
            // booleans come back as Boolean, as getSnsEnable expects.
            snsStatusMap = NXJsonUtil.fromObject(preferences.getString("snsStatus", "{}"), HashMap.class);
            snsUserInfo = NXJsonUtil.fromObject(preferences.getString("snsUserinfo", "{}"), NXToyUserInfo.class);
        }
    }

    public void setSnsEnable(int snsType, boolean flag) {
        snsStatusMap.put(String.valueOf(snsType), flag);
        saveSession();
    }

    public boolean getSnsEnable(int snsType) {
        Boolean flag = snsStatusMap.get(String.valueOf(snsType));
        // A type never set reads as disabled.
        return (flag == null) ? false : flag;
    }

    public NXToyUserInfo getSnsUserinfo() {
        return this.snsUserInfo;
    }

    public void setSnsUserinfo(NXToyUserInfo userinfo) {
        this.snsUserInfo = userinfo;
        saveSession();
    }

    public void snsAllDisable() {
        this.snsStatusMap.clear();
        saveSession();
    }

    public void backupToLastSession() {
        // lastSession is an empty session until this method runs. The backup lacks the fields
        // that NXToySession.copy leaves out.
        this.lastSession = session.copy();
    }

    public void restoreLastSession() {
        // The session comes from a copy, so later changes don't alter the backup. lastSession is
        // then reset, so a second restore without a new backup yields an empty session.
        this.session = lastSession.copy();
        this.lastSession = new NXToySession();
    }

    @Override
    public String toString() {
        // SNS flags go in as top-level keys next to "session" and "lastSession". This needs
        // snsUserInfo to be non-null.
        Map<String, Object> infoMap = new LinkedHashMap<String, Object>();

        if ( snsStatusMap != null ) {
            for ( String key : snsStatusMap.keySet() ) {
                infoMap.put(key, snsStatusMap.get(key).booleanValue());
            }
        }
        infoMap.put("session", session.toString());
        infoMap.put("lastSession", lastSession.toString());
        infoMap.put("serviceId", serviceId);
        infoMap.put("preference", preferences.toString());
        infoMap.put("snsUserinfo", snsUserInfo.toMap());

        return NXJsonUtil.toJsonString(infoMap);
    }
}
