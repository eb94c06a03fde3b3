/*
 * Reads and writes named files in the app's private files directory. findFile returns the File
 * only if it already exists, otherwise null.
 */
package app.file;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static File findFile(Context context, String name) {
        File gsonFile = new File(context.getFilesDir(), name);
        if (gsonFile.exists()) {
            return gsonFile;
        } else {
            return null;
        }
    }

    public static void writeFile(Context context, String name, String content) {
        File file = new File(context.getFilesDir(), name);
        try {
            // Opening the stream truncates any existing file, and the bytes use the platform
            // default charset. An IOException is logged and not rethrown.
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                fOut.write(content.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("FileUtils", e.getMessage());
        }
    }
}
