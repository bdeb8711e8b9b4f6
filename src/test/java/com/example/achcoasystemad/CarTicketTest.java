/*
 * Drives the car-request and ticket-request screens under Robolectric against the test server from
 * AppTestBase, checking list tabs, read-only forms, voiding and filing. The helpers act the way a
 * user would. tab switches the ViewPager and waits for the loading dialog to close, and tap resets
 * the static double-tap guards first. chooseSignFlow and chooseCostCenter run the picker activity
 * and hand its result back to the form. Tests assert on what the screen shows and on the server's
 * stored forms list. Some tests edit the seeded departments or approvers before login, so the app
 * then sees a different manager or approver set.
 */
package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.example.achcoasystemad.Activity.Affairs.CarApplyActivity;
import com.example.achcoasystemad.Activity.Affairs.CarApplyFormActivity;
import com.example.achcoasystemad.Activity.Affairs.TicketApplyActivity;
import com.example.achcoasystemad.Activity.Affairs.TicketApplyFormActivity;
import com.example.achcoasystemad.Activity.Base.CommonSignFlowFormActivity;
import com.example.achcoasystemad.Activity.Base.CostcenterFormActivity;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.OnMultiClickListener;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;
import com.example.achcoasystemad.View.XListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.notesapi.NotesApiServer;

/** Car requests (公务派车) and ticket requests (订票核定单): lists, read-only forms, voiding, filing. */
public class CarTicketTest extends AppTestBase {

    // ------------------------------------------------------------------ helpers

    /** The list of tab i of a list screen (its fragment's XListView), once it has loaded. */
    private static ListView tab(Activity listScreen, int i) {
        // Selecting the page first lets the pager attach that tab's fragment, so getView below has
        // a view to search.
        ViewPager pager = listScreen.findViewById(R.id.mViewPager);
        pager.setCurrentItem(i);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        // Loading shows a dialog, so the tab's request has answered once the latest dialog is no
        // longer showing. Some dialog must already have been shown, because getLatestDialog
        // returns null otherwise and this would throw.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return page.findViewById(R.id.tv_selview);
    }

    /** Rows of an XListView without its header and footer. */
    private static int rows(ListView list) {
        // The adapter count includes the XListView's header and footer rows. For example, a count
        // of 3 with one header and one footer is 1 data row, and an empty tab gives 0.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row r (0-based) as the list draws it. */
    private static View row(ListView list, int r) {
        // Data row r sits after the header rows, so r = 0 with one header is adapter position 1. A
        // null convertView makes the adapter build a fresh row bound to its data.
        return list.getAdapter().getView(r + list.getHeaderViewsCount(), null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view guarded against double taps (the guards' last-tap time is static). */
    private static void tap(View v) {
        try {
            // Both guard classes keep lastClickTime as a static field. Setting it to 0 puts the
            // last tap far in the past, so the next performClick is not read as a second tap close
            // to an earlier one.
            for (Class<?> c : new Class<?>[]{OnMultiClickListener.class, OnMultiMinClickListener.class}) {
                Field f = c.getDeclaredField("lastClickTime");
                f.setAccessible(true);
                f.setLong(null, 0L);
            }
        } catch (ReflectiveOperationException e) {
            // If the field is renamed or missing, the guard can no longer be reset, so the test
            // fails here instead of having taps dropped quietly.
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** Picks in the time picker just shown: the year wheel moved on by years, then confirm. */
    private static void pickYearsAhead(int years) {
        // Precondition: the caller's tap or touch has just opened the time picker dialog;
        // otherwise the isShowing check fails.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View root = d.getWindow().getDecorView();
        // The wheels and the confirm button are found by the view tags year and btnSubmit, not by
        // id.
        NumberPicker year = root.findViewWithTag("year");
        int old = year.getValue();
        // NumberPicker.setValue does not notify the change listener, so the listener is called
        // directly with the old and new values. For example, with the current year showing and
        // years = 2, it receives current and current + 2.
        year.setValue(old + years);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, old, old + years);
        // Confirming hands the picked time back to the form that opened the picker.
        root.findViewWithTag("btnSubmit").performClick();
    }

    private static void touch(View v) {
        // Only an ACTION_DOWN at (1,1) is sent. The car form's time icons are driven this way,
        // while the ticket form's date icons are tapped.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** The sign flow picker as the user uses it: tick the common signers given, confirm; the form gets the result. */
    private static void chooseSignFlow(Activity form, String... names) {
        // Builds a JSON array of signer objects with only the name filled in. For names (A, B) it
        // gives [{"name":"A",...},{"name":"B",...}]; a comma goes in once the builder holds more
        // than the opening bracket.
        StringBuilder json = new StringBuilder("[");
        for (String n : names) {
            json.append(json.length() > 1 ? "," : "").append("{\"name\":\"").append(n).append("\",\"jobnumber\":\"\",\"ou1\":\"\",\"ou2\":\"\"}");
        }
        // These lists are written to the account preferences before the picker opens, so its list
        // shows exactly the given names and the common list starts empty.
        SharedPfUtils prefs = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo);
        prefs.putString(form, "listJsonSign", json.append("]").toString());
        prefs.putString(form, "listStrCommon", "[]");

        tap(form.findViewById(R.id.iv_signflow));
        // The tap must start the picker; its intent is kept so the result can be paired with the
        // request later.
        Intent asked = nextStarted(form);
        assertEquals(CommonSignFlowFormActivity.class.getName(), asked.getComponent().getClassName());
        CommonSignFlowFormActivity picker = open(asked, CommonSignFlowFormActivity.class);
        // Idling the main looper lets the RecyclerView create its rows before they are searched.
        // Rows that are not attached children would be missed.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = picker.findViewById(R.id.rv);
        // Each name ticks every attached row whose name matches it, so a name shown twice is
        // ticked twice.
        for (String n : names) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (text(rv.getChildAt(i), R.id.tvName).equals(n)) {
                    rv.getChildAt(i).findViewById(R.id.cb_person).performClick();
                }
            }
        }
        // The toolbar's right frame confirms and sets the picker's result. receiveResult then
        // delivers that result to the form the way onActivityResult would.
        picker.findViewById(R.id.toolbarRightFrame).performClick();
        shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Confirms the latest confirm dialog (its 确定 is the negative button). */
    private static void confirm() {
        // Waits for a showing alert that is not a ProgressDialog, which is itself an AlertDialog,
        // so a loading spinner is not mistaken for the confirm prompt.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the click posted, such as the request it starts, before the caller
        // checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the server's stored forms by number. It returns null when none matches, so a
     * caller's get(...) on the result would then throw.
     */
    private JsonObject form(String frmno) {
        for (JsonElement e : server.list("forms")) {
            if (frmno.equals(e.getAsJsonObject().get("frmno").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject lastForm() {
        // Returns the most recently appended form; it throws if the list is empty.
        return server.list("forms").get(server.list("forms").size() - 1).getAsJsonObject();
    }

    /** The car request form opened from the list screen's apply button, with company and manager looked up. */
    private CarApplyFormActivity openCarForm() {
        CarApplyActivity list = open(new Intent(RuntimeEnvironment.getApplication(), CarApplyActivity.class), CarApplyActivity.class);
        // On the list screen the toolbar's right frame is the apply button, which starts the form.
        tap(list.findViewById(R.id.toolbarRightFrame));
        CarApplyFormActivity form = open(nextStarted(list), CarApplyFormActivity.class);
        // The table name is the signal that the form has finished setting up after opening.
        waitFor(() -> text(form, R.id.tv_tableName).equals("公务派车单"));
        return form;
    }

    private static void fillCar(CarApplyFormActivity form) {
        ((TextView) form.findViewById(R.id.et_reason)).setText("拜访客户");
        // A start one year ahead and an end two years ahead keep both times in the future and the
        // end after the start. The filing test checks that the stored lyr begins with next year.
        touch(form.findViewById(R.id.iv_startTime));
        pickYearsAhead(1);
        touch(form.findViewById(R.id.iv_endTime));
        pickYearsAhead(2);
        // Ticking cb_meet is what the filing test later sees stored in the jieren field.
        form.findViewById(R.id.cb_meet).performClick();
        ((TextView) form.findViewById(R.id.et_startPlace)).setText("公司总部");
        ((TextView) form.findViewById(R.id.et_endPlace)).setText("机场");
        ((TextView) form.findViewById(R.id.et_carpeople)).setText("张三");
    }

    // ------------------------------------------------------------------ car requests

    @Test
    public void carListsPerTabOpenReadOnlyAndVoidReturned() {
        login("zhangsan", "123456");
        CarApplyActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), CarApplyActivity.class), CarApplyActivity.class);

        // For this user the seed data has nothing in the signing tab.
        assertEquals(0, rows(tab(screen, 0)));
        ListView archived = tab(screen, 1);
        // loadMore runs before counting, and the expected single archived row depends on it.
        loadMore((XListView) archived);
        assertEquals(1, rows(archived));
        assertEquals("接送来访客户", text(row(archived, 0), R.id.rl2_tvcenter));

        // Position 1 is the first data row, after the header.
        archived.performItemClick(row(archived, 0), 1, 0);
        CarApplyFormActivity read = open(nextStarted(screen), CarApplyFormActivity.class);
        assertEquals("GWPC202405200901", text(read, R.id.toolbarTitle));
        assertEquals("刘师傅", text(read, R.id.et_cardriver));
        assertEquals("粤B12345", text(read, R.id.et_carnumber));
        assertEquals("2024/05/20 09:00", text(read, R.id.tv_startTime));
        assertTrue(((android.widget.CheckBox) read.findViewById(R.id.cb_type)).isChecked());
        // A form opened from the archive is read-only, so its apply button is hidden.
        assertEquals(View.GONE, read.findViewById(R.id.bt_apply).getVisibility());

        ListView returned = tab(screen, 2);
        assertEquals(1, rows(returned));
        // The row's right button voids the returned form. Two confirms follow: the prompt, then a
        // second dialog.
        row(returned, 0).findViewById(R.id.rl5_btright).performClick();
        confirm();
        confirm();
        assertEquals(0, rows(returned));
        // The server records the void in the stored form's status field, and the row leaves the
        // tab.
        assertEquals("作废", form("GWPC202406030902").get("status").getAsString());
    }

    @Test
    public void fileCarRequestGoesToManagerAndShowsInList() {
        login("zhangsan", "123456");
        CarApplyFormActivity form = openCarForm();
        // The company line comes from the lookup, and the visible sign section means this user
        // must choose a sign flow.
        assertEquals("示例实业有限公司", text(form, R.id.tv_tableCompany));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_sign).getVisibility());
        fillCar(form);
        chooseSignFlow(form, "王五");
        assertEquals("王五", text(form, R.id.tv_signflow));

        tap(form.findViewById(R.id.bt_apply));
        confirm();
        // Success is detected from the title of the latest alert, not from a toast.
        waitFor(() -> "派车单开立成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        JsonObject filed = lastForm();
        assertEquals("GWPC", filed.get("kind").getAsString());
        assertEquals("王五", filed.get("nextsigner").getAsString());
        // fillCar moved the start year one ahead, so the first four characters of lyr must equal
        // next calendar year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1), filed.get("lyr").getAsString().substring(0, 4));
        assertEquals("接人", filed.get("jieren").getAsString());

        // A fresh list screen reloads from the server, so the new form appears in the signing tab
        // with its number and next signer.
        CarApplyActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), CarApplyActivity.class), CarApplyActivity.class);
        ListView signing = tab(screen, 0);
        assertEquals(1, rows(signing));
        assertEquals(filed.get("frmno").getAsString(), text(row(signing, 0), R.id.rl2_tvright));
        assertEquals("王五", text(row(signing, 0), R.id.rl4_tvright));
    }

    @Test
    public void carFormRefusesMissingFieldAndFlowNotEndingWithManager() {
        login("zhangsan", "123456");
        CarApplyFormActivity form = openCarForm();
        // The form count before filing proves that neither refusal below stores anything.
        int before = server.list("forms").size();
        fillCar(form);
        ((TextView) form.findViewById(R.id.et_carpeople)).setText("");
        tap(form.findViewById(R.id.bt_apply));
        // An empty passenger field is refused with a toast as soon as apply is tapped.
        assertEquals("请填写乘车人员", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.et_carpeople)).setText("张三");
        chooseSignFlow(form, "李四");
        tap(form.findViewById(R.id.bt_apply));
        // A flow that does not end with the department manager is refused with a toast that ends
        // in a space and that manager's name. String.valueOf turns a null toast text into the
        // string "null", so the wait does not throw.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(" 王五"));
        assertEquals(before, server.list("forms").size());
    }

    @Test
    public void managerFilesCarRequestWithoutSignFlowToDispatcher() {
        // Making the logged-in user the first department's manager before login changes the path
        // the form takes.
        server.list("departments").get(0).getAsJsonObject().addProperty("manager", "张三");
        login("zhangsan", "123456");
        CarApplyFormActivity form = openCarForm();
        // For a manager the sign section is hidden, and filing goes straight to the dispatch step
        // with no chosen signer.
        waitFor(() -> form.findViewById(R.id.ll_sign).getVisibility() == View.GONE);
        int before = server.list("forms").size();
        fillCar(form);
        tap(form.findViewById(R.id.bt_apply));
        confirm();
        // Waits on the stored count, not on a dialog, because this path's success is checked on
        // the server side.
        waitFor(() -> server.list("forms").size() == before + 1);
        assertEquals("总务派车", lastForm().get("nextsigner").getAsString());
    }

    @Test
    public void formsLeftWhileTheirLookupsRunShowNoDialogWhenTheLookupsFail() {
        login("zhangsan", "123456");
        // company-name and manager look-ups that fail, answered only once both forms are left
        CountDownLatch left = new CountDownLatch(1);
        server.route("/common/failsLate", p -> {
            left.await(10, TimeUnit.SECONDS);
            return new NotesApiServer.Raw(500, "text/plain; charset=UTF-8", new byte[0]);
        });
        String failing = server.root() + "/common/failsLate";
        // These are static Services_Interface fields, so both forms send their company and manager
        // lookups to the failing route.
        Services_Interface.getCompanyTableName = failing;
        Services_Interface.getDeptManager = failing;
        int[] failed = {0};
        // Counts finished Volley requests to the failing address. Two forms with two lookups each
        // give the 4 waited for below.
        RequestQueue.RequestFinishedListener<Object> count = r -> failed[0] += r.getUrl().startsWith(failing) ? 1 : 0;
        RequestQueue queue = HttpUtil.getRequestQueue(RuntimeEnvironment.getApplication());
        queue.addRequestFinishedListener(count);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        open(new Intent(RuntimeEnvironment.getApplication(), CarApplyFormActivity.class), CarApplyFormActivity.class)
                .findViewById(R.id.bt_back).performClick();
        open(new Intent(RuntimeEnvironment.getApplication(), TicketApplyFormActivity.class), TicketApplyFormActivity.class)
                .findViewById(R.id.bt_back).performClick();
        left.countDown();
        waitFor(() -> failed[0] == 4);
        // The listener is removed so it stops counting once this test is done.
        queue.removeRequestFinishedListener(count);
        // No alert was created by the failures: the latest alert is still the same instance as
        // before.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    // ------------------------------------------------------------------ ticket requests

    @Test
    public void ticketListsOpenArchivedAndDeleteDraft() {
        login("zhangsan", "123456");
        TicketApplyActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), TicketApplyActivity.class), TicketApplyActivity.class);

        // Tab 1 is the archive; it is loaded further before counting, as on the car screen.
        ListView archived = tab(screen, 1);
        loadMore((XListView) archived);
        assertEquals(1, rows(archived));
        // The archived row shows the request's description in this cell.
        assertEquals("深圳-北京往返，参加系统培训", text(row(archived, 0), R.id.rl20_tvright));
        archived.performItemClick(row(archived, 0), 1, 0);
        TicketApplyFormActivity read = open(nextStarted(screen), TicketApplyFormActivity.class);
        assertEquals("DP202404150903", text(read, R.id.toolbarTitle));
        assertEquals("机票", text(read, R.id.tv_type));
        assertEquals("CC1001", text(read, R.id.tv_costCenter));
        assertTrue(((android.widget.CheckBox) read.findViewById(R.id.cb_gongfei)).isChecked());
        assertTrue(((android.widget.CheckBox) read.findViewById(R.id.cb_dingwei)).isChecked());
        assertEquals("经济舱", text(read, R.id.tv_desc));
        // An archived ticket form opens read-only, so apply is hidden.
        assertEquals(View.GONE, read.findViewById(R.id.bt_apply).getVisibility());

        ListView drafts = tab(screen, 2);
        assertEquals(1, rows(drafts));
        // The draft row's right button deletes it after two confirms.
        row(drafts, 0).findViewById(R.id.rl5_btright).performClick();
        confirm();
        confirm();
        assertEquals(0, rows(drafts));
        // Deleting a draft marks the stored form voided rather than removing it from the server
        // list.
        assertTrue(form("DP202407010904").get("voided").getAsBoolean());
    }

    /** The ticket form opened from the list screen, with a type, reason, route and dates filled in. */
    private TicketApplyFormActivity openTicketForm() {
        TicketApplyActivity list = open(new Intent(RuntimeEnvironment.getApplication(), TicketApplyActivity.class), TicketApplyActivity.class);
        tap(list.findViewById(R.id.toolbarRightFrame));
        TicketApplyFormActivity form = open(nextStarted(list), TicketApplyFormActivity.class);
        // The company line is the signal that the form's lookup has answered.
        waitFor(() -> text(form, R.id.tv_tableCompany).equals("示例实业有限公司"));
        // Picks the air-ticket type and the business-trip reason.
        form.findViewById(R.id.rb_ticketAir).performClick();
        form.findViewById(R.id.rb_chuchai).performClick();
        ((TextView) form.findViewById(R.id.et_description)).setText("张三、李四 深圳-上海往返");
        tap(form.findViewById(R.id.iv_startDate));
        // The start date stays in the current year and the end date moves one year later, so the
        // end comes after the start.
        pickYearsAhead(0);
        tap(form.findViewById(R.id.iv_endDate));
        pickYearsAhead(1);
        return form;
    }

    /** The cost centre picker as the user uses it: the first row is picked and handed back. */
    private static void chooseCostCenter(Activity form) {
        // The tap must start the cost centre picker; its intent is kept to pair the result.
        tap(form.findViewById(R.id.iv_costCenter));
        Intent asked = nextStarted(form);
        CostcenterFormActivity picker = open(asked, CostcenterFormActivity.class);
        RecyclerView rv = picker.findViewById(R.id.rv);
        // Rows come from a server request, so wait until at least one is attached.
        waitFor(() -> rv.getChildCount() > 0);
        // Clicking a row sets the picker's result, which is then handed to the form.
        rv.getChildAt(0).performClick();
        shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void fileTicketRequestWithCostCenterAndSignFlow() {
        login("zhangsan", "123456");
        TicketApplyFormActivity form = openTicketForm();
        chooseCostCenter(form);
        String costCenter = text(form, R.id.tv_costCenter);
        // Only checks that some cost centre was filled in; the stored value is compared with it
        // below.
        assertTrue(!costCenter.isEmpty());
        chooseSignFlow(form, "王五");

        tap(form.findViewById(R.id.bt_apply));
        confirm();
        waitFor(() -> "订票核定单开立成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        JsonObject filed = lastForm();
        assertEquals("DP", filed.get("kind").getAsString());
        // The stored form carries the same cost centre the form displayed.
        assertEquals(costCenter, filed.get("costcenter").getAsString());
        assertEquals("机票", filed.get("tpye").getAsString());
        assertEquals("王五", filed.get("nextsigner").getAsString());

        TicketApplyActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), TicketApplyActivity.class), TicketApplyActivity.class);
        ListView signing = tab(screen, 0);
        // The new form's number shows in the signing tab after a fresh load.
        assertEquals(filed.get("frmno").getAsString(), text(row(signing, 0), R.id.rl2_tvright));
    }

    @Test
    public void managerTicketFlowMustEndWithDeptApprover() {
        server.list("departments").get(0).getAsJsonObject().addProperty("manager", "张三");
        login("zhangsan", "123456");
        TicketApplyFormActivity form = openTicketForm();
        int before = server.list("forms").size();
        ((TextView) form.findViewById(R.id.tv_costCenter)).setText("CC1001");
        chooseSignFlow(form, "王五");
        tap(form.findViewById(R.id.bt_apply));
        // For a manager the flow must end with the department approver, whose name ends the
        // refusal toast.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(" 孙七"));

        // With the approver as the last signer, filing succeeds and the approver becomes the next
        // signer.
        chooseSignFlow(form, "孙七");
        tap(form.findViewById(R.id.bt_apply));
        confirm();
        waitFor(() -> server.list("forms").size() == before + 1);
        assertEquals("CC1001", lastForm().get("costcenter").getAsString());
        assertEquals("孙七", lastForm().get("nextsigner").getAsString());
    }

    @Test
    public void aTicketListThatFailsAfterItsScreenIsClosedIsLeftAlone() {
        login("zhangsan", "123456");
        // Runs the base class's check on the ticket list screen.
        answersReachTheClosedScreen(TicketApplyActivity.class, true);
    }

    @Test
    public void managerWithoutDeptApproverIsToldWhy() {
        server.list("departments").get(0).getAsJsonObject().addProperty("manager", "张三");
        // Removing the first seeded department approver leaves this manager with none, so filing
        // is refused with a toast.
        server.seed.getAsJsonObject("affairs").getAsJsonArray("deptApprovers").remove(0);
        login("zhangsan", "123456");
        TicketApplyFormActivity form = openTicketForm();
        ((TextView) form.findViewById(R.id.tv_costCenter)).setText("CC1001");
        tap(form.findViewById(R.id.bt_apply));
        waitFor(() -> "未找到部门直属主管".equals(ShadowToast.getTextOfLatestToast()));
    }
}
