/*
 * Runs the account screens end to end under Robolectric against the HTTP server that AppTestBase
 * starts for each test. The tests cover unlocking a locked account and the Notes password with an
 * SMS code, changing the password, binding a phone, and showing person info. Helpers fill fields,
 * tap buttons, and open the intents each screen starts. requestCode reads back the code the server
 * issued, and loginAfterCountdown checks that the login page holds the user back before allowing a
 * login. The tests also check the toasts for empty, wrong or mismatched input and for an empty
 * server answer, and they read the logged-in state through F.
 */
package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.NetworkDispatcher;
import com.example.achcoasystemad.Activity.Base.AppCountlockoutActivity;
import com.example.achcoasystemad.Activity.Base.BdPhoneActivity;
import com.example.achcoasystemad.Activity.Base.ChangePassWordActivity;
import com.example.achcoasystemad.Activity.Base.HomeActivity;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.Base.NotesPwdlockoutActivity;
import com.example.achcoasystemad.Activity.Base.PersonInforActivity;
import com.example.achcoasystemad.Fragment.MineFragment;
import com.example.achcoasystemad.Utils.F;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Unlocking the account and the Notes password, changing the password, binding a phone, person info. */
public class AccountTest extends AppTestBase {

    /**
     * The cast fails if the id does not name an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        // Only the latest toast is compared, so a matching toast that is followed by another one
        // does not count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns without waiting for the server; callers wait on a toast, a dialog or finishing.
     */
    private static LoginPageActivity tryLogin(LoginPageActivity page, String name, String password) {
        type(page, R.id.et_name, name);
        type(page, R.id.et_password, password);
        click(page.findViewById(R.id.login));
        return page;
    }

    private static LoginPageActivity loginPage() {
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(LoginPageActivity.class).setup().get();
    }

    /** Confirms login's answer dialog and opens the screen it starts. */
    private static <T extends Activity> T answerDialogOpens(LoginPageActivity page, Class<T> type) {
        // On this dialog the negative button is the one that continues. The started intent's class
        // is checked before the screen is opened.
        click(answerDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        Intent next = nextStarted(page);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(next, type);
    }

    /** Types the phone and asks for a code; returns the code the server "sent". */
    private String requestCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen.findViewById(R.id.et_getyam));
        waitToast("验证码已发送");
        // After a send, the get-code button must be disabled.
        assertFalse(screen.findViewById(R.id.et_getyam).isEnabled());
        // Reads the code the server recorded for this phone, so the test can type it as a user
        // would.
        return server.lastCode(phone);
    }

    /** Opens the login page a screen started, waits out its countdown, and logs in there. */
    private static void loginAfterCountdown(Activity from, String waitTextPattern, String name, String password) {
        // The screen that finished is expected to have started the login page.
        Intent back = nextStarted(from);
        LoginPageActivity page = open(back, LoginPageActivity.class);
        Button login = page.findViewById(R.id.login);
        // One second of looper time passes with no real waiting. The button is still disabled, and
        // its text must match the pattern; for example, "\\d+s" matches "119s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(login.isEnabled());
        assertTrue(login.getText().toString().matches(waitTextPattern));
        // A further 120 s of looper time must re-enable the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(login.isEnabled());
        tryLogin(page, name, password);
        // The page finishes only after the server has accepted the login.
        waitFor(page::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    /** Opens home's 我的 tab and taps row n; the screen it starts. */
    private static Intent mineRow(HomeActivity home, int n, String label) {
        TabLayout tabs = home.findViewById(R.id.mTabLayout);
        // Checking the label first makes a change in tab order fail here rather than later on.
        assertEquals("我的", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        // Running the looper lets the tab switch complete, so MineFragment's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The fragment's root view is cast to the ListView itself; the last MineFragment found
            // wins.
            if (f instanceof MineFragment) rows = (ListView) f.getView();
        }
        // The adapter item is the row label, so the index and the label are checked together
        // before the tap.
        assertEquals(label, rows.getAdapter().getItem(n));
        // Clicks by position with no row view, which is enough to fire the item click listener.
        rows.performItemClick(null, n, 0);
        return nextStarted(home);
    }

    /** No request carried a password in its address, and no preferences file holds the password. */
    private void passwordStayedOffAddressesAndPhone(String password) {
        // Every request address the server logged must leave out a password parameter.
        for (String address : server.accessLog) {
            assertFalse(address, address.contains("password="));
        }
        // Looks through both preference files, opened in private mode 0, for the password as a
        // stored value.
        for (String file : new String[]{"default", "AccountInfo"}) {
            assertFalse(file, RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).getAll().containsValue(password));
        }
    }

    @Test
    public void lockedAccountIsUnlockedByCodeAndWrongOrEmptyCodeIsRefused() {
        // The login answers with a dialog whose button leads to the unlock screen.
        AppCountlockoutActivity unlock = answerDialogOpens(tryLogin(loginPage(), "lisi", "123456"), AppCountlockoutActivity.class);
        assertEquals("账号解锁", text(unlock, R.id.toolbarTitle));
        String code = requestCode(unlock, "13900000002");
        // After a code has been requested, F.usernname holds the display name of the account being
        // unlocked.
        assertEquals("李四", F.usernname);

        // Submitting with the code field still empty must give the empty-fields toast.
        click(unlock.findViewById(R.id.et_rigster));
        assertEquals("手机号和验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Chooses a code certain to differ from the issued one: 111111 if the server issued
        // 000000, otherwise 000000.
        type(unlock, R.id.et_yzm, code.equals("000000") ? "111111" : "000000");
        click(unlock.findViewById(R.id.et_rigster));
        waitToast("验证码错误");
        // A wrong code leaves the unlock screen open.
        assertFalse(unlock.isFinishing());

        type(unlock, R.id.et_yzm, code);
        click(unlock.findViewById(R.id.et_rigster));
        waitFor(unlock::isFinishing);
        // After an account unlock, the login countdown reads like "58s".
        loginAfterCountdown(unlock, "\\d+s", "lisi", "123456");
    }

    @Test
    public void notesUnlockThenLoginWaitsOutItsCountdown() {
        // Row 2 of the 我的 tab opens the Notes unlock screen.
        Intent intent = mineRow(homeFromLauncher("zhangsan", "123456"), 2, "Notes密码解锁");
        NotesPwdlockoutActivity unlock = open(intent, NotesPwdlockoutActivity.class);
        assertEquals("Notes密码解锁", text(unlock, R.id.toolbarTitle));
        click(unlock.findViewById(R.id.change));
        // Submitting before any code is entered gives the code prompt.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(unlock, R.id.et_yzm, requestCode(unlock, "13800000001"));
        click(unlock.findViewById(R.id.change));
        AlertDialog done = answerDialog();
        // The success toast appears together with the answer dialog.
        assertEquals("Notes密码解锁成功", ShadowToast.getTextOfLatestToast());
        click(done.getButton(AlertDialog.BUTTON_NEGATIVE));
        // Dismissing the dialog is what finishes the screen.
        assertTrue(unlock.isFinishing());
        // After a Notes unlock, the countdown text has a different form from the one after an
        // account unlock.
        loginAfterCountdown(unlock, "等待\\d+秒后登录", "zhangsan", "123456");
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        ChangePassWordActivity change = open(mineRow(homeFromLauncher("zhangsan", "123456"), 1, "修改密码"), ChangePassWordActivity.class);
        assertEquals("修改密码", text(change, R.id.toolbarTitle));
        type(change, R.id.et_yzm, requestCode(change, "13800000001"));
        type(change, R.id.new_password, "654321");
        // The confirmation differs from the new password by one digit, which must be refused.
        type(change, R.id.check_new_password, "654320");
        click(change.findViewById(R.id.change1));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(change, R.id.check_new_password, "654321");
        click(change.findViewById(R.id.change1));
        waitFor(change::isFinishing);
        LoginPageActivity page = open(nextStarted(change), LoginPageActivity.class);
        // 121 s matches the 1 s plus 120 s that loginAfterCountdown waits, so the button is
        // enabled again by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // The old password must now be refused.
        tryLogin(page, "zhangsan", "123456");
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("密码错误"));
        tryLogin(page, "zhangsan", "654321");
        waitFor(page::isFinishing);
        assertEquals("张三", F.usernname);
        // The new password must not appear in any request address or preference file.
        passwordStayedOffAddressesAndPhone("654321");
    }

    @Test
    public void boundPhoneLogsIn() {
        LoginPageActivity page = tryLogin(loginPage(), "wangwu", "123456");
        BdPhoneActivity bind = answerDialogOpens(page, BdPhoneActivity.class);
        assertEquals("绑定手机", text(bind, R.id.toolbarTitle));
        type(bind, R.id.et_yzm, requestCode(bind, "13700000003"));
        click(bind.findViewById(R.id.et_rigster));
        waitFor(bind::isFinishing);
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());

        // The phone number just bound, typed into the name field, must log in on the page still
        // open from before.
        tryLogin(page, "13700000003", "123456");
        waitFor(page::isFinishing);
        assertEquals("王五", F.usernname);
        passwordStayedOffAddressesAndPhone("123456");
        // every request went through the app's one queue: its four dispatchers, not four more a tap
        assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count() <= 4);
    }

    @Test
    public void notesUnlockTellsOfAnEmptyAnswer() {
        // The server answers this path with an empty body. The screen must report it as a network
        // failure and re-enable the get-code button for another try.
        server.reroute("/main/appusername", p -> "");
        // Opened directly, with no login first.
        NotesPwdlockoutActivity unlock = Robolectric.buildActivity(NotesPwdlockoutActivity.class).setup().get();
        type(unlock, R.id.et_phone, "13800000001");
        click(unlock.findViewById(R.id.et_getyam));
        waitToast("网络不可用，请检查网络");
        assertTrue(unlock.findViewById(R.id.et_getyam).isEnabled());
    }

    @Test
    public void personInfoShowsTheContactHandedInOrTheLoggedInUser() {
        // Row 0 shows the logged-in user's own details.
        Intent own = mineRow(homeFromLauncher("zhangsan", "123456"), 0, "个人信息");
        PersonInforActivity me = open(own, PersonInforActivity.class);
        assertEquals("张三", text(me, R.id.tv_name));
        assertEquals("示例实业有限公司", text(me, R.id.tv_company));
        assertEquals("信息中心", text(me, R.id.tv_dept));
        assertEquals("10001", text(me, R.id.tv_empno));
        assertEquals("13800000001", text(me, R.id.tv_phone));

        // as the contacts list hands a row over
        Intent contact = new Intent(own).putExtra("EXTRA_MESSAGE", "SortContactsAdapter")
                .putExtra("SAtvName", "李四").putExtra("SAtvJobnumber", "10002")
                .putExtra("SAtvOu1", "示例实业有限公司").putExtra("SAtvOu2", "人力资源部");
        // A copy of the own-info intent with the extras the contacts list sends; the EXTRA_MESSAGE
        // value switches the screen to showing that contact.
        PersonInforActivity other = open(contact, PersonInforActivity.class);
        assertEquals("李四", text(other, R.id.tv_name));
        assertEquals("人力资源部", text(other, R.id.tv_dept));
        assertEquals("10002", text(other, R.id.tv_empno));
        // No phone extra is passed, so the phone field stays empty.
        assertEquals("", text(other, R.id.tv_phone));
    }
}
