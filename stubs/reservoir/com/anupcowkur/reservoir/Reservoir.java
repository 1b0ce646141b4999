// Stand-in for Reservoir 3.x (com.anupcowkur.reservoir.Reservoir):
// only the members this app calls. A key -> JSON cache: one Gson-written file per key under
// getCacheDir()/Reservoir, the oldest files removed when the total passes the size given to init.
package com.anupcowkur.reservoir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Reservoir {

    private static final Gson GSON = new Gson();
    private static final Executor IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Reservoir");
        t.setDaemon(true);
        return t;
    });
    private static File dir;
    private static long maxSize;

    /** Must run (in the Application) before any other call. */
    public static synchronized void init(Context context, long maxSizeBytes) throws IOException {
        File d = new File(context.getCacheDir(), "Reservoir");
        if (!d.isDirectory() && !d.mkdirs()) {
            throw new IOException("cannot create " + d);
        }
        dir = d;
        maxSize = maxSizeBytes;
    }

    public static boolean contains(String key) throws IOException {
        return file(key).isFile();
    }

    public static void put(String key, Object value) throws IOException {
        File f = file(key);
        synchronized (Reservoir.class) {
            Files.write(f.toPath(), GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
            trim(f);
        }
    }

    public static <T> T get(String key, Type type) throws IOException {
        File f = file(key);
        if (!f.isFile()) {
            throw new FileNotFoundException("no cache entry for " + key);
        }
        try {
            return GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), type);
        } catch (RuntimeException e) {
            throw new IOException("cannot read cache entry " + key, e);
        }
    }

    public static void delete(String key) throws IOException {
        File f = file(key);
        if (f.exists() && !f.delete()) {
            throw new IOException("cannot delete cache entry " + key);
        }
    }

    /** Writes off the main thread, reports on it. */
    public static void putAsync(final String key, final Object value, final ReservoirPutCallback callback) {
        IO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    put(key, value);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    /** Reads off the main thread, reports on it. */
    public static <T> void getAsync(final String key, final Type type, final ReservoirGetCallback<T> callback) {
        IO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T value = get(key, type);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(value);
                        }
                    });
                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    private static File file(String key) throws IOException {
        if (dir == null) {
            throw new IOException("Reservoir is not initialised: call init(Context, long) first");
        }
        return new File(dir, URLEncoder.encode(key, "UTF-8"));
    }

    /** Deletes the least recently written entries, never the one just written, until the total fits. */
    private static void trim(File keep) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; total > maxSize && i < files.length; i++) {
            if (!files[i].equals(keep)) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }
}
