/*
 * Drives the overtime and time-off screens under Robolectric and checks what they show and what
 * reaches the test server's "forms" list. Each test builds a list or form activity and feeds it
 * simulated taps, picker wheel choices and a round trip through the sign-flow picker. It then
 * asserts on view text, toasts, alert dialogs and the stored form records. Setup pins the default
 * time zone, clears the static F.signFlow, logs in and seeds a saved sign-flow list in
 * preferences; teardown restores the zone. The helpers at the bottom share one pattern: change the
 * UI, then idle the main looper or waitFor a condition before reading the result.
 */
package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.view.BasePickerView;
import com.example.achcoasystemad.Activity.Base.CommonSignFlowFormActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaCQActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaCQFormActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaJBActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaJBRBFormActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaJBSQFormActivity;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;
import com.example.achcoasystemad.View.XListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Overtime (apply in advance, daily report) and time-off forms: lists, open, void, filing. */
public class OvertimeTimeOffTest extends AppTestBase {
    /**
     * Holds the JVM default zone captured in setup, so restoreZone can put it back and later tests
     * do not inherit the pinned zone.
     */
    private TimeZone zone;

    @Before
    public void logInWithCommonSignFlow() {
        // The app's forms and its server are in China (GMT+8); the overtime form formats in GMT+8.
        zone = TimeZone.getDefault();
        // Calendar.getInstance() in the tests then uses the same zone as the forms, so the
        // "tomorrow", "yesterday" and "today" computed here match the dates the forms check
        // against.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // Resets the static sign-flow value before each test so state left by an earlier test
        // cannot carry into this one.
        F.signFlow = "";
        login("zhangsan", "123456");
        // The common sign-flow list the user saved earlier (the picker lists these people).
        SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(RuntimeEnvironment.getApplication(), "listJsonSign",
                "[{\"name\":\"王五\",\"jobnumber\":\"10003\",\"ou1\":\"示例实业有限公司\",\"ou2\":\"信息中心\"},"
                        + "{\"name\":\"赵六\",\"jobnumber\":\"20001\",\"ou1\":\"示例物流有限公司\",\"ou2\":\"运输部\"}]");
    }

    @After
    public void restoreZone() {
        // Undoes the setDefault from setup; TimeZone.setDefault is JVM-wide, so skipping this
        // would shift dates in every later test class.
        TimeZone.setDefault(zone);
    }

    // ------------------------------------------------------------------ overtime

    @Test
    public void everyPullToRefreshOfTheOvertimeListEndsItsRefreshingHeader() {
        // setup() runs create, start and resume, so the pager's fragments exist and begin their
        // first loads.
        HRpaJBActivity screen = Robolectric.buildActivity(HRpaJBActivity.class).setup().get();
        // Waiting for a known form number proves the first page has loaded before any pull starts.
        XListView signing = tab(screen, 0, "JBSQ202406150001");
        // Adapter position 0 is the list's first header, ahead of any data row; its text is what
        // the loop checks after every pull.
        TextView header = (TextView) signing.getAdapter().getView(0, null, signing);
        for (int pull = 1; pull <= 21; pull++) { // the 21st is past the list's refresh budget
            // Down at y=10 and up at y=400 100 ms later is a 390-pixel downward drag, which the
            // list treats as a pull-to-refresh.
            signing.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            signing.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 400, 0));
            // Advancing the main looper clock two seconds runs any delayed callbacks the refresh
            // posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The reload is over once the latest dialog is dismissed; reading the header earlier
            // could still catch the refreshing label.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The pull number in the message shows which pull left the header stuck on the
            // refreshing label.
            assertNotEquals("pull " + pull, "正在刷新...", header.getText().toString());
        }
    }

    @Test
    public void overtimeListsOpenEachFormTypeAndVoidAReturnedOne() {
        HRpaJBActivity screen = Robolectric.buildActivity(HRpaJBActivity.class).setup().get();
        XListView signing = tab(screen, 0, "JBSQ202406150001");
        // After loading more, the signing tab must still hold exactly one row, so a second page
        // must add nothing.
        loadMore(signing);
        assertEquals(Arrays.asList("JBSQ202406150001 核心系统升级割接"), rows(signing));
        assertEquals("王五", text(row(signing, 0), R.id.rl4_tvright));

        // a tap opens the application form, read-only
        signing.performItemClick(row(signing, 0), 1, 0);
        // The Intent the tap started is launched as a real activity so its views can be read.
        HRpaJBSQFormActivity apply = open(nextStarted(screen), HRpaJBSQFormActivity.class);
        assertEquals("JBSQ202406150001", text(apply, R.id.toolbarTitle));
        assertEquals("18:00 - 22:00", text(apply, R.id.tv_startEndTime));
        // A hidden submit button is how the form shows it was opened read-only.
        assertEquals(View.GONE, apply.findViewById(R.id.bt_apply).getVisibility());

        // a daily report opens the daily-report form
        XListView archived = tab(screen, 1, "JBRB202405310002");
        // Position 1 is the first data row because the list has one header; row(..., 0) uses the
        // same offset through getHeaderViewsCount.
        archived.performItemClick(row(archived, 0), 1, 0);
        Intent it = nextStarted(screen);
        // Checking the target class first makes a wrong route fail as a clear name mismatch
        // instead of a cast error inside open.
        assertEquals(HRpaJBRBFormActivity.class.getName(), it.getComponent().getClassName());
        HRpaJBRBFormActivity report = open(it, HRpaJBRBFormActivity.class);
        assertEquals("月底结账系统支持", text(report, R.id.et_reason));
        // The checkbox state comes from the stored daily report, so it checks that the form maps
        // that flag back onto the view.
        assertTrue(((CheckBox) report.findViewById(R.id.cb_lianBan)).isChecked());

        // only the returned tab offers voiding
        assertEquals(View.GONE, row(signing, 0).findViewById(R.id.rl5).getVisibility());
        XListView returned = tab(screen, 2, "JBSQ202406220003");
        // Voiding removes the row from the returned tab and flags the server record, which the
        // next two asserts check.
        voidFirstRow(returned);
        assertTrue(rows(returned).isEmpty());
        assertTrue(form("JBSQ202406220003").get("voided").getAsBoolean());
        // tab() also matches "number state" text, so this waits for the voided form to show on the
        // fourth tab with its voided state.
        tab(screen, 3, "JBSQ202406220003 作废");
    }

    @Test
    public void fileOvertimeApplicationShowsInList() {
        HRpaJBActivity screen = Robolectric.buildActivity(HRpaJBActivity.class).setup().get();
        tab(screen, 0, "JBSQ202406150001");
        // The toolbar's right action opens a dialog listing the form kinds; clickText then picks
        // one by its label.
        tap(screen.findViewById(R.id.toolbarRightFrame));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加班申请单");
        HRpaJBSQFormActivity form = open(nextStarted(screen), HRpaJBSQFormActivity.class);
        // The company field fills only after the form's user data arrives, so typing before that
        // could be overwritten.
        waitFor(() -> text(form, R.id.tv_tableCompany).equals("示例实业有限公司"));

        ((EditText) form.findViewById(R.id.et_reason)).setText("新版本上线值守");
        // Tomorrow's date puts any evening start after the current time, so the "already begun"
        // check cannot refuse it.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        tap(form.findViewById(R.id.tv_startDate));
        // Calendar months are 0-based, hence +1; two() pads so the label matches wheel text, e.g.
        // month 5 becomes "06月".
        pick("year", day.get(Calendar.YEAR) + "年", "month", two(day.get(Calendar.MONTH) + 1) + "月", "day", two(day.get(Calendar.DATE)) + "日");
        tap(form.findViewById(R.id.tv_startEndTime));
        // The first time pick sets the start and the second the end; the form then shows both as
        // one range.
        pick("hour", "18时", "min", "00分");
        pick("hour", "20时", "min", "30分");
        assertEquals("18:00 - 20:30", text(form, R.id.tv_startEndTime));
        // 20:30 minus 18:00 is 2.5 hours, shown as 150 minutes.
        assertEquals("150", text(form, R.id.tv_totalTimes));
        chooseSignFlow(form, "王五");
        assertEquals("王五", text(form, R.id.tv_signflow));

        // submit taps apply and confirms the "submit this form?" question; the success dialog is
        // awaited separately.
        submit(form);
        AlertDialog done = dialog("加班申请单开立成功");
        JsonObject filed = latestForm();
        // The success message carries the number the server assigned, so it is compared with the
        // stored record rather than a fixed value.
        assertEquals("单号为：" + filed.get("frmno").getAsString(), String.valueOf(shadowOf(done).getMessage()));
        assertEquals("JBSQ", filed.get("kind").getAsString());
        // The date is stored as year/MM/dd with zero-padded month and day, built from the same
        // Calendar the picker used.
        assertEquals(String.format(Locale.US, "%d/%s/%s", day.get(Calendar.YEAR), two(day.get(Calendar.MONTH) + 1), two(day.get(Calendar.DATE))),
                filed.get("overtimedate").getAsString());
        assertEquals("签核中", filed.get("status").getAsString());
        // With a one-person flow, that person is the first signer.
        assertEquals("王五", filed.get("nextsigner").getAsString());
        confirm(done);
        // Confirming the success dialog closes the form.
        assertTrue(form.isFinishing());

        // A fresh list screen reloads from the server, so the new form's row proves it was stored,
        // not just kept in memory.
        HRpaJBActivity again = Robolectric.buildActivity(HRpaJBActivity.class).setup().get();
        assertTrue(rows(tab(again, 0, filed.get("frmno").getAsString())).contains(filed.get("frmno").getAsString() + " 新版本上线值守"));
    }

    @Test
    public void fileOvertimeDailyReportForYesterday() {
        HRpaJBActivity screen = Robolectric.buildActivity(HRpaJBActivity.class).setup().get();
        // Waiting for the first tab to load makes the toolbar action available before it is
        // tapped.
        tab(screen, 0, "JBSQ202406150001");
        tap(screen.findViewById(R.id.toolbarRightFrame));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加班日报表");
        HRpaJBRBFormActivity form = open(nextStarted(screen), HRpaJBRBFormActivity.class);
        waitFor(() -> text(form, R.id.tv_tableCompany).equals("示例实业有限公司"));

        ((EditText) form.findViewById(R.id.et_reason)).setText("服务器故障处理");
        Calendar day = Calendar.getInstance();
        // Yesterday's date puts the whole report in the past, so the "end after now" check cannot
        // refuse it.
        day.add(Calendar.DATE, -1);
        tap(form.findViewById(R.id.tv_startDate));
        pick("year", day.get(Calendar.YEAR) + "年", "month", two(day.get(Calendar.MONTH) + 1) + "月", "day", two(day.get(Calendar.DATE)) + "日");
        // The icon next to the time field opens the same start/end picker as tapping the text.
        tap(form.findViewById(R.id.iv_startEndTime));
        pick("hour", "19时", "min", "00分");
        pick("hour", "21时", "min", "00分");
        ((CheckBox) form.findViewById(R.id.cb_lianBan)).setChecked(true);
        chooseSignFlow(form, "王五");

        submit(form);
        dialog("加班日报表开立成功");
        JsonObject filed = latestForm();
        assertEquals("JBRB", filed.get("kind").getAsString());
        assertEquals("frmOverTime", filed.get("form").getAsString());
        // 21:00 minus 19:00 is two hours, stored as 120 minutes.
        assertEquals("120", filed.get("totaltime").getAsString());
        // The ticked checkbox is stored as "1".
        assertEquals("1", filed.get("allwork").getAsString());

        HRpaJBActivity again = Robolectric.buildActivity(HRpaJBActivity.class).setup().get();
        // On a fresh screen, the new report is expected on the fourth tab (index 3), not on the
        // signing tab.
        assertTrue(rows(tab(again, 3, filed.get("frmno").getAsString())).contains(filed.get("frmno").getAsString() + " 服务器故障处理"));
    }

    @Test
    public void overtimeApplicationIncompleteOrAlreadyStartedIsRefusedOnScreen() {
        // Built with no Intent, so the form opens blank and editable.
        HRpaJBSQFormActivity form = Robolectric.buildActivity(HRpaJBSQFormActivity.class).setup().get();
        waitFor(() -> !text(form, R.id.tv_tableCompany).isEmpty());
        // The count before any attempt lets the last assert prove that none of the refused
        // attempts filed a form.
        int before = server.list("forms").size();

        // Each refusal is checked in order: missing reason first, then missing time, then a start
        // already past.
        tap(form.findViewById(R.id.bt_apply));
        assertEquals("请填写加班事由", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_reason)).setText("临时加班");
        tap(form.findViewById(R.id.bt_apply));
        assertEquals("请选择起讫时间", ShadowToast.getTextOfLatestToast());

        // today's date (the default) with a start at midnight has already begun
        tap(form.findViewById(R.id.tv_startEndTime));
        // With the default date of today, a 00:00 start is already past whenever the test runs.
        pick("hour", "00时", "min", "00分");
        pick("hour", "00时", "min", "30分");
        tap(form.findViewById(R.id.bt_apply));
        assertEquals("加班开始时间小于或生于当前时间,请重新选择！", ShadowToast.getTextOfLatestToast());
        // Every refusal here happens on screen; the server's form count is unchanged.
        assertEquals(before, server.list("forms").size());
    }

    @Test
    public void overtimeSignFlowMustEndWithTheDepartmentManager() {
        HRpaJBSQFormActivity form = Robolectric.buildActivity(HRpaJBSQFormActivity.class).setup().get();
        waitFor(() -> !text(form, R.id.tv_tableCompany).isEmpty());
        ((EditText) form.findViewById(R.id.et_reason)).setText("临时加班");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        tap(form.findViewById(R.id.tv_startDate));
        pick("year", day.get(Calendar.YEAR) + "年", "month", two(day.get(Calendar.MONTH) + 1) + "月", "day", two(day.get(Calendar.DATE)) + "日");
        tap(form.findViewById(R.id.tv_startEndTime));
        // Tomorrow from 09:00 to 11:00 passes the time checks, so the only thing left to refuse is
        // the flow's order.
        pick("hour", "09时", "min", "00分");
        pick("hour", "11时", "min", "00分");
        // People are ticked in the given order, and the form joins them with a comma.
        chooseSignFlow(form, "王五", "赵六");
        assertEquals("王五,赵六", text(form, R.id.tv_signflow));

        tap(form.findViewById(R.id.bt_apply));
        // waitFor is used because this refusal arrives after the manager lookup rather than at
        // once; the toast names the manager the flow must end with.
        waitFor(() -> ("签核流程最后一位须为部门主管： 王五").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dailyReportForTodayMustHaveEnded() {
        HRpaJBRBFormActivity form = Robolectric.buildActivity(HRpaJBRBFormActivity.class).setup().get();
        waitFor(() -> !text(form, R.id.tv_tableCompany).isEmpty());
        ((EditText) form.findViewById(R.id.et_reason)).setText("临时加班");
        tap(form.findViewById(R.id.tv_startDate));
        // With no tags, pick only confirms, keeping the picker's default of today.
        pick(); // today, the picker's default
        tap(form.findViewById(R.id.tv_startEndTime));
        // A 23:59 end today is still in the future at any time before the last minute of the day,
        // so the report is refused as not yet ended.
        pick("hour", "23时", "min", "58分");
        pick("hour", "23时", "min", "59分");
        tap(form.findViewById(R.id.bt_apply));
        assertEquals("加班结束时间大于当前时间,请重新选择！", ShadowToast.getTextOfLatestToast());

        // today's overtime cannot run into tomorrow
        tap(form.findViewById(R.id.tv_startEndTime));
        // An end of 01:00 after a 22:00 start on the same date is read as end before start, so it
        // is refused rather than rolled into the next day.
        pick("hour", "22时", "min", "00分");
        pick("hour", "01时", "min", "00分");
        tap(form.findViewById(R.id.bt_apply));
        assertEquals("加班开始时间大于结束时间,请重新选择！", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ time off

    @Test
    public void timeOffListsOpenAndVoidAReturnedOne() {
        HRpaCQActivity screen = Robolectric.buildActivity(HRpaCQActivity.class).setup().get();
        XListView signing = tab(screen, 0, "CQ202406100001");
        loadMore(signing);
        // The centre text of the row's second line joins the shift with a number, as the row
        // adapter formats it.
        assertEquals("常日班 - 8", text(row(signing, 0), R.id.rl2_tvcenter));
        signing.performItemClick(row(signing, 0), 1, 0);
        HRpaCQFormActivity form = open(nextStarted(screen), HRpaCQFormActivity.class);
        assertEquals("CQ202406100001", text(form, R.id.toolbarTitle));
        // The form shows the range label, shift and shift code together, and the shift's hours in
        // a separate field.
        assertEquals("全天 常日班(N01)", text(form, R.id.tv_hourRangDWS));
        assertEquals("08:30-17:30", text(form, R.id.tv_startendTime));

        // The returned tab of the time-off screen offers voiding the same way the overtime one
        // does.
        XListView returned = tab(screen, 2, "CQ202406160003");
        voidFirstRow(returned);
        assertTrue(rows(returned).isEmpty());
        assertTrue(form("CQ202406160003").get("voided").getAsBoolean());
    }

    @Test
    public void fileTimeOffWithHoursFromTheServer() {
        HRpaCQActivity screen = Robolectric.buildActivity(HRpaCQActivity.class).setup().get();
        tab(screen, 0, "CQ202406100001");
        tap(screen.findViewById(R.id.toolbarRightFrame));
        HRpaCQFormActivity form = open(nextStarted(screen), HRpaCQFormActivity.class);
        waitCqFormLoaded(form);
        // The sign-flow section shows because, by default, the logged-in user is not the
        // department manager; the last test flips that.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_sign).getVisibility());

        ((EditText) form.findViewById(R.id.et_reason)).setText("公休日系统割接");
        tap(form.findViewById(R.id.tv_startDate));
        pick(); // today
        // This picker is shown over the form's own window, not a dialog, so pickIn searches the
        // form's decor view.
        tap(form.findViewById(R.id.tv_hourRangDWS));
        pickIn(form.getWindow().getDecorView(), "options1", "下半天", "options3", "常日班");
        // Hours are computed after the pick, so the test waits for them; the afternoon range
        // 13:00-17:30 gives 4.5.
        waitFor(() -> text(form, R.id.tv_totalTimes).equals("4.5"));
        assertEquals("13:00-17:30", text(form, R.id.tv_startendTime));
        assertEquals("下半天 常日班(N01)", text(form, R.id.tv_hourRangDWS));
        chooseSignFlow(form, "王五");

        submit(form);
        dialog("排休公休出勤申请单开立成功");
        JsonObject filed = latestForm();
        assertEquals("CQ", filed.get("kind").getAsString());
        // The chosen range is stored as a code, not as its label.
        assertEquals("1", filed.get("selrang").getAsString());
        assertEquals("签核中", filed.get("status").getAsString());

        HRpaCQActivity again = Robolectric.buildActivity(HRpaCQActivity.class).setup().get();
        assertTrue(rows(tab(again, 0, filed.get("frmno").getAsString())).contains(filed.get("frmno").getAsString() + " 公休日系统割接"));
    }

    @Test
    public void departmentManagerFilesTimeOffWithoutSignFlow() {
        // Editing the first department record before the form loads makes the form's manager
        // lookup see the changed manager.
        server.list("departments").get(0).getAsJsonObject().addProperty("manager", "张三");
        HRpaCQFormActivity form = Robolectric.buildActivity(HRpaCQFormActivity.class).setup().get();
        waitCqFormLoaded(form);
        // For the manager, the form hides the sign-flow section, so no flow is chosen before
        // submitting.
        assertEquals(View.GONE, form.findViewById(R.id.ll_sign).getVisibility());

        ((EditText) form.findViewById(R.id.et_reason)).setText("节日保障");
        tap(form.findViewById(R.id.tv_startDate));
        pick();
        tap(form.findViewById(R.id.iv_hourRangDWS));
        pickIn(form.getWindow().getDecorView(), "options1", "全天", "options3", "常日班");
        // The full-day range gives 8 hours.
        waitFor(() -> text(form, R.id.tv_totalTimes).equals("8"));

        submit(form);
        dialog("排休公休出勤申请单开立成功");
        JsonObject filed = latestForm();
        // With no flow, the form is archived on filing instead of going into signing, and the
        // department flow is stored empty.
        assertEquals("已归档", filed.get("status").getAsString());
        assertEquals("", filed.get("deptflow").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    /** Taps through the app's 1-second double-tap guard (a user's taps are further apart). */
    private static void tap(View v) {
        try {
            // lastClickTime is static (setLong takes a null target), so resetting it to 0 makes
            // any tap look far apart from the last one.
            Field last = OnMultiMinClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion errors, so a renamed field fails the test
            // instead of forcing checked exceptions on every caller.
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** Selects the labels on the latest picker's wheels (tag, label, ...) and confirms. */
    private static void pick(String... tagsAndLabels) {
        // Looks the wheels up in the latest dialog; pickIn does the same search in any view tree.
        pickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tagsAndLabels);
    }

    /** The same for a picker shown over the screen root instead of in a dialog. */
    private static void pickIn(View root, String... tagsAndLabels) {
        try {
            // setValueInternal with notify=true fires the wheel's change listener as a user's
            // scroll would; public setValue does not notify listeners.
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            // Arguments come in tag/label pairs; an odd count would read past the end of the
            // array.
            for (int i = 0; i < tagsAndLabels.length; i += 2) {
                NumberPicker wheel = root.findViewWithTag(tagsAndLabels[i]);
                // Displayed values start at the wheel's minimum, so label index i means value
                // minValue + i.
                int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(tagsAndLabels[i + 1]);
                // The label is the failure message, so a label missing from the wheel names
                // itself.
                assertTrue(tagsAndLabels[i + 1], index >= 0);
                set.invoke(wheel, wheel.getMinValue() + index, true);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The confirm button is found by the picker library's submit tag; clicking it applies the
        // wheels just set.
        root.findViewWithTag(BasePickerView.TAG_SUBMIT).performClick();
    }

    /** Picks the people in the sign-flow picker the form opens, in order, and returns to the form. */
    private static void chooseSignFlow(Activity form, String... names) {
        // Opens the picker activity and keeps its request Intent, which receiveResult below needs
        // to route the result back.
        tap(form.findViewById(R.id.iv_signflow));
        Intent request = nextStarted(form);
        CommonSignFlowFormActivity picker = open(request, CommonSignFlowFormActivity.class);
        RecyclerView list = picker.findViewById(R.id.rv);
        // Without an explicit measure and layout the RecyclerView creates no child views; only
        // items that fit in 1080x1920 can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The outer loop runs over names, so people are ticked in the order given; a name on
        // several items ticks each of them.
        for (String name : names) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                if (text(item, R.id.tvName).equals(name)) {
                    item.findViewById(R.id.cb_person).performClick();
                }
            }
        }
        // The toolbar action returns the picked people as the activity result, and the picker
        // finishes.
        picker.findViewById(R.id.toolbarRightFrame).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver results between activities on its own, so the picker's
        // result is passed to the form by hand.
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Submits and confirms the "submit this form?" question once the manager check is back. */
    private static void submit(Activity form) {
        tap(form.findViewById(R.id.bt_apply));
        // Waits for the confirmation question before pressing its confirm button.
        confirm(dialog("确定提交该表单吗？"));
    }

    /** Presses the alert's "确定" (the app puts it on the negative button); the click is handled on the main looper. */
    private static void confirm(AlertDialog d) {
        // The confirm label sits on the negative button, so BUTTON_NEGATIVE is the button pressed.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the click posted before the caller reads the next
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the shown alert (not a progress dialog) whose title or message is text. */
    private static AlertDialog dialog(String text) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so it is excluded to avoid matching a loading
            // dialog; String.valueOf turns a null title into "null", which matches no expected
            // text.
            return d != null && !(d instanceof ProgressDialog) && d.isShowing()
                    && (text.equals(String.valueOf(shadowOf(d).getTitle())) || text.equals(String.valueOf(shadowOf(d).getMessage())));
        });
        // Returns the dialog the condition just matched, so callers can read its message or press
        // its buttons.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void voidFirstRow(XListView list) {
        // The right-hand button of the void row area starts voiding that form.
        row(list, 0).findViewById(R.id.rl5_btright).performClick();
        // Voiding shows two alerts in turn, a question and then a success notice, and each must be
        // confirmed.
        confirm(dialog("确定作废该表单吗？"));
        confirm(dialog("作废成功"));
    }

    private static void waitCqFormLoaded(HRpaCQFormActivity form) {
        // The form counts as loaded once the company field is filled and the latest dialog has
        // closed.
        waitFor(() -> !text(form, R.id.tv_tableCompany).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Shows tab i of a list screen and waits until its list holds the text. */
    private static XListView tab(FragmentActivity screen, int i, String expected) {
        ((ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(i);
        // Switching pages posts fragment work; idling runs it before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Each fragment's "index" argument is 1-based while pager pages are 0-based, hence i +
            // 1; if several match, the last one wins.
            if (f.getArguments().getInt("index") == i + 1) {
                shown = f;
            }
        }
        assertNotNull(shown);
        XListView list = shown.getView().findViewById(R.id.tv_selview);
        // rowsText holds both "number reason" and "number state" text, so expected may be a form
        // number or either pairing.
        waitFor(() -> list.getAdapter() != null && rowsText(list).contains(expected));
        return list;
    }

    private static View row(XListView list, int i) {
        // Data rows come after the headers, so row i is read at adapter position headers + i; a
        // fresh view is built each time.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Each row as "form number reason". */
    private static List<String> rows(XListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Adapter count minus headers and footers leaves the data rows only.
        for (int i = 0; i < a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
            View row = row(list, i);
            // Builds "form number reason" from the right text of row line two and the centre text
            // of row line one.
            out.add(text(row, R.id.rl2_tvright) + " " + text(row, R.id.rl1_tvcenter));
        }
        return out;
    }

    /** Each row as "form number state", plus rows(). */
    private static String rowsText(XListView list) {
        List<String> out = new ArrayList<>(rows(list));
        // n is fixed at the starting size so the entries appended inside the loop are not
        // iterated.
        for (int i = 0, n = out.size(); i < n; i++) {
            View row = row(list, i);
            // Same form number, now paired with the right text of row line one.
            out.add(text(row, R.id.rl2_tvright) + " " + text(row, R.id.rl1_tvright));
        }
        // Returning one string lets callers match a substring such as a bare form number.
        return out.toString();
    }

    private static void clickText(View root, String label) {
        // contentEquals compares any CharSequence, styled text included; the walk goes on after a
        // match, so every view with that label gets clicked.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
        // absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String two(int n) {
        // Zero-pads to two digits, e.g. 7 becomes "07", to match wheel labels and the stored date.
        return String.format(Locale.US, "%02d", n);
    }

    private JsonObject form(String frmno) {
        for (JsonElement e : server.list("forms")) {
            // Returns the first server record whose number matches.
            if (e.getAsJsonObject().get("frmno").getAsString().equals(frmno)) {
                return e.getAsJsonObject();
            }
        }
        // A missing number fails the test here instead of returning null to the caller.
        throw new AssertionError("no form " + frmno);
    }

    private JsonObject latestForm() {
        // Takes the last entry of the server's forms list as the form just filed.
        return server.list("forms").get(server.list("forms").size() - 1).getAsJsonObject();
    }
}
