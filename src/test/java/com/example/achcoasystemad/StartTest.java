/*
 * Drives the splash screen and the login page against the test server and checks which screen each
 * path starts. Screens are built with Robolectric, and the main looper's clock is moved forward by
 * hand so delayed work runs. The next started intent tells where the app went. Several tests
 * rewrite the server's seed data or routes before building a screen, so those changes must come
 * first. The login tests read the app's static fields afterwards to see what the answer stored.
 */
package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.example.achcoasystemad.Activity.Base.AppCountlockoutActivity;
import com.example.achcoasystemad.Activity.Base.BdPhoneActivity;
import com.example.achcoasystemad.Activity.Base.ChangePassWordActivity;
import com.example.achcoasystemad.Activity.Base.FlashActivity;
import com.example.achcoasystemad.Activity.Base.HomeActivity;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** The splash screen and logging in. */
public class StartTest extends AppTestBase {

    /**
     * Builds the splash screen, lets its delayed work of up to two seconds run on the main looper,
     * and turns the intent it started into a class so callers can compare it directly.
     */
    private static Class<?> splashGoesTo() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = nextStarted(flash);
        try {
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashChecksVersionAndOpensLoginThenHomeOnceLoggedIn() {
        // Zero marks the server version as not yet known, so the later wait passes only once the
        // splash's version query has stored a positive answer.
        F.serverVersion = 0;
        assertEquals(LoginPageActivity.class, splashGoesTo());
        waitFor(() -> F.serverVersion > 0);

        // After a login the same splash must skip the login page; the first visit went there only
        // because no one was logged in.
        login("zhangsan", "123456");
        assertEquals(HomeActivity.class, splashGoesTo());
    }

    @Test
    public void homeOffersOnlyANewerVersionAndHandsItsApkToTheSystem() {
        // The offered version is read from the server's seed, so changing it here changes what the
        // next home screen is told.
        JsonObject android = server.seed.getAsJsonObject("version").getAsJsonObject("android");
        android.addProperty("v_number", 12); // the manifest's versionCode
        homeFromLauncher("zhangsan", "123456");
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // An equal version must raise no offer: no dialog, only a progress dialog, or a dialog
        // already closed all pass.
        assertTrue(shown == null || shown instanceof ProgressDialog || !shown.isShowing());

        // One above the installed code, so home must offer the update and, on the positive button,
        // start a view intent for the server's apk.
        android.addProperty("v_number", 13);
        HomeActivity home = homeFromLauncher("zhangsan", "123456");
        AlertDialog offer = answerDialog();
        assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
        assertEquals("1. 修复已知问题\n2. 优化登录体验", shadowOf(offer).getMessage().toString());
        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent view = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.root() + "/download/achcoa.apk", view.getDataString());
    }

    @Test
    public void emptyVersionAnswerAndAProfileWithoutPositionStillLeadHome() {
        AtomicBoolean asked = new AtomicBoolean();
        // Answers the version query with an empty body and records that it was asked, to check
        // that the splash still moves on.
        server.reroute("/main/QueryVersion", p -> {
            asked.set(true);
            return "";
        });
        // The profile loses its position field, so the login must cope with it missing; the test
        // later expects an empty string in its place.
        server.user("zhangsan").remove("position");
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        waitFor(asked::get);
        // Half a second of real time after the query lets the empty answer reach the app before
        // the main looper's clock is pushed past the splash delay.
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginPageActivity.class.getName(), nextStarted(flash).getComponent().getClassName());
        LoginPageActivity page = tryLogin("zhangsan", "123456");
        waitFor(page::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertEquals("", F.position);
    }

    /**
     * Opens a fresh login page, types the name and password and taps login; callers wait for the
     * outcome themselves, since the answer arrives later.
     */
    private LoginPageActivity tryLogin(String name, String password) {
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_name)).setText(name);
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        click(page.findViewById(R.id.login));
        return page;
    }

    /**
     * Taps the negative button of the dialog raised by the login answer and returns the screen it
     * started; each test user's answer code picks a different screen.
     */
    private static Class<?> answerDialogLeadsTo(LoginPageActivity page) {
        click(answerDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        try {
            return Class.forName(nextStarted(page).getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loginByNameOrMobileOpensHome() {
        LoginPageActivity page = tryLogin("zhangsan", "123456");
        waitFor(page::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertEquals("张三", F.usernname);
        assertEquals("13800000001", F.phone);

        // The same account reached by its mobile number must log in too, seen here by its employee
        // number.
        page = tryLogin("13800000001", "123456");
        waitFor(page::isFinishing);
        assertEquals("10001", F.empno);
    }

    @Test
    public void eachAnswerCodeLeadsWhereTheCodeSays() {
        assertEquals(BdPhoneActivity.class, answerDialogLeadsTo(tryLogin("wangwu", "123456")));
        // Clears the recorded dialogs so the next lookup cannot return the one the previous login
        // raised.
        ShadowAlertDialog.reset();
        assertEquals(AppCountlockoutActivity.class, answerDialogLeadsTo(tryLogin("lisi", "123456")));
        ShadowAlertDialog.reset();
        assertEquals(ChangePassWordActivity.class, answerDialogLeadsTo(tryLogin("zhaoliu", "123456")));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefusedOnScreen() {
        // Empty fields are refused with a toast before anything is sent.
        tryLogin("", "123456");
        assertEquals("请输入用户名或手机号", ShadowToast.getTextOfLatestToast());
        tryLogin("zhangsan", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        LoginPageActivity page = tryLogin("zhangsan", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("密码错误"));
        // A wrong password keeps the login page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void fiveQuickTapsOnTheLogoSwitchTheServer() {
        // This is the base the test-system choice switches to; the service addresses checked below
        // must be rebuilt from it.
        F.domain_test = server.root() + "-test";
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        // Five taps on the logo in a row open the server menu.
        for (int i = 0; i < 5; i++) {
            page.findViewById(R.id.iv_logo).performClick();
        }
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        Button test = findButton(menu.getWindow().getDecorView(), "测试系统");
        test.performClick();
        assertEquals(server.root() + "-test/main/MobileLogin", Services_Interface.mlogin);
        assertEquals(server.root() + "-test/notesccd/notessetzuofei", Services_Interface.deleteForm);
        assertEquals("1", F.isTest);
        // Choosing an entry closes the menu.
        assertFalse(menu.isShowing());
    }

    /**
     * Searches the view tree depth first for the first button whose text equals the given one, and
     * returns null when none matches. contentEquals compares the button's CharSequence without
     * converting it first.
     */
    private static Button findButton(android.view.View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Button b = findButton(g.getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void loginWaitsOutItsCountdownAfterAnUnlock() {
        // The extra marks a return from the unlock screen, which makes the login button start
        // disabled with a countdown.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginPageActivity.class)
                .putExtra("EXTRA_MESSAGE", "NotesPwdlockoutActivity");
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class, intent).setup().get();
        Button login = page.findViewById(R.id.login);
        // After one second the button is still counting; after two more minutes of looper time the
        // countdown has run out and the button is back to its normal label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(login.isEnabled());
        assertTrue(login.getText().toString().startsWith("等待"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(login.isEnabled());
        assertEquals("登录", login.getText().toString());
    }
}
