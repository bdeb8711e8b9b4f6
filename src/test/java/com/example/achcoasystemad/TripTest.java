/*
 * Exercises the business-trip list and form against the test server, driving them as a user would
 * and then reading both the screens and the server's stored forms. The list is reached through the
 * home screen's work tab. Each of its tabs is a Fragment_HrErrand whose list view yields row views
 * through its adapter, and tapping a row opens the form in view mode. The form is filled through
 * its own date and time wheels, turned by reflection. The agent and sign-flow pickers are answered
 * by setting a static field and handing the form a result. Dialogs are confirmed through their
 * buttons, and the main looper is idled so their listeners run.
 */
package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.achcoasystemad.Activity.Base.CommonAgentFormActivity;
import com.example.achcoasystemad.Activity.Base.CommonSignFlowFormActivity;
import com.example.achcoasystemad.Activity.Base.HomeActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HrErrandActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HrErrandFormActivity;
import com.example.achcoasystemad.Fragment.Fragment_HrErrand;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.View.XListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Business trips: lists per tab, view mode, voiding, filing. */
public class TripTest extends AppTestBase {
    /**
     * Trips are dated in March of next year, so they always lie ahead of today; the date wheel's
     * year index 1 points at this value.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    // ------------------------------------------------------------------ jobs

    @Test
    public void listsTripsPerTabAndOpensOneLockedInViewMode() {
        login("张三", "123456");
        HrErrandActivity list = openList();
        assertEquals("出差单", ((TextView) list.findViewById(R.id.toolbarTitle)).getText().toString());

        // Tab 0 holds the trips still in signing; rows() leaves out the list's first and last
        // adapter items.
        List<View> signing = rows(list, 0);
        assertEquals(1, signing.size());
        assertEquals("CCD202405060001", text(signing.get(0), R.id.rl2_tvright));
        assertEquals("王五", text(signing.get(0), R.id.rl4_tvright));

        // Asks the first tab's list for more before the archived tab is read.
        loadMore(listView(list, 0));
        List<View> archived = rows(list, 1); // 王五's archived trip is not listed for 张三
        assertEquals(1, archived.size());
        assertEquals("CCD202403110002", text(archived.get(0), R.id.rl2_tvright));
        assertEquals("北京", text(archived.get(0), R.id.rl20_tvright));

        XListView lv = listView(list, 1);
        // Position 1 is the first trip, since adapter item 0 is not a trip row.
        lv.performItemClick(archived.get(0), 1, 0);
        Intent view = nextStarted(list);
        assertEquals(HrErrandFormActivity.class.getName(), view.getComponent().getClassName());
        HrErrandFormActivity form = open(view, HrErrandFormActivity.class);
        waitFor(() -> "出差单".equals(text(form, R.id.tv_tableName)));
        assertEquals("CCD202403110002", text(form, R.id.toolbarTitle));
        assertEquals("已归档", text(form, R.id.tv_status));
        assertEquals("北京分公司系统上线支持", text(form, R.id.et_reason));
        assertEquals("2024/03/13", text(form, R.id.tv_endTimeymd));
        assertEquals("12:00", text(form, R.id.tv_endTimehm));
        assertEquals("2.5", text(form, R.id.et_total_days));
        // View mode leaves no key listener on these text fields, so none of them can be typed
        // into.
        for (int id : new int[]{R.id.tv_agent, R.id.et_reason, R.id.et_place, R.id.et_total_days}) {
            assertNull(((EditText) form.findViewById(id)).getKeyListener());
        }
        // The date and time fields take no taps in view mode.
        for (int id : new int[]{R.id.tv_startTimeymd, R.id.tv_startTimehm, R.id.tv_endTimeymd, R.id.tv_endTimehm}) {
            assertFalse(form.findViewById(id).hasOnClickListeners());
        }
        // Apply, work-out-days and the sign-flow row are hidden in view mode, as is the start-date
        // icon.
        for (int id : new int[]{R.id.bt_apply, R.id.bt_celtimes, R.id.ll_sign, R.id.iv_startTimeymd}) {
            assertEquals(View.GONE, form.findViewById(id).getVisibility());
        }
    }

    @Test
    public void voidsAReturnedTrip() {
        login("张三", "123456");
        HrErrandActivity list = openList();
        List<View> returned = rows(list, 2);
        assertEquals(1, returned.size());
        assertEquals("CCD202406170003", text(returned.get(0), R.id.rl2_tvright));

        // The void button sits on the returned trip's row; both dialogs are confirmed through
        // their negative button.
        returned.get(0).findViewById(R.id.rl5_btright).performClick();
        clickDialog("确定作废该表单吗？", DialogInterface.BUTTON_NEGATIVE);
        clickDialog("作废成功", DialogInterface.BUTTON_NEGATIVE);
        // There is no wait here: an empty list never has more than two adapter items, so the usual
        // wait in rows() would never end.
        assertEquals(0, rows(list, 2, false).size());
        // The server's stored form must show the void, not just the screen.
        JsonObject f = form("CCD202406170003");
        assertTrue(f.get("voided").getAsBoolean());
        assertEquals("作废", f.get("status").getAsString());
    }

    @Test
    public void filesATripThatThenShowsInTheList() {
        login("张三", "123456");
        HrErrandActivity list = openList();
        click(list.findViewById(R.id.toolbarRightFrame));
        HrErrandFormActivity form = open(nextStarted(list), HrErrandFormActivity.class);
        waitFor(() -> "示例实业有限公司".equals(text(form, R.id.tv_tableCompany)));
        // Drops the toasts raised while the form loaded, so the count checked after filing covers
        // only the filing.
        ShadowToast.reset();

        pickAgent(form, "王五");
        ((EditText) form.findViewById(R.id.et_reason)).setText("客户现场部署");
        ((EditText) form.findViewById(R.id.et_place)).setText("杭州");
        pickDates(form, 2, "08:00", 4, "12:00"); // 3 calendar days, ending at noon
        // The days are worked out only by this button: the 2nd at 08:00 to the 4th at 12:00 is
        // three days less the last afternoon, giving 2.5.
        click(form.findViewById(R.id.bt_celtimes));
        waitFor(() -> "2.5".equals(text(form, R.id.et_total_days)));
        pickSignFlow(form, "王五");

        click(form.findViewById(R.id.bt_apply));
        clickDialog("确定提交该表单吗？", DialogInterface.BUTTON_NEGATIVE);
        AlertDialog done = waitForDialog("出差单开立成功");
        assertEquals(0, ShadowToast.shownToastCount()); // the agent check passed, nothing refused
        // The newest trip is taken as the last of the applicant's forms that the server holds.
        JsonObject f = newestTrip();
        assertEquals("单号为：" + f.get("frmno").getAsString(), shadowOf(done).getMessage().toString());
        assertEquals("签核中", f.get("status").getAsString());
        assertEquals("2.5", f.get("days").getAsString());
        // pdate holds the start day picked, the 2nd of March next year.
        assertEquals(NEXT_YEAR + "/03/02", f.get("pdate").getAsString());
        assertEquals("王五", f.get("nextsigner").getAsString());
        clickDialog("出差单开立成功", DialogInterface.BUTTON_NEGATIVE); // back to the list

        HrErrandActivity again = openList();
        List<View> signing = rows(again, 0);
        // The new trip joins the seeded one in signing and is listed first.
        assertEquals(2, signing.size());
        assertEquals(f.get("frmno").getAsString(), text(signing.get(0), R.id.rl2_tvright));
        assertEquals("杭州", text(signing.get(0), R.id.rl20_tvright));
    }

    @Test
    public void aMissingPlaceIsRefusedOnScreen() {
        login("张三", "123456");
        HrErrandFormActivity form = openForm();
        pickAgent(form, "王五");
        ((EditText) form.findViewById(R.id.et_reason)).setText("客户现场部署");
        click(form.findViewById(R.id.bt_apply));
        assertEquals("请填写出差地点", ShadowToast.getTextOfLatestToast());
        // The seed gives this applicant three trips, so a count of three means nothing was filed.
        assertEquals(3, trips("张三").size());
    }

    @Test
    public void aListThatFailsAfterItsScreenIsClosedIsLeftAlone() {
        login("张三", "123456");
        answersReachTheClosedScreen(HrErrandActivity.class, true);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void aTripOfOneDayIsRefusedForThePublicErrandForm() {
        login("张三", "123456");
        HrErrandFormActivity form = openForm();
        pickAgent(form, "王五");
        ((EditText) form.findViewById(R.id.et_reason)).setText("客户现场部署");
        ((EditText) form.findViewById(R.id.et_place)).setText("杭州");
        pickDates(form, 2, "13:00", 3, "12:00"); // 2 calendar days, less two halves
        click(form.findViewById(R.id.bt_celtimes));
        // 13:00 on the 2nd to 12:00 on the 3rd counts two days less a half at each end, so 1,
        // which this form refuses.
        waitFor(() -> "1".equals(text(form, R.id.et_total_days)));
        click(form.findViewById(R.id.bt_apply));
        assertEquals("出差总天数必须大于1天,1天以内请填公出单！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSignFlowMustEndWithTheDepartmentManager() {
        login("张三", "123456");
        HrErrandFormActivity form = formWithItsDaysWorkedOut();
        // The flow ends with someone other than the department manager named by the check.
        pickSignFlow(form, "王五,李四");
        ShadowToast.reset();
        click(form.findViewById(R.id.bt_apply));
        // The check answers later, so the test waits for its toast instead of reading it at once.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("签核流程最后一位须为部门主管： 王五", ShadowToast.getTextOfLatestToast());
        assertEquals(3, trips("张三").size());
    }

    @Test
    public void aDepartmentManagerFilesWithoutSignFlowAndTheTripIsArchived() {
        // Makes the applicant the manager of his own department in the seed; the form then hides
        // the sign-flow row and files with no flow.
        for (JsonElement e : server.list("departments")) {
            if (e.getAsJsonObject().get("ou2").getAsString().equals("信息中心")) {
                e.getAsJsonObject().addProperty("manager", "张三");
            }
        }
        login("张三", "123456");
        HrErrandFormActivity form = openForm();
        waitFor(() -> form.findViewById(R.id.ll_sign).getVisibility() == View.GONE);
        pickAgent(form, "王五");
        ((EditText) form.findViewById(R.id.et_reason)).setText("客户现场部署");
        ((EditText) form.findViewById(R.id.et_place)).setText("杭州");
        pickDates(form, 2, "08:00", 4, "17:30");
        click(form.findViewById(R.id.bt_celtimes));
        waitFor(() -> "3".equals(text(form, R.id.et_total_days)));
        click(form.findViewById(R.id.bt_apply));
        clickDialog("确定提交该表单吗？", DialogInterface.BUTTON_NEGATIVE);
        waitForDialog("出差单开立成功");
        JsonObject f = newestTrip();
        // With no one to sign, the trip is archived at once and its department flow stays empty.
        assertEquals("已归档", f.get("status").getAsString());
        assertEquals("", f.get("deptflow").getAsString());
    }

    @Test
    public void anAgentTheServerRefusesIsClearedAndAskedForAgain() {
        // The chosen agent is marked as having left, so the server refuses him once he is picked.
        server.user("赵六").addProperty("quit", 1);
        login("张三", "123456");
        HrErrandFormActivity form = openForm();
        pickAgent(form, "赵六");
        waitFor(() -> "代理人赵六已离职".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.et_reason)).setText("客户现场部署");
        ((EditText) form.findViewById(R.id.et_place)).setText("杭州");
        click(form.findViewById(R.id.bt_apply));
        // The refused agent was cleared from the form, so applying asks for one again.
        assertEquals("请挑选代理人！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedDatesNeedTheDaysWorkedOutAgain() {
        login("张三", "123456");
        HrErrandFormActivity form = formWithItsDaysWorkedOut();
        // Moving the end date to the 6th clears the worked-out days, so applying is refused until
        // they are worked out again.
        pickDate(form, R.id.tv_endTimeymd, 6);
        click(form.findViewById(R.id.bt_apply));
        assertEquals("出差天数为空", ShadowToast.getTextOfLatestToast());
        assertEquals(3, trips("张三").size());
    }

    // ------------------------------------------------------------------ helpers

    /** The trip list, opened from the home screen's work tab by the business-trip icon. */
    private HrErrandActivity openList() {
        // Starts home, switches its pager to the work tab, and waits until the second grid has a
        // holder at position 4, the business-trip icon, whose title is then checked.
        HomeActivity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class), HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.mViewPager)).setCurrentItem(1);
        waitFor(() -> home.findViewById(R.id.recyclerView2) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView2)).findViewHolderForAdapterPosition(4) != null);
        View icon = ((RecyclerView) home.findViewById(R.id.recyclerView2)).findViewHolderForAdapterPosition(4).itemView;
        assertEquals("出差申请", text(icon, R.id.form_title));
        click(icon);
        return open(nextStarted(home), HrErrandActivity.class);
    }

    private HrErrandFormActivity openForm() {
        // Waits for the company name, which shows the form has its answer from the server before
        // the test touches it.
        HrErrandFormActivity form = open(new Intent(RuntimeEnvironment.getApplication(), HrErrandFormActivity.class), HrErrandFormActivity.class);
        waitFor(() -> "示例实业有限公司".equals(text(form, R.id.tv_tableCompany)));
        return form;
    }

    /** Taps the agent icon; the agent picker hands its choice back through F.agent. */
    /** A new form with agent, reason and place filled in, from the 2nd to the 4th: 3 days worked out. */
    private HrErrandFormActivity formWithItsDaysWorkedOut() {
        HrErrandFormActivity form = openForm();
        pickAgent(form, "王五");
        ((EditText) form.findViewById(R.id.et_reason)).setText("客户现场部署");
        ((EditText) form.findViewById(R.id.et_place)).setText("杭州");
        pickDates(form, 2, "08:00", 4, "17:30");
        click(form.findViewById(R.id.bt_celtimes));
        waitFor(() -> "3".equals(text(form, R.id.et_total_days)));
        return form;
    }

    /**
     * Taps the agent icon and checks that the agent picker was started. It then answers for the
     * picker by setting F.agent and returning RESULT_OK to the form, which must then show that
     * name.
     */
    private void pickAgent(HrErrandFormActivity form, String agent) {
        click(form.findViewById(R.id.iv_agent));
        Intent picker = nextStarted(form);
        assertEquals(CommonAgentFormActivity.class.getName(), picker.getComponent().getClassName());
        F.agent = agent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals(agent, text(form, R.id.tv_agent));
    }

    /** Taps the sign-flow icon; the picker hands the flow back through F.signFlow. */
    private void pickSignFlow(HrErrandFormActivity form, String flow) {
        click(form.findViewById(R.id.iv_signflow));
        Intent picker = nextStarted(form);
        assertEquals(CommonSignFlowFormActivity.class.getName(), picker.getComponent().getClassName());
        F.signFlow = flow;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, null);
    }

    /** March of next year, from startDay at startTime to endDay at endTime, through the pickers. */
    private void pickDates(HrErrandFormActivity form, int startDay, String startTime, int endDay, String endTime) {
        pickDate(form, R.id.tv_startTimeymd, startDay);
        pickTime(form, R.id.tv_startTimehm, startTime);
        pickDate(form, R.id.tv_endTimeymd, endDay);
        pickTime(form, R.id.tv_endTimehm, endTime);
        // The end-date field must read next year's March date as yyyy/MM/dd; for example, day 2
        // gives NEXT_YEAR/03/02.
        assertEquals(String.format("%d/03/%02d", NEXT_YEAR, endDay), text(form, R.id.tv_endTimeymd));
    }

    /**
     * Taps the field, finds the date dialog's wheels by tag, turns each by its index from the
     * wheel's minimum (year 1, month 2 for March, day dayOfMarch - 1), then submits.
     */
    private void pickDate(HrErrandFormActivity form, int field, int dayOfMarch) {
        click(form.findViewById(field));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turn(picker.findViewWithTag("year"), 1); // the range runs from this year to next year
        turn(picker.findViewWithTag("month"), 2);
        turn(picker.findViewWithTag("day"), dayOfMarch - 1);
        picker.findViewWithTag("btnSubmit").performClick();
    }

    private void pickTime(HrErrandFormActivity form, int field, String time) {
        click(form.findViewById(field));
        // The time wheel sits in the activity's own content view, not in a dialog.
        View picker = form.findViewById(android.R.id.content);
        NumberPicker wheel = picker.findViewWithTag("options1");
        // The index is where the wanted time, such as "12:00", sits among the wheel's displayed
        // labels.
        turn(wheel, java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(time));
        picker.findViewWithTag("btnSubmit").performClick();
        assertEquals(time, text(form, field));
    }

    /** Turns a wheel to index as a swipe does (the value-change listener is told). */
    private static void turn(View wheel, int index) {
        try {
            NumberPicker p = (NumberPicker) wheel;
            // The public setValue skips the value-change listener, so the private method is
            // reached by reflection and called with notify set to true.
            Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            m.setAccessible(true);
            // The index counts from the wheel's minimum value.
            m.invoke(p, p.getMinValue() + index, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The showing alert dialog whose title or message is text. */
    private static AlertDialog waitForDialog(String text) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a missing title or message into text, so a dialog with only one
            // of them is compared without a null check.
            return d != null && d.isShowing() && (text.equals(String.valueOf(shadowOf(d).getTitle()))
                    || text.equals(String.valueOf(shadowOf(d).getMessage())));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a button of the dialog; its listener runs when the main looper gets to it. */
    private static void clickDialog(String text, int button) {
        waitForDialog(text).getButton(button).performClick();
        // Idling means the listener has run before clickDialog returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row views of the tab's list once its answer is in. */
    private List<View> rows(HrErrandActivity list, int tab) {
        return rows(list, tab, true);
    }

    private List<View> rows(HrErrandActivity list, int tab, boolean wait) {
        ((ViewPager) list.findViewById(R.id.mViewPager)).setCurrentItem(tab);
        // More than two items means at least one trip row besides the first and last items, which
        // are not trips.
        if (wait) {
            waitFor(() -> listView(list, tab) != null && listView(list, tab).getAdapter() != null
                    && listView(list, tab).getAdapter().getCount() > 2);
        }
        XListView lv = listView(list, tab);
        ListAdapter a = lv.getAdapter();
        List<View> out = new ArrayList<>();
        // Skips item 0 and the last item; a list with only those two returns empty.
        for (int i = 1; i < a.getCount() - 1; i++) {
            out.add(a.getView(i, null, lv));
        }
        return out;
    }

    private static XListView listView(HrErrandActivity list, int tab) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // A tab's fragment carries a one-based index in its arguments, so tab 0 matches index
            // 1. A fragment without a view yet is passed over, and null is returned if none fits.
            if (f instanceof Fragment_HrErrand && f.getArguments().getInt("index") == tab + 1 && f.getView() != null) {
                return f.getView().findViewById(R.id.tv_selview);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject form(String frmno) {
        // Returns the server's stored form with this number, or null when none has it.
        for (JsonElement e : server.list("forms")) {
            if (e.getAsJsonObject().get("frmno").getAsString().equals(frmno)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> trips(String applicant) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("forms")) {
            JsonObject f = e.getAsJsonObject();
            // Only forms of kind CCD that belong to the applicant count, kept in the order the
            // server holds them.
            if ("CCD".equals(f.get("kind").getAsString()) && applicant.equals(f.get("applicant").getAsString())) {
                out.add(f);
            }
        }
        return out;
    }

    private JsonObject newestTrip() {
        List<JsonObject> mine = trips("张三");
        // The last of the applicant's trips is taken as the newest, which holds while new forms
        // are added at the end.
        JsonObject f = mine.get(mine.size() - 1);
        assertNotNull(f);
        return f;
    }
}
