/*
 * Wraps one SharedPreferences file of device, terms, membership and service settings. initialize
 * must run first: it opens the file named after the service ID and makes sure a random UUID is
 * stored. It then fills country and locale from the default Locale only when they are empty,
 * records the Android ID in memory and as uuid2, and stores the client ID. The key-backed getters
 * return a fixed default for a missing key, and the setters write one key and commit it. These all
 * dereference preferences, which is null until initialize, whereas deviceModel, os and androidId
 * live only in memory.
 */
package com.callalin.core.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.model.NXToyMaintenanceEnterToyResultInfo;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core.util.NXToyApplicationInfoUtil;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import unnamed.MembershipTypeToken;
import unnamed.PreferenceHolder;

/**
 * Callers reach it through getInstance, which returns whatever PreferenceHolder supplies.
 */
public class NXToyCommonPreferenceController
{
  /**
   * Null until initialize runs.
   */
  private SharedPreferences preferences;
  private String androidId;
  private String prefName = "NPACommon";
  /**
   * deviceModel and os are not persisted; initialize resets them, and their setters change only
   * the in-memory copy.
   */
  private String deviceModel;
  private String os;

  public static NXToyCommonPreferenceController getInstance()
  {
    return PreferenceHolder.getInstance();
  }

  public void initialize(Context context)
  {
    NXToyApplicationInfoUtil applicationUtil = new NXToyApplicationInfoUtil();
    String prefix = applicationUtil.getServiceID(context);
    // The file is named "NPACommon.<serviceID>", or "NPACommon" when there is no service ID.
    preferences = context.getSharedPreferences(prefix != null ? prefName + "." + prefix : prefName, Context.MODE_PRIVATE);
    // Read from secure settings on each initialize and kept only in this field.
    androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    String uuid = preferences.getString("uuid", "");

    // A new random UUID is generated and committed only when the stored one fails isNotNull, as on
    // the first run or after removeAll; otherwise the stored one is kept across launches.
    if (!NXStringUtil.isNotNull(uuid)) {
      uuid = UUID.randomUUID().toString();
      setUUID(uuid);
    }
    ToyLog.d("Set uuid : \n" + uuid);

    // Country and locale are seeded only while empty: with a default Locale of en_US the first run
    // stores country US and locale en_US. Later runs keep whatever was stored, even after the
    // device locale changes.
    if (getCountry().equals("")) {
      setCountry(Locale.getDefault().getCountry());
    }

    ToyLog.d("Set default country : \n" + getCountry());

    if (getLocale().equals("")) {
      setLocale(Locale.getDefault().toString());
    }
    ToyLog.d("Set default locale : \n" + getLocale());

    // Unlike uuid, uuid2 is overwritten on every initialize with the current Android ID.
    setUUID2(Settings.Secure.getString(context.getContentResolver(), "android_id"));

    deviceModel = Build.MODEL;
    os = "A";

    // The client ID is likewise rewritten on every initialize.
    setClientID(applicationUtil.getClientID(context));
  }
  
  public String getAndroidID() {
    return androidId;
  }

  /**
   * The class lock covers only the creation of the editor; the put and commit calls chained onto
   * it run after the lock is released. The lock is reentrant, so getUUID can call setUUID while
   * holding it.
   */
  private SharedPreferences.Editor getEditor() {
    synchronized (NXToyCommonPreferenceController.class) {
      return preferences.edit();
    }
  }

  public void removeAll() {
    // Clears every key, including uuid, so the next getUUID generates a fresh one.
    getEditor().clear().commit();
  }

  public String getCustomerService() {
    return preferences.getString("customerService", "");
  }

  public void setCustomerService(String customerService) {
    // commit writes synchronously on the calling thread and returns a success flag, which this and
    // the other setters ignore.
    getEditor().putString("customerService", customerService).commit();
  }

  public String getCountry() {
    return preferences.getString("country", "");
  }

  public void setCountry(String country) {
    getEditor().putString("country", country).commit();
  }

  public String getDeviceModel() {
    return deviceModel;
  }

  public void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  public String getOs() {
    return os;
  }

  public void setOs(String os) {
    this.os = os;
  }

  @Deprecated
  public String getLanguage() {
    return preferences.getString("language", "");
  }

  @Deprecated
  public void setLanguage(String language) {
    getEditor().putString("language", language).commit();
  }

  public String getLocale() {
    return preferences.getString("locale", "");
  }

  public void setLocale(String locale) {
    getEditor().putString("locale", locale).commit();
  }

  public String getClientID() {
    return preferences.getString("client_id", "");
  }

  public void setClientID(String clientID) {
    getEditor().putString("client_id", clientID).commit();
  }

  public boolean getIsTermsOfAgree() {
    return preferences.getBoolean("isTermsOfAgree", false);
  }

  public void setIsTermsOfAgree(boolean isTermsOfAgree) {
    getEditor().putBoolean("isTermsOfAgree", isTermsOfAgree).commit();
  }

  public String getSaveTerms() {
    return preferences.getString("saveTerms", "");
  }

  public void setSaveTerms(String saveTerms) {
    getEditor().putString("saveTerms", saveTerms).commit();
  }

  /**
   * One key per index: idx 3 reads banner_3, and showtoday_3 below works the same way.
   */
  public String getNotShowDateForBanner(int idx) {
    return preferences.getString("banner_" + idx, "");
  }

  public void setNotShowDateForBanner(int idx, String setDate) {
    getEditor().putString("banner_" + idx, setDate).commit();
  }

  public String getNotShowDateForShowToday(int idx) {
    return preferences.getString("showtoday_" + idx, "");
  }

  public void setNotShowDateForShowToday(int idx, String setDate) {
    getEditor().putString("showtoday_" + idx, setDate).commit();
  }

  /**
   * Holding the class lock means two threads that both find no UUID cannot each generate and store
   * a different one, as long as nothing else writes uuid outside the lock.
   */
  public String getUUID() {
    synchronized (NXToyCommonPreferenceController.class)
    {
      String uuid = preferences.getString("uuid", "");

      if (!NXStringUtil.isNotNull(uuid)) {
        ToyLog.d("UUID not exist. get uuid from storage.");
        uuid = UUID.randomUUID().toString();
        ToyLog.d("MakeUUID : \n " + uuid);
        setUUID(uuid);
      }
      return uuid;
    }
  }

  public void setUUID(String uuid) {
    getEditor().putString("uuid", uuid).commit();
  }

  public String getUUID2() {
    return preferences.getString("uuid2", "");
  }

  public void setUUID2(String uuid2) {
    getEditor().putString("uuid2", uuid2).commit();
  }

  public int getPushAgree() {
    return preferences.getInt("pushAgree", 0);
  }

  public void setPushAgree(int pushAgree) {
    getEditor().putInt("pushAgree", pushAgree).commit();
  }

  public String getServiceTitle() {
    return preferences.getString("serviceTitle", "");
  }

  public void setServiceTitle(String serviceTitle) {
    getEditor().putString("serviceTitle", serviceTitle).commit();
  }

  public String getLoginUIType() {
    return preferences.getString("loginUIType", "");
  }

  public void setLoginUIType(String loginUIType) {
    getEditor().putString("loginUIType", loginUIType).commit();
  }

  public int getNxkATL() {
    return preferences.getInt("nxkATL", -1);
  }

  /**
   * The string is parsed to an int, so "12" stores 12. A string that fails isNotNull stores -1,
   * the same value getNxkATL returns for a missing key. A non-numeric string makes
   * Integer.parseInt throw before anything is written.
   */
  public void setNxkATL(String nxkATL) {
    if (NXStringUtil.isNotNull(nxkATL)) {
      getEditor().putInt("nxkATL", Integer.parseInt(nxkATL)).commit();
    }
    else {
      getEditor().putInt("nxkATL", -1).commit();
    }
  }

  public String getServiceClientId() {
    String serviceClientId = preferences.getString("serviceClientId", "");
    // Turns a null from getString into an empty string.
    return serviceClientId == null ? "" : serviceClientId;
  }

  public void setServiceClientId(String serviceClientId) {
    // A null argument leaves the stored value untouched instead of clearing it.
    if (serviceClientId != null)
      getEditor().putString("serviceClientId", serviceClientId).commit();
  }

  public String getUseMemberships() {
    return preferences.getString("useMemberships", "");
  }

  public void setUseMemberships(String useMemberships) {
    getEditor().putString("useMemberships", useMemberships).commit();
  }

  public String getEndingBanner() {
    return preferences.getString("endingBanner", "");
  }

  public void setEndingBanner(String endingBanner) {
    getEditor().putString("endingBanner", endingBanner).commit();
  }

  public String getAdditionalTermsAgree() {
    return preferences.getString("additionalTermsAgree", "");
  }

  public void setAdditionalTermsAgree(String addiAgree) {
    getEditor().putString("additionalTermsAgree", addiAgree).commit();
  }

  /**
   * Stored per language, so lang en uses key basePlate_en.
   */
  public void setBasePlate(String lang, String bpData) {
    getEditor().putString("basePlate_" + lang, bpData).commit();
  }

  public String getBasePlate(String lang) {
    return preferences.getString("basePlate_" + lang, "");
  }

  /**
   * Backed by the userCountry key, separate from the country key read by getCountry.
   */
  public String getInitCountryFlag() {
    return preferences.getString("userCountry", "");
  }

  public void setInitCountryFlag(String country) {
    getEditor().putString("userCountry", country).commit();
  }

  public long getPhoneNumberSaveTime() {
    return preferences.getLong("phoneNumberSaveTime", 0L);
  }

  public void setPhoneNumberSaveTime(long time) {
    getEditor().putLong("phoneNumberSaveTime", time).commit();
  }

  public String getAdvertisingId() {
    return preferences.getString("advertisingId", "");
  }

  public void setAdvertisingId(String id) {
    getEditor().putString("advertisingId", id).commit();
  }

  public boolean getIsDebugMode() {
    return preferences.getBoolean("isDebugMode", false);
  }

  public void setIsDebugMode(boolean isDebugMode) {
    getEditor().putBoolean("isDebugMode", isDebugMode).commit();
  }

  public boolean getUseGCID() {
    return preferences.getBoolean("useGcid", false);
  }

  public void setUseGCID(boolean isUseGcid) {
    getEditor().putBoolean("useGcid", isUseGcid).commit();
  }

  public String getOptionUseMemberships() {
    // The default is an empty JSON array rather than an empty string.
    return preferences.getString("optionUseMemberships", "[]");
  }

  public void setOptionUseMemberships(String membership)
  {
    getEditor().putString("optionUseMemberships", membership).commit();
  }

  public int getGoogleSignInInsteadOfGcidLogin() {
    return preferences.getInt("googleSignInInsteadOfGcidLogin", 0);
  }

  public void setGoogleSignInInsteadOfGcidLogin(int googleSignInInsteadOfGcidLogin)
  {
    getEditor().putInt("googleSignInInsteadOfGcidLogin", googleSignInInsteadOfGcidLogin).commit();
  }

  public int getUseNgsm() {
    return preferences.getInt("useNgsm", 0);
  }

  public void setUseNgsm(int useNgsm)
  {
    getEditor().putInt("useNgsm", useNgsm).commit();
  }

  /**
   * Parses optionUseMemberships with the list type from MembershipTypeToken. When that gives null
   * or no items, a non-empty useMemberships value is parsed instead. The result can still be null
   * or empty when both sources are, and the fallback replaces the first list rather than merging
   * with it.
   */
  public List<Integer> getDefaultLoginTypeList()
  {
    List<Integer> result = null;
    String option = getOptionUseMemberships();
    ToyLog.d("Option Membership : \n" + option);
    Type listType = new MembershipTypeToken(this).getType();
    result = NXJsonUtil.fromObject(option, listType);
    ToyLog.d("Use Membership List : \n" + result);
    if ((result == null) || (result.size() < 1))
    {
      String initStrValue = getUseMemberships();
      if (NXStringUtil.isNotNull(initStrValue)) {
        result = NXJsonUtil.fromObject(initStrValue, listType);
      }
    }

    return result;
  }

  public String getPushPolicies() {
    return preferences.getString("nxpPushPolicies", "");
  }

  public void setPushPolicies(String pushPolicies)
  {
    getEditor().putString("nxpPushPolicies", pushPolicies).commit();
  }

  public int getTermsApiVer() {
    return preferences.getInt("termsApiVer", 1);
  }

  public void setTermsApiVer(int apiVer)
  {
    getEditor().putInt("termsApiVer", apiVer).commit();
  }

  public int getPolicyApiVer() {
    return preferences.getInt("policyApiVer", 1);
  }

  public void setPolicyApiVer(int apiVer)
  {
    getEditor().putInt("policyApiVer", apiVer).commit();
  }

  public boolean getHasPhoneNumberFlag(long serviceIndex) {
    // The service index is appended with no separator, so index 12 uses key hasPhoneNumberFlag12;
    // a missing flag reads as true.
    return preferences.getBoolean("hasPhoneNumberFlag" + serviceIndex, true);
  }

  public void setHasPhoneNumberFlag(long serviceIndex, boolean flag)
  {
    getEditor().putBoolean("hasPhoneNumberFlag" + serviceIndex, flag).commit();
  }

  public int getAppVersionCode() {
    return preferences.getInt("appVersionCode", -1);
  }

  public void setAppVersionCode(int code)
  {
    getEditor().putInt("appVersionCode", code).commit();
  }

  public String getAppId() {
    return preferences.getString("appId", "");
  }

  public void setAppId(String id)
  {
    getEditor().putString("appId", id).commit();
  }

  public boolean getIsInitializedHasPhoneNumberFlag()
  {
    return preferences.getBoolean("isInitializedHasPhoneNumberFlag", false);
  }

  public void setIsInitializedHasPhoneNumberFlag()
  {
    getEditor().putBoolean("isInitializedHasPhoneNumberFlag", true).commit();
  }

  /**
   * Deletes each key that starts with hasPhoneNumberFlag, committing once per key through a fresh
   * editor taken outside the class lock. isInitializedHasPhoneNumberFlag does not match the prefix
   * and is kept.
   */
  public void removeHasPhoneNumberFlag() {
    for (Map.Entry entry : preferences.getAll().entrySet()) {
      String key = (String)entry.getKey();
      if ((key == null) || (key.isEmpty())) { continue;
      }
      if (key.startsWith("hasPhoneNumberFlag"))
        preferences.edit().remove(key).commit();
    }
  }

  public String getMNC()
  {
    // mcc and mnc default to the string "0", not to an empty string.
    return preferences.getString("mnc", "0");
  }

  public void setMNC(String mnc)
  {
    getEditor().putString("mnc", mnc).commit();
  }

  public String getMCC()
  {
    return preferences.getString("mcc", "0");
  }

  public void setMCC(String mcc)
  {
    getEditor().putString("mcc", mcc).commit();
  }

  public NXToyMaintenanceEnterToyResultInfo getMaintenanceEnterToyResultInfo() {
    // With nothing stored, "{}" is handed to fromObject.
    return NXJsonUtil.fromObject(preferences.getString("NXToyMaintenanceEnterToyResultInfo", "{}"), NXToyMaintenanceEnterToyResultInfo.class);
  }

  public void setMaintenanceEnterToyResultInfo(NXToyMaintenanceEnterToyResultInfo info) {
    getEditor().putString("NXToyMaintenanceEnterToyResultInfo", NXJsonUtil.toJsonString(info)).commit();
  }

  public void removeMaintenanceEnterToyResultInfo() {
    getEditor().remove("NXToyMaintenanceEnterToyResultInfo").commit();
  }

  public boolean useTPA()
  {
    // A missing key reads as true, like hasPhoneNumberFlag and unlike the other boolean flags
    // here.
    return preferences.getBoolean("useTPA", true);
  }

  public void setUseTPA(boolean enable)
  {
    getEditor().putBoolean("useTPA", enable).commit();
  }

  public String getCarrierName()
  {
    return preferences.getString("carrierName", "");
  }

  public void setCarrierName(String carrierName)
  {
    getEditor().putString("carrierName", carrierName).commit();
  }

  @Override
  public String toString()
  {
    Map map = new LinkedHashMap();
    map.put("androidID", androidId);
    map.put("deviceModel", deviceModel);
    map.put("os", os);

    // After initialize this returns every stored key as JSON, without androidID, deviceModel or
    // os; only when preferences is null does it fall back to those three in-memory values.
    return (preferences != null) && (preferences.getAll() != null) ? NXJsonUtil.toJsonString(preferences.getAll()) : NXJsonUtil.toJsonString(map);
  }

  /**
   * Returns null before initialize; the log parameter builder checks this before reading the
   * UUIDs.
   */
  public SharedPreferences getPreference()
  {
    return preferences;
  }
}
