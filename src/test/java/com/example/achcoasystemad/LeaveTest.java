/*
 * Exercises the leave and public-errand screens end to end under Robolectric against the stub
 * server: the four-tab list, read-only forms, voiding, filing through a sign flow and the form's
 * checks. Before each test zhangsan logs in, the server's schedules are replaced by one
 * early-shift rota, and a two-person common sign list is stored in the account preferences, which
 * fixes working hours and sign-flow candidates. The helpers at the end act as the user's gestures:
 * they tap icons, turn picker wheels through reflection, hand activity results back by hand and
 * answer alert dialogs found by title or message. Results are checked both on screen and in the
 * server's forms list.
 */
package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.achcoasystemad.Activity.Base.CommonAgentFormActivity;
import com.example.achcoasystemad.Activity.Base.HomeActivity;
import com.example.achcoasystemad.Activity.Base.CommonSignFlowFormActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRAbsenceActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRAbsenceFormActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRAbsenceGcdFormActivity;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;
import com.example.achcoasystemad.View.XListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

/** Leave (请假单) and public errand (公出单): the list, reading, voiding, filing, and the form's rules. */
public class LeaveTest extends AppTestBase {

    @Before
    public void loginZhangsan() {
        login("zhangsan", "123456");
        // 张三 works the early shift (08:00-16:00) every day, so the hours of any day are known
        JsonObject rota = new JsonObject();
        rota.addProperty("empno", "10001");
        rota.addProperty("from", "2024-01-01");
        JsonArray cycle = new JsonArray();
        cycle.add("早班");
        rota.add("cycle", cycle);
        // Empties the schedules array in place, always removing index 0 until none remain; the
        // server's own array is changed rather than replaced, so the server sees only the rota
        // added next.
        JsonArray schedules = server.list("schedules");
        while (schedules.size() > 0) {
            schedules.remove(0);
        }
        schedules.add(rota);
        // the sign-flow picker's common list: his department head and the HR head
        SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(org.robolectric.RuntimeEnvironment.getApplication(),
                "listJsonSign", "[{\"name\":\"王五\",\"jobnumber\":\"10003\",\"ou1\":\"示例实业有限公司\",\"ou2\":\"信息中心\"},"
                        + "{\"name\":\"李四\",\"jobnumber\":\"10002\",\"ou1\":\"示例实业有限公司\",\"ou2\":\"人力资源部\"}]");
    }

    // ------------------------------------------------------------------ the list

    @Test
    public void eachTabListsTheCallersFormsInThatState() {
        // Built without a separate login; the one in loginZhangsan covers it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // Manual measure and layout so the grid's view holders exist before tile 7 is clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 800);
        click(grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.linearLayout));
        Intent leave = nextStarted(home);
        assertEquals(HRAbsenceActivity.class.getName(), leave.getComponent().getClassName());
        HRAbsenceActivity list = open(leave, HRAbsenceActivity.class);
        assertEquals("请假申请", text(list, R.id.toolbarTitle));
        // Tab 0 is the in-signing tab; tabList selects it through the pager and returns that
        // page's list.
        ListView inSigning = tabList(list, 0);
        waitFor(() -> rows(inSigning) == 1);
        loadMore((XListView) inSigning);
        View row = row(inSigning, 0);
        assertEquals("QJ202405160001", text(row, R.id.rl2_tvright));
        assertEquals("签核中", text(row, R.id.rl1_tvright));
        // The period joins the start and end of the form on one line, here the early shift's
        // 08:00-16:00 on a single day.
        assertEquals("2024/05/16 08:00-2024/05/16 16:00", text(row, R.id.rl3_tvright));
        assertEquals("王五", text(row, R.id.rl4_tvright));
        // rl5, whose button is shown for returned forms in tab 2, is hidden for a form in signing.
        assertEquals(View.GONE, row.findViewById(R.id.rl5).getVisibility());

        ListView archived = tabList(list, 1);
        waitFor(() -> rows(archived) == 1);
        assertEquals("QJ202403050002", text(row(archived, 0), R.id.rl2_tvright));
        // Archived forms hide rl4, the row that showed 王五 for the form in signing.
        assertEquals(View.GONE, row(archived, 0).findViewById(R.id.rl4).getVisibility());

        ListView returned = tabList(list, 2);
        waitFor(() -> rows(returned) == 2);
        assertEquals(View.VISIBLE, row(returned, 0).findViewById(R.id.rl5_btright).getVisibility());

        ListView mine = tabList(list, 3);
        // Tab 3 lists every form of the caller: 1 + 1 + 2 from the three tabs above makes 4.
        waitFor(() -> rows(mine) == 4);
    }

    @Test
    public void tappingAFormOpensItReadOnly() {
        // Opened with an empty intent; the tabs load through the pager as they do from home.
        HRAbsenceActivity list = open(new Intent(), HRAbsenceActivity.class);
        ListView archived = tabList(list, 1);
        waitFor(() -> rows(archived) == 1);
        // Position 1 because adapter position 0 is the pull-to-refresh header, so the first form
        // sits at 1, as row() also assumes.
        archived.performItemClick(row(archived, 0), 1, 0);
        Intent read = nextStarted(list);
        assertEquals(HRAbsenceFormActivity.class.getName(), read.getComponent().getClassName());
        HRAbsenceFormActivity form = open(read, HRAbsenceFormActivity.class);
        assertEquals("QJ202403050002", text(form, R.id.toolbarTitle));
        assertEquals("已归档", text(form, R.id.tv_status));
        assertEquals("身体不适", text(form, R.id.et_reason));
        // A read-only form hides the apply button and the type picker icon.
        assertEquals(View.GONE, form.findViewById(R.id.bt_apply).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.iv_type1).getVisibility());
        // Row 2 is shown because this form has two items; its 4 hours are part of the form's 20 in
        // total, and row 3 stays hidden.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_item2_1).getVisibility());
        assertEquals("2024/03/13", text(form, R.id.tv_startTimeymd2));
        assertEquals("病假", text(form, R.id.tv_type2));
        assertEquals("4", text(form, R.id.et_hours2));
        assertEquals("20", text(form, R.id.et_total_hours));
        assertEquals(View.GONE, form.findViewById(R.id.ll_item3_1).getVisibility());
    }

    @Test
    public void voidingAReturnedFormTakesItOffTheList() {
        HRAbsenceActivity list = open(new Intent(), HRAbsenceActivity.class);
        ListView returned = tabList(list, 2);
        waitFor(() -> rows(returned) == 2);
        View errand = row(returned, 1);
        assertEquals("GCD202406030003", text(errand, R.id.rl2_tvright));
        // Position 2 is header plus row index 1; an errand row opens the errand form, not the
        // leave form.
        returned.performItemClick(errand, 2, 0);
        assertEquals(HRAbsenceGcdFormActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        // The void button on the row, then two dialogs in turn: the confirmation, then the success
        // notice, each closed with the negative button.
        errand.findViewById(R.id.rl5_btright).performClick();
        answer(getString(R.string.form_zuofei_confirm_title), AlertDialog.BUTTON_NEGATIVE);
        answer("作废成功", AlertDialog.BUTTON_NEGATIVE);
        // The list drops the voided row without a reload, leaving only the leave form.
        assertEquals(1, rows(returned));
        assertEquals("QJ202406100004", text(row(returned, 0), R.id.rl2_tvright));
        assertEquals("作废", form(server, "GCD202406030003").get("status").getAsString());

        // A newly opened list also shows a single row, so the void was stored on the server, not
        // just removed from the screen.
        HRAbsenceActivity again = open(new Intent(), HRAbsenceActivity.class);
        ListView reloaded = tabList(again, 2);
        waitFor(() -> rows(reloaded) == 1);
    }

    @Test
    public void everyPullToRefreshEndsItsRefreshingHeader() {
        HRAbsenceActivity list = open(new Intent(), HRAbsenceActivity.class);
        ListView inSigning = tabList(list, 0);
        waitFor(() -> rows(inSigning) == 1);
        TextView header = (TextView) inSigning.getAdapter().getView(0, null, inSigning);
        // Each pass checks that the header reads 正在刷新... at the pull, and that once the clock has
        // run two seconds and the latest dialog has closed, it no longer does.
        for (int pull = 1; pull <= 20; pull++) { // the 20th is past the list's refresh budget
            pullDown(inSigning);
            assertEquals("正在刷新...", header.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNotEquals("pull " + pull, "正在刷新...", header.getText().toString());
        }
    }

    @Test
    public void twoQuickPullsLeaveNoProgressDialogBehind() {
        HRAbsenceActivity list = open(new Intent(), HRAbsenceActivity.class);
        ListView inSigning = tabList(list, 0);
        waitFor(() -> rows(inSigning) == 1);
        pullDown(inSigning);
        pullDown(inSigning); // before the first pull's fetch has started
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Every dialog ever shown must be closed, and the list still holds one row rather than a
        // copy from each fetch.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(1, rows(inSigning));
    }

    // ------------------------------------------------------------------ filing

    @Test
    public void fileLeaveWithSignFlowThenItIsListedInSigning() {
        HRAbsenceFormActivity form = open(new Intent(), HRAbsenceFormActivity.class);
        // Waits for the table name and company to load; the sign section shows because zhangsan is
        // not the head of his department.
        waitFor(() -> text(form, R.id.tv_tableName).equals("请假单"));
        assertEquals("示例实业有限公司", text(form, R.id.tv_tableCompany));
        waitFor(() -> form.findViewById(R.id.ll_sign).getVisibility() == View.VISIBLE);

        pickOption(form, R.id.iv_type1, "事假");
        fillPeriod(form, 1, "08:00", "12:00");
        pickAgent(form, "王五");
        pickOption(form, R.id.iv_reason, "家事");
        // Asks for the hours: 08:00-12:00 lies inside the 08:00-16:00 shift, so 4 is written both
        // to the total and to row 1.
        click(form.findViewById(R.id.bt_celtimes));
        waitFor(() -> text(form, R.id.et_total_hours).equals("4"));
        assertEquals("4", text(form, R.id.et_hours1));
        pickSignFlow(form, "王五");
        assertEquals("王五", text(form, R.id.tv_signflow));

        click(form.findViewById(R.id.bt_apply));
        answer(getString(R.string.form_apply_confirm_title), AlertDialog.BUTTON_NEGATIVE);
        // Returns the form number shown in the success dialog, used to find the filed form on the
        // server.
        String frmno = waitForFiled("请假单开立成功");
        JsonObject filed = form(server, frmno);
        assertEquals("签核中", filed.get("status").getAsString());
        assertEquals("事假", filed.get("type").getAsString());
        assertEquals("家事", filed.get("daysdescription").getAsString());
        assertTrue(form.isFinishing());

        HRAbsenceActivity list = open(new Intent(), HRAbsenceActivity.class);
        ListView inSigning = tabList(list, 0);
        // The seeded form plus this one makes 2, and the new one is row 0, so the tab lists the
        // newest first.
        waitFor(() -> rows(inSigning) == 2);
        assertEquals(frmno, text(row(inSigning, 0), R.id.rl2_tvright));
        assertEquals("王五", text(row(inSigning, 0), R.id.rl4_tvright));
    }

    @Test
    public void filePublicErrandFromTheListMenu() {
        HRAbsenceActivity list = open(new Intent(), HRAbsenceActivity.class);
        // The toolbar's right frame opens a menu dialog whose 公出单 entry starts the errand form.
        click(list.findViewById(R.id.toolbarRightFrame));
        Dialog menu = ShadowDialog.getLatestDialog();
        clickText(menu.getWindow().getDecorView(), "公出单");
        HRAbsenceGcdFormActivity form = open(nextStarted(list), HRAbsenceGcdFormActivity.class);
        waitFor(() -> text(form, R.id.tv_tableCompany).equals("示例实业有限公司"));
        assertEquals("公出单", text(form, R.id.tv_tableName));
        // The errand form's type is fixed as 公出, so no type is picked below.
        assertEquals("公出", text(form, R.id.tv_type1));

        fillPeriod(form, 1, "13:00", "15:30");
        pickAgent(form, "王五");
        ((EditText) form.findViewById(R.id.et_reason)).setText("客户现场调试");
        click(form.findViewById(R.id.bt_celtimes));
        // 13:00 to 15:30 is 2.5 hours, shown without a trailing zero.
        waitFor(() -> text(form, R.id.et_total_hours).equals("2.5"));
        pickSignFlow(form, "王五");
        click(form.findViewById(R.id.bt_apply));
        answer(getString(R.string.form_apply_confirm_title), AlertDialog.BUTTON_NEGATIVE);
        String frmno = waitForFiled("公出单开立成功");
        JsonObject filed = form(server, frmno);
        assertEquals("GCD", filed.get("kind").getAsString());
        assertEquals("frmGCD", filed.get("form").getAsString());
        assertEquals("2.5", filed.get("totalresthours").getAsString());

        ListView mine = tabList(list, 3);
        // The list screen opened before filing is still alive; tab 3 grows from the 4 seen earlier
        // to 5, with the new form first.
        waitFor(() -> rows(mine) == 5);
        assertEquals(frmno, text(row(mine, 0), R.id.rl2_tvright));
    }

    // ------------------------------------------------------------------ the rules

    @Test
    public void incompleteLeaveIsRefusedOnScreenAndNothingIsSent() {
        HRAbsenceFormActivity form = open(new Intent(), HRAbsenceFormActivity.class);
        waitFor(() -> form.findViewById(R.id.ll_sign).getVisibility() == View.VISIBLE);
        // Server forms are counted before any press, so the final check proves that no refused
        // press sent anything.
        int filed = server.list("forms").size();

        // The checks run in a fixed order (agent, reason, items, computed total), and each press
        // below clears exactly one of them.
        click(form.findViewById(R.id.bt_apply));
        assertEquals("请挑选代理人！", ShadowToast.getTextOfLatestToast());
        pickAgent(form, "孙七");
        // The name shows at once, but the server's check of the agent answers later, as a toast.
        waitFor(() -> "代理人孙七不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(form.findViewById(R.id.bt_apply)); // the refused agent is not kept
        assertEquals("请挑选代理人！", ShadowToast.getTextOfLatestToast());
        pickAgent(form, "王五");
        click(form.findViewById(R.id.bt_apply));
        assertEquals("请填写申请事由", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_reason)).setText("家事");
        click(form.findViewById(R.id.bt_apply));
        assertEquals("请将第1行请假项次填写完整", ShadowToast.getTextOfLatestToast());
        pickOption(form, R.id.iv_type1, "病假");
        fillPeriod(form, 1, "08:00", "10:00");
        // Type and period alone still leave row 1 incomplete, because its hours are empty.
        click(form.findViewById(R.id.bt_apply));
        assertEquals("请将第1行请假项次填写完整", ShadowToast.getTextOfLatestToast());
        // hours typed by hand, but no total from the calculation
        ((EditText) form.findViewById(R.id.et_hours1)).setText("2");
        click(form.findViewById(R.id.bt_apply));
        assertEquals(getString(R.string.HRAbsence_title_celtimes_hint), ShadowToast.getTextOfLatestToast());
        // Runs any queued work so that a request, if one were sent, would already have reached the
        // server.
        idle();
        assertEquals(filed, server.list("forms").size());
    }

    @Test
    public void rowsCanBeAddedUpToSixAndRemovedDownToOne() {
        HRAbsenceFormActivity form = open(new Intent(), HRAbsenceFormActivity.class);
        View add = form.findViewById(R.id.bt_add_item);
        View remove = form.findViewById(R.id.bt_remove_item);
        assertEquals(View.GONE, form.findViewById(R.id.ll_item2_1).getVisibility());
        // Five adds on top of the starting row make six, whose last field ll_item6_3 then shows; a
        // seventh add is refused with the maximum hint.
        for (int i = 0; i < 5; i++) {
            click(add);
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_item6_3).getVisibility());
        click(add);
        assertEquals(getString(R.string.HRAbsence_title_itemMAX_hint), ShadowToast.getTextOfLatestToast());

        // Row 6 is given a value so that its removal can be checked to clear it.
        pickOption(form, R.id.iv_type6, "婚假");
        assertEquals("婚假", text(form, R.id.tv_type6));
        // Five removes go back to a single row; a further remove is refused with the minimum hint.
        for (int i = 0; i < 5; i++) {
            click(remove);
        }
        assertEquals(View.GONE, form.findViewById(R.id.ll_item2_1).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_item6_3).getVisibility());
        click(remove);
        assertEquals(getString(R.string.HRAbsence_title_itemMIN_hint), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) {
            click(add);
        }
        // a removed row comes back empty
        assertEquals("", text(form, R.id.tv_type6));
    }

    @Test
    public void departmentHeadFilesWithoutFlowOthersMustEndTheFlowWithTheirHead() {
        HRAbsenceGcdFormActivity form = open(new Intent(), HRAbsenceGcdFormActivity.class);
        waitFor(() -> form.findViewById(R.id.ll_sign).getVisibility() == View.VISIBLE);
        fillPeriod(form, 1, "08:00", "09:00");
        pickAgent(form, "王五");
        ((EditText) form.findViewById(R.id.et_reason)).setText("送样品");
        click(form.findViewById(R.id.bt_celtimes));
        waitFor(() -> text(form, R.id.et_total_hours).equals("1"));
        // a flow that does not end with the head (王五) is refused before anything is sent
        pickSignFlow(form, "王五", "李四");
        int filed = server.list("forms").size();
        click(form.findViewById(R.id.bt_apply));
        // The refusal toast is the resource text, a space and the head's name.
        waitFor(() -> (getString(R.string.form_sign_endnodeptmanager_hint) + " 王五").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(filed, server.list("forms").size());

        // 张三 made head of his department: no flow to pick, and the form needs no department signature
        server.list("departments").get(0).getAsJsonObject().addProperty("manager", "张三");
        HRAbsenceGcdFormActivity head = open(new Intent(), HRAbsenceGcdFormActivity.class);
        // Waits for the company, then runs queued work so that any later change to ll_sign has
        // happened before it is checked.
        waitFor(() -> text(head, R.id.tv_tableCompany).length() > 0);
        idle();
        assertEquals(View.GONE, head.findViewById(R.id.ll_sign).getVisibility());
        fillPeriod(head, 1, "08:00", "09:00");
        pickAgent(head, "王五");
        ((EditText) head.findViewById(R.id.et_reason)).setText("送样品");
        click(head.findViewById(R.id.bt_celtimes));
        waitFor(() -> text(head, R.id.et_total_hours).equals("1"));
        click(head.findViewById(R.id.bt_apply));
        answer(getString(R.string.form_apply_confirm_title), AlertDialog.BUTTON_NEGATIVE);
        JsonObject filedByHead = form(server, waitForFiled("公出单开立成功"));
        // A form filed by the head goes straight to archived, with an empty department flow.
        assertEquals("已归档", filedByHead.get("status").getAsString());
        assertEquals("", filedByHead.get("deptflow").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    /** A pull down on the list, as far as its refresh header asks. */
    private static void pullDown(ListView list) {
        // Only two events: down at y=10 and up at y=400 a hundred milliseconds later, with no move
        // between them.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    private static String getString(int id) {
        // Reads the resource through the Robolectric application, since the helpers are static and
        // have no activity.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    private static void idle() {
        // Runs every task due on the paused main looper now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // The cast fails with ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list of the tab at index (selected as a user does), once its page is shown. */
    private static ListView tabList(HRAbsenceActivity list, int index) {
        ViewPager pager = list.findViewById(R.id.mViewPager);
        // Uses setCurrentItem as a swipe would, then runs the looper so the page and its fragment
        // exist.
        pager.setCurrentItem(index);
        idle();
        androidx.fragment.app.Fragment page = null;
        for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Page fragments carry their tab as the int argument index, counted from 1, so tab 0
            // matches index 1; if several match, the last one found is kept.
            if (f.getArguments() != null && f.getArguments().getInt("index") == index + 1) {
                page = f;
            }
        }
        assertNotNull(page);
        // The page must have been marked visible by the pager, as a real swipe marks it.
        assertTrue(page.getUserVisibleHint());
        return page.getView().findViewById(R.id.tv_selview);
    }

    /** Data rows shown (header and footer left out). */
    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A null adapter counts as 0 so waitFor can check before the list is set up; with 1
        // header, 1 footer and 1 form the adapter holds 3, and 3 - 1 - 1 gives 1.
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Shifts i past the header rows and builds the row fresh, with no recycled view.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Waits for the latest (non-progress) alert dialog with this title or message and presses the button. */
    private static void answer(String titleOrMessage, int button) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so the latest alert can be a progress dialog;
            // those are skipped, and so are dialogs already closed.
            if (d == null || d instanceof ProgressDialog || !d.isShowing()) {
                return false;
            }
            ShadowAlertDialog sd = shadowOf(d);
            // String.valueOf turns a missing title or message into "null" instead of throwing, so
            // such a dialog simply fails to match.
            return titleOrMessage.equals(String.valueOf(sd.getTitle())) || titleOrMessage.equals(String.valueOf(sd.getMessage()));
        });
        // Fetched again at click time; idle() then runs what the button's handler queued.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Waits for the "filed" dialog, closes it and returns the form number it shows. */
    private static String waitForFiled(String title) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && !(d instanceof ProgressDialog) && title.equals(String.valueOf(shadowOf(d).getTitle()));
        });
        String msg = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The message must start with 单号为：, and the form number is what follows its 4 characters.
        assertTrue(msg, msg.startsWith("单号为："));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        return msg.substring("单号为：".length());
    }

    private static JsonObject form(stub.notesapi.NotesApiServer server, String frmno) {
        // Searches the server's forms one by one by frmno; a number not found fails the test with
        // an AssertionError naming it.
        for (JsonElement e : server.list("forms")) {
            if (frmno.equals(e.getAsJsonObject().get("frmno").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("not filed: " + frmno);
    }

    /** Opens the options picker behind the icon, turns its wheel to the label and confirms. */
    private static void pickOption(Activity a, int icon, String label) {
        click(a.findViewById(icon));
        ViewGroup content = a.findViewById(android.R.id.content);
        // The wheel and submit button are found by the tags options1 and btnSubmit under the
        // activity's content view, so this picker is shown inside the activity; pickers shown as
        // dialogs go through confirmDialogPicker instead.
        NumberPicker wheel = content.findViewWithTag("options1");
        assertNotNull(wheel);
        turn(wheel, label);
        content.findViewWithTag("btnSubmit").performClick();
        idle();
    }

    /** Turns a wheel to the label as a scroll does (the value changes and the listener hears it). */
    private static void turn(NumberPicker wheel, String label) {
        // The wheel's value is its minimum plus the label's index among the shown values; with a
        // minimum of 0 and the label at index 3 it is set to 3, and a missing label fails the
        // assertion.
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(label);
        assertTrue(label, index >= 0);
        try {
            // The private setValueInternal with true as its second argument changes the value and
            // notifies the change listener, which setValue alone does not.
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(wheel, wheel.getMinValue() + index, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Row k's period: today (the date pickers open on today) from one time to another. */
    private static void fillPeriod(Activity a, int k, String from, String to) {
        // Row k's view ids are found by name on R.id through reflection, e.g. k = 1 gives
        // iv_startTimeymd1; an unknown name turns into an AssertionError.
        Class<?> ids = R.id.class;
        try {
            // Each date picker is opened and confirmed as it opens, so both dates stay at today;
            // only the times are chosen.
            touch(a.findViewById(ids.getField("iv_startTimeymd" + k).getInt(null)));
            confirmDialogPicker();
            touch(a.findViewById(ids.getField("iv_endTimeymd" + k).getInt(null)));
            confirmDialogPicker();
            pickOption(a, ids.getField("iv_startTimehm" + k).getInt(null), from);
            pickOption(a, ids.getField("iv_endTimehm" + k).getInt(null), to);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void touch(View v) {
        // Only ACTION_DOWN is sent, not a click: the date icons are driven by touch, and
        // confirmDialogPicker then requires the picker dialog to be showing.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        v.dispatchTouchEvent(down);
        down.recycle();
        idle();
    }

    private static void confirmDialogPicker() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The latest dialog's submit button is found by its btnSubmit tag anywhere in the dialog's
        // window.
        d.getWindow().getDecorView().findViewWithTag("btnSubmit").performClick();
        idle();
    }

    /** The agent picker (the common agents list) hands back its choice as it does: F.agent and RESULT_OK. */
    private static void pickAgent(Activity form, String agent) {
        click(form.findViewById(R.id.iv_agent));
        Intent picker = nextStarted(form);
        assertEquals(CommonAgentFormActivity.class.getName(), picker.getComponent().getClassName());
        // F.agent is set before the result is handed back, because the form reads the choice from
        // F, not from the empty result intent.
        F.agent = agent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals(agent, text(form, R.id.tv_agent)); // before the server's check of the agent can answer
        idle();
    }

    /** Picks the flow in the sign-flow picker (CommonSignFlowFormActivity) and hands its result back. */
    private static void pickSignFlow(Activity form, String... signers) {
        click(form.findViewById(R.id.iv_signflow));
        Intent started = nextStarted(form);
        assertEquals(CommonSignFlowFormActivity.class.getName(), started.getComponent().getClassName());
        // The picker is built from the intent the form started, so it gets the form's extras.
        CommonSignFlowFormActivity picker = Robolectric.buildActivity(CommonSignFlowFormActivity.class, started).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv);
        // Runs queued work so the list has its people before it is searched.
        idle();
        // Signers are ticked in the order passed;
        // departmentHeadFilesWithoutFlowOthersMustEndTheFlowWithTheirHead passes 王五 then 李四 and
        // expects the flow not to end with 王五.
        for (String signer : signers) {
            boolean found = false;
            // Only the RecyclerView's attached children are searched, so a signer not laid out is
            // reported as not found.
            for (int i = 0; i < rv.getChildCount(); i++) {
                View item = rv.getChildAt(i);
                if (signer.equals(text(item, R.id.tvName))) {
                    item.findViewById(R.id.cb_person).performClick();
                    found = true;
                }
            }
            assertTrue(signer, found);
        }
        // The toolbar's right frame confirms, and the picker must finish with its result set.
        picker.findViewById(R.id.toolbarRightFrame).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to the form by hand, as the system would
        // on return.
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static void clickText(View root, String label) {
        // Depth-first, it clicks the first TextView whose text equals the label; performClick must
        // return true, meaning a click listener took it.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            assertTrue(root.performClick());
            idle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View c = ((ViewGroup) root).getChildAt(i);
                // Descends only into the first child that holds the label; if none holds it, the
                // AssertionError below fails the test.
                if (findText(c, label)) {
                    clickText(c, label);
                    return;
                }
            }
        }
        throw new AssertionError("no " + label);
    }

    private static boolean findText(View v, String label) {
        // A TextView, EditText included, matches only on its own text; a group matches if any
        // descendant does.
        if (v instanceof TextView) {
            return label.equals(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findText(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
