package com.callalin.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.callalin.core.log.ToyLog;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * using google-gson
 */

public class NXJsonUtil {

    /**
     * Built once on first use and shared by every conversion below.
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

            // Arrays, primitives and malformed input all give null.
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
            synchronized (NXJsonUtil.class) {
                if (gson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    // JSONObject values are serialized and deserialized through these two adapters
                    // instead of field by field.
                    builder.registerTypeAdapter(JSONObject.class, new NXJsonUtil$JSONObjectDeserializer());
                    builder.registerTypeAdapter(JSONObject.class, new NXJsonUtil$JSONObjectSerializer());
                    builder.disableHtmlEscaping();
                    // Null fields are written as "key": null, so stored JSON lists every field.
                    builder.serializeNulls();

                    gson = builder.create();
                }
            }
        }

        return gson;
    }
}
