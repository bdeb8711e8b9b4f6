/*
 * Checks the home screen's work tab: where each grid icon leads, that rebuilding the tab's view
 * does not repeat icons, and that the rules board lists rules and opens one as a web page. The tab
 * is made of four grids, laid out by hand so their holders exist. tap() reads the screen a click
 * started from the next started intent, after first emptying the queue.
 */
package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.achcoasystemad.Activity.Affairs.CarApplyActivity;
import com.example.achcoasystemad.Activity.Affairs.TicketApplyActivity;
import com.example.achcoasystemad.Activity.BBS.ZBbbsActivity;

import com.example.achcoasystemad.Activity.BBS.ZBbbsWebviewActivity;
import com.example.achcoasystemad.Activity.BBS.ZkroolsActivity;
import com.example.achcoasystemad.Activity.Base.ContactsActivity;
import com.example.achcoasystemad.Activity.Base.HomeActivity;
import com.example.achcoasystemad.Activity.Common.QuestionnaireActivity;
import com.example.achcoasystemad.Activity.Common.SalaryActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRAbsenceActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRScheduleActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaCQActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaJBActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HrErrandActivity;
import com.example.achcoasystemad.Activity.PCmaint.ElectricalSafetyActivity;
import com.example.achcoasystemad.Fragment.WorkFragment;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.View.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The work tab's grid and the rules board it opens. */
public class WorkGridTest extends AppTestBase {

    /** Taps icon n of a grid; the screen it opened, or null. */
    private static Class<?> tap(HomeActivity home, RecyclerView grid, int n) throws Exception {
        // Empties the queue of started screens so the intent read after the click is the one the
        // click caused; the loop ends on the first null.
        while (nextStarted(home) != null) {
            // drop the screens started before this tap (the login's home)
        }
        click(grid.findViewHolderForAdapterPosition(n).itemView);
        Intent next = nextStarted(home);
        // Null means the icon started nothing.
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void everyIconOfTheWorkTabOpensItsScreen() throws Exception {
        login("zhangsan", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ((ViewPager) home.findViewById(R.id.mViewPager)).setCurrentItem(1);
        waitFor(() -> home.findViewById(R.id.recyclerView4) != null);
        RecyclerView[] grids = new RecyclerView[]{home.findViewById(R.id.recyclerView1), home.findViewById(R.id.recyclerView2),
                home.findViewById(R.id.recyclerView3), home.findViewById(R.id.recyclerView4)};
        for (RecyclerView grid : grids) {
            // Measuring and laying out each grid by hand creates the view holders that tap() looks
            // up by position.
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 600);
        }
        assertEquals(ZBbbsActivity.class, tap(home, grids[0], 0));
        // Both board icons open the same screen and differ only in the board type they set.
        assertEquals("0", F.bbsType);
        assertEquals(ZBbbsActivity.class, tap(home, grids[0], 1));
        assertEquals("1", F.bbsType);
        assertEquals(SalaryActivity.class, tap(home, grids[0], 2));
        assertEquals(QuestionnaireActivity.class, tap(home, grids[0], 3));
        Class<?>[] hr = {HRScheduleActivity.class, HRpaJBActivity.class, HRpaCQActivity.class, HRAbsenceActivity.class, HrErrandActivity.class};
        for (int i = 0; i < hr.length; i++) {
            assertEquals(hr[i], tap(home, grids[1], i));
        }
        // Icon 5 of the second grid opens nothing and says with a toast that it is not available
        // yet.
        assertNull(tap(home, grids[1], 5));
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertEquals(ContactsActivity.class, tap(home, grids[1], 6));
        assertEquals(CarApplyActivity.class, tap(home, grids[2], 0));
        assertEquals(TicketApplyActivity.class, tap(home, grids[2], 1));
        assertEquals(ZkroolsActivity.class, tap(home, grids[2], 2));
        assertEquals(ElectricalSafetyActivity.class, tap(home, grids[3], 0));
    }

    @Test
    public void theWorkTabsViewMadeAgainShowsEachIconOnce() {
        login("zhangsan", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkFragment) { // its view goes and comes back, as a pager does with a tab out of reach
                home.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
                home.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            }
        }
        int[] grids = {R.id.recyclerView1, R.id.recyclerView2, R.id.recyclerView3, R.id.recyclerView4};
        // These are the icon counts per grid; a second set added after the rebuild would double
        // them.
        int[] icons = {4, 8, 4, 4};
        for (int i = 0; i < grids.length; i++) {
            assertEquals(icons[i], ((RecyclerView) home.findViewById(grids[i])).getAdapter().getItemCount());
        }
    }

    @Test
    public void rulesBoardListsTheRulesAndOpensOne() {
        login("zhangsan", "123456");
        ZkroolsActivity rules = Robolectric.buildActivity(ZkroolsActivity.class).setup().get();
        XListView list = rules.findViewById(R.id.tv_selview);
        // Three rules plus the list's two items that are not rules.
        waitFor(() -> list.getAdapter().getCount() == 3 + 2);
        F.bbsType = "1"; // a board was opened before: the rule page keeps its own title
        // The click passes no row view, only the position of the first rule.
        list.performItemClick(null, 1, 0);
        Intent page = nextStarted(rules);
        assertEquals(ZBbbsWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page address must point at the rules board.
        assertTrue(F.loadurl.contains("board=rules"));
        TextView title = open(page, ZBbbsWebviewActivity.class).findViewById(R.id.toolbarTitle);
        assertEquals("规章制度", title.getText().toString());
    }
}
