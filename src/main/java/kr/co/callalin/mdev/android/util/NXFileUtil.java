/*
 * Turns a Uri the user picked into a File that ordinary file code can open, copying content Uris
 * into the app's cache.
 */
package kr.co.callalin.mdev.android.util;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for what the user picks.
 */
public class NXFileUtil {

    /**
     * A file Uri gives its own file. Any other Uri is read through the content resolver into a
     * file in the cache directory, named after the Uri's last segment. Null when it cannot be read.
     */
    public static File uriToFile(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // getName keeps only the last path part, so the copy always lands directly in the cache
        // directory; a second pick with the same name overwrites the earlier copy.
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File file = new File(activity.getCacheDir(), name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream; any exception
            // thrown while reading or writing ends in null below.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return file;
    }
}
