/*
 * Makes one blocking HTTP request, so it must run off the main thread, where Android rejects
 * network calls. The outcome depends on the first response's redirect target, not its body.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.daum.NPDaum;

/**
 * Asks the authorize page again with the login page's cookies. A still valid Daum login redirects
 * straight to the callback URL, whose token NPDaum reports.
 */
public class UserInfoFetchTask implements Runnable {
    final NPDaum daum;
    final String authorizeUrl;
    final String cookies;
    final NPAuthListener listener;

    public UserInfoFetchTask(NPDaum daum, String authorizeUrl, String cookies, NPAuthListener listener) {
        this.daum = daum;
        this.authorizeUrl = authorizeUrl;
        this.cookies = cookies;
        this.listener = listener;
    }

    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(authorizeUrl).openConnection();
            // Redirects are not followed, so the first response's Location header stays readable.
            connection.setInstanceFollowRedirects(false);
            if (cookies != null) {
                connection.setRequestProperty("Cookie", cookies);
            }
            // Called only to send the request and wait for the answer; the status is not checked,
            // and any response carrying a Location is used.
            connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            // No Location is reported as CODE_DAUM_GET_TOKEN_FAILED with no data.
            if (location == null) {
                listener.onResult(NPDaum.CODE_DAUM_GET_TOKEN_FAILED, "no authorization", null);
            } else {
                // The redirect target is parsed and given to the same handler that takes the
                // callback URL, along with this listener.
                daum.handleUrlScheme(Uri.parse(location), listener);
            }
        } catch (IOException e) {
            // Connection or read failures become CODE_DAUM_NETWORK_FAIL with the exception's text.
            listener.onResult(NPDaum.CODE_DAUM_NETWORK_FAIL, e.toString(), null);
        }
    }
}
