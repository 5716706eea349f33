/*
 * Creating this subclass captures List<Integer> at runtime, so Gson can parse a stored JSON array
 * into Integers rather than its default Doubles.
 */
package unnamed;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token that keeps the generic type List<Integer> of the stored membership lists.
 */
public class MembershipTypeToken extends TypeToken<List<Integer>> {
   final NXToyCommonPreferenceController controller;

   public MembershipTypeToken(NXToyCommonPreferenceController controller) {
      this.controller = controller;
   }
}
