/*
 * Subclasses Gson's TypeToken so that the generic type ArrayList<Integer> is kept at runtime for
 * JSON conversion.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import kr.co.callalin.npaccount.NPAccount;

public class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {
   final NPAccount account;

   public IntegerListTypeToken(NPAccount account) {
      this.account = account;
   }
}
