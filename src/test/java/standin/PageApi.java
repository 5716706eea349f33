/*
 * Points the SDK's Local page and web shop addresses at this server and registers the boards'
 * image upload as a store call.
 */
package standin;

import com.callalin.core.requestpostman.constants.NXToyServerURL;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The page server and the web shop: their Local addresses point here. The pages themselves are
 * not served (the WebView does not load under Robolectric); the image upload of the boards is.
 */
public class PageApi {

    static void register(StandInServer server) {
        // These are static fields, so they point at whichever server registered most recently.
        NXToyServerURL.LOCAL_PAGE_SERVER_URL = server.base + "/page";
        NXToyServerURL.LOCAL_WEBSHOP_SERVER_URL = server.base + "/shop";

        // A form with the file name and the image in Base64; the answer names where it is kept.
        server.store("/page/upload", call -> {
            // The decode rejects text that is not Base64 and gives the byte count; the bytes
            // themselves are not kept, and only their length goes back.
            byte[] image = Base64.getDecoder().decode((String) call.body.get("file"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("url", server.base + "/page/images/" + call.body.get("filename"));
            answer.put("size", image.length);
            return answer;
        });
    }
}
