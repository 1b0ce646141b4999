package com.kx.taojin;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.kx.taojin.http.ApiClient;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/**
 * The start (README): the backend stand-in on a free loopback port, then the app from its
 * manifest's launcher intent under Robolectric, following each screen that the app opens. It
 * prints the screen it reached and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsFromTheLauncher() throws Exception {
        StubServer server = StubServer.start(0, 0);
        try {
            ApiClient.setBaseUrl("http://127.0.0.1:" + server.port() + "/");
            System.setProperty("taojin.quote.port", String.valueOf(server.quotePort()));
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = follow(intent);
            System.out.println("Reached: " + activity.getClass().getName());
            save(activity, new File("target/start-screen.png"));
            assertNotEquals(SplashActivityNew.class, activity.getClass());
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the intent's activity and each activity it starts in turn, until none comes for a
     * while; services that the app starts on the way are created and started as the platform would.
     */
    static Activity follow(Intent intent) throws Exception {
        Activity activity = start(intent);
        for (int hops = 0; hops < 10; hops++) {
            Intent next = null;
            for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                startServices();
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) Thread.sleep(20);
            }
            if (next == null) break;
            activity = start(next);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    static void startServices() throws Exception {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
