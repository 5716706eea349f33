/*
 * Runs the upload off the main thread. doInBackground reads the whole file, posts it URL-encoded
 * to the page server and returns the server's answer, or "" on any failure. onPostExecute then
 * runs on the main thread and calls the page's onImageUploaded with the dialog's current tagId and
 * that answer.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Base64;

import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyServerURL;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import kr.co.callalin.toy.android.ui.board.NPWebDialogBase;

/**
 * Uploads the image picked for the page's Android.open(id) to the page server's /upload, as a form
 * with its file name and its bytes in Base64, then answers the page with onImageUploaded(id,
 * server's answer), the answer being "" when the upload failed.
 */
public class ImageUploadTask extends AsyncTask<Void, Void, String> {
    final NPWebDialogBase dialog;
    final File file;

    public ImageUploadTask(NPWebDialogBase dialog, File file) {
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (file == null) {
            return "";
        }
        try {
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            // The whole file is held in memory, and the Base64 text is about four thirds of its
            // size before URL encoding grows it further.
            try (InputStream in = new FileInputStream(file)) {
                copy(in, image);
            }
            // Both values are URL-encoded so the "+", "/" and "=" of Base64 survive the form; a
            // file named a b.png is sent as filename=a+b.png.
            byte[] body = ("filename=" + URLEncoder.encode(file.getName(), "UTF-8") + "&file="
                    + URLEncoder.encode(Base64.encodeToString(image.toByteArray(), Base64.NO_WRAP), "UTF-8")).getBytes("UTF-8");

            String url = NXToyServerURL.getPageServerURL() + "/upload?client_id="
                    + NXToyCommonPreferenceController.getInstance().getServiceClientId();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Any status other than 200 counts as a failure and is logged, and the body is not
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                ToyLog.d("image upload failed: " + connection.getResponseCode());
                return "";
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, answer);
            }
            return answer.toString("UTF-8");
        } catch (IOException e) {
            ToyLog.d("image upload failed: " + e);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String answer) {
        // With no current WebView the answer is dropped. For tagId img1 and a failed upload, the
        // page runs onImageUploaded("img1", ""), with quote escaping both values as script
        // strings.
        if (dialog.currentWebView != null) {
            dialog.currentWebView.loadUrl("javascript:onImageUploaded(" + JSONObject.quote(dialog.tagId) + ", "
                    + JSONObject.quote(answer) + ")");
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop; each chunk is written out
        // as it is read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
