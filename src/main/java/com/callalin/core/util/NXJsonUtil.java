/*
 * Wraps one lazily built, shared Gson instance that turns objects into JSON text and back, plus a
 * tree parser that returns null instead of throwing. The shared instance writes nulls and leaves
 * HTML characters unescaped. It uses the two nested adapters so that org.json JSONObject values
 * are written and read as plain JSON objects.
 */
package com.callalin.core.util;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.callalin.core.log.ToyLog;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JSONObjectMapTypeToken;

/**
 * using google-gson
 */

public class NXJsonUtil {

    /**
     * Built once by getGson and used by every conversion method.
     */
    private static Gson gson;

    public static String toJsonString(Object obj) {
        return getGson().toJson(obj);
    }

    public static String toJsonString(Object obj, Type type) { return getGson().toJson(obj, type); }

    public static <T> T fromObject(String jsonStr, Class<T> cls) {
        return getGson().fromJson(jsonStr, cls);
    }

    public static <T> T fromObject(String jsonStr, Type type) {
        return getGson().fromJson(jsonStr, type);
    }

    public static JsonObject fromJsonString(String jsonString) {
        JsonObject result = null;

        JsonParser jsonParser = new JsonParser();

        try {
            JsonElement elem = jsonParser.parse(jsonString);

            // Arrays and primitives, such as "[1,2]" or "5", are logged and give null, and so does
            // text that fails to parse.
            if ( elem.isJsonObject() && !elem.isJsonNull() ) {
                result = elem.getAsJsonObject();
            } else  {
                ToyLog.e("Not json String or json String is null : \n" + jsonString);
            }
        } catch (JsonParseException e) {
            ToyLog.e("Fail Json Parsing : \n " + jsonString);
        }

        return result;
    }

    private static Gson getGson() {
        if ( gson == null ) {
            // Checked again inside the lock so that two threads arriving together build only one
            // instance.
            synchronized (NXJsonUtil.class) {
                if (gson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    // Gson keeps both registrations for JSONObject, using the serializer when
                    // writing and the deserializer when reading.
                    builder.registerTypeAdapter(JSONObject.class, new JSONObjectDeserializer());
                    builder.registerTypeAdapter(JSONObject.class, new JSONObjectSerializer());
                    // Characters such as <, >, & and = are written as they are instead of as
                    // Unicode escape sequences.
                    builder.disableHtmlEscaping();
                    // Null fields and map values are written as keys with null, so saved objects
                    // list every field.
                    builder.serializeNulls();

                    gson = builder.create();
                }
            }
        }

        return gson;
    }

    /**
     * Reads a JSON element into a JSONObject. Anything that is not an object yields an empty
     * JSONObject instead of an exception.
     */
    public static class JSONObjectDeserializer implements JsonDeserializer<JSONObject> {

        @Override
        public JSONObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                return new JSONObject(json.toString());
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }

    public static class JSONObjectSerializer implements JsonSerializer<JSONObject> {

        @Override
        public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
            try {
                String json = src.toString();
                // The text is parsed into the Map type that JSONObjectMapTypeToken supplies, using
                // a fresh Gson that has none of this class's adapters.
                Type mapType = new JSONObjectMapTypeToken(this).getType();

                Map retMap = new Gson().fromJson(json, mapType);

                // Serializing through the context applies the shared instance's settings to the
                // map.
                return context.serialize(retMap);
            } catch (Exception e) {
                // Any failure above writes an empty JSON object instead.
                return context.serialize(new ArrayMap());
            }
        }
    }
}
