package com.example.achcoasystemad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.achcoasystemad.Activity.Base.FlashActivity;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.Services_Interface;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.notesapi.NotesApiServer;

/**
 * The start command (not a test): starts the NotesAPI stand-in on 127.0.0.1 (port: -Dnotesapi.port,
 * default 8099), points the app's two server roots at it and switches to it with the app's own
 * setZSorTEST, launches the launcher activity FlashActivity under Robolectric and follows the screens
 * the app opens (logging in as -Dlogin.user / -Dlogin.password when the login screen shows), saving a
 * PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Running through JUnit lets the Robolectric runner set up the Android environment; the
        // exit code is 0 only when the run passed.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        NotesApiServer server = new NotesApiServer(Integer.getInteger("notesapi.port", 8099));
        server.start();
        F.domain_normal = server.root();
        F.domain_test = server.root();
        // Both roots point here, so either setting lands on the local server.
        Services_Interface.setZSorTEST(F.domain_normal);
        // the image file server is a separate address that the switch keeps: point it here too
        Services_Interface.imageurl = server.root() + "/fastdfs/fastdfs/upload/file/sample";
        System.out.println("NotesAPI stand-in at " + server.root());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity screen = Robolectric.buildActivity(FlashActivity.class, launch).setup().get();
            // At most five screens; the loop stops early when a screen starts nothing.
            for (int n = 1; screen != null && n <= 5; n++) {
                settle(Duration.ofSeconds(1));
                save(screen, n);
                // Logs in only on a screen with a password field and no token yet, so an existing
                // login is not typed again.
                if (screen.findViewById(R.id.et_password) != null && F.token.isEmpty()) {
                    ((EditText) screen.findViewById(R.id.et_name)).setText(System.getProperty("login.user", "zhangsan"));
                    ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("login.password", "123456"));
                    screen.findViewById(R.id.login).performClick();
                }
                settle(Duration.ofSeconds(3));
                Intent next = shadowOf(screen).getNextStartedActivity();
                screen = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            // Stops the server even when a screen throws.
            server.stop();
        }
    }

    /** Lets the app run for a while: the main looper, and real time for Volley's network thread. */
    private static void settle(Duration d) throws InterruptedException {
        for (long t = 0; t < d.toMillis(); t += 100) {
            // Volley's replies come from a real thread and are posted to the main looper, so both
            // the looper and real time have to advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void save(Activity screen, int n) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Fixed 1080×1920 so every PNG has the same size whatever the configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
