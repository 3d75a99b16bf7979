/*
 * Reads a bundled asset file into one String.
 */
package com.dorvevio.hrms.Utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssestParser {

    /** The text of the asset fileName, read as UTF-8. */
    public static String getJsonFromAssets(Context context, String fileName) throws IOException {
        // try-with-resources closes the asset stream even when reading throws; the IOException
        // reaches the caller.
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                text.write(buffer, 0, read);
            }
            // Decoding once at the end keeps a multi-byte character from being split across buffer
            // reads.
            return text.toString("UTF-8");
        }
    }
}
