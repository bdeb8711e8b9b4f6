/*
 * Drives the app's sign-flow, agent, contacts and cost-centre screens under Robolectric as a user
 * would. Each test either seeds the AccountInfo preferences or logs in, then opens a screen with
 * the base class's open and clicks rows, checkboxes and toolbar buttons. It checks the rows shown,
 * what was written back to preferences and the static fields of F. When a screen starts another
 * screen for a result, the link is made by hand: nextStarted yields the intent the caller started,
 * open builds the picker from it, and giveBack passes the picker's result to the caller. Every
 * read of a list first idles the main looper so that posted adapter updates are applied.
 */
package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.achcoasystemad.Activity.Base.CommonAgentActivity;
import com.example.achcoasystemad.Activity.Base.CommonAgentFormActivity;
import com.example.achcoasystemad.Activity.Base.CommonSignFlowActivity;
import com.example.achcoasystemad.Activity.Base.CommonSignFlowFormActivity;
import com.example.achcoasystemad.Activity.Base.ContactsActivity;
import com.example.achcoasystemad.Activity.Base.ContactsAgentActivity;
import com.example.achcoasystemad.Activity.Base.ContactsSignFlowActivity;
import com.example.achcoasystemad.Activity.Base.CostcenterFormActivity;
import com.example.achcoasystemad.Activity.Base.PersonInforActivity;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.PinyinComparator;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.SharedPfUtils;
import com.example.achcoasystemad.Utils.SortModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sign-flow, agent, contacts and cost-centre pickers, run as a user runs them (on a phone tall enough to show every seeded row). */
@Config(qualifiers = "w360dp-h800dp")
public class PickersTest extends AppTestBase {

    /**
     * Account records as JSON text that differ in name, job number, company and department. The
     * tests save them in mixed orders so that each check on the order shown proves the screen
     * sorts them itself.
     */
    private static final String WANG = "{\"name\":\"王五\",\"jobnumber\":\"10003\",\"ou1\":\"示例实业有限公司\",\"ou2\":\"信息中心\"}";
    private static final String LI = "{\"name\":\"李四\",\"jobnumber\":\"10002\",\"ou1\":\"示例实业有限公司\",\"ou2\":\"人力资源部\"}";
    private static final String ZHAO = "{\"name\":\"赵六\",\"jobnumber\":\"20001\",\"ou1\":\"示例物流有限公司\",\"ou2\":\"运输部\"}";

    /**
     * Writes one value into the AccountInfo preference file that the screens read. Values saved
     * before open are the ones the screen starts with.
     */
    private static void save(String key, String json) {
        SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).putString(RuntimeEnvironment.getApplication(), key, json);
    }

    /**
     * Reads back what a screen stored under the key, to prove that a delete or a choice was
     * persisted and not only removed from the adapter.
     */
    private static String saved(String key) {
        return SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).getString(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * Runs every task queued on the main looper, so that work posted by clicks and adapter
     * refreshes is done before any assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The names the list shows, top to bottom. */
    private static List<String> names(Activity a) {
        // Idles first because a click's list update is posted to the looper. Only rows the
        // RecyclerView has laid out are read, which is why the class asks for a tall screen.
        idle();
        RecyclerView rv = a.findViewById(R.id.rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return out;
    }

    /**
     * Returns the laid-out row whose tvName equals the name exactly, so a filtered-out or
     * off-screen row is a miss.
     */
    private static View row(Activity a, String name) {
        idle();
        RecyclerView rv = a.findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        // On a miss the test fails with the names actually shown, which makes a wrong order or a
        // wrong filter easy to read.
        throw new AssertionError("no row " + name + " in " + names(a));
    }

    /**
     * Casts the view found by id, so the id must name a TextView on that activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The picker returns to its caller as the system does. */
    private static void giveBack(Activity caller, Intent asked, Activity picker) {
        // If the picker had not called finish, the caller would never get a result and the round
        // trip would be meaningless.
        assertTrue(picker.isFinishing());
        // The intent the caller started is passed so Robolectric can match it to the request code
        // the caller used, and the caller receives exactly the code and data the picker set.
        shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void commonSignFlowsAreListedInPinyinOrderAndOneIsDeleted() {
        // Saved as 赵六, 王五, 李四, yet expected as 李四, 王五, 赵六: pinyin initials L, W, Z prove the
        // screen sorts the list.
        save("listJsonSign", "[" + ZHAO + "," + WANG + "," + LI + "]");
        // listStrCommon holds the names chosen for forms, so deleting 王五 must also drop him from
        // this list.
        save("listStrCommon", "[\"王五\",\"赵六\"]");
        CommonSignFlowActivity screen = open(intent(CommonSignFlowActivity.class), CommonSignFlowActivity.class);
        assertEquals(Arrays.asList("李四", "王五", "赵六"), names(screen));

        row(screen, "王五").findViewById(R.id.tv_delete).performClick();
        assertEquals(Arrays.asList("李四", "赵六"), names(screen));
        // The delete is written through to the saved JSON, not only applied to the rows.
        assertTrue(!saved("listJsonSign").contains("王五"));
        // the flow chosen for the forms keeps only people still in the common flow
        assertEquals("[\"赵六\"]", saved("listStrCommon"));
        // F.signFlow follows the names left in listStrCommon, a single name here.
        assertEquals("赵六", F.signFlow);

        // a row opens the person's details
        row(screen, "李四").findViewById(R.id.ll_ItemPerson).performClick();
        // The tapped row starts the details screen, whose intent carries the person's record.
        PersonInforActivity person = open(nextStarted(screen), PersonInforActivity.class);
        assertEquals("李四", text(person, R.id.tv_name));
        assertEquals("人力资源部", text(person, R.id.tv_dept));
    }

    @Test
    public void deletingTheLastCommonSignerClearsTheFlow() {
        save("listJsonSign", "[" + ZHAO + "," + WANG + "," + LI + "]");
        save("listStrCommon", "[\"王五\"]");
        // F.signFlow is set to match listStrCommon, so an empty string afterwards shows that the
        // delete cleared a real value.
        F.signFlow = "王五";
        CommonSignFlowActivity screen = open(intent(CommonSignFlowActivity.class), CommonSignFlowActivity.class);
        row(screen, "王五").findViewById(R.id.tv_delete).performClick();
        assertEquals("[]", saved("listStrCommon"));
        assertEquals("", F.signFlow);

        // the same after the list is reloaded on coming back from the contacts
        save("listJsonSignNonHR", "[" + ZHAO + "," + WANG + "," + LI + "]");
        save("listStrCommon", "[\"赵六\"]");
        F.signFlow = "赵六";
        screen.findViewById(R.id.toolbarRightFrame).performClick();
        Intent asked = nextStarted(screen);
        ContactsSignFlowActivity contacts = open(asked, ContactsSignFlowActivity.class);
        // Confirming with nothing ticked still finishes the contacts screen, which giveBack
        // requires.
        contacts.findViewById(R.id.toolbarRightFrame).performClick();
        giveBack(screen, asked, contacts);
        row(screen, "赵六").findViewById(R.id.tv_delete).performClick();
        assertEquals(Arrays.asList("李四"), names(screen));
        assertEquals("[]", saved("listStrCommon"));
        assertEquals("", F.signFlow);
    }

    @Test
    public void pinyinOrderTakesTwoPeopleOfTheSameMarkAsEqual() {
        // Both non-letter marks must compare as 0 against themselves, or sorting people filed
        // under # or @ would be inconsistent.
        PinyinComparator order = new PinyinComparator();
        for (String mark : new String[]{"#", "@"}) {
            SortModel a = new SortModel();
            a.setLetters(mark);
            SortModel b = new SortModel();
            b.setLetters(mark);
            assertEquals(0, order.compare(a, b));
        }
    }

    @Test
    public void signFlowAddedFromContactsBySearchThenShownInTheCommonList() {
        // The login gives the contacts screen a session to fetch staff with. No common flow is
        // saved, so the common list starts empty.
        login("zhangsan", "123456");
        CommonSignFlowActivity common = open(intent(CommonSignFlowActivity.class), CommonSignFlowActivity.class);
        assertEquals(Arrays.asList(), names(common));
        common.findViewById(R.id.toolbarRightFrame).performClick();
        Intent asked = nextStarted(common);
        ContactsSignFlowActivity contacts = open(asked, ContactsSignFlowActivity.class);
        // Staff arrive asynchronously, so the test waits until all four rows are laid out before
        // reading them.
        waitFor(() -> names(contacts).size() == 4);
        // the server's staff, sorted by pinyin initial, by department and position
        assertEquals(Arrays.asList("李四", "王五", "张三", "赵六"), names(contacts));
        // The sign-flow contacts show department and position joined by '/'.
        assertEquals("信息中心/信息中心主任", ((TextView) row(contacts, "王五").findViewById(R.id.tvOu2)).getText().toString());

        ((EditText) contacts.findViewById(R.id.filter_edit)).setText("z");
        assertEquals(Arrays.asList("张三", "赵六"), names(contacts));
        // 赵六 is ticked while filtered, and the tick must survive the next filter change.
        row(contacts, "赵六").findViewById(R.id.cb_person).performClick();
        ((EditText) contacts.findViewById(R.id.filter_edit)).setText("王");
        assertEquals(Arrays.asList("王五"), names(contacts));
        row(contacts, "王五").findViewById(R.id.cb_person).performClick();
        // The ticked names are joined by commas in the order they were ticked, 赵六 before 王五, not
        // in the order of the list.
        assertEquals("赵六,王五", text(contacts, R.id.tv_signflow));

        contacts.findViewById(R.id.toolbarRightFrame).performClick();
        giveBack(common, asked, contacts);
        // Back in the common list the chosen people are sorted by pinyin again: W before Z.
        assertEquals(Arrays.asList("王五", "赵六"), names(common));
    }

    @Test
    public void signFlowPickerInAFormHandsBackTheTickedOrder() {
        save("listJsonSign", "[" + ZHAO + "," + WANG + "," + LI + "]");
        save("listStrCommon", "[\"李四\"]");
        // With F.signFlow empty, the picker pre-ticks the names in listStrCommon, which is 李四
        // here.
        F.signFlow = "";
        // every form starts the picker with a plain intent and reads F.signFlow on RESULT_OK
        CommonSignFlowFormActivity picker = open(intent(CommonSignFlowFormActivity.class), CommonSignFlowFormActivity.class);
        assertEquals(Arrays.asList("李四", "王五", "赵六"), names(picker));
        assertEquals("李四", text(picker, R.id.tv_signflow));

        row(picker, "赵六").findViewById(R.id.cb_person).performClick();
        row(picker, "王五").findViewById(R.id.cb_person).performClick();
        // Tapping 李四's box a second time unticks him, leaving 赵六 then 王五 in the order they were
        // ticked.
        row(picker, "李四").findViewById(R.id.cb_person).performClick();
        assertEquals("赵六,王五", text(picker, R.id.tv_signflow));
        picker.findViewById(R.id.toolbarRightFrame).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Confirming writes the shown flow to F.signFlow along with RESULT_OK.
        assertEquals("赵六,王五", F.signFlow);

        // reopened, it shows the last choice; leaving by back changes nothing
        CommonSignFlowFormActivity again = open(intent(CommonSignFlowFormActivity.class), CommonSignFlowFormActivity.class);
        // Reopened, the picker starts from F.signFlow and not from listStrCommon.
        assertEquals("赵六,王五", text(again, R.id.tv_signflow));
        row(again, "李四").findViewById(R.id.cb_person).performClick();
        again.findViewById(R.id.bt_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        // The change to 李四 was not confirmed, so leaving by back gives RESULT_CANCELED and keeps
        // the earlier value in F.signFlow.
        assertEquals("赵六,王五", F.signFlow);
    }

    @Test
    public void signFlowPickerEditsTheCommonListAndReloads() {
        save("listJsonSign", "[" + WANG + "]");
        CommonSignFlowFormActivity picker = open(intent(CommonSignFlowFormActivity.class), CommonSignFlowFormActivity.class);
        // The second toolbar button opens the common list for a result.
        picker.findViewById(R.id.toolbarRightFrame0).performClick();
        Intent asked = nextStarted(picker);
        CommonSignFlowActivity common = open(asked, CommonSignFlowActivity.class);
        row(common, "王五").findViewById(R.id.tv_delete).performClick();
        // Saving a different record while the common screen is open makes the picker's reload
        // visible. Only 李四 can appear if the picker re-reads listJsonSign on return.
        save("listJsonSign", "[" + LI + "]");
        // Leaving by back still finishes the screen, which giveBack needs.
        common.findViewById(R.id.bt_back).performClick();
        giveBack(picker, asked, common);
        assertEquals(Arrays.asList("李四"), names(picker));
    }

    @Test
    public void commonAgentAddedFromContactsThenDeleted() {
        login("zhangsan", "123456");
        CommonAgentActivity common = open(intent(CommonAgentActivity.class), CommonAgentActivity.class);
        common.findViewById(R.id.toolbarRightFrame).performClick();
        Intent asked = nextStarted(common);
        ContactsAgentActivity contacts = open(asked, ContactsAgentActivity.class);
        waitFor(() -> names(contacts).size() == 4);
        // The agent contacts show the department alone, without the '/position' of the sign-flow
        // contacts.
        assertEquals("信息中心", ((TextView) row(contacts, "王五").findViewById(R.id.tvOu2)).getText().toString());
        ((EditText) contacts.findViewById(R.id.filter_edit)).setText("LS");
        assertEquals(Arrays.asList("李四"), names(contacts));
        row(contacts, "李四").findViewById(R.id.cb_person).performClick();
        contacts.findViewById(R.id.toolbarRightFrame).performClick();
        giveBack(common, asked, contacts);
        assertEquals(Arrays.asList("李四"), names(common));
        // opened with no agents saved, the list still gets its letter headers and dividers
        assertEquals(2, ((RecyclerView) common.findViewById(R.id.rv)).getItemDecorationCount());

        row(common, "李四").findViewById(R.id.tv_delete).performClick();
        assertEquals(Arrays.asList(), names(common));
        // Deleting the last agent leaves an empty JSON array saved, not a missing key.
        assertEquals("[]", saved("listJsonSignAgent"));
    }

    @Test
    public void agentPickerInAFormHandsBackTheTappedAgent() {
        save("listJsonSignAgent", "[" + WANG + "," + LI + "]");
        F.agent = "";
        CommonAgentFormActivity picker = open(intent(CommonAgentFormActivity.class), CommonAgentFormActivity.class);
        // Saved as 王五, 李四 but shown sorted by pinyin.
        assertEquals(Arrays.asList("李四", "王五"), names(picker));
        // This picker chooses on a tap of the whole row, with no checkbox and no confirm button.
        row(picker, "王五").performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The chosen agent goes back through F.agent, which is reset before the picker opens so
        // the value can only come from this tap.
        assertEquals("王五", F.agent);
    }

    @Test
    public void contactsScreenSearchesStaffAndOpensAPerson() {
        login("zhangsan", "123456");
        ContactsActivity contacts = open(intent(ContactsActivity.class), ContactsActivity.class);
        waitFor(() -> names(contacts).size() == 4);
        assertEquals(Arrays.asList("李四", "王五", "张三", "赵六"), names(contacts));
        ((EditText) contacts.findViewById(R.id.filter_edit)).setText("Zl");
        assertEquals(Arrays.asList("赵六"), names(contacts));
        ((EditText) contacts.findViewById(R.id.filter_edit)).setText("");
        // Clearing the filter brings back all four people.
        assertEquals(4, names(contacts).size());

        row(contacts, "赵六").performClick();
        PersonInforActivity person = open(nextStarted(contacts), PersonInforActivity.class);
        assertEquals("赵六", text(person, R.id.tv_name));
        // The details screen shows the company and job number from the record of the tapped row.
        assertEquals("示例物流有限公司", text(person, R.id.tv_company));
        assertEquals("20001", text(person, R.id.tv_empno));
    }

    @Test
    public void contactsFromAStaleLoginAskToLogInAgain() {
        login("zhangsan", "123456");
        // Replacing the token after login makes the server refuse the staff request.
        F.token = "stale";
        ContactsActivity contacts = open(intent(ContactsActivity.class), ContactsActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("异地登录提醒", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The refusal shows the remote-login dialog and leaves the list empty.
        assertEquals(Arrays.asList(), names(contacts));
    }

    @Test
    public void costCentresOfTheEmployeeArePickedAndReturned() {
        login("zhangsan", "123456");
        // Reset so the only way CC1002 can appear is from the tap below.
        F.costCenterCheck = "";
        CostcenterFormActivity picker = open(intent(CostcenterFormActivity.class), CostcenterFormActivity.class);
        RecyclerView rv = picker.findViewById(R.id.rv);
        // Cost centres load asynchronously, and the test waits for all three rows.
        waitFor(() -> rv.getChildCount() == 3);
        // the company's cost centres, the employee's own first
        assertEquals("CC1001", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_ccno)).getText().toString());
        assertEquals("总经理办公室", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_ccname)).getText().toString());
        rv.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Tapping the second row finishes the picker with RESULT_OK and stores that row's number
        // in F.costCenterCheck.
        assertEquals("CC1002", F.costCenterCheck);
    }

    @Test
    public void costCentresForAnUnknownEmployeeAreRefused() {
        // No login happens here, and the job number is one the server does not know.
        F.empno = "99999";
        CostcenterFormActivity picker = open(intent(CostcenterFormActivity.class), CostcenterFormActivity.class);
        // ProgressDialog is a subclass of AlertDialog, so the loading dialog is excluded to wait
        // for the server's error dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("工号99999不存在", shadowOf(d).getMessage().toString());
        // The negative button dismisses the error and finishes the picker, so the user is not left
        // on an empty list.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(picker.isFinishing());
    }
}
