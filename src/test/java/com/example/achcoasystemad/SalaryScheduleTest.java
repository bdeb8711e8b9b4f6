/*
 * Checks the salary query screen and the shift-schedule calendar after a login, opened with the
 * same intents the app's grids use. Picker wheels are turned by reflection so that their listeners
 * fire. Clicking 查询 waits for the loading dialog to close, and the pay groups and items are then
 * read from the adapters of the expandable lists. The expected shifts are computed from the seeded
 * rotation in server.list("schedules"), so they hold in whatever month the test runs. A @Before
 * hook moves the default time zone off the 1st of a month, and an @After hook puts the saved zone
 * back.
 */
package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.Common.SalaryActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRScheduleActivity;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.View.CustomCalendar;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Salary query and the shift schedule, opened with the intents of the home and work grids. */
public class SalaryScheduleTest extends AppTestBase {
    /**
     * The zone found at start is kept because TimeZone.setDefault is JVM-wide and would otherwise
     * leak into later tests.
     */
    private TimeZone zone;

    /**
     * The salary screen refuses queries on the 1st of a month (local date): run in a zone where
     * today is not the 1st (GMT-12 and GMT+14 are always on different dates).
     */
    @Before
    public void notOnTheFirst() {
        zone = TimeZone.getDefault();
        // The current zone is tried first, so the default changes only when today really is the
        // 1st.
        for (String id : new String[]{zone.getID(), "GMT-12:00", "GMT+14:00"}) {
            TimeZone tz = TimeZone.getTimeZone(id);
            // Calendar.getInstance(tz) gives today's date as seen in that zone.
            if (Calendar.getInstance(tz).get(Calendar.DATE) != 1) {
                TimeZone.setDefault(tz);
                return;
            }
        }
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void salaryAndBonusOfThePickedMonthAndYear() {
        SalaryActivity a = openSalary();
        // The job number shown comes from the login.
        assertEquals("10001", text(a.findViewById(R.id.tv_empno)));
        ExpandableListView pay = a.findViewById(R.id.expend_list);

        pickMonth(a, "2024", "05");
        assertEquals("202405", text(a.findViewById(R.id.et_yearmonth)));
        // The pay figures reconcile: 11750.00 − 2137.50 − 251.25 − 220.00 = 9141.25.
        query(a);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertTrue(groups(pay).containsAll(Arrays.asList("应发工资 11750.00", "社保公积金 2137.50",
                "个人所得税 251.25", "其他扣款 220.00", "实发工资 9141.25")));
        // Group 0 is gross pay, and its children itemize it.
        assertTrue(children(pay, 0).contains("绩效奖金 1800.00"));

        pickMonth(a, "2024", "06");
        query(a);
        assertTrue(groups(pay).containsAll(Arrays.asList("应发工资 12200.00", "个人所得税 296.25", "实发工资 9536.25")));
        assertTrue(children(pay, 0).contains("高温补贴 300.00"));

        // Choosing the year-end bonus hides the pay list and makes the field open the year picker
        // instead of the month picker.
        a.findViewById(R.id.rb_salarynzjj).performClick();
        assertEquals("已选择：年终奖金", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pay.getVisibility());
        pickYear(a, "2023");
        query(a);
        // 36000.00 − 0.00 − 1080.00 = 34920.00. The bonus uses its own list, expand_bonus.
        assertEquals(Arrays.asList("应发奖金 36000.00", "扣款 0.00", "发放信息 2024-01-26", "个人所得税 1080.00",
                "实发奖金 34920.00"), groups(a.findViewById(R.id.expand_bonus)));
    }

    @Test
    public void noMonthOrAMonthWithoutPayShowsItsMessage() {
        SalaryActivity a = openSalary();
        touch(a.findViewById(R.id.et_yearmonth));
        // Cancelling closes the picker and leaves the field empty.
        pickerDialog().findViewWithTag(BasePickerView.TAG_CANCEL).performClick();
        // Clicked directly rather than through query, because no loading dialog is expected before
        // the empty-field toast.
        a.findViewById(R.id.bt_query).performClick();
        assertEquals("请选择查询年月", ShadowToast.getTextOfLatestToast());

        pickMonth(a, "2024", "01");
        query(a);
        assertEquals("2024年01月暂无工资数据", ShadowToast.getTextOfLatestToast());
        // A month without pay data leaves the list with no groups.
        assertEquals(0, ((ExpandableListView) a.findViewById(R.id.expend_list)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aSessionTheServerNoLongerAcceptsLeadsToLogin() {
        SalaryActivity a = openSalary();
        String mine = F.token;
        // A second login issues a new token. Restoring the old one makes the query send the
        // superseded session.
        login("zhangsan", "123456"); // the same account logs in on another device
        F.token = mine;
        query(a);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号在其他设备登录，请重新登录！", shadowOf(d).getMessage());
        // The loop drains intents started earlier, so the next one read is the one the dialog
        // starts.
        while (nextStarted(a) != null) {
            // screens started before (the logins' home screens)
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends the user to the login screen.
        assertEquals(LoginPageActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void scheduleShowsTheMonthsShiftsMovesMonthAndShowsATappedDay() {
        login("zhangsan", "123456");
        HRScheduleActivity a = open(new Intent(RuntimeEnvironment.getApplication(), HRScheduleActivity.class),
                HRScheduleActivity.class);
        CustomCalendar cal = a.findViewById(R.id.cal);
        // The calendar is expected to open on the current month.
        YearMonth month = YearMonth.now();
        // A newline in day 1 means the shifts have arrived and been written under the day numbers.
        waitFor(() -> text(cal.findViewWithTag("day_1")).contains("\n"));
        assertShifts(cal, month);

        cal.findViewWithTag("day_15").performClick();
        // The detail line is "M月D日", two spaces, then that day's shift.
        assertEquals(month.getMonthValue() + "月15日  " + shift(month.atDay(15)), text(cal.findViewWithTag("detail")));

        // The left arrow goes back one month and fetches again, hence the second wait.
        cal.findViewWithTag("left").performClick();
        YearMonth before = month.minusMonths(1);
        waitFor(() -> text(cal.findViewWithTag("day_1")).contains("\n"));
        assertShifts(cal, before);
    }

    @Test
    public void anEmptyScheduleAnswerShowsTheNetworkMessage() {
        // An empty body from the schedule endpoint is treated like a network failure.
        server.reroute("/main/noteshrSchedule", p -> "");
        login("zhangsan", "123456");
        HRScheduleActivity a = open(new Intent(RuntimeEnvironment.getApplication(), HRScheduleActivity.class),
                HRScheduleActivity.class);
        waitFor(() -> a.getString(R.string.network_unavailable1).equals(ShadowToast.getTextOfLatestToast()));
        // Day cells keep only their number. trim allows for any trailing whitespace left where a
        // shift would go.
        assertEquals("1", text(((CustomCalendar) a.findViewById(R.id.cal)).findViewWithTag("day_1")).trim());
    }

    // ------------------------------------------------------------------ helpers

    private SalaryActivity openSalary() {
        login("zhangsan", "123456");
        return open(new Intent(RuntimeEnvironment.getApplication(), SalaryActivity.class), SalaryActivity.class);
    }

    /** Clicks 查询 and waits until the loading dialog closes. */
    private static void query(Activity a) {
        a.findViewById(R.id.bt_query).performClick();
        // The latest dialog right after the click is taken to be the loading dialog for this
        // query.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    private static void touch(View v) {
        // A single down event at the view's corner, which is how the field's touch handling opens
        // its picker.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static View pickerDialog() {
        // The wheels and buttons of the dialog picker are found by tag under its decor view.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The year-month picker the field opens for pay: turn the wheels, then 确定. */
    private static void pickMonth(Activity a, String year, String month) {
        touch(a.findViewById(R.id.et_yearmonth));
        View picker = pickerDialog();
        // Wheel labels carry the 年 and 月 suffixes, and months are zero-padded, so "05" becomes
        // "05月".
        spin(picker.findViewWithTag("year"), year + "年");
        spin(picker.findViewWithTag("month"), month + "月");
        picker.findViewWithTag(BasePickerView.TAG_SUBMIT).performClick();
    }

    /** The year picker (the app's own bar) the field opens for bonuses: turn the wheel, then 完成. */
    private static void pickYear(Activity a, String year) {
        touch(a.findViewById(R.id.et_yearmonth));
        // The bonus year wheel sits in the activity's own content view, not in a dialog, and is
        // confirmed with tv_finish.
        spin(a.findViewById(android.R.id.content).findViewWithTag("year"), year + "年");
        a.findViewById(R.id.tv_finish).performClick();
    }

    /** Turns a wheel to the label as a finger does (the wheel tells its listener). */
    private static void spin(NumberPicker wheel, String label) {
        // The label's position in the displayed values is used as the value, which matches only
        // when the wheel's values start at 0.
        int i = Arrays.asList(wheel.getDisplayedValues()).indexOf(label);
        assertTrue(label, i >= 0);
        try {
            // The public setValue does not notify the OnValueChangeListener. This private method
            // with notify=true does, as a finger drag would.
            Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            m.setAccessible(true);
            m.invoke(wheel, i, true);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Each group row the list shows, as "title figure". */
    private static List<String> groups(ExpandableListView list) {
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int g = 0; g < ad.getGroupCount(); g++) {
            // The rows are built from the adapter with no convertView, so every group is read
            // whether or not it is on screen.
            View v = ad.getGroupView(g, false, null, list);
            out.add(text(v.findViewById(R.id.label_group_normal)) + " " + text(v.findViewById(R.id.tv_data)));
        }
        return out;
    }

    /** The rows a group shows when opened, as "item figure". */
    private static List<String> children(ExpandableListView list, int g) {
        // The group is expanded first, as a user would open it, before its children are read from
        // the adapter.
        list.expandGroup(g);
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int c = 0; c < ad.getChildrenCount(g); c++) {
            View v = ad.getChildView(g, c, false, null, list);
            out.add(text(v.findViewById(R.id.tv_subtitle)) + " " + text(v.findViewById(R.id.tv_subdata)));
        }
        return out;
    }

    private void assertShifts(CustomCalendar cal, YearMonth m) {
        // The title uses an unpadded month, for example "2024年6月".
        assertEquals(m.getYear() + "年" + m.getMonthValue() + "月", text(cal.findViewWithTag("title")));
        for (int d = 1; d <= m.lengthOfMonth(); d++) {
            // Each day cell is expected as the day number, a newline, then that day's shift from
            // the rotation.
            assertEquals(d + "\n" + shift(m.atDay(d)), text(cal.findViewWithTag("day_" + d)));
        }
    }

    /** 张三's shift on a day, by the seeded rotation. */
    private String shift(LocalDate day) {
        JsonObject rota = server.list("schedules").get(0).getAsJsonObject();
        // n is the day's offset from the rotation's start date. For example, from 2024-01-01 with
        // a cycle of 3, 2024-01-05 gives n=4 and 4 % 3 = 1, so cycle[1] is used.
        long n = ChronoUnit.DAYS.between(LocalDate.parse(rota.get("from").getAsString()), day);
        // A day before the start date gives a negative n and an invalid index, so only days on or
        // after "from" may be passed.
        return rota.getAsJsonArray("cycle").get((int) (n % rota.getAsJsonArray("cycle").size())).getAsString();
    }

    private static String text(View v) {
        // The cast means each view passed in must be a TextView.
        return ((TextView) v).getText().toString();
    }
}
