/*
 * Subclassing TypeToken lets Gson read the Map<String, Object> type argument from the superclass
 * at runtime; the serializer is only stored.
 */
package unnamed;

import com.callalin.core.util.NXJsonUtil.JSONObjectSerializer;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson type token that keeps the generic type Map<String, Object> a JSONObject is read into.
 */
public class JSONObjectMapTypeToken extends TypeToken<Map<String, Object>> {
   final JSONObjectSerializer serializer;

   public JSONObjectMapTypeToken(JSONObjectSerializer serializer) {
      this.serializer = serializer;
   }
}
