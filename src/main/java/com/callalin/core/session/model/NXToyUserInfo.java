/*
 * Plain record of a user's profile, which toMap flattens into a map for callers that need
 * key-value data.
 */
package com.callalin.core.session.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user info of an npsn and the SNS it is linked with.
 */
public class NXToyUserInfo {
    public long npsn;
    public String subID;
    public String memID;
    public String name;
    public String gender;
    public String pictureUrl;
    public int age_range_max;
    public int age_range_min;
    public String birthDay;
    public int memType;
    public String firstName;
    public String lastName;

    /**
     * LinkedHashMap keeps the keys in the order they are put below, and every field gets a key, so
     * unset strings map to null and unset numbers map to 0.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("npsn", npsn);
        map.put("subID", subID);
        map.put("memID", memID);
        map.put("name", name);
        map.put("gender", gender);
        map.put("pictureUrl", pictureUrl);
        map.put("age_range_max", age_range_max);
        map.put("age_range_min", age_range_min);
        map.put("birthDay", birthDay);
        map.put("memType", memType);
        map.put("firstName", firstName);
        map.put("lastName", lastName);
        return map;
    }
}
