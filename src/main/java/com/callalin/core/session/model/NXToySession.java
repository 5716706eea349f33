/*
 * Holds one login's identity: token credentials, service and account ids, the login type, external
 * auth data, extra ids, temporary login info and login terms. NXToySessionManager stores it as
 * JSON, so every field goes through Gson by reflection. copy carries only part of this state.
 * toString builds a log view that masks account and email ids and never prints the external auth
 * token.
 */
package com.callalin.core.session.model;

import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NXToySession {

    private long npsn;
    private String nptoken;
    private String serviceId;
    private String umKey;

    private String accountId;
    /**
     * A new session, or one Gson reads without a type key, starts as not logged in until setType
     * changes it.
     */
    private int type = NXToyLoginType.LoginTypeNotLogined.getValue();
    private String externalAuthId;
    private String externalAuthToken;

    /**
     * Stored and returned as the caller's map; NXToySessionManager.setSession carries it from one
     * session to the next.
     */
    private Map<String, Object> tempUserLoginInfo;
    /**
     * Created on the first setTempUserLoginInfoForNpsn call, so it stays null for sessions that
     * never use it.
     */
    private Map<Long, Map<String, Object>> tempUserLoginInfoByNpsn;

    private String npaCode;
    private String gcId;
    private String gpgId;
    private String agcId;
    private String name;
    private String emailId;

    private List<NXToyTerm> loginTermsList;


    public long getNpsn() { return npsn; }
    public String getNptoken() {
        return nptoken;
    }
    public String getServiceId() {
        return serviceId;
    }
    public String getAccountId() {
        return accountId;
    }
    public int getType() {
        return type;
    }

    public void setNPToken(String nptoken) {
        this.nptoken = nptoken;
    }
    public void setNpsn(long npsn) { this.npsn = npsn; }
    public void setUMKey(String umKey) { this.umKey = umKey; }


    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setExternalAuthId(String authId) {
        this.externalAuthId = authId;
    }
    public String getExternalAuthId() {
        // Unlike most getters here, this turns null into an empty string; getExternalAuthToken and
        // getNpaCode do the same.
        return (this.externalAuthId == null) ? "" : this.externalAuthId;
    }

    public void setExternalAuthToken(String authToken) {
        this.externalAuthToken = authToken;
    }
    public String getExternalAuthToken() {
        return (this.externalAuthToken == null) ? "" : this.externalAuthToken;
    }

    public NXToySession copy() {
        // Copies twelve fields, all String or primitive. tempUserLoginInfo,
        // tempUserLoginInfoByNpsn, npaCode, emailId and loginTermsList stay at their defaults in
        // the copy, so a session restored from a backup lacks them.
        NXToySession copied = new NXToySession();
        copied.npsn = this.npsn;
        copied.nptoken = this.nptoken;
        copied.serviceId = this.serviceId;
        copied.umKey = this.umKey;
        copied.accountId = this.accountId;
        copied.type = this.type;

        copied.externalAuthId = this.externalAuthId;
        copied.externalAuthToken = this.externalAuthToken;

        copied.gcId = this.gcId;
        copied.gpgId = this.gpgId;
        copied.agcId = this.agcId;
        copied.name = this.name;

        return copied;
    }

    public void setTempUserLoginInfo(Map<String, Object> info) {
        // Keeps the given map itself, so later changes the caller makes to it show through here.
        this.tempUserLoginInfo = info;
    }

    public Map<String, Object> getTempUserLoginInfo() {
        return this.tempUserLoginInfo;
    }

    public void setTempUserLoginInfoForNpsn(long npsn, Map<String, Object> info) {
        if ( tempUserLoginInfoByNpsn == null ) {
            tempUserLoginInfoByNpsn = new HashMap<>();
        }
        // A second call for the same npsn replaces the earlier map.
        tempUserLoginInfoByNpsn.put(npsn, info);
    }

    public Map<String, Object> getTempUserLoginInfoForNpsn(long npsn) {
        // Returns null both when no per-npsn map exists and when this npsn has no entry.
        return tempUserLoginInfoByNpsn == null ? null : tempUserLoginInfoByNpsn.get(npsn);
    }
    public String getNpaCode() { return (this.npaCode == null) ? "" : this.npaCode; }

    public void setNpaCode(String npaCode) { this.npaCode = npaCode; }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }
    public String getGcId() {
        return gcId;
    }
    public void setGpgId(String gpgId) {
        this.gpgId = gpgId;
    }
    public String getGpgId() {
        return gpgId;
    }
    public void setAgcId(String agcId) {
        this.agcId = agcId;
    }
    public String getAgcId() {
        return agcId;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getEmailId() { return emailId; }
    public void setEmailId(String emailId ) { this.emailId = emailId; }
    public String getName() {
        return name;
    }
    public void setLoginTermsList(List<NXToyTerm> list) {
        loginTermsList = list;
    }
    public List<NXToyTerm> getLoginTermsList() {
        return loginTermsList;
    }

    @Override
    public String toString() {
        // LinkedHashMap keeps these keys in insertion order in the JSON text.
        Map<String, Object> sessionMap = new LinkedHashMap<>();
        sessionMap.put("npsn", npsn);
        sessionMap.put("nptoken", nptoken);
        sessionMap.put("serviceId", serviceId);
        sessionMap.put("umKey", umKey);
        sessionMap.put("emailAccountId", NXStringUtil.getMaskedEmail(accountId));
        sessionMap.put("type", type);
        sessionMap.put("externalAuthId", externalAuthId);
        // Fixed text, whatever the token holds or even when it is null.
        sessionMap.put("externalAuthToken", "hidden");
        sessionMap.put("npacode", npaCode);
        sessionMap.put("gcId", gcId);
        sessionMap.put("gpgId", gpgId);
        sessionMap.put("agcId", agcId);
        sessionMap.put("name", name);
        sessionMap.put("emailId", NXStringUtil.getMaskedEmail(emailId));
        // Goes in as the list itself, so the JSON shows it as an array, or null when unset.
        sessionMap.put("loginTermsList", loginTermsList);
        return NXJsonUtil.toJsonString(sessionMap);
    }
}
