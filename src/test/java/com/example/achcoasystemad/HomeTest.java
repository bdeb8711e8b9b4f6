/*
 * Drives the home screen, the board list and the questionnaire list under Robolectric against the
 * stub notes server, logging in as zhangsan before any screen is built. Each test builds an
 * activity, waits for its lists to fill from the server's seeded data, then acts on it: it taps
 * rows, presses the refresh buttons, switches pager pages or swaps the token. It then checks the
 * started intents, the URL fields on F, the list counts and the dialogs shown. The expected counts
 * (3 group notices, 2 company notices, 2 questionnaires) come from that seed, so changing the seed
 * changes them here.
 */
package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.achcoasystemad.Activity.BBS.ZBbbsActivity;
import com.example.achcoasystemad.Activity.BBS.ZBbbsWebviewActivity;
import com.example.achcoasystemad.Activity.Base.HomeActivity;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.Common.QuestionnaireActivity;
import com.example.achcoasystemad.Activity.Common.QuestionnaireWebviewActivity;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.View.XListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.notesapi.NotesApiServer;

/** The home tab: both notice boards, the questionnaires, and the screens they open. */
public class HomeTest extends AppTestBase {

    /**
     * Logs in before building, because the home screen's first fetches need a session; setup()
     * runs create through resume and visible() attaches the window, so row clicks and the grid
     * behave as on a device.
     */
    private HomeActivity home() {
        login("zhangsan", "123456");
        return Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
    }

    /**
     * Clicks the row at the adapter position with no row view and returns the intent that the
     * click started from the given activity.
     */
    private static Intent tapRow(android.app.Activity from, ListView list, int position) {
        list.performItemClick(null, position, 0);
        return nextStarted(from);
    }

    @Test
    public void homeTabListsBothBoardsAndTheQuestionnairesAndOpensThem() {
        HomeActivity home = home();
        ListView zb = home.findViewById(R.id.tv_zbbbsview);
        ListView gs = home.findViewById(R.id.tv_companybbsview);
        ListView qn = home.findViewById(R.id.tv_questionnaireview);
        // The lists are checked only once the server's answers have filled all three; asserting at
        // once would race the fetches.
        waitFor(() -> zb.getAdapter().getCount() == 3 && gs.getAdapter().getCount() == 2 && qn.getAdapter().getCount() == 2);

        // Row 0 of the group board is its newest notice, id 2, so the webview URL must name board
        // zbgg and id 2.
        Intent open = tapRow(home, zb, 0);
        assertEquals(ZBbbsWebviewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(F.loadurl.contains("board=zbgg&id=2"));
        // The started intent is ignored here; only the URL now held in F.loadurl matters, and it
        // must name the company board.
        tapRow(home, gs, 1);
        assertTrue(F.loadurl.contains("board=gsgg"));
        // Questionnaires open their own webview and write their own field, F.loadurlquestionnaire,
        // not F.loadurl.
        open = tapRow(home, qn, 0);
        assertEquals(QuestionnaireWebviewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(F.loadurlquestionnaire.contains("questionnairePage"));
    }

    @Test
    public void eachRefreshShowsTheNewRowsAtOnce() {
        HomeActivity home = home();
        ListView zb = home.findViewById(R.id.tv_zbbbsview);
        ListView gs = home.findViewById(R.id.tv_companybbsview);
        ListView qn = home.findViewById(R.id.tv_questionnaireview);
        waitFor(() -> zb.getCount() == 3 && gs.getCount() == 2 && qn.getCount() == 2);
        // One flag per list, in the same order as lists below; an array because the anonymous
        // observers may only capture effectively final locals, and array elements can still be
        // written.
        boolean[] told = new boolean[3];
        ListView[] lists = {zb, gs, qn};
        for (int i = 0; i < 3; i++) {
            // Copy of i, since the loop variable changes and cannot be captured.
            int list = i;
            lists[i].getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    told[list] = true;
                }
            });
        }
        // One new item per list is added to the server's data; each is expected as row 0 after its
        // refresh, which firstRow checks.
        server.seed.getAsJsonObject("boards").getAsJsonArray("zbgg").add(notice(5, null, "新的集团通知"));
        server.seed.getAsJsonObject("boards").getAsJsonArray("gsgg").add(notice(9, "示例实业有限公司", "新的公司通知"));
        server.list("questionnaires").add(NotesApiServer.GSON.fromJson(
                "{\"id\":3,\"project\":\"新的问卷\",\"startdate\":\"2099-01-01\"}", JsonObject.class));

        // One press per list; the wait below needs all three adapters to have reported a change.
        click(home.findViewById(R.id.button_refresh1));
        click(home.findViewById(R.id.button_refresh2));
        click(home.findViewById(R.id.button_refresh3));
        // each list's own adapter tells its list, which then counts and shows the new rows
        waitFor(() -> told[0] && told[1] && told[2]);
        // The company board and questionnaires each grew by the one item added, from 2 to 3.
        assertEquals(3, gs.getCount());
        assertEquals(3, qn.getCount());
        assertEquals("新的集团通知", firstRow(zb));
        assertEquals("新的公司通知", firstRow(gs));
        assertEquals("新的问卷", firstRow(qn));
    }

    /**
     * Builds a notice in the seed's shape; a null company is stored by Gson as JSON null, which is
     * how the group notice above is added.
     */
    private static JsonObject notice(int id, String company, String subject) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("company", company);
        n.addProperty("subject", subject);
        n.addProperty("composedate", "2099-01-01");
        return n;
    }

    /**
     * Asks the adapter for row 0 with no recycled view and reads its subject, so it works even
     * when the list has laid out no children.
     */
    private static String firstRow(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_subject)).getText().toString();
    }

    @Test
    public void theHomeTabShownAgainKeepsItsGridAndLists() {
        HomeActivity home = home();
        waitFor(() -> ((ListView) home.findViewById(R.id.tv_zbbbsview)).getCount() == 3);
        ViewPager pager = home.findViewById(R.id.mViewPager);
        pager.setCurrentItem(2, false); // 我的: the home tab's view goes, and is made again on the way back
        // Running the main looper lets the pager drop the home page before it is asked for again.
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The grid's adapter must still hold its 8 items after the page is made again.
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        ListView zb = home.findViewById(R.id.tv_zbbbsview);
        // The list is looked up again because the page's views were made again; the reference
        // taken before the switch may belong to the old page.
        waitFor(() -> zb.getCount() == 3);
        assertEquals("集团安全生产月活动方案", firstRow(zb));
    }

    @Test
    public void answersThatArriveAfterHomeIsClosedAreLeftAlone() {
        // Only logs in; the shared helper builds the home screen itself.
        login("zhangsan", "123456");
        answersReachTheClosedScreen(HomeActivity.class, false);
    }

    @Test
    public void gridOpensTheBoardListWhichRefreshesAndOpensItsNotices() {
        HomeActivity home = home();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // Measuring and laying out by hand at 1080x800 creates the view holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 800);
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearLayout));
        Intent open = nextStarted(home);
        assertEquals(ZBbbsActivity.class.getName(), open.getComponent().getClassName());

        ZBbbsActivity board = open(open, ZBbbsActivity.class);
        XListView list = board.findViewById(R.id.tv_selview);
        // The adapter count is checked as 2 + 2 for the two seeded entries and two more adapter
        // items.
        waitFor(() -> list.getAdapter().getCount() == 2 + 2);
        board.onRefresh();
        // The clock is moved two seconds ahead so any delayed reload runs; the count must then
        // come back unchanged, with no doubled rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getCount() == 2 + 2);
        loadMore(list);
        // Position 1 opens a notice of the company board, gsgg.
        list.performItemClick(null, 1, 0);
        assertEquals(ZBbbsWebviewActivity.class.getName(), nextStarted(board).getComponent().getClassName());
        assertTrue(F.loadurl.contains("board=gsgg"));
    }

    @Test
    public void questionnaireListOpensAQuestionnaire() {
        login("zhangsan", "123456");
        // Built straight after login, without going through the home screen.
        QuestionnaireActivity page = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        XListView list = page.findViewById(R.id.tv_selview);
        waitFor(() -> list.getAdapter().getCount() == 2 + 2);
        list.performItemClick(null, 2, 0);
        assertEquals(QuestionnaireWebviewActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void aSessionTakenOverElsewhereAsksToLogInAgain() {
        HomeActivity home = home();
        ListView qn = home.findViewById(R.id.tv_questionnaireview);
        waitFor(() -> qn.getCount() == 2);
        // Replaces the session token with one the server rejects, so each later request meets a
        // demand to log in again.
        F.token = "stale";
        // each refresh's progress dialog closes when the server asks for a new login
        for (int refresh : new int[]{R.id.button_refresh1, R.id.button_refresh2, R.id.button_refresh3}) {
            click(home.findViewById(refresh));
            // Closes the answer dialog that each refresh brings up, then checks that no progress
            // dialog is left showing.
            answerDialog().dismiss();
            assertFalse(progressShowing());
        }
        // Set before the board screen is built, so its first fetch also runs with the rejected
        // token.
        F.bbsType = "0";
        ZBbbsActivity board = Robolectric.buildActivity(ZBbbsActivity.class).setup().get();
        // Confirming the demand must clear any progress dialog and start the login page from the
        // board screen.
        click(answerDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertFalse(progressShowing());
        assertEquals(LoginPageActivity.class.getName(), nextStarted(board).getComponent().getClassName());
    }

    /**
     * True when any dialog that Robolectric recorded as shown is a ProgressDialog still showing;
     * dialogs shown earlier and since closed do not count.
     */
    private static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void aRefreshStillWaitingWhenTheBoardIsLeftFetchesNothing() {
        login("zhangsan", "123456");
        F.bbsType = "1";
        ActivityController<ZBbbsActivity> board = Robolectric.buildActivity(ZBbbsActivity.class).setup();
        XListView list = board.get().findViewById(R.id.tv_selview);
        waitFor(() -> list.getAdapter().getCount() == 2 + 2);
        board.get().onRefresh();
        // The board screen is torn down right after onRefresh, while the refresh is still pending.
        board.pause().stop().destroy();
        // Counts the dialogs shown so far; after the clock runs past the delay, none may have been
        // added, so the pending refresh did not start a fetch.
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
