package com.kx.taojin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files the app writes itself.
 */
public class FileUtils {

    /**
     * Writes the bitmap as a JPEG named fileName into the app's external Pictures directory (its
     * cache directory when there is no external storage), replacing an earlier file of that name.
     *
     * @return the file's absolute path
     */
    public static String saveBitmap(Context context, String fileName, Bitmap bitmap) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
