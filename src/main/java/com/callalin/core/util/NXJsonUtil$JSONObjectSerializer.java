package com.callalin.core.util;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

import unnamed.JSONObjectMapTypeToken;

/**
 * Turns a JSONObject into a plain map via a fresh Gson and lets the context serialize that map.
 * Any failure yields an empty object {} instead of an exception.
 */
public class NXJsonUtil$JSONObjectSerializer implements JsonSerializer<JSONObject> {

    @Override
    public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
        try {
            String json = src.toString();
            Type mapType = new JSONObjectMapTypeToken(this).getType();

            Map retMap = new Gson().fromJson(json, mapType);

            return context.serialize(retMap);
        } catch (Exception e) {
            return context.serialize(new ArrayMap());
        }
    }
}
