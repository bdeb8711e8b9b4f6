package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.achcoasystemad.Activity.Base.FlashActivity;
import com.example.achcoasystemad.Activity.Base.HomeActivity;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Utils.OnMultiClickListener;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.example.achcoasystemad.Utils.OnMultiTouchMove;

import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.View.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.notesapi.NotesApiServer;

/**
 * Runs each test against a fresh NotesAPI stand-in on 127.0.0.1, with the app pointed at it through its
 * own server switch; helpers to wait for Volley's answers and to follow the screens the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected NotesApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new NotesApiServer(0);
        server.start();
        F.domain_normal = server.root();
        F.domain_test = server.root();
        Services_Interface.setZSorTEST(server.root());
        // the image file server is a separate address that the switch keeps: point it here too
        Services_Interface.imageurl = server.root() + "/fastdfs/fastdfs/upload/file/sample";
        F.serverVersion = 0; // no update on offer unless this test's own splash finds one
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (where Volley answers) until the condition holds, for at most 15 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps a view as a user does after a pause: the app ignores a second tap within one or two
     * seconds (OnMultiClickListener and its siblings), so the pause is granted by clearing their
     * last-tap time instead of sleeping.
     */
    protected static void click(View v) {
        for (Class<?> c : new Class<?>[]{OnMultiClickListener.class, OnMultiMinClickListener.class, OnMultiTouchMove.class}) {
            ReflectionHelpers.setStaticField(c, "lastClickTime", 0L);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen, as a user does; F then holds the account and its token. */
    protected void login(String name, String password) {
        F.token = "";
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_name)).setText(name);
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        click(page.findViewById(R.id.login));
        waitFor(() -> !F.token.isEmpty());
    }

    /**
     * Starts the app from the launcher as a user does: the splash (its version check answered, as
     * on a fresh start), then the login screen if the splash opens it, then home.
     */
    protected static HomeActivity homeFromLauncher(String name, String password) {
        F.serverVersion = 0;
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        waitFor(() -> F.serverVersion > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = nextStarted(flash);
        if (next.getComponent().getClassName().equals(LoginPageActivity.class.getName())) {
            LoginPageActivity page = open(next, LoginPageActivity.class);
            ((EditText) page.findViewById(R.id.et_name)).setText(name);
            ((EditText) page.findViewById(R.id.et_password)).setText(password);
            click(page.findViewById(R.id.login));
            waitFor(page::isFinishing);
            next = nextStarted(page);
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return open(next, HomeActivity.class);
    }

    /**
     * Opens the screen and closes it while the stand-in holds back its answers; the stand-in then
     * answers, or goes down when failing, and its answers or failures get a second to reach the
     * closed screen, which must not crash on them.
     */
    protected void answersReachTheClosedScreen(Class<? extends Activity> screen, boolean failing) {
        synchronized (server) {
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
            if (failing) {
                server.stop();
            }
        }
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Loads more as a user does (taps 加载更多): the footer shows it is loading until the load has run. */
    protected static void loadMore(XListView list) {
        TextView footer = ReflectionHelpers.getField(list, "footer");
        click(footer);
        assertEquals("正在加载...", footer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("加载更多", footer.getText().toString());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits for the screen's answer dialog (not the progress dialog shown while the request runs). */
    protected static AlertDialog answerDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The next screen the activity started, or null. */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen the intent names, as the system would. */
    protected static <T extends Activity> T open(Intent intent, Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }
}
